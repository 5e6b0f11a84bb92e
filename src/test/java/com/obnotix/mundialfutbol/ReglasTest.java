/*
 * Exercises the static helpers in utils against the application's SharedPreferences. Robolectric
 * gives each test a fresh application, so each test starts with nothing stored. Dates are checked
 * against the 25 match days that Fecha lists.
 */
package com.obnotix.mundialfutbol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obnotix.mundialfutbol.utils.AlertasPreferencias;
import com.obnotix.mundialfutbol.utils.Fecha;
import com.obnotix.mundialfutbol.utils.PantallaHelpPreferences;
import com.obnotix.mundialfutbol.utils.StatusPartidos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The rules the device-side features rest on: stored preferences, help counting, match statuses and
 * the tournament's dates.
 */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

    /**
     * JUnit makes a new instance for each test, so this is that test's application.
     */
    Context app = RuntimeEnvironment.getApplication();

    /**
     * With nothing stored, the list is {"6720"} and sound is on. The list is saved joined with a
     * comma after every item, so an empty array is stored as "" and read back as one empty string,
     * not as an empty array.
     */
    @Test
    public void alertPreferencesDefaultToSpainWithSoundAndStoreAListWithTrailingCommas() {
        assertArrayEquals(new String[]{"6720"}, AlertasPreferencias.get(app));
        assertTrue(AlertasPreferencias.getSonido(app));
        AlertasPreferencias.set(app, new String[]{"8256", "6720"});
        assertEquals("8256,6720,", app.getSharedPreferences(AlertasPreferencias.MUNDIAL, 0).getString(AlertasPreferencias.ALERTAS, null));
        assertArrayEquals(new String[]{"8256", "6720"}, AlertasPreferencias.get(app));
        AlertasPreferencias.set(app, new String[0]);
        assertArrayEquals(new String[]{""}, AlertasPreferencias.get(app));
    }

    /**
     * A get counts a view: the first returns true and stores 1, and a stored 4 is past three, so
     * it returns false. Once the checkbox key is 1, every get returns false and stops counting,
     * leaving HelpPrefFavorito at 0.
     */
    @Test
    public void helpShowsOnTheFirstCountNeverPastThreeAndNeverOnceTheBoxIsTicked() {
        PantallaHelpPreferences help = new PantallaHelpPreferences(app);
        assertTrue(help.get("HelpPrefGrupos"));
        assertEquals(1, app.getSharedPreferences(PantallaHelpPreferences.PREFS_NAME, 0).getInt("HelpPrefGrupos", 0));
        help.set("HelpPrefMain", 4);
        assertFalse(help.get("HelpPrefMain"));
        help.set(PantallaHelpPreferences.HELPPREFCHECKBOX, 1);
        assertFalse(help.get("HelpPrefFavorito"));
        assertEquals(0, app.getSharedPreferences(PantallaHelpPreferences.PREFS_NAME, 0).getInt("HelpPrefFavorito", 0));
    }

    /**
     * Status names are case-sensitive ("live" is not live), and null counts as pending.
     */
    @Test
    public void statusesAreLiveFinishedOrElsePending() {
        assertTrue(StatusPartidos.isLive("Pen"));
        assertFalse(StatusPartidos.isLive("live"));
        assertTrue(StatusPartidos.isFin("Post"));
        assertTrue(StatusPartidos.isPend("Pend"));
        assertTrue(StatusPartidos.isPend(null));
        assertFalse(StatusPartidos.isPend("2Par"));
    }

    /**
     * The 25 days run from 2014-06-12 to 2014-07-13 with rest days left out, such as 2014-07-06,
     * so index 15 is 2014-06-28. An unparsable date compares as 0, and weekdays are in Spanish.
     * With the tournament in the past, each countdown part is zero or negative.
     */
    @Test
    public void theTournamentHas25MatchDaysAndItsDatesCompare() {
        List<String> dias = Fecha.getFechasMundial();
        assertEquals(25, dias.size());
        assertEquals("2014-06-12", dias.get(0));
        assertEquals("2014-06-28", dias.get(15));
        assertEquals("2014-07-13", dias.get(24));
        assertFalse(dias.contains("2014-07-06"));

        assertTrue(Fecha.compareFechas("2014-06-12", "2014-07-13") < 0);
        assertEquals(0, Fecha.compareFechas("no", "2014-07-13"));
        assertEquals("13-06-2014", Fecha.getDDMMYYY(Fecha.getDatebyYYYMMDD("2014-06-13")));
        assertEquals("viernes", Fecha.getdiaSemana(Fecha.getDatebyYYYMMDD("2014-06-13")));
        assertFalse(Fecha.isMas7Dias("13-06-2014"));
        assertTrue(Fecha.isMas7Dias("01-01-2999"));
        for (int parte : Fecha.getCuentaAtras())
            assertTrue(parte <= 0);
    }
}
