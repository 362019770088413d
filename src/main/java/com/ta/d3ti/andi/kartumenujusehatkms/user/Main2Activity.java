/*
 * Parent's main screen. It hosts HomeUserFragment under the tag "home" in fragment_container and
 * lays the notifications fragment over it when the menu item is chosen. Old-style dialog requests
 * are forwarded to that same tagged fragment, so the fragment must stay registered under TAG_HOME.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.ta.d3ti.andi.kartumenujusehatkms.R;

/**
 * The parent's main screen: the children list, and the notifications from the options menu.
 */
public class Main2Activity extends AppCompatActivity {
    private static final String TAG_HOME = "home";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The fragment is added only on first creation. After a recreation the manager restores
        // the tagged fragment, and adding it again would put a second list on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HomeUserFragment(), TAG_HOME).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each tap adds a new PemberitahuanFragment and a new back-stack entry.
            case R.id.pemberitahuan:
                // Daftar anak disembunyikan, tombol kembali menampilkannya lagi
                getSupportFragmentManager().beginTransaction()
                        .hide(getSupportFragmentManager().findFragmentByTag(TAG_HOME))
                        .add(R.id.fragment_container, new PemberitahuanFragment())
                        .addToBackStack(null).commit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Dialog Koneksi dari HomeUserFragment (getActivity().showDialog(tampil_error))
    @Override
    protected Dialog onCreateDialog(int id) {
        // Needs the home fragment to be present under TAG_HOME. The dialog id is passed on
        // unchanged.
        return ((HomeUserFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME)).onCreateDialog(id);
    }
}
