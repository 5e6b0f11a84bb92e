/*
 * Shows the knockout bracket screen. onCreate hides the action bar on API 11 and later, marks this
 * screen's tab in the bottom menu, binds the sixteen bracket slot layouts, and starts a background
 * load of the bracket data when a connection is available. setLista stores a result, and
 * procesarLista applies it by matching each match id to a slot and filling that slot through
 * updateItem, so setLista must come first. After a short delay the scroll views jump toward the
 * part of the bracket tied to today's day and month, and a help overlay is shown or hidden.
 */
package com.obnotix.mundialfutbol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnotix.mundialfutbol.entidades.ListaFaseFinal;
import com.obnotix.mundialfutbol.entidades.PartidoFaseFinal;
import com.obnotix.mundialfutbol.utils.DetectConnection;
import com.obnotix.mundialfutbol.utils.EsperaCarga;
import com.obnotix.mundialfutbol.utils.Fecha;
import com.obnotix.mundialfutbol.utils.MenuBottom;
import com.obnotix.mundialfutbol.utils.PantallaHelpPreferences;
import com.obnotix.mundialfutbol.utils.apiUrl;

public class FaseFinalActivity extends Activity {
	
	/**
	 * Supplies the endpoint string that cargar passes to the load task.
	 */
	public apiUrl apiurl = new apiUrl();
	/**
	 * Holds whatever setLista last received; procesarLista reads it without a null check.
	 */
	ListaFaseFinal lista;
	MenuBottom menuBottom;
	
	/**
	 * The sixteen bracket slots, bound by loadItems and picked by getLLbyId; each must contain the
	 * child views that updateItem looks up.
	 */
	LinearLayout itoctavos1;
	LinearLayout itoctavos2;
	LinearLayout itoctavos3;
	LinearLayout itoctavos4;
	LinearLayout itoctavos5;
	LinearLayout itoctavos6;
	LinearLayout itoctavos7;
	LinearLayout itoctavos8;
	LinearLayout itcuartos1;
	LinearLayout itcuartos2;
	LinearLayout itcuartos3;
	LinearLayout itcuartos4;
	LinearLayout itsemifinal1;
	LinearLayout itsemifinal2;
	LinearLayout it3y4;
	LinearLayout itfinal;
	private ImageView ivPantallazoHelp;
	/**
	 * Static, so it is shared by every instance for the life of the process: only the first
	 * instance ever considers showing the help overlay, and later instances always hide it.
	 */
	private static boolean isPrimerInicio = true;
	private CheckBox cbHelpNoMostrar;
	/**
	 * Only assigned on the first instance's path, so the touch listener is the only code that uses
	 * it.
	 */
	private PantallaHelpPreferences preferences;
	
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fasefinal);
        //Oculto la barra
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	getActionBar().hide();
        }
        
        menuBottom = new MenuBottom(this);
		menuBottom.tbtMenuBajoFasefinal.setChecked(true);
		
		
		// Binds the slot fields before the load starts, so a later procesarLista call finds them
		// bound instead of null.
		loadItems();
		
		//cargo la lista
		cargar();
		
		RelativeLayout rlBtnPreferencias = (RelativeLayout) findViewById(R.id.rlBtnPreferencias);
		rlBtnPreferencias.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//Mostrar alertas
				Intent i = new Intent(v.getContext(),AlertasConfActivity.class);
				startActivity(i);
			}

		});
		
		
		configPantallaAyuda();
		// Runs after the help setup; the scroll itself happens later, inside a posted runnable.
		moverPantalla();
    }


	/**
	 * The runnable runs 100 ms later, after the layout has had a chance to measure the scroll
	 * views, because scrolling an unmeasured view would be clamped to nothing.
	 */
	private void moverPantalla() {
		final HorizontalScrollView hsFaseFinal = (HorizontalScrollView) findViewById(R.id.hsFaseFinal);
		final ScrollView svFaseFinal = (ScrollView) findViewById(R.id.svFaseFinal);
		//Delay
		hsFaseFinal.postDelayed(new Runnable() {
	        @Override
	        public void run() {
				//Obtengo la fecha actual dia/mes de base
				//Convierto esa fecha al punto del jscrollview que tengo que poner de inicio
				//Muevo en X la pantalla
				int xmov = 0;
				int ymov = 0;
				// Returns a day/month string in the same two-digit format as the literals compared
				// below.
				String fecha = Fecha.getDDMM();
				if(fecha.equals("30/06")){
					ymov = 620;
				}
				if(fecha.equals("01/07")){
					ymov = 820;
				}
				if(fecha.equals("02/07") || fecha.equals("03/07") || fecha.equals("04/07")){
					ymov = 50;
					xmov = 160;
				}
				if(fecha.equals("05/07")){
					ymov = 700;
					xmov = 160;
				}
				if(fecha.equals("06/07") || fecha.equals("07/07") || fecha.equals("08/07")){
					ymov = 180;
					xmov = 400;
				}
				if(fecha.equals("09/07")){
					ymov = 700;
					xmov = 400;
				}
				if(fecha.equals("10/07") || fecha.equals("11/07") || fecha.equals("12/07")){
					ymov = 380;
					xmov = 400;
				}
				if(fecha.equals("13/07") ||
				   fecha.equals("14/07") || 
				   fecha.equals("15/07") || 
				   fecha.equals("16/07")){
					ymov = 380;
					xmov = 600;
				}
				//Muevo a la posicion encontrada
				hsFaseFinal.scrollBy(xmov, 0);
				svFaseFinal.scrollBy(0, ymov);
	        }
	    }, 100);
	}


	private void loadItems() {
		itoctavos1 = (LinearLayout) findViewById(R.id.itoctavos1);
		itoctavos2 = (LinearLayout) findViewById(R.id.itoctavos2);
		itoctavos3 = (LinearLayout) findViewById(R.id.itoctavos3);
		itoctavos4 = (LinearLayout) findViewById(R.id.itoctavos4);
		itoctavos5 = (LinearLayout) findViewById(R.id.itoctavos5);
		itoctavos6 = (LinearLayout) findViewById(R.id.itoctavos6);
		itoctavos7 = (LinearLayout) findViewById(R.id.itoctavos7);
		itoctavos8 = (LinearLayout) findViewById(R.id.itoctavos8);
		itcuartos1 = (LinearLayout) findViewById(R.id.itcuartos1);
		itcuartos2 = (LinearLayout) findViewById(R.id.itcuartos2);
		itcuartos3 = (LinearLayout) findViewById(R.id.itcuartos3);
		itcuartos4 = (LinearLayout) findViewById(R.id.itcuartos4);
		itsemifinal1 = (LinearLayout) findViewById(R.id.itsemifinal1);
		itsemifinal2 = (LinearLayout) findViewById(R.id.itsemifinal2);
		it3y4 = (LinearLayout) findViewById(R.id.it3y4);
		itfinal = (LinearLayout) findViewById(R.id.itfinal);
	}

	/**
	 * Only calls the superclass, so returning to this screen neither reloads nor refreshes the
	 * bracket.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * With no connection nothing is loaded, lista stays null and the slots keep their layout
	 * defaults.
	 */
	private void cargar() {

		String url = apiurl.getFaseFinal();
		
		if (DetectConnection.checkInternetConnection(getApplicationContext())) {
			final ProgressTaskCargaFaseFinal progressTaskCarga = new ProgressTaskCargaFaseFinal(this);
			progressTaskCarga.execute(url);
			// EsperaCarga receives the running task together with a runnable that hides the task's
			// dialog.
			EsperaCarga.esperar(this, progressTaskCarga, new Runnable() {
				@Override
				public void run() {
					progressTaskCarga.hideDialog();
				}
			});
			}
	}




	/**
	 * Replaces any earlier result outright; nothing is merged.
	 */
	public void setLista(ListaFaseFinal result) {
		lista = result;
	}
	
	/**
	 * Maps a numeric match id to its slot and returns null for any id not listed, which
	 * procesarLista then skips. The quarter-final ids do not follow slot order, so edit this
	 * mapping case by case rather than by pattern.
	 */
	private LinearLayout getLLbyId(int id){
		LinearLayout itView;
		switch(id){
		case 1444452: itView = itoctavos1; break;    
		case 1444453: itView = itoctavos2; break;
		case 1444454: itView = itoctavos3; break;
		case 1444455: itView = itoctavos4; break;
		case 1444456: itView = itoctavos5; break;
		case 1444457: itView = itoctavos6; break;
		case 1444458: itView = itoctavos7; break;
		case 1444459: itView = itoctavos8; break;
		case 1444461: itView = itcuartos1; break;
		case 1444464: itView = itcuartos2; break;
		case 1444462: itView = itcuartos3; break;
		case 1444465: itView = itcuartos4; break;
		case 1444466: itView = itsemifinal1; break;
		case 1444467: itView = itsemifinal2; break;
		case 1444468: itView = it3y4; break;
		case 1444469: itView = itfinal; break;
		default: itView = null;
		}		
		return itView;
	}
	
	/**
	 * A match id that is not numeric makes parseInt throw, which ends the loop and leaves the
	 * remaining slots untouched.
	 */
	public void procesarLista(){
		//Actualiza la lista
		for(PartidoFaseFinal p:lista.get()){
			//Busco la vista
			LinearLayout ll = getLLbyId(Integer.parseInt(p.id));
			if(ll!=null){
				updateItem(ll, p);
			}
		}
	}

	/**
	 * Looks up the child views inside the given slot rather than in the whole activity, so each
	 * slot must have its own copies of these ids.
	 */
	@SuppressLint("ResourceAsColor")
	private void updateItem(LinearLayout ll, PartidoFaseFinal p) {
		//Actualiza los datos del layout con los contenidos en p 
		
		TextView tvResultado = (TextView) ll.findViewById(R.id.tvResultado);  
		TextView tvAbrLocal = (TextView) ll.findViewById(R.id.tvAbrLocal);
		TextView tvAbrVisitante = (TextView) ll.findViewById(R.id.tvAbrVisitante);
		ImageView ivLogoLocal = (ImageView) ll.findViewById(R.id.ivLogoLocal);
		ImageView ivLogoVisitante = (ImageView) ll.findViewById(R.id.ivLogoVisitante);
		TextView tvFechaHora = (TextView) ll.findViewById(R.id.tvFechaHora);
		
		LinearLayout llEquipoLocal = (LinearLayout) ll.findViewById(R.id.llEquipoLocal);
		LinearLayout llEquipoVisitante = (LinearLayout) ll.findViewById(R.id.llEquipoVisitante);
		
		//Variables
		tvResultado.setText(p.resultado);
		tvAbrLocal.setText(p.abrLocal);
		tvAbrVisitante.setText(p.abrVisitante);
		tvFechaHora.setText(p.fechaHora);
		//Imagenes
		int resourceBandera = ll.getResources().getIdentifier("bandera_escudo_" + p.id_local, "drawable", ll.getContext().getPackageName());
		ivLogoLocal.setImageResource(resourceBandera);
		resourceBandera = ll.getResources().getIdentifier("bandera_escudo_" + p.id_visitante, "drawable", ll.getContext().getPackageName());
		ivLogoVisitante.setImageResource(resourceBandera);
		//Ganador
		if(p.ganador == p.id_local){ //gano el local
			llEquipoLocal.setBackgroundResource(R.color.amarillo_ffcc00);
		}
		if(p.ganador == p.id_visitante){ //gano el visitante
			llEquipoVisitante.setBackgroundResource(R.color.amarillo_ffcc00);
		}
	}

	/**
	 * The overlay stays visible only when the static flag is still set and the stored preference
	 * for this screen returns true; every other path hides both the overlay and the checkbox.
	 */
	public void configPantallaAyuda() {
		ivPantallazoHelp = (ImageView) findViewById(R.id.ivPantallazoAyuda);
		cbHelpNoMostrar = (CheckBox) findViewById(R.id.cbHelpNoMostrar);
		
		if(isPrimerInicio){
			isPrimerInicio = false;
			preferences = new PantallaHelpPreferences(this);
			if(preferences.get(PantallaHelpPreferences.HELPPREFFASEFINAL)){
				ivPantallazoHelp.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Any touch on the overlay dismisses it. If the box is checked, 1 is
						// stored under the checkbox key rather than this screen's key.
						ivPantallazoHelp.setVisibility(View.GONE);
						cbHelpNoMostrar.setVisibility(View.GONE);
						
						if(cbHelpNoMostrar.isChecked()){
							//Guardo el dato en el shared preferences
							preferences.set(PantallaHelpPreferences.HELPPREFCHECKBOX, 1);
						}
						// Returning true consumes the touch, so it does not reach the views
						// underneath.
						return true;
					}
				});
			}else{
				ivPantallazoHelp.setVisibility(View.GONE);
				cbHelpNoMostrar.setVisibility(View.GONE);
			}
		}else{
			ivPantallazoHelp.setVisibility(View.GONE);
			cbHelpNoMostrar.setVisibility(View.GONE);
		}
	}
	
}
