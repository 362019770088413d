/*
 * Shows the growth measurements of one child: date, weight, height and head circumference.
 * onCreate reads no_register and nama from the launching intent, starts the getPertumbuhan task,
 * and makes row clicks open DetailPertumbuhanUserActivity. On a background thread, sendRequest
 * posts to an endpoint whose path ends with no_register, turns each JSON item into a Pertumbuhan,
 * and collects them in daftar_pertumbuhan. It returns one of four status strings, and
 * onPostExecute maps that string to an error dialog, a toast, or a PertumbuhanAdapter on the list.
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
import com.ta.d3ti.andi.kartumenujusehatkms.Pertumbuhan;
import com.ta.d3ti.andi.kartumenujusehatkms.PertumbuhanAdapter;
import com.ta.d3ti.andi.kartumenujusehatkms.R;
import com.ta.d3ti.andi.kartumenujusehatkms.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LihatPertumbuhanUserActivity extends AppCompatActivity {
  ListView list;
  SessionManager session;
  String no_register;
  String nama;
  //untuk request ke server
  JSONParser jParser = new JSONParser();
  /**
   * Written only by sendRequest on the worker thread and read by the adapter once onPostExecute
   * runs.
   */
  ArrayList<Pertumbuhan> daftar_pertumbuhan = new ArrayList<Pertumbuhan>();
  JSONArray daftarPer = null;

  //tags,JSON NODE
  public static final String TAG_SUCCESS = "success";
  /**
   * Expected response shape: an integer success flag and, when it is 1, an array under pertumbuhan
   * whose objects hold the five keys that follow.
   */
  public static final String TAG_PERTUMBUHAN = "pertumbuhan";
  public static final String TAG_NO_PEMERIKSAAN = "no_pemeriksaan";
  public static final String TAG_TANGGAL = "tanggal";
  public static final String TAG_BERAT = "berat_badan";
  public static final String TAG_TINGGI = "tinggi_badan";
  public static final String TAG_LINGKAR = "lingkar_kepala";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lihat_pertumbuhan_user);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    list = findViewById(R.id.listview_pertumbuhan);
    //aktifkan filter teks
    list.setTextFilterEnabled(true);

    //get intent Bundle dari previous activity
    Bundle b = getIntent().getExtras();
    // The intent must carry extras with both keys, or b is null and this throws.
    // MenuHomeUserActivity passes both.
    no_register = b.getString("no_register");
    nama = b.getString("nama");
    setTitle("Pertumbuhan-"+nama);

    // Shows the received register number as a long toast each time the screen opens.
    Toast.makeText(getApplicationContext(), "No Register ="+ no_register, Toast.LENGTH_LONG).show();

    // The task captures no_register when it is created here, so the extras must be read first. The
    // listener below is set before any adapter exists, since onPostExecute runs only after
    // onCreate returns.
    new getPertumbuhan().execute();
    //mendefinisikan tindakan yang dilakukan ketika listview diklik
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int urutan, long id) {
        //get selected Item
        String tg = ((TextView) view.findViewById(R.id.tanggal_per)).getText().toString();
        // This b is the weight text and shadows the outer Bundle b inside the anonymous class,
        // which is why the bundle below is named v.
        String b = ((TextView) view.findViewById(R.id.berat_badan)).getText().toString();
        String t = ((TextView) view.findViewById(R.id.tinggi_badan)).getText().toString();
        // Each value is read from the clicked row's views, so these four ids must exist in the
        // PertumbuhanAdapter row layout, or the cast view is null and getText throws.
        String l = ((TextView) view.findViewById(R.id.lingkar_kepala)).getText().toString();

        //dipassing ke Activity selanjutnya
        Intent i = new Intent(LihatPertumbuhanUserActivity.this, DetailPertumbuhanUserActivity.class);
        Bundle v = new Bundle();
        v.putString("tanggal",tg);
        v.putString("berat_badan",b);
        v.putString("tinggi_badan",t);
        v.putString("lingkar_kepala",l);
        i.putExtras(v);
        LihatPertumbuhanUserActivity.this.startActivity(i);

      }
    });
  }

  class getPertumbuhan extends AsyncTask<String, Void, String> {

    //untuk basic koneksi
    String url="https://app.example/index.php/android/getPertumbuhan/"+no_register;

    ProgressDialog pDialog;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      //progress dialog
      pDialog = new ProgressDialog(LihatPertumbuhanUserActivity.this);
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
      pDialog.dismiss();

      // Gagal means the parser gave no JSON object. OK closes this activity and opens the home
      // screen in a new task.
      if (result.equalsIgnoreCase("Gagal")) {
        //display alert dialog
        AlertDialog.Builder errorDialog = new AlertDialog.Builder(LihatPertumbuhanUserActivity.this);
        errorDialog.setTitle("Koneksi Error");
        errorDialog.setMessage("Koneksi Internet Buruk");
        errorDialog.setNeutralButton("OK",new DialogInterface.OnClickListener(){
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
            Intent exit = new Intent(Intent.ACTION_MAIN);
            exit.addCategory(Intent.CATEGORY_HOME);
            exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LihatPertumbuhanUserActivity.this.finish();
            startActivity(exit);
          }
        }).show();
      } else {
        // Exception Caught comes from a missing key or a wrongly typed value in the response.
        // Items parsed before the failure remain in the list but are not shown.
        if (result.equalsIgnoreCase("Exception Caught")) {
          Toast.makeText(LihatPertumbuhanUserActivity.this, "Unable to connect to server,please check your internet connection!", Toast.LENGTH_LONG).show();
        } else if (result.equalsIgnoreCase("no results")) {
          Toast.makeText(LihatPertumbuhanUserActivity.this, "Data empty", Toast.LENGTH_LONG).show();
        } else {

          // set di adapternya
          list.setAdapter(new PertumbuhanAdapter(LihatPertumbuhanUserActivity.this, daftar_pertumbuhan));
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
          // For example, a response with success 1 and three items adds three Pertumbuhan objects
          // and returns OK, while success 0 returns no results.
          if (success == 1) {
            // Getting Array of Pertumbuhan
            daftarPer = json.getJSONArray(TAG_PERTUMBUHAN);
            // looping through all Pertumbuhan
            for (int i = 0; i < daftarPer.length(); i++) {
              JSONObject c = daftarPer.getJSONObject(i);
              // Storing each json item in variable
              Pertumbuhan pertumbuhan = new Pertumbuhan();
              // The measurements are stored as text, exactly as read from the JSON.
              pertumbuhan.setNo_pemeriksaan(c.getString(TAG_NO_PEMERIKSAAN));
              pertumbuhan.setTanggal(c.getString(TAG_TANGGAL));
              pertumbuhan.setBerat_badan(c.getString(TAG_BERAT));
              pertumbuhan.setTinggi_badan(c.getString(TAG_TINGGI));
              pertumbuhan.setLingkar_kepala(c.getString(TAG_LINGKAR));
              // adding Pertumbuhan to ArrayList
              daftar_pertumbuhan.add(pertumbuhan);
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
      // Reached only when json was non-null and success was not 1.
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
