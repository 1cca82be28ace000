/*
 * Drives the five web screens through Robolectric's ShadowWebView. comprobar runs the same checks
 * on each screen's WebView and progress bar, and the per-screen tests differ only in the expected
 * page and whether a script is injected on finish. One test switches the default locale to check
 * each screen's page per language.
 */
package com.renvino.sevillamovingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renvino.sevillamovingapp.ui.apartamentos.ApartamentosFragment;
import com.renvino.sevillamovingapp.ui.carrito.CarritoFragment;
import com.renvino.sevillamovingapp.ui.experiencias.ExperienciasFragment;
import com.renvino.sevillamovingapp.ui.guia.GuiaFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Locale;

/** The five web screens, each opened from MainActivity's menu. */
public class PantallasWebTest extends AppEnMarcha {

    /**
     * Captured when the test object is built, before any test changes the process-wide default, so
     * the After method can put it back.
     */
    private final Locale idioma = Locale.getDefault();

    @After
    public void restaurarIdioma() {
        Locale.setDefault(idioma);
    }

    /**
     * The page loaded; the bar shown with the progress and hidden at the end; the hiding script run
     * at the end or not; another key does nothing; one Back press (down and up) with history goes
     * back one page and keeps the activity.
     */
    private void comprobar(WebView wb, ProgressBar pb, String pagina, boolean script) {
        // The page clients are fetched from the shadow and called by hand, since Robolectric's
        // WebView loads no page and fires no callbacks itself.
        ShadowWebView web = shadowOf(wb);
        assertEquals(pagina, web.getLastLoadedUrl());
        web.getWebChromeClient().onProgressChanged(wb, 40);
        assertEquals(View.VISIBLE, pb.getVisibility());
        assertEquals(40, pb.getProgress());
        web.getWebViewClient().onPageFinished(wb, pagina);
        assertEquals(View.GONE, pb.getVisibility());
        // An injected script goes through loadUrl with a javascript: URL, which then becomes the
        // last loaded URL; without one the page URL stays last.
        assertEquals(script, web.getLastLoadedUrl().startsWith("javascript:"));
        // Gives the WebView history, so Back should go back inside it instead of leaving the
        // screen.
        web.setCanGoBack(true);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(0, web.getGoBackInvocations());
        // A full press sends down and up, yet goBack must run once in total, so only one of the
        // two events may trigger it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(main.isFinishing());
    }

    @Test
    public void inicio() {
        comprobar(pantallaInicial().wb, pantallaInicial().pb, "https://city-guide.example/inicio-app/?lang=en", true);
    }

    @Test
    public void guia() {
        GuiaFragment guia = (GuiaFragment) abrir(R.id.nav_guia);
        comprobar(guia.wb, guia.pb, "https://city-guide.example/travel-guide/?lang=en", true);
    }

    @Test
    public void experiencias() {
        ExperienciasFragment experiencias = (ExperienciasFragment) abrir(R.id.nav_experiencias);
        comprobar(experiencias.wb, experiencias.pb,
                "https://agency.example/services/experiences/?lang=en", true);
    }

    @Test
    public void apartamentos() {
        ApartamentosFragment apartamentos = (ApartamentosFragment) abrir(R.id.nav_apartamentos);
        // The one screen whose page gets no script on finish.
        comprobar(apartamentos.wb, apartamentos.pb, "https://lodging.example/?idi=3", false);
    }

    @Test
    public void carrito() {
        CarritoFragment carrito = (CarritoFragment) abrir(R.id.nav_carrito);
        comprobar(carrito.wb, carrito.pb, "https://agency.example/cart/?lang=en", true);
    }

    /** The page that the screen behind the menu entry loads. */
    private String pagina(int entrada) {
        // Expects the WebView to be the first child of the screen's root view group.
        return shadowOf((WebView) ((ViewGroup) abrir(entrada).getView()).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void cadaPantallaCargaLaPaginaDeSuIdioma() {
        // In Spanish the pages carry no language parameter and home has no trailing slash; French
        // gets translated paths and a lang parameter.
        Locale.setDefault(new Locale("es"));
        assertEquals("https://city-guide.example/inicio-app", pagina(R.id.nav_inicio));
        assertEquals("https://city-guide.example/guia-turistica/", pagina(R.id.nav_guia));
        assertEquals("https://agency.example/servicios/experiencias/", pagina(R.id.nav_experiencias));
        assertEquals("https://agency.example/carrito/", pagina(R.id.nav_carrito));

        Locale.setDefault(Locale.FRENCH);
        assertEquals("https://city-guide.example/inicio-app/?lang=fr", pagina(R.id.nav_inicio));
        assertEquals("https://city-guide.example/guide-touristique/?lang=fr", pagina(R.id.nav_guia));
        assertEquals("https://agency.example/services/experiences-fr/?lang=fr", pagina(R.id.nav_experiencias));
        assertEquals("https://agency.example/panier/?lang=fr", pagina(R.id.nav_carrito));
        // The lodging page does not change with the language.
        assertEquals("https://lodging.example/?idi=3", pagina(R.id.nav_apartamentos));
    }

    @Test
    public void atrasSinHistorialCierraLaActividad() {
        // Only the down event is sent: with no WebView history, Back finishes the activity without
        // calling goBack.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, shadowOf(pantallaInicial().wb).getGoBackInvocations());
        assertTrue(main.isFinishing());
    }

    @Test
    public void unErrorDeCargaQuedaEnElRegistro() {
        WebView wb = pantallaInicial().wb;
        // The request is passed as null; the handler must still log the status code under the tag
        // ERROR!.
        shadowOf(wb).getWebViewClient().onReceivedHttpError(wb, null,
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        assertEquals("404", ShadowLog.getLogsForTag("ERROR!").get(0).msg);
    }
}
