/*
 * Reads the child's no_register, nama and jenis_kelamin from the launching intent and titles the
 * screen with the name. It wires five buttons so that each opens its own screen with those same
 * three extras. Up in the toolbar behaves like back.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

/**
 * The officer's menu for the child opened by its token.
 */
public class MenuPetugasActivity extends AppCompatActivity {
    String isi_no_register, isi_nama, isi_jenis_kelamin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_petugas);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The launching intent must carry extras, because getExtras returns null for an intent
        // without any.
        Bundle b = getIntent().getExtras();
        isi_no_register = b.getString("no_register");
        isi_nama = b.getString("nama");
        isi_jenis_kelamin = b.getString("jenis_kelamin");
        setTitle(isi_nama);

        findViewById(R.id.pertumbuhan).setOnClickListener(buka(PetugasLihatPertumbuhanActivity.class));
        findViewById(R.id.imunisasi).setOnClickListener(buka(PetugasLihatImunisasiActivity.class));
        findViewById(R.id.jurnal).setOnClickListener(buka(PetugasLihatJurnalActivity.class));
        findViewById(R.id.kms).setOnClickListener(buka(PetugasKmsActivity.class));
        findViewById(R.id.info).setOnClickListener(buka(PetugasInfoGiziActivity.class));
    }

    // Membuka activity tujuan dengan No Register, Jenis Kelamin dan Nama balita
    View.OnClickListener buka(final Class<?> tujuan) {
        // Each call builds a new listener that reads the fields when clicked, not when built. All
        // five buttons therefore send whatever values onCreate stored.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuPetugasActivity.this, tujuan);
                Bundle l = new Bundle();
                l.putString("no_register", isi_no_register);
                l.putString("jenis_kelamin", isi_jenis_kelamin);
                l.putString("nama", isi_nama);
                i.putExtras(l);
                startActivity(i);
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow goes back to the previous screen instead of to a declared parent.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
