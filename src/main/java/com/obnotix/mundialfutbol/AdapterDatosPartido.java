/*
 * Builds the rows of one match's event list, showing every goal from ListaDatosPartido first and
 * then every card. Positions below the goal count address goals, and later positions address cards
 * offset by that count. getItemViewType and getView share one rule, the team side (local flag)
 * plus whether the row is at position 0, and a row is recycled only within one of those four
 * kinds. getView caches the three row controls in a ViewHolder tag when it inflates a row and
 * refills them on every call.
 */
package com.obnotix.mundialfutbol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotix.mundialfutbol.entidades.Gol;
import com.obnotix.mundialfutbol.entidades.ListaDatosPartido;
import com.obnotix.mundialfutbol.entidades.Tarjeta;

public class AdapterDatosPartido extends BaseAdapter {
    private ListaDatosPartido lista;
    
    private LayoutInflater mInflater;

    public AdapterDatosPartido(Context context, ListaDatosPartido lista) {
        mInflater = LayoutInflater.from(context);
        this.lista=lista;
    }

    public int getCount() {
        // Goals and cards share one index space; e.g. 3 goals and 2 cards give 5 rows, and
        // positions 3 and 4 are cards 0 and 1.
        return lista.getGoles().size() + lista.getTarjetas().size();
    }

    public Object getItem(int position) {
    	
    	if (position < lista.getGoles().size()) {
            return lista.getGoles().get(position);
        }
        else {
            return lista.getTarjetas().get(position - lista.getGoles().size());
        }
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Left or right, with or without the header: a list recycles a row only into a position of
     * the same kind.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * The kind is the side (0 local, 1 visitor) plus 2 for the header row at position 0; e.g. a
     * visiting goal at position 0 gives 1+2=3, and a local card at position 4 gives 0. Anything
     * that is not a Gol is cast to Tarjeta.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        boolean bLocal = o instanceof Gol ? ((Gol) o).local : ((Tarjeta) o).local;
        return (bLocal ? 0 : 1) + (position > 0 ? 0 : 2);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        //Recogemos los goles y las tarjetas
        if (convertView == null) {
        	
            // The side and header layouts are chosen only when a row is inflated. A recycled view
            // keeps the layout it was created with, which getItemViewType makes the right one.
            Boolean bLocal = true;
	        if (position < lista.getGoles().size()) {
	        	Gol g = lista.getGoles().get(position);
	        	bLocal = g.local;
	        }
	        else if (position < getCount()) {
	        	Tarjeta t = lista.getTarjetas().get(position - lista.getGoles().size());
	        	bLocal = t.local;
	        }
	        
        	holder = new ViewHolder();
        	
        	// Only the first row gets the header variant of its side's layout.
        	if (position > 0) {
	        	if (bLocal) {
					convertView = mInflater.inflate(R.layout.list_item_partido_goles_tarjetas_izq, null);
				}
				else {
					convertView = mInflater.inflate(R.layout.list_item_partido_goles_tarjetas_der, null);
				}
			}
			else {
				if (bLocal) {
					convertView = mInflater.inflate(R.layout.list_item_partido_goles_tarjetas_izq_cabecera, null);
				}
				else {
					convertView = mInflater.inflate(R.layout.list_item_partido_goles_tarjetas_der_cabecera, null);
				}
			}
        	
        	//Capturamos los controles de la celda
			holder.tvGolesTarjetasJugador = (TextView) convertView.findViewById(R.id.tvGolesTarjetasJugador);
			holder.tvGolesTarjetasMinutos = (TextView) convertView.findViewById(R.id.tvGolesTarjetasMinutos);
			
			holder.ivGolesTarjetasAccion = (ImageView) convertView.findViewById(R.id.ivGolesTarjetasAccion);
			
			//Asociamos el holder a la celda
			convertView.setTag(holder);
        } else {
            // A reused view carries the holder stored when it was inflated, so its controls need
            // no new lookups.
            holder = (ViewHolder) convertView.getTag();
        }
		
		
		//Ponemos los valores en los controles de la celda
        String name = "";
        String minutos = "";
        // The -1 is kept only when position falls outside both lists.
        int imagen = -1;
        
        if (position < lista.getGoles().size()) {
        	Gol g = lista.getGoles().get(position);
       	 	name = g.name;
       	 	// A positive minute shows as e.g. "67'"; otherwise the goal type text stands in the
       	 	// minute column.
       	 	if (g.time > 0) {
            	minutos = Integer.toString(g.time) + "'";
            }
            else {
            	minutos = g.type;
            }
       	 	imagen = g.getIcon();
       	 	
       	 	if (g.type != null) {
	       	 	// Own goals get " (p.p.)" appended to the scorer's name.
	       	 	if (g.type.equals("Own")) {
	       	 		name = name + " (p.p.)";
	       	 	}
	       	 	// For type "(p)" the name gets " (p)"; with time 0 the minute column would repeat
	       	 	// "(p)", so it is blanked.
	       	 	if (g.type.equals("(p)")) {
	       	 		name = name + " (p)";
	       	 		if (g.time == 0) {
	       	 			minutos = "";
	       	 		}
	       	 	}
       	 	}
        }
        else if (position < getCount()) {
        	Tarjeta t = lista.getTarjetas().get(position - lista.getGoles().size());
       	 	name = t.name;
       	 	// Cards always show their minute with an apostrophe, even 0 as "0'".
       	 	minutos = Integer.toString(t.time) + "'";
       	 	imagen = t.getIcon();
        }     
        
        holder.tvGolesTarjetasJugador.setText(name);
        holder.tvGolesTarjetasMinutos.setText(minutos);
        holder.ivGolesTarjetasAccion.setImageResource(imagen);
         
        
        return convertView;
    }

    /**
     * Holds the controls found once per inflated row, so recycled rows skip findViewById.
     */
    static class ViewHolder {
    	TextView tvGolesTarjetasJugador;
    	TextView tvGolesTarjetasMinutos;
    	ImageView ivGolesTarjetasAccion;
    }
    
}
