/*
 * Shows a Google map of points of interest held in parallel static lists on CargaActivity and
 * moves the camera to either a named visitor centre or the user's last known location.
 * onCreateView starts the asynchronous map load, and onMapReady does the work once the map exists:
 * it handles location permission, moves the camera, adds one resized-icon marker per list entry
 * and registers this fragment as the marker listeners. Tapping an info window opens a dialog built
 * from the same lists, looked up by the marker's title. The static on flag is true from view
 * creation until onStop.
 */
package com.renvino.sevillamovingapp.ui.mapa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renvino.sevillamovingapp.CargaActivity;
import com.renvino.sevillamovingapp.DialogFragment;
import com.renvino.sevillamovingapp.MainActivity;
import com.renvino.sevillamovingapp.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

public class MapaFragment extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener ,
        GoogleMap.OnMarkerClickListener
        {
    /**
     * Set in onCreateView and cleared in onStop, so it is true while this map screen is between
     * creation and stop.
     */
    public static boolean on;
    private MapaViewModel mapaViewModel;
    private GoogleMap mMap;
    private FusedLocationProviderClient fusedLocationClient;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        on=true;
        View root = inflater.inflate(R.layout.activity_maps, container, false);
        SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager()
                .findFragmentById(R.id.map);

        // onMapReady is called on this fragment once the map is available; all map setup waits for
        // that call.
        mapFragment.getMapAsync(this);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        root.setOnKeyListener( new View.OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                Toast.makeText(getContext(),"EEIIE",Toast.LENGTH_SHORT).show();
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    Intent intent = new Intent(MapaFragment.this.getContext(),MainActivity.class);
                    startActivity(intent);
                    Toast.makeText(getContext(),"EEE",Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        } );

        return root;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;

        // The my-location layer is enabled only when fine location is already granted at this
        // point; granting it later does not enable the layer here.
        if (ContextCompat.checkSelfPermission(
                this.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            this.mMap.setMyLocationEnabled(true);
        } else {
            // Request permission unless a rationale should be shown first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(((Activity) getContext()),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 1000 is the request code that the activity's permission-result callback receives
                // with the answer.
                ActivityCompat.requestPermissions(((Activity) getContext()),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1000);
            }
        }

        // Runs on every map ready, whatever the permission state; the listener is tied to the host
        // activity's lifecycle.
        fusedLocationClient.getLastLocation().addOnSuccessListener((Activity) getContext(), new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(final Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    mMap.setBuildingsEnabled(true);
                    // When MainActivity.localiza is set, the camera zooms to level 16 on the list
                    // entry with the visitor-centre name, and the flag is cleared so later map
                    // loads centre on the user instead. The flag is cleared even when no entry
                    // matches, and then the camera does not move.
                    if(MainActivity.localiza==true) {
                        for (int buscador = 0; buscador <  CargaActivity.nombresMapa.size(); buscador++) {
                            if (CargaActivity.nombresMapa.get(buscador).equals("Centro de Visitantes Sevilla Moving")) {
                                // Each location string is "lat,lng": for "1.5,2.5" the split
                                // yields 1.5 and 2.5. Only the second part is trimmed after
                                // splitting.
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(CargaActivity.ubicMapa.get(buscador).split(",")[0]),
                                                Double.parseDouble(CargaActivity.ubicMapa.get(buscador).trim().split(",")[1])), 16.0F)
                                );
                            }
                        }
                        MainActivity.localiza=false;
                    }else{

                        // Otherwise the camera goes to the device's last known position at zoom
                        // 14.8.
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                                        location.getLongitude()), 14.8F)
                        );}
                }
            }
        });
            // The tipos, ubic and nombres lists are read by the same index, so tiposMapa and
            // ubicMapa need at least as many entries as nombresMapa.
            for(int t=0; t< CargaActivity.nombresMapa.size();t++){
                // The type code chooses a drawable name; an unrecognised code keeps the default
                // "place" icon.
                String icon = "place";
                switch(CargaActivity.tiposMapa.get(t)){
                    case "MUS":
                        icon="mus";
                        break;
                    case "MTO":
                        icon="mto";
                        break;
                    case "RTE":
                        icon="rest";
                        break;
                    case "JARA":
                        icon="jara";
                        break;
                    case "JARA_TABERNA":
                        icon="jara_taberna";
                        break;
                    case "JARA_TRIANA":
                        icon="jara_triana";
                        break;
                    case "COPA":
                        icon="copa";
                        break;
                    case "SM":
                        icon="logo_mapa";
                        break;
                    case "PLACE":
                        icon="place";
                        break;
                }
                // Marker titles are the point names; onInfoWindowClick later finds the entry by
                // this title.
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(CargaActivity.ubicMapa.get(t).split(",")[0]),
                                Double.parseDouble(CargaActivity.ubicMapa.get(t).trim().split(",")[1])))
                        .icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons(icon,100,100)))
                        .title(CargaActivity.nombresMapa.get(t)));

            }

        // This fragment handles both marker taps and info-window taps.
        mMap.setOnMarkerClickListener(this);
        mMap.setOnInfoWindowClickListener(this);

        this.mMap.getUiSettings().setZoomControlsEnabled(true);


    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if(marker.equals(marker)){
            // indexOf returns the first name equal to the title, so when names repeat, every such
            // marker shows the first entry's description and location.
            DialogFragment frag = DialogFragment.newInstance(marker.getTitle(),CargaActivity.descMapa.get(CargaActivity.nombresMapa.indexOf(marker.getTitle())), CargaActivity.ubicMapa.get(CargaActivity.nombresMapa.indexOf(marker.getTitle())));
            frag.show(getChildFragmentManager(), null);
        }
    }
    public Bitmap resizeMapIcons(String iconName, int width, int height){
        // Looks up the drawable by name in this app's package, decodes it, then scales it to
        // exactly width by height pixels without filtering.
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName()));
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(imageBitmap, width, height,
                false);
        return resizedBitmap;
     }
    @Override
    public void onStop() {
                super.onStop();
        on=false;
    }

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false keeps the map's default tap behaviour of centring on the marker
                // and opening its info window.
                return false;
            }
}
