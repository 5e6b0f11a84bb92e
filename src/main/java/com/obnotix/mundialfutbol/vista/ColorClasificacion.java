/*
 * Maps a standings position to color ids, with an accent color for the row's line and a lighter
 * one for its background. There are three position tables. Primera marks 1–4, 5–6 and 18–20;
 * Segunda marks 1–2, 3–6 and 19–22; League marks only 1–2. Any other position, including 0 or
 * negatives, falls back to blue for the line and grey for the item. The public entry points ignore
 * league and always use the Primera table.
 */
package com.obnotix.mundialfutbol.vista;

import com.obnotix.mundialfutbol.R;

public class ColorClasificacion {
    /**
     * The result depends on posicion alone, through the Primera table.
     */
    public static int getColorLinea(int posicion,String league){
        return getColorLineaByPosicionPrimera(posicion);
    }


    /**
     * Like getColorLinea, league is ignored: getColorItem(5, anything) returns naranja_faebce.
     */
    public static int getColorItem(int posicion,String league){
        return getColorItemByPosicionPrimera(posicion);
    }

    /**
     * Positions 7–18 keep the blue default, and 21 and 22 are red, unlike in Primera.
     */
    public static int getColorLineaByPosicionSegunda(int posicion){
        int ret = R.color.azul_3a93bb;
        switch (posicion){
            case  1:
            case  2:
                ret = R.color.verde_9dbb12;
                break;
            case  3:
            case  4:
            case  5:
            case  6:
                ret = R.color.naranja_f5b800;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
                ret = R.color.rojo_da350f;
                break;
        }
        return ret;
    }
    /**
     * Only positions 1 and 2 change; all others stay blue.
     */
    public static int getColorLineaByPosicionLeague(int posicion){
        int ret = R.color.azul_3a93bb;
        switch (posicion){
            case  1:
            case  2:
                ret = R.color.verde_9dbb12;
                break;
        }
        return ret;
    }

    /**
     * Position 17 stays blue, while 18 turns red.
     */
    public static int getColorLineaByPosicionPrimera(int posicion){
        int ret = R.color.azul_3a93bb;
        switch (posicion){
            case  1:
            case  2:
            case  3:
            case  4:
                ret = R.color.verde_9dbb12;
                break;
            case  5:
            case  6:
                ret = R.color.naranja_f5b800;
                break;
            case 18:
            case 19:
            case 20:
                ret = R.color.rojo_da350f;
                break;
        }
        return ret;
    }

    /**
     * Matches getColorLineaByPosicionPrimera case for case, with lighter ids: green, orange, red
     * or the grey default.
     */
    public static int getColorItemByPosicionPrimera(int posicion){
        int ret = R.color.gris_f9f9f9;

        switch (posicion){
            case  1:
            case  2:
            case  3:
            case  4:
                ret = R.color.verde_e2eac4;
                break;
            case  5:
            case  6:
                ret = R.color.naranja_faebce;
                break;
            case 18:
            case 19:
            case 20:
                ret = R.color.rojo_f8dad8;
                break;
        }
        return ret;
    }

    /**
     * Matches getColorLineaByPosicionSegunda case for case, so 19–22 give rojo_f8dad8.
     */
    public static int getColorItemByPosicionSegunda(int posicion){
        int ret = R.color.gris_f9f9f9;
        switch (posicion){
            case  1:
            case  2:
                ret = R.color.verde_e2eac4;
                break;
            case  3:
            case  4:
            case  5:
            case  6:
                ret = R.color.naranja_faebce;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
                ret = R.color.rojo_f8dad8;
                break;
        }
        return ret;
    }

    /**
     * Only positions 1 and 2 turn green; everything else is grey.
     */
    public static int getColorItemByPosicionLeague(int posicion){
        int ret = R.color.gris_f9f9f9;
        switch (posicion){
            case  1:
            case  2:
                ret = R.color.verde_e2eac4;
                break;
        }
        return ret;
    }
}
