/*
 * Reads a pushed match update from a JSONObject. The constructor calls one setter per field, and
 * each setter swallows its own JSONException, so a missing or mistyped key leaves only that field
 * at its default (null for the strings, 0 for the ints) while the rest still load. The setters can
 * also be called later on an existing object to overwrite single fields. getNombre does not use
 * the parsed data; it turns a numeric team id into a Spanish country name.
 */
package com.obnotix.mundialfutbol.entidades;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementPush {
	public String id;
	public String status;
	public String current;
	public int tiempo;
	public int id_eHome;
	public int id_eAway;

	/**
	 * Leaves every field at its default, so the strings stay null and the ints 0.
	 */
	public ElementPush() {

	}

	public ElementPush(JSONObject j) {
		setId(j);
		setStatus(j);
		setCurrent(j);
		setTiempo(j);
		setidHome(j);
		setidAway(j);
	}

	public void setId(JSONObject j) {
		try {
			this.id = j.getString("id");
		} catch (JSONException e) {
		}
	}

	public void setStatus(JSONObject j) {
		try {
			status = j.getString("status");
		} catch (JSONException e) {
		}
	}

	public void setCurrent(JSONObject j) {
		try {
			current = j.getString("current");
		} catch (JSONException e) {
		}
	}

	public void setTiempo(JSONObject j) {
		try {
			tiempo = j.getInt("tiempo");
		} catch (JSONException e) {
		}
	}

	public void setidHome(JSONObject j) {
		try {
			id_eHome = j.getInt("id_eHome");
		} catch (JSONException e) {
		}
	}

	public void setidAway(JSONObject j) {
		try {
			id_eAway = j.getInt("id_eAway");
		} catch (JSONException e) {
		}
	}

	/**
	 * Plain switch on the argument rather than on id_eHome or id_eAway, so either can be passed;
	 * 6720 returns "España", and any id not listed returns the empty string.
	 */
	public String getNombre(int id) {
		String nombre = "";

		switch (id) {
		case 5796:
			nombre = "Uruguay";
			break;
		case 5808:
			nombre = "Honduras";
			break;
		case 6317:
			nombre = "Argelia";
			break;
		case 6346:
			nombre = "Nigeria";
			break;
		case 6383:
			nombre = "Grecia";
			break;
		case 6629:
			nombre = "Camerún";
			break;
		case 6705:
			nombre = "Costa Rica";
			break;
		case 6706:
			nombre = "Argentina";
			break;
		case 6707:
			nombre = "Ecuador";
			break;
		case 6708:
			nombre = "Holanda";
			break;
		case 6709:
			nombre = "Costa de Marfil";
			break;
		case 6710:
			nombre = "México";
			break;
		case 6711:
			nombre = "Irán";
			break;
		case 6713:
			nombre = "Estados Unidos";
			break;
		case 6714:
			nombre = "Ghana";
			break;
		case 6715:
			nombre = "Japón";
			break;
		case 6716:
			nombre = "Australia";
			break;
		case 6717:
			nombre = "Suiza";
			break;
		case 6720:
			nombre = "España";
			break;
		case 6723:
			nombre = "Francia";
			break;
		case 7804:
			nombre = "Corea del Sur";
			break;
		case 8204:
			nombre = "Italia";
			break;
		case 8256:
			nombre = "Brasil";
			break;
		case 8258:
			nombre = "Colombia";
			break;
		case 8263:
			nombre = "Bélgica";
			break;
		case 8361:
			nombre = "Portugal";
			break;
		case 8491:
			nombre = "Inglaterra";
			break;
		case 8570:
			nombre = "Alemania";
			break;
		case 8713:
			nombre = "Rusia";
			break;
		case 9762:
			nombre = "Chile";
			break;
		case 10106:
			nombre = "Bosnia-Herzegovina";
			break;
		case 10155:
			nombre = "Croacia";
			break;
		}
		return nombre;
	}
}
