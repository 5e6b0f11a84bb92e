/*
 * Holds tournament key constants and maps a key to its display title, or a league name to a key.
 */
package com.obnotix.mundialfutbol.entidades;

public class Torneo {

	public static final String MUNDIAL = "mundial";
	public static final String CLASIFICACION = "clasificacion";
	public static final String CALENDARIO = "calendario";
	
	public static final String EQUIPO = "equipo";
	public static final String FASEFINAL = "fasefinal";
	public static final String GRUPO = "grupo";
	
	public static String getString(String torneo){
		String ret = "";
		
		// Keys other than the three listed, including EQUIPO, FASEFINAL and GRUPO, yield an empty
		// string; a null key throws.
		if(torneo.equals(MUNDIAL))
		{
			ret = "Mundial 2014";
		}else if(torneo.equals(CLASIFICACION))
		{
			ret = "Clasificación Mundial 2014";
		}else if(torneo.equals(CALENDARIO)){			
			ret = "Calendario Mundial 2014";
		}
		
		return ret;
	} 
		
	public static String getTorneo(String liga){
		String ret = "";
		
		// Case-sensitive substring test: any league name containing Mundial maps to MUNDIAL, and
		// everything else to an empty string.
		if(liga.contains("Mundial"))
		{
			ret = MUNDIAL;
		}
		return ret;
	} 
	
}
