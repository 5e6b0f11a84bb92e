/*
 * Loads match and standings data for FavoritoActivity in the background, behind a non-cancelable
 * wait dialog. It follows the same steps as the league loader, with two differences: it does not
 * assign a tournament to the result, and it reads "clasificacion" as an array. The static
 * FavoritoActivity map from match id to array position is cleared and refilled on each run. An
 * empty URL returns a round "0" without fetching.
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

public class ProgressTaskCargarEquipo extends AsyncTask <String, Void, LigaData> {
	protected FavoritoActivity activity;
	protected final AlertDialog.Builder builder;
	protected AlertDialog dialog;
	
	public ProgressTaskCargarEquipo(FavoritoActivity actividad) {
		this.activity = actividad;
		this.builder = new AlertDialog.Builder(activity);
	}

	public void hideDialog(){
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
		activity.set(result);
		activity.procesarLista();
		
		try{
			// Swallows a NullPointerException when onPreExecute skipped creating the dialog
			// because the activity was finishing.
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
		// Cleared first, so an empty URL or a failed parse leaves the map empty or only partly
		// filled.
		FavoritoActivity.htPartidoPosicionView.clear();
		
		String url = urls[0];
		if (url.length() == 0){
			return new LigaData("0");
		}else{
		
			JSONParserLiga jsonparser = new JSONParserLiga(activity.getBaseContext());
			JSONObject jaLiga = jsonparser.getJSONFromUrl(url);
			
			LigaData ligaData = new LigaData("0");
			
			try {
				if(jaLiga.has("jornada_seleccionada")){
					String jornada_seleccionada = (String) jaLiga.get("jornada_seleccionada");
					ligaData = new LigaData(jornada_seleccionada);
					// torneo is left as the LigaData constructor sets it.
					ligaData.lista = new ListaPartidos(jornada_seleccionada);
				}
				
				if(jaLiga.has("partidos")){
				    JSONArray partidos = jaLiga.getJSONArray("partidos");
				  	for(int i = 0; i < partidos.length(); i++){
				  		JSONObject joPro = partidos.getJSONObject(i);
				  		Partido p = new Partido(joPro);
				  		if (!p.getId().equals("")){
				  			ligaData.lista.set(p);
				  			// Stores the array index, including any skipped entries with empty
				  			// ids.
				  			FavoritoActivity.htPartidoPosicionView.put(p.getId(), i);
				  		}
				  	}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			try {
				if(jaLiga.has("clasificacion")){
					// Each element must be an object; a non-object element throws JSONException,
					// which stops the loop, and the entries added before it are kept.
					JSONArray c = jaLiga.getJSONArray("clasificacion");
				  	for(int i = 0; i < c.length(); i++){
				  		JSONObject joPro = c.getJSONObject(i);
				  		ClasificacionEquipo ce = new ClasificacionEquipo(joPro);
				  		ligaData.clasificacion.setPartido(ce);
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
