/*
 * Lets the user pick which teams to get alerts for and whether alerts play a sound, then stores
 * both through AlertasPreferencias. onCreate restores saved values by ticking the checkbox whose
 * resource name is "chb" plus each stored string, then wires the back and save controls. Public
 * click handlers that take a View set modificado and keep each four-member group checkbox in step
 * with its members through checkedGrupos and checkGrupos. getSelected turns the ticked rows of
 * llEquiposAlertas back into number strings through getIdEquipoFavorito, and the back controls ask
 * before saving only when modificado is true.
 */
package com.obnotix.mundialfutbol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnotix.mundialfutbol.utils.AlertasPreferencias;
import com.obnotix.mundialfutbol.utils.PantallaHelpPreferences;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class AlertasConfActivity extends Activity {
	Button btnGuardar;
	/**
	 * Every click handler in this class sets this to true and nothing resets it; when true the
	 * back controls ask whether to save and the save button writes preferences, otherwise both
	 * just close the screen.
	 */
	public Boolean modificado = false;
	
	private ImageView ivPantallazoHelp;
	private PantallaHelpPreferences preferences;
	private CheckBox cbHelpNoMostrar;
	/**
	 * Static, so it outlives this activity instance: only the first configPantallaAyuda call in
	 * the process can show the help image, and later openings of this screen hide it straight
	 * away.
	 */
	private static boolean isPrimerInicio = true;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_conf_alertas);
		
		// The action bar API exists from Honeycomb on, so older devices skip the hide call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	         getActionBar().hide();
	    }
		
		btnGuardar = (Button)findViewById(R.id.btnGuardar);
		
		// Each stored string is matched to a checkbox id name, e.g. "6710" resolves to the id
		// named chb6710.
		String[] strEquipos = AlertasPreferencias.get(getApplicationContext());
		
		for(int i=0; i < strEquipos.length; i++){
			int resourceBandera=getResources().getIdentifier("chb"+strEquipos[i], "id", getPackageName());
			// getIdentifier returns 0 when no resource has that name, so unknown stored values are
			// skipped instead of being passed to findViewById.
			if (resourceBandera != 0){
				CheckBox cbS = (CheckBox)findViewById(resourceBandera);
				if (cbS != null) {
					// setChecked does not run the click handlers, so restoring saved state leaves
					// modificado false.
					cbS.setChecked(true);
				}
			}
		}
		
		Boolean sonidoAlertas = AlertasPreferencias.getSonido(getApplicationContext());
		CheckBox chbNotificaciones = (CheckBox)findViewById(R.id.chbNotificaciones);
		chbNotificaciones.setChecked(sonidoAlertas);

		// Runs after the members are restored so a group box shows ticked when all four of its
		// saved members are.
		checkGrupos();
		
		ImageView ivBtnBack = (ImageView)findViewById(R.id.ivBtnBack);
		ivBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only unsaved changes raise the question; with none the screen just closes.
				if (modificado){
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        // The "Sí" label sits on the negative button, so BUTTON_NEGATIVE is
					        // the save branch and BUTTON_POSITIVE, labelled "No", discards.
					        switch (which){
					        case DialogInterface.BUTTON_POSITIVE:{
					        	break;
					        }
					        case DialogInterface.BUTTON_NEGATIVE:{
					        	String[] equipos = getSelected();
								AlertasPreferencias.set(getApplicationContext(), equipos);
								
								CheckBox chbNotificaciones = (CheckBox)findViewById(R.id.chbNotificaciones);
								AlertasPreferencias.setSonido(getApplicationContext(), chbNotificaciones.isChecked());
					          
					        	break;
					        }
					        }
							// Both buttons close the screen after their branch; dismissing the
							// dialog without pressing a button does not reach this listener, so
							// the screen stays open.
							finish();  		
					    }
					};
					
					AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
					builder.setMessage("Has modificado tus alertas. ¿Deseas guardar los cambios?").setNegativeButton("Sí", dialogClickListener)
					    .setPositiveButton("No", dialogClickListener).show();
				}else{
					finish();
				}
			}
		});
		
		// Same save prompt as ivBtnBack, attached to rlBtnBack so taps on that layout behave like
		// taps on the back icon.
		RelativeLayout rlBtnBack = (RelativeLayout)findViewById(R.id.rlBtnBack);
		rlBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (modificado){
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        switch (which){
					        case DialogInterface.BUTTON_POSITIVE:{
					        	break;
					        }
					        case DialogInterface.BUTTON_NEGATIVE:{
					        	String[] equipos = getSelected();
								AlertasPreferencias.set(getApplicationContext(), equipos);
								
								CheckBox chbNotificaciones = (CheckBox)findViewById(R.id.chbNotificaciones);
								AlertasPreferencias.setSonido(getApplicationContext(), chbNotificaciones.isChecked());
					          
					        	break;
					        }
					        }
							finish();  		
					    }
					};
					
					AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
					builder.setMessage("Has modificado tus alertas. ¿Deseas guardar los cambios?").setNegativeButton("Sí", dialogClickListener)
					    .setPositiveButton("No", dialogClickListener).show();
				}else{
					finish();
				}
			}
		});
		
		
		btnGuardar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no changes nothing is written and the screen closes at once.
				if (modificado){
					String[] equipos = getSelected();
					AlertasPreferencias.set(getApplicationContext(), equipos);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
					
					CheckBox chbNotificaciones = (CheckBox)findViewById(R.id.chbNotificaciones);
					AlertasPreferencias.setSonido(getApplicationContext(), chbNotificaciones.isChecked());
					
					// Not cancelable, so the only way out is Continuar, which closes the screen
					// after the save above has already been written.
					builder.setMessage("Alertas modificadas con éxito.")
						   .setCancelable(false)
					       .setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   finish();
					           }
					       }).show();
				}else{
					finish();
				}
			}
		});
		
		
		configPantallaAyuda();
	}
	
	/**
	 * Builds the list to store from the current screen, not from preferences: each row checkbox is
	 * mapped through getIdEquipoFavorito and 0 results are dropped.
	 */
	private String[] getSelected(){
		LinearLayout ll = (LinearLayout)findViewById(R.id.llEquiposAlertas);
		
		ArrayList<String> lstEquipos = new ArrayList<String>();
	    for (int x = 0; x < ll.getChildCount(); x++){
	    	// only even-indexed children are team rows
	    	if (x%2 == 0){
		    	// Requires each even child to be a RelativeLayout whose first child is the
		    	// CheckBox; any other shape throws ClassCastException.
		    	CheckBox cb = 	(CheckBox)((RelativeLayout)ll.getChildAt(x)).getChildAt(0);
		    	if (cb.isChecked()){
		    		String strEquipo = Integer.toString(getIdEquipoFavorito(cb.getId()));
		    		
		    		// getIdEquipoFavorito returns 0 for any checkbox outside its switch, so such
		    		// rows add nothing.
		    		if (!strEquipo.equals("0")){
		    			lstEquipos.add(strEquipo);
		    		}
		    	}
	    	}
	    }
	    
		// With nothing checked, the array is empty.
		return lstEquipos.toArray(new String[lstEquipos.size()]);
	}
	
	/**
	 * Only marks the screen as changed; the sound box's state is read when saving.
	 */
	public void onNotificacionesClicked(View view) {
		modificado = true;
	}
	
    /**
     * The box has already toggled when this runs, so its new state is passed to checkedGrupos, and
     * when it became checked checkGrupos may tick the group it completes.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
    	CheckBox button = (CheckBox) view;
    	modificado = true;
    	
        boolean checked = button.isChecked();
        checkedGrupos(button.getId(), checked);
        
        // Unchecking needs no checkGrupos pass because checkedGrupos has already cleared the
        // member's group box.
        if (button.isChecked()){
        	checkGrupos();
        }
    }
    
    /**
     * Ticks a group checkbox when all four of its members are checked, e.g. chb8256, chb10155,
     * chb6710 and chb6629 all ticked turns on chbGrupoA; it never unticks a group, which is left
     * to checkedGrupos.
     */
    private void checkGrupos(){
    	boolean checkGrupo = false;
    	
    	if( 
    		((CheckBox)findViewById(R.id.chb8256)).isChecked() &&
    		((CheckBox)findViewById(R.id.chb10155)).isChecked() &&
    		((CheckBox)findViewById(R.id.chb6710)).isChecked() &&
    		((CheckBox)findViewById(R.id.chb6629)).isChecked()
    	) { checkGrupo = true;} else {checkGrupo = false;}
    	if (checkGrupo){((CheckBox)findViewById(R.id.chbGrupoA)).setChecked(true);}
    	
    	if( 
        		((CheckBox)findViewById(R.id.chb6720)).isChecked() &&
        		((CheckBox)findViewById(R.id.chb6708)).isChecked() &&
        		((CheckBox)findViewById(R.id.chb9762)).isChecked() &&
        		((CheckBox)findViewById(R.id.chb6716)).isChecked()
        	) { checkGrupo = true;} else {checkGrupo = false;}
        	if (checkGrupo){((CheckBox)findViewById(R.id.chbGrupoB)).setChecked(true);}
        	
        if( 
                ((CheckBox)findViewById(R.id.chb8258)).isChecked() &&
                ((CheckBox)findViewById(R.id.chb6383)).isChecked() &&
                ((CheckBox)findViewById(R.id.chb6709)).isChecked() &&
                ((CheckBox)findViewById(R.id.chb6715)).isChecked()
            ) { checkGrupo = true;} else {checkGrupo = false;}
            if (checkGrupo){((CheckBox)findViewById(R.id.chbGrupoC)).setChecked(true);}
            
        if( 
            ((CheckBox)findViewById(R.id.chb5796)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb6705)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb8491)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb8204)).isChecked()
        ) { checkGrupo = true;} else {checkGrupo = false;}
        if (checkGrupo){((CheckBox)findViewById(R.id.chbGrupoD)).setChecked(true);}
        
        if( 
            ((CheckBox)findViewById(R.id.chb6717)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb6707)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb6723)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb5808)).isChecked()
        ) { checkGrupo = true;} else {checkGrupo = false;}
        if (checkGrupo){((CheckBox)findViewById(R.id.chbGrupoE)).setChecked(true);}
        
        if( 
            ((CheckBox)findViewById(R.id.chb6706)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb10106)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb6711)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb6346)).isChecked()
        ) { checkGrupo = true;} else {checkGrupo = false;}
        if (checkGrupo){((CheckBox)findViewById(R.id.chbGrupoF)).setChecked(true);}
        
        if( 
            ((CheckBox)findViewById(R.id.chb8570)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb8361)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb6714)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb6713)).isChecked()
        ) { checkGrupo = true;} else {checkGrupo = false;}
        if (checkGrupo){((CheckBox)findViewById(R.id.chbGrupoG)).setChecked(true);}
        
        if( 
            ((CheckBox)findViewById(R.id.chb8263)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb6317)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb8713)).isChecked() &&
            ((CheckBox)findViewById(R.id.chb7804)).isChecked()
        ) { checkGrupo = true;} else {checkGrupo = false;}
        if (checkGrupo){((CheckBox)findViewById(R.id.chbGrupoH)).setChecked(true);}
    }
    
    /**
     * Carries one change across: a group box id copies marca to its four members, a member id
     * unticks its group, and any other id matches no case and changes nothing.
     */
    private void checkedGrupos (int id, boolean marca){
    	switch(id){
    		case R.id.chbGrupoA:{
    			((CheckBox)findViewById(R.id.chb8256)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb10155)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6710)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6629)).setChecked(marca);
    			break;
    		}
    		// A member changing either way clears the group box; e.g. ticking chb6629 clears
    		// chbGrupoA here, then the caller's checkGrupos ticks it again if the other three are
    		// also checked.
    		case R.id.chb8256:
    		case R.id.chb10155:
    		case R.id.chb6710:
    		case R.id.chb6629:{
    			((CheckBox)findViewById(R.id.chbGrupoA)).setChecked(false);
    			break;
    		}
    		
    		case R.id.chbGrupoB:{
    			((CheckBox)findViewById(R.id.chb6720)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6708)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb9762)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6716)).setChecked(marca);
    			break;
    		}
    		case R.id.chb6720:
    		case R.id.chb6708:
    		case R.id.chb9762:
    		case R.id.chb6716:{
    			((CheckBox)findViewById(R.id.chbGrupoB)).setChecked(false);
    			break;
    		}
    		
    		case R.id.chbGrupoC:{
    			((CheckBox)findViewById(R.id.chb8258)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6383)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6709)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6715)).setChecked(marca);
    			break;
    		}
    		case R.id.chb8258:
    		case R.id.chb6383:
    		case R.id.chb6709:
    		case R.id.chb6715:{
    			((CheckBox)findViewById(R.id.chbGrupoC)).setChecked(false);
    			break;
    		}
    		
    		case R.id.chbGrupoD:{
    			((CheckBox)findViewById(R.id.chb5796)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6705)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb8491)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb8204)).setChecked(marca);
    			break;
    		}
    		case R.id.chb5796:
    		case R.id.chb6705:
    		case R.id.chb8491:
    		case R.id.chb8204:{
    			((CheckBox)findViewById(R.id.chbGrupoD)).setChecked(false);
    			break;
    		}
    		
    		case R.id.chbGrupoE:{
    			((CheckBox)findViewById(R.id.chb6717)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6707)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6723)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb5808)).setChecked(marca);
    			break;
    		}
    		case R.id.chb6717:
    		case R.id.chb6707:
    		case R.id.chb6723:
    		case R.id.chb5808:{
    			((CheckBox)findViewById(R.id.chbGrupoE)).setChecked(false);
    			break;
    		}
    		
    		case R.id.chbGrupoF:{
    			((CheckBox)findViewById(R.id.chb6706)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb10106)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6711)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6346)).setChecked(marca);
    			break;
    		}
    		case R.id.chb6706:
    		case R.id.chb10106:
    		case R.id.chb6711:
    		case R.id.chb6346:{
    			((CheckBox)findViewById(R.id.chbGrupoF)).setChecked(false);
    			break;
    		}
    		
    		case R.id.chbGrupoG:{
    			((CheckBox)findViewById(R.id.chb8570)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb8361)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6714)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6713)).setChecked(marca);
    			break;
    		}
    		case R.id.chb8570:
    		case R.id.chb8361:
    		case R.id.chb6714:
    		case R.id.chb6713:{
    			((CheckBox)findViewById(R.id.chbGrupoG)).setChecked(false);
    			break;
    		}
    		
    		case R.id.chbGrupoH:{
    			((CheckBox)findViewById(R.id.chb8263)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb6317)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb8713)).setChecked(marca);
    			((CheckBox)findViewById(R.id.chb7804)).setChecked(marca);
    			break;
    		}
    		case R.id.chb8263:
    		case R.id.chb6317:
    		case R.id.chb8713:
    		case R.id.chb7804:{
    			((CheckBox)findViewById(R.id.chbGrupoH)).setChecked(false);
    			break;
    		}
    	}
    }
		
	/**
	 * Lets a tap on a row act like a tap on its checkbox: toggles the row's first child, then
	 * follows the same steps as onCheckboxClicked.
	 */
	public void onRelativeLayoutClicked(View view) {
    	RelativeLayout rl = (RelativeLayout) view;
    	CheckBox rb = (CheckBox)rl.getChildAt(0);
        // toggle() changes the state without running the checkbox's click handler, so the steps
        // below run only once.
        rb.toggle();
        
    	modificado = true;
    	
        boolean checked = rb.isChecked();
        checkedGrupos(rb.getId(), checked);
        
        if (rb.isChecked()){
        	checkGrupos();
        }
	}
	
	/**
	 * Marks the screen as changed even if every box was already unticked.
	 */
	public void onDesmarcarTodosClicked(View view) {
    	modificado = true;
		_marcarCheckBox(false);
	}
	
	/**
	 * Marks the screen as changed even if every box was already ticked.
	 */
	public void onMarcarTodosClicked(View view) {
    	modificado = true;
        _marcarCheckBox(true);
	}
	
	/**
	 * Walks the same even-indexed rows as getSelected; setChecked runs no click handler and
	 * checkedGrupos is not called for these boxes.
	 */
	private void _marcarCheckBox(Boolean marca){
		LinearLayout ll = (LinearLayout)findViewById(R.id.llEquiposAlertas);
		
	    for (int x = 0; x < ll.getChildCount(); x++){
	    	if (x%2 == 0){
		    	CheckBox cb = 	(CheckBox)((RelativeLayout)ll.getChildAt(x)).getChildAt(0);
		    	cb.setChecked(marca);
	    	}
	    }
	}
	
	/**
	 * Maps a checkbox view id to the number in its resource name, e.g. R.id.chb6710 gives 6710;
	 * any id not listed, including the group boxes, gives 0, which getSelected skips.
	 */
	private int getIdEquipoFavorito(int id){
		int i = 0;
		switch(id){
			case R.id.chb8256:{i = 8256; break;}
			case R.id.chb10155:{i = 10155; break;}
			case R.id.chb6710:{i = 6710; break;}
			case R.id.chb6629:{i = 6629; break;}
			
			case R.id.chb6720:{i = 6720; break;}
			case R.id.chb6708:{i = 6708; break;}
			case R.id.chb9762:{i = 9762; break;}
			case R.id.chb6716:{i = 6716; break;}
			
			case R.id.chb8258:{i = 8258; break;}
			case R.id.chb6383:{i = 6383; break;}
			case R.id.chb6709:{i = 6709; break;}
			case R.id.chb6715:{i = 6715; break;}
			
			case R.id.chb5796:{i = 5796; break;}
			case R.id.chb6705:{i = 6705; break;}
			case R.id.chb8491:{i = 8491; break;}
			case R.id.chb8204:{i = 8204; break;}
			
			case R.id.chb6717:{i = 6717; break;}
			case R.id.chb6707:{i = 6707; break;}
			case R.id.chb6723:{i = 6723; break;}
			case R.id.chb5808:{i = 5808; break;}
			
			case R.id.chb6706:{i = 6706; break;}
			case R.id.chb10106:{i = 10106; break;}
			case R.id.chb6711:{i = 6711; break;}
			case R.id.chb6346:{i = 6346; break;}
			
			case R.id.chb8570:{i = 8570; break;}
			case R.id.chb8361:{i = 8361; break;}
			case R.id.chb6714:{i = 6714; break;}
			case R.id.chb6713:{i = 6713; break;}
			
			case R.id.chb8263:{i = 8263; break;}
			case R.id.chb6317:{i = 6317; break;}
			case R.id.chb8713:{i = 8713; break;}
			case R.id.chb7804:{i = 7804; break;}
		}
		return i;
	}
	
	public void configPantallaAyuda(){
		ivPantallazoHelp = (ImageView)findViewById(R.id.ivPantallazoAyuda);
		cbHelpNoMostrar = (CheckBox)findViewById(R.id.cbHelpNoMostrar);
		
		if (isPrimerInicio){
			isPrimerInicio = false;
			preferences = new PantallaHelpPreferences(this);
			
			// When this help preference is on, the image stays visible until touched; otherwise
			// the image and its checkbox are hidden at once.
			if(preferences.get(PantallaHelpPreferences.HELPPREFALERTAS)){
				ivPantallazoHelp.setOnTouchListener(new View.OnTouchListener() {	
					public boolean onTouch(View v, MotionEvent event) {
						ivPantallazoHelp.setVisibility(View.GONE);
						cbHelpNoMostrar.setVisibility(View.GONE);
						// Only a ticked box writes anything; closing the image with it unticked
						// leaves preferences unchanged.
						if (cbHelpNoMostrar.isChecked()){
							//no mostrar más, actualizar preferences
							preferences.set(PantallaHelpPreferences.HELPPREFCHECKBOX, 1);
						}
						
						// Returning true consumes the touch so it does not reach views beneath the
						// image.
						return true;
					}
				});
				
			}else{
				ivPantallazoHelp.setVisibility(View.GONE);
				cbHelpNoMostrar.setVisibility(View.GONE);
			}
		}else{
			ivPantallazoHelp.setVisibility(View.GONE);
			cbHelpNoMostrar.setVisibility(View.GONE);
		}
	}
}
