/*
 * Read-only view of one journal entry. Five intent extras are copied into five disabled text
 * fields, each except the date with a label prefix. Up navigation returns to the previous screen.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import com.ta.d3ti.andi.kartumenujusehatkms.R;

public class DetailJurnalUserActivity extends AppCompatActivity {
    EditText tanggal, diagnosa, catatan, perlakuan, obat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_jurnal_user);
        setTitle("Detail Jurnal");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The starting intent must carry extras; the list that opens this screen supplies all five
        // keys.
        Bundle b = getIntent().getExtras();
        tanggal = findViewById(R.id.tanggal);
        tanggal.setEnabled(false);
        diagnosa = findViewById(R.id.diagnosa);
        diagnosa.setEnabled(false);
        catatan = findViewById(R.id.catatan);
        catatan.setEnabled(false);
        perlakuan = findViewById(R.id.perlakuan);
        perlakuan.setEnabled(false);
        obat = findViewById(R.id.obat);
        obat.setEnabled(false);

        tanggal.setText(b.getString("tanggal"));
        // A missing key reads as null and is shown after its label as the text "null", e.g.
        // "Diagnosa : null".
        diagnosa.setText("Diagnosa : " + b.getString("diagnosa"));
        catatan.setText("Catatan : " + b.getString("catatan"));
        perlakuan.setText("Perlakuan : " + b.getString("perlakuan"));
        obat.setText("Obat : " + b.getString("obat"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up behaves like back, so the screen below is resumed rather than started again.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
