/*
 * Checks launch from end to end and prints what the first screen shows: launcher class, finished
 * loader, nine places, home in the container and its page. The second test walks every menu entry
 * and checks the container's fragment class after each one.
 */
package com.renvino.sevillamovingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.renvino.sevillamovingapp.ui.apartamentos.ApartamentosFragment;
import com.renvino.sevillamovingapp.ui.carrito.CarritoFragment;
import com.renvino.sevillamovingapp.ui.experiencias.ExperienciasFragment;
import com.renvino.sevillamovingapp.ui.guia.GuiaFragment;
import com.renvino.sevillamovingapp.ui.home.HomeFragment;
import com.renvino.sevillamovingapp.ui.mapa.MapaFragment;

import org.junit.Test;

/** The start, and the README's start command: it prints what the first screen shows. */
public class ArranqueTest extends AppEnMarcha {

    @Test
    public void elLanzadorCargaLosLugaresYAbreElInicio() {
        assertEquals(CargaActivity.class.getName(), lanzador.getComponent().getClassName());
        // True because CargaActivity calls finish() right after starting MainActivity.
        assertTrue(carga.isFinishing());
        assertEquals(9, CargaActivity.nombresMapa.size());
        // Index 2 is the file's third line; reading the same index from all four lists checks that
        // they stay aligned.
        assertEquals("Torre del Oro", CargaActivity.nombresMapa.get(2));
        assertEquals("MTO", CargaActivity.tiposMapa.get(2));
        assertEquals("37.3824,-5.9964", CargaActivity.ubicMapa.get(2));
        assertEquals("Torre albarrana junto al Guadalquivir.", CargaActivity.descMapa.get(2));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contenedor) instanceof HomeFragment);
        // The wb field is read directly from HomeFragment; the English query parameter follows the
        // default locale, which PantallasWebTest changes.
        String pagina = shadowOf(pantallaInicial().wb).getLastLoadedUrl();
        assertEquals("https://city-guide.example/inicio-app/?lang=en", pagina);

        Menu menu = shadowOf(main).getOptionsMenu();
        StringBuilder entradas = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // Titles are joined with a bar separator, none before the first.
            entradas.append(i == 0 ? "" : " | ").append(menu.getItem(i).getTitle());
        }
        System.out.println("Pantalla: " + main.getClass().getSimpleName() + " (" + main.getTitle() + ")");
        System.out.println("Menú: " + entradas);
        System.out.println("Página: " + pagina);
    }

    @Test
    public void cadaEntradaDelMenuMuestraSuPantalla() {
        // Home comes last so the loop ends by switching back to it from another screen, not by
        // reopening the screen already shown.
        int[] entradas = {R.id.nav_guia, R.id.nav_mapa, R.id.nav_experiencias,
                R.id.nav_apartamentos, R.id.nav_carrito, R.id.nav_inicio};
        Class<?>[] pantallas = {GuiaFragment.class, MapaFragment.class, ExperienciasFragment.class,
                ApartamentosFragment.class, CarritoFragment.class, HomeFragment.class};
        for (int i = 0; i < entradas.length; i++) {
            assertEquals(pantallas[i], abrir(entradas[i]).getClass());
        }
    }
}
