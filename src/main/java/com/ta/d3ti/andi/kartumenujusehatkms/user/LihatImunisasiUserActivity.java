/*
 * Shows the immunisation history of one child, identified by the no_register and nama extras from
 * the launching Intent. onCreate sets the title from nama, starts the getImunisasi task, and wires
 * row taps to a detail screen that receives the tapped row's date and immunisation text. The task
 * POSTs to a URL ending in no_register and fills daftar_imunisasi from the imunisasi JSON array.
 * Back on the UI thread it either reports an error or binds the list through ImunisasiAdapter.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ta.d3ti.andi.kartumenujusehatkms.Imunisasi;
import com.ta.d3ti.andi.kartumenujusehatkms.ImunisasiAdapter;
import com.ta.d3ti.andi.kartumenujusehatkms.JSONParser;
import com.ta.d3ti.andi.kartumenujusehatkms.R;
import com.ta.d3ti.andi.kartumenujusehatkms.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LihatImunisasiUserActivity extends AppCompatActivity {
    JSONParser jParser = new JSONParser();
    /**
     * Filled by sendRequest in the background and bound to the ListView in onPostExecute; entries
     * are only appended.
     */
    ArrayList<Imunisasi> daftar_imunisasi = new ArrayList<Imunisasi>();
    ListView list;
    String no_register,nama;
    SessionManager session;
    /**
     * These are keys of the server reply; each entry under imunisasi is read through nomor,
     * tanggal and nama_imunisasi.
     */
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_NOMOR = "nomor";
    public static final String TAG_TANGGAL = "tanggal";
    public static final String TAG_IMUNISASI = "imunisasi";
    public static final String TAG_KODE_IMUNISASI = "kode_imunisasi";
    public static final String TAG_NAMA_IMUNISASI = "nama_imunisasi";
    JSONArray daftarImunisasi = null;

    /**
     * Dialog id matched in onCreateDialog.
     */
    static final int tampil_error = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lihat_imunisasi_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list = findViewById(R.id.listview_imunisasi);

        Bundle b = getIntent().getExtras();
        // getExtras returns null when the Intent carries no extras, so the caller must supply
        // no_register and nama before this screen can start.
        no_register = b.getString("no_register");
        nama = b.getString("nama");
        setTitle("Imunisasi-" + nama);
        Toast.makeText(getApplicationContext(), "No Register =" + no_register, Toast.LENGTH_LONG).show();
        // The task is started after no_register is assigned, because getImunisasi reads it into
        // its URL when constructed.
        new getImunisasi().execute();

        list.setTextFilterEnabled(true);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int urutan,
                                    long id) {
                // The detail screen gets the text shown in the row's tanggal and imunisasi views,
                // so the adapter's row layout must contain both ids.
                TextView tanggal_tf = view.findViewById(R.id.tanggal);
                String n = tanggal_tf.getText().toString();


                TextView imunisasi_tf = view.findViewById(R.id.imunisasi);
                String im = imunisasi_tf.getText().toString();

                Intent i = new Intent(LihatImunisasiUserActivity.this, DetailImunisasiUserActivity.class);

                Bundle b = new Bundle();
                b.putString("tanggal", n);
                b.putString("imunisasi", im);
                i.putExtras(b);
                startActivity(i);
            }

        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case tampil_error:
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(this);
                errorDialog.setTitle("Koneksi Error");
                errorDialog.setMessage("Koneksi internet ente memprihatinkan gan...!!!");
                errorDialog.setNeutralButton("#OKOK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent exit = new Intent(Intent.ACTION_MAIN);
                        exit.addCategory(Intent.CATEGORY_HOME);
                        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        finish();
                        startActivity(exit);
                    }
                });
                dialog = errorDialog.create();
                break;
        }
        return dialog;
    }

    class getImunisasi extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        /**
         * Evaluated once at construction; for example, no_register "R01" yields a path ending in
         * getImunisasi/R01.
         */
        String url = "https://api.example/index.php/android/getImunisasi/"+no_register;


        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request starts; because it is cancelable, the user can dismiss it
            // while the task keeps running.
            pDialog = new ProgressDialog(LihatImunisasiUserActivity.this);
            pDialog.setMessage("Mohon Tunggu..");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        //ketika proses pengecekan selesai
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            // "Gagal" means no JSON came back. Here the error alert is built and shown directly
            // rather than through onCreateDialog, and its OK also finishes this activity and opens
            // the home screen.
            if (result.equalsIgnoreCase("Gagal")) {
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(LihatImunisasiUserActivity.this);
                errorDialog.setTitle("Koneksi Error");
                errorDialog.setMessage("Koneksi Internet Buruk");
                errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent exit = new Intent(Intent.ACTION_MAIN);
                        exit.addCategory(Intent.CATEGORY_HOME);
                        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        finish();
                        startActivity(exit);
                    }
                }).show();
            }
            else {
                    // Besides the three error strings, the only value sendRequest returns is "OK",
                    // so that alone reaches the adapter; a success of 1 with an empty array still
                    // binds an empty list.
                    if (result.equalsIgnoreCase("Exception Caught")) {
                        Toast.makeText(LihatImunisasiUserActivity.this,
                                "Unable to connect to server,please check your internet connection!",
                                Toast.LENGTH_LONG).show();
                    } else if (result.equalsIgnoreCase("no results")) {
                        Toast.makeText(LihatImunisasiUserActivity.this, "Data empty", Toast.LENGTH_LONG).show();
                    } else
                        list.setAdapter(new ImunisasiAdapter(LihatImunisasiUserActivity.this, daftar_imunisasi));
            }
        }

        //proses pengecekan
        protected String doInBackground(String... sText) {
            return sendRequest();
        }

        public String sendRequest() {
            String response = "";
            JSONObject json;
            List<NameValuePair> parameter = new ArrayList<NameValuePair>();


            // POSTs with no parameters, so the child is identified only by the URL path; a null
            // reply maps to "Gagal".
            json = jParser.makeHttpRequest(url, "POST", parameter);


            if (json != null) {
                try {
                    // A success other than 1 gives "no results", while a missing key throws into
                    // the catch, leaving any entries already parsed in daftar_imunisasi.
                    if (json.getInt(TAG_SUCCESS) == 1) {

                        daftarImunisasi = json.getJSONArray(TAG_IMUNISASI);

                        for (int i = 0; i < daftarImunisasi.length(); i++) {
                            JSONObject c = daftarImunisasi.getJSONObject(i);
                            Imunisasi imunisasi = new Imunisasi();
                            // Only nomor, tanggal and nama_imunisasi are copied into each
                            // Imunisasi; other fields of the element are not read.
                            imunisasi.setNomor(c.getString(TAG_NOMOR));
                            imunisasi.setTanggal(c.getString(TAG_TANGGAL));
                            imunisasi.setNama_imunisasi(c.getString(TAG_NAMA_IMUNISASI));


                            daftar_imunisasi.add(imunisasi);
                        }

                        response = "OK";
                    } else
                        response = "no results";
                } catch (Exception e) {
                    e.printStackTrace();
                    response = "Exception Caught";
                }


            } else {
                response = "Gagal";
            }

            return response;

        }
    }
}
