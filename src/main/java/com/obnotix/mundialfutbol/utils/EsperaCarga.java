package com.obnotix.mundialfutbol.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits for a screen's load task on its own thread, so the screen keeps drawing, for up to 600000
 * ms (10 minutes). Only a timeout hides the wait dialog and tells the user, on the screen's
 * thread; an interruption or a failure inside the task is just printed.
 */
public class EsperaCarga {

	public static void esperar(final Activity activity, final AsyncTask<?, ?, ?> tarea, final Runnable ocultarDialogo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					tarea.get(600000, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch (TimeoutException e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ocultarDialogo.run();
							Toast.makeText(activity, "No se han podido cargar los partidos", Toast.LENGTH_SHORT).show();
						}
					});
					e.printStackTrace();
				}
			}
		}).start();
	}
}
