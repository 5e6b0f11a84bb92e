/*
 * Maps string keys to Resultado values; set overwrites an existing key, and Hashtable rejects
 * nulls.
 */
package com.obnotix.mundialfutbol.entidades;

import java.util.Hashtable;

public class DatosPartido {
    
	Hashtable<String,Resultado> lista = new Hashtable<String, Resultado>();

	public void set(String key, Resultado value) {
		this.lista.put(key, value);
	}
		
	
}
