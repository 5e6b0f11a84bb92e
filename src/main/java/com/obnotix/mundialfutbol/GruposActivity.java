/*
 * Shows the matches of one tournament group in a list and keeps them current while the screen is
 * open. onCreate picks the group from the "grupo" extra, or else from the favourite team's code,
 * loads it with ProgressTaskCargaGrupo and marks the matching tab. A PartidoUpdater is given a
 * Runnable that, when a connection exists, runs a ProgressTaskUpdatePartidosGrupos against a fixed
 * feed address; it is stopped in onDestroy. procesarUpdate applies a ListaUpdates set through
 * setListaUpdate. It uses the static htPartidoPosicionView map, from match id to list position, to
 * patch only the affected rows and Partido objects.
 */
package com.obnotix.mundialfutbol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obnotix.mundialfutbol.entidades.LigaData;
import com.obnotix.mundialfutbol.entidades.ListaUpdates;
import com.obnotix.mundialfutbol.entidades.Partido;
import com.obnotix.mundialfutbol.utils.DetectConnection;
import com.obnotix.mundialfutbol.utils.EquipoFavoritoPreferences;
import com.obnotix.mundialfutbol.utils.EsperaCarga;
import com.obnotix.mundialfutbol.utils.MenuBottom;
import com.obnotix.mundialfutbol.utils.MenuGrupos;
import com.obnotix.mundialfutbol.utils.PantallaHelpPreferences;
import com.obnotix.mundialfutbol.utils.apiUrl;

import java.util.Hashtable;

public class GruposActivity extends Activity {

    public MenuBottom 		menuBottom;
    public ListaUpdates		listaUpdate;

    private CheckBox 					cbHelpNoMostrar;
    private PantallaHelpPreferences 	preferences;
    private ImageView 					ivPantallazoHelp;

	public LigaData      		ligaData;
	
	/**
	 * Every update request the updater makes targets this one address, whichever group is shown.
	 */
	String urlUpdate = "http://www.scores-feed.example/api/update/1/json";	
	public static final String GRUPOA = "grupoa";
	public static final String GRUPOB = "grupob";
	public static final String GRUPOC = "grupoc";
	public static final String GRUPOD = "grupod";
	public static final String GRUPOE = "grupoe";
	public static final String GRUPOF = "grupof";
	public static final String GRUPOG = "grupog";
	public static final String GRUPOH = "grupoh";
	
	public String torneoActual;
	public apiUrl url = new apiUrl();
    
	//Para actualizar la lista
	ProgressTaskUpdatePartidosGrupos ptUpdatePartidos;
    //Vamos a guardar una relacion de la posicion y el id del partido
    //para no ciclar toda la lista al hacer el update
    public static Hashtable<String, Integer> htPartidoPosicionView = new Hashtable<String,Integer>();
    /**
     * Static, so it is shared by all instances; procesarUpdate sets it back to false after each
     * pass.
     */
    public static boolean isOnRestart = false;
	
	PartidoUpdater partidoUpdater;
	
    public MenuGrupos menuGrupos;
    
    /**
     * Static, so it survives the activity being recreated within the same process; the help
     * overlay can therefore appear at most once per process.
     */
    private static boolean isPrimerInicio = true;

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grupos);
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	getActionBar().hide();
        }
        
        menuBottom 	= new MenuBottom(this);
        menuGrupos 	= new MenuGrupos(this);	
        menuBottom.tbtMenuBajoGrupos.setChecked(true);
        
        // The favourite team decides the default group, and a "grupo" extra, when present,
        // replaces it.
        String grupoSel =  getGrupobyEquipo(EquipoFavoritoPreferences.getEquipoFavorito(getApplicationContext()));
    	
    	Bundle bolsa = getIntent().getExtras();
    	
    	if (bolsa!=null) {
    		
    		if(bolsa.containsKey("grupo"))
    			grupoSel = bolsa.getString("grupo");
    			
    	}

    	// cargarGrupo and clickGrupo take the same string, and one that matches no group checks no
    	// tab in clickGrupo.
    	cargarGrupo(grupoSel);
        this.clickGrupo(grupoSel);
        menuGrupos.moverGrupo(grupoSel);
        
        RelativeLayout rlBtnPreferencias = (RelativeLayout) findViewById(R.id.rlBtnPreferencias);

        rlBtnPreferencias.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
				 Intent i = new Intent(v.getContext(), AlertasConfActivity.class);
			     startActivity(i);
			}
		});
        
        // The updater is created after the first load, so that load finds partidoUpdater null and
        // skips the restart in callCargaGrupo; later loads restart it.
        setUpdater();
        
        configPantallaAyuda();
    }
    
    private void setUpdater() {

		partidoUpdater = new PartidoUpdater(new Runnable() {

			@Override
			public void run() {
				// When there is no connection, the Runnable starts no task.
				if(DetectConnection.checkInternetConnection(getApplicationContext())) {
					ptUpdatePartidos = new ProgressTaskUpdatePartidosGrupos(GruposActivity.this);
					ptUpdatePartidos.execute(new String[] {urlUpdate});
					
				}

			}

		});
		partidoUpdater.startUpdates();
	}
    
    @Override
	protected void onRestart() {
		super.onRestart();	
		// All bottom-menu toggles are cleared first, so only the Grupos one is checked on
		// returning to this screen.
		menuBottom.setUnChecked();
		menuBottom.tbtMenuBajoGrupos.setChecked(true);
	}

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// A closed screen asks for no more updates.
		partidoUpdater.stopUpdates();
	}
    
    public void cargarGrupo(String grupo) {
    	
    	callCargaGrupo(url.getGrupo(grupo));
    
    }
    
    private void callCargaGrupo(String url) {
    	
    	// An empty address skips both the load and the updater restart.
    	if (url.length() == 0 )
    		return;
    		
    	if(DetectConnection.checkInternetConnection(getApplicationContext())){
    		
        	final ProgressTaskCargaGrupo	progressTaskCarga 	= new ProgressTaskCargaGrupo(this);
	    	progressTaskCarga.execute(new String[]{url});        
	    	// The Runnable passed to EsperaCarga hides the load task's progress dialog.
	    	EsperaCarga.esperar(this, progressTaskCarga, new Runnable() {
	    		@Override
	    		public void run() {
	    			progressTaskCarga.hideDialog();
	    		}
	    	});
	        
	        if(partidoUpdater!=null){
	        	// Sets MainActivity's static flag, not this class's, then stops the updater and
	        	// starts it again.
	        	MainActivity.isOnRestart = true;
	        	partidoUpdater.stopUpdates();
				partidoUpdater.startUpdates();	        	
	        }
		        
    	}
    	
    }

   
    public void setLiga(LigaData liga){
    	this.ligaData = liga;
    }

    public LigaData getLiga(){
    	return this.ligaData;
    }
    
 public void procesarLista() {
		
		ListView listadoPartidos = (ListView) findViewById(R.id.listadoPartidos);
		
		// A NullPointerException raised while building or attaching the adapter is swallowed,
		// leaving the list as it was.
		try {
			
			listadoPartidos.setAdapter( new AdapterLigaData(this, getLiga()) );

		
		} catch (NullPointerException e) {
		}
		
	}

	public void setListaUpdate(ListaUpdates lista){
	    this.listaUpdate = lista;
	}
	
	private ListaUpdates getListaUpdate(){
	
		// With no list set, a new empty ListaUpdates is returned on each call, so the loop in
		// procesarUpdate runs zero times.
		if (this.listaUpdate != null)
			return this.listaUpdate;
		else 
 			return new ListaUpdates();
	}
	
	public void procesarUpdate() {
		
		ListView listadoPartidos = (ListView) findViewById(R.id.listadoPartidos);
		
		try {
			
			// Matches whose id is not in htPartidoPosicionView are skipped. A NullPointerException
			// or ClassCastException on any update ends the loop, so later updates in the list are
			// not applied, but isOnRestart is still reset.
			for (int i = 0; i < getListaUpdate().size(); i++) {
				
				PartidoUpdate  pu = getListaUpdate().get(i);
				Integer position = htPartidoPosicionView.get(pu.id);
				
				if(position!=null) {
					
					// The row on screen is the position less the first visible one; a row off
					// screen is null, which set() skips.
					LinearLayout lyPartido = (LinearLayout)listadoPartidos.getChildAt(position - listadoPartidos.getFirstVisiblePosition());
					// Example: position 12 with first visible position 10 reads child 2. The
					// Partido at that position is updated as well, so the data changes even when
					// its row is off screen.
					Partido		 pa        = getLiga().lista.get(position);
					 pu.set(lyPartido);
					pa.update(pu);
					
				}				
			}
		} catch (NullPointerException e) {
			
		} catch (ClassCastException e) {
		
		}
		
		isOnRestart = false;
	}
	
	private void testupdates() {
		
		ListView listadoPartidos = (ListView) findViewById(R.id.listadoPartidos);
		
		// Applies two fixed updates through one reused PartidoUpdate. Unlike procesarUpdate, it
		// uses the stored position directly as the child index, with no first-visible offset, and
		// checks the Partido for null.
		PartidoUpdate  pu = new PartidoUpdate();
		pu.id		= "1444428";
		pu.status	= "2Par";
		pu.tiempo	= 68;
		pu.resultado = new String[] {"2","2"}; 
		Integer position = htPartidoPosicionView.get(pu.id);
		if(position!=null) {
			LinearLayout lyPartido = (LinearLayout)listadoPartidos.getChildAt(position);
			Partido		 pa        = getLiga().lista.get(position);
			pu.set(lyPartido);
			if(pa!=null) {
				pa.update(pu);
			}
		}	
		
		pu.id		= "1444429";
		pu.status	= "2Par";
		pu.tiempo	= 68;
		pu.resultado = new String[] {"2","2"}; 
		position = htPartidoPosicionView.get(pu.id);
		if(position!=null) {
			LinearLayout lyPartido = (LinearLayout)listadoPartidos.getChildAt(position);
			Partido		 pa        = getLiga().lista.get(position);
			pu.set(lyPartido);
			if(pa!=null) {
				pa.update(pu);
			}
		}	
		
	}

	private void clickGrupo(String grupo) {
		
		// All group tabs are cleared first, so a string matching none of the eight leaves no tab
		// checked.
		menuGrupos.setAllNotChecked();
		
		if (grupo.equals("grupoa")) 
			menuGrupos.tbMenuHorizontalGrupoA.setChecked(true);
		if (grupo.equals("grupob"))
			menuGrupos.tbMenuHorizontalGrupoB.setChecked(true);
		if (grupo.equals("grupoc")) 
			menuGrupos.tbMenuHorizontalGrupoC.setChecked(true);
		if (grupo.equals("grupod"))	
			menuGrupos.tbMenuHorizontalGrupoD.setChecked(true);
		if (grupo.equals("grupoe")) 
			menuGrupos.tbMenuHorizontalGrupoE.setChecked(true);
		if (grupo.equals("grupof"))	
			menuGrupos.tbMenuHorizontalGrupoF.setChecked(true);
		if (grupo.equals("grupog")) 
			menuGrupos.tbMenuHorizontalGrupoG.setChecked(true);
		if (grupo.equals("grupoh"))	
			menuGrupos.tbMenuHorizontalGrupoH.setChecked(true);
		
	}

    public void configPantallaAyuda() {
    	
    	ivPantallazoHelp = (ImageView) findViewById(R.id.ivPantallazoAyuda);     
    	cbHelpNoMostrar  = (CheckBox) findViewById(R.id.cbHelpNoMostrar); 
    	
    	// Only the first call per process can show the overlay, and only when the HELPPREFGRUPOS
    	// preference reads true; every other path hides the image and checkbox at once.
    	if (isPrimerInicio) {
    	
	    	isPrimerInicio = false;
			preferences = new PantallaHelpPreferences(this);
	    	
			if (preferences.get(PantallaHelpPreferences.HELPPREFGRUPOS)) {
	
		    	ivPantallazoHelp.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
					
						ivPantallazoHelp.setVisibility(View.GONE);
						cbHelpNoMostrar.setVisibility(View.GONE);
						//Si esta marcada la opcion de no mostrar nada mas guardo 1;
						if (cbHelpNoMostrar.isChecked())
							preferences.set(PantallaHelpPreferences.HELPPREFCHECKBOX, 1);
						// Returning true consumes the touch, so it goes no further than the
						// overlay.
						return true;
					}
				
				});
	    	
			} else {
				ivPantallazoHelp.setVisibility(View.GONE);
				cbHelpNoMostrar.setVisibility(View.GONE);
			}
    	
    	} else {
			ivPantallazoHelp.setVisibility(View.GONE);
			cbHelpNoMostrar.setVisibility(View.GONE);
		}
    	
    }
    
    
	private String getGrupobyEquipo(int equipoFavorito) {
		String grupo = "";
    	// Each known team code maps to one of eight groups of four, and any other code falls to
    	// grupoa. Example: 6720, the default written by the favourite editor, gives grupob.
    	switch(equipoFavorito){
        	case 5796:
        	case 6705:
        	case 8204:
        	case 8491: grupo="grupod";
        		break;

        	case 5808:
        	case 6707:
        	case 6717:
        	case 6723: grupo="grupoe";
    			break;

        	case 6317:
        	case 7804:
        	case 8263:
        	case 8713: grupo="grupoh";
    			break;

        	case 6346:
        	case 6706:
        	case 6711:
        	case 10106: grupo="grupof";
    			break;

        	case 6383:
        	case 6709:
        	case 6715:
        	case 8258: grupo="grupoc";
    			break;

        	case 6629:
        	case 6710:
        	case 8256:
        	case 10155: grupo="grupoa";
    			break;

        	case 6708:
        	case 6716:
        	case 6720:
        	case 9762: grupo="grupob";
    			break;

        	case 6713:
        	case 6714:
        	case 8361:
        	case 8570: grupo="grupog";
    			break;

			default:
				grupo="grupoa";
	
        }
    	
    	return grupo;
	}
	

}
