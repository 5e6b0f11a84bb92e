/*
 * Picks background color ids from whether a status is in StatusPartidos.LIVE_STATUS or FIN_STATUS.
 * The live check comes first, so a status found in both gets yellow, and a status in neither stays
 * grey.
 */
package com.obnotix.mundialfutbol.vista;

import com.obnotix.mundialfutbol.R;
import com.obnotix.mundialfutbol.utils.StatusPartidos;

public class ColorFondo {

    public static int getColorResultado(String status){
        int ret = R.color.gris_d5d5d5;
        if (StatusPartidos.LIVE_STATUS.contains(status))
            ret = R.color.amarillo_ffd356;
        else if (StatusPartidos.FIN_STATUS.contains(status))
            ret = R.color.rojo_ba6e6d;
        return ret;
    }

    /**
     * Same rule as getColorResultado, with a different grey and red.
     */
    public static int getColorStatus(String status){
        int ret = R.color.gris_acacac;
        if (StatusPartidos.LIVE_STATUS.contains(status))
            ret = R.color.amarillo_ffd356;
        else if (StatusPartidos.FIN_STATUS.contains(status))
            ret = R.color.rojo_a36b6b;
        return ret;
    }

}
