/*
 * Shows the immunisation records of one child, identified by a register number handed over by the
 * previous screen, and lets the user open one record or go on to add a new one. onCreate reads the
 * register number first and then starts the getImunisasi task. The task's background sendRequest
 * fills daftar_imunisasi from the server's JSON and returns a status word. onPostExecute, on the
 * UI thread, turns that word into an error dialog, a toast, or a ListView adapter over the filled
 * list. Row taps and the add button both forward the same register number to the next screen.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ta.d3ti.andi.kartumenujusehatkms.user.DetailImunisasiUserActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PetugasLihatImunisasiActivity extends AppCompatActivity {

    JSONParser jParser = new JSONParser();
    /**
     * Written by sendRequest on the worker thread and handed to the adapter in onPostExecute
     * afterwards; entries are only appended, so a response that fails partway leaves the rows
     * parsed before the failure in the list.
     */
    ArrayList <Imunisasi> daftar_imunisasi= new ArrayList<>();
    /**
     * Holds the raw "imunisasi" array from the latest response with success equal to 1; the model
     * list above is built from it.
     */
    JSONArray daftarImunisasi = null;
    /**
     * JSON keys the server response is read with; each must match the field name in the service's
     * output exactly, or getInt/getString throws and the load ends as "Exception Caught".
     */
    public static final String TAG_IMUNISASI ="imunisasi";
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_NOMOR = "nomor";
    public static final String TAG_TANGGAL = "tanggal";
    public static final String TAG_NAMA_IMUNISASI = "nama_imunisasi";
    ListView list;

    SessionManager session;
    String no_register;


    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petugas_lihat_imunisasi);
        setTitle("Imunisasi");

        Toolbar toolbar = findViewById(R.id.toolbar); // Dapatkan Inisialisasi Toolbar untuk memberikan tampilan action bar
        setSupportActionBar(toolbar); // Set sebuah Toolbar untuk bertindak sebagai Action Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Mendapatkan No Register dari Layout Sebelumnya
        Bundle b = getIntent().getExtras();
        // Precondition: the launching intent must carry extras, because getExtras returns null
        // otherwise and this call throws; it also has to run before the task is created, since the
        // task builds its url from no_register at construction.
        no_register = b.getString("no_register");

        list = findViewById(R.id.listview_imunisasi);

        // Jalankan AsyncTask untuk melakukan koneksi ke Server dan mengambil informasi imunisasi berdasarkan No Register balita
        getImunisasi imunisasi = new getImunisasi();
        // Started once per onCreate; the ListView has no adapter until onPostExecute sets one, so
        // rows can only be tapped after the server data has arrived.
        imunisasi.execute();

        list.setTextFilterEnabled(true);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int urutan, long id) {
                // Ketika Item ListView Diklik, dapatkan Tanggal, Nomor, dan Nama Imunisasi dari item tersebut
                TextView tgl = view.findViewById(R.id.tanggal);
                // Values are taken from the text shown in the tapped row, not from
                // daftar_imunisasi, so the detail screen receives whatever the adapter rendered
                // into these views.
                String tg = tgl.getText().toString();

                TextView ima = view.findViewById(R.id.imunisasi);
                String im = ima.getText().toString();

                TextView n = view.findViewById(R.id.nomor);
                String no = n.getText().toString();

                Intent i = new Intent(PetugasLihatImunisasiActivity.this, DetailImunisasiUserActivity.class);

                Bundle v = new Bundle();
                v.putString("no_register",no_register);
                v.putString("nomor",no);
                v.putString("tanggal",tg);
                v.putString("imunisasi",im);

                i.putExtras(v);
                startActivity(i);

            }
        });

        Button tambah = findViewById(R.id.tambah);
        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Kirim No Register Balita ke Activity Tambah Imunisasi, untuk menentukan pada No Register Balita Mana Data Imunisasi Akan Di Input
                Intent i = new Intent(PetugasLihatImunisasiActivity.this,PetugasTambahImunisasiActivity.class);

                Bundle l = new Bundle();
                l.putString("no_register",no_register);

                i.putExtras(l);
                startActivity(i);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up arrow, enabled in onCreate, is handled here; returning true marks
        // the event consumed, and every other item falls through to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the records off the UI thread; the String input parameters are ignored, and the result
     * is one of the status words produced by sendRequest.
     */
    class getImunisasi extends AsyncTask <String, Void, String > {

        ProgressDialog pDialog;
        /**
         * This initializer runs when the task object is constructed, so no_register must already
         * be set; a null value would be concatenated as the text null into the path.
         */
        String url = "https://app-server.example/index.php/android/getImunisasi/"+no_register; //URL untuk koneksi ke service getImunisasi di server dengan
                                                                                            // No Register Balita

        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(PetugasLihatImunisasiActivity.this);
            pDialog.setMessage("Mohon Tunggu..");
            pDialog.setIndeterminate(true);
            // Cancelable lets the back key close the dialog, but that does not cancel the task;
            // onPostExecute still runs and dismisses it.
            pDialog.setCancelable(true);
            pDialog.show();

        }

        protected String doInBackground(String... sText) {

            // Runs on the worker thread, so no view is touched here; the list is only attached to
            // the ListView later in onPostExecute.
            return sendRequest();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Status words are compared case-insensitively and must match the strings sendRequest
            // returns; "Gagal" means the parser gave back no JSON object at all.
            if(result.equalsIgnoreCase("Gagal")){
                AlertDialog.Builder errorDialog = new  AlertDialog.Builder(PetugasLihatImunisasiActivity.this);
                errorDialog.setTitle("Koneksi Error");
                errorDialog.setMessage("Koneksi Internet Buruk ");
                errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // The OK button closes this screen and sends the user to the device home
                        // screen rather than back to the previous activity.
                        Intent exit = new Intent(Intent.ACTION_MAIN);
                        exit.addCategory(Intent.CATEGORY_HOME);
                        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        finish();
                        startActivity(exit);
                    }
                }).show();
            }else {
                // Reached for every word except "Gagal"; the last else covers "OK", including a
                // success response with an empty array, which sets an adapter over zero rows.
                if (result.equalsIgnoreCase("Exception Caught")) {
                    Toast.makeText(PetugasLihatImunisasiActivity.this,"Unable to connect to server,please check your internet connection!",Toast.LENGTH_LONG).show();
                } else if (result.equalsIgnoreCase("no results")) {
                    // Jika data tidak ada
                    Toast.makeText(PetugasLihatImunisasiActivity.this,
                            "Data empty", Toast.LENGTH_LONG).show();
                } else {
                    // Jika data ada, Set Adapter ListView
                    list.setAdapter(new ImunisasiAdapter(PetugasLihatImunisasiActivity.this, daftar_imunisasi));
                }
            }
        }

        public String sendRequest() {
            String response = "";

            // Sent empty: the register number travels in the URL path, not as a POST field.
            List<NameValuePair> parameter = new ArrayList<NameValuePair>();

            // Membuat permintaan ke service getImunisasi dengan metode POST
            JSONObject json = jParser.makeHttpRequest(url,
                    "POST", parameter);
            // A null object gives "Gagal"; otherwise success equal to 1 gives "OK", any other
            // success value gives "no results", and any JSON error gives "Exception Caught".
            if (json != null){
                try {

                    // A missing success key throws here and is reported as "Exception Caught", not
                    // as "no results".
                    int success = json.getInt(TAG_SUCCESS);
                    if (success == 1) {
                        // ketika berhasil mendapatkan result yang artinya data imunisasi ada
                        // dapatkan json array
                        daftarImunisasi = json.getJSONArray(TAG_IMUNISASI);
                        // Lakukan looping untuk mengisi array pada objek Imunisasi yang baru
                        for (int i = 0; i < daftarImunisasi.length(); i++) {
                            JSONObject c = daftarImunisasi.getJSONObject(i);

                            // Isi objek model dengan data dari String JSON
                            Imunisasi imunisasi = new Imunisasi();
                            // getString throws when a record lacks the key; for example with three
                            // records where the second has no tanggal, the first stays in
                            // daftar_imunisasi, the loop stops, and the adapter is never set
                            // because the result is "Exception Caught".
                            imunisasi.setNomor(c.getString(TAG_NOMOR));
                            imunisasi.setTanggal(c.getString(TAG_TANGGAL));
                            imunisasi.setNama_imunisasi(c.getString(TAG_NAMA_IMUNISASI));

                            daftar_imunisasi.add(imunisasi);
                        }

                        response = "OK";

                    } else {
                        // ketika success bukan 1 datanya tidak ada
                        response = "no results";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response = "Exception Caught";
                }
            }else{
                response ="Gagal";
            }

            return response;

        }
    }
}
