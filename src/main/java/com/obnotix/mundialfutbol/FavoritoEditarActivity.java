/*
 * Lets the user pick a favourite team from a list of radio buttons and stores the choice as a
 * numeric team code through EquipoFavoritoPreferences. onCreate reads the stored code, checks the
 * button whose id is "chb" plus that code, and wires the back area and the save button. Clicks on
 * a row or on its radio button clear every row, check the new one, and set equipo_favorito and
 * modificado in memory only. The preference is written later, by the save button or by the back
 * dialog.
 */
package com.obnotix.mundialfutbol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.obnotix.mundialfutbol.utils.EquipoFavoritoPreferences;

public class FavoritoEditarActivity extends Activity {

    /**
     * Team code of the current choice. It starts as the stored value and is changed only by
     * saveEquipoFavorito.
     */
    int equipo_favorito;
    /**
     * True once the choice may differ from what the screen first showed; it gates both the back
     * dialog and the save confirmation.
     */
    public Boolean modificado = false;
    RelativeLayout rlBack;
    Button btnGuardar;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conf_favorito);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        	getActionBar().hide();
        }
        
        Bundle bolsa = getIntent().getExtras();
 	   	if (bolsa!=null) {
 	   		// With "inicio" set, a default code is written before the stored value is read below.
 	   		// The screen then opens on that team with modificado already true, so leaving asks or
 	   		// confirms even if nothing is clicked.
 	   		boolean inicio = bolsa.getBoolean("inicio");
 	   		if(inicio) {
 	   			//Seteo el equipo por defecto
 	   			EquipoFavoritoPreferences.setEquipoFavorito(getApplicationContext(), 6720);
 	   			modificado = true; 
 	   		} 
 	   	}
 	   	
        equipo_favorito = EquipoFavoritoPreferences.getEquipoFavorito(getApplicationContext());    
        // getIdentifier returns 0 when no id of that name exists, so an unknown code leaves every
        // button unchecked instead of failing. Example: code 6720 looks up chb6720.
        int resourceBandera = getResources().getIdentifier("chb"+equipo_favorito, "id", getPackageName());
        if(resourceBandera!=0) {
        	RadioButton rbS=(RadioButton)findViewById(resourceBandera);
        	rbS.setChecked(true);
        } 
        
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        btnGuardar = (Button) findViewById(R.id.btnGuardar);
	    
	    rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(modificado) {
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				            // The labels are crossed with the button kinds: "No" is the positive
				            // button and only closes, while "Sí" is the negative one and writes
				            // equipo_favorito. Both paths then finish.
				            switch (which){
				            case DialogInterface.BUTTON_POSITIVE:
				                break;
				
				            case DialogInterface.BUTTON_NEGATIVE:
				            	EquipoFavoritoPreferences.setEquipoFavorito(getApplicationContext(), equipo_favorito);
				                break;
				            }
				            finish();
				        }
				    };
				    
				    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				    String strEquipo = EquipoFavoritoPreferences.getNombre(equipo_favorito);
				    builder.setMessage("Has seleccionado " + strEquipo + ". ¿Deseas guardar los cambios?").setPositiveButton("No", dialogClickListener)
				        .setNegativeButton("Sí", dialogClickListener).show();
				} else {
					finish();
				}
			}
		});
	    
	    btnGuardar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(modificado) {
					// The dialog below cannot be cancelled, so after saving the screen closes only
					// through Continuar.
					EquipoFavoritoPreferences.setEquipoFavorito(getApplicationContext(),equipo_favorito);
					AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
					String strEquipo = EquipoFavoritoPreferences.getNombre(equipo_favorito);
					builder.setMessage("Has seleccionado " + strEquipo + " como equipo favorito.")
						.setCancelable(false).setPositiveButton("Continuar",
		    			new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						}).show();
				} else {
					finish();
				}
			}
		});	 
    }

	private void deselectRadioButton() {
		
		// Only even-indexed children are treated as team rows, each a RelativeLayout with its
		// RadioButton first; odd-indexed children are skipped. A layout that breaks this order
		// throws ClassCastException here.
		LinearLayout lyPrincipal 		= (LinearLayout) findViewById(R.id.llEquiposFavoritos);
		int childcount					= lyPrincipal.getChildCount();
		
		for (int i = 0; i < childcount ; i++) {
			
			if (i%2==0) {
				
				RelativeLayout rl	= (RelativeLayout) lyPrincipal.getChildAt(i);
				RadioButton rb		= (RadioButton) rl.getChildAt(0);
				rb.setChecked(false);				
			}
		}
	}
	
    public void onRadioButtonClicked(View view) {
       
       // Clearing all rows before checking this one keeps a single selection, since each button
       // sits in its own RelativeLayout.
       RadioButton button = (RadioButton) view;
       this.deselectRadioButton();
       button.setChecked(true);
       modificado = true;
       saveEquipoFavorito(button.getId());
       
    }

	
    public void onRelativeLayoutClicked(View view) {
	
	  	this.deselectRadioButton();
	  	RelativeLayout layout	= (RelativeLayout) view;
	  	// The row's first child is taken as its RadioButton, the same shape that
	  	// deselectRadioButton relies on.
	  	RadioButton rb			= (RadioButton) layout.getChildAt(0);
	  	rb.setChecked(true);
	  	modificado = true;
	  	saveEquipoFavorito(rb.getId());
	  	
    }
    
    private void saveEquipoFavorito(int id) {
	
		// Maps the checked button's resource id to its team code, the reverse of the "chb"+code
		// lookup in onCreate: R.id.chb8256 gives 8256. An id not listed falls to default and
		// leaves equipo_favorito unchanged, and no preference is written here.
		switch(id){
	  	case R.id.chb8256: 	equipo_favorito=8256;
	  							break;
	  	case R.id.chb10155: 	equipo_favorito=10155;
	  							break;
	  	case R.id.chb6710: 	equipo_favorito=6710;
	  							break;
	  	case R.id.chb6629: 	equipo_favorito=6629;
	  							break;
	  	case R.id.chb6720: 	equipo_favorito=6720;
	  							break;
	  	case R.id.chb6708: 	equipo_favorito=6708;
	  							break;
	  	case R.id.chb9762: 	equipo_favorito=9762;
	  							break;
	  	case R.id.chb6716: 	equipo_favorito=6716;
	  							break;
	  	case R.id.chb8258: 	equipo_favorito=8258;
	  							break;
	  	case R.id.chb6383: 	equipo_favorito=6383;
	  							break;
	  	case R.id.chb6709: 	equipo_favorito=6709;
	  							break;
   		case R.id.chb6715: 	equipo_favorito=6715;
   								break;
   		case R.id.chb5796: 	equipo_favorito=5796;
   								break;
   		case R.id.chb6705: 	equipo_favorito=6705;
   								break;
   		case R.id.chb8491: 	equipo_favorito=8491;
   								break;
   		case R.id.chb8204: 	equipo_favorito=8204;
   								break;
   		case R.id.chb6717: 	equipo_favorito=6717;
   								break;
   		case R.id.chb6707: 	equipo_favorito=6707;
   								break;
   		case R.id.chb6723: 	equipo_favorito=6723;
   								break;
   		case R.id.chb5808: 	equipo_favorito=5808;
   								break;
   		case R.id.chb6706: 	equipo_favorito=6706;
   								break;
   		case R.id.chb10106: 	equipo_favorito=10106;
   								break;
   		case R.id.chb6711: 	equipo_favorito=6711;
   								break;
   		case R.id.chb6346: 	equipo_favorito=6346;
   								break;
   		case R.id.chb8570: 	equipo_favorito=8570;
   								break;
   		case R.id.chb8361: 	equipo_favorito=8361;
   								break;
   		case R.id.chb6714: 	equipo_favorito=6714;
   								break;
   		case R.id.chb6713: 	equipo_favorito=6713;
   								break;
   		case R.id.chb8263: 	equipo_favorito=8263;
   								break;
   		case R.id.chb6317: 	equipo_favorito=6317;
   								break;
   		case R.id.chb8713: 	equipo_favorito=8713;
   								break;
   		case R.id.chb7804: 	equipo_favorito=7804;
   								break;
   		default:
   				break;
		}
    
    }
}
