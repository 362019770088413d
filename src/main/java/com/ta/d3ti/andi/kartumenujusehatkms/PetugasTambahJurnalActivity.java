/*
 * Officer's form for one health-journal entry of a child. The four text fields are looked up after
 * the base onCreate has set the layout. Diagnosa is the only field added to the required set, and
 * isiData posts all four texts as name-value pairs.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.os.Bundle;
import android.widget.EditText;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PetugasTambahJurnalActivity extends PetugasTambahActivity {
    EditText diagnosa, catatan, perlakuan, obat;

    public PetugasTambahJurnalActivity() {
        super(R.layout.activity_petugas_tambah_jurnal, "Jurnal", PetugasLihatJurnalActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diagnosa = findViewById(R.id.diagnosa);
        catatan = findViewById(R.id.catatan);
        perlakuan = findViewById(R.id.perlakuan);
        obat = findViewById(R.id.obat);
    }

    /**
     * Only diagnosa is checked here. Catatan, perlakuan and obat may stay blank and are then
     * posted as empty strings.
     */
    EditText[] wajib() {
        return new EditText[]{diagnosa};
    }

    void isiData(List<NameValuePair> nvp) {
        // The keys here must match what the journal list and DetailJurnalUserActivity later read:
        // diagnosa, catatan, perlakuan and obat.
        nvp.add(new BasicNameValuePair("diagnosa", diagnosa.getText().toString()));
        nvp.add(new BasicNameValuePair("catatan", catatan.getText().toString()));
        nvp.add(new BasicNameValuePair("perlakuan", perlakuan.getText().toString()));
        nvp.add(new BasicNameValuePair("obat", obat.getText().toString()));
    }
}
