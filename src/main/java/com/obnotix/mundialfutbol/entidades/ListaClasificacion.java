/*
 * Stores one Clasificacion per group name; set replaces an existing group, and size sums every
 * group's entries, so two groups of four give 8.
 */
package com.obnotix.mundialfutbol.entidades;

import java.util.HashMap;

public class ListaClasificacion {

	HashMap<String,Clasificacion> lista;
	
	public ListaClasificacion() {
		super();
		this.lista = new HashMap<String, Clasificacion>();
	}

	public void set(String grupo, Clasificacion c) {
		this.lista.put(grupo, c);
	}
	
	public HashMap<String, Clasificacion> getLista(){
		return this.lista;
	}
	
	public int size(){
		int size = 0;
		for(Clasificacion p : lista.values()){
			size += p.size();
		}
		return size;
	}

}
