/*
 * Decides, per screen key, whether to show a help screen, keeping a counter per key in one
 * SharedPreferences file. Any positive HELPPREFCHECKBOX value turns help off everywhere.
 */
package com.obnotix.mundialfutbol.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class PantallaHelpPreferences {
	
	public static final String PREFS_NAME = "PrefsMarcadoresMundial";
	public static final String HELPPREFMAIN = "HelpPrefMain";
	public static final String HELPPREFFAVORITO = "HelpPrefFavorito";
	public static final String HELPPREFALERTAS = "HelpPrefAlertas";
	public static final String HELPPREFCLASIFICACION = "HelpPrefClasificacion";
	public static final String HELPPREFFASEFINAL = "HelpPrefFaseFinal";
	public static final String HELPPREFGRUPOS = "HelpPrefGrupos";
	public static final String HELPPREFCHECKBOX = "HelpPrefCheckbox";
	
	public Context c;
	
	public PantallaHelpPreferences(Context _c){
		c = _c;
	}
	
	public void set(String pantalla, int valor){
		SharedPreferences settings = c.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(pantalla, valor);
		// commit writes synchronously, so the new count is stored before get returns.
		editor.commit();
	}
	
	/**
	 * For counts 1 to 3, nextInt(9) + 1 equals 1 with a chance of one in nine. Only then is help
	 * shown and the count raised. From a count of 0, help is shown and the count becomes 1. A key
	 * therefore returns true at most four times, and once the count exceeds 3 it always returns
	 * false.
	 */
	public Boolean get(String pantalla){

		SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME, 0);
		
		int ef = prefs.getInt(HELPPREFCHECKBOX,0);
		
		if (ef > 0)
			return false;
		
		Boolean bresult = true;
		
		ef = prefs.getInt(pantalla,0);
		
		if (ef == 0)
			set(pantalla, 1);
		else if (ef > 3)
			bresult = false;
		else
		{
			int ef2 = ef + 1;
			Random rand = new Random();
		    int randomNumber = rand.nextInt(9) + 1; //1 al 9
			if (randomNumber <= 1){
				set(pantalla, ef2);
			}
			else				
				bresult = false;
		}

		return bresult;
	}
}
