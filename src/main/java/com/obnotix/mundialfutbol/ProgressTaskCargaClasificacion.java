/*
 * Downloads group standings and sorts each team into one of eight groups, A to H. Every key of the
 * returned JSON object maps to one team object, which becomes a ClasificacionEquipo. The team is
 * added to the Clasificacion chosen by the last character of its ts_name. All eight groups are
 * then stored in a ListaClasificacion under their letters and handed to ClasificacionActivity on
 * the UI thread, while a "please wait" dialog covers the load as in the other loaders.
 */
package com.obnotix.mundialfutbol;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.obnotix.mundialfutbol.entidades.Clasificacion;
import com.obnotix.mundialfutbol.entidades.ClasificacionEquipo;
import com.obnotix.mundialfutbol.entidades.ListaClasificacion;
import com.obnotix.mundialfutbol.json.JSONParserLiga;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressTaskCargaClasificacion extends AsyncTask<String, Void, ListaClasificacion> {

	protected final AlertDialog.Builder builder;
	protected AlertDialog dialog;
	protected ClasificacionActivity activity;

	public ProgressTaskCargaClasificacion(ClasificacionActivity actividad) {
		activity = actividad;
		builder = new AlertDialog.Builder(activity);
	}
	
	public void hideDialog(){
		dialog.dismiss();
	}
	
	@Override
	protected void onPreExecute() {
		// The dialog is skipped for a finishing activity, which leaves dialog null.
		if(!activity.isFinishing()){
			this.builder.setTitle(R.string.please_wait);
			this.builder.setIcon(R.drawable.ic_launcher_negro);
			this.builder.setCancelable(false);
			dialog = this.builder.create();
			dialog.show();
		}
	}

	@Override
	protected void onPostExecute(ListaClasificacion result) {
		activity.setClasificacion(result);
		activity.procesarLista();
		
		try {
			// This also dismisses nothing when onPreExecute skipped the dialog.
			if(dialog.isShowing())
				dialog.dismiss();
		} catch (IllegalArgumentException e) {
		} catch (NullPointerException e) {
		}
	} 
	
	@Override
	protected ListaClasificacion doInBackground(String... params) {		
		String url = params[0];
		ListaClasificacion listaClasificacion = new  ListaClasificacion();
		// An empty URL yields an empty standings list without a fetch.
		if (url.length() == 0)
			return listaClasificacion;
		
		JSONParserLiga jsonparser = new JSONParserLiga(activity.getBaseContext());
		JSONObject jaLiga = jsonparser.getJSONFromUrl(url);
		
		Clasificacion ca = new Clasificacion();
		Clasificacion cb = new Clasificacion();
		Clasificacion cc = new Clasificacion();
		Clasificacion cd = new Clasificacion();
		Clasificacion ce = new Clasificacion();
		Clasificacion cf = new Clasificacion();
		Clasificacion cg = new Clasificacion();
		Clasificacion ch = new Clasificacion();

		try {
			Iterator<String>iter = jaLiga.keys();
	        while (iter.hasNext()) {
	            String key = iter.next();
	            JSONObject value = jaLiga.getJSONObject(key);
	            ClasificacionEquipo equipo = new ClasificacionEquipo(value);
	            // the group is the last character of the team's group name
	            String grupo = equipo.getTs_name().substring(equipo.getTs_name().length() - 1);
	            // Example: a ts_name ending in "C" goes to cc. A team whose last character is not
	            // A to H is dropped.
	            if(grupo.equals("A"))
	            	ca.set(equipo);
	            else if(grupo.equals("B"))
	            	cb.set(equipo);
	            else if(grupo.equals("C"))
	            	cc.set(equipo);
	            else if(grupo.equals("D"))
	            	cd.set(equipo);
	            else if(grupo.equals("E"))
	            	ce.set(equipo);
	            else if(grupo.equals("F"))
	            	cf.set(equipo);
	            else if(grupo.equals("G"))
	            	cg.set(equipo);
	            else if(grupo.equals("H"))
	            	ch.set(equipo);
	        }
			
	        // Each group is stored even when no team matched it, so the activity receives eight
	        // entries.
	        listaClasificacion.set("A", ca);
	        listaClasificacion.set("B", cb);
	        listaClasificacion.set("C", cc);
	        listaClasificacion.set("D", cd);
	        listaClasificacion.set("E", ce);
	        listaClasificacion.set("F", cf);
	        listaClasificacion.set("G", cg);
	        listaClasificacion.set("H", ch);
				 
		} catch (JSONException ex) {
			ex.printStackTrace();
		}catch(NullPointerException e) {
			e.printStackTrace();
		}

		return listaClasificacion; 

	}
}
