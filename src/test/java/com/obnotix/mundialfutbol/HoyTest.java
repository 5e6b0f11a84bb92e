/*
 * Robolectric tests of the Today screen, run after Servicio.arrancar, with a favourite set so
 * MainActivity stays in front. dia clicks a match-day button and idles the looper so the load
 * completes, and lista returns the list. Tests then read row texts and images through Servicio
 * helpers, advance the clock to fire update ticks, and stop ScoresStub or the network to check
 * offline behaviour.
 */
package com.obnotix.mundialfutbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obnotix.mundialfutbol.utils.EquipoFavoritoPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import scores.ScoresStub;

@RunWith(RobolectricTestRunner.class)
public class HoyTest {

    /**
     * Kept so a test can drive the lifecycle itself, as the update test does when it destroys the
     * screen.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void abrir() throws Exception {
        Servicio.arrancar();
        // Set before the build, so onCreate does not start the favourite editor.
        EquipoFavoritoPreferences.setEquipoFavorito(RuntimeEnvironment.getApplication(), 6720);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    View dia(int boton) {
        // The index picks a child of the match-day bar; idle runs the load the click triggers.
        ToggleButton tb = (ToggleButton) ((LinearLayout) activity.findViewById(R.id.lyMenuJornadas)).getChildAt(boton);
        tb.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tb;
    }

    ListView lista() {
        return (ListView) activity.findViewById(R.id.listadoPartidos);
    }

    @Test
    public void aTapOnAMatchDayShowsItsMatches() {
        ToggleButton tb = (ToggleButton) dia(1);
        assertTrue(tb.isChecked());
        // The chosen day's button is checked and drawn in bold.
        assertEquals(Typeface.BOLD, tb.getTypeface().getStyle());
        View fila = lista().getChildAt(0);
        String textos = Servicio.textos(fila);
        // textos joins the row's texts with "|", so this one string checks time, state, teams and
        // score in order.
        assertTrue(textos, textos.contains("17:00|Fin|México|Camerún||1|0|"));
        assertEquals(R.drawable.bandera_escudo_6710, Servicio.imagen((ImageView) fila.findViewById(R.id.ivBanderaLocal)));
        // Flag and channel images are chosen by id, as in tv1 for channel 1.
        assertEquals(R.drawable.tv1, Servicio.imagen((ImageView) fila.findViewById(R.id.ivTele1)));

        dia(15);
        textos = Servicio.textos(lista().getChildAt(0));
        // Day 15 has a match that also shows extra-time and penalty lines.
        assertTrue(textos, textos.contains("Brasil|Chile||1|1|Prórroga: |1-1|Penaltis: |3-2|"));
    }

    @Test
    public void theNextUpdateTickChangesScoreMinuteAndColours() throws Exception {
        // The match is set to pending before loading, so the row starts with "-".
        Servicio.partido("1444405", "Pend", "-", 0);
        dia(1);
        View fila = lista().getChildAt(0);
        TextView goles = (TextView) fila.findViewById(R.id.tvGolesLocal);
        assertEquals("-", goles.getText().toString());

        Servicio.partido("1444405", "1Par", "1-0", 5);
        // Advancing 45 seconds lets an update tick fetch the changed feed and apply it to the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals("1", goles.getText().toString());
        assertEquals("5'", ((TextView) fila.findViewById(R.id.tvMinutos)).getText().toString());
        assertEquals("1Par", ((TextView) fila.findViewById(R.id.tvEstado)).getText().toString());
        assertEquals(color(R.color.amarillo_ffd356), ((ColorDrawable) fila.findViewById(R.id.lyEstado).getBackground()).getColor());
        View iconoGol = ((ViewGroup) goles.getParent()).getChildAt(0);
        // The first tick after a day is loaded changes the score without animating the goal icon.
        assertTrue(shadowOf(iconoGol).getAnimations().isEmpty());

        Servicio.partido("1444405", "2Par", "2-0", 67);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals("2", goles.getText().toString());
        // A later goal does animate the icon.
        assertEquals(1, shadowOf(iconoGol).getAnimations().size());

        Servicio.partido("1444405", "Fin", "2-0", 90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals("Fin", ((TextView) fila.findViewById(R.id.tvEstado)).getText().toString());
        assertEquals("", ((TextView) fila.findViewById(R.id.tvMinutos)).getText().toString());
        // A finished match clears the minute and turns the state block red.
        assertEquals(color(R.color.rojo_ba6e6d), ((ColorDrawable) fila.findViewById(R.id.lyEstado).getBackground()).getColor());

        controller.pause().stop().destroy();
        Servicio.partido("1444405", "Fin", "3-0", 90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        // Once the screen is destroyed no tick runs, so the score stays at 2 despite the feed's
        // 3-0.
        assertEquals("2", goles.getText().toString());
    }

    int color(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void aTapOnAMatchShowsItsGoalsAndCardsAndASecondHidesThem() {
        dia(0);
        View fila = lista().getChildAt(0);
        View detalle = fila.findViewById(R.id.lyGolesTarjetas);
        // A tap on the row loads the goals and cards into lyGolesTarjetas; idle lets that load
        // finish.
        fila.findViewById(R.id.lyItemPartido).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String textos = Servicio.textos(detalle);
        assertTrue(textos, textos.contains("11'|Marcelo (p.p.)|"));
        assertTrue(textos, textos.contains("71'|Neymar (p)|"));
        assertTrue(textos, textos.contains("88'|Luiz Gustavo|"));
        fila.findViewById(R.id.lyItemPartido).performClick();
        // A second tap only hides the details, without loading them again.
        assertEquals(View.GONE, detalle.getVisibility());
    }

    @Test
    public void aMatchWithItsOwnPageOpensItAndItsTimeBlockShowsTheDetails() {
        dia(24);
        View fila = lista().getChildAt(0);
        fila.findViewById(R.id.lyItemPartido).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // A match that has its own page opens it in a browser when its row is tapped.
        assertEquals("http://www.livescores.example/partido/mundial/final", web.getDataString());
        fila.findViewById(R.id.lyHora).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time block still shows the goals and cards for such a match.
        assertTrue(Servicio.textos(fila.findViewById(R.id.lyGolesTarjetas)).contains("113'|Götze|"));
    }

    @Test
    public void aTapOnAGroupHeaderOpensThatGroup() {
        dia(0);
        lista().getChildAt(0).findViewById(R.id.rlDivisorLigas).performClick();
        Intent grupos = shadowOf(activity).getNextStartedActivity();
        // The group header starts GruposActivity by its action string, with the group named in the
        // "grupo" extra.
        assertEquals("com.obnotix.mundialfutbol.GruposActivity", grupos.getAction());
        assertEquals("grupoa", grupos.getStringExtra("grupo"));
    }

    @Test
    public void offlineNothingIsRequestedAndAFailedRequestShowsTheLastSavedAnswer() throws Exception {
        dia(1);
        ScoresStub.stop();
        try {
            dia(2);
            // With the server stopped, a day never loaded before shows an empty list.
            assertEquals(0, lista().getAdapter().getCount());
            dia(1);
            // A day loaded earlier shows the last answer saved for it.
            assertTrue(Servicio.textos(lista().getChildAt(0)).contains("México|Camerún"));
        } finally {
            ScoresStub.start();
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, callCargaLiga requests nothing, so the list keeps the previous
        // day's matches.
        shadowOf(cm).setActiveNetworkInfo(null);
        dia(3);
        assertTrue(Servicio.textos(lista().getChildAt(0)).contains("México|Camerún"));
    }
}
