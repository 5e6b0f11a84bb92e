/*
 * Parses a calendar match from JSON with one setter per field, each catching its own
 * JSONException, so a missing key leaves only that field at its default (null strings, 0 ids, "-"
 * scores) and the rest still load. Two setters also shorten text for display: setLiga drops fixed
 * words from the league name and setNombre_estadio abbreviates stadium names.
 */
package com.obnotix.mundialfutbol.entidades;

import org.json.JSONException;
import org.json.JSONObject;

public class PartidoCalendario {

	public String id, ligaName, fecha, starTime, n_eHome, n_eAway, nombre_estadio;
	private String[] resultado = new String[]{"-", "-"};
	public String status;
	public int id_local, id_visitante; 
	
	public PartidoCalendario() {		
	}
	
	public PartidoCalendario(JSONObject j){
		this.setId(j);
		this.setLiga(j);
		this.setFecha(j);
		this.setStarTime(j);
		this.setn_eHome(j);
		this.setn_eAway(j);
		this.setNombre_estadio(j);
		this.setid_local(j);
		this.setid_visitante(j);
		this.setResultado(j);
		this.setStatus(j);
	}	
	
	/**
	 * Unlike Partido.setStatus, a missing status stays null here.
	 */
	private void setStatus(JSONObject j) {
		try {
			status = j.getString("status");
		} catch (JSONException e) {
			
		}
	}

	/**
	 * Same split as Partido: "1-0" gives "1" and "0", while "-" or a one-part value keeps "-",
	 * "-".
	 */
	private void setResultado(JSONObject j) {
        try {
        	String current = j.getString("current");
            
            if (!current.equals("-")) {
                String[] resultadoAux = current.split("-");
                if (resultadoAux.length == 2) {
                    this.resultado[0] = resultadoAux[0].trim();
                    this.resultado[1] = resultadoAux[1].trim();
                }
            }
            
        } catch (JSONException e) {
            
        }		
	}

	public void setId(JSONObject j){
		try {
			this.id = j.getString("id");
		} catch (JSONException e) {
    
		}
	}
	
	/**
	 * String.replace removes every literal match: "Octavos de Final" becomes "Octavos".
	 */
	public void setLiga(JSONObject j){
		try {
			this.ligaName = j.getString("ligaName");
			this.ligaName = this.ligaName.replace("Mundial ", "");
			this.ligaName = this.ligaName.replace(" de Final", "");
		} catch (JSONException e) {
    
		}
	}
	
	public void setFecha(JSONObject j){
		try {
			this.fecha = j.getString("fecha");
		} catch (JSONException e) {
    
		}
	}
	
	public void setStarTime(JSONObject j){
		try {
			this.starTime = (j.getString("starTime"));
		} catch (JSONException e) {
    
		}		
	}
	
	public void setn_eHome(JSONObject j){
		try {
			this.n_eHome = j.getString("n_eHome");
		} catch (JSONException e) {
    
		}
	}

	public void setn_eAway(JSONObject j){
		try {
			this.n_eAway = j.getString("n_eAway");
		} catch (JSONException e) {
    
		}
	}

	public void setNombre_estadio(JSONObject j){
		try {
			this.nombre_estadio = j.getString("nombre_estadio");
			// Full names are replaced before the generic words; if "Estadio" ran first, the long
			// name would no longer match and would end as "E. Jornalista Mario Filho Maracana".
			this.nombre_estadio = this.nombre_estadio.replace("Estadio Jornalista Mario Filho Maracana", "E. Maracana");
			this.nombre_estadio = this.nombre_estadio.replace("José Pinheiro Borda", "J. Pinheiro Borda");
			this.nombre_estadio = this.nombre_estadio.replace("Estádio", "E.");
			this.nombre_estadio = this.nombre_estadio.replace("Estadio", "E.");
			// Replacements are literal and case-sensitive, and apply to every occurrence.
			this.nombre_estadio = this.nombre_estadio.replace("Arena", "A.");
			this.nombre_estadio = this.nombre_estadio.replace("Nacional", "N.");			
		} catch (JSONException e) {
    
		}
	}
	
	public void setid_local(JSONObject j){
		try {
			this.id_local = (j.getInt("id_local"));
		} catch (JSONException e) {
    
		}
	}

	public void setid_visitante(JSONObject j){
		try {
			this.id_visitante = (j.getInt("id_visitante"));
		} catch (JSONException e) {
    
		}
	}

	/**
	 * Anything above 1 gives "-" instead of reading past the array.
	 */
	public String getResultado(int position){
		return (position > 1 ? "-" : this.resultado[position]);
	}
}
