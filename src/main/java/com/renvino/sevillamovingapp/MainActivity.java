/*
 * Hosts the app's screens one at a time in the contenedor container: home on first creation, then
 * whatever the options menu picks. Every pick builds a fresh fragment that replaces the current
 * one, so a screen's own state, such as a web page's history, is gone once another screen is
 * shown. The static localiza flag lives outside any screen, so it keeps its value from one map
 * visit to the next.
 */
package com.renvino.sevillamovingapp;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvino.sevillamovingapp.ui.apartamentos.ApartamentosFragment;
import com.renvino.sevillamovingapp.ui.carrito.CarritoFragment;
import com.renvino.sevillamovingapp.ui.experiencias.ExperienciasFragment;
import com.renvino.sevillamovingapp.ui.guia.GuiaFragment;
import com.renvino.sevillamovingapp.ui.home.HomeFragment;
import com.renvino.sevillamovingapp.ui.mapa.MapaFragment;

/**
 * Hosts one screen at a time in its container, opening on the home screen; the options menu
 * switches between the six screens.
 */
public class MainActivity extends FragmentActivity {

    /**
     * True until the map has centred once on the visitor centre; MapaFragment clears it.
     */
    public static boolean localiza = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Skipped on re-creation because the fragment manager restores the shown screen itself;
        // adding home again would replace it.
        if (savedInstanceState == null) {
            mostrar(new HomeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_inicio:
                mostrar(new HomeFragment());
                return true;
            case R.id.nav_guia:
                mostrar(new GuiaFragment());
                return true;
            case R.id.nav_mapa:
                mostrar(new MapaFragment());
                return true;
            case R.id.nav_experiencias:
                mostrar(new ExperienciasFragment());
                return true;
            case R.id.nav_apartamentos:
                mostrar(new ApartamentosFragment());
                return true;
            case R.id.nav_carrito:
                mostrar(new CarritoFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void mostrar(Fragment pantalla) {
        // Not added to the back stack, so Back never walks through earlier screens; commit() takes
        // effect later on the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, pantalla).commit();
    }
}
