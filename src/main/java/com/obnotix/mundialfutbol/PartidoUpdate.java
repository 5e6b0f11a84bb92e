/*
 * Holds one match's live data parsed from a JSON object (id, status, score string, minute and both
 * team ids) and writes it into an existing match row view. The constructor fills each field
 * through its own setter, and each setter leaves the field as it was when its key is missing. It
 * then splits the score string into two goal counts. set(LinearLayout) finds the item layout and
 * applies minutes, status and score in that order. Every view is reached by child position: child
 * 5 is a RelativeLayout holding the minutes text (0) and the score layout (1), child 1 holds the
 * status text, and child 0 is the status band.
 */
package com.obnotix.mundialfutbol;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotix.mundialfutbol.utils.StatusPartidos;
import com.obnotix.mundialfutbol.vista.ColorFondo;

import org.json.JSONException;
import org.json.JSONObject;

public class PartidoUpdate {

	/**
	 * Raw score text such as "2-1"; it stays null when the JSON has no "current" key.
	 */
	public String current = null;
	public String status;
	public int id_eHome = 0;
	public int id_eAway = 0;
	public int tiempo = 0;
	/**
	 * Local and visitor goals as shown on screen; "-" is the placeholder kept until a well-formed
	 * score arrives.
	 */
	public String[] resultado = new String[]{"-","-"};
	public String id;
	
	public PartidoUpdate(){
		id = "";
	}
	
	public PartidoUpdate(JSONObject jo){
		setId(jo);
		setStatus(jo);
		setCurrent(jo);
		setTiempo(jo);
		setidHome(jo);
		setidAway(jo);
		
		// Example: "2 - 1" splits into "2 " and " 1", which are trimmed to "2" and "1". "-" alone
		// and strings with more than one dash, such as "1-2-3" with three parts, leave the
		// placeholders.
		if(this.current != null && !this.current.equals("-")){
			String [] resultadoAux = this.current.split("-");
			if(resultadoAux.length == 2){
				resultado[0] = resultadoAux[0].trim();
				resultado[1] = resultadoAux[1].trim();
			}
		}
	}
	public void setId(JSONObject jo) {
		try {
			this.id = jo.getString("id");
		} catch (JSONException e) {
		}
	}
	public void setStatus(JSONObject jo) {
		try {
			this.status = jo.getString("status");
		} catch (JSONException e) {
			// The status is never left null, because setMinutos and setStatus call contains and
			// equals with it.
			this.status = "";
		}
		if(this.status == null)
			this.status = "";
	}
	public void setCurrent(JSONObject jo) {
		try {
			this.current = jo.getString("current").trim();
		} catch (JSONException e) {
		}
	}
	
	public void setTiempo(JSONObject jo) {
		try {
			this.tiempo = jo.getInt("tiempo");
		} catch (JSONException e) {
		}
	}
	
	public void setidHome(JSONObject jo) {
		try {
			this.id_eHome = jo.getInt("id_eHome");
		} catch (JSONException e) {
		}
	}
	
	public void setidAway(JSONObject jo) {
		try {
			this.id_eAway = jo.getInt("id_eAway");
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Returns the layout itself if it is the match item, otherwise the first direct child with
	 * that id, otherwise null. Any exception during the search also yields null.
	 */
	public LinearLayout getLLItemPartido(LinearLayout lyPartido) {

		try{
			if(lyPartido.getId() == R.id.lyItemPartido){
				return lyPartido;
			}
			for(int i = 0; i < lyPartido.getChildCount(); i++){
				if(lyPartido.getChildAt(i).getId() == R.id.lyItemPartido){
					return (LinearLayout)lyPartido.getChildAt(i);
				}
			}
		}catch(Exception ex){
		}
		return null;
	}
	
	public void set(LinearLayout lyPartido ) {
		
		LinearLayout lyItemPartido;
		
		if(lyPartido != null){
			if(lyPartido.getId() == R.id.lyItemPartido){
				lyItemPartido = lyPartido;
			}else{
				// Falls back to the given layout when no item child is found, so the updates below
				// still run on it.
				lyItemPartido = lyPartido;
				for(int i = 0; i < lyPartido.getChildCount(); i++){
					View view = lyPartido.getChildAt(i);
					if(view.getId() == R.id.lyItemPartido && view instanceof LinearLayout){
						lyItemPartido = (LinearLayout)view;
						break;
					}else if(view.getId() == R.id.lyItemPartidoCont){
						for(int j = 0; j < ((LinearLayout)view).getChildCount(); j++){
							if(((LinearLayout)view).getChildAt(j).getId() == R.id.lyItemPartido){
								lyItemPartido = (LinearLayout)((LinearLayout)view).getChildAt(j);
								break;
							}
						}
					}
				}
			}
			
			if(lyItemPartido != null){
				setMinutos(lyItemPartido);
				setStatus(lyItemPartido);
				setResultado(lyItemPartido);
			}
		}
	}
	
	public void setResultado(LinearLayout lyItemPartido) {
		
		try {
			LinearLayout lyResultado = ((LinearLayout)((RelativeLayout)lyItemPartido.getChildAt(5)).getChildAt(1));
			RelativeLayout lyResultadoLocal = (RelativeLayout) lyResultado.getChildAt(0);
			RelativeLayout lyResultadoVisitante = (RelativeLayout) lyResultado.getChildAt(1);
			
			TextView tvGolesLocal = (TextView) lyResultadoLocal.getChildAt(1);
			TextView tvGolesVisitante = (TextView) lyResultadoVisitante.getChildAt(1);
			
			// Nothing is redrawn when both displayed scores already match the new ones.
			if((!tvGolesLocal.getText().equals(resultado[0])) || ((!tvGolesVisitante.getText().equals(resultado[1])))){
				if(!MainActivity.isOnRestart){
					// A side blinks only when its goals changed from a real number. Going from the
					// "-" placeholder to a first score does not blink, and nothing blinks while
					// MainActivity.isOnRestart is set.
					if(!tvGolesLocal.getText().equals(resultado[0]) && !tvGolesLocal.getText().equals("-")){
						final ImageView ivGolLocal = (ImageView)lyResultadoLocal.getChildAt(0);
						Animation myFadeInAnimation = AnimationUtils.loadAnimation(lyItemPartido.getContext(),  R.anim.blink);
						
						myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							@Override
							public void onAnimationEnd(Animation animation) {
								// The goal icon is visible only for the length of the blink.
								ivGolLocal.setVisibility(View.GONE);
							}
				        });
						
						ivGolLocal.setVisibility(View.VISIBLE);
				        ivGolLocal.startAnimation(myFadeInAnimation);
					}
					
					if(!tvGolesVisitante.getText().equals(resultado[1]) && !tvGolesVisitante.getText().equals("-")){
						final ImageView ivGolVisit = (ImageView)lyResultadoVisitante.getChildAt(0);
				        Animation myFadeInAnimation = AnimationUtils.loadAnimation(lyItemPartido.getContext(),  R.anim.blink);
				        
				        myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								ivGolVisit.setVisibility(View.GONE);
							}
				        });
				        
						ivGolVisit.setVisibility(View.VISIBLE);
				        ivGolVisit.startAnimation(myFadeInAnimation);
					}
				}
				// The restart flag is cleared on the first score change, so later changes do
				// animate.
				MainActivity.isOnRestart = false;
				tvGolesLocal.setText(resultado[0]);
				tvGolesVisitante.setText(resultado[1]);
			}
		} catch (Exception e) {
		}
	}

	public void setMinutos(LinearLayout lyItemPartido) {
		try {
			TextView tvMinutos = (TextView) ((RelativeLayout)lyItemPartido.getChildAt(5)).getChildAt(0);
			
			if(StatusPartidos.LIVE_STATUS.contains(this.status)){
				// Live example: tiempo 67 gives "67'" on an amber background.
				tvMinutos.setText(Integer.toString(this.tiempo) + "'");
				tvMinutos.setBackgroundResource(R.color.amarillo_C58D00);
			}else{
				tvMinutos.setText("");
			}
			
			// A finished match gets a red minutes background.
			if(StatusPartidos.FIN_STATUS.contains(this.status)){
				tvMinutos.setBackgroundResource(R.color.rojo_ba6e6d);
			}
		} catch (Exception e) {
		}

	}
	
	public void hideMinutos(LinearLayout lyItemPartido) {
		TextView tvMinutos = (TextView) ((RelativeLayout)lyItemPartido.getChildAt(5)).getChildAt(0);
		tvMinutos.setText("");
	}
	
	public void showMinutos(LinearLayout lyItemPartido) {
		TextView tvMinutos = (TextView) ((RelativeLayout)lyItemPartido.getChildAt(5)).getChildAt(0);
	}

	public void setStatus(LinearLayout lyItemPartido) {
		
		try {
			TextView tvStatus = (TextView) ((LinearLayout) lyItemPartido.getChildAt(1)).getChildAt(1);
			String oldStatus = (String)tvStatus.getText();
			// Work is done only when the status text shown differs from the new status, so
			// repeated updates with the same status leave the view alone.
			if(!oldStatus.equals(this.status)){
				
				// When the match goes from live to finished, the minute counter is blanked.
				if(StatusPartidos.isLive(oldStatus) && StatusPartidos.isFin(this.status)){
					hideMinutos(lyItemPartido);
				}
				setColorBanda(lyItemPartido);
				setColorResultado(lyItemPartido);
				// The new text is written last, so it becomes the old status for the next
				// comparison.
				tvStatus.setText(this.status);
			}
		} catch (Exception e) {
		}
	}

	private void setColorBanda(LinearLayout lyItemPartido) {
		LinearLayout lyStatus = (LinearLayout)lyItemPartido.getChildAt(0);
		lyStatus.setBackgroundResource(ColorFondo.getColorResultado(this.status));
	}

	private void setColorResultado(LinearLayout lyItemPartido) {
		LinearLayout lyResultado = (LinearLayout)((RelativeLayout)lyItemPartido.getChildAt(5)).getChildAt(1);
		(((RelativeLayout)lyItemPartido.getChildAt(5))).setBackgroundResource(ColorFondo.getColorResultado(this.status));
		lyResultado.setBackgroundResource(ColorFondo.getColorResultado(this.status));
	}
	

}
