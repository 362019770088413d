/*
 * Hosts the officer's fragments in fragment_container and lets the hosted HomeFragment build the
 * dialogs that are requested through the activity.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * The officer's main screen: holds HomeFragment and the fragments that replace it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // HomeFragment is added only on a fresh start. After recreation the fragment manager
        // restores the fragments it had, so adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HomeFragment()).commit();
        }
    }

    // Dialog Koneksi dari HomeFragment (getActivity().showDialog(tampil_error))
    @Override
    protected Dialog onCreateDialog(int id) {
        // Forwards the dialog id to the fragment in the container. The cast needs that fragment to
        // be HomeFragment when a dialog is requested.
        return ((HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onCreateDialog(id);
    }
}
