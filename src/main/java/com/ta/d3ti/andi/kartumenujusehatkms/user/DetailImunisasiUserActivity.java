/*
 * Read-only screen for one immunisation record. It takes "tanggal" and "imunisasi" from the
 * starting intent's extras and shows them in disabled text fields. The toolbar's up arrow acts as
 * back.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import com.ta.d3ti.andi.kartumenujusehatkms.R;

public class DetailImunisasiUserActivity extends AppCompatActivity {
    EditText tanggal, imunisasi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_imunisasi_user);
        setTitle("Detail Imunisasi");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The starting intent must carry extras; without any, b is null.
        Bundle b = getIntent().getExtras();
        tanggal = findViewById(R.id.tanggal);
        // Fields are disabled so the record can be read but not edited here.
        tanggal.setEnabled(false);
        imunisasi = findViewById(R.id.imunisasi);
        imunisasi.setEnabled(false);

        tanggal.setText(b.getString("tanggal"));
        // The label is prefixed, so a BCG entry reads "Imunisasi : BCG", which OfficerTest checks.
        imunisasi.setText("Imunisasi : " + b.getString("imunisasi"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
