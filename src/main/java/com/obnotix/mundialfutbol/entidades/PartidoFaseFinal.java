/*
 * Turns one knockout-match JSON object into public fields. The constructor runs one setter per
 * key, and each setter catches JSONException on its own. A missing or mistyped key therefore
 * leaves only that field at its default (null, or 0 for the ints), while the rest still load. The
 * constructor does not call setEstado, so estado stays null unless a caller invokes it.
 */
package com.obnotix.mundialfutbol.entidades;

import org.json.JSONException;
import org.json.JSONObject;

public class PartidoFaseFinal {
	
	
	public String id;	
	public String abrLocal;
	public String abrVisitante;	
	public String resultado;
	public String url;
	public String fechaHora;
	public String estado;
	public int ganador;
	public int id_local;
	public int id_visitante;
	
	public PartidoFaseFinal()
	{}

	public PartidoFaseFinal(JSONObject datos)
	{
		setId(datos);
		setId_local(datos);
		setId_visitante(datos);
		setabrLocal(datos);
		setabrVisitante(datos);
		setResultado(datos);
		setUrl(datos);
		setFechaHora(datos);
		setGanador(datos);
		
	}
	
	private void setFechaHora(JSONObject datos) {
		try {
			// Keeps only the first five characters of fecha, then appends three spaces and
			// starTime; if either key is missing, fechaHora stays null. A fecha shorter than five
			// characters throws StringIndexOutOfBoundsException, which this catch does not take.
			String fecha= datos.getString("fecha").substring(0, 5);			
			fechaHora = fecha+ "   "+ datos.getString("starTime");
		} catch (JSONException e) {
			
		}
		
	}

	public void setId(JSONObject datos)
	{
		try {
			id = datos.getString("id");
		} catch (JSONException e) {
			
		}
	}
	
	public void setId_local(JSONObject datos)
	{
		try {
			id_local = datos.getInt("id_local");
		} catch (JSONException e) {
			
		}
	}
	
	public void setId_visitante(JSONObject datos)
	{
		try {
			id_visitante = datos.getInt("id_visitante");
		} catch (JSONException e) {
			
		}
	}
	
	public void setabrLocal(JSONObject datos)
	{
		try {
			abrLocal = datos.getString("equipo_local");
		} catch (JSONException e) {
			
		}
	}
	
	public void setabrVisitante(JSONObject datos)
	{
		try {
			abrVisitante = datos.getString("equipo_visitante");
		} catch (JSONException e) {
			
		}
	}
	
	public void setResultado(JSONObject datos)
	{
		try {
			resultado = datos.getString("resultado");
		} catch (JSONException e) {
			
		}
	}
	
	public void setUrl(JSONObject datos)
	{
		try {
			url = datos.getString("url");
		} catch (JSONException e) {
			
		}
	}
	
	public void setEstado(JSONObject datos)
	{
		try {
			estado = datos.getString("estado");
		} catch (JSONException e) {
			
		}
	}
	
	public void setGanador(JSONObject datos)
	{
		try {
			ganador = datos.getInt("ganador");
		} catch (JSONException e) {
			
		}
	}
	

	
}
