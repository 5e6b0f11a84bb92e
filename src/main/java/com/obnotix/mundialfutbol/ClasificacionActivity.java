/*
 * Shows the standings screen. onCreate hides the action bar where one exists, marks the standings
 * tab of the bottom menu, starts loading, wires the preferences button and then sets up the help
 * overlay. Loading starts a ProgressTaskCargaClasificacion with the standings URL, and only when
 * there is a connection. The public setClasificacion stores a list that procesarLista then binds
 * to the ListView.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obnotix.mundialfutbol.entidades.ListaClasificacion;
import com.obnotix.mundialfutbol.utils.DetectConnection;
import com.obnotix.mundialfutbol.utils.EsperaCarga;
import com.obnotix.mundialfutbol.utils.MenuBottom;
import com.obnotix.mundialfutbol.utils.PantallaHelpPreferences;
import com.obnotix.mundialfutbol.utils.apiUrl;

public class ClasificacionActivity extends Activity {

	public apiUrl apiurl = new apiUrl();
	ListaClasificacion lista;
    MenuBottom menuBottom;

	private ImageView ivPantallazoHelp;
	private CheckBox cbHelpNoMostrar;
	private PantallaHelpPreferences preferences;
	/**
	 * Static, so it survives across instances for as long as the process lives: only the first
	 * onCreate considers showing the help overlay, and every later creation hides it.
	 */
	private static boolean isPrimerInicio=true;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clasificacion);
		
		// getActionBar exists only from Honeycomb on, which is why NewApi is suppressed on
		// onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			getActionBar().hide();
		
		menuBottom = new MenuBottom(this);
		menuBottom.tbtMenuBajoClasificacion.setChecked(true);

		cargar();

		// ----- ABRIR PREFERENCIAS -----
		RelativeLayout rlBtnPreferencias = (RelativeLayout) findViewById(R.id.rlBtnPreferencias);
		rlBtnPreferencias.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), AlertasConfActivity.class);
				startActivity(i);
			}
		});

		// -- Configurar ayuda pantallazo --
		configPantallaAyuda();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * With no connection nothing is started, and lista stays as it was (null on a fresh activity).
	 */
	private void cargar() {
		String url = apiurl.getClasificacion();
		if (DetectConnection.checkInternetConnection(getApplicationContext())) {
			final ProgressTaskCargaClasificacion progressTaskCarga = new ProgressTaskCargaClasificacion(this);
			progressTaskCarga.execute(url);
		
			// Hands the running task to EsperaCarga along with a callback that hides the task's
			// progress dialog.
			EsperaCarga.esperar(this, progressTaskCarga, new Runnable() {
				@Override
				public void run() {
					progressTaskCarga.hideDialog();
				}
			});
		}

	}

	public void setClasificacion(ListaClasificacion v) {
		this.lista = v;
	}

	/**
	 * A NullPointerException thrown while building or setting the adapter is caught and ignored,
	 * so the ListView keeps whatever adapter it had.
	 */
	public void procesarLista() {
		ListView listadoPartidos = (ListView) findViewById(R.id.lvListadoClasificacion);
		try	{
			listadoPartidos.setAdapter(new AdapterListaClasificacion(this, lista));
		} catch(NullPointerException nu)	{
		}
	}

	public void configPantallaAyuda() {
		ivPantallazoHelp = (ImageView) findViewById(R.id.ivPantallazoAyuda);
		cbHelpNoMostrar = (CheckBox) findViewById(R.id.cbHelpNoMostrar);

		if(isPrimerInicio) {
			isPrimerInicio = false;
			preferences = new PantallaHelpPreferences(this);
			// The overlay stays visible until it is touched. Touching it hides the image and the
			// checkbox, and stores 1 under HELPPREFCHECKBOX if the box is ticked. The return skips
			// the hiding at the end.
			if(preferences.get(PantallaHelpPreferences.HELPPREFCLASIFICACION)) {
				ivPantallazoHelp.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ivPantallazoHelp.setVisibility(View.GONE);
						cbHelpNoMostrar.setVisibility(View.GONE);
						if (cbHelpNoMostrar.isChecked()) {
							preferences.set(PantallaHelpPreferences.HELPPREFCHECKBOX, 1);
						}
						return true;
					}
				});
				return;
			}
		}

		// Reached on every creation after the first, or when the preference for this screen is
		// off.
		ivPantallazoHelp.setVisibility(View.GONE);
		cbHelpNoMostrar.setVisibility(View.GONE);
	}
}
