/*
 * Holds one odds entry, the cuota and casa strings, as Partido.setCuotas builds it from JSON.
 */
package com.obnotix.mundialfutbol.entidades;

public class Cuota{

    public String cuota, casa;

    public Cuota(String _cuota, String _casa) {
        this.cuota = _cuota;
        this.casa = _casa;
    }
}
