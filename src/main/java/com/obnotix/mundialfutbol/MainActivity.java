/*
 * Runs the Today screen. onCreate loads today's matches through callCargaLiga, then starts two
 * repeating updaters: one fetches match changes from urlUpdate on each tick, and one redraws the
 * countdown. setLiga followed by procesarLista stores a loaded LigaData and binds it to the list.
 * setListaUpdate followed by procesarUpdate applies a batch of changes only to the rows that
 * htPartidoPosicionView locates. Loading another day restarts the update cycle and sets
 * isOnRestart until the next procesarUpdate; onDestroy stops both updaters.
 */
package com.obnotix.mundialfutbol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotix.mundialfutbol.entidades.LigaData;
import com.obnotix.mundialfutbol.entidades.ListaUpdates;
import com.obnotix.mundialfutbol.entidades.Partido;
import com.obnotix.mundialfutbol.entidades.Torneo;
import com.obnotix.mundialfutbol.utils.DetectConnection;
import com.obnotix.mundialfutbol.utils.EquipoFavoritoPreferences;
import com.obnotix.mundialfutbol.utils.EsperaCarga;
import com.obnotix.mundialfutbol.utils.Fecha;
import com.obnotix.mundialfutbol.utils.MenuBottom;
import com.obnotix.mundialfutbol.utils.MenuJornadas;
import com.obnotix.mundialfutbol.utils.PantallaHelpPreferences;
import com.obnotix.mundialfutbol.utils.apiUrl;

import java.util.Hashtable;
import java.util.List;

/**
 * Today screen and launcher: the matches of the chosen match day, kept refreshed with periodic
 * updates from urlUpdate, and the countdown to the opening match.
 */
public class MainActivity extends Activity {

    /**
     * Public so other classes can reach the bottom menu; onRestart uses it to select the Today
     * button again.
     */
    public MenuBottom 		menuBottom;
    public MenuJornadas		menuJornadas;
    /**
     * Latest batch of match changes, null until setListaUpdate is first called; getListaUpdate
     * substitutes an empty list, so procesarUpdate then loops zero times.
     */
    public ListaUpdates		listaUpdate;

    private CheckBox 					cbHelpNoMostrar;
    private PantallaHelpPreferences 	preferences;
    private ImageView 					ivPantallazoHelp;
    private TextView					tvCuentaAtras;

	/**
	 * The currently loaded day. procesarUpdate indexes its lista with positions from
	 * htPartidoPosicionView, so both must describe the same list.
	 */
	public LigaData      		ligaData;

	/**
	 * Address requested on every update tick, whichever day is shown.
	 */
	String urlUpdate = "http://www.scores-feed.example/api/update/1/json";

	public String torneoActual = Torneo.MUNDIAL;
	public apiUrl url = new apiUrl();

	/**
	 * Holds the task of the most recent tick; each tick creates a new one, because an AsyncTask
	 * can be executed only once.
	 */
	ProgressTaskUpdatePartidos ptUpdatePartidos;
    //Relacion de la posicion y el id del partido para no ciclar toda la lista al hacer el update
    public static Hashtable<String, Integer> htPartidoPosicionView = new Hashtable<String,Integer>();
    /**
     * Static, so it is shared by every instance: callCargaLiga sets it when it restarts the update
     * cycle, and procesarUpdate clears it.
     */
    public static boolean isOnRestart = false;

	PartidoUpdater partidoUpdater;
	CuentaAtrasUpdater cuentaAtrasUpdater;

    /**
     * Static, so it survives the activity being recreated within the process and the help overlay
     * is considered only once per process.
     */
    private static boolean isPrimerInicio = true;

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, including those inside the menus'
        // constructors.
        setContentView(R.layout.activity_main);

        // getActionBar exists only from Honeycomb on; the SuppressLint annotation covers that
        // call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	getActionBar().hide();
        }

        menuBottom 		= new MenuBottom(this);
        menuJornadas 	= new MenuJornadas(this);
        menuBottom.tbMenuBajoHoy.setChecked(true);

        String hoy = Fecha.getYYYMMDD();
        // partidoUpdater is still null here, so callCargaLiga skips its restart block; setUpdater
        // starts the cycle a few lines later.
        cargarFecha(hoy);
        menuJornadas.moverBotonesFecha(hoy);

        RelativeLayout rlBtnPreferencias = (RelativeLayout) findViewById(R.id.rlBtnPreferencias);
        rlBtnPreferencias.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent i = new Intent(v.getContext(), AlertasConfActivity.class);
			     startActivity(i);
			}
		});

        // The countdown and help overlay are set up after the first load has already been
        // requested.
        setUpdater();
        setCuentaAtras();
        configPantallaAyuda();

        // First start: the favourite team is chosen before anything else.
        if (!EquipoFavoritoPreferences.isEquipoFavorito(getApplicationContext())) {
        	// The "inicio" extra tells the editor it was opened on first start rather than from
        	// the menu.
        	Intent i = new Intent(this, FavoritoEditarActivity.class);
        	i.putExtra("inicio", true);
        	startActivity(i);
        }
    }

    private void setUpdater() {
		partidoUpdater = new PartidoUpdater(new Runnable() {
			@Override
			public void run() {
				// Offline ticks are skipped entirely: nothing is requested and the list keeps its
				// current values.
				if(DetectConnection.checkInternetConnection(getApplicationContext())) {
					ptUpdatePartidos = new ProgressTaskUpdatePartidos(MainActivity.this);
					ptUpdatePartidos.execute(new String[] {urlUpdate});
				}
			}
		});
		partidoUpdater.startUpdates();
	}

    private void setCuentaAtras() {
    	tvCuentaAtras = (TextView) findViewById(R.id.tvCuentaAtras);
    	cuentaAtrasUpdater = new CuentaAtrasUpdater(new Runnable() {
			@Override
			public void run() {
				// Fecha.getCuentaAtras gives days, hours, minutes and seconds in that order, as
				// mostrarCuentaAtras reads them.
				mostrarCuentaAtras(Fecha.getCuentaAtras());
			}
		});
    	cuentaAtrasUpdater.startUpdates();
    }

    /**
     * Shows days, hours, minutes and seconds while any of them is ahead. Once the opening match has
     * passed the countdown is hidden and its updater stopped, after the tick has queued its next run.
     */
    public void mostrarCuentaAtras(List<Integer> cuenta) {
    	// Any positive part keeps the countdown shown: (0, 0, 0, 5) displays "Faltan 0 días 0 h 0
    	// min 5 s", while (0, 0, 0, 0) hides it.
    	if (cuenta.get(0) > 0 || cuenta.get(1) > 0 || cuenta.get(2) > 0 || cuenta.get(3) > 0) {
    		tvCuentaAtras.setText("Faltan " + cuenta.get(0) + " días " + cuenta.get(1) + " h "
    				+ cuenta.get(2) + " min " + cuenta.get(3) + " s");
    		tvCuentaAtras.setVisibility(View.VISIBLE);
    	} else {
    		tvCuentaAtras.setVisibility(View.GONE);
    		new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					cuentaAtrasUpdater.stopUpdates();
				}
			});
    	}
    }

    @Override
	protected void onRestart() {
		super.onRestart();
		// Clears the menu's checks first, then checks Today, so returning here never leaves
		// another screen's button selected.
		menuBottom.setUnChecked();
		menuBottom.tbMenuBajoHoy.setChecked(true);
	}

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// A closed screen asks for no more updates, and its countdown stops.
		partidoUpdater.stopUpdates();
		cuentaAtrasUpdater.stopUpdates();
	}

    public void cargarFecha(String fecha) {
    	// cargarFecha and cargarLiga differ only in how the address is built; both go through
    	// callCargaLiga.
    	callCargaLiga(url.getFecha(fecha));
    }

    public void cargarLiga(String torneo, String jornada) {
    	callCargaLiga(url.get(torneo, jornada));
    }

    private void callCargaLiga(String url) {

    	// An empty address loads nothing and leaves the updater running as before.
    	if (url.length() == 0 )
    		return;

    	// When offline, nothing is requested and the list keeps the previous day.
    	if(DetectConnection.checkInternetConnection(getApplicationContext())){

    		final ProgressTaskCargaLiga progressTaskCarga = new ProgressTaskCargaLiga(this);
	    	progressTaskCarga.execute(new String[]{url});
	    	// EsperaCarga waits on another thread; this runnable runs only if the load times out.
	    	EsperaCarga.esperar(this, progressTaskCarga, new Runnable() {
	    		@Override
	    		public void run() {
	    			progressTaskCarga.hideDialog();
	    		}
	    	});

	        // Restarts the update cycle for the newly loaded day.
	        if(partidoUpdater!=null){
	        	// The flag is set before the restart, so the next procesarUpdate sees it.
	        	isOnRestart = true;
	        	// Stopping and then starting resets the tick schedule so that it begins from the
	        	// newly loaded day.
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
		try {
			// A new adapter is built from getLiga() on every call, replacing all rows.
			listadoPartidos.setAdapter( new AdapterLigaData(this, getLiga()) );
		} catch (NullPointerException e) {
		}
	}

	public void setListaUpdate(ListaUpdates lista){
	    this.listaUpdate = lista;
	}

	private ListaUpdates getListaUpdate(){
		if (this.listaUpdate != null)
			return this.listaUpdate;
		else
 			return new ListaUpdates();
	}

	public void procesarUpdate() {

		ListView listadoPartidos = (ListView) findViewById(R.id.listadoPartidos);

		try {
			// getListaUpdate is called on each pass; once a list is set, it returns the same
			// object every time.
			for (int i = 0; i < getListaUpdate().size(); i++) {
				PartidoUpdate  pu = getListaUpdate().get(i);
				// Maps a match id to its position in the list; a match that is not in the loaded
				// day finds no position and is skipped.
				Integer position = htPartidoPosicionView.get(pu.id);
				if(position!=null) {
					// getChildAt counts only visible children, so the first visible position is
					// subtracted: position 7 with first visible 5 gives child 2. A row outside the
					// view gives null.
					LinearLayout lyPartido = (LinearLayout)listadoPartidos.getChildAt(position - listadoPartidos.getFirstVisiblePosition());
					Partido		 pa        = getLiga().lista.get(position);
					// Both the row's views and the Partido model are updated, so a later redraw of
					// the row shows the new values.
					pu.set(lyPartido);
					pa.update(pu);
				}
			}
		} catch (NullPointerException e) {
		} catch (ClassCastException e) {
		}
		// Cleared after every pass, including one cut short by a caught exception.
		isOnRestart = false;
	}

    /**
     * Shown only on the first start in the process and only while "HelpPrefMain" is true.
     */
    public void configPantallaAyuda() {

    	// The views are looked up on every call, so the overlay is hidden on every later creation
    	// of the screen.
    	ivPantallazoHelp = (ImageView) findViewById(R.id.ivPantallazoAyuda);
    	cbHelpNoMostrar  = (CheckBox) findViewById(R.id.cbHelpNoMostrar);

    	if (isPrimerInicio) {
	    	// Cleared before the preference is read, so even a screen that shows no overlay uses
	    	// up the first start.
	    	isPrimerInicio = false;
			preferences = new PantallaHelpPreferences(this);
			if (preferences.get(PantallaHelpPreferences.HELPPREFMAIN)) {
		    	ivPantallazoHelp.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ivPantallazoHelp.setVisibility(View.GONE);
						cbHelpNoMostrar.setVisibility(View.GONE);
						// A ticked box saves HELPPREFCHECKBOX as 1 when the overlay is touched
						// away.
						if (cbHelpNoMostrar.isChecked())
							preferences.set(PantallaHelpPreferences.HELPPREFCHECKBOX, 1);
						return true;
					}
				});
				// Returning here leaves the overlay and box visible until the first touch.
				return;
			}
    	}
		ivPantallazoHelp.setVisibility(View.GONE);
		cbHelpNoMostrar.setVisibility(View.GONE);
    }
}
