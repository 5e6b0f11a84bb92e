/*
 * Holds one round: its label and the date strings parsed from a JSON object with keys ronda and
 * fechas.
 */
package com.obnotix.mundialfutbol.entidades;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jornada {
	String ronda = "";
	List<String> fechas = new ArrayList<String>();

	public Jornada() {

	}

	public Jornada(JSONObject joJornada) {
		try {
			setRonda(joJornada.getString("ronda"));
			setFechas(joJornada.getJSONArray("fechas"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends rather than replaces, so calling it twice accumulates dates; if an element fails,
	 * those before it stay.
	 */
	public void setFechas(JSONArray jaFechas) throws JSONException {
		for (int i = 0; i < jaFechas.length(); i++) {
			fechas.add(jaFechas.getString(i));
		}
	}

	public void setRonda(String ronda){
		this.ronda = ronda;
	}
	
	public String getRonda(){
		return this.ronda;
	}

	/**
	 * True only if ronda parses as an int: "3" gives true, while "Final" or null gives false.
	 */
	public boolean isJornadaInteger() {
		boolean esInt = false;
		try {
			Integer.parseInt(ronda);
			esInt = true;
		} catch (NumberFormatException nfe) { /* Do nothing! */
		}
		return esInt;
	}
}
