/*
 * Builds one list that combines a league's matches and its standings. Positions below
 * liga.lista.size() render Partido rows from liga.lista, and later positions render
 * ClasificacionEquipo rows from liga.clasificacion, offset by the match count. Every getView call
 * inflates a new view and never reads convertView, so each row is filled from scratch with nothing
 * left over from another position. Match rows take colours from ColorFondo by status and get
 * listeners for the match, its detail data and sharing; league-divider rows also get a listener
 * built from getGrupo. Standing rows number teams 1–4 within each block of four and colour them
 * through ColorClasificacion.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotix.mundialfutbol.entidades.ClasificacionEquipo;
import com.obnotix.mundialfutbol.entidades.LigaData;
import com.obnotix.mundialfutbol.entidades.Partido;
import com.obnotix.mundialfutbol.entidades.TV;
import com.obnotix.mundialfutbol.utils.StatusPartidos;
import com.obnotix.mundialfutbol.vista.ColorClasificacion;
import com.obnotix.mundialfutbol.vista.ColorFondo;

import java.util.Iterator;

public class AdapterLigaData extends BaseAdapter {
    private LigaData liga;
    private LayoutInflater mInflater;

    public AdapterLigaData(Context context, LigaData liga) {
        mInflater = LayoutInflater.from(context);
        this.liga=liga;
    }

    public int getCount() {
    	// Matches come first and standings after; e.g. 10 matches and 8 teams give 18 rows, and
    	// position 12 is standings entry 2.
    	return liga.lista.size() + liga.clasificacion.size();
    }

    public Object getItem(int position) {
    	       
        if (position < liga.lista.size()) {
            return liga.lista.get(position);
        }
        else {
        	return liga.clasificacion.get(position - liga.lista.size());
        }
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({ "DefaultLocale", "NewApi" })
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View vista;
		
        // In the match branch a new view and holder are built on every call.
        if (position < liga.lista.size()) {

        		Partido p = liga.lista.get(position);
	        	// Divider rows use a layout that also carries the date and tournament heading
	        	// filled in further down.
	        	Boolean bDivisor = liga.lista.esDivisor(position);
	        	
	        	holder = new ViewHolder();
	        	
	        	if (bDivisor) {
	        		vista = mInflater.inflate(R.layout.item_partido_divisor_ligas, null);
				}
				else {
					vista = mInflater.inflate(R.layout.item_partido, null);
				}
				
	        	//Capturamos los controles de la celda
	        	holder.lyItemPartido = (LinearLayout) vista.findViewById(R.id.lyItemPartido);
				
	        	holder.lyEstado = (LinearLayout) vista.findViewById(R.id.lyEstado);
				holder.lyResultado = (LinearLayout) vista.findViewById(R.id.lyResultado);
	        	holder.ryResultado = (RelativeLayout) vista.findViewById(R.id.rlResultado);
				holder.lyHora = (LinearLayout) vista.findViewById(R.id.lyHora);
				
				holder.tvFecha = (TextView)vista.findViewById(R.id.tvFecha);
				
				holder.tvHora = (TextView) vista.findViewById(R.id.tvHora);
				holder.tvEstado = (TextView) vista.findViewById(R.id.tvEstado);
				
				holder.ivBanderaLocal = (ImageView) vista.findViewById(R.id.ivBanderaLocal);
				holder.ivBanderaVisitante = (ImageView) vista.findViewById(R.id.ivBanderaVisitante);
				
				holder.tvEquipoLocal = (TextView) vista.findViewById(R.id.tvEquipoLocal);
				holder.tvEquipoVisitante = (TextView) vista.findViewById(R.id.tvEquipoVisitante);
				
	        	holder.ivTele1 = (ImageView)vista.findViewById(R.id.ivTele1);
	        	holder.ivTele2 = (ImageView)vista.findViewById(R.id.ivTele2);
	        	
				holder. tvMinutos = (TextView) vista.findViewById(R.id.tvMinutos);
				holder.tvGolesLocal = (TextView) vista.findViewById(R.id.tvGolesLocal);
				holder.tvGolesVisitante = (TextView) vista.findViewById(R.id.tvGolesVisitante);
				holder.ivBanderaPais = (ImageView) vista.findViewById(R.id.ivBanderaPais);
				
				holder.tvTorneo = (TextView) vista.findViewById(R.id.tvTorneo);
				
				holder.ivCompartir = (ImageView)vista.findViewById(R.id.ivCompartir);
				
	        	//Controles prorroga y penaltis
				holder.lyProPen = (LinearLayout)vista.findViewById(R.id.lyProPen);
	    		holder.tvProrrogaResultado = (TextView)vista.findViewById(R.id.tvProrrogaResultado);
	    		holder.tvPenaltisResultado = (TextView)vista.findViewById(R.id.tvPenaltisResultado);

	    		//Control que contiene los goles y tarjetas
	    		holder.lyGolesTarjetas = (LinearLayout)vista.findViewById(R.id.lyGolesTarjetas);
				
	    		//Cabecera del divisor de ligas
	    		holder.rlDivisorLigas= (RelativeLayout)vista.findViewById(R.id.rlDivisorLigas);
	    		
				//Asociamos el holder a la celda
				vista.setTag(holder);
				
				//Rellenamos los controles de la celda
				holder.tvHora.setText(p.getStarTime());
				
				// The status text drives the colours of the status block and of all three result
				// areas.
				holder.tvEstado.setText(p.getStatus());
				holder.lyEstado.setBackgroundResource(ColorFondo.getColorStatus(p.getStatus()));
				holder.lyResultado.setBackgroundResource(ColorFondo.getColorResultado(p.getStatus()));
				holder.ryResultado.setBackgroundResource(ColorFondo.getColorResultado(p.getStatus()));
				holder.tvMinutos.setBackgroundResource(ColorFondo.getColorResultado(p.getStatus()));
				
				holder.tvEquipoLocal.setText(p.getN_eHome());
				holder.tvEquipoVisitante.setText(p.getN_eAway());

	    		holder.tvGolesLocal.setText(p.getResultado(0));
	    		holder.tvGolesVisitante.setText(p.getResultado(1));

	        	// Flag drawables are looked up by name from the team id, e.g. id 12 gives
	        	// "bandera_escudo_12"; getIdentifier returns 0 when no drawable has that name.
	        	int identifier = vista.getResources().getIdentifier("bandera_escudo_" + p.getId_eHome(), "drawable", vista.getContext().getPackageName());        	
	        	holder.ivBanderaLocal.setImageResource(identifier);
	        	identifier = vista.getResources().getIdentifier("bandera_escudo_" + p.getId_eAway(), "drawable", vista.getContext().getPackageName());
	        	holder.ivBanderaVisitante.setImageResource(identifier);
	        	
	            // The first TV entry goes to ivTele1 and every later one to ivTele2, so with three
	            // channels the third overwrites the second.
	            int num = 1;
	            Iterator<TV> it = p.getTv().listIterator();
	            while(it.hasNext()) {
	            	TV t = it.next();
	            	ImageView iv;
	            	
	            	if (num == 1) {
	            		iv = holder.ivTele1;
	            	}
	            	else {
	            		iv = holder.ivTele2;
	            	}
	            	
	        		int tele = vista.getResources().getIdentifier("tv" + t.getId(), "drawable", vista.getContext().getPackageName());
	            	iv.setImageResource(tele);
	            	num ++;
	            }
	            
	            // lyProPen is shown when either the extra-time or the penalty text is non-empty.
	            // Because the view is new on each call, it never has to be hidden again.
	            if (p.getEt().length() > 0) {
	            	holder.lyProPen.setVisibility(LinearLayout.VISIBLE);
	            	holder.tvProrrogaResultado.setText(p.getEt());
	            }
	            
	            if (p.getPen().length() > 0) {
	            	holder.lyProPen.setVisibility(LinearLayout.VISIBLE);
	            	
	            	holder.tvPenaltisResultado.setText(p.getPen());
	            }
				
	            
	            //Si es un divisor
	            if (bDivisor) {
	            	holder.tvFecha.setText(p.getFecha());
	            	holder.tvTorneo.setText(p.getLiga());
	            	// The divider's listener gets the group key taken from the last letter of the
	            	// league name, which may be null.
	            	holder.rlDivisorLigas.setOnClickListener(new DivisorLigaOnClickListener(getGrupo(p.getLiga())));
	            }
	            
				//Partido en Vivo
				if (StatusPartidos.isLive(p.getStatus())) {
					holder.tvMinutos.setBackgroundResource(R.color.amarillo_C58D00);				
					holder.tvMinutos.setText(Integer.toString(p.getTiempo()) + "'");
				}
				
				
				// With a match URL, the whole row gets the URL listener and only the hour block
				// gets the data listener aimed at lyGolesTarjetas. Without one, the whole row gets
				// the data listener. getUrl_partido must not return null here.
				if (!p.getUrl_partido().equals("")) {
					holder.lyItemPartido.setOnClickListener(new PartidoOnClickListener(p.getUrl_partido()));
					holder.lyHora.setOnClickListener(new PartidoDataOnClickListener(p.getId(), holder.lyGolesTarjetas));
				}
				else {
					holder.lyItemPartido.setOnClickListener(new PartidoDataOnClickListener(p.getId(), holder.lyGolesTarjetas));
				}
				
				//Botón Compartir
				holder.ivCompartir.setOnClickListener(new CompartirOnClickListener(p));    

				return vista;
        } else {
        	holder = new ViewHolder();
        	// In the standings branch the entry index is the position minus the match count.
        	ClasificacionEquipo p = liga.clasificacion.get(position - liga.lista.size());
        	
        	// posicion_pintar maps the stored position to 1–4 within its block of four: 0 gives 4,
        	// 5 gives 1, 6 gives 2, and 8 gives 0, which becomes 4.
        	int posicion = p.getPosicion() ;
        	int posicion_pintar = posicion;
        	if (posicion_pintar == 0) {
        		posicion_pintar = 4;
        	}
        	else {
        		posicion_pintar = p.getPosicion() % 4;
        	}
        	if (posicion_pintar == 0) {
        		posicion_pintar = 4;
        	}
 
			// A 1 marks the first team of a block, which gets the header layout and the
			// "Clasficación" title with the tournament name.
			if (posicion_pintar == 1) {
        		vista = mInflater.inflate(R.layout.item_clasificacion_cabecera, null);
			}
			else {
				vista = mInflater.inflate(R.layout.item_clasificacion, null);
			}
        	
        	holder.lyClasEstado = (LinearLayout)vista.findViewById(R.id.lyClasEstado);
        	holder.tvPosicion = (TextView)vista.findViewById(R.id.tvPosicion);
        	holder.ivBanderaEquipo = (ImageView) vista.findViewById(R.id.ivBanderaEquipo);
        	
        	holder.tvClasEquipo = (TextView)vista.findViewById(R.id.tvClasEquipo);
        	holder.tvClasHeaderPJ = (TextView)vista.findViewById(R.id.tvClasHeaderPJ);
        	holder.tvClasHeaderPG = (TextView)vista.findViewById(R.id.tvClasHeaderPG);
        	holder.tvClasHeaderPE = (TextView)vista.findViewById(R.id.tvClasHeaderPE);
        	holder.tvClasHeaderPP = (TextView)vista.findViewById(R.id.tvClasHeaderPP);
        	holder.tvClasHeaderPtos = (TextView)vista.findViewById(R.id.tvClasHeaderPtos);
        	holder.lyItemClasificacion = (RelativeLayout) vista.findViewById(R.id.lyItemClasificacion);
        	holder.tvTorneo = (TextView)vista.findViewById(R.id.tvTorneo);  
        	
			//Asociamos el holder a la celda
			vista.setTag(holder);
			
			holder.tvPosicion.setText(Integer.toString(posicion_pintar));
        	int identifier = vista.getResources().getIdentifier("bandera_escudo_" + p.getId(), "drawable", vista.getContext().getPackageName());        	
        	holder.ivBanderaEquipo.setImageResource(identifier);        	
        	if (posicion_pintar == 1) {
        		holder.tvTorneo.setText("Clasficación " + p.getTs_name());
			}
			
        	holder.tvClasEquipo.setText(p.getNombre());
        	holder.tvClasHeaderPJ.setText(Integer.toString(p.getPj()));
        	holder.tvClasHeaderPG.setText(Integer.toString(p.getPg()));
        	holder.tvClasHeaderPE.setText(Integer.toString(p.getPe()));
        	holder.tvClasHeaderPP.setText(Integer.toString(p.getPp()));
        	holder.tvClasHeaderPtos.setText(Integer.toString(p.getPuntos()));
        	
			// Row and side-line colours depend on the 1–4 place and on liga.torneo.
			holder.lyItemClasificacion.setBackgroundResource(ColorClasificacion.getColorItem(posicion_pintar, liga.torneo));
			holder.lyClasEstado.setBackgroundResource(ColorClasificacion.getColorLinea(posicion_pintar, liga.torneo));

            return vista;
        }
    }

    /**
     * One holder type serves both row kinds; each branch fills only the fields its own layout
     * provides.
     */
    static class ViewHolder {
    	LinearLayout lyItemPartido;

    	LinearLayout lyEstado;
    	LinearLayout lyResultado;
    	RelativeLayout ryResultado;
    	LinearLayout lyHora;
    	
    	TextView tvFecha;
    	
    	TextView tvHora;
    	TextView tvEstado;
    	
    	ImageView ivBanderaLocal;
    	ImageView ivBanderaVisitante;
    	
    	TextView  tvEquipoLocal;
    	TextView  tvEquipoVisitante;
    	
    	ImageView ivTele1;
    	ImageView ivTele2;
    	
    	TextView  tvMinutos;
    	TextView  tvGolesLocal;
    	TextView  tvGolesVisitante;
    	ImageView ivBanderaPais;
    	
    	TextView  tvTorneo;
    	
    	ImageView ivCompartir;
    	
    	//Controles prorroga y penaltis
    	LinearLayout lyProPen;
    	TextView  tvProrrogaResultado;
    	TextView  tvPenaltisResultado;
    	
    	//Control que contiene los goles y tarjetas
    	LinearLayout lyGolesTarjetas;
    	
		//Cabecera del divisor de ligas
		RelativeLayout rlDivisorLigas;
		
		//Clasificación
    	LinearLayout lyClasEstado;
    	TextView  tvPosicion;
		ImageView ivBanderaEquipo;	
		TextView tvClasEquipo;
		TextView tvClasHeaderPJ;
		TextView tvClasHeaderPG;
		TextView tvClasHeaderPE;
		TextView tvClasHeaderPP;
		TextView tvClasHeaderPtos;
		RelativeLayout lyItemClasificacion;
    }
    
  	//Devuelve el grupo del equipo en base al nombre de la liga
  	private String getGrupo(String liga) {
  		// Takes the last character of the league name and maps A–H to "grupoa"–"grupoh"; any other
  		// character gives null. An empty name throws StringIndexOutOfBoundsException.
  		String grupo = liga.substring(liga.length() - 1);

  		if (grupo.equals("A")) {
  			return "grupoa";
  		}
  		else if (grupo.equals("B")) {
  			return "grupob";		
		}
  		else if (grupo.equals("C")) {
  			return "grupoc";			
		}
  		else if (grupo.equals("D")) {
  			return "grupod";		
		}
  		else if (grupo.equals("E")) {
  			return "grupoe";		
		}
  		else if (grupo.equals("F")) {
  			return "grupof";		
		}
  		else if (grupo.equals("G")) {
  			return "grupog";		
		}
  		else if (grupo.equals("H")) {
  			return "grupoh";		
		}
  		else {
			return null;
		}		
	}
}
