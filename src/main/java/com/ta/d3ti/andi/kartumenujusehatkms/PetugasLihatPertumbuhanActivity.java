/*
 * Shows the growth measurements of one child, identified by a register number from the previous
 * screen, and lets the user open one measurement or go on to record a new one. onCreate reads the
 * register number and the jenis_kelamin extra, then starts the getPertumbuhan task. The task's
 * sendRequest runs in the background, parses the JSON reply into Pertumbuhan objects in
 * daftar_pertumbuhan, and returns a status word. onPostExecute maps that word to an error dialog,
 * a toast, or a PertumbuhanAdapter on the ListView. A row tap forwards the row's shown values with
 * the register number, and the add button forwards the register number alone.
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

import com.ta.d3ti.andi.kartumenujusehatkms.user.DetailPertumbuhanUserActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PetugasLihatPertumbuhanActivity extends AppCompatActivity {
    JSONParser jParser = new JSONParser();
    /**
     * Appended to by sendRequest on the worker thread and bound to the ListView in onPostExecute;
     * when parsing fails midway the measurements already read stay in it.
     */
    ArrayList<Pertumbuhan> daftar_pertumbuhan = new ArrayList<>();
    /**
     * Raw "pertumbuhan" array from the latest reply whose success value is 1, walked to build
     * daftar_pertumbuhan.
     */
    JSONArray daftarPer = null;
    /**
     * Field names expected in the server's JSON; the weight, height and head circumference are
     * read with getString and kept as text, not converted to numbers.
     */
    public static final String TAG_PERTUMBUHAN ="pertumbuhan";
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_NO_PEMERIKSAAN = "no_pemeriksaan";
    public static final String TAG_TANGGAL = "tanggal";
    public static final String TAG_BERAT= "berat_badan";
    public static final String TAG_TINGGI= "tinggi_badan";
    public static final String TAG_LINGKAR= "lingkar_kepala";
    /**
     * Set from the "jenis_kelamin" extra in onCreate.
     */
    String jk;

    SessionManager session;
    String no_register;
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petugas_lihat_pertumbuhan);
        setTitle("Pertumbuhan");

        Toolbar toolbar = findViewById(R.id.toolbar); // Dapatkan Inisialisasi Toolbar untuk memberikan tampilan action bar
        setSupportActionBar(toolbar); // Set sebuah Toolbar untuk bertindak sebagai Action Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Tampilkan tombol kembali di action bar

        // Mendapatkan No Register dan Jenis Kelamin Balita dari Layout Sebelumnya
        Bundle b = getIntent().getExtras();
        // Both extras come from one Bundle that must exist, since getExtras returns null when the
        // intent has none; no_register must be set before the task below is constructed, because
        // the task's url reads it then.
        no_register= b.getString("no_register");
        jk = b.getString("jenis_kelamin");

        list = findViewById(R.id.listview_pertumbuhan);

        // Jalankan AsyncTask untuk melakukan koneksi ke Server dan mengambil informasi pertumbuhan berdasarkan No Register balita
        getPertumbuhan pertumbuhan = new getPertumbuhan();
        // Started once in onCreate; the ListView has no adapter until the reply has been handled,
        // so taps only reach rows filled with server data.
        pertumbuhan.execute();

        list.setTextFilterEnabled(true);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int urutan, long id) {

                // Ketika Item ListView Diklik, dapatkan No Pemeriksaan, Tanggal Pemeriksaan, Berat, Tinggi, dan Lingkar Kepala Balita
                // dari item tersebut
                TextView noper = view.findViewById(R.id.no_pemeriksaan);
                // Values come from the text PertumbuhanAdapter put into the row's views, not from
                // daftar_pertumbuhan, so the detail screen gets the figures as displayed.
                String np = noper.getText().toString();

                TextView tgl = view.findViewById(R.id.tanggal_per);
                String tg = tgl.getText().toString();

                TextView ber = view.findViewById(R.id.berat_badan);
                String b = ber.getText().toString();

                TextView ting = view.findViewById(R.id.tinggi_badan);
                String t = ting.getText().toString();

                TextView ling = view.findViewById(R.id.lingkar_kepala);
                String l = ling.getText().toString();

                Intent i = new Intent(PetugasLihatPertumbuhanActivity.this,DetailPertumbuhanUserActivity.class);
                Bundle v = new Bundle();
                v.putString("no_register",no_register);
                v.putString("no_pemeriksaan",np);
                v.putString("tanggal",tg);
                v.putString("berat_badan",b);
                v.putString("tinggi_badan",t);
                v.putString("lingkar_kepala",l);
                i.putExtras(v);
                startActivity(i);

            }
        });

        Button tambah = findViewById(R.id.tambah);
        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Kirim No Register Balita ke Activity Tambah Pertumbuhan, untuk menentukan pada No Register Balita Mana Data Pertumbuhan Akan Di Input
                Intent i = new Intent(PetugasLihatPertumbuhanActivity.this,PetugasTambahPertumbuhanActivity.class);

                Bundle l = new Bundle();
                l.putString("no_register",no_register);

                i.putExtras(l);
                startActivity(i);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Handles only the toolbar up arrow, which acts as back and returns true to consume the
        // event; all other items go to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the measurements on a worker thread; parameters given to execute are ignored, and the
     * result is a status word from sendRequest.
     */
    class getPertumbuhan extends AsyncTask <String, Void, String > {

        ProgressDialog pDialog;
        /**
         * Built at task construction, so the path holds whatever no_register was then; a null
         * would be concatenated as the text null.
         */
        String url = "https://app-server.example/index.php/android/getPertumbuhan/"+no_register; //URL untuk koneksi ke service getPertumbuhan di server dengan
                                                                                //No Register Balita

        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(PetugasLihatPertumbuhanActivity.this);
            pDialog.setMessage("Mohon Tunggu..");
            pDialog.setIndeterminate(true);
            // Back may close this dialog without stopping the request; onPostExecute still calls
            // dismiss when the result arrives.
            pDialog.setCancelable(true);
            pDialog.show();

        }

        protected String doInBackground(String... sText) {

            // Worker-thread work only; nothing here touches a view.
            return sendRequest();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Words are matched ignoring case against the ones sendRequest returns; "Gagal" means
            // the request produced no JSON object.
            if(result.equalsIgnoreCase("Gagal")){
                AlertDialog.Builder errorDialog = new  AlertDialog.Builder(PetugasLihatPertumbuhanActivity.this);
                errorDialog.setTitle("Koneksi Error");
                errorDialog.setMessage("Koneksi Internet Buruk ");
                errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // OK finishes this screen and opens the device home screen rather than
                        // going back one step.
                        Intent exit = new Intent(Intent.ACTION_MAIN);
                        exit.addCategory(Intent.CATEGORY_HOME);
                        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        finish();
                        startActivity(exit);
                    }
                }).show();
            }else {
                // Every word but "Gagal" arrives here; "OK" reaches the last else, so a success
                // reply with an empty array shows an empty list without a toast.
                if (result.equalsIgnoreCase("Exception Caught")) {
                    Toast.makeText(PetugasLihatPertumbuhanActivity.this,"Unable to connect to server,please check your internet connection!",Toast.LENGTH_LONG).show();
                } else if (result.equalsIgnoreCase("no results")) {
                    // Jika data tidak ada
                    Toast.makeText(PetugasLihatPertumbuhanActivity.this,
                            "Data empty", Toast.LENGTH_LONG).show();
                } else {
                    // Jika data ada, Set Adapter ListView
                    list.setAdapter(new PertumbuhanAdapter(PetugasLihatPertumbuhanActivity.this, daftar_pertumbuhan));
                }
            }
        }

        public String sendRequest() {
            String response = "";

            // No POST fields are needed because the register number is in the URL path.
            List<NameValuePair> parameter = new ArrayList<NameValuePair>();

            // Membuat permintaan ke service getPertumbuhan dengan metode POST
            JSONObject json = jParser.makeHttpRequest(url,
                    "POST", parameter);
            // No object yields "Gagal"; success 1 yields "OK"; another success value yields "no
            // results"; a missing key yields "Exception Caught".
            if (json != null){
                try {

                    // A reply without success throws here and shows the connection toast, not
                    // "Data empty".
                    int success = json.getInt(TAG_SUCCESS);
                    if (success == 1) {
                        // ketika berhasil mendapatkan result yang artinya data pertumbuhan ada
                        // dapatkan json array
                        daftarPer = json.getJSONArray(TAG_PERTUMBUHAN);
                        // Lakukan looping untuk mengisi array pada objek Pertumbuhan yang baru
                        for (int i = 0; i < daftarPer.length(); i++) {
                            JSONObject c = daftarPer.getJSONObject(i);

                            // Isi objek model dengan data dari String JSON
                            Pertumbuhan pertumbuhan = new Pertumbuhan();
                            // Each getString throws on a missing key; for example if the third of
                            // four measurements lacks lingkar_kepala, two measurements remain in
                            // the list, the loop stops and no adapter is set.
                            pertumbuhan.setNo_pemeriksaan(c.getString(TAG_NO_PEMERIKSAAN));
                            pertumbuhan.setTanggal(c.getString(TAG_TANGGAL));
                            pertumbuhan.setBerat_badan(c.getString(TAG_BERAT));
                            pertumbuhan.setTinggi_badan(c.getString(TAG_TINGGI));
                            pertumbuhan.setLingkar_kepala(c.getString(TAG_LINGKAR));

                            daftar_pertumbuhan.add(pertumbuhan);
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
