/*
 * Maps a match's status and favourite flag to color resource ids for the parts of a calendar row.
 * Only the exact string "finished" counts as finished; any other status is treated as not
 * finished. A null status throws on equals, and a null favorito throws when it is unboxed.
 */
package com.obnotix.mundialfutbol.vista;

import com.obnotix.mundialfutbol.R;

public class ColorCalendario {
    /**
     * A finished match gets red whether or not it is a favourite, so favorito is read only for
     * unfinished matches.
     */
    public static int getColorlyEstado(String status ,Boolean favorito){
        int ret = R.color.gris_666666;
        if (status.equals("finished")){
            ret = R.color.rojo_a36b6b;
        }else{
            if (favorito)
                ret = R.color.amarillo_a9a391;
        }
        return ret;
    }
    /**
     * A non-favourite stays grey whatever its status; status is examined only for favourites.
     */
    public static int getColorlyHora(String status,Boolean favorito){
        int ret = R.color.gris_e4e4e4;
        if (favorito){
            if (status.equals("finished"))
                ret = R.color.rojo_f3dcdc;
            else
                ret = R.color.amarillo_e0d8c0;
        }
        return ret;
    }

    /**
     * Non-favourites stay white, and a favourite turns red once finished.
     */
    public static int getColorlyEquipos(String status,Boolean favorito){
        int ret = R.color.blanco;
        if (favorito){
            if (status.equals("finished"))
                ret = R.color.rojo_f3dcdc;
            else {
                ret = R.color.amarillo_faf2d7;
            }

        }
        return ret;
    }
    /**
     * Returns the same id as getColorlyEquipos for every input.
     */
    public static int getColorlyCompartir(String status,Boolean favorito){
        int ret = R.color.blanco;
        if (favorito){
            if (status.equals("finished"))
                ret = R.color.rojo_f3dcdc;
            else {
                ret = R.color.amarillo_faf2d7;
            }

        }
        return ret;
    }

    /**
     * Follows the same branching as getColorlyEstado, with its own grey and yellow.
     */
    public static int getColorlyResultado(String status,Boolean favorito){
        int ret = R.color.gris_e4e4e4;
        if (status.equals("finished"))
            ret = R.color.rojo_a36b6b;
        else{
            if (favorito)
                ret = R.color.amarillo_d6d0b9;
        }
        return ret;
    }

    /**
     * A non-favourite gets the light grey background; a favourite gets red when finished and
     * yellow otherwise.
     */
    public static int getColorlyInfo(String status,Boolean favorito){
        int ret = R.color.gris_f2f2f2;
        if (favorito){
            if (status.equals("finished"))
                ret = R.color.rojo_f3dcdc;
            else{
                ret = R.color.amarillo_e9e2c9;
            }

        }
        return ret;
    }
}
