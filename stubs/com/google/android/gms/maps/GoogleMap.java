/*
 * Stand-in for the Google Play services maps client library, which works only with Google Play
 * services on a device: the members that the app and its tests use, doing the work in plain Android.
 */
package com.google.android.gms.maps;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The map that SupportMapFragment shows: each marker is a label with its icon and title in the
 * fragment's list, and a tap on a label acts as a tap on the marker and then on its info window.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final LinearLayout lista;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;
    private boolean myLocation;
    private boolean buildings;
    private OnMarkerClickListener markerListener;
    private OnInfoWindowClickListener infoWindowListener;

    GoogleMap(LinearLayout lista) {
        this.lista = lista;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        TextView etiqueta = new TextView(lista.getContext());
        etiqueta.setText(options.getTitle());
        etiqueta.setCompoundDrawablesWithIntrinsicBounds(
                new BitmapDrawable(lista.getResources(), options.getIcon().getBitmap()), null, null, null);
        etiqueta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unconsumed tap calls the info-window listener at once, unlike the real map,
                // which first shows the info window and calls that listener only when the window
                // is tapped.
                if ((markerListener == null || !markerListener.onMarkerClick(marker))
                        && infoWindowListener != null) {
                    infoWindowListener.onInfoWindowClick(marker);
                }
            }
        });
        lista.addView(etiqueta);
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.posicion;
    }

    /** Null until the camera is first moved. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stores the flag; the real map throws SecurityException when location permission is
        // missing.
        myLocation = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocation;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildings = enabled;
    }

    public boolean isBuildingsEnabled() {
        return buildings;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowListener = listener;
    }
}
