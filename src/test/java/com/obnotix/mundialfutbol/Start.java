package com.obnotix.mundialfutbol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import scores.ScoresStub;

/**
 * The start, not a test: the scores-service stand-in running, the launcher activity of the manifest
 * opened as its host opens it, its screen written to target/start.png and the text of its visible
 * rows printed. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ScoresStub.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        View pantalla = activity.getWindow().getDecorView();
        pantalla.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pantalla.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }

        System.out.println("Screen written to target/start.png");
        imprimir((ViewGroup) activity.findViewById(R.id.lyMenuJornadas));
        imprimir((ViewGroup) activity.findViewById(R.id.listadoPartidos));
    }

    private static void imprimir(ViewGroup filas) {
        for (int i = 0; i < filas.getChildCount(); i++)
            System.out.println(Servicio.textos(filas.getChildAt(i)).replace("\n", " "));
    }
}
