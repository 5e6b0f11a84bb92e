/*
 * Builds MainActivity with Robolectric from the intent the package manager returns for launching
 * this package, then requires the lyMenuJornadas row to hold 25 children, the same count
 * ReglasTest expects from Fecha.getFechasMundial().
 */
package com.obnotix.mundialfutbol;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTodayWithTheMatchDayButtons() {
        // getLaunchIntentForPackage only finds an intent when the manifest declares a launcher
        // activity for this package, so this line also tests the manifest.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obnotix.mundialfutbol");
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertEquals(25, ((LinearLayout) activity.findViewById(R.id.lyMenuJornadas)).getChildCount());
    }
}
