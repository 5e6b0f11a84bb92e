package com.obnotix.mundialfutbol.entidades;

/**
 * A TV channel that shows a match. Its id also names the channel's logo drawable, "tv" plus the id.
 */
public class TV {

	private int id;
	private String nombre;

	public TV(int id, String nombre) {
		this.id = id;
		this.nombre = nombre;
	}

	public int getId() {
		return id;
	}

	public String getNombre() {
		return nombre;
	}
}
