/*
 * Holds a name plus local and visitante integers, set only by the constructor.
 */
package com.obnotix.mundialfutbol.entidades;

public class Resultado {

	String name;
	int local;
	int visitante;
	
	public Resultado(String _name, int _local, int _visitante) {
		name = _name;
		local = _local;
		visitante = _visitante;
	}

}
