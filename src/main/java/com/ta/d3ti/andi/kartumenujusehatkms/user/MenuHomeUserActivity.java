/*
 * Home menu for one child's record. onCreate copies six values from the launching intent into
 * fields and binds six image buttons, each of which starts another screen with a bundle built from
 * those fields. The profile screen receives all six values; imunisasi, jurnal and pertumbuhan
 * receive no_register and nama; kms and info receive no_register, jenis_kelamin and nama. The
 * toolbar Up arrow behaves like the back key.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.ta.d3ti.andi.kartumenujusehatkms.PetugasInfoGiziActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.PetugasKmsActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.R;

public class MenuHomeUserActivity extends AppCompatActivity {
    ImageButton anak, kms, pertumbuhan, imunisasi,jurnal,info;
    /**
     * Filled once in onCreate and read later by the click listeners, so every screen opened from
     * here sees the same values.
     */
    String isi_no_register,isi_nama,isi_jenis_kelamin, isi_tanggal_lahir,isi_token;
    String isi_foto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_home_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //get intent Bundle dari previous activity
        Bundle b = getIntent().getExtras();
        isi_no_register = b.getString("no_register");
        isi_nama = b.getString("nama");
        isi_tanggal_lahir = b.getString("tanggal_lahir");
        isi_jenis_kelamin = b.getString("jenis_kelamin");
        // tanggal_lahir, token and foto are forwarded only to ProfileAnakActivity.
        isi_token = b.getString("token");
        isi_foto = b.getString("foto");

        setTitle(isi_nama);

        anak = findViewById(R.id.anak);
        pertumbuhan= findViewById(R.id.pertumbuhan);
        imunisasi= findViewById(R.id.imunisasi);
        jurnal= findViewById(R.id.jurnal);
        kms= findViewById(R.id.kms);
        info= findViewById(R.id.info);

        // Only this button forwards the full set of six values.
        anak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuHomeUserActivity.this, ProfileAnakActivity.class);
                Bundle b = new Bundle();
                b.putString("no_register", isi_no_register);
                b.putString("nama",isi_nama);
                b.putString("tanggal_lahir",isi_tanggal_lahir);
                b.putString("jenis_kelamin",isi_jenis_kelamin);
                b.putString("token",isi_token);
                b.putString("foto",isi_foto);
                intent.putExtras(b);
                MenuHomeUserActivity.this.startActivity(intent);
            }
        });

        // The imunisasi, jurnal and pertumbuhan screens each read only no_register and nama, so
        // only those two are passed.
        imunisasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(MenuHomeUserActivity.this, LihatImunisasiUserActivity.class);
                Bundle b = new Bundle();
                b.putString("no_register", isi_no_register);
                b.putString("nama",isi_nama);
                a.putExtras(b);
                MenuHomeUserActivity.this.startActivity(a);
            }
        });

        jurnal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(MenuHomeUserActivity.this, LihatJurnalUserActivity.class);
                Bundle b = new Bundle();
                b.putString("no_register", isi_no_register);
                b.putString("nama",isi_nama);
                a.putExtras(b);
                MenuHomeUserActivity.this.startActivity(a);
            }
        });

        pertumbuhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(MenuHomeUserActivity.this, LihatPertumbuhanUserActivity.class);
                Bundle b = new Bundle();
                b.putString("no_register", isi_no_register);
                b.putString("nama",isi_nama);
                a.putExtras(b);
                MenuHomeUserActivity.this.startActivity(a);
            }
        });

        // The KMS and gizi info screens also receive jenis_kelamin in addition to no_register and
        // nama.
        kms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuHomeUserActivity.this, PetugasKmsActivity.class);
                Bundle l = new Bundle();
                l.putString("no_register", isi_no_register);
                l.putString("jenis_kelamin", isi_jenis_kelamin);
                l.putString("nama", isi_nama);
                i.putExtras(l);
                MenuHomeUserActivity.this.startActivity(i);
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MenuHomeUserActivity.this, PetugasInfoGiziActivity.class);
                Bundle l = new Bundle();
                l.putString("no_register", isi_no_register);
                l.putString("jenis_kelamin", isi_jenis_kelamin);
                l.putString("nama", isi_nama);
                i.putExtras(l);
                MenuHomeUserActivity.this.startActivity(i);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow is routed to onBackPressed, so it returns to the previous screen instead of
        // relaunching a parent activity.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
