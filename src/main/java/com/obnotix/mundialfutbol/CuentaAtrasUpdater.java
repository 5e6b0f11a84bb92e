/*
 * Runs the given Runnable every 1000 ms. startUpdates runs it at once on the calling thread, then
 * each run reposts itself to the main looper until stopUpdates removes the pending post.
 */
package com.obnotix.mundialfutbol;

import android.os.Handler;
import android.os.Looper;

public class CuentaAtrasUpdater {

	private Handler mHandler = new Handler(Looper.getMainLooper());
	private int UPDATE_INTERVAL = 1000;
	private Runnable mStatusChecker;

	public CuentaAtrasUpdater(final Runnable uiUpdater){
		mStatusChecker = new Runnable() {
			@Override
			public void run() {
				uiUpdater.run();
				mHandler.postDelayed(this, UPDATE_INTERVAL);
			}
		};
	}

	public synchronized void startUpdates(){
		mStatusChecker.run();
	}

	public synchronized void stopUpdates(){
		mHandler.removeCallbacks(mStatusChecker);
	}
}
