/*
 * Builds a match card event from JSON and picks its drawable by card type.
 */
package com.obnotix.mundialfutbol.entidades;

import com.obnotix.mundialfutbol.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Tarjeta {

	public String name;
	public int time;
	public String type;
	public String team;	
	public String partido_id;
	public Boolean local = true;
	
	public Tarjeta()
	{
		name = "";
		team = "";
		partido_id = "";
	}

	public Tarjeta(JSONObject datos) {
		try {			
			team = datos.getString("team");
			name = datos.getString("name");			
			time = datos.getInt("time");
			type = datos.getString("type");
			String id_eHome = datos.getString("id_eHome");
			
			// local starts true and turns false only when team differs from id_eHome. If an
			// earlier key is missing, the exception skips this check, so local stays true and the
			// later fields stay unset.
			if(!team.equals(id_eHome))
			{
				local = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getIcon() {
		// Only the exact, case-sensitive string Yellow gives the yellow drawable; any other type
		// gives the red one.
		if(type.equals("Yellow"))
		{
			return R.drawable.amarilla;
		}else{
			return R.drawable.roja;
		}
		
	}
	
	
	
}
