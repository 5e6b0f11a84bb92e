/*
 * Parses one match from a JSONObject and keeps it for display and later live updates. All required
 * keys are read inside one try block in a fixed order, so the first missing key stops parsing and
 * leaves every later field at its default; only url_partido and tv are checked with has first.
 * update copies status, tiempo and score from a PartidoUpdate, and several getters turn null into
 * an empty string.
 */
package com.obnotix.mundialfutbol.entidades;

import com.obnotix.mundialfutbol.PartidoUpdate;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Partido {

    private String id;
    private String starTime;
    private String status;
    String current;
    private String n_eHome;
    private String n_eAway;
    private int id_eHome;
    private int id_eAway;
    private String fecha;
    private int tiempo;
    private String url_partido;
    /**
     * The two score parts as text; "-" until a score is parsed or updated.
     */
    private String[] resultado = new String[]{"-", "-"};
    /**
     * Odds keyed by the integers 1 to 3, matching the JSON keys "1" to "3".
     */
    Hashtable<Integer, Cuota> cuotas = new Hashtable<Integer, Cuota>();
    private List<TV> tv = new ArrayList<TV>(2);
    Hashtable<String, DatosPartido> datosPartido = new Hashtable<String, DatosPartido>();
    String liga;
    String pais_bandera;
    String pais;
    String ligaCode;
    String et;
    String pen;

    /**
     * The empty id "" is what ListaPartidos.getbyId hands back for a miss.
     */
    public Partido() {
        setId("");
    }

    public Partido(JSONObject j) {
        try {
            this.setId(j.getString("id"));
            this.setStarTime(j.getString("starTime"));
            this.setStatus(j);
            this.setN_eAway(j.getString("n_eAway"));
            this.setN_eHome(j.getString("n_eHome"));
            this.liga = j.getString("liga");
            this.setFecha(j.getString("fecha"));

            if (j.has("url_partido"))
                this.setUrl_partido(j.getString("url_partido"));

            this.pais_bandera = j.getString("pais_bandera");
            this.pais = j.getString("pais");
            this.ligaCode = j.getString("ligaCode");
            // Trimmed before the "-" check, so a padded " - " still counts as no score.
            this.current = j.getString("current").trim();
            
            if (!this.current.equals("-")) {
                // Split on "-" and trim each part: "2 - 1" gives "2" and "1"; "2-" splits into one
                // part and leaves the score at "-", "-".
                String[] resultadoAux = this.current.split("-");
                if (resultadoAux.length == 2) {
                    this.resultado[0] = resultadoAux[0].trim();
                    this.resultado[1] = resultadoAux[1].trim();
                }
            }

           	// From here on, a missing key also skips the ids, tiempo, cuotas and tv.
           	this.et = j.getString("et");    
           	this.pen = j.getString("pen");
            

            this.setId_eAway(j.getInt("id_eAway"));
            this.setId_eHome(j.getInt("id_eHome"));
            this.setTiempo(j.getInt("tiempo"));

            this.setCuotas(j.getJSONObject("cuotas"));

            if (j.has("tv"))
                this.setTVs(j.getJSONArray("tv"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches its own exception, so a missing status sets "" without aborting parsing; status is
     * never left null.
     */
    public void setStatus(JSONObject j) {
        try {
            this.status = j.getString("status");
        } catch (JSONException e) {
            status = "";
        }
        if (status == null) {
            status = "";
        }
    }

    private void setCuotas(JSONObject js) {
        // Only keys "1", "2" and "3" are read; an absent key is skipped and a malformed entry is
        // logged and skipped, so entries under "1" and "3" give map keys 1 and 3.
        for (int i = 1; i <= 3; i++) {
            if (js.has(Integer.toString(i))) {
                try {
                    JSONObject jsCuota = js.getJSONObject(Integer
                            .toString(i));
                    Cuota c = new Cuota(jsCuota.getString("cuota"), jsCuota.getString("casa"));
                    this.cuotas.put(i, c);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setTVs(JSONArray j) {
        // Each element is parsed on its own, so one bad entry is skipped while the rest are
        // appended to the existing list.
        for (int i = 0; i < j.length(); i++) {
            try {
                JSONObject jo = j.getJSONObject(i);
                TV otv = new TV(jo.getInt("id"), jo.getString("nombre"));
                this.getTv().add(otv);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies the two score strings, not the array, so later changes to pu.resultado do not reach
     * this match.
     */
    public void update(PartidoUpdate pu) {
        this.setStatus(pu.status);
        this.setTiempo(pu.tiempo);
        this.resultado[0] = pu.resultado[0];
        this.resultado[1] = pu.resultado[1];
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStarTime() {
        return starTime;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    public String getN_eHome() {
        return n_eHome;
    }

    public void setN_eHome(String n_eHome) {
        this.n_eHome = n_eHome;
    }

    public String getN_eAway() {
        return n_eAway;
    }

    public void setN_eAway(String n_eAway) {
        this.n_eAway = n_eAway;
    }

    /**
     * Positions 0 and 1 are the two parts of the score; anything above 1 gives "-".
     */
    public String getResultado(int position) {
        return (position > 1 ? "-" : resultado[position]);
    }

    public int getId_eHome() {
        return id_eHome;
    }

    public void setId_eHome(int id_eHome) {
        this.id_eHome = id_eHome;
    }

    public int getId_eAway() {
        return id_eAway;
    }

    public void setId_eAway(int id_eAway) {
        this.id_eAway = id_eAway;
    }

    public List<TV> getTv() {
        return tv;
    }

    public void setTv(List<TV> tv) {
        this.tv = tv;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public int getTiempo() {
        return tiempo;
    }

    public void setTiempo(int tiempo) {
        this.tiempo = tiempo;
    }

    /**
     * Null becomes "", as in getEt and getPen, since url_partido is only set when the JSON has it.
     */
    public String getUrl_partido() {
        return (url_partido == null ? "" : url_partido);
    }

    public void setUrl_partido(String url_partido) {
        this.url_partido = url_partido;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiga() {
        return this.liga;
    }
    
    public String getEt(){
    	return (this.et==null? "" : this.et);
    }    
   
    public String getPen(){
    	return (this.pen==null? "" : this.pen);
    }                
}
