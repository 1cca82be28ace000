/*
 * Stand-in for the Google Play services maps client library, which works only with Google Play
 * services on a device: the members that the app and its tests use, doing the work in plain Android.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Shows its GoogleMap as a scrolling list of marker labels, and hands the map to each
 * getMapAsync callback on the main thread once its view exists.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final ArrayList<OnMapReadyCallback> pendientes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marker labels in a scrolling list take the place of a drawn map.
        ScrollView vista = new ScrollView(inflater.getContext());
        LinearLayout lista = new LinearLayout(inflater.getContext());
        lista.setOrientation(LinearLayout.VERTICAL);
        vista.addView(lista);
        map = new GoogleMap(lista);
        return vista;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        entregar();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pendientes.add(callback);
        if (getView() != null) {
            entregar();
        }
    }

    private void entregar() {
        for (final OnMapReadyCallback callback : pendientes) {
            final GoogleMap listo = map;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapReady(listo);
                }
            });
        }
        pendientes.clear();
    }
}
