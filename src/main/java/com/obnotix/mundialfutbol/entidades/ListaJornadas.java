/*
 * Keeps rounds in insertion order; set appends without checks and getLista returns the backing
 * list itself.
 */
package com.obnotix.mundialfutbol.entidades;

import java.util.ArrayList;
import java.util.List;

public class ListaJornadas {

	List<Jornada> lista;
	
	public ListaJornadas() {
		super();
		this.lista = new ArrayList<Jornada>();
	}
	
	public void set(Jornada p){
		this.lista.add(p);
	}
	
	public List<Jornada> getLista(){
		return this.lista;
	}
	
}
