/*
 * Base for the Robolectric tests: before each test it runs the real launch path, CargaActivity and
 * then the MainActivity it started. Every test therefore begins on the home screen with the place
 * lists filled.
 */
package com.renvino.sevillamovingapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.renvino.sevillamovingapp.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a tap on its icon does: the manifest's launcher activity, then the activity
 * that it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppEnMarcha {

    Intent lanzador;
    CargaActivity carga;
    MainActivity main;

    @Before
    public void arrancar() {
        // The flag is static, so a value left by one test could reach the next; resetting it keeps
        // the map tests independent of their order.
        MainActivity.localiza = true;
        lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        carga = Robolectric.buildActivity(CargaActivity.class, lanzador).setup().get();
        // Robolectric records startActivity instead of starting anything, so MainActivity is built
        // from the intent CargaActivity recorded.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(carga).getNextStartedActivity())
                .setup().get();
    }

    /** Picks the options menu entry and returns the screen that the container then shows. */
    Fragment abrir(int entrada) {
        shadowOf(main).getOptionsMenu().performIdentifierAction(entrada, 0);
        // The fragment transaction is committed asynchronously; idling the looper applies it
        // before the container is read.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    /** The screen that MainActivity shows first. */
    HomeFragment pantallaInicial() {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }
}
