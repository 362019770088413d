/*
 * Shows a child's profile taken from intent extras and passes it on to the edit screen. onCreate
 * copies five extras into the isi_ fields and shows name, birth date, sex and token with labels.
 * The update button packs four of them into a new bundle for UpdateProfileAnakActivity.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ta.d3ti.andi.kartumenujusehatkms.R;

public class ProfileAnakActivity extends AppCompatActivity {
    TextView nama, tanggal_lahir, jenis_kelamin, token;
    Button update;
    /**
     * Copies of the extras, kept so the click handler can use them after onCreate has returned.
     */
    String isi_no_register, isi_nama, isi_tanggal_lahir, isi_jenis_kelamin, isi_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_anak);
        setTitle("Profile Anak");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The starting intent must carry extras; without any, b is null.
        Bundle b = getIntent().getExtras();
        // The register number is not shown, but it is kept because it identifies the child for the
        // update screen.
        isi_no_register = b.getString("no_register");
        isi_nama = b.getString("nama");
        isi_tanggal_lahir = b.getString("tanggal_lahir");
        isi_jenis_kelamin = b.getString("jenis_kelamin");
        isi_token = b.getString("token");

        nama = findViewById(R.id.nama);
        tanggal_lahir = findViewById(R.id.tanggal_lahir);
        jenis_kelamin = findViewById(R.id.jenis_kelamin);
        token = findViewById(R.id.token);
        // Each value gets a label prefix, so a missing extra appears as, for example, "Nama :
        // null".
        nama.setText("Nama : " + isi_nama);
        tanggal_lahir.setText("Tanggal Lahir : " + isi_tanggal_lahir);
        jenis_kelamin.setText("Jenis Kelamin : " + isi_jenis_kelamin);
        token.setText("Token : " + isi_token);

        update = findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is not passed on. The update screen receives only register number,
                // name, birth date and sex.
                Intent intent = new Intent(ProfileAnakActivity.this, UpdateProfileAnakActivity.class);
                Bundle b = new Bundle();
                b.putString("no_register", isi_no_register);
                b.putString("nama", isi_nama);
                b.putString("tanggal_lahir", isi_tanggal_lahir);
                b.putString("jenis_kelamin", isi_jenis_kelamin);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up acts like back, returning to the screen that opened the profile.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
