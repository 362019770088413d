/*
 * onCreate reads the extras, adds an empty Grafik to the kartu frame and starts getPertumbuhan.
 * That task fetches the examinations for no_register in the background. Only when every entry
 * parses does it replace the chart's weight list and ask the chart to redraw. Until then, and on
 * any failure, the chart shows just its two axes.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * KMS card of a child: the weight of each examination, in date order, drawn as a line chart on a card
 * coloured by sex (blue for Laki-Laki, pink for Perempuan).
 */
public class PetugasKmsActivity extends AppCompatActivity {
    JSONParser jParser = new JSONParser();
    public static final String TAG_PERTUMBUHAN = "pertumbuhan";
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_TANGGAL = "tanggal";
    public static final String TAG_BERAT = "berat_badan";
    /**
     * These are set in onCreate before the task is constructed, because the task's url field reads
     * no_register at construction.
     */
    String no_register, jk, nama;
    Grafik grafik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petugas_kms);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle b = getIntent().getExtras();
        no_register = b.getString("no_register");
        jk = b.getString("jenis_kelamin");
        nama = b.getString("nama");
        setTitle("KMS-" + nama);

        FrameLayout kartu = findViewById(R.id.kartu);
        // Only the exact string Perempuan gives the pink card; any other value, null included,
        // gives blue.
        kartu.setBackgroundColor("Perempuan".equals(jk) ? Color.rgb(248, 187, 208) : Color.rgb(187, 222, 251));
        grafik = new Grafik(this);
        kartu.addView(grafik);

        new getPertumbuhan().execute();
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

    // Grafik berat badan (kg) per pemeriksaan
    static class Grafik extends View {
        /**
         * getPertumbuhan replaces this list wholesale on success. It is empty until then, so the
         * first draw shows only the axes.
         */
        ArrayList<Float> berat = new ArrayList<Float>();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Grafik(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Every side has a 60-pixel margin. For a 720 by 520 view, kiri is 60, the x axis sits
            // at y 460, and the plot area is 600 wide and 400 tall.
            float kiri = 60, bawah = getHeight() - 60, lebar = getWidth() - 120, tinggi = getHeight() - 120;
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(3);
            paint.setTextSize(28);
            canvas.drawLine(kiri, bawah, kiri + lebar, bawah, paint);
            canvas.drawLine(kiri, bawah, kiri, bawah - tinggi, paint);
            // The scale starts at 1, so an empty list or all-small weights never divide by zero.
            // Weights below 1 kg are plotted against 1 rather than against the largest weight.
            float max = 1;
            for (float b : berat) {
                max = Math.max(max, b);
            }
            float px = 0, py = 0;
            for (int i = 0; i < berat.size(); i++) {
                // Points are spaced evenly by index, not by date, and the first sits one step
                // right of the y axis. For weights 4 and 8 in a 600 by 400 area, max is 8 and the
                // points land at (360, 260) and (660, 60).
                float x = kiri + lebar * (i + 1) / berat.size();
                float y = bawah - tinggi * berat.get(i) / max;
                // A segment to the previous point, held in px and py, is drawn only from the
                // second point on.
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, paint);
                }
                canvas.drawCircle(x, y, 8, paint);
                canvas.drawText(berat.get(i) + " kg", x - 40, y - 16, paint);
                px = x;
                py = y;
            }
        }
    }

    class getPertumbuhan extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        String url = "https://server.example/index.php/android/getPertumbuhan/" + no_register;
        /**
         * Filled in the background and handed to the chart only in onPostExecute, so a failed
         * parse never puts a partial list on screen.
         */
        ArrayList<Float> berat = new ArrayList<Float>();

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PetugasKmsActivity.this);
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
            if (result.equalsIgnoreCase("Gagal")) {
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(PetugasKmsActivity.this);
                errorDialog.setTitle("Koneksi Error");
                errorDialog.setMessage("Koneksi Internet Buruk ");
                errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent exit = new Intent(Intent.ACTION_MAIN);
                        exit.addCategory(Intent.CATEGORY_HOME);
                        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        finish();
                        startActivity(exit);
                    }
                }).show();
            } else if (result.equalsIgnoreCase("Exception Caught")) {
                Toast.makeText(PetugasKmsActivity.this, "Unable to connect to server,please check your internet connection!", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("no results")) {
                Toast.makeText(PetugasKmsActivity.this, "Data empty", Toast.LENGTH_LONG).show();
            } else {
                grafik.berat = berat;
                grafik.invalidate();
            }
        }

        public String sendRequest() {
            List<NameValuePair> parameter = new ArrayList<NameValuePair>();
            JSONObject json = jParser.makeHttpRequest(url, "POST", parameter);
            if (json == null) {
                return "Gagal";
            }
            try {
                // success must read as the integer 1; any other value returns no results, which is
                // shown as Data empty.
                if (json.getInt(TAG_SUCCESS) != 1) {
                    return "no results";
                }
                // Berat badan diurutkan menurut tanggal pemeriksaan
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                // waktu holds each parsed time at the same index as its weight in berat, so
                // inserting both at pos keeps them paired.
                ArrayList<Long> waktu = new ArrayList<Long>();
                JSONArray daftarPer = json.getJSONArray(TAG_PERTUMBUHAN);
                for (int i = 0; i < daftarPer.length(); i++) {
                    JSONObject c = daftarPer.getJSONObject(i);
                    // A date that does not parse as dd-MM-yyyy, or a weight that Float.parseFloat
                    // rejects, throws, and the whole result becomes Exception Caught.
                    long t = format.parse(c.getString(TAG_TANGGAL)).getTime();
                    int pos = 0;
                    // This is an insertion sort: pos ends after every earlier or equal time, so
                    // records with the same date keep their server order. With t2 earlier than t1
                    // and arrivals t1, t2, t1, waktu goes [t1], then [t2, t1], then [t2, t1, t1].
                    while (pos < waktu.size() && waktu.get(pos) <= t) {
                        pos++;
                    }
                    waktu.add(pos, t);
                    berat.add(pos, Float.parseFloat(c.getString(TAG_BERAT)));
                }
                return "OK";
            } catch (Exception e) {
                e.printStackTrace();
                return "Exception Caught";
            }
        }
    }
}
