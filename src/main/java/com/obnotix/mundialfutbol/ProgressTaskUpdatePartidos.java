/*
 * Fetches a JSON array of match updates from the first URL in the background and gives
 * MainActivity a ListaUpdates. Entries that fail to parse or have an empty id are skipped one by
 * one. A NullPointerException anywhere in the loop ends it, and the entries collected so far are
 * returned, possibly none.
 */
package com.obnotix.mundialfutbol;

import android.os.AsyncTask;

import com.obnotix.mundialfutbol.entidades.ListaUpdates;
import com.obnotix.mundialfutbol.json.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressTaskUpdatePartidos extends AsyncTask <String, Void, ListaUpdates> {
	private MainActivity activity;

	public ProgressTaskUpdatePartidos(MainActivity actividad) {
        this.activity = actividad;
    }
	
	@Override
	protected void onPostExecute(ListaUpdates result){
    	activity.setListaUpdate(result);
    	// The list is stored on the activity before procesarUpdate runs on the UI thread.
    	activity.procesarUpdate();
	}

	@Override
	protected ListaUpdates doInBackground(String... urls) {
		JSONParser jsonparser = new JSONParser(activity.getBaseContext());
		ListaUpdates lista = new ListaUpdates();
		try{
			
			JSONArray ja = jsonparser.getJSONFromUrl(urls[0]);
			
			for(int i = 0; i < ja.length(); i++){
				try {
					JSONObject jo = ja.getJSONObject(i);
					PartidoUpdate p = new PartidoUpdate(jo);
					if (!p.id.equals("")){
						lista.set(p);
					}
				} catch (JSONException e) {
					// Only this entry is lost; the loop continues with the next index.
					e.printStackTrace();
				}
			}
		} catch(NullPointerException e) {}
		
		return lista;
	}
}
