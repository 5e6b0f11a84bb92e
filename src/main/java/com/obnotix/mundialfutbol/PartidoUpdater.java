/*
 * Runs a given UI callback now and then every 45 seconds on the main looper until stopped. The
 * wrapping runnable reposts itself after each run, and stopUpdates removes its pending post.
 */
package com.obnotix.mundialfutbol;

import android.os.Handler;
import android.os.Looper;

public class PartidoUpdater {

	private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds between runs: 45 × 1000 = 45 s.
     */
    private int UPDATE_INTERVAL = 45 * 1000;
    private Runnable mStatusChecker;

    public PartidoUpdater(final Runnable uiUpdater) {
        this.mStatusChecker = new Runnable() {
        	
            @Override 
            public void run() {
                uiUpdater.run();
                mHandler.postDelayed(this, UPDATE_INTERVAL);
            }
        };
    }
   
    synchronized public void startUpdates(){
    	// The first run happens on the calling thread. The reposted runs go through the
    	// main-thread handler.
    	mStatusChecker.run(); 
    }

    synchronized public void stopUpdates(){
        mHandler.removeCallbacks(mStatusChecker);
    }	
}
