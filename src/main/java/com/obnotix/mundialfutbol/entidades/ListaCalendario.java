/*
 * Holds calendar matches in display order and answers, per list position, whether a header belongs
 * there: esDivisorFecha compares an item's fecha with the next one, esDivisorGrupo compares
 * ligaName with the previous one, and esDivisor and getPositionPrimeraFecha find the first item
 * dated today. That position is cached once found, so the list should be filled before either is
 * called.
 */
package com.obnotix.mundialfutbol.entidades;

import com.obnotix.mundialfutbol.utils.Fecha;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ListaCalendario {

	List<PartidoCalendario> lista;
	boolean checkDivisor = false;
	public int positionPrimeraFecha = -1;
	/**
	 * Captured once when the object is created, then compared by equals with each item's fecha.
	 */
	String fechaHoy = Fecha.getDDMM();

	public ListaCalendario() {
		super();
		this.lista = new ArrayList<PartidoCalendario>();
	}

	public void set(PartidoCalendario p) {
		this.lista.add(p);
	}

	public List<PartidoCalendario> get() {
		return this.lista;
	}

	public int size() {
		return lista.size();
	}

	/**
	 * For fechas A, A, B: position 1 gives true, position 0 and the last position false.
	 */
	public boolean esDivisorFecha(int position) {
		if (position >= lista.size() - 1)
			return false;

		boolean esDivisor = !lista.get(position).fecha.equals(lista.get(
				position + 1).fecha);

		return esDivisor;
	}

	/**
	 * Position 0 always starts a group; later positions do when ligaName differs from the previous
	 * item.
	 */
	public boolean esDivisorGrupo(int position) {
		if (position >= lista.size())
			return false;
		else if (position == 0)
			return true;

		boolean esDivisor = !lista.get(position).ligaName.equals(lista.get(
				position - 1).ligaName);

		return esDivisor;
	}

	public boolean esDivisor(int position) {
		// -1 also means not found, so when no item matches today the scan repeats on every call.
		if (positionPrimeraFecha == -1) {
			int pos = 0;
			ListIterator<PartidoCalendario> iterador = lista.listIterator();
			while (iterador.hasNext()) {
				PartidoCalendario p = iterador.next();
				if (p.fecha.equals(fechaHoy)) {
					positionPrimeraFecha = pos;
					break;
				} else {
					pos++;
				}
			}
		}
		return position == positionPrimeraFecha;
	}
	
	public int getPositionPrimeraFecha(){		
		if (positionPrimeraFecha == -1) {
			int pos = 0;
			ListIterator<PartidoCalendario> iterador = lista.listIterator();
			while (iterador.hasNext()) {
				PartidoCalendario p = iterador.next();
				if (p.fecha.equals(fechaHoy)) {
					positionPrimeraFecha = pos;
					break;
				} else {
					pos++;
				}
			}
		}				
		return positionPrimeraFecha;
	}

}
