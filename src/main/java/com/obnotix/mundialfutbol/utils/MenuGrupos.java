/*
 * Drives the group selector of GruposActivity, a row of eight toggle buttons for groups A to H. A
 * tap clears every button, checks the tapped one and asks the activity to load that group by key,
 * such as "grupoc" for C. moverGrupo takes the same keys and scrolls the horizontal scroll view
 * with id hsvJornadas to a fixed pixel offset for that group. A delayed Runnable reads the offset
 * from the mov field when it runs, not when it is posted.
 */
package com.obnotix.mundialfutbol.utils;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ToggleButton;

import com.obnotix.mundialfutbol.GruposActivity;
import com.obnotix.mundialfutbol.R;

public class MenuGrupos {

	public GruposActivity activity;
	public Context context;
	public ToggleButton tbMenuHorizontalGrupoA;
	public ToggleButton tbMenuHorizontalGrupoB;
	public ToggleButton tbMenuHorizontalGrupoC;
	public ToggleButton tbMenuHorizontalGrupoD;
	public ToggleButton tbMenuHorizontalGrupoE;
	public ToggleButton tbMenuHorizontalGrupoF;
	public ToggleButton tbMenuHorizontalGrupoG;
	public ToggleButton tbMenuHorizontalGrupoH;
	/**
	 * Pixel offset written by moverGrupo and read later by its posted Runnable. A second call
	 * within the 100 ms delay changes the value the earlier Runnable uses.
	 */
	protected int mov; 

	/**
	 * Must be built after the activity's content view holds all eight button ids, because setup
	 * calls findViewById at once.
	 */
	public MenuGrupos(GruposActivity _gactivity){
		activity = _gactivity;
		setup();
	}
	
    /**
     * Public and repeatable: a second call looks the buttons up again and replaces each listener
     * with a new one.
     */
    public void setup(){

    	//Menu horizontal
		tbMenuHorizontalGrupoA=(ToggleButton) activity.findViewById(R.id.tbMenuHorizontalGrupoA);
		tbMenuHorizontalGrupoB=(ToggleButton) activity.findViewById(R.id.tbMenuHorizontalGrupoB);
		tbMenuHorizontalGrupoC=(ToggleButton) activity.findViewById(R.id.tbMenuHorizontalGrupoC);
		tbMenuHorizontalGrupoD=(ToggleButton) activity.findViewById(R.id.tbMenuHorizontalGrupoD);
		tbMenuHorizontalGrupoE=(ToggleButton) activity.findViewById(R.id.tbMenuHorizontalGrupoE);
		tbMenuHorizontalGrupoF=(ToggleButton) activity.findViewById(R.id.tbMenuHorizontalGrupoF);
		tbMenuHorizontalGrupoH=(ToggleButton) activity.findViewById(R.id.tbMenuHorizontalGrupoH);
		tbMenuHorizontalGrupoG=(ToggleButton) activity.findViewById(R.id.tbMenuHorizontalGrupoG);
		
		tbMenuHorizontalGrupoA.setOnClickListener(new MenuOnClickListener());
		tbMenuHorizontalGrupoB.setOnClickListener(new MenuOnClickListener());
		tbMenuHorizontalGrupoC.setOnClickListener(new MenuOnClickListener());
		tbMenuHorizontalGrupoD.setOnClickListener(new MenuOnClickListener());
		tbMenuHorizontalGrupoE.setOnClickListener(new MenuOnClickListener());
		tbMenuHorizontalGrupoF.setOnClickListener(new MenuOnClickListener());
		tbMenuHorizontalGrupoH.setOnClickListener(new MenuOnClickListener());
		tbMenuHorizontalGrupoG.setOnClickListener(new MenuOnClickListener());
    }
  
    
    public void setAllNotChecked(){
		tbMenuHorizontalGrupoA.setChecked(false);
		tbMenuHorizontalGrupoB.setChecked(false);
		tbMenuHorizontalGrupoC.setChecked(false);
		tbMenuHorizontalGrupoD.setChecked(false);
		tbMenuHorizontalGrupoE.setChecked(false);
		tbMenuHorizontalGrupoF.setChecked(false);
		tbMenuHorizontalGrupoG.setChecked(false);
		tbMenuHorizontalGrupoH.setChecked(false);
    }
    
 
	public class MenuOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Every button is cleared first and then only the tapped one is checked. This gives
			// single selection, and it keeps a button checked even when its own toggle has just
			// unchecked it. The group reloads even when it was already selected.
			setAllNotChecked();
		     switch (v.getId()) {
		     
				    case R.id.tbMenuHorizontalGrupoA:
				    	tbMenuHorizontalGrupoA.setChecked(true);
						activity.cargarGrupo("grupoa");
						break;	
				    	
				    case R.id.tbMenuHorizontalGrupoB:
				    	tbMenuHorizontalGrupoB.setChecked(true);
						activity.cargarGrupo("grupob");
						break;
				    case R.id.tbMenuHorizontalGrupoC:
				    	tbMenuHorizontalGrupoC.setChecked(true);
						activity.cargarGrupo("grupoc");
						break;
				    case R.id.tbMenuHorizontalGrupoD:
				    	tbMenuHorizontalGrupoD.setChecked(true);
						activity.cargarGrupo("grupod");
						break;
				    case R.id.tbMenuHorizontalGrupoE:
				    	tbMenuHorizontalGrupoE.setChecked(true);
						activity.cargarGrupo("grupoe");
						break;
				    case R.id.tbMenuHorizontalGrupoF:
				    	tbMenuHorizontalGrupoF.setChecked(true);
						activity.cargarGrupo("grupof");
						break;
				    case R.id.tbMenuHorizontalGrupoG:
				    	tbMenuHorizontalGrupoG.setChecked(true);
						activity.cargarGrupo("grupog");
						break;
				    case R.id.tbMenuHorizontalGrupoH:
				    	tbMenuHorizontalGrupoH.setChecked(true);
						activity.cargarGrupo("grupoh");
						break;
		     }
		}
	}

	/**
	 * Maps a group key to a fixed pixel offset, for example "grupod" to 340 and "grupoh" to 880.
	 * Any other key leaves mov at 0 and scrolls to the start. The offsets are raw pixels and do
	 * not scale with screen density.
	 */
	public void moverGrupo(String grupoSel){
		
		mov = 0;
		
		if (grupoSel.equals("grupoa")) 
			mov = 0;
		else if (grupoSel.equals("grupob")) 
			mov = 100;
		else if (grupoSel.equals("grupoc")) 
			mov = 220;
		else if (grupoSel.equals("grupod")) 
			mov = 340;
		else if (grupoSel.equals("grupoe")) 
			mov = 480;
		else if (grupoSel.equals("grupof")) 
			mov = 620;
		else if (grupoSel.equals("grupog")) 
			mov = 760;
		else if (grupoSel.equals("grupoh")) 
			mov = 880;

		final HorizontalScrollView hs = (HorizontalScrollView) activity.findViewById(R.id.hsvJornadas);

		// Jumping to the origin first turns the relative smoothScrollBy into an absolute position.
		// "grupoc" therefore always ends 220 px from the start, whatever the previous scroll was.
		hs.scrollTo(0, 0);
		// The smooth scroll runs 100 ms later on the view's thread, using whatever mov holds at
		// that moment.
		hs.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		        hs.smoothScrollBy(mov, 0);
		    }
		}, 100);
	}
	
}
