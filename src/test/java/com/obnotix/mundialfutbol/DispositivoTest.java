/*
 * Robolectric tests that drive real activities, dialogs, broadcasts and notifications after
 * Servicio.arrancar runs before each test. Helpers idle the main looper so posted work runs, press
 * dialog buttons, find the alert screen's bulk buttons and broadcast push payloads. Most tests set
 * a favourite team first, because without one MainActivity opens the favourite editor on start.
 * Static flags such as isPrimerInicio outlive a single screen, so the help test resets them
 * through reflection before building each screen.
 */
package com.obnotix.mundialfutbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obnotix.mundialfutbol.utils.AlertasPreferencias;
import com.obnotix.mundialfutbol.utils.EquipoFavoritoPreferences;
import com.obnotix.mundialfutbol.utils.PantallaHelpPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * What the user does on the device side: favourite team, alert settings, goal alerts, sharing,
 * bottom menu, help overlays and the countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class DispositivoTest {

    /**
     * Application context, used to read and write the preferences the screens share.
     */
    Context app;

    @Before
    public void arrancar() throws Exception {
        Servicio.arrancar();
        app = RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs everything queued on the main looper, such as work posted by clicks or broadcast
        // receivers, before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pulsar(AlertDialog dialog, int boton) {
        // The click is followed by idle so the effects of the dialog listener are visible to the
        // caller's assertions.
        dialog.getButton(boton).performClick();
        idle();
    }

    @Test
    public void theFirstStartChoosesTheFavouriteTeam() {
        // No favourite is stored yet, so onCreate starts the favourite editor with the "inicio"
        // extra set to true.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent inicio = shadowOf(main).getNextStartedActivity();
        assertTrue(inicio.getBooleanExtra("inicio", false));

        FavoritoEditarActivity editar = Robolectric.buildActivity(FavoritoEditarActivity.class, inicio).setup().get();
        // On first start the editor already stores 6720 and checks its row, before the user
        // touches anything.
        assertEquals(6720, EquipoFavoritoPreferences.getEquipoFavorito(app));
        assertTrue(((RadioButton) editar.findViewById(R.id.chb6720)).isChecked());
        editar.findViewById(R.id.rlBack).performClick();
        AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
        // In this question the negative button reads "Sí", and pressing it closes the editor.
        assertEquals("Sí", pregunta.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        pulsar(pregunta, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(editar.isFinishing());
    }

    @Test
    public void choosingTheFavouriteChecksOneRowAndSavesOnlyWhenAsked() {
        EquipoFavoritoPreferences.setEquipoFavorito(app, 8256);
        FavoritoEditarActivity editar = Robolectric.buildActivity(FavoritoEditarActivity.class).setup().get();
        RadioButton brasil = (RadioButton) editar.findViewById(R.id.chb8256);
        RadioButton chile = (RadioButton) editar.findViewById(R.id.chb9762);
        assertTrue(brasil.isChecked());
        ((View) chile.getParent()).performClick();
        assertTrue(chile.isChecked());
        assertFalse(brasil.isChecked());

        editar.findViewById(R.id.rlBack).performClick();
        // Leaving with unsaved changes asks a question; its positive button discards the change,
        // so the stored favourite stays 8256.
        pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(8256, EquipoFavoritoPreferences.getEquipoFavorito(app));

        editar = Robolectric.buildActivity(FavoritoEditarActivity.class).setup().get();
        editar.findViewById(R.id.chb6706).performClick();
        editar.findViewById(R.id.btnGuardar).performClick();
        // Guardar stores the favourite at once, before the confirmation dialog is answered.
        assertEquals(6706, EquipoFavoritoPreferences.getEquipoFavorito(app));
        AlertDialog confirmacion = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Continuar", confirmacion.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        pulsar(confirmacion, DialogInterface.BUTTON_POSITIVE);
        assertTrue(editar.isFinishing());

        editar = Robolectric.buildActivity(FavoritoEditarActivity.class).setup().get();
        // With nothing changed, back finishes the editor directly, without a dialog.
        editar.findViewById(R.id.rlBack).performClick();
        assertTrue(editar.isFinishing());
    }

    /** The "all" (0) or "none" (1) button, in the row after the sound box. */
    static View todos(Activity a, int boton) {
        View sonido = a.findViewById(R.id.chbNotificaciones);
        ViewGroup padre = (ViewGroup) sonido.getParent();
        // The bulk buttons sit in the sibling that follows the sound box within the same parent;
        // child 0 ticks every team and child 1 unticks every team.
        return ((ViewGroup) padre.getChildAt(padre.indexOfChild(sonido) + 1)).getChildAt(boton);
    }

    CheckBox caja(Activity a, int id) {
        return (CheckBox) a.findViewById(id);
    }

    @Test
    public void alertSettingsKeepGroupAndTeamBoxesInStepAndSaveTheTickedTeams() {
        // Three followed teams and the sound turned off are the starting state the screen must
        // reflect.
        AlertasPreferencias.set(app, new String[]{"8256", "10155", "6710"});
        AlertasPreferencias.setSonido(app, false);
        AlertasConfActivity alertas = Robolectric.buildActivity(AlertasConfActivity.class).setup().get();
        assertTrue(caja(alertas, R.id.chb10155).isChecked());
        assertFalse(caja(alertas, R.id.chbNotificaciones).isChecked());
        // A group box starts unticked while only some of that group's teams are followed.
        assertFalse(caja(alertas, R.id.chbGrupoA).isChecked());

        caja(alertas, R.id.chb6629).performClick();
        // Ticking the last missing team of group A ticks the group box too.
        assertTrue(caja(alertas, R.id.chbGrupoA).isChecked());
        ((View) caja(alertas, R.id.chb8256).getParent()).performClick();
        assertFalse(caja(alertas, R.id.chb8256).isChecked());
        // Unticking one team unticks its group again.
        assertFalse(caja(alertas, R.id.chbGrupoA).isChecked());
        caja(alertas, R.id.chbGrupoH).performClick();
        // Ticking a group box ticks every team in that group.
        assertTrue(caja(alertas, R.id.chb7804).isChecked());
        caja(alertas, R.id.chbNotificaciones).performClick();

        alertas.findViewById(R.id.btnGuardar).performClick();
        // The saved list holds the ticked teams in the order shown here, and the sound box toggled
        // on is saved as true.
        assertEquals(Arrays.asList("10155", "6710", "6629", "8263", "6317", "8713", "7804"), Arrays.asList(AlertasPreferencias.get(app)));
        assertTrue(AlertasPreferencias.getSonido(app));
        pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(alertas.isFinishing());

        alertas = Robolectric.buildActivity(AlertasConfActivity.class).setup().get();
        todos(alertas, 0).performClick();
        assertTrue(caja(alertas, R.id.chbGrupoD).isChecked());
        alertas.findViewById(R.id.ivBtnBack).performClick();
        pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // After the all button, answering the back question with its negative button saves every
        // team: 32 ids.
        assertEquals(32, AlertasPreferencias.get(app).length);
        alertas = Robolectric.buildActivity(AlertasConfActivity.class).setup().get();
        todos(alertas, 1).performClick();
        alertas.findViewById(R.id.rlBtnBack).performClick();
        pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The none button followed by back and the positive answer discards the change, so the 32
        // saved ids remain.
        assertEquals(32, AlertasPreferencias.get(app).length);
    }

    /** Broadcasts a pushed event; the notification it posted for its match, or null. */
    Notification push(String json) throws Exception {
        // The package is set so only this app receives the broadcast; the payload travels in the
        // "com.parse.Data" extra.
        app.sendBroadcast(new Intent("com.obnotix.mundialfutbol.PUSH").setPackage(app.getPackageName()).putExtra("com.parse.Data", json));
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is found by its tag and by the payload's numeric id; an id that is not
        // a number reads as 0 here.
        return shadowOf(nm).getNotification("MarcadoresOnlineMundial", new JSONObject(json).optInt("id"));
    }

    static String evento(String id, String status, String current, int away) {
        // Builds a payload with home team 6720, a fixed tiempo of 12, and the given match id,
        // status, score and away team.
        return "{\"id\":\"" + id + "\",\"status\":\"" + status + "\",\"current\":\"" + current + "\",\"tiempo\":12,\"id_eHome\":6720,\"id_eAway\":" + away + "}";
    }

    @Test
    public void aPushForAFollowedTeamNotifiesWithTitleTextAndSound() throws Exception {
        Notification n = push(evento("1444406", "1Par", "1 - 0", 6708));
        assertEquals("España 1 - 0 Holanda", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("GOOOOOL !!!", n.extras.getString(Notification.EXTRA_TEXT));
        // A goal uses the gol sound from raw resources, and tapping the notification opens
        // MainActivity.
        assertEquals(Uri.parse("android.resource://com.obnotix.mundialfutbol/" + R.raw.gol), n.sound);
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // The same id and tag replace the earlier notification; a finished match uses the pito
        // sound.
        n = push(evento("1444406", "Fin", "1 - 5", 6708));
        assertEquals("Partido Finalizado", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Uri.parse("android.resource://com.obnotix.mundialfutbol/" + R.raw.pito), n.sound);

        AlertasPreferencias.setSonido(app, false);
        n = push(evento("1444422", "1Par", "0 - 0", 9762));
        assertEquals("Inicio del partido", n.extras.getString(Notification.EXTRA_TEXT));
        // With sound turned off, the notification is still posted but carries no sound.
        assertNull(n.sound);
    }

    @Test
    public void noPushNotificationForAnUnfollowedTeamAScoreOfDashOrNoneOrAMatchIdThatIsNoNumber() throws Exception {
        // None of these four payloads produces a notification: unfollowed teams, a "-" score, a
        // missing score, or an id that is not a number.
        assertNull(push("{\"id\":\"1444404\",\"status\":\"1Par\",\"current\":\"1 - 0\",\"id_eHome\":8256,\"id_eAway\":10155}"));
        assertNull(push(evento("1444406", "", "-", 6708)));
        assertNull(push("{\"id\":\"1444406\",\"status\":\"1Par\",\"id_eHome\":6720,\"id_eAway\":6708}"));
        assertNull(push(evento("x", "1Par", "1 - 0", 6708)));
    }

    @Test
    public void sharingAMatchSendsItsResultThroughTheChosenApp() {
        EquipoFavoritoPreferences.setEquipoFavorito(app, 6720);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.lyMenuJornadas)).getChildAt(1).performClick();
        idle();
        // Day button 1 loads a finished match; its row is the first child of the list.
        View fila = ((ListView) main.findViewById(R.id.listadoPartidos)).getChildAt(0);

        fila.findViewById(R.id.ivCompartir).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("México 1-0 Camerún. Finalizado.", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvDialogMensaje).getVisibility());
        // With no messaging app installed, the dialog shows its message text and hides the
        // com.whatsapp icon.
        assertEquals(View.GONE, dialog.findViewById(R.id.ivDialogWhatsapp).getVisibility());
        dialog.findViewById(R.id.buttonCerrar).performClick();
        assertFalse(dialog.isShowing());

        // Registering the package makes the com.whatsapp icon appear; the text is hidden and the
        // icon for the uninstalled app stays gone.
        shadowOf(app.getPackageManager()).addPackage("com.whatsapp");
        fila.findViewById(R.id.ivCompartir).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tvDialogMensaje).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ivDialogTelegram).getVisibility());
        ((EditText) dialog.findViewById(R.id.textadd)).setText("¡Vamos!");
        dialog.findViewById(R.id.ivDialogWhatsapp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", envio.getPackage());
        // The chooser wraps a send intent aimed at com.whatsapp, whose text is the share line, a
        // newline, then the user's added text.
        assertEquals("México 1-0 Camerún. Finalizado.\n¡Vamos!", envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPendingOrLiveMatchSharesWhenItIsOnOrItsMinute() throws Exception {
        Servicio.partido("1444405", "Pend", "-", 0);
        // One pending match and one live match are set before the day is loaded, so the share
        // texts follow those states.
        Servicio.partido("1444406", "2Par", "1-3", 67);
        EquipoFavoritoPreferences.setEquipoFavorito(app, 6720);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.lyMenuJornadas)).getChildAt(1).performClick();
        idle();
        ListView lista = (ListView) main.findViewById(R.id.listadoPartidos);
        lista.getChildAt(0).findViewById(R.id.ivCompartir).performClick();
        assertEquals("México - Camerún.\nViernes a las 17:00 en Cuatro",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        lista.getChildAt(1).findViewById(R.id.ivCompartir).performClick();
        assertEquals("España 1-3 Holanda. Min 67'",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
    }

    /**
     * Parallel to BOTONES: the button at index i belongs to the screen at index i.
     */
    static final Class<?>[] PANTALLAS = {MainActivity.class, GruposActivity.class, ClasificacionActivity.class,
            CalendarioActivity.class, FaseFinalActivity.class, FavoritoActivity.class};
    static final int[] BOTONES = {R.id.tbtMenuBajoHome, R.id.tbtMenuBajoGrupos, R.id.tbtMenuBajoClasificacion,
            R.id.tbtMenuBajoCalendario, R.id.tbtMenuBajoFasefinal, R.id.tbtMenuBajoFavorito};

    @Test
    @SuppressWarnings("unchecked")
    public void theBottomMenuMovesBetweenTheSixScreensAndPreferencesOpenTheAlerts() {
        EquipoFavoritoPreferences.setEquipoFavorito(app, 6720);
        for (int i = 0; i < PANTALLAS.length; i++) {
            Activity pantalla = Robolectric.buildActivity((Class<Activity>) PANTALLAS[i]).setup().get();
            ToggleButton propio = (ToggleButton) pantalla.findViewById(BOTONES[i]);
            assertTrue(propio.isChecked());
            propio.performClick();
            assertTrue(propio.isChecked());
            // Clicking a screen's own button keeps it checked and starts nothing.
            assertNull(shadowOf(pantalla).getNextStartedActivity());

            // Wraps around, so the last screen (5) moves to the first (0).
            int otro = (i + 1) % PANTALLAS.length;
            pantalla.findViewById(BOTONES[otro]).performClick();
            Intent intent = shadowOf(pantalla).getNextStartedActivity();
            // The intent is resolved rather than read for a component, because some screens are
            // started by an action string.
            assertEquals(PANTALLAS[otro].getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

            pantalla.findViewById(R.id.rlBtnPreferencias).performClick();
            assertEquals(AlertasConfActivity.class.getName(), shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName());
        }
    }

    static void primerInicio(Class<?> pantalla) throws Exception {
        java.lang.reflect.Field f = pantalla.getDeclaredField("isPrimerInicio");
        f.setAccessible(true);
        // Resets the static flag through reflection so the next screen built runs its first-start
        // path again.
        f.setBoolean(null, true);
    }

    @Test
    public void helpShowsOnAScreensFirstStartHidesOnTouchAndTheBoxStopsItEverywhere() throws Exception {
        EquipoFavoritoPreferences.setEquipoFavorito(app, 6720);
        primerInicio(ClasificacionActivity.class);
        Activity clas = Robolectric.buildActivity(ClasificacionActivity.class).setup().get();
        View ayuda = clas.findViewById(R.id.ivPantallazoAyuda);
        CheckBox noMostrar = (CheckBox) clas.findViewById(R.id.cbHelpNoMostrar);
        assertEquals(View.VISIBLE, ayuda.getVisibility());
        assertEquals(View.VISIBLE, noMostrar.getVisibility());
        noMostrar.setChecked(true);
        long t = SystemClock.uptimeMillis();
        ayuda.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, ayuda.getVisibility());
        // Touching the overlay with the box ticked hides both the overlay and the box.
        assertEquals(View.GONE, noMostrar.getVisibility());

        for (Class<?> pantalla : new Class<?>[]{MainActivity.class, GruposActivity.class, FavoritoActivity.class, FaseFinalActivity.class, AlertasConfActivity.class}) {
            primerInicio(pantalla);
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) pantalla).setup().get();
            // After that, every listed screen keeps the overlay hidden, even on a reset first
            // start.
            assertEquals(pantalla.getName(), View.GONE, a.findViewById(R.id.ivPantallazoAyuda).getVisibility());
        }
        assertEquals(1, app.getSharedPreferences(PantallaHelpPreferences.PREFS_NAME, 0).getInt(PantallaHelpPreferences.HELPPREFCHECKBOX, 0));
    }

    @Test
    public void theCountdownIsHiddenAndStoppedOnceTheOpeningMatchHasPassed() {
        EquipoFavoritoPreferences.setEquipoFavorito(app, 6720);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView cuenta = (TextView) main.findViewById(R.id.tvCuentaAtras);
        // With the real clock past the opening match, the first tick has already hidden the
        // countdown.
        assertEquals(View.GONE, cuenta.getVisibility());

        main.mostrarCuentaAtras(Arrays.asList(2, 3, 4, 5));
        assertEquals(View.VISIBLE, cuenta.getVisibility());
        assertEquals("Faltan 2 días 3 h 4 min 5 s", cuenta.getText().toString());
        // Three idle seconds leave the manual values visible, because the tick that hid the
        // countdown also stopped its updater.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, cuenta.getVisibility());
    }
}
