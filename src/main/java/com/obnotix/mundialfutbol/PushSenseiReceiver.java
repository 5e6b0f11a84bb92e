/*
 * Handles push broadcasts: it reads a JSON payload from the "com.parse.Data" extra and posts a
 * notification when either team matches a followed team id from AlertasPreferencias and a score is
 * present. The title joins the home name, the score and the away name. The text and the optional
 * sound depend on the status and the score, and tapping the notification opens MainActivity. The
 * large icon is looked up as a drawable named from both team ids, falling back to the launcher
 * icon.
 */
package com.obnotix.mundialfutbol;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obnotix.mundialfutbol.entidades.ElementPush;
import com.obnotix.mundialfutbol.utils.AlertasPreferencias;
import com.obnotix.mundialfutbol.utils.StatusPartidos;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSenseiReceiver extends BroadcastReceiver {

	private static final String TAG = "PushSenseiReceiver";
	
	public PushSenseiReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// A malformed payload, or a match id that is no number, is only logged, and no
			// notification is shown.
			JSONObject json = new JSONObject(intent.getExtras().getString(
					"com.parse.Data"));

			ElementPush element = new ElementPush(json);

			String[] strEquipos = AlertasPreferencias.get(context);
			Boolean sonidoAlertas = AlertasPreferencias.getSonido(context);
			Boolean notification = false;
			// Stored ids that are not integers are skipped, and the loop stops at the first match;
			// with stored {"x","12"} and home id 12, "x" is skipped and 12 matches.
			for (int i = 0; i < strEquipos.length; i++) {
				try {
					int eq = Integer.parseInt(strEquipos[i]);

					if (eq == element.id_eHome || eq == element.id_eAway)
						notification = true;

					if (notification)
						break;

				} catch (NumberFormatException e) {
				}
			}

			// A missing or "-" score suppresses the notification even for a followed team.
			if (element.current == null || element.current.trim().equals("-"))
				notification = false;

			if (notification) {

				Intent resultIntent = new Intent(context, MainActivity.class);

				// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
				// PendingIntent, which is updated in place.
				PendingIntent resultPendingIntent = PendingIntent.getActivity(
						context, 0, resultIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				// For home 5 and away 9 the name is "icon_not_5_9"; getIdentifier returns 0 when
				// no such drawable exists.
				int resource = context.getResources().getIdentifier(
						"icon_not_" + Integer.toString(element.id_eHome) + "_"
								+ Integer.toString(element.id_eAway),
						"drawable", context.getPackageName());

				if (resource == 0) {
					resource = R.drawable.ic_launcher;
				}

				Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
						resource);

				String titulo = getTitulo(element);

				String texto = getText(element);

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle(titulo).setContentText(texto)
						.setContentIntent(resultPendingIntent)
						.setAutoCancel(true).setLargeIcon(bm);

				// When the preference is off, no sound is set on the builder.
				if (sonidoAlertas) {
					Uri sound = getSound(element,context);

					mBuilder.setSound(sound);
				}

				NotificationManager mNotificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// The match id is the notification id, so a newer event for the same match
				// replaces the previous one.
				mNotificationManager.notify("MarcadoresOnlineMundial",
						Integer.parseInt(element.id), mBuilder.build());
			}

		} catch (JSONException e) {
			Log.d(TAG, "JSONException: " + e.getMessage());
		} catch (NumberFormatException e) {
			Log.d(TAG, "NumberFormatException: " + e.getMessage());
		}
	}
	
	/**
	 * Builds the title as home name, space, score, space, away name, for example "A 2 - 1 B".
	 */
	private String getTitulo(ElementPush element){
		return element.getNombre(element.id_eHome)
				+ " "
				+ element.current
				+ " "
				+ element.getNombre(element.id_eAway);
	}
	
	private String getText(ElementPush element){
		String txt;

		if (StatusPartidos.isFin(element.status)) {
			txt = "Partido Finalizado";
		}else {
			// Outside a finished status, the exact string "0 - 0" is read as kickoff and any other
			// score as a goal; the spacing must match exactly.
			if (element.current.equals("0 - 0")) {
				txt = "Inicio del partido";
			} else {
				txt = "GOOOOOL !!!";
			}
		}
		
		return txt;
	}
	
	private Uri getSound(ElementPush element, Context context){
		// Defaults to the goal sound and switches to the whistle for a finished match or a "0 - 0"
		// score, matching the cases in getText.
		Uri sound = Uri.parse("android.resource://"
				+ context.getPackageName() + "/" + R.raw.gol);

		if (StatusPartidos.isFin(element.status)) {
			sound = Uri.parse("android.resource://"
					+ context.getPackageName() + "/" + R.raw.pito);
		} else {
			if (element.current.equals("0 - 0")) {
				sound = Uri.parse("android.resource://"
						+ context.getPackageName() + "/" + R.raw.pito);
			}
		}
		
		return sound;
	}

}
