/*
 * Shows the health journal entries of one child. onCreate reads no_register and nama from the
 * launching intent, starts the getJurnal task, and makes row clicks open DetailJurnalUserActivity.
 * On a background thread, sendRequest posts to a server endpoint whose path ends with no_register
 * and adds one Jurnal per JSON item to daftar_jurnal. It reports the outcome as one of four
 * strings. On the main thread, onPostExecute turns that string into an error dialog, a toast, or a
 * JurnalAdapter bound to the list.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ta.d3ti.andi.kartumenujusehatkms.JSONParser;
import com.ta.d3ti.andi.kartumenujusehatkms.Jurnal;
import com.ta.d3ti.andi.kartumenujusehatkms.JurnalAdapter;
import com.ta.d3ti.andi.kartumenujusehatkms.R;
import com.ta.d3ti.andi.kartumenujusehatkms.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LihatJurnalUserActivity extends AppCompatActivity {
  ListView list;
  SessionManager session;
  String no_register;
  String nama;
  //untuk request ke server
  JSONParser jParser = new JSONParser();
  /**
   * Filled on the worker thread by sendRequest and handed to the adapter only in onPostExecute,
   * after the loop has finished.
   */
  ArrayList<Jurnal> daftar_jurnal = new ArrayList<Jurnal>();
  JSONArray daftarJur = null;

  //tags,JSON NODE
  public static final String TAG_SUCCESS = "success";
  /**
   * Keys of the expected response: an integer success flag and, when it is 1, an array under
   * jurnal whose objects each carry the six keys that follow.
   */
  public static final String TAG_JURNAL = "jurnal";
  public static final String TAG_NO_JURNAL = "no_jurnal";
  public static final String TAG_TANGGAL = "tanggal";
  public static final String TAG_DIAGNOSA = "diagnosa";
  public static final String TAG_PERLAKUAN = "perlakuan";
  public static final String TAG_OBAT = "obat";
  public static final String TAG_CATATAN = "catatan";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lihat_jurnal_user);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    //get intent Bundle dari previous activity
    Bundle b = getIntent().getExtras();
    // Both extras are required: if the intent has no extras, b is null and these calls throw.
    // MenuHomeUserActivity supplies both.
    no_register = b.getString("no_register");
    nama = b.getString("nama");

    setTitle("Jurnal-"+nama);

    list = findViewById(R.id.listview_jurnal);
    // no_register must already be set here, because the task builds its URL when it is
    // constructed. The adapter is attached later in onPostExecute, which runs on the main thread
    // after onCreate returns, so the click listener below is registered by then.
    new getJurnal().execute();
    //aktifkan filter teks
    list.setTextFilterEnabled(true);
    //mendefinisikan tindakan yang dilakukan ketika listview diklik
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int urutan, long id) {
        //get selected Item
        String tg = ((TextView) view.findViewById(R.id.tanggal_jur)).getText().toString();
        String d = ((TextView) view.findViewById(R.id.diagnosa_jur)).getText().toString();
        String c = ((TextView) view.findViewById(R.id.catatan_jur)).getText().toString();
        String p = ((TextView) view.findViewById(R.id.perlakuan)).getText().toString();
        String o = ((TextView) view.findViewById(R.id.obat)).getText().toString();

        //dipassing ke Activity selanjutnya
        Intent i = new Intent(LihatJurnalUserActivity.this, DetailJurnalUserActivity.class);
        Bundle b = new Bundle();
        b.putString("tanggal",tg);
        b.putString("diagnosa",d);
        b.putString("catatan",c);
        b.putString("perlakuan",p);
        b.putString("obat",o);
        i.putExtras(b);

        LihatJurnalUserActivity.this.startActivity(i);



      }
    });
  }

  class getJurnal extends AsyncTask<String, Void, String> {

    //untuk basic koneksi
    String url="https://app.example/index.php/android/getJurnal/"+no_register;

    ProgressDialog pDialog;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      //progress dialog
      pDialog = new ProgressDialog(LihatJurnalUserActivity.this);
      pDialog.setMessage("Mohon Tunggu..");
      pDialog.setIndeterminate(true);
      pDialog.setCancelable(true);
      pDialog.show();
    }

    @Override
    protected String doInBackground(String... sText) {
      return sendRequest();
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      // Dismissed before branching, so the dialog closes whatever the outcome.
      pDialog.dismiss();

      // Gagal means JSONParser returned null. Pressing OK finishes this activity and sends the
      // user to the device home screen rather than back to the menu.
      if (result.equalsIgnoreCase("Gagal")) {
        //display alert dialog
        AlertDialog.Builder errorDialog = new AlertDialog.Builder(LihatJurnalUserActivity.this);
        errorDialog.setTitle("Koneksi Error");
        errorDialog.setMessage("Koneksi Internet Buruk");
        errorDialog.setNeutralButton("OK",new DialogInterface.OnClickListener(){
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
            Intent exit = new Intent(Intent.ACTION_MAIN);
            exit.addCategory(Intent.CATEGORY_HOME);
            exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LihatJurnalUserActivity.this.finish();
            startActivity(exit);
          }
        }).show();
      } else {
        // Exception Caught covers any failure while reading the JSON, such as a missing key or a
        // non-integer success. Entries added before the failure stay in daftar_jurnal but are not
        // shown.
        if (result.equalsIgnoreCase("Exception Caught")) {
          Toast.makeText(LihatJurnalUserActivity.this, "Unable to connect to server,please check your internet connection!", Toast.LENGTH_LONG).show();
        } else if (result.equalsIgnoreCase("no results")) {
          Toast.makeText(LihatJurnalUserActivity.this, "Data empty", Toast.LENGTH_LONG).show();
        } else {
          // set di adapternya
          list.setAdapter(new JurnalAdapter(LihatJurnalUserActivity.this, daftar_jurnal));
        }

      }
    }//akhir post execute

    public String sendRequest() {
      // Building Parameter
      List<NameValuePair> parameter = new ArrayList<NameValuePair>();
      // Getting JSON from URL
      JSONObject json = jParser.makeHttpRequest(url, "POST", parameter);

      //nanti return status, parsing JSON u/ mendapatkan status tersebut
      if (json != null) {
        try {
          int success = json.getInt(TAG_SUCCESS);
          // For example, success 0 skips this block and falls through to no results, while success
          // 1 with two items adds two Jurnal objects and returns OK.
          if (success == 1) {
            // Getting Array of Jurnal
            daftarJur = json.getJSONArray(TAG_JURNAL);
            // looping through all Jurnal
            for (int i = 0; i < daftarJur.length(); i++) {
              JSONObject c = daftarJur.getJSONObject(i);
              // Storing each json item in variable
              Jurnal jurnal = new Jurnal();
              // getString throws if a key is absent, which ends the whole loop in the catch below.
              jurnal.setId(c.getString(TAG_NO_JURNAL));
              jurnal.setTanggal(c.getString(TAG_TANGGAL));
              jurnal.setDiagnosa(c.getString(TAG_DIAGNOSA));
              jurnal.setPerlakuan(c.getString(TAG_PERLAKUAN));
              jurnal.setObat(c.getString(TAG_OBAT));
              jurnal.setCatatan(c.getString(TAG_CATATAN));
              // adding Jurnal to ArrayList
              daftar_jurnal.add(jurnal);
            }
            return "OK";
          }//akhir if

        } catch (Exception e) {
          e.printStackTrace();
          return "Exception Caught";
        }
      } else {
        return "Gagal";

      }
      return "no results";
    }
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()){
      case android.R.id.home:
        onBackPressed();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

}
