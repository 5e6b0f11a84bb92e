/*
 * Shows the match calendar in a list: onCreate marks the calendar tab in the bottom menu, starts a
 * background load of the calendar URL when a connection is available, and opens
 * AlertasConfActivity from the preferences button. setLista stores a ListaCalendario and
 * procesarLista binds it to the list through AdapterListaCalendario and scrolls near its first
 * date.
 */
package com.obnotix.mundialfutbol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obnotix.mundialfutbol.entidades.ListaCalendario;
import com.obnotix.mundialfutbol.utils.DetectConnection;
import com.obnotix.mundialfutbol.utils.EquipoFavoritoPreferences;
import com.obnotix.mundialfutbol.utils.EsperaCarga;
import com.obnotix.mundialfutbol.utils.MenuBottom;
import com.obnotix.mundialfutbol.utils.apiUrl;

public class CalendarioActivity extends Activity {
	
	public apiUrl apiurl= new apiUrl();
	public int equipo_favorito;
	MenuBottom menuBottom;
	
	ListaCalendario lista;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_calendario);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        getActionBar().hide();
	    }
		
		menuBottom = new MenuBottom(this);
		menuBottom.tbtMenuBajoCalendario.setChecked(true);
		
		cargar();
		
        RelativeLayout rlBtnPreferencias = (RelativeLayout)findViewById(R.id.rlBtnPreferencias);
        rlBtnPreferencias.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(final View v) {
		    	Intent i = new Intent(v.getContext(), AlertasConfActivity.class);
				startActivity(i);
		    }
        });
        
        // Read after cargar has started; procesarLista passes it to the adapter.
        equipo_favorito = EquipoFavoritoPreferences.getEquipoFavorito(getApplicationContext());
	}

	protected void onRestart() {
		super.onRestart();
	}
	
	private void cargar(){
		String url = apiurl.getCalendario();
		// Without a connection no task starts and lista is not set here.
		if (DetectConnection.checkInternetConnection(getApplicationContext())){
			final ProgressTaskCargaCalendario progressTaskCarga = new ProgressTaskCargaCalendario (this);
			progressTaskCarga.execute(url);
			
			// EsperaCarga receives the running task and a callback that hides the task's progress
			// dialog.
			EsperaCarga.esperar(this, progressTaskCarga, new Runnable() {
				@Override
				public void run() {
					progressTaskCarga.hideDialog();
				}
			});
		}
	}
	
	public void setLista(ListaCalendario result){
		lista = result;
	}
	
	@SuppressLint("CutPasteId")
	public void procesarLista(){
		ListView listadoPartidos= (ListView)findViewById(R.id.listadoCalendario);
		
		// A NullPointerException here, such as when lista is still null, is swallowed and the list
		// is left as it was.
		try{
			listadoPartidos.setAdapter(new AdapterListaCalendario(this, lista, equipo_favorito));
			
			// -1 means there is no first date, so no scroll happens.
			if (lista.getPositionPrimeraFecha() != -1){
				ListView lvC= (ListView)findViewById(R.id.listadoCalendario);

		        // The scroll target is offset from the first date's position, e.g. position 60
		        // scrolls to 60 + 5 - 48 = 17.
		        lvC.smoothScrollToPosition(lista.positionPrimeraFecha + 5 - 48);
			}

		}catch(NullPointerException e){
		}
	}
}
