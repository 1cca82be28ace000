/*
 * Stand-in for the Google Play services location client library, which works only with Google Play
 * services on a device: the members that the app and its tests use, doing the work in plain Android.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
