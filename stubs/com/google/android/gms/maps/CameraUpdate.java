/*
 * Stand-in for the Google Play services maps client library, which works only with Google Play
 * services on a device: the members that the app and its tests use, doing the work in plain Android.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Where the camera goes; made by CameraUpdateFactory. */
public final class CameraUpdate {
    final CameraPosition posicion;

    CameraUpdate(CameraPosition posicion) {
        this.posicion = posicion;
    }
}
