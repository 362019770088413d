/*
 * Officer's form for adding one immunisation record. The constructor gives the shared form base
 * its layout, the "Imunisasi" label and the list screen to return to. onCreate fills the vaccine
 * spinner, and isiData adds the chosen vaccine name to the save request.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PetugasTambahImunisasiActivity extends PetugasTambahActivity {
    Spinner imunisasi;
    // Imunisasi dasar
    String[] array = {"Hepatitis B-0", "BCG", "Polio 1", "DPT-HB-Hib 1", "Polio 2", "DPT-HB-Hib 2", "Polio 3",
            "DPT-HB-Hib 3", "Polio 4", "IPV", "Campak"};

    public PetugasTambahImunisasiActivity() {
        super(R.layout.activity_petugas_tambah_imunisasi, "Imunisasi", PetugasLihatImunisasiActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imunisasi = findViewById(R.id.imunisasi);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_layout_jk, R.id.txt, array);
        imunisasi.setAdapter(adapter);
    }

    /**
     * No extra text field is checked here, because the spinner, fed a non-empty array, always has
     * a selection, starting at the first vaccine.
     */
    EditText[] wajib() {
        return new EditText[0];
    }

    void isiData(List<NameValuePair> nvp) {
        // The selected array entry is posted under nama_imunisasi. For example, selection 1 sends
        // "BCG", as OfficerTest expects.
        nvp.add(new BasicNameValuePair("nama_imunisasi", (String) imunisasi.getSelectedItem()));
    }
}
