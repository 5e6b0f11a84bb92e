/*
 * Opens the group screen for a group key. The constructor keeps the key only if it is one of
 * "grupoa" to "grupoh", and onClick starts an activity by that action string with the key in the
 * "grupo" extra.
 */
package com.obnotix.mundialfutbol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class DivisorLigaOnClickListener implements View.OnClickListener {
	
	String grupo;
	
	public DivisorLigaOnClickListener(String grupo)	{
		
		// A null or unknown key leaves grupo null, so clicks do nothing.
		if(grupo!=null)	{
			if(grupo.equals("grupoa") || grupo.equals("grupob") || grupo.equals("grupoc") || grupo.equals("grupod") || grupo.equals("grupoe") || grupo.equals("grupof") || grupo.equals("grupog") || grupo.equals("grupoh"))	{
				this.grupo=grupo;	
			} else {
				this.grupo=null;
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		
		if(grupo!=null)	{

			Intent inte = new Intent("com.obnotix.mundialfutbol.GruposActivity");				
			Bundle bolsa = new Bundle();
			bolsa.putString("grupo",grupo);
			inte.putExtras(bolsa);
			v.getContext().startActivity(inte);
		}
	}

}
