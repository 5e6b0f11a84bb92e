/*
 * Fetches the goals and cards of one match in the background, without a dialog. Goals come from
 * the "goles" array and cards from "tarjetas". Both are added to one ListaDatosPartido, which is
 * passed on the UI thread to the PartidoDataOnClickListener that started the task.
 */
package com.obnotix.mundialfutbol;

import android.content.Context;
import android.os.AsyncTask;

import com.obnotix.mundialfutbol.entidades.Gol;
import com.obnotix.mundialfutbol.entidades.ListaDatosPartido;
import com.obnotix.mundialfutbol.entidades.Tarjeta;
import com.obnotix.mundialfutbol.json.JSONParserLiga;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressTaskCargaDatosPartido extends AsyncTask<String, Void, ListaDatosPartido> {

	private Context c = null;
	private PartidoDataOnClickListener p;
	
	public ProgressTaskCargaDatosPartido(Context c, PartidoDataOnClickListener partido){	
		this.c = c;
		this.p = partido;
	}
	
	@Override
	protected void onPostExecute(ListaDatosPartido result) {
		p.procesarLista(result);
	} 
	
	@Override
	protected ListaDatosPartido doInBackground(String... params) {		
		
		ListaDatosPartido listaDatosPartido = new ListaDatosPartido();
		String url = params[0];
		// An empty URL returns an empty list without a fetch.
		if (url.length() == 0)
			return listaDatosPartido;
		
		JSONParserLiga jsonparser = new JSONParserLiga(c);
		JSONObject jo = jsonparser.getJSONFromUrl(url);
		
		try {
			if(jo.has("goles")){
				JSONArray jgoles = jo.getJSONArray("goles");
				for(int i = 0; i < jgoles.length(); i++){
					JSONObject joPro = jgoles.getJSONObject(i); 
					Gol gol = new Gol(joPro);
					listaDatosPartido.set(gol);
				}
			}
			 
		} catch (JSONException ex) {
			ex.printStackTrace();
		}catch(NullPointerException e) {
			e.printStackTrace();
		}
		
		
		// Cards are read in a separate try, so a goals error does not stop them. A null response
		// is caught in both blocks and gives an empty result.
		try {
			if(jo.has("tarjetas")){
				JSONArray jtarjetas = jo.getJSONArray("tarjetas");
				for(int i = 0; i < jtarjetas.length(); i++){
					JSONObject joPro = jtarjetas.getJSONObject(i);  
					Tarjeta tarjeta = new Tarjeta(joPro);
					listaDatosPartido.set(tarjeta);
				}
			} 
		} catch (JSONException ex) {
			ex.printStackTrace();
		}catch(NullPointerException e) {
			e.printStackTrace();
		}

		return listaDatosPartido; 
	
	}	

}
