/*
 * Shows the matches of the user's favourite team. onCreate reads the stored team id, shows the
 * team's name, starts a background load of its matches, starts repeated live updates and sets up
 * the help overlay. set and procesarLista bind the loaded data to the ListView through
 * AdapterLigaData. setListaUpdate and procesarUpdate apply live changes to rows found through the
 * static table that maps a match id to a list position. onRestart reads the favourite again and
 * reloads, and onDestroy stops the updater.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotix.mundialfutbol.entidades.LigaData;
import com.obnotix.mundialfutbol.entidades.ListaUpdates;
import com.obnotix.mundialfutbol.entidades.Partido;
import com.obnotix.mundialfutbol.utils.DetectConnection;
import com.obnotix.mundialfutbol.utils.EquipoFavoritoPreferences;
import com.obnotix.mundialfutbol.utils.EsperaCarga;
import com.obnotix.mundialfutbol.utils.MenuBottom;
import com.obnotix.mundialfutbol.utils.PantallaHelpPreferences;
import com.obnotix.mundialfutbol.utils.apiUrl;

import java.util.Hashtable;

public class FavoritoActivity extends Activity {
	
	public apiUrl url = new apiUrl();
	public LigaData lista;
	public ListaUpdates listaUpdate;
	public int equipo_favorito;
	public MenuBottom menuBottom; 
	/**
	 * Static and shared by every instance; this class only reads it, and procesarUpdate skips any
	 * update whose id has no entry.
	 */
	public static Hashtable<String,Integer> htPartidoPosicionView = new Hashtable<String, Integer>();
	public TextView tvEquipoFavorito;
	public RelativeLayout rlEditar;
	/**
	 * Reset to false at the end of procesarUpdate and not read anywhere in this class.
	 */
	public static boolean isOnRestart = false;
	PartidoUpdater partidoUpdater;
	private ImageView ivPantallazoHelp;
	/**
	 * Static, so only the first instance in the process can show the help overlay.
	 */
	public static boolean isPrimerInicio = true;
	private CheckBox cbHelpNoMostrar;
	private PantallaHelpPreferences preferences;
	

	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorito);
        //Oculto la barra
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	getActionBar().hide();
        }
        menuBottom = new MenuBottom(this);
        menuBottom.tbtMenuBajoFavorito.setChecked(true);
		
		rlEditar = (RelativeLayout)findViewById(R.id.rlEditar);
		rlEditar.setOnClickListener(new MenuEditarOnClickListener());

        tvEquipoFavorito = (TextView) findViewById(R.id.tvEquipoFavorito);
        // The team id read here is used both for the displayed name and for the load URL.
        equipo_favorito = EquipoFavoritoPreferences.getEquipoFavorito(getApplicationContext());
        tvEquipoFavorito.setText("EQUIPO FAVORITO: " + EquipoFavoritoPreferences.getNombre(equipo_favorito));
        
        RelativeLayout rlBtnPreferencias = (RelativeLayout) findViewById(R.id.rlBtnPreferencias);
		rlBtnPreferencias.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Mostrar alertas
				Intent i = new Intent(v.getContext(),AlertasConfActivity.class);
				startActivity(i);
			}
		});
		//Cargo los partidos del equipo favorito
		cargar(equipo_favorito);
		//Updater
		setUpdater();
		//Pantalla de ayuda
		configPantallaAyuda();
    }


	/**
	 * Each time PartidoUpdater runs the runnable, connectivity is checked again and a new update
	 * task is created and executed.
	 */
	private void setUpdater() {
		partidoUpdater = new PartidoUpdater(
				new Runnable() {
		            public void run() {
		            	if (DetectConnection.checkInternetConnection(getApplicationContext())) {
		            		String url = "http://www.scores.example/api/update/1/json";
		            		ProgressTaskUpdatePartidosFavorito ptUpdatePartidos = new ProgressTaskUpdatePartidosFavorito(FavoritoActivity.this);
		        			ptUpdatePartidos.execute(url);
		            	}
		            }
		        }
		);
		partidoUpdater.startUpdates();
	}


	private void cargar(int equipo_favorito) {
		callCargaGrupo(url.getEquipo(equipo_favorito));
	}


	/**
	 * An empty URL means nothing is loaded. The length check needs a non-null string.
	 */
	private void callCargaGrupo(String url) {
		if (url.length() != 0){
			if (DetectConnection.checkInternetConnection(getApplicationContext())) {
				final ProgressTaskCargarEquipo progressTaskCarga = new ProgressTaskCargarEquipo(this);
				progressTaskCarga.execute(url);
				EsperaCarga.esperar(this, progressTaskCarga, new Runnable() {
					@Override
					public void run() {
						progressTaskCarga.hideDialog();
					}
				});
			}
		}
	}

	public class MenuEditarOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent i = new Intent(v.getContext(),FavoritoEditarActivity.class);
			startActivity(i);
		}
	 }

	/**
	 * Reads the favourite again and reloads, so a team changed on the edit screen shows up on
	 * return. The updater started in onCreate keeps running and is not restarted.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		equipo_favorito = EquipoFavoritoPreferences.getEquipoFavorito(getApplicationContext());
		tvEquipoFavorito = (TextView) findViewById(R.id.tvEquipoFavorito);
        tvEquipoFavorito.setText("EQUIPO FAVORITO: " + EquipoFavoritoPreferences.getNombre(equipo_favorito));
        cargar(equipo_favorito);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A closed screen asks for no more updates.
		partidoUpdater.stopUpdates();
	}
	

	public void set(LigaData result) {
		lista = result;
	}
	
	/**
	 * Any NullPointerException while building or setting the adapter leaves the list as it was.
	 */
	public void procesarLista(){
		ListView listadoPartidos = (ListView) findViewById(R.id.listadoPartidos);
		try{
			//Adapter 
			AdapterLigaData adapter = new AdapterLigaData(this, getLiga());
			//Seteo el adapter al listado
			listadoPartidos.setAdapter(adapter);
		}catch(NullPointerException e){
			//No hace nada
		}
	}

	private LigaData getLiga() {
		return lista;
	}


	public void setListaUpdate(ListaUpdates lista) {
		listaUpdate = lista;
	}
	

	/**
	 * Never returns null: with no updates stored it returns a new list, so the loop below simply
	 * runs zero times.
	 */
	private ListaUpdates getListaUpdate() {
		return (listaUpdate!=null?listaUpdate:new ListaUpdates());
	}
	
	public void procesarUpdate(){
		ListView listadoPartidos = (ListView) findViewById(R.id.listadoPartidos);
		// A missing list or a wrongly typed row silently ends the rest of this pass.
		try{
			// The list is fetched again on every iteration, so its size is re-read each time.
			for(int i=0;i<getListaUpdate().size();i++){//Lista de updates
				//busco el update en el hashtable de htPartidosUpdates
				PartidoUpdate pu = getListaUpdate().get(i);
			
				Integer position = htPartidoPosicionView.get(pu.id);
				if(position!=null){
					// The position indexes the liga list; the row on screen is the position less
					// the first visible one, and a row off screen is null, which set() skips.
					LinearLayout lyPartido = (LinearLayout) listadoPartidos.getChildAt(position.intValue() - listadoPartidos.getFirstVisiblePosition());
					// Takes the model at the same position from the loaded list. If no list is
					// loaded, the resulting NullPointerException ends this pass.
					Partido pa = getLiga().lista.get(position.intValue());
					pu.set(lyPartido);
					pa.update(pu);
				}
			}
		}catch(NullPointerException e){
			//No hace nada
		}catch(ClassCastException e){
			//No hace nada
		}
		// Reached on every path, including when an exception ended the loop early, because it sits
		// after the try.
		isOnRestart = false;
	}
	
	/**
	 * Builds one fixed update and applies it through the same table lookup as procesarUpdate,
	 * checking the match for null before updating it.
	 */
	private void testupdates(){
		
		ListView listadoPartidos = (ListView) findViewById(R.id.listadoPartidos);
		PartidoUpdate pu = new PartidoUpdate();
		pu.id = "1444407";
		pu.status = "1Par";
		pu.tiempo = 15;
		pu.resultado = new String[] {"1","1"};
		
		Integer position = htPartidoPosicionView.get(pu.id);
		if(position!=null){
			LinearLayout lyPartido = (LinearLayout) listadoPartidos.getChildAt(position.intValue());
			Partido pa = getLiga().lista.get(position.intValue());
			//Recupero el linear layout en base al id del partido + updateo ese partido
			pu.set(lyPartido);
			if(pa!=null){
				pa.update(pu);
			}
		}
		
	}
	
	/**
	 * Follows the same rules as the bracket screen's overlay but uses this screen's preference
	 * key; dismissing it stores 1 under the checkbox key.
	 */
	public void configPantallaAyuda() {
		ivPantallazoHelp = (ImageView) findViewById(R.id.ivPantallazoAyuda);
		cbHelpNoMostrar = (CheckBox) findViewById(R.id.cbHelpNoMostrar);
		
		if(isPrimerInicio){
			isPrimerInicio = false;	
			preferences = new PantallaHelpPreferences(this);
			if(preferences.get(PantallaHelpPreferences.HELPPREFFAVORITO)){
				ivPantallazoHelp.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ivPantallazoHelp.setVisibility(View.GONE);
						cbHelpNoMostrar.setVisibility(View.GONE);
						
						if(cbHelpNoMostrar.isChecked()){
							//Guardo el dato en el shared preferences
							preferences.set(PantallaHelpPreferences.HELPPREFCHECKBOX, 1);
						}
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
