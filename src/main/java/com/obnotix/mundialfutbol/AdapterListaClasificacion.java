/*
 * Turns a ListaClasificacion of group standings into list rows, treating the flat list position as
 * a group letter plus a rank from 1 to 4 within that group. getView gets the letter from getGrupo,
 * looks up that group's Clasificacion in the map and takes the team at that rank. The first row of
 * each group uses a header layout that also shows the tournament name. Each row's flag is found by
 * a drawable name built from the team id.
 */
package com.obnotix.mundialfutbol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotix.mundialfutbol.entidades.Clasificacion;
import com.obnotix.mundialfutbol.entidades.ClasificacionEquipo;
import com.obnotix.mundialfutbol.entidades.ListaClasificacion;

public class AdapterListaClasificacion extends BaseAdapter{

    private LayoutInflater mInflater;
    private ListaClasificacion lista;

    public AdapterListaClasificacion(Context c, ListaClasificacion _l) {
        mInflater = LayoutInflater.from(c);
        lista = _l;
    }

    @Override
    public int getCount() {
        // getView needs every position below this count to fall within the range getGrupo maps,
        // positions 0 to 31.
        return lista.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        //primero leer el grupo del equipo
        String grupo  = getGrupo(position);
        // Rank inside the group comes from the position's remainder by four, so position 9 gives 9
        // % 4 + 1 = 2, the second team of group C.
        int posicion = (position % 4) +1;
        // The group letter from getGrupo is the key into the standings map.
        Clasificacion c = lista.getLista().get(grupo);
        ClasificacionEquipo ce = c.getbyPosicion(posicion);
        // Header and normal rows use different layouts, so a new view is always inflated
        if(posicion == 1)
            convertView = mInflater.inflate(R.layout.item_clasificacion_cabecera, null);
        else
            convertView = mInflater.inflate(R.layout.item_clasificacion, null);
        // Only the header layout has tvTorneo, so on other rows holder.tvTorneo stays null and the
        // same check guards its setText.
        if(posicion == 1 )
            holder.tvTorneo = (TextView)convertView.findViewById(R.id.tvTorneo);  
        holder.tvPosicion = (TextView) convertView.findViewById(R.id.tvPosicion);
        holder.tvClasEquipo  = (TextView) convertView.findViewById(R.id.tvClasEquipo);
        holder.tvClasHeaderPJ = (TextView) convertView.findViewById(R.id.tvClasHeaderPJ);
        holder.tvClasHeaderPG = (TextView) convertView.findViewById(R.id.tvClasHeaderPG);
        holder.tvClasHeaderPE = (TextView) convertView.findViewById(R.id.tvClasHeaderPE);
        holder.tvClasHeaderPP = (TextView) convertView.findViewById(R.id.tvClasHeaderPP);
        holder.tvClasHeaderPtos = (TextView) convertView.findViewById(R.id.tvClasHeaderPtos);
        holder.ivBanderaEquipo = (ImageView) convertView.findViewById(R.id.ivBanderaEquipo);
        convertView.setTag(holder);            
        if(posicion == 1)
            holder.tvTorneo.setText(ce.getTs_name());
        holder.tvClasEquipo.setText(ce.getNombre());
        holder.tvClasHeaderPJ.setText(Integer.toString(ce.getPj()));
        holder.tvClasHeaderPG.setText(Integer.toString(ce.getPg()));
        holder.tvClasHeaderPE.setText(Integer.toString(ce.getPe()));
        holder.tvClasHeaderPP.setText(Integer.toString(ce.getPp()));
        holder.tvClasHeaderPtos.setText(Integer.toString(ce.getPuntos()));
        holder.tvPosicion.setText(Integer.toString(ce.getPosicion()));
        // Builds a name such as "bandera_escudo_5" for team id 5. getIdentifier returns 0 when no
        // drawable has that name.
        int resourceBandera = convertView.getResources().getIdentifier("bandera_escudo_"+ce.getId(), "drawable", convertView.getContext().getPackageName());	
        holder.ivBanderaEquipo.setImageResource(resourceBandera);
        return convertView;
    }

    /**
     * Holds the row's views; tvTorneo is filled only for header rows.
     */
    static class ViewHolder {
        TextView tvPosicion;
        TextView tvClasEquipo;
        TextView tvClasHeaderPJ, tvClasHeaderPG, tvClasHeaderPE, tvClasHeaderPP, tvClasHeaderPtos;
        TextView tvTorneo;
        ImageView ivBanderaEquipo;

    }

    /**
     * Maps positions in blocks of four to the letters A through H, so positions 0–3 give "A" and
     * 28–31 give "H". Any other position returns id with its initial value.
     */
    private String getGrupo(int position)
    {
        String id = "";
        switch (position)
        {
          case 0: case 1: case 2: case 3: id = "A"; break;
          case 4: case 5: case 6: case 7: id = "B"; break;
          case 8: case 9: case 10: case 11: id = "C"; break;
          case 12: case 13: case 14: case 15: id = "D"; break;
          case 16: case 17: case 18: case 19: id = "E"; break;
          case 20: case 21: case 22: case 23: id = "F"; break;
          case 24: case 25: case 26: case 27: id = "G"; break;
          case 28: case 29: case 30: case 31: id = "H"; break;
        } 
        return id;     
    }

}
