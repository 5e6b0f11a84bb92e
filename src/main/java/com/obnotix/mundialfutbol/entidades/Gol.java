/*
 * Builds a goal event from JSON, marking it local unless its team differs from the match's
 * id_eHome; getIcon gives the same drawable for every goal.
 */
package com.obnotix.mundialfutbol.entidades;

import com.obnotix.mundialfutbol.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Gol {

	public String name, team, partido_id;
	public String type;
	public int time;
	public Boolean local = true;

	public Gol() {
		this.name = "";
		this.team = "";
		this.partido_id = "";
		this.type = null;
	}

	public Gol(JSONObject j) {
		try {
			this.team = j.getString("team");
			this.name = j.getString("name");
			if (!j.isNull("type"))
				this.type = j.getString("type");

			// A missing or non-numeric time does not abort parsing; it becomes 0.
			try {
				this.time = j.getInt("time");
			} catch (JSONException e) {
				this.time = 0;
			}

            // Compared as text; if id_eHome is missing, the outer catch runs and local keeps its
            // default true.
            String id_eHome  = j.getString("id_eHome");
            if(!team.equals(id_eHome)){
                local = false;
            }

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    public int getIcon(){
        return R.drawable.gol;
    }
		
}
