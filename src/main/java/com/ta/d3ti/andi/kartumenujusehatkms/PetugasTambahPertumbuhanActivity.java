/*
 * Officer's form for a growth measurement of a child. Weight, height and head circumference are
 * read as text and posted under berat_badan, tinggi_badan and lingkar_kepala. Only the weight
 * joins the base form's required fields.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.os.Bundle;
import android.widget.EditText;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PetugasTambahPertumbuhanActivity extends PetugasTambahActivity {
    EditText berat, tinggi, lingkar;

    public PetugasTambahPertumbuhanActivity() {
        super(R.layout.activity_petugas_tambah_pertumbuhan, "Pertumbuhan", PetugasLihatPertumbuhanActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        berat = findViewById(R.id.berat_badan);
        tinggi = findViewById(R.id.tinggi_badan);
        lingkar = findViewById(R.id.lingkar_kepala);
    }

    // Berat badan dibutuhkan grafik KMS
    EditText[] wajib() {
        // An empty weight gets the base's "Harus Diisi" error, as formRefusesMissingDateAndWeight
        // checks. Height and head size may be left blank.
        return new EditText[]{berat};
    }

    void isiData(List<NameValuePair> nvp) {
        // No number parsing happens here: the text is sent as typed, e.g. "5.1", which the detail
        // screen later shows as "5.1 Kg".
        nvp.add(new BasicNameValuePair("berat_badan", berat.getText().toString()));
        nvp.add(new BasicNameValuePair("tinggi_badan", tinggi.getText().toString()));
        nvp.add(new BasicNameValuePair("lingkar_kepala", lingkar.getText().toString()));
    }
}
