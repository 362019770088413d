/*
 * Shows nutrition info articles as a two-line list, with the title on top and the body below.
 * onCreate starts one getInfoGizi task. Its background step posts an empty form, copies each
 * judul/isi pair of the info array into daftar_info, and returns a status string. onPostExecute
 * turns that string into an error dialog, a toast or the filled list. The child's nama from the
 * intent is used only in the title.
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PetugasInfoGiziActivity extends AppCompatActivity {
    JSONParser jParser = new JSONParser();
    /**
     * Rows built by the task. Each map holds the keys TAG_JUDUL and TAG_ISI, which SimpleAdapter
     * shows in text1 and text2.
     */
    ArrayList<HashMap<String, String>> daftar_info = new ArrayList<HashMap<String, String>>();
    public static final String TAG_INFO = "info";
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_JUDUL = "judul";
    public static final String TAG_ISI = "isi";
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petugas_info_gizi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The launching intent must carry extras, as MenuPetugasActivity supplies, because
        // getExtras returns null for an intent without any.
        setTitle("Info Gizi-" + getIntent().getExtras().getString("nama"));

        list = findViewById(R.id.listview_info);
        new getInfoGizi().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class getInfoGizi extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String url = "https://server.example/index.php/android/getInfoGizi";

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PetugasInfoGiziActivity.this);
            pDialog.setMessage("Mohon Tunggu..");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... sText) {
            return sendRequest();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // The result strings are the contract with sendRequest: Gagal for no JSON, Exception
            // Caught for a malformed answer, no results when success is not 1, and OK otherwise.
            if (result.equalsIgnoreCase("Gagal")) {
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(PetugasInfoGiziActivity.this);
                errorDialog.setTitle("Koneksi Error");
                errorDialog.setMessage("Koneksi Internet Buruk ");
                errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // OK on the error dialog finishes this screen and brings up the device
                        // home screen through a HOME intent.
                        dialog.dismiss();
                        Intent exit = new Intent(Intent.ACTION_MAIN);
                        exit.addCategory(Intent.CATEGORY_HOME);
                        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        finish();
                        startActivity(exit);
                    }
                }).show();
            } else if (result.equalsIgnoreCase("Exception Caught")) {
                Toast.makeText(PetugasInfoGiziActivity.this, "Unable to connect to server,please check your internet connection!", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("no results")) {
                Toast.makeText(PetugasInfoGiziActivity.this, "Data empty", Toast.LENGTH_LONG).show();
            } else {
                // The adapter is set only after the task succeeds, so the list stays empty on
                // every failure branch.
                list.setAdapter(new SimpleAdapter(PetugasInfoGiziActivity.this, daftar_info,
                        android.R.layout.simple_list_item_2, new String[]{TAG_JUDUL, TAG_ISI},
                        new int[]{android.R.id.text1, android.R.id.text2}));
            }
        }

        public String sendRequest() {
            List<NameValuePair> parameter = new ArrayList<NameValuePair>();
            // The form body is empty, so the request depends on the URL alone.
            JSONObject json = jParser.makeHttpRequest(url, "POST", parameter);
            if (json == null) {
                return "Gagal";
            }
            try {
                // success must read as the integer 1. A missing or non-numeric value throws and is
                // reported as Exception Caught rather than no results.
                if (json.getInt(TAG_SUCCESS) != 1) {
                    return "no results";
                }
                JSONArray daftarInfo = json.getJSONArray(TAG_INFO);
                // Entries are appended in server order. If one lacks judul or isi, the rows copied
                // before it remain in daftar_info, but the adapter is never set, so none of them
                // is shown.
                for (int i = 0; i < daftarInfo.length(); i++) {
                    JSONObject c = daftarInfo.getJSONObject(i);
                    HashMap<String, String> info = new HashMap<String, String>();
                    info.put(TAG_JUDUL, c.getString(TAG_JUDUL));
                    info.put(TAG_ISI, c.getString(TAG_ISI));
                    daftar_info.add(info);
                }
                return "OK";
            } catch (Exception e) {
                e.printStackTrace();
                return "Exception Caught";
            }
        }
    }
}
