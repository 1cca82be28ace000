/*
 * Opens the map screen through MainActivity's menu and inspects the GoogleMap it configured, whose
 * markers appear here as text labels in a list. Permission and a last-known fix go on the
 * Robolectric shadows before abrirMapa. The tests cover a first visit, a later visit with and
 * without a fix, a marker tap through to the geo: intent, and a denied permission.
 */
package com.renvino.sevillamovingapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The map screen and the place dialog, opened from MainActivity once the places are loaded. */
public class MapaTest extends AppEnMarcha {

    /**
     * Filled by the getMapAsync callback, which is posted to the main looper, so it stays null
     * until the looper is idled.
     */
    private GoogleMap map;
    /**
     * The label list inside the map fragment's scroll view; child i is the marker added for place
     * i, as the index 2 checks show.
     */
    private ViewGroup etiquetas;

    private void permitir() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void situar(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped with the current time so this fix counts as the newest when the location client
        // compares the providers' fixes.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private void abrirMapa() {
        // The map is a child fragment of the menu screen, so it is looked up through that screen's
        // child fragment manager.
        SupportMapFragment mapa = (SupportMapFragment) abrir(R.id.nav_mapa).getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapa.getMapAsync(googleMap -> map = googleMap);
        shadowOf(getMainLooper()).idle();
        etiquetas = (ViewGroup) ((ViewGroup) mapa.getView()).getChildAt(0);
    }

    @Test
    public void unMarcadorPorLugarYLaPrimeraVisitaVaAlCentroDeVisitantes() {
        permitir();
        situar(40.4168, -3.7038);
        abrirMapa();
        assertEquals(CargaActivity.nombresMapa.size(), etiquetas.getChildCount());
        TextView torre = (TextView) etiquetas.getChildAt(2);
        assertEquals("Torre del Oro", torre.getText().toString());
        assertEquals(100, ((BitmapDrawable) torre.getCompoundDrawables()[0]).getBitmap().getWidth());
        CameraPosition camara = map.getCameraPosition();
        assertEquals(37.3891, camara.target.latitude, 1e-9);
        assertEquals(-5.9940, camara.target.longitude, 1e-9);
        assertEquals(16f, camara.zoom, 0f);
        // The first visit clears the shared flag, so the next visit takes the last-location path.
        assertFalse(MainActivity.localiza);
        assertTrue(map.isMyLocationEnabled());
        assertTrue(map.getUiSettings().isZoomControlsEnabled());

        // Back on the map screen must start MainActivity once; the second, null check rules out a
        // duplicate start.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tocarUnMarcadorAbreSuDialogoYSuBotonLaUbicacion() {
        permitir();
        abrirMapa();
        // The label's click runs the marker listener and, if that does not consume it, the
        // info-window listener, which leads to the place dialog.
        etiquetas.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Torre del Oro", shadowOf(dialogo).getTitle().toString());
        assertEquals("Torre albarrana junto al Guadalquivir.", shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent ruta = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ruta.getAction());
        assertEquals("geo:37.3824,-5.9964", ruta.getDataString());
    }

    @Test
    public void lasVisitasSiguientesVanALaUltimaUbicacionSiLaHay() {
        MainActivity.localiza = false;
        permitir();
        abrirMapa();
        // No fix exists yet, so the camera is never moved and its position is still null.
        assertNull(map.getCameraPosition());

        situar(37.40, -5.98);
        abrirMapa();
        CameraPosition camara = map.getCameraPosition();
        assertEquals(37.40, camara.target.latitude, 1e-9);
        assertEquals(-5.98, camara.target.longitude, 1e-9);
        // Later visits go to the fix at zoom 14.8 rather than the first visit's 16, with buildings
        // shown.
        assertEquals(14.8f, camara.zoom, 0f);
        assertTrue(map.isBuildingsEnabled());
    }

    @Test
    public void sinPermisoLoPideYNoSeMueve() {
        situar(37.40, -5.98);
        abrirMapa();
        assertFalse(map.isMyLocationEnabled());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(1000, shadowOf(main).getLastRequestedPermission().requestCode);
        // Without permission nothing moves and the flag stays true, so a later visit with
        // permission is still treated as the first.
        assertNull(map.getCameraPosition());
        assertTrue(MainActivity.localiza);
    }
}
