/*
 * Shows one growth record taken from the launching Intent's extras. The date, weight, height and
 * head circumference strings go into four disabled EditText fields, the last three wrapped in a
 * label and a unit, and the toolbar's up arrow returns to the previous screen.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import com.ta.d3ti.andi.kartumenujusehatkms.JSONParser;
import com.ta.d3ti.andi.kartumenujusehatkms.R;
import com.ta.d3ti.andi.kartumenujusehatkms.SessionManager;

public class DetailPertumbuhanUserActivity extends AppCompatActivity {
    JSONParser jParser = new JSONParser();
    EditText tanggal,berat,tinggi,lingkar;
    String tg,bb,tb,lk;
    SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pertumbuhan_user);
        setTitle("Detail Pertumbuhan");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All four keys are read as strings and shown as given; a missing key yields null, which
        // the concatenations below print as the text "null".
        Bundle b = getIntent().getExtras();
        tg = b.getString("tanggal");
        bb = b.getString("berat_badan");
        tb = b.getString("tinggi_badan");
        lk = b.getString("lingkar_kepala");

        tanggal = findViewById(R.id.tanggal);
        // The fields are disabled so the record can be read but not edited.
        tanggal.setEnabled(false);
        berat = findViewById(R.id.berat_badan);
        berat.setEnabled(false);
        tinggi = findViewById(R.id.tinggi_badan);
        tinggi.setEnabled(false);
        lingkar = findViewById(R.id.lingkar_kepala);
        lingkar.setEnabled(false);

        tanggal.setText(tg);
        // For example, a berat_badan extra of "12.5" is shown as "Berat Badan : 12.5 Kg".
        berat.setText("Berat Badan : "+bb+" Kg");
        tinggi.setText("Tinggi Badan : "+tb+" Cm");
        lingkar.setText("Lingkar Kepala : "+lk+" Cm");

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back button, and every other item falls through to the
            // default handling.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
