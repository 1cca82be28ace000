/*
 * Runs once at launch: reads the bundled place file into four static lists, one place per index,
 * then opens MainActivity and finishes itself so Back never returns here. Each line is split on
 * semicolons into name, type, location and description, and later screens read the four lists by a
 * shared index.
 */
package com.renvino.sevillamovingapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Launcher: loads the places shipped in res/raw/lugares.txt (one a line: name;type;lat,lng;description)
 * into four parallel lists read at the same index, then opens MainActivity.
 */
public class CargaActivity extends Activity {

    public static ArrayList<String> nombresMapa = new ArrayList<>();
    public static ArrayList<String> tiposMapa = new ArrayList<>();
    public static ArrayList<String> ubicMapa = new ArrayList<>();
    public static ArrayList<String> descMapa = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first because the lists are static and outlive this activity; a second launch in
        // the same process would otherwise add every place twice.
        nombresMapa.clear();
        tiposMapa.clear();
        ubicMapa.clear();
        descMapa.clear();
        try (BufferedReader lector = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.lugares), StandardCharsets.UTF_8))) {
            String linea;
            while ((linea = lector.readLine()) != null) {
                String[] campos = linea.split(";");
                nombresMapa.add(campos[0]);
                tiposMapa.add(campos[1]);
                ubicMapa.add(campos[2]);
                descMapa.add(campos[3]);
            }
        } catch (IOException e) {
            // A read failure is only logged: the lines read so far stay in the lists and
            // MainActivity still opens.
            Log.println(Log.ASSERT, "ERROR", e.toString());
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
