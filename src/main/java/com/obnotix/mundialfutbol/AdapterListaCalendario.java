/*
 * Renders a match calendar from ListaCalendario while skipping its first 48 entries: getCount
 * reports the size minus 48, and getView reads entry position + 48. Each call inflates a fresh
 * view, choosing a phase-title layout at fixed entry indexes, a header layout for divider entries
 * and a plain row otherwise. The row is then filled with the match data and titled. It also gets a
 * thicker bottom divider where the date changes, and its colours come from ColorCalendario
 * according to status and to whether either team is the favourite passed to the constructor.
 * getItem and getItemId carry no data.
 */
package com.obnotix.mundialfutbol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotix.mundialfutbol.entidades.ListaCalendario;
import com.obnotix.mundialfutbol.entidades.PartidoCalendario;
import com.obnotix.mundialfutbol.vista.ColorCalendario;

public class AdapterListaCalendario extends BaseAdapter {
    private ListaCalendario lista;
    /**
     * Team id compared against both sides of each match to choose the favourite colours.
     */
    private int equipo_favorito;
    
    private LayoutInflater mInflater;

    public AdapterListaCalendario(Context context, ListaCalendario lista, int equipo_favorito) {
        mInflater = LayoutInflater.from(context);
        this.lista=lista;
        this.equipo_favorito=equipo_favorito;
    }

    public int getCount() {
    	// The count is negative if the list holds fewer than 48 entries.
    	return lista.size() - 48;
    }

    public Object getItem(int position) {
    	// Returns null for every position; rows are built only from the calendar list inside
    	// getView.
    	return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View vista;
        
        // Adapter position 0 maps to entry 48, so position 8 reads entry 56.
        int index = position + 48;
		PartidoCalendario p = lista.get().get(index);
    	Boolean bDivisor = lista.esDivisor(index);
    	
        // Entries at these indexes get the phase-title layout even when they are also dividers.
        switch(index) {
        	case 0:
        	case 48:
        	case 56:
        	case 60:
        	case 63:
        		vista = mInflater.inflate(R.layout.item_calendario_titulofase, null);
        		break;
        		
        	default:
    	    	if (bDivisor) {
    	    		vista = mInflater.inflate(R.layout.item_calendario_cabecera, null);	    		
    			}
    	    	else {
    	    		vista = mInflater.inflate(R.layout.item_calendario, null);
    			}
    	    	break;
        }
    	
        holder.lyEstado = (LinearLayout) vista.findViewById(R.id.lyEstado);
        holder.lyHora = (LinearLayout) vista.findViewById(R.id.lyHora);
        holder.lyEquipos = (LinearLayout) vista.findViewById(R.id.lyEquipos);
        holder.lyCompartir = (LinearLayout) vista.findViewById(R.id.lyCompartir);
        holder.lyResultado = (LinearLayout) vista.findViewById(R.id.lyResultado);
        holder.lyInfo = (LinearLayout) vista.findViewById(R.id.lyInfo);
        holder.llDivisorBajo = (LinearLayout) vista.findViewById(R.id.llDivisorBajo);
        holder.llItemCalendario = (LinearLayout) vista.findViewById(R.id.llItemCalendario);
        
        holder.tvFecha = (TextView) vista.findViewById(R.id.tvFecha);
        holder.tvHora = (TextView) vista.findViewById(R.id.tvHora);
        holder.tvEquipoLocal = (TextView) vista.findViewById(R.id.tvEquipoLocal);
        holder.tvEquipoVisitante = (TextView) vista.findViewById(R.id.tvEquipoVisitante);
        holder.tvGolesLocal = (TextView) vista.findViewById(R.id.tvGolesLocal);
        holder.tvGolesVisitante = (TextView) vista.findViewById(R.id.tvGolesVisitante);
        holder.tvEstadio = (TextView) vista.findViewById(R.id.tvEstadio);
        holder.tvGrupo = (TextView) vista.findViewById(R.id.tvGrupo);
        
        holder.ivBanderaLocal = (ImageView) vista.findViewById(R.id.ivBanderaLocal);
        holder.ivBanderaVisitante = (ImageView) vista.findViewById(R.id.ivBanderaVisitante);
        
        holder.tvTorneo = (TextView) vista.findViewById(R.id.tvTorneo);
        
		//Asociamos el holder a la celda
		vista.setTag(holder);
				
		//Rellenamos los controles de la celda
		holder.tvFecha.setText(p.fecha);
		holder.tvHora.setText(p.starTime);
		holder.tvEquipoLocal.setText(p.n_eHome);
		holder.tvEquipoVisitante.setText(p.n_eAway);
		holder.tvEstadio.setText(p.nombre_estadio);
		holder.tvGrupo.setText(p.ligaName);
		
        //Resultado goles
		holder.tvGolesLocal.setText(p.getResultado(0));
		holder.tvGolesVisitante.setText(p.getResultado(1));
		
		//Cabecera
		if (bDivisor) {
        	// Divider rows are titled "HOY", and the switch below replaces that title at the
        	// phase-title indexes.
        	holder.tvTorneo.setText("HOY");            	
		}
		
        // Maps the entry index to a phase name, e.g. 56 gives "Cuartos de Final" and 63 gives
        // "Final".
        switch(index) {
        	case 0:
        		holder.tvTorneo.setText("Fase de Grupos");
        		break;

        	case 48:
        		holder.tvTorneo.setText("Octavos de Final");
        		break;
        		
        	case 56:
        		holder.tvTorneo.setText("Cuartos de Final");
        		break;
        		
        	case 60:
        		holder.tvTorneo.setText("Semifinales");
        		break;
        	
        	case 63:
        		holder.tvTorneo.setText("Final");
        		break;
        	
    	    default:    	    	
    	    	break;
        }
        
		// The bottom divider is 6 pixels tall where esDivisorFecha marks a date boundary and 1
		// pixel otherwise. The params are changed in place before the new view is first laid out.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.llDivisorBajo.getLayoutParams();
		Boolean bFecha = lista.esDivisorFecha(index);
		params.height= (bFecha ? 6 : 1);
		
        Boolean bFavoritos = false;
        // A match counts as a favourite when either team id equals equipo_favorito.
        if (p.id_local == equipo_favorito || p.id_visitante == equipo_favorito) {
        	bFavoritos = true;
		}
        String status = p.status;
        holder.lyEstado.setBackgroundResource(ColorCalendario.getColorlyEstado(status, bFavoritos));
		holder.lyHora.setBackgroundResource(ColorCalendario.getColorlyHora(status, bFavoritos));
		holder.lyEquipos.setBackgroundResource(ColorCalendario.getColorlyEquipos(status, bFavoritos));
		holder.lyCompartir.setBackgroundResource(ColorCalendario.getColorlyCompartir(status, bFavoritos));
		holder.lyResultado.setBackgroundResource(ColorCalendario.getColorlyResultado(status, bFavoritos));
		holder.lyInfo.setBackgroundResource(ColorCalendario.getColorlyInfo(status, bFavoritos));
		
		// If loading a flag runs out of memory, the error is swallowed and the row is returned
		// without that flag.
		try {
        	int identifier = vista.getResources().getIdentifier("bandera_escudo_" + p.id_local, "drawable", vista.getContext().getPackageName());        	
	        holder.ivBanderaLocal.setImageResource(identifier);
	        
	        identifier = vista.getResources().getIdentifier("bandera_escudo_" + p.id_visitante, "drawable", vista.getContext().getPackageName());
	        holder.ivBanderaVisitante.setImageResource(identifier);
		} catch (OutOfMemoryError e) {
			 
		}
		
        
        return vista;
    }

    /**
     * A new holder is created for every row and stored as the view's tag.
     */
    static class ViewHolder {
    	LinearLayout lyEstado;
    	LinearLayout lyHora;
    	LinearLayout lyEquipos;
    	LinearLayout lyCompartir;
    	LinearLayout lyResultado;
    	LinearLayout lyInfo;
    	LinearLayout llDivisorBajo;
    	LinearLayout llItemCalendario;
    	
    	TextView tvFecha;
    	TextView tvHora;
    	ImageView ivBanderaLocal;
    	TextView tvEquipoLocal;    	
    	TextView tvGolesLocal;
    	TextView tvGolesVisitante;    	
    	TextView tvEquipoVisitante;
    	ImageView ivBanderaVisitante;
    	
    	TextView tvTorneo;
    	TextView tvEstadio;
    	TextView tvGrupo;
    }
}
