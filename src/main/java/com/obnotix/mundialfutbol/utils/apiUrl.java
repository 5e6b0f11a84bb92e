/*
 * Builds request URLs for a live-scores web API. A map of base endpoints is filled lazily by init,
 * and each getter appends path segments, the default time zone's UTC offset and the "json" suffix.
 * The constructor computes the offset once, and every getter reads it. get also overwrites the
 * shared jornada field, so it keeps the last value passed in.
 */
package com.obnotix.mundialfutbol.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class apiUrl {
    public final String tipo = "json";
    public HashMap<String,  String> url = new HashMap<String, String>();
    public String jornada = "0";
    public String offset = "+0100";

    public apiUrl(){
        init();
        // Raw offset of the default time zone, formatted as +HHMM / -HHMM
        TimeZone zone = TimeZone.getDefault();
        // Integer division drops minutes: a zone at UTC+5:30 gives 19800000 / 3600000 = 5, times
        // 100 = 500, so "+0500".
        int offset = zone.getRawOffset() / (60 * 60 * 1000) * 100;
        // If formatting throws, offset keeps its initial value "+0100".
        try {
            // Pads to four digits: 0 becomes "0000" and 100 becomes "0100", while 1000 stays "1000".
            this.offset = String.format(Locale.US, "%04d", Math.abs(offset));
            // The sign is added after padding, so -500 becomes "0500" and then "-0500" rather than
            // "-500".
            this.offset = offset < 0 ? "-"+this.offset : "+"+this.offset;
        }catch (Exception e){
        }
    }

    public void init(){
        // Fills the map only while it is empty, so the calls from every getter do no further work
        // after the first.
        if (url.size()  == 0 ){
            url.put("mundial", "http://www.livescores.example/api/mundial/");
            url.put("clasificacion", "http://www.livescores.example/api/clasificacion/mundial");
            url.put("grupo", "http://www.livescores.example/api/grupomundial/");
            url.put("calendario", "http://www.livescores.example/api/calendario/mundial");
            url.put("fasefinal", "http://www.livescores.example/api/fasefinal/mundial");
            url.put("equipo", "http://www.livescores.example/api/equipo/mundial");
            url.put("partido", "http://www.livescores.example/api/partido/mundial");

        }
    }

    public void setJornada(String j){
        jornada = j;
    }

    /**
     * The parameter tipo shadows the field, so this.tipo is the "json" suffix. An unknown key
     * returns "". For example, get("grupo", "3") with offset +0100 gives
     * ".../grupomundial/3/+0100/json".
     */
    public String get(String tipo,String j){
        this.init();
        String res = "";
        this.jornada = j;
        if (url.containsKey(tipo)){
            res = url.get(tipo) + this.jornada + "/" + this.offset + "/" + this.tipo;
        }
        return res;
    }

    public String getFecha(String fecha){
        this.init();
        return url.get("mundial") + fecha + "/" + this.offset + "/" + this.tipo;
    }

    public String getGrupo(String league){
        this.init();
        // For example, getGrupo("a") gives ".../grupomundial/-futbol-mundial-a/0/+0100/json".
        return url.get("grupo") + "-futbol-mundial-" + league + "/0/" + this.offset + "/" + this.tipo;
    }


    public String getClasificacion(){
        this.init();
        // Unlike the other getters, this one adds no offset segment.
        return url.get("clasificacion") + "/" + this.tipo;
    }


    public String getCalendario(){
        this.init();
        return url.get("calendario") + "/" + this.offset +  "/" + this.tipo;
    }


    public String getFaseFinal(){
        this.init();
        return url.get("fasefinal") + "/" + this.offset +  "/" + this.tipo;
    }

    public String getEquipo(int id){
        this.init();
        // With id 7 and offset +0100 this gives ".../equipo/mundial/7/+0100/json".
        return url.get("equipo") + "/" + id +  "/" +  this.offset +  "/" + this.tipo;
    }

    /**
     * Goals and cards of one match.
     */
    public String getDatosPartido(String id){
        this.init();
        return url.get("partido") + "/" + id +  "/" +  this.offset +  "/" + this.tipo;
    }

}
