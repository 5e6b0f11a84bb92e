/*
 * Collects PartidoUpdate objects, keeping only the first with a given id; lookups go by index,
 * with no bounds check, or by id.
 */
package com.obnotix.mundialfutbol.entidades;

import com.obnotix.mundialfutbol.PartidoUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ListaUpdates {

	List<PartidoUpdate> lista;

	public ListaUpdates() {
		super();
		this.lista = new ArrayList<PartidoUpdate>();
	}

	/**
	 * Null ids count as equal here, so a second null-id update is also dropped.
	 */
	public void set(PartidoUpdate partido) {
		ListIterator<PartidoUpdate> iterador = lista.listIterator();
		while (iterador.hasNext()) {
			PartidoUpdate p = iterador.next();
			if (p.id == null ? partido.id == null : p.id.equals(partido.id)) {
				return;
			}
		}
		this.lista.add(partido);
	}

	public int size() {
		return lista.size();
	}

	public PartidoUpdate get(int position) {
		return lista.get(position);
	}

	/**
	 * When no id matches, returns a new PartidoUpdate instead of null.
	 */
	public PartidoUpdate getbyId(String partido_id) {
		ListIterator<PartidoUpdate> iterador = lista.listIterator();
		while (iterador.hasNext()) {
			PartidoUpdate p = iterador.next();
			if (p.id.equals(partido_id)) {
				return p;
			}
		}
		return new PartidoUpdate();
	}

}
