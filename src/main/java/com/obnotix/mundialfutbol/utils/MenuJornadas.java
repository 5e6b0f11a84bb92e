/*
 * Fills the MainActivity strip with id lyMenuJornadas in one of two modes: one button per
 * tournament date from Fecha.getFechasMundial, or one button per Jornada. A date button passes its
 * yyyy-mm-dd string to cargarFecha, and a round button passes a round id to cargarLiga along with
 * torneoActual. The marcar and mover methods find a button by comparing its displayed text with a
 * label rebuilt the same way. moverBotones then scrolls the horizontal scroll view with id
 * hsvJornadas so that button comes into view. Both modes share the strip, and every child is
 * expected to be a ToggleButton.
 */
package com.obnotix.mundialfutbol.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.obnotix.mundialfutbol.MainActivity;
import com.obnotix.mundialfutbol.R;
import com.obnotix.mundialfutbol.entidades.Jornada;

import java.util.Date;
import java.util.List;

public class MenuJornadas 
{
	public MainActivity activity;
	public Context context;
	/**
	 * Scroll distance built up by moverBotones and read by its delayed Runnable when that Runnable
	 * runs.
	 */
	protected int xMove;
	
	/**
	 * The strip starts in date mode, because the date buttons are built during construction.
	 */
	public MenuJornadas(MainActivity _activity )		
	{
		activity = _activity;
		context = _activity.getApplicationContext();
		createBotonesMenuFechas();
	}
	
	
	public void createBotonesMenuFechas(){
		String textButton;
		
        LinearLayout lyMenu = (LinearLayout) activity.findViewById(R.id.lyMenuJornadas);
        // Clearing first makes a rebuild replace the strip rather than append to it. Switching
        // between date and round mode relies on this.
        if(lyMenu.getChildCount() > 0)
        	lyMenu.removeAllViews(); 

    	int i;
    	List<String> list = Fecha.getFechasMundial();
    	
       	for(i=0;i<list.size();i++){
       		textButton = list.get(i);
       		ToggleButton button = createToggleButtonFecha(textButton, i);
       		lyMenu.addView(button);
       	}		
	}

	public void createBotonesMenuJornadas(List<Jornada> list){
		int i;
		String textButton;
		
        LinearLayout lyMenu = (LinearLayout) activity.findViewById(R.id.lyMenuJornadas);
        if(lyMenu.getChildCount() > 0)
        	lyMenu.removeAllViews(); 

    	
       	for(i=0;i<list.size();i++){
       		Jornada j = list.get(i);
       		// Rounds flagged as integers get a prefix: ronda "3" becomes "Jornada 3". Other rounds
       		// show their ronda text unchanged.
       		textButton = j.isJornadaInteger() ? "Jornada " + j.getRonda() : j.getRonda();
       		ToggleButton button = createToggleButton(textButton, i);
       		lyMenu.addView(button);
       	}
	}
	
    @SuppressLint("NewApi")
	private ToggleButton createToggleButtonFecha(String stringDateYYYYMMDD, int i) {
        ToggleButton button = new ToggleButton(activity);
        Date date = Fecha.getDatebyYYYMMDD(stringDateYYYYMMDD);
        String textButton = Fecha.getdiaSemana(date);
        textButton += "\n " + Fecha.getDDMMYYY(date);
        button.setText(textButton);
        // On and off texts are set to the label, so toggling does not swap it for the default ON
        // and OFF captions.
        button.setTextOff(textButton);
        button.setTextOn(textButton);
        button.setBackgroundResource(R.layout.btmenuhorizontal);
        button.setTextSize(12);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	// Widths are in raw pixels: 260 on displays wider than 1000 px, otherwise 160.
    	int buttonWidth = displaymetrics.widthPixels > 1000 ? 260 : 160;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 8, 5, 8);
        button.setLayoutParams(params);
        // The listener keeps the raw yyyy-mm-dd string, not the displayed label.
        button.setOnClickListener(new MenuFechaOnClickListener(stringDateYYYYMMDD));
        
        return button;
	 }

    private ToggleButton createToggleButton(String textButton, int i) {
        ToggleButton button = new ToggleButton(activity);
        button.setText(textButton);
        button.setTextOff(textButton);
        button.setTextOn(textButton);
        button.setBackgroundResource(R.layout.btmenuhorizontal);
        button.setTextSize(12);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 8, 5, 8);
        button.setLayoutParams(params);
        // The listener gets the 1-based position as a string, so the button at i = 0 carries "1".
        // onClick uses it only when the label contains "Jornada".
        button.setOnClickListener(new MenuJornadaOnClickListener(Integer.toString((i + 1))));
        
        return button;
	 }

	public class MenuFechaOnClickListener implements View.OnClickListener {
		String fecha;
		
		public MenuFechaOnClickListener(String _f){
			fecha = _f;
		}
		  
		@SuppressLint("ShowToast")
		public void onClick(View v) {

			// Clearing every child before checking the tapped one keeps the selection single and
			// keeps the tapped button checked despite its own toggle.
			unselect();
			ToggleButton tg = (ToggleButton) v;
			tg.setChecked(true);
			tg.setTextAppearance(activity.getApplicationContext(), R.style.boldText);
			activity.cargarFecha(fecha);
		}
		
		/**
		 * Casts every child of the strip to ToggleButton, resets it to unchecked and restores
		 * normal text.
		 */
		private void unselect(){
			LinearLayout lyMenu = (LinearLayout) activity.findViewById(R.id.lyMenuJornadas);
			int childcount = lyMenu.getChildCount();
			for(int i=0;i<childcount;i++){
				ToggleButton tg = (ToggleButton) lyMenu.getChildAt(i);
				tg.setChecked(false);
				tg.setTextAppearance(activity.getApplicationContext(), R.style.normalText);
			}		
		}		
	}

	public class MenuJornadaOnClickListener implements View.OnClickListener {
		String jornada;
        
		public MenuJornadaOnClickListener(String _j){
			jornada = _j;
		}
		  
		public void onClick(View v) {
			
			unselect();
			ToggleButton tg = (ToggleButton) v;
			String txt = (String) tg.getText();
			// A label such as "Jornada 2" keeps the index value "2". Any other label replaces the
			// stored id with its own text, and that replacement persists for later taps.
			if (!txt.contains("Jornada"))
			{
				jornada = txt;
			}
			tg.setChecked(true);
			tg.setTextAppearance(activity.getApplicationContext(), R.style.boldText);
			activity.cargarLiga(activity.torneoActual, jornada);
		}
		
		private void unselect(){
			LinearLayout lyMenu = (LinearLayout) activity.findViewById(R.id.lyMenuJornadas);
			int childcount = lyMenu.getChildCount();
			for(int i=0;i<childcount;i++){
				ToggleButton tg = (ToggleButton) lyMenu.getChildAt(i);
				tg.setChecked(false);
				tg.setTextAppearance(activity.getApplicationContext(), R.style.normalText);
			}		
		} 		
	}
        
	/**
	 * Checks and bolds only the first button whose text matches the rebuilt label. It leaves other
	 * buttons as they are and does nothing when no button matches.
	 */
	public void marcarBotonesFecha(String fecha){
		String txtButtonFecha;
		Date date = Fecha.getDatebyYYYMMDD(fecha);
		txtButtonFecha = Fecha.getdiaSemana(date);
		txtButtonFecha += "\n " + Fecha.getDDMMYYY(date);	
		
		LinearLayout lyMenuJornadas = (LinearLayout) activity.findViewById(R.id.lyMenuJornadas);
		
		ToggleButton tb;
		for (int idx=0; idx < lyMenuJornadas.getChildCount(); idx++){
			tb = (ToggleButton) lyMenuJornadas.getChildAt(idx);
			if (tb.getText().equals(txtButtonFecha)){
	    		tb.setTextAppearance(activity.getApplicationContext(), R.style.boldText);
				tb.setChecked(true);
				break;
			}
		}
	}

	/**
	 * Before lookup, a few fixed dates without a button of their own are moved forward to a later
	 * date that has one.
	 */
	public void moverBotonesFecha(String fecha){
		
		//Damos unos días de margen para los play off para que nos muestre el botón de menu corrspondiente
		if (fecha.equals("2014-06-27"))
			fecha = "2014-06-28";
		else if (fecha.equals("2014-07-02") || fecha.equals("2014-07-03"))
			fecha = "2014-07-04";
		else if (fecha.equals("2014-07-06") || fecha.equals("2014-07-07"))
			fecha = "2014-07-08";
		else if (fecha.equals("2014-07-10") || fecha.equals("2014-07-11"))
			fecha = "2014-07-12";
	
		
		String txtButtonFecha;
		Date date = Fecha.getDatebyYYYMMDD(fecha);
		txtButtonFecha = Fecha.getdiaSemana(date);
		txtButtonFecha += "\n " + Fecha.getDDMMYYY(date);	

		DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	// Scroll step per preceding button: 240 px when the display is wider than 1000 px,
    	// otherwise 172.
    	int buttonWidth = displaymetrics.widthPixels > 1000 ? 240 : 172;		
    	
		moverBotones(txtButtonFecha, buttonWidth);
		
	}

	/**
	 * True for any text Integer.parseInt accepts, such as "3" or "-1". False otherwise, including
	 * null, because parseInt throws NumberFormatException for null.
	 */
	private boolean isInteger(String input)  
	{  
	   try  
	   {  
	      Integer.parseInt(input);  
	      return true;  
	   }  
	   catch(NumberFormatException e)  
	   {  
	     return false;
	   }  
	}  
	
	
	@SuppressLint("NewApi")
	public void moverBotonesJornada(String jornada){
		
		// Rebuilds the round label the way createBotonesMenuJornadas does: "3" becomes "Jornada
		// 3", while other text is matched as it is.
		String txt = isInteger(jornada) ? "Jornada " + jornada : jornada; 
		
		int rsize = 125;
		moverBotones(txt, rsize);
	}
	
	
	/**
	 * xMove becomes xMoveDif times the number of buttons before the match. A match at index 4 with
	 * step 125 gives 500. With no match, the loop runs to the end and xMove covers every child.
	 * The matched button is checked and bolded, and no other button is cleared.
	 */
	private void moverBotones(String texto, int xMoveDif){
		LinearLayout lyMenuJornadas = (LinearLayout) activity.findViewById(R.id.lyMenuJornadas);

		ToggleButton tb;
		xMove=0;
		for (int idx=0; idx < lyMenuJornadas.getChildCount(); idx++){
			tb = (ToggleButton) lyMenuJornadas.getChildAt(idx);
			if (tb.getText().equals(texto)){
	    		tb.setTextAppearance(activity.getApplicationContext(), R.style.boldText);
				tb.setChecked(true);
				break;
			}
			xMove +=xMoveDif;
		}
		
		final HorizontalScrollView hs = (HorizontalScrollView) activity.findViewById(R.id.hsvJornadas);

		// Resetting to the origin makes the delayed relative scroll land xMove pixels from the
		// start.
		hs.scrollTo(0, 0);
		hs.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		        hs.smoothScrollBy(xMove, 0);
		    }
		}, 100);		
	}
	
    public void mostrar(){
    	HorizontalScrollView hsvJornadas = (HorizontalScrollView) activity.findViewById(R.id.hsvJornadas);
    	hsvJornadas.setVisibility(HorizontalScrollView.VISIBLE);
    }

    public void ocultar(){
    	HorizontalScrollView hsvJornadas = (HorizontalScrollView) activity.findViewById(R.id.hsvJornadas);
    	// GONE also removes the strip's space from the layout, unlike INVISIBLE.
    	hsvJornadas.setVisibility(HorizontalScrollView.GONE);
    }	
	
}
