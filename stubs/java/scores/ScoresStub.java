/*
 * Each request goes through handle, which splits the URL path on "/" and passes the pieces to
 * answer. answer loads a fresh Data from the file, picks the resource by the third piece and
 * returns JSON text, or null when the resource name or the match id is unknown. handle turns null
 * into a 404, and any exception into a 500, both with the body "{}"; exceptions include a path
 * with too few pieces, a number that does not parse, or a key missing from the file. Because the
 * file is reloaded on every request, a change written between requests, such as a test setting a
 * match's status, shows in the next answer. start and stop share the one server field, so start
 * does nothing while it is set, and stop clears it so a later start binds again.
 */
package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the scores web service the app calls (www.livescores.example, www.scores-feed.example,
 * www.scores.example). It listens on 127.0.0.1:80 and answers every path from the tournament data
 * file named by the system property "scores.data" (stubs/mundial.json), read anew on each request.
 * Standings, winners, the update feed (live and finished matches) and kick-off times in the
 * caller's offset are worked out from it.
 * Bodies are JSON, sent as ISO-8859-1, the charset the app reads them in.
 */
public class ScoresStub {

    static final List<String> LIVE = Arrays.asList("Live", "1Par", "2Par", "Desc", "1Pro", "2Pro", "Pen");
    static final List<String> FIN = Arrays.asList("Fin", "Canc", "Aban", "Post");
    static final List<String> GRUPOS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H");

    private static HttpServer server;

    /** A match that is live or finished: it has a score, and the update feed lists it. */
    static boolean empezado(String status) {
        return LIVE.contains(status) || FIN.contains(status);
    }

    /** Starts the server once; a port already bound by another copy of this class is taken as running. */
    public static synchronized void start() throws IOException {
        if (server != null)
            return;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 80), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", ScoresStub::handle);
        server.start();
    }

    /** Stops answering, as a service that is down. */
    public static synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            body = answer(ex.getRequestURI().getPath().split("/"));
            if (body == null) {
                code = 404;
                body = "{}";
            }
        } catch (Exception e) {
            code = 500;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=ISO-8859-1");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** p is the path split on "/", so p[1] is "api" and p[2] names the resource. */
    static String answer(String[] p) throws Exception {
        Data d = new Data(System.getProperty("scores.data", "stubs/mundial.json"));
        switch (p[2]) {
            case "mundial": {
                String sel = p[3], off = p[4];
                List<JSONObject> ms = new ArrayList<>();
                for (JSONObject m : d.partidos) {
                    boolean enRonda = sel.matches("\\d+")
                            ? m.getString("fase").length() == 1 && d.jornada(m) == Integer.parseInt(sel)
                            : m.getString("fase").equalsIgnoreCase(sel);
                    if (enRonda || d.local(m, off, "yyyy-MM-dd").equals(sel))
                        ms.add(m);
                }
                JSONObject clas = new JSONObject();
                for (String g : d.gruposDe(ms))
                    for (JSONObject e : d.clasificacion(g))
                        clas.put(e.getString("id"), e);
                return liga(d, sel, ms, off).put("clasificacion", clas).toString();
            }
            case "grupomundial": {
                String g = p[3].substring(p[3].length() - 1).toUpperCase();
                List<JSONObject> ms = new ArrayList<>();
                for (JSONObject m : d.partidos)
                    if (m.getString("fase").equals(g))
                        ms.add(m);
                return liga(d, "0", ms, p[5]).put("clasificacion", new JSONArray(d.clasificacion(g))).toString();
            }
            case "equipo": {
                int id = Integer.parseInt(p[4]);
                List<JSONObject> ms = new ArrayList<>();
                for (JSONObject m : d.partidos)
                    if (m.getInt("local") == id || m.getInt("visitante") == id)
                        ms.add(m);
                return liga(d, "0", ms, p[5]).put("clasificacion", new JSONArray(d.clasificacion(d.grupoDe(id)))).toString();
            }
            case "clasificacion": {
                JSONObject o = new JSONObject();
                for (String g : GRUPOS)
                    for (JSONObject e : d.clasificacion(g))
                        o.put(e.getString("id"), e);
                return o.toString();
            }
            case "calendario": {
                JSONArray a = new JSONArray();
                for (JSONObject m : d.partidos) {
                    String st = m.getString("status");
                    a.put(new JSONObject().put("id", m.getString("id")).put("ligaName", d.liga(m))
                            .put("fecha", d.local(m, p[4], "dd/MM")).put("starTime", d.local(m, p[4], "HH:mm"))
                            .put("n_eHome", d.nombre(m.getInt("local"))).put("n_eAway", d.nombre(m.getInt("visitante")))
                            .put("nombre_estadio", d.estadios.getString(m.getString("estadio")))
                            .put("id_local", m.getInt("local")).put("id_visitante", m.getInt("visitante"))
                            .put("current", empezado(st) ? m.getString("current") : "-")
                            .put("status", FIN.contains(st) ? "finished" : st));
                }
                return new JSONObject().put("partidos", a).toString();
            }
            case "fasefinal": {
                JSONArray a = new JSONArray();
                for (JSONObject m : d.partidos) {
                    if (m.getString("fase").length() == 1)
                        continue;
                    String res = m.getString("current") + (m.has("pen") ? " (" + m.getString("pen") + " p)" : "");
                    a.put(new JSONObject().put("id", m.getString("id"))
                            .put("equipo_local", d.abr(m.getInt("local"))).put("equipo_visitante", d.abr(m.getInt("visitante")))
                            .put("id_local", m.getInt("local")).put("id_visitante", m.getInt("visitante"))
                            .put("resultado", empezado(m.getString("status")) ? res : "-")
                            .put("url", m.optString("url_partido")).put("fecha", d.local(m, p[4], "dd/MM/yyyy"))
                            .put("starTime", d.local(m, p[4], "HH:mm")).put("ganador", d.ganador(m)));
                }
                return new JSONObject().put("partidos", a).toString();
            }
            case "update": {
                JSONArray a = new JSONArray();
                for (JSONObject m : d.partidos)
                    if (empezado(m.getString("status")))
                        a.put(new JSONObject().put("id", m.getString("id")).put("status", m.getString("status"))
                                .put("current", m.getString("current").replace("-", " - ")).put("tiempo", m.getInt("tiempo"))
                                .put("id_eHome", m.getInt("local")).put("id_eAway", m.getInt("visitante")));
                return a.toString();
            }
            case "partido": {
                for (JSONObject m : d.partidos) {
                    if (!m.getString("id").equals(p[4]))
                        continue;
                    JSONArray goles = new JSONArray(), tarjetas = new JSONArray();
                    for (JSONObject g : d.lista(m, "goles"))
                        goles.put(new JSONObject(g.toString()).put("id_eHome", m.getInt("local")));
                    for (JSONObject t : d.lista(m, "tarjetas"))
                        tarjetas.put(new JSONObject(t.toString()).put("id_eHome", m.getInt("local")));
                    return new JSONObject().put("goles", goles).put("tarjetas", tarjetas).toString();
                }
                return null;
            }
        }
        return null;
    }

    /** The shape of the day, group and team answers: the round and its matches as Partido reads them. */
    static JSONObject liga(Data d, String jornada, List<JSONObject> ms, String off) throws JSONException, ParseException {
        JSONArray a = new JSONArray();
        for (JSONObject m : ms) {
            String st = m.getString("status");
            boolean empezado = empezado(st);
            JSONArray tv = new JSONArray();
            for (JSONObject c : d.lista(m, "tv"))
                tv.put(c);
            JSONObject o = new JSONObject().put("id", m.getString("id")).put("starTime", d.local(m, off, "HH:mm"))
                    .put("status", st).put("n_eHome", d.nombre(m.getInt("local"))).put("n_eAway", d.nombre(m.getInt("visitante")))
                    .put("liga", d.liga(m)).put("fecha", d.local(m, off, "dd-MM-yyyy"))
                    .put("pais_bandera", "brasil").put("pais", "Brasil")
                    .put("ligaCode", d.liga(m).replace("Mundial ", "").replace(" ", "").toLowerCase(Locale.ROOT))
                    .put("current", empezado ? m.getString("current") : "-")
                    .put("et", empezado ? m.optString("et") : "").put("pen", empezado ? m.optString("pen") : "")
                    .put("id_eHome", m.getInt("local")).put("id_eAway", m.getInt("visitante"))
                    .put("tiempo", m.getInt("tiempo")).put("cuotas", new JSONObject()).put("tv", tv);
            if (m.has("url_partido"))
                o.put("url_partido", m.getString("url_partido"));
            a.put(o);
        }
        return new JSONObject().put("jornada_seleccionada", jornada).put("partidos", a);
    }

    /** The data file, with the lookups and sums every answer shares. */
    static class Data {
        JSONObject equipos, grupos, estadios, canales;
        List<JSONObject> partidos = new ArrayList<>();

        Data(String file) throws IOException, JSONException {
            JSONObject o = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            equipos = o.getJSONObject("equipos");
            grupos = o.getJSONObject("grupos");
            estadios = o.getJSONObject("estadios");
            canales = o.getJSONObject("canales");
            JSONArray a = o.getJSONArray("partidos");
            for (int i = 0; i < a.length(); i++)
                partidos.add(a.getJSONObject(i));
        }

        String nombre(int id) throws JSONException {
            return equipos.getJSONObject(Integer.toString(id)).getString("nombre");
        }

        String abr(int id) throws JSONException {
            return equipos.getJSONObject(Integer.toString(id)).getString("abr");
        }

        String liga(JSONObject m) throws JSONException {
            String f = m.getString("fase");
            return "Mundial " + (f.length() == 1 ? "Grupo " + f : f.equals("Octavos") || f.equals("Cuartos") ? f + " de Final" : f);
        }

        /** Kick-off, stored in UTC, as the caller's offset such as "+0100" shows it. */
        String local(JSONObject m, String off, String formato) throws JSONException, ParseException {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date inicio = utc.parse(m.getString("inicio"));
            SimpleDateFormat f = new SimpleDateFormat(formato);
            f.setTimeZone(TimeZone.getTimeZone("GMT" + off.substring(0, 3) + ":" + off.substring(3)));
            return f.format(inicio);
        }

        /** Group match day 1 to 3: each group's matches are listed in playing order, two a day. */
        int jornada(JSONObject m) throws JSONException {
            int n = 0;
            for (JSONObject o : partidos) {
                if (o.getString("fase").equals(m.getString("fase")))
                    n++;
                if (o == m)
                    break;
            }
            return (n + 1) / 2;
        }

        List<String> gruposDe(List<JSONObject> ms) throws JSONException {
            List<String> gs = new ArrayList<>();
            for (JSONObject m : ms)
                if (m.getString("fase").length() == 1 && !gs.contains(m.getString("fase")))
                    gs.add(m.getString("fase"));
            Collections.sort(gs);
            return gs;
        }

        String grupoDe(int equipo) throws JSONException {
            for (String g : GRUPOS)
                for (int i = 0; i < grupos.getJSONArray(g).length(); i++)
                    if (grupos.getJSONArray(g).getInt(i) == equipo)
                        return g;
            return null;
        }

        /** The group's table from its finished matches: 3, 1 or 0 points, then goal difference, then goals. */
        List<JSONObject> clasificacion(String g) throws JSONException {
            JSONArray ids = grupos.getJSONArray(g);
            List<int[]> filas = new ArrayList<>(); // id, pj, pg, pe, pp, gf, gc, puntos
            for (int i = 0; i < ids.length(); i++)
                filas.add(new int[]{ids.getInt(i), 0, 0, 0, 0, 0, 0, 0});
            for (JSONObject m : partidos) {
                if (!m.getString("fase").equals(g) || !FIN.contains(m.getString("status")))
                    continue;
                String[] r = m.getString("current").split("-");
                sumar(filas, m.getInt("local"), Integer.parseInt(r[0].trim()), Integer.parseInt(r[1].trim()));
                sumar(filas, m.getInt("visitante"), Integer.parseInt(r[1].trim()), Integer.parseInt(r[0].trim()));
            }
            filas.sort((a, b) -> a[7] != b[7] ? b[7] - a[7] : a[5] - a[6] != b[5] - b[6] ? (b[5] - b[6]) - (a[5] - a[6]) : b[5] - a[5]);
            List<JSONObject> tabla = new ArrayList<>();
            for (int i = 0; i < filas.size(); i++) {
                int[] f = filas.get(i);
                tabla.add(new JSONObject().put("id", Integer.toString(f[0])).put("nombre", nombre(f[0]))
                        .put("ts_name", "Grupo " + g).put("posicion", i + 1).put("pj", f[1]).put("pg", f[2])
                        .put("pe", f[3]).put("pp", f[4]).put("puntos", f[7]));
            }
            return tabla;
        }

        private static void sumar(List<int[]> filas, int id, int gf, int gc) {
            for (int[] f : filas) {
                if (f[0] != id)
                    continue;
                f[1]++;
                f[gf > gc ? 2 : gf == gc ? 3 : 4]++;
                f[5] += gf;
                f[6] += gc;
                f[7] += gf > gc ? 3 : gf == gc ? 1 : 0;
            }
        }

        /** Winner's id of a finished knockout match, by penalties when there were any; 0 otherwise. */
        int ganador(JSONObject m) throws JSONException {
            if (!FIN.contains(m.getString("status")))
                return 0;
            String[] r = (m.has("pen") ? m.getString("pen") : m.getString("current")).split("-");
            int l = Integer.parseInt(r[0].trim()), v = Integer.parseInt(r[1].trim());
            return l > v ? m.getInt("local") : v > l ? m.getInt("visitante") : 0;
        }

        /** Goals, cards or channels of a match; channel ids become {id, nombre}. */
        List<JSONObject> lista(JSONObject m, String clave) throws JSONException {
            List<JSONObject> l = new ArrayList<>();
            JSONArray a = m.optJSONArray(clave);
            for (int i = 0; a != null && i < a.length(); i++)
                l.add(clave.equals("tv")
                        ? new JSONObject().put("id", a.getInt(i)).put("nombre", canales.getString(Integer.toString(a.getInt(i))))
                        : a.getJSONObject(i));
            return l;
        }
    }
}
