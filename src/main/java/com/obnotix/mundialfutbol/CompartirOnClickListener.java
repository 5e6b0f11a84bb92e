/*
 * Builds and shows a share dialog for one match. Each click creates a new Dialog and shows one
 * icon per messaging app that is detected. When no app is detected, it shows a message and a close
 * button; otherwise it forces the keyboard open for extra text. Tapping an icon joins the match
 * summary from getMensaje with the extra text and sends it as a text/plain ACTION_SEND aimed at
 * that app's package, wrapped in a chooser.
 */
package com.obnotix.mundialfutbol;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotix.mundialfutbol.entidades.Partido;
import com.obnotix.mundialfutbol.entidades.TV;
import com.obnotix.mundialfutbol.utils.ApplicationDetection;
import com.obnotix.mundialfutbol.utils.Fecha;
import com.obnotix.mundialfutbol.utils.StatusPartidos;

import java.util.Iterator;

public class CompartirOnClickListener implements View.OnClickListener {

	/**
	 * Keys given to each onClickDialogSocial and matched in shareMensaje to choose the target
	 * package.
	 */
	final String idWhatsapp="whatsapp";
	final String idTelegram="telegram";
	final String idLine="line";
	final String idTwitter="twitter";
	final String idFacebook="facebook";
	InputMethodManager inputMethodManager;
	Dialog dialog;

	private ImageView ivDialogWhatsapp;
	private ImageView ivDialogTelegram;
	private ImageView ivDialogLine;
	private ImageView ivDialogTwitter;
	private ImageView ivDialogFacebook;
	private ImageView ivCloseCompatir;
	private TextView tvDialogMensaje;
	private Partido partido;

	public CompartirOnClickListener(Partido p) {
		this.partido = p;
	}

	@Override
	public void onClick(View v) {

		// dialog and inputMethodManager are fields, overwritten on every click. The inner
		// listeners read these fields, so they act on the most recent dialog.
		dialog = new Dialog(v.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.dialog_compartir);
		
		inputMethodManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(getMensaje());
		
		ivDialogWhatsapp = (ImageView) dialog.findViewById(R.id.ivDialogWhatsapp);
		ivDialogTelegram = (ImageView) dialog.findViewById(R.id.ivDialogTelegram);
		ivDialogLine = (ImageView) dialog.findViewById(R.id.ivDialogLine);
		ivDialogTwitter = (ImageView) dialog.findViewById(R.id.ivDialogTwitter);
		ivDialogFacebook = (ImageView) dialog.findViewById(R.id.ivDialogFacebook);
		tvDialogMensaje = (TextView) dialog.findViewById(R.id.tvDialogMensaje);
		ivCloseCompatir = (ImageView) dialog.findViewById(R.id.ivCloseCompatir);

		// Each share icon is removed from the layout when its app is not detected.
		if(!ApplicationDetection.isWhatsApp(v.getContext()))	{
			ivDialogWhatsapp.setVisibility(View.GONE);	
		}
		if(!ApplicationDetection.isTelegram(v.getContext())) {
			ivDialogTelegram.setVisibility(View.GONE);	
		}
		if(!ApplicationDetection.isLine(v.getContext())) {
			ivDialogLine.setVisibility(View.GONE);	
		}
		if(!ApplicationDetection.isTwitter(v.getContext())) {
			ivDialogTwitter.setVisibility(View.GONE);	
		}
		if(!ApplicationDetection.isFacebook(v.getContext())) {
			ivDialogFacebook.setVisibility(View.GONE);	
		}
		// When isApplication is false, an explanatory message is shown instead.
		if(!ApplicationDetection.isApplication(v.getContext())) {
			tvDialogMensaje.setVisibility(View.VISIBLE);		
		}

		ivDialogWhatsapp.setOnClickListener(new onClickDialogSocial(idWhatsapp));
		ivDialogTelegram.setOnClickListener(new onClickDialogSocial(idTelegram));
		ivDialogLine.setOnClickListener(new onClickDialogSocial(idLine));
		ivDialogTwitter.setOnClickListener(new onClickDialogSocial(idTwitter));
		ivDialogFacebook.setOnClickListener(new onClickDialogSocial(idFacebook));
		// The close icon toggles the keyboard with SHOW_IMPLICIT before dismissing.
		ivCloseCompatir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputMethodManager.toggleSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
				dialog.dismiss();	
			}
		});

		dialog.show();
		
		// Runs after show(). With no app, the extra-text field is hidden and a close button is
		// shown in its place.
		if(!ApplicationDetection.isApplication(v.getContext())) {
			Button buttonCerrar = (Button) dialog.findViewById(R.id.buttonCerrar);
			TextView textadd = (TextView) dialog.findViewById(R.id.textadd);			
			textadd.setVisibility(View.GONE);
			buttonCerrar.setVisibility(View.VISIBLE);
			buttonCerrar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The keyboard was not opened for this dialog, so it is only hidden.
					inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					dialog.dismiss();
				}
			});
		}else	{
			// muestra el teclado para el texto adicional
	        inputMethodManager.toggleSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		}

	}

	@SuppressLint("DefaultLocale")
	private String getMensaje()	{
		String mensaje = partido.getN_eHome()+" "+partido.getResultado(0)+"-"+partido.getResultado(1)+" "+partido.getN_eAway()+".";
		
		if(StatusPartidos.isFin(partido.getStatus())) {
			mensaje +=	" Finalizado.";
		}

		if(StatusPartidos.isPend(partido.getStatus())) {
			mensaje=partido.getN_eHome()+" - "+partido.getN_eAway()+".";
			// When Fecha.isMas7Dias is false, the weekday name is used with its first letter
			// upper-cased, e.g. "lunes" becomes "Lunes". This needs a non-empty name. Otherwise
			// the raw date string from getFecha is used.
			if(!Fecha.isMas7Dias(partido.getFecha())) {
				String diaSemana=Fecha.getdiaSemana(Fecha.getDatebyDDMMYYYY(partido.getFecha()));
				diaSemana=diaSemana.substring(0,1).toUpperCase()+diaSemana.substring(1,diaSemana.length());
				mensaje += "\n"+diaSemana+" a las "+partido.getStarTime();
			} else {
				mensaje += "\n"+partido.getFecha()+" a las "+partido.getStarTime();	
			}
			if (partido.getTv().size()>0) {
				mensaje += " en ";
			}
			// i counts the names written, so " y " goes before every name but the first. For
			// channels [A, B], the text ends "a las 18:00 en A y B". With an empty list, nothing
			// is added, not even " en ".
			int i=1;
			Iterator<TV> iterador = partido.getTv().listIterator();
			while(iterador.hasNext())	{
				TV tv = iterador.next();		
				if(i>1) {
					mensaje += " y ";
				}
				mensaje += tv.getNombre();
				i++;
			}
		}
		if(StatusPartidos.isLive(partido.getStatus())) {
			mensaje +=	" Min "+partido.getTiempo()+"'";
		}

		return mensaje;
	}

	@SuppressLint("InlinedApi")
	private void shareMensaje(View v, String text, String app)	{
		
		String mensaje = getMensaje()+text;
		
		// InlinedApi is suppressed because FLAG_ACTIVITY_NEW_DOCUMENT comes from a newer API
		// level.
		Intent shareIntent  = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

		// setPackage limits the intent to that app. A key that matches none of the five leaves the
		// intent open to any handler.
		if(app.equals(idWhatsapp))	{
			shareIntent.setPackage("com.whatsapp");
		}
		if(app.equals(idTelegram))	{
			shareIntent.setPackage("org.telegram.messenger");
		}
		if(app.equals(idLine))	{
			shareIntent.setPackage("jp.naver.line.android");
		}
		if(app.equals(idTwitter))	{
			shareIntent.setPackage("com.twitter.android");
		}
		if(app.equals(idFacebook))	{
			shareIntent.setPackage("com.facebook.katana");
		}

        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, mensaje);
        v.getContext().startActivity(Intent.createChooser(shareIntent, "Elige como mandar el mensaje"));
	}

	private class onClickDialogSocial implements View.OnClickListener	{

		private String app;

		public onClickDialogSocial(String app)	{
			this.app=app;
		}

		@Override
		public void onClick(View v) {
			// Non-empty extra text gets a leading newline so it starts on its own line under the
			// summary. Empty text adds nothing.
			EditText textadd = (EditText) dialog.findViewById(R.id.textadd);			
			String text = textadd.getText().toString();
			if(text.length()!=0)	{
				text = "\n"+text;
			}
	        // Toggles the keyboard off before handing over to the chooser.
	        inputMethodManager.toggleSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);		
			shareMensaje(v,text,app);
			dialog.dismiss();
		}

	}

}
