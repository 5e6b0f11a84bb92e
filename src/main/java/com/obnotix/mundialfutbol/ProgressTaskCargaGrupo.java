/*
 * Loads one matchday of group matches plus standings into a LigaData in the background, behind a
 * "please wait" dialog. While it parses, it refills the static
 * GruposActivity.htPartidoPosicionView map from match id to array position, which is cleared
 * first. On the UI thread the result is set on GruposActivity and processed there. Matches and
 * standings are parsed in separate try blocks, so an error in one does not stop the other.
 */
package com.obnotix.mundialfutbol;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.obnotix.mundialfutbol.entidades.ClasificacionEquipo;
import com.obnotix.mundialfutbol.entidades.LigaData;
import com.obnotix.mundialfutbol.entidades.ListaPartidos;
import com.obnotix.mundialfutbol.entidades.Partido;
import com.obnotix.mundialfutbol.json.JSONParserLiga;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressTaskCargaGrupo extends AsyncTask<String, Void, LigaData> {

	protected final AlertDialog.Builder builder;
	protected AlertDialog dialog;
	protected GruposActivity activity;

	public ProgressTaskCargaGrupo(GruposActivity actividad) {
		activity = actividad;
		builder = new AlertDialog.Builder(activity);
	}
	
	public void hideDialog(){
		dialog.dismiss();
	}
	
	@Override
	protected void onPreExecute() {
		if(!activity.isFinishing()){
			this.builder.setTitle(R.string.please_wait);
			this.builder.setIcon(R.drawable.ic_launcher_negro);
			this.builder.setCancelable(false);
			dialog = this.builder.create();
			dialog.show();
		}
	}

	@Override
	protected void onPostExecute(LigaData result) {
		activity.setLiga(result);
		activity.procesarLista();
		
		try {
			if(dialog.isShowing())
				dialog.dismiss();
		} catch (IllegalArgumentException e) {
		} catch (NullPointerException e) {
		}
	} 
	
	@Override
	protected LigaData doInBackground(String... params) {
		
		// The map is emptied before any parsing, so ids from a previous load never remain, even
		// when this load fails.
		GruposActivity.htPartidoPosicionView.clear();
		String url = params[0];
		LigaData liga;
		if (url.length() == 0){
			// For an empty URL, the result is a LigaData for matchday "0" with nothing fetched.
			liga = new LigaData("0");
		}else{ 
			JSONParserLiga jsonparser = new JSONParserLiga(activity.getBaseContext());		
			JSONObject jaLiga = jsonparser.getJSONFromUrl(url);
			liga = new LigaData("0"); 
			
			try {
				if(jaLiga.has("jornada_seleccionada")){
					String jornada_seleccionada = (String) jaLiga.get("jornada_seleccionada");
					// The selected matchday replaces the default LigaData and gets the current
					// tournament and a fresh match list.
					liga = new LigaData(jornada_seleccionada);
					liga.torneo = activity.torneoActual;
					liga.lista = new ListaPartidos(jornada_seleccionada);
				}
				
				if(jaLiga.has("partidos")){
					JSONArray partidos = jaLiga.getJSONArray("partidos"); 
					for(int i = 0; i < partidos.length(); i++){  
						JSONObject joPro = partidos.getJSONObject(i);  
						Partido p = new Partido(joPro);
						// Matches with an empty id are skipped but still use up their index.
						// Example: if entry 1 of 0..2 has no id, the map holds positions 0 and 2.
						if(!p.getId().equals("")){
							liga.lista.set(p);
							GruposActivity.htPartidoPosicionView.put(p.getId(), i);
						}
					} 			
				} 
				
			} catch (JSONException ex) {
				ex.printStackTrace();
			}catch(NullPointerException e) {
				e.printStackTrace();
			}
			
			try {
				// Each standings entry is added to the LigaData's clasificacion in array order.
				if(jaLiga.has("clasificacion")){
					JSONArray clasificacion = jaLiga.getJSONArray("clasificacion"); 
					for(int i = 0; i < clasificacion.length(); i++){  
						JSONObject joPro = clasificacion.getJSONObject(i);  
						ClasificacionEquipo ce = new ClasificacionEquipo(joPro);
						liga.clasificacion.setPartido(ce);
					} 			
				} 
			} catch (JSONException ex) {
				ex.printStackTrace();
			}catch(NullPointerException e) {
				e.printStackTrace();
			}
		}
		return liga; 
	
	}

}
