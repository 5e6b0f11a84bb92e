/*
 * Loads the knockout stage matches in the background while a non-cancellable "please wait" dialog
 * is shown. Each entry of the "partidos" array from the JSON at the given URL becomes a
 * PartidoFaseFinal. On the UI thread the list goes to FaseFinalActivity, which processes it before
 * the dialog is dismissed.
 */
package com.obnotix.mundialfutbol;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.obnotix.mundialfutbol.entidades.ListaFaseFinal;
import com.obnotix.mundialfutbol.entidades.PartidoFaseFinal;
import com.obnotix.mundialfutbol.json.JSONParserLiga;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressTaskCargaFaseFinal extends AsyncTask<String, Void, ListaFaseFinal> {

	protected final AlertDialog.Builder builder;
	protected AlertDialog dialog;
	protected FaseFinalActivity activity;

	public ProgressTaskCargaFaseFinal(FaseFinalActivity actividad) {
		activity = actividad;
		builder = new AlertDialog.Builder(activity);
	}
	
	public void hideDialog(){
		dialog.dismiss();
	}
	
	@Override
	protected void onPreExecute() {
		// A finishing activity gets no dialog, so dialog stays null.
		if(!activity.isFinishing()){
			this.builder.setTitle(R.string.please_wait);
			this.builder.setIcon(R.drawable.ic_launcher_negro);
			this.builder.setCancelable(false);
			dialog = this.builder.create();
			dialog.show();
		}
	}

	@Override
	protected void onPostExecute(ListaFaseFinal result) {
		activity.setLista(result);
		activity.procesarLista();
		
		try {
			// The null case and a detached window are both swallowed here.
			if(dialog.isShowing())
				dialog.dismiss();
		} catch (IllegalArgumentException e) {
		} catch (NullPointerException e) {
		}
	} 
	
	@Override
	protected ListaFaseFinal doInBackground(String... params) {		
		String url = params[0];
		ListaFaseFinal lista = new  ListaFaseFinal();
		// An empty URL gives an empty list with no network call.
		if (url.length() == 0)
			return lista;
		
		JSONParserLiga jsonparser = new JSONParserLiga(activity.getBaseContext());
		JSONObject jaLiga = jsonparser.getJSONFromUrl(url);
		
		try {
			if(jaLiga.has("partidos")){
				JSONArray partidos = jaLiga.getJSONArray("partidos"); 
				for(int i = 0; i < partidos.length(); i++){  
					JSONObject joPro = partidos.getJSONObject(i);  
					PartidoFaseFinal p = new PartidoFaseFinal(joPro);
					lista.set(p);
				} 			
			} 
		} catch (JSONException ex) {
			ex.printStackTrace();
		}catch(NullPointerException e) {
			e.printStackTrace();
		}
		return lista; 
	
	}

}
