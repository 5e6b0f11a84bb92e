/*
 * Holds the matches of one round label in insertion order, skipping any Partido whose id is
 * already present. Positions feed a list display: esDivisor says where a header goes, and the
 * other readers look matches up by index or id, or summarise their leagues.
 */
package com.obnotix.mundialfutbol.entidades;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ListaPartidos {

	private String jornada;
	List<Partido> lista;

	public ListaPartidos(String jornada) {
		super();
		setJornada(jornada);
		this.lista = new ArrayList<Partido>();
	}

	public void set(Partido partido) {
		ListIterator<Partido> iterador = lista.listIterator();
		while (iterador.hasNext()) {
			Partido p = iterador.next();
			if (p.getId() == null ? partido.getId() == null : p.getId().equals(partido.getId())) {
				return;
			}
		}
		this.lista.add(partido);
	}

	/**
	 * A header goes at the first position, or wherever fecha or ligaCode changes from the previous
	 * match.
	 */
	public boolean esDivisor(int position) {
		return (position == 0
				|| !lista.get(position).getFecha().equals(lista.get(position - 1).getFecha())
				|| !lista.get(position).ligaCode.equals(lista.get(position-1).ligaCode));
	}

	public int size() {
		return lista.size();
	}

	public Partido get(int position) {
		return (position >= lista.size() ? null : lista.get(position));
	}

	/**
	 * Returns a new empty Partido (id "") rather than null when nothing matches.
	 */
	public Partido getbyId(String partido_id) {
		ListIterator<Partido> iterador = lista.listIterator();
		while (iterador.hasNext()) {
			Partido p = iterador.next();
			if (p.getId() == null ? partido_id == null : p.getId().equals(partido_id)) {
				return p;
			}
		}
		return new Partido();
	}

	public boolean isJornadaInteger() {
		boolean esInt = false;
		try {
			Integer.parseInt(jornada);
			esInt = true;
		} catch (NumberFormatException nfe) { /* Do nothing! */
		}
		return esInt;
	}
		
	public String getJornada() {
		return jornada;
	}

	public void setJornada(String jornada) {
		this.jornada = jornada;
	}

	/**
	 * Only the first match decides the tournament; an empty list falls back to Torneo.MUNDIAL.
	 */
	public String getLiga(){
		ListIterator<Partido> iterador = lista.listIterator();
        String torneo;
		if (iterador.hasNext()) {
			Partido p = iterador.next();
            torneo = Torneo.getTorneo(p.getLiga());
		}else{
			torneo = Torneo.MUNDIAL;
		}
		return torneo;
	}
	
	/**
	 * Counts runs of consecutive equal liga values, not distinct ones: A, A, B, A gives 3.
	 */
	public int numTorneos(){
		int num = 0;
		String torneo = "";
		
		ListIterator<Partido> iterador = lista.listIterator();
		while (iterador.hasNext()) {
			Partido p = iterador.next();
			if(!p.getLiga().equals(torneo)){
				torneo = p.getLiga();
				num++;
			}
		}
		return num;
	}
}
