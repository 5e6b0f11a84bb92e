package com.obnotix.mundialfutbol.entidades;

import java.util.ArrayList;
import java.util.List;

/**
 * En esta clase guardamos los datos de un partido:
 * goles y tarjetas
 */
public class ListaDatosPartido {
    
	List<Gol> goles = new ArrayList<Gol>();
    List<Tarjeta> tarjetas = new ArrayList<Tarjeta>();
		
	public ListaDatosPartido() {
		super();		
	}

	/**
	 * Goals plus cards, e.g. 3 goals and 2 cards give 5.
	 */
	public int size(){
		return goles.size()+tarjetas.size();
	}
	
	public void set(Gol gol){
		goles.add(gol);
	}
	
	public void set(Tarjeta tarjeta){
		tarjetas.add(tarjeta);
	}
	
	/**
	 * Both getters return the held lists, so changes made by a caller alter this object.
	 */
	public List<Gol> getGoles(){
		return this.goles;
	}
	
	public List<Tarjeta> getTarjetas(){
		return this.tarjetas;
	}
}
