package com.obnotix.mundialfutbol.entidades;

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
		id = datos.optString("id", null);
		nombre = datos.optString("nombre", null);
		ts_name = datos.optString("ts_name", null);
		posicion = datos.optInt("posicion");
		pj = datos.optInt("pj");
		pg = datos.optInt("pg");
		pe = datos.optInt("pe");
		pp = datos.optInt("pp");
		puntos = datos.optInt("puntos");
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
