package com.obnotix.mundialfutbol;

import android.view.View;
import android.widget.LinearLayout;

import com.obnotix.mundialfutbol.entidades.ListaDatosPartido;
import com.obnotix.mundialfutbol.utils.apiUrl;

/**
 * Shows a match's goals and cards under its row on the first tap, and hides them on the next.
 */
public class PartidoDataOnClickListener implements View.OnClickListener {

	String partidoId;
	LinearLayout lyGolesTarjetas;

	public PartidoDataOnClickListener(String partidoId, LinearLayout lyGolesTarjetas) {
		this.partidoId = partidoId;
		this.lyGolesTarjetas = lyGolesTarjetas;
	}

	@Override
	public void onClick(View v) {
		if (lyGolesTarjetas.getVisibility() == View.VISIBLE) {
			lyGolesTarjetas.setVisibility(View.GONE);
		} else {
			new ProgressTaskCargaDatosPartido(v.getContext(), this).execute(new apiUrl().getDatosPartido(partidoId));
		}
	}

	/**
	 * Replaces the rows shown under the match with one row per goal and card.
	 */
	public void procesarLista(ListaDatosPartido lista) {
		AdapterDatosPartido adapter = new AdapterDatosPartido(lyGolesTarjetas.getContext(), lista);
		lyGolesTarjetas.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			lyGolesTarjetas.addView(adapter.getView(i, null, lyGolesTarjetas));
		}
		lyGolesTarjetas.setVisibility(View.VISIBLE);
	}
}
