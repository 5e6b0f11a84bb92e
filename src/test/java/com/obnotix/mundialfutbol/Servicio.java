package com.obnotix.mundialfutbol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TimeZone;

import scores.ScoresStub;

/**
 * Test helper: the scores-service stand-in on a copy of its data file, tasks run in line, and
 * what a screen shows read back as text.
 */
public class Servicio {

    static File datos;

    static void arrancar() throws Exception {
        ScoresStub.start();
        datos = File.createTempFile("mundial", ".json");
        datos.deleteOnExit();
        Files.copy(new File("stubs/mundial.json").toPath(), datos.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("scores.data", datos.getPath());
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Changes one match of the data copy, as the service would during play. */
    static void partido(String id, String status, String current, int tiempo) throws Exception {
        JSONObject o = new JSONObject(new String(Files.readAllBytes(datos.toPath()), StandardCharsets.UTF_8));
        JSONArray ps = o.getJSONArray("partidos");
        for (int i = 0; i < ps.length(); i++) {
            JSONObject p = ps.getJSONObject(i);
            if (p.getString("id").equals(id))
                p.put("status", status).put("current", current).put("tiempo", tiempo);
        }
        Files.write(datos.toPath(), o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Every text shown under v, in order, separated by "|". */
    static String textos(View v) {
        if (v.getVisibility() != View.VISIBLE)
            return "";
        if (v instanceof TextView)
            return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(textos(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The drawable resource an ImageView shows, 0 for none. */
    static int imagen(ImageView iv) {
        return iv.getDrawable() == null ? 0 : org.robolectric.Shadows.shadowOf(iv.getDrawable()).getCreatedFromResId();
    }
}
