/*
 * Keeps a standings table as an ordered list of ClasificacionEquipo entries, added with an id
 * check (setPartido) or without one (set), and read by list index or by each entry's getPosicion
 * value.
 */
package com.obnotix.mundialfutbol.entidades;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class Clasificacion {
	public List<ClasificacionEquipo> lista = new ArrayList<ClasificacionEquipo>();

	public Clasificacion() {
		super();
	}

	/**
	 * Linear scan: if an entry with c's id is already present, c is dropped and the first entry
	 * stays.
	 */
	public void setPartido(ClasificacionEquipo c) {
		ListIterator<ClasificacionEquipo> iterador = lista
				.listIterator();
		while (iterador.hasNext()) {
			ClasificacionEquipo p = iterador.next();
			if (p.getId().equals(c.getId())) {
				return;
			}
		}
		lista.add(c);
	}

	public void set(ClasificacionEquipo c) {
		lista.add(c);
	}

	public int size() {
		return (lista == null ? 0 : lista.size());
	}

	/**
	 * A position at or past the end gives null instead of an exception.
	 */
	public ClasificacionEquipo get(int position) {
		return (position >= size() ? null : lista.get(position));
	}

	/**
	 * Returns the first entry whose getPosicion matches, or null; list index and posicion need not
	 * agree.
	 */
	public ClasificacionEquipo getbyPosicion(int posicion) {
		ListIterator<ClasificacionEquipo> iterador = lista
				.listIterator();
		while (iterador.hasNext()) {
			ClasificacionEquipo p = iterador.next();
			if (p.getPosicion() == posicion) {
				return p;
			}
		}
		return null;
	}
}
