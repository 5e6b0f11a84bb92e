/*
 * Keeps knockout matches in insertion order with no duplicate check; get returns the backing list
 * itself, so changes to it show here.
 */
package com.obnotix.mundialfutbol.entidades;

import java.util.ArrayList;
import java.util.List;

public class ListaFaseFinal {

	List<PartidoFaseFinal> lista;
	
	public ListaFaseFinal() {
		super();
		this.lista = new ArrayList<PartidoFaseFinal>();
	}

	public void set(PartidoFaseFinal p) {
		this.lista.add(p);
	}

	public List<PartidoFaseFinal> get() {
		return this.lista;
	}

	public int size() {
		return lista.size();
	}

}
