/*
 * Drives each data screen with Robolectric against the local HTTP server that Servicio.arrancar
 * starts before every test. That server answers from a fresh copy of the data file, in the
 * Europe/Madrid zone, with AsyncTask bodies run inline. A test stores a favourite team, builds an
 * activity, and reads rows back as "|"-joined text through Servicio.textos. Live-update tests
 * change the data copy with Servicio.partido and then call tick(), which moves the main looper's
 * clock on so the screen's timed refresh asks the server again. The favourite is stored before the
 * activity is built because the assertions expect the screen to open on it.
 */
package com.obnotix.mundialfutbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The screens that show the service's data: groups, standings, calendar, bracket and favourite team.
 */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    /**
     * Runs before each test, so each test reads an unchanged data copy and inline AsyncTasks. This
     * also undoes the executor that the slow-service test installs, and a server already running
     * is kept because ScoresStub.start returns early.
     */
    @Before
    public void arrancar() throws Exception {
        Servicio.arrancar();
    }

    /**
     * Writes to the application context, which the activities built afterwards read.
     */
    static void favorito(int equipo) {
        EquipoFavoritoPreferences.setEquipoFavorito(RuntimeEnvironment.getApplication(), equipo);
    }

    /**
     * getChildAt counts only rows laid out on screen, not adapter positions. A position past the
     * visible rows gives null, and Servicio.textos then throws on getVisibility().
     */
    static String fila(Activity a, int lista, int posicion) {
        return Servicio.textos(((ListView) a.findViewById(lista)).getChildAt(posicion));
    }

    /**
     * Works only for a ColorDrawable background. A missing background fails here, which is why the
     * bracket test checks the visitor's null background directly.
     */
    static int fondo(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * Resolves a colour resource to the ARGB int that fondo returns, so the two can be compared
     * with assertEquals.
     */
    static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /**
     * Each row text is home|away|minute|home goals|away goals|. The empty third field in
     * "España|Holanda||1|5|" is where the minute of a live match would show.
     */
    @Test
    public void groupsOpenOnTheFavouriteTeamsGroupAndATabLoadsItsMatchesAndStandings() {
        favorito(6720);
        GruposActivity grupos = Robolectric.buildActivity(GruposActivity.class).setup().get();
        assertTrue(grupos.menuGrupos.tbMenuHorizontalGrupoB.isChecked());
        assertTrue(fila(grupos, R.id.listadoPartidos, 0).contains("España|Holanda||1|5|"));

        // The click loads group E. idle() runs whatever the load posted to the main looper, so the
        // rows read below are E's.
        grupos.menuGrupos.tbMenuHorizontalGrupoE.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grupos.menuGrupos.tbMenuHorizontalGrupoE.isChecked());
        assertTrue(fila(grupos, R.id.listadoPartidos, 0).contains("Suiza|Ecuador||2|1|"));
        // Ten rows: the group's six matches, then four standings rows. Row 6 carries the table
        // heading (spelled "Clasficación" as the screen shows it) with first place, and row 9
        // holds fourth place.
        assertEquals(10, ((ListView) grupos.findViewById(R.id.listadoPartidos)).getAdapter().getCount());
        String primero = fila(grupos, R.id.listadoPartidos, 6);
        assertTrue(primero, primero.contains("Clasficación Grupo E|") && primero.contains("1|Francia|3|2|1|0|7|"));
        assertTrue(fila(grupos, R.id.listadoPartidos, 9).contains("4|Honduras|3|0|0|3|0|"));
    }

    /**
     * 45 seconds of looper time runs every delayed main-thread callback due in that window. The
     * tests rely on that window to cover one timed refresh of the screen.
     */
    static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
    }

    /**
     * The small screen leaves room for only a few rows, so setSelection has to scroll and the rows
     * on screen are no longer the first adapter items.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void groupUpdatesReachTheirOwnRowsOnceScrolledBlinkFromTheSecondGoalAndStopWithTheScreen() throws Exception {
        favorito(6720);
        // Match 1444422 is made live, in the second half at 0-2, before the screen opens. The
        // later assertions show it as España–Chile.
        Servicio.partido("1444422", "2Par", "0-2", 60);
        ActivityController<GruposActivity> controller = Robolectric.buildActivity(GruposActivity.class).setup();
        ListView lista = (ListView) controller.get().findViewById(R.id.listadoPartidos);
        // After scrolling, adapter item 3 is the first visible row, so getChildAt(0) below is that
        // match's row and not the list's first match.
        lista.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        View fila = lista.getChildAt(0);
        // This changes only the data file. The row picks up 70' and 1-2 only after tick() lets the
        // screen's refresh poll the update feed.
        Servicio.partido("1444422", "2Par", "1-2", 70);
        tick();
        assertTrue(Servicio.textos(fila), Servicio.textos(fila).contains("España|Chile|70'|1|2|"));

        // Takes the first sibling inside tvGolesLocal's parent. After the score goes from 1-2 to
        // 2-2, exactly one animation must be attached to it.
        View iconoGol = ((ViewGroup) fila.findViewById(R.id.tvGolesLocal).getParent()).getChildAt(0);
        Servicio.partido("1444422", "2Par", "2-2", 80);
        tick();
        assertEquals(1, shadowOf(iconoGol).getAnimations().size());

        // After destroy, the 3-2 change and a further tick must leave the row at 80' and 2-2,
        // which shows the refresh stops with the activity.
        controller.pause().stop().destroy();
        Servicio.partido("1444422", "2Par", "3-2", 85);
        tick();
        assertTrue(Servicio.textos(fila).contains("España|Chile|80'|2|2|"));
    }

    /**
     * For each screen class listed in DispositivoTest.PANTALLAS, the wait dialog must be showing
     * when setup() returns and hidden once the answer arrives.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void whileTheServiceIsSlowEachScreenShowsItsWaitDialogAndClosesItWithTheAnswer() throws Exception {
        favorito(6720);
        for (Class<?> pantalla : DispositivoTest.PANTALLAS) {
            CountDownLatch respuesta = new CountDownLatch(1);
            List<Thread> tareas = new ArrayList<>();
            // Each AsyncTask body runs on its own thread that first waits on the latch, so setup()
            // returns before any answer. The 5-second await timeout means a latch never counted
            // down only delays the task and does not hang the test.
            ShadowPausedAsyncTask.overrideExecutor(r -> {
                Thread t = new Thread(() -> {
                    try {
                        respuesta.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                    }
                    r.run();
                });
                tareas.add(t);
                t.start();
            });
            // setup() runs create, start and resume. The tasks are started but stay blocked, so
            // the dialog opened for them must still show.
            Robolectric.buildActivity((Class<Activity>) pantalla).setup();
            assertTrue(pantalla.getName(), ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // Releases every blocked task and joins the threads so the background work is done.
            // idle() then runs the results posted to the main thread, which must close the dialog.
            respuesta.countDown();
            for (Thread t : tareas)
                t.join();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(pantalla.getName(), ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
    }

    /**
     * The "grupo" extra opens group H although the favourite team's group is B, so the extra takes
     * precedence over the favourite.
     */
    @Test
    public void theGroupExtraChoosesTheGroup() {
        favorito(6720);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GruposActivity.class).putExtra("grupo", "grupoh");
        GruposActivity grupos = Robolectric.buildActivity(GruposActivity.class, intent).setup().get();
        assertTrue(grupos.menuGrupos.tbMenuHorizontalGrupoH.isChecked());
        assertTrue(fila(grupos, R.id.listadoPartidos, 0).contains("Bélgica|Argelia"));
    }

    /**
     * 32 rows are eight groups of four, with the "Grupo X" heading on each group's first row (0,
     * 4, …). Brasil and México both have 7 points from 2-1-0, so their order comes from the
     * goal-difference and goals keys of ScoresStub.Data.clasificacion's sort.
     */
    @Test
    public void standingsShowEightGroupsOfFourInComputedOrder() {
        ClasificacionActivity clas = Robolectric.buildActivity(ClasificacionActivity.class).setup().get();
        assertEquals(32, ((ListView) clas.findViewById(R.id.lvListadoClasificacion)).getAdapter().getCount());
        String a1 = fila(clas, R.id.lvListadoClasificacion, 0);
        assertTrue(a1, a1.startsWith("Grupo A|") && a1.contains("1|Brasil|3|2|1|0|7|"));
        assertTrue(fila(clas, R.id.lvListadoClasificacion, 1).contains("2|México|3|2|1|0|7|"));
        assertTrue(fila(clas, R.id.lvListadoClasificacion, 4).contains("Grupo B|"));
        assertTrue(fila(clas, R.id.lvListadoClasificacion, 7).contains("4|Australia|3|0|0|3|0|"));
        assertTrue(fila(clas, R.id.lvListadoClasificacion, 31).contains("4|Corea del Sur|3|0|1|2|1|"));
    }

    /**
     * With Brasil (8256) as favourite, only its row gets the red lyHora background and the next
     * row keeps grey. There are 16 knockout rows: round-of-16 matches from row 0, quarter-finals
     * from 8, semi-finals from 12 and the final at 15.
     */
    @Test
    public void theCalendarShowsTheKnockoutRoundsWithTheFavouriteHighlighted() {
        favorito(8256);
        CalendarioActivity cal = Robolectric.buildActivity(CalendarioActivity.class).setup().get();
        assertEquals(16, ((ListView) cal.findViewById(R.id.listadoCalendario)).getAdapter().getCount());
        String octavos = fila(cal, R.id.listadoCalendario, 0);
        // The row reads heading|date|time in Madrid time|home|away|score|shortened stadium|round,
        // with the 1-1 draw shown without penalties.
        assertTrue(octavos, octavos.contains("Octavos de Final|28/06|17:00|Brasil|Chile|1|1|E. Mineirão|Octavos|"));
        assertTrue(fila(cal, R.id.listadoCalendario, 8).startsWith("Cuartos de Final|"));
        assertTrue(fila(cal, R.id.listadoCalendario, 12).startsWith("Semifinales|"));
        assertTrue(fila(cal, R.id.listadoCalendario, 15).startsWith("Final|"));
        ListView lista = (ListView) cal.findViewById(R.id.listadoCalendario);
        assertEquals(color(R.color.rojo_f3dcdc), fondo(lista.getChildAt(0).findViewById(R.id.lyHora)));
        assertEquals(color(R.color.gris_e4e4e4), fondo(lista.getChildAt(1).findViewById(R.id.lyHora)));
    }

    /**
     * Each slot reads home abbreviation|result|away abbreviation|date and time separated by three
     * spaces. Penalties are appended as "(3-2 p)", and only the winner's side gets the yellow
     * background.
     */
    @Test
    public void theBracketFillsItsSlotsAndHighlightsTheWinner() {
        FaseFinalActivity ff = Robolectric.buildActivity(FaseFinalActivity.class).setup().get();
        View octavos1 = ff.findViewById(R.id.itoctavos1);
        assertEquals("BRA|1-1 (3-2 p)|CHI|28/06   17:00|", Servicio.textos(octavos1));
        assertEquals(R.drawable.bandera_escudo_8256, Servicio.imagen((ImageView) octavos1.findViewById(R.id.ivLogoLocal)));
        assertEquals(color(R.color.amarillo_ffcc00), fondo(octavos1.findViewById(R.id.llEquipoLocal)));
        assertEquals(null, octavos1.findViewById(R.id.llEquipoVisitante).getBackground());
        View fin = ff.findViewById(R.id.itfinal);
        assertEquals("ALE|1-0|ARG|13/07   20:00|", Servicio.textos(fin));
        assertEquals("HOL|0-0 (4-3 p)|CRC|05/07   21:00|", Servicio.textos(ff.findViewById(R.id.itcuartos3)));
    }

    /**
     * The first block shows España's 7 matches. Changing the favourite and cycling stop, restart,
     * start and resume must reload both the heading and the list for Brasil.
     */
    @Test
    public void theFavouriteScreenShowsTheTeamAndReloadsAfterAChange() {
        favorito(6720);
        ActivityController<FavoritoActivity> controller = Robolectric.buildActivity(FavoritoActivity.class).setup();
        FavoritoActivity fav = controller.get();
        assertEquals("EQUIPO FAVORITO: España", ((TextView) fav.findViewById(R.id.tvEquipoFavorito)).getText().toString());
        assertEquals(7, ((ListView) fav.findViewById(R.id.listadoPartidos)).getAdapter().getCount());
        assertTrue(fila(fav, R.id.listadoPartidos, 0).contains("España|Holanda"));

        favorito(8256);
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("EQUIPO FAVORITO: Brasil", ((TextView) fav.findViewById(R.id.tvEquipoFavorito)).getText().toString());
        assertTrue(fila(fav, R.id.listadoPartidos, 0).contains("Brasil|Croacia"));

        // After destroy, listaUpdate is cleared and one refresh window is let pass. If it stays
        // null, no refresh after destroy assigned it.
        controller.pause().stop().destroy();
        fav.listaUpdate = null;
        tick();
        assertNull(fav.listaUpdate);
    }
}
