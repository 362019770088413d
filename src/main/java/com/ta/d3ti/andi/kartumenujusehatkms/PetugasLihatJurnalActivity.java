/*
 * Shows the medical journal entries of one child, identified by a register number from the
 * previous screen, and lets the user open an entry in detail or go on to add a new one. onCreate
 * stores the register number and then starts the getJurnal task. That task's sendRequest runs in
 * the background, turns the JSON reply into Jurnal objects in daftar_jurnal, and returns a status
 * word. onPostExecute maps that word to an error dialog, a toast, or a JurnalAdapter on the
 * ListView. Tapping a row passes its six shown values plus the register number to the detail
 * screen, and the add button passes only the register number.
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

import com.ta.d3ti.andi.kartumenujusehatkms.user.DetailJurnalUserActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PetugasLihatJurnalActivity extends AppCompatActivity {
    JSONParser jParser = new JSONParser();
    /**
     * Filled only by sendRequest on the worker thread and given to JurnalAdapter once
     * onPostExecute runs; rows are appended, so a reply that breaks partway keeps the entries read
     * before the error.
     */
    ArrayList<Jurnal> daftar_jurnal = new ArrayList<>();
    /**
     * Keeps the raw "jurnal" array from the latest reply whose success value is 1; daftar_jurnal
     * is built by walking it.
     */
    JSONArray daftarJur = null;
    /**
     * Keys for reading the server's JSON; a key that the reply lacks makes getString or getInt
     * throw, and the whole load ends as "Exception Caught".
     */
    public static final String TAG_JURNAL ="jurnal";
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_TANGGAL = "tanggal";
    public static final String TAG_NO_JURNAL = "no_jurnal";
    public static final String TAG_DIAGNOSA = "diagnosa";
    public static final String TAG_PERLAKUAN = "perlakuan";
    public static final String TAG_CATATAN = "catatan";
    public static final String TAG_OBAT = "obat";

    SessionManager session;
    String no_register;
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petugas_lihat_jurnal);
        setTitle("Jurnal");

        Toolbar toolbar = findViewById(R.id.toolbar); // Dapatkan Inisialisasi Toolbar untuk memberikan tampilan action bar
        setSupportActionBar(toolbar); // Set sebuah Toolbar untuk bertindak sebagai Action Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Tampilkan tombol kembali di action bar

        // Mendapatkan No Register dari Layout Sebelumnya
        no_register= getIntent().getExtras().getString("no_register");


        list = findViewById(R.id.listview_jurnal);

        // Jalankan AsyncTask untuk melakukan koneksi ke Server dan mengambil informasi jurnal berdasarkan No Register balita
        getJurnal jurnal = new getJurnal();
        // Runs once when the screen is created; until onPostExecute sets an adapter the list is
        // empty, so row taps only ever see server data.
        jurnal.execute();

        list.setTextFilterEnabled(true);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int urutan, long id) {

                // Ketika Item ListView Diklik, dapatkan Tanggal Jurnal, No Jurnal, Diagnosa, Catatan, Perlakuan,
                //  dan Obat dari item tersebut
                TextView tgl = view.findViewById(R.id.tanggal_jur);
                // Each value is read back from the tapped row's views, not from daftar_jurnal, so
                // what reaches the detail screen is exactly the text JurnalAdapter put into these
                // ids.
                String tg = tgl.getText().toString();

                TextView no = view.findViewById(R.id.no_jurnal);
                String n = no.getText().toString();

                TextView dia = view.findViewById(R.id.diagnosa_jur);
                String d = dia.getText().toString();

                TextView cat = view.findViewById(R.id.catatan_jur);
                String c = cat.getText().toString();

                TextView per = view.findViewById(R.id.perlakuan);
                String p = per.getText().toString();

                TextView ob = view.findViewById(R.id.obat);
                String o = ob.getText().toString();

                Intent i = new Intent(PetugasLihatJurnalActivity.this,DetailJurnalUserActivity.class);
                Bundle v = new Bundle();
                v.putString("no_register",no_register);
                v.putString("no_jurnal",n);
                v.putString("tanggal",tg);
                v.putString("catatan",c);
                v.putString("perlakuan",p);
                v.putString("diagnosa",d);
                v.putString("obat",o);
                i.putExtras(v);
                startActivity(i);

            }
        });


        Button tambah = findViewById(R.id.tambah);
        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Kirim No Register Balita ke Activity Tambah Jurnal, untuk menentukan pada No Register Balita Mana Data Jurnal Akan Di Input
                Intent i = new Intent(PetugasLihatJurnalActivity.this,PetugasTambahJurnalActivity.class);

                Bundle l = new Bundle();
                l.putString("no_register",no_register);

                i.putExtras(l);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The up arrow shown in the toolbar behaves like the back key; returning true stops
        // further handling, and other items go to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Background loader for the journal list; the varargs passed to execute are not used, and the
     * String result is one of the status words built in sendRequest.
     */
    class getJurnal extends AsyncTask <String, Void, String > {

        ProgressDialog pDialog;
        /**
         * Evaluated when new getJurnal() runs, so a register number still null at that moment
         * would appear as the text null in the path.
         */
        String url = "https://app-server.example/index.php/android/getJurnal/"+no_register; //URL untuk koneksi ke service getJurnal di server dengan
                                                                                        // No Register Balita

        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(PetugasLihatJurnalActivity.this);
            pDialog.setMessage("Mohon Tunggu..");
            pDialog.setIndeterminate(true);
            // The user may close the dialog with back, but the request keeps running and
            // onPostExecute still calls dismiss.
            pDialog.setCancelable(true);
            pDialog.show();

        }

        protected String doInBackground(String... sText) {

            // Executes on the worker thread; views are updated only in onPostExecute.
            return sendRequest();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // The checks use the exact words sendRequest returns, ignoring case; "Gagal" is chosen
            // when makeHttpRequest gave no JSON object.
            if(result.equalsIgnoreCase("Gagal")){
                AlertDialog.Builder errorDialog = new  AlertDialog.Builder(PetugasLihatJurnalActivity.this);
                errorDialog.setTitle("Koneksi Error");
                errorDialog.setMessage("Koneksi Internet Buruk ");
                errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // Pressing OK ends this activity and opens the device home screen instead
                        // of returning to the previous screen.
                        Intent exit = new Intent(Intent.ACTION_MAIN);
                        exit.addCategory(Intent.CATEGORY_HOME);
                        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        finish();
                        startActivity(exit);
                    }
                }).show();
            }else {
                // Any word other than "Gagal" reaches this chain; "OK" falls to the last else, and
                // a success reply with an empty array therefore shows an adapter with no rows and
                // no toast.
                if (result.equalsIgnoreCase("Exception Caught")) {
                    Toast.makeText(PetugasLihatJurnalActivity.this,"Unable to connect to server,please check your internet connection!",Toast.LENGTH_LONG).show();
                } else if (result.equalsIgnoreCase("no results")) {
                    // Jika data tidak ada
                    Toast.makeText(PetugasLihatJurnalActivity.this,
                            "Data empty", Toast.LENGTH_LONG).show();
                } else {
                    // Jika data ada, Set Adapter ListView
                    list.setAdapter(new JurnalAdapter(PetugasLihatJurnalActivity.this, daftar_jurnal));

                }
            }
        }

        public String sendRequest() {
            String response = "";

            // Left empty because the register number is already part of the URL path.
            List<NameValuePair> parameter = new ArrayList<NameValuePair>();

            // Membuat permintaan ke service getJurnal dengan metode POST
            JSONObject json = jParser.makeHttpRequest(url,
                    "POST", parameter);
            // Outcomes: no object gives "Gagal"; success 1 gives "OK"; another success value gives
            // "no results"; a missing key or bad array gives "Exception Caught".
            if (json != null){
                try {

                    // If the reply has no success field this throws, so the user sees the
                    // connection toast rather than "Data empty".
                    int success = json.getInt(TAG_SUCCESS);
                    if (success == 1) {
                        // ketika berhasil mendapatkan result yang artinya data jurnal ada
                        // dapatkan json array
                        daftarJur = json.getJSONArray(TAG_JURNAL);
                        // Lakukan looping untuk mengisi array pada objek Jurnal yang baru
                        for (int i = 0; i < daftarJur.length(); i++) {
                            JSONObject c = daftarJur.getJSONObject(i);

                            // Isi objek model dengan data dari String JSON
                            Jurnal jurnal = new Jurnal();
                            // The server's no_jurnal value is stored through setId; the remaining
                            // five getString calls throw on a missing key, and e.g. an error in
                            // the fourth of five entries leaves three entries in daftar_jurnal
                            // while the adapter is never set.
                            jurnal.setId(c.getString(TAG_NO_JURNAL));
                            jurnal.setTanggal(c.getString(TAG_TANGGAL));
                            jurnal.setDiagnosa(c.getString(TAG_DIAGNOSA));
                            jurnal.setPerlakuan(c.getString(TAG_PERLAKUAN));
                            jurnal.setObat(c.getString(TAG_OBAT));
                            jurnal.setCatatan(c.getString(TAG_CATATAN));


                            daftar_jurnal.add(jurnal);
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
