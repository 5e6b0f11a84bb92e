/*
 * Opens the stored address with an ACTION_VIEW intent, started from the tapped view's context.
 */
package com.obnotix.mundialfutbol;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the match's own page in a browser.
 */
public class PartidoOnClickListener implements View.OnClickListener {

	String url;

	public PartidoOnClickListener(String url) {
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
