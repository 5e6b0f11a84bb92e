/*
 * Wires the six bottom-bar toggle buttons of the given Activity's layout to one shared navigation
 * behaviour. The constructor looks each button up by id, attaches a listener and then clears every
 * button, so callers can mark the current screen afterwards. A tap on an unchecked button starts
 * that screen's activity. A tap on the button that is already checked only puts its checked state
 * back.
 */
package com.obnotix.mundialfutbol.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.obnotix.mundialfutbol.MainActivity;
import com.obnotix.mundialfutbol.R;

public class MenuBottom {
	public Context context;
	public ToggleButton tbMenuBajoHoy; 
	public ToggleButton tbtMenuBajoGrupos; 
	public ToggleButton tbtMenuBajoClasificacion; 
	public ToggleButton tbtMenuBajoCalendario; 
	public ToggleButton tbtMenuBajoFasefinal; 

	public ToggleButton tbtMenuBajoFavorito; 
	
	
	/**
	 * Source of every findViewById lookup. Its content view must already hold all six ids, or a
	 * lookup returns null and setupMenuBajo fails when it attaches the listener.
	 */
	public Activity activity;
		
	public MenuBottom(Activity _a){
		activity = _a;
		setupMenuBajo();
	}
	
	private void setupMenuBajo(){
		//Menu Bajo
		tbMenuBajoHoy = (ToggleButton) activity.findViewById(R.id.tbtMenuBajoHome);
		tbtMenuBajoGrupos = (ToggleButton) activity.findViewById(R.id.tbtMenuBajoGrupos);
		tbtMenuBajoClasificacion = (ToggleButton) activity.findViewById(R.id.tbtMenuBajoClasificacion);
		tbtMenuBajoCalendario = (ToggleButton) activity.findViewById(R.id.tbtMenuBajoCalendario);
		tbtMenuBajoFasefinal = (ToggleButton) activity.findViewById(R.id.tbtMenuBajoFasefinal);
		tbtMenuBajoFavorito = (ToggleButton) activity.findViewById(R.id.tbtMenuBajoFavorito);
		
		tbMenuBajoHoy.setOnClickListener(new MenuBajoOnClickListener());
		tbtMenuBajoGrupos.setOnClickListener(new MenuBajoOnClickListener());
		tbtMenuBajoClasificacion.setOnClickListener(new MenuBajoOnClickListener());
		tbtMenuBajoCalendario.setOnClickListener(new MenuBajoOnClickListener());
		tbtMenuBajoFasefinal.setOnClickListener(new MenuBajoOnClickListener());
		tbtMenuBajoFavorito.setOnClickListener(new MenuBajoOnClickListener());
		// Clearing runs last, so every button starts unchecked no matter what the layout declares.
		setUnChecked();
	}
	
	/**
	 * Unchecks all six buttons. It opens no screen and changes no listener.
	 */
	public void setUnChecked(){
		tbMenuBajoHoy.setChecked(false);
		tbtMenuBajoGrupos.setChecked(false);
		tbtMenuBajoClasificacion.setChecked(false);
		tbtMenuBajoCalendario.setChecked(false);
		tbtMenuBajoFasefinal.setChecked(false);
		tbtMenuBajoFavorito.setChecked(false);
	}
	
	/**
	 * Each button gets its own instance, but the instance keeps no state and branches only on the
	 * tapped view's id.
	 */
	public class MenuBajoOnClickListener implements View.OnClickListener {
		/**
		 * ToggleButton flips its own checked state before this runs. A button that was unchecked
		 * now reads true, so the branch builds an intent. A button that was already checked now
		 * reads false, so the else branch checks it again and no screen opens.
		 */
		public void onClick(View v) {
			Intent i = null;
			// Only Home uses an explicit MainActivity intent. The other five cases build intents
			// from action strings.
			switch (v.getId()) {
			    case R.id.tbtMenuBajoHome:
			    	//Si ya está click es porque ya estamos en la pantalla correspondiente y no hacemos nada
			    	if (tbMenuBajoHoy.isChecked())
			    		i = new Intent(v.getContext(), MainActivity.class);
			    	else tbMenuBajoHoy.setChecked(true);
					break;
			    case R.id.tbtMenuBajoGrupos:
			    	if (tbtMenuBajoGrupos.isChecked())
			    		i = new Intent("com.obnotix.mundialfutbol.GruposActivity");
			    	else tbtMenuBajoGrupos.setChecked(true);
					break;
			    case R.id.tbtMenuBajoClasificacion:
			    	if (tbtMenuBajoClasificacion.isChecked())
			    	i = new Intent("com.obnotix.mundialfutbol.ClasificacionActivity");
			    	else tbtMenuBajoClasificacion.setChecked(true);
					break;
			    case R.id.tbtMenuBajoCalendario:
			    	if (tbtMenuBajoCalendario.isChecked())
			    		i = new Intent("com.obnotix.mundialfutbol.CalendarioActivity");
			    	else tbtMenuBajoCalendario.setChecked(true);
					break;
			    case R.id.tbtMenuBajoFasefinal:
			    	if (tbtMenuBajoFasefinal.isChecked())
			    		i = new Intent("com.obnotix.mundialfutbol.FaseFinalActivity");
			    	else tbtMenuBajoFasefinal.setChecked(true);
					break;
			    case R.id.tbtMenuBajoFavorito:
			    	if (tbtMenuBajoFavorito.isChecked())
			    		i = new Intent("com.obnotix.mundialfutbol.FavoritoActivity");
			    	else tbtMenuBajoFavorito.setChecked(true);
					break;
			}
			// i stays null when the tapped button was already checked, or when the id matches no
			// case.
			if (i!=null)
				v.getContext().startActivity(i);			
		}
	}	
}
