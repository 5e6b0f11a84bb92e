/*
 * Covers two layers under the screens: the JSON parsers' file cache and the entity constructors.
 * JSONParser and JSONParserLiga save each download in the app's files under a name built from the
 * URL path and fall back to that file when the server is stopped. A copy a second old is served as
 * it is, while one five seconds old is fetched again. Partido stops at its first missing key,
 * whereas PartidoCalendario, PartidoFaseFinal, ClasificacionEquipo and Gol each read every key
 * present and default the rest.
 */
package com.obnotix.mundialfutbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnotix.mundialfutbol.entidades.ClasificacionEquipo;
import com.obnotix.mundialfutbol.entidades.Gol;
import com.obnotix.mundialfutbol.entidades.Partido;
import com.obnotix.mundialfutbol.entidades.PartidoCalendario;
import com.obnotix.mundialfutbol.entidades.PartidoFaseFinal;
import com.obnotix.mundialfutbol.json.JSONParser;
import com.obnotix.mundialfutbol.json.JSONParserLiga;
import com.obnotix.mundialfutbol.utils.apiUrl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.TimeZone;

import scores.ScoresStub;

/**
 * The rules the data screens rest on: the response cache and the parsers of the service's entities.
 */
@RunWith(RobolectricTestRunner.class)
public class ReglasDatosTest {

    /**
     * The path /api/clasificacion/mundial/json is saved as apiclasificacionmundial.json: slashes
     * are dropped and the final "json" segment becomes the extension. The 32 entries are one per
     * team.
     */
    @Test
    public void aDownloadIsSavedUnderANameFromItsPathAndServesWhenTheServiceIsDown() throws Exception {
        Servicio.arrancar();
        JSONParserLiga liga = new JSONParserLiga(RuntimeEnvironment.getApplication());
        JSONParser parser = new JSONParser(RuntimeEnvironment.getApplication());
        String url = "http://www.livescores.example/api/clasificacion/mundial/json";
        assertEquals(32, liga.getJSONFromUrl(url).length());
        assertTrue(parser.getFileifExist("apiclasificacionmundial.json").contains("Bosnia-Herzegovina"));

        // The finally restarts the server, because ScoresStub.start creates a new one only after
        // stop() has cleared the old.
        ScoresStub.stop();
        try {
            assertEquals(32, liga.getJSONFromUrl(url).length());
            // Seeds the file name the update URL maps to (apiupdate1.json), so with the server
            // down the parser must return this one-element array.
            parser.writeTempFile("apiupdate1.json", "[{\"id\":\"1\"}]");
            assertEquals(1, parser.getJSONFromUrl("http://www.livescores.example/api/update/1/json").length());
            // Nothing saved, or text that is not JSON: an empty answer, never null.
            assertEquals(0, liga.getJSONFromUrl("http://www.livescores.example/api/fasefinal/mundial/+0100/json").length());
            // The "+0100" segment stays in the file name, plus sign included.
            parser.writeTempFile("apicalendariomundial+0100.json", "<html>");
            assertEquals(0, parser.getJSONFromUrl("http://www.livescores.example/api/calendario/mundial/+0100/json").length());
        } finally {
            ScoresStub.start();
        }
    }

    /**
     * Match 1444406 is changed to 9-9 after the first download. A copy aged 1 s must still be
     * served without the change, and one aged 5 s must be fetched again and show it, so the
     * freshness limit lies between 1 and 5 seconds.
     */
    @Test
    public void aCopySavedSecondsAgoServesWithoutAskingAndAnOlderOneIsFetchedAgain() throws Exception {
        Servicio.arrancar();
        JSONParserLiga liga = new JSONParserLiga(RuntimeEnvironment.getApplication());
        String dia = "http://www.livescores.example/api/mundial/2014-06-13/+0100/json";
        // The date's dashes are dropped in the file name, while the offset keeps its sign.
        File copia = RuntimeEnvironment.getApplication().getFileStreamPath("apimundial20140613+0100.json");
        assertFalse(liga.getJSONFromUrl(dia).toString().contains("9-9"));
        Servicio.partido("1444406", "Fin", "9-9", 90);
        copia.setLastModified(System.currentTimeMillis() - 1000);
        assertFalse(liga.getJSONFromUrl(dia).toString().contains("9-9"));
        copia.setLastModified(System.currentTimeMillis() - 5000);
        assertTrue(liga.getJSONFromUrl(dia).toString().contains("9-9"));
    }

    /**
     * Reykjavik is at UTC+0 with no summer time, so apiUrl must still write a sign and four
     * digits, "+0000". The default zone is JVM-wide, hence the restore in finally.
     */
    @Test
    public void theOffsetInTheServicesPathsHasFourDigitsInAZoneWithoutOffset() {
        TimeZone antes = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Atlantic/Reykjavik"));
            assertEquals("http://www.livescores.example/api/calendario/mundial/+0000/json", new apiUrl().getCalendario());
        } finally {
            TimeZone.setDefault(antes);
        }
    }

    /**
     * The fixture has no "cuotas" key, its "current" value is padded with spaces, and "tv" follows
     * the other keys.
     */
    static final String PARTIDO = "{\"id\":\"7\",\"starTime\":\"18:00\",\"status\":\"Fin\",\"n_eAway\":\"Chile\","
            + "\"n_eHome\":\"España\",\"liga\":\"Mundial Grupo B\",\"fecha\":\"18-06-2014\",\"pais_bandera\":\"b\","
            + "\"pais\":\"Brasil\",\"ligaCode\":\"grupob\",\"current\":\" 0-2 \",\"et\":\"\",\"pen\":\"\","
            + "\"id_eAway\":9762,\"id_eHome\":6720,\"tiempo\":90,\"tv\":[{\"id\":1,\"nombre\":\"Cuatro\"}]}";

    /**
     * Without cuotas, the keys before it are read (the 0 and 2 of the trimmed score, tiempo 90)
     * but tv is not, so the list is empty. Adding cuotas lets tv be read. Removing pais_bandera
     * leaves every later key at its default: et "", result "-", id_eHome 0.
     */
    @Test
    public void aMatchStopsReadingAtItsFirstMissingKey() throws Exception {
        Partido sinCuotas = new Partido(new JSONObject(PARTIDO));
        assertEquals("0", sinCuotas.getResultado(0));
        assertEquals("2", sinCuotas.getResultado(1));
        assertEquals(90, sinCuotas.getTiempo());
        assertEquals(0, sinCuotas.getTv().size());

        Partido conCuotas = new Partido(new JSONObject(PARTIDO).put("cuotas", new JSONObject()));
        assertEquals("Cuatro", conCuotas.getTv().get(0).getNombre());

        JSONObject sinPais = new JSONObject(PARTIDO);
        sinPais.remove("pais_bandera");
        Partido corto = new Partido(sinPais);
        assertEquals("", corto.getEt());
        assertEquals("-", corto.getResultado(0));
        assertEquals(0, corto.getId_eHome());
    }

    /**
     * A missing id gives null, yet later keys are still read. "Mundial Octavos de Final" becomes
     * "Octavos", and "Estadio … Maracana" becomes "E. Maracana". fechaHora drops the year and
     * joins the time after three spaces. A non-numeric ganador or posicion becomes 0 without
     * stopping the read, and a missing nombre gives null.
     */
    @Test
    public void calendarBracketAndStandingEntriesKeepEveryKeyTheyHave() throws Exception {
        PartidoCalendario cal = new PartidoCalendario(new JSONObject(
                "{\"ligaName\":\"Mundial Octavos de Final\",\"nombre_estadio\":\"Estadio Jornalista Mario Filho Maracana\",\"id_local\":8258}"));
        assertNull(cal.id);
        assertEquals("Octavos", cal.ligaName);
        assertEquals("E. Maracana", cal.nombre_estadio);
        assertEquals(8258, cal.id_local);
        assertEquals("-", cal.getResultado(0));

        PartidoFaseFinal ff = new PartidoFaseFinal(new JSONObject(
                "{\"id\":\"1444469\",\"fecha\":\"13/07/2014\",\"starTime\":\"21:00\",\"ganador\":\"x\",\"id_local\":8570}"));
        assertEquals("13/07   21:00", ff.fechaHora);
        assertEquals(0, ff.ganador);
        assertEquals(8570, ff.id_local);

        ClasificacionEquipo ce = new ClasificacionEquipo(new JSONObject(
                "{\"id\":\"8256\",\"nombre\":\"Brasil\",\"ts_name\":\"Grupo A\",\"posicion\":\"uno\",\"pj\":3,\"pg\":2,\"pe\":1,\"pp\":0,\"puntos\":7}"));
        assertEquals("8256", ce.getId());
        assertEquals("Grupo A", ce.getTs_name());
        assertEquals(0, ce.getPosicion());
        assertEquals(7, ce.getPuntos());
        assertNull(new ClasificacionEquipo(new JSONObject("{\"puntos\":3}")).getNombre());
    }

    /**
     * local is true when team equals id_eHome, whether id_eHome comes as a number or a string:
     * "10155" against 8256 is false, "8256" against "8256" is true. A JSON null type gives null,
     * and a missing time gives 0.
     */
    @Test
    public void aGoalIsTheAwaySidesWhenItsTeamIsNotTheHomeTeam() throws Exception {
        Gol propia = new Gol(new JSONObject("{\"team\":\"10155\",\"name\":\"Marcelo\",\"type\":\"Own\",\"time\":11,\"id_eHome\":8256}"));
        assertFalse(propia.local);
        Gol sinMinuto = new Gol(new JSONObject("{\"team\":\"8256\",\"name\":\"Neymar\",\"type\":null,\"id_eHome\":\"8256\"}"));
        assertTrue(sinMinuto.local);
        assertNull(sinMinuto.type);
        assertEquals(0, sinMinuto.time);
    }
}
