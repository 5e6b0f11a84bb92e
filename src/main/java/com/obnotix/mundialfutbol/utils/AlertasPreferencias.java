/*
 * Keeps the alert team ids as one comma-joined string, plus an alert sound flag, in the Mundial
 * shared preferences file.
 */
package com.obnotix.mundialfutbol.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AlertasPreferencias {

	public static final String MUNDIAL = "Mundial";
	public static final String ALERTAS = "alertas";
	public static final String SONIDOALERTAS = "sonidoAlertas";
	
	public static String[] get(Context c)
	{
		SharedPreferences prefs = c.getSharedPreferences(MUNDIAL, Context.MODE_PRIVATE); 
		// With nothing saved the list is the single id 6720. split drops trailing empty strings,
		// so the final comma that set writes adds no empty element.
		return prefs.getString(ALERTAS, "6720").split(",");
	}
	
	public static void set(Context c, String[] lista)
	{
		StringBuilder sb = new StringBuilder();
        // Every id gets a trailing comma, e.g. {"6720","8256"} is stored as "6720,8256,". An empty
        // array stores "", which get then reads back as one empty string.
        for (int i=0; i<lista.length;i++){
        	sb.append(lista[i]).append(",");
        }

		SharedPreferences prefs = c.getSharedPreferences(MUNDIAL, Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(ALERTAS, sb.toString());
		editor.commit();
	}
	
	public static Boolean getSonido(Context c)
	{
		SharedPreferences prefs = c.getSharedPreferences(MUNDIAL, Context.MODE_PRIVATE); 
		// Sound counts as on until setSonido stores a value.
		return prefs.getBoolean(SONIDOALERTAS, true);
	}

	public static void setSonido(Context c , Boolean sonido)
	{
		SharedPreferences prefs = c.getSharedPreferences(MUNDIAL, Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(SONIDOALERTAS, sonido);
		editor.commit();
	}
}
