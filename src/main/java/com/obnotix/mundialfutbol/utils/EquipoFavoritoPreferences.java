/*
 * Stores the favorite team id in the same Mundial preferences file that AlertasPreferencias uses.
 * It also maps the 32 known team ids to Spanish display names through a static table filled once
 * when the class loads.
 */
package com.obnotix.mundialfutbol.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class EquipoFavoritoPreferences {

	public static final String MUNDIAL = "Mundial";
	public static final String EQUIPO_FAVORITO = "equipo_favorito";
	
	static final HashMap<Integer,String> hmIdNombre = new HashMap<Integer, String>();
	
	static {
		hmIdNombre.put(6317,"Argelia");
		hmIdNombre.put(6706,"Argentina");
		hmIdNombre.put(6716,"Australia");
		hmIdNombre.put(8263,"Bélgica");
		hmIdNombre.put(10106,"Bosnia-Herzegovina");
		hmIdNombre.put(8256,"Brasil");
		hmIdNombre.put(6629,"Camerún");
		hmIdNombre.put(9762,"Chile");
		hmIdNombre.put(8258,"Colombia");
		hmIdNombre.put(6705,"Costa Rica");
		hmIdNombre.put(10155,"Croacia");
		hmIdNombre.put(6707,"Ecuador");
		hmIdNombre.put(8491,"Inglaterra");
		hmIdNombre.put(6723,"Francia");
		hmIdNombre.put(8570,"Alemania");
		hmIdNombre.put(6714,"Ghana");
		hmIdNombre.put(6383,"Grecia");
		hmIdNombre.put(5808,"Honduras");
		hmIdNombre.put(6711,"Irán");
		hmIdNombre.put(8204,"Italia");
		hmIdNombre.put(6709,"Costa de Marfil");
		hmIdNombre.put(6715,"Japón");
		hmIdNombre.put(6710,"México");
		hmIdNombre.put(6708,"Holanda");
		hmIdNombre.put(8361,"Portugal");
		hmIdNombre.put(8713,"Rusia");
		hmIdNombre.put(7804,"Corea del Sur");
		hmIdNombre.put(6720,"España");
		hmIdNombre.put(6717,"Suiza");
		hmIdNombre.put(5796,"Uruguay");
		hmIdNombre.put(6713,"Estados Unidos");
		hmIdNombre.put(6346, "Nigeria");		
				
	}
			
	public static int getEquipoFavorito(Context c)
	{	
		SharedPreferences prefs = c.getSharedPreferences(MUNDIAL, Context.MODE_PRIVATE); 		
		// Returns 6720 when nothing is saved. isEquipoFavorito reads the same key with default 0
		// instead, so callers can tell a stored choice from this fallback.
		return prefs.getInt(EQUIPO_FAVORITO, 6720);
	}
	
	public static void setEquipoFavorito(Context c, int ef)
	{
		SharedPreferences prefs = c.getSharedPreferences(MUNDIAL, Context.MODE_PRIVATE); 		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(EQUIPO_FAVORITO, ef);
		editor.commit();		
	}
	
	public static String getNombre(int id){
		// An id absent from the table returns null.
		return hmIdNombre.get(id);
	}
	
	public static boolean isEquipoFavorito(Context c)
	{
		SharedPreferences prefs = c.getSharedPreferences(MUNDIAL, Context.MODE_PRIVATE); 		
		int ef = prefs.getInt(EQUIPO_FAVORITO, 0);
		// A stored 0 also counts as no favorite, because it cannot be told apart from the
		// missing-key default.
		if(ef == 0)
		{
			return false;
		}else{
			return true;
		}
	}
	
}
