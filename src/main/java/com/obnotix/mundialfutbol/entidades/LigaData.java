/*
 * Groups a tournament name, one standings table, a match list and a round list; without an
 * argument the match list is labelled "0".
 */
package com.obnotix.mundialfutbol.entidades;

public class LigaData {

	public String torneo = "";
	public Clasificacion clasificacion = new Clasificacion();
	public ListaPartidos lista;
	public ListaJornadas jornadas;

	public LigaData() {
		this.lista = new ListaPartidos("0");
		this.jornadas = new ListaJornadas();
	}
	
	public LigaData(String jornada) {
		this.lista = new ListaPartidos(jornada);
		this.jornadas = new ListaJornadas();
	}

}
