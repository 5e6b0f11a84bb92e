/*
 * Loads one league round in the background and hands it to MainActivity. onPreExecute shows a
 * non-cancelable wait dialog. doInBackground fetches one JSON object from the first URL and builds
 * a LigaData from its round, its "partidos" array and its "clasificacion" standings. onPostExecute
 * passes the result to the activity, asks it to process the list, and closes the dialog. The task
 * also clears and refills MainActivity's static map from match id to array position, which it
 * shares with the activity.
 */
package com.obnotix.mundialfutbol;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.obnotix.mundialfutbol.entidades.ClasificacionEquipo;
import com.obnotix.mundialfutbol.entidades.LigaData;
import com.obnotix.mundialfutbol.entidades.ListaPartidos;
import com.obnotix.mundialfutbol.entidades.Partido;
import com.obnotix.mundialfutbol.json.JSONParserLiga;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressTaskCargaLiga extends AsyncTask <String, Void, LigaData> {
	protected MainActivity activity;
	protected final AlertDialog.Builder builder;
	protected AlertDialog dialog;
	
	public ProgressTaskCargaLiga(MainActivity actividad) {
		this.activity = actividad;
		this.builder = new AlertDialog.Builder(activity);
	}

	public void hideDialog(){
		// dialog is only assigned in onPreExecute, so it stays null if the activity was already
		// finishing then.
		this.dialog.dismiss();
	}
	
	@Override
	protected void onPreExecute(){
		if(!activity.isFinishing()){
			this.builder.setTitle(R.string.please_wait);
			this.builder.setIcon(R.drawable.ic_launcher_negro);
			this.builder.setCancelable(false);
			this.dialog = this.builder.create();
			this.dialog.show();
		}
	}
	
	@Override
	protected void onPostExecute(LigaData result){
		activity.setLiga(result);
		activity.procesarLista();
		
		try{
			// The NullPointerException catch covers a dialog that was never created because the
			// activity was finishing.
			if (this.dialog.isShowing()){
				this.dialog.dismiss();
			}
		}catch(IllegalArgumentException e){
			// Do nothing.
		}catch(java.lang.NullPointerException e){
			// Do nothing.
		}
	}

	@Override
	protected LigaData doInBackground(String... urls) {
		// The map is cleared before the empty-URL check, so an empty URL leaves it empty and
		// returns a round "0" with no fetch.
		MainActivity.htPartidoPosicionView.clear();
		
		String url = urls[0];
		if (url.length() == 0){
			return new LigaData("0");
		}else{
		
			JSONParserLiga jsonparser = new JSONParserLiga(activity.getBaseContext());
			JSONObject jaLiga = jsonparser.getJSONFromUrl(url);
			
			// Kept as the result when the response lacks "jornada_seleccionada"; in that case
			// lista is not replaced here.
			LigaData ligaData = new LigaData("0");
			
			try {
				if(jaLiga.has("jornada_seleccionada")){
					String jornada_seleccionada = (String) jaLiga.get("jornada_seleccionada");
					ligaData = new LigaData(jornada_seleccionada);
					ligaData.torneo = activity.torneoActual;
					ligaData.lista = new ListaPartidos(jornada_seleccionada);
				}
				
				if(jaLiga.has("partidos")){
				    JSONArray partidos = jaLiga.getJSONArray("partidos");
				  	for(int i = 0; i < partidos.length(); i++){
				  		JSONObject joPro = partidos.getJSONObject(i);
				  		Partido p = new Partido(joPro);
				  		if (!p.getId().equals("")){
				  			ligaData.lista.set(p);
				  			// The value is the position in the JSON array, counting skipped
				  			// entries: if entry 0 has an empty id, the first stored match maps to
				  			// 1.
				  			MainActivity.htPartidoPosicionView.put(p.getId(), i);
				  		}
				  	}
				}
				
			} catch (JSONException e) {
				// Matches read before the failure are kept, and the standings block below still
				// runs because it has its own try.
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			try {
				if(jaLiga.has("clasificacion")){
					JSONObject c = jaLiga.getJSONObject("clasificacion");
					// Standings arrive as an object keyed by name; only values that are JSON
					// objects become entries, and any other value is ignored.
					Iterator<String> keys = c.keys();

					while( keys.hasNext() ) {
					    String key = keys.next();
					    if ( c.get(key) instanceof JSONObject ) {
					    	JSONObject joPro = c.getJSONObject(key);
					  		ClasificacionEquipo ce = new ClasificacionEquipo(joPro);
					  		ligaData.clasificacion.setPartido(ce);
					    }
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
			return ligaData;
		}
	}
}
