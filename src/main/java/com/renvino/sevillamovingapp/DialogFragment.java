/*
 * Shows one place in an AlertDialog built from the fragment's arguments, whose single button hands
 * the place's location to any app that views geo: URIs.
 */
package com.renvino.sevillamovingapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Dialog for one place: its name as title, its description as message, and a button that opens
 * its "lat,lng" location in a maps app.
 */
public class DialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * The values travel in the arguments Bundle because the framework recreates a fragment with
     * its no-argument constructor and restores only that Bundle.
     */
    public static DialogFragment newInstance(String nombre, String descripcion, String ubicacion) {
        DialogFragment frag = new DialogFragment();
        Bundle args = new Bundle();
        args.putString("nombre", nombre);
        args.putString("descripcion", descripcion);
        args.putString("ubicacion", ubicacion);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("nombre"))
                .setMessage(args.getString("descripcion"))
                .setPositiveButton(R.string.como_llegar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The location string is appended unchanged, so 37.3824,-5.9964 becomes
                        // geo:37.3824,-5.9964, as MapaTest expects.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("geo:" + args.getString("ubicacion"))));
                    }
                })
                .create();
    }
}
