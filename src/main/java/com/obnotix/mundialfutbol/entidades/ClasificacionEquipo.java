package com.obnotix.mundialfutbol.entidades;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One team's row in a group table. Each key is read on its own, so a missing or mistyped key leaves
 * only that field at its default (null or 0).
 */
public class ClasificacionEquipo {

	private String id;
	private String nombre;
	private String ts_name;
	private int posicion;
	private int pj;
	private int pg;
	private int pe;
	private int pp;
	private int puntos;

	public ClasificacionEquipo(JSONObject datos) {
		id = getString(datos, "id");
		nombre = getString(datos, "nombre");
		ts_name = getString(datos, "ts_name");
		posicion = getInt(datos, "posicion");
		pj = getInt(datos, "pj");
		pg = getInt(datos, "pg");
		pe = getInt(datos, "pe");
		pp = getInt(datos, "pp");
		puntos = getInt(datos, "puntos");
	}

	private static String getString(JSONObject datos, String key) {
		try {
			return datos.getString(key);
		} catch (JSONException e) {
			return null;
		}
	}

	private static int getInt(JSONObject datos, String key) {
		try {
			return datos.getInt(key);
		} catch (JSONException e) {
			return 0;
		}
	}

	public String getId() {
		return id;
	}

	public String getNombre() {
		return nombre;
	}

	/**
	 * The group's name, ending in its letter, e.g. "Grupo A".
	 */
	public String getTs_name() {
		return ts_name;
	}

	public int getPosicion() {
		return posicion;
	}

	public int getPj() {
		return pj;
	}

	public int getPg() {
		return pg;
	}

	public int getPe() {
		return pe;
	}

	public int getPp() {
		return pp;
	}

	public int getPuntos() {
		return puntos;
	}
}
