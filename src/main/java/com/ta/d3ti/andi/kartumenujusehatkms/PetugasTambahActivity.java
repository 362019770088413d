/*
 * Base form for adding one record to a child. A subclass passes the layout, the record name and
 * the list screen to the constructor, names its required fields in wajib, and adds its form values
 * in isiData. Saving first checks that the date and every required field are filled. A Simpan_data
 * task then posts the values and routes on its result string: a connection error dialog, a toast,
 * or a return to the list screen.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The officer's form that adds a record (Imunisasi, Jurnal or Pertumbuhan) to the child with no_register: the date
 * from a DatePickerDialog plus the subclass's fields, sent to save<jenis>/<no_register>; on success the record list
 * opens again.
 */
public abstract class PetugasTambahActivity extends AppCompatActivity {
    SessionManager session;
    /**
     * no_register comes from the launching intent and id_petugas from the id entry of the
     * session's user details. Both are read in onCreate, before any save.
     */
    String no_register, id_petugas;
    EditText tanggal;
    DatePickerDialog tanggal_dialog;
    SimpleDateFormat dateFormatter;
    Button batal, simpan;
    JSONParser jParser = new JSONParser();
    /**
     * The subclass constructor fixes these. layout becomes the content view, jenis names the
     * record in the title, URL and toasts, and daftar is the screen opened after a successful
     * save.
     */
    final int layout;
    final String jenis;
    final Class<?> daftar;

    PetugasTambahActivity(int layout, String jenis, Class<?> daftar) {
        this.layout = layout;
        this.jenis = jenis;
        this.daftar = daftar;
    }

    // Kolom yang harus diisi selain tanggal
    abstract EditText[] wajib();

    // Data yang dikirim selain tanggal dan id_petugas
    abstract void isiData(List<NameValuePair> nvp);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        setTitle("Tambah " + jenis);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        session = new SessionManager(this);
        id_petugas = session.getUserDetails().get("id");
        no_register = getIntent().getExtras().getString("no_register");

        tanggal = findViewById(R.id.tanggal);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // TYPE_NULL keeps the soft keyboard from opening, so the date is entered only through the
        // dialog that a click opens.
        tanggal.setInputType(InputType.TYPE_NULL);
        tanggal.requestFocus();
        // This must run after tanggal and dateFormatter are set, because the listeners it installs
        // use both.
        setDateTimeField();

        simpan = findViewById(R.id.simpan);
        batal = findViewById(R.id.batal);
        simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });
        batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setDateTimeField() {
        tanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tanggal_dialog.show();
            }
        });

        // The dialog is created once, starting on the current date at the time onCreate ran.
        Calendar newCalendar = Calendar.getInstance();
        tanggal_dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar.MONTH, so it goes straight into set. The
                // text comes out as two-digit day, two-digit month and four-digit year, which is
                // the form sent as tanggal.
                newDate.set(year, monthOfYear, dayOfMonth);
                tanggal.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    public void validation() {
        // tanggal is always first, followed by the subclass's fields in the order wajib returns
        // them.
        ArrayList<EditText> kolom = new ArrayList<EditText>();
        kolom.add(tanggal);
        for (EditText k : wajib()) {
            kolom.add(k);
        }
        View focusView = null;
        // Dicek dari bawah, sehingga fokus berada pada kolom kosong yang paling atas
        for (int i = kolom.size() - 1; i >= 0; i--) {
            // Every empty field gets an error, and each hit overwrites focusView. With tanggal and
            // the second required field both empty, both are marked and focus goes to tanggal.
            if (TextUtils.isEmpty(kolom.get(i).getText().toString())) {
                kolom.get(i).setError(Html.fromHtml("<font color='white'>Harus Diisi</font>"));
                focusView = kolom.get(i);
            }
        }
        if (focusView != null) {
            focusView.requestFocus();
        } else {
            // A save starts only when every field is filled, and each click builds a fresh task.
            new Simpan_data().execute();
        }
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

    public class Simpan_data extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        /**
         * Built when validation constructs the task, so it uses the jenis and no_register already
         * set.
         */
        String url = "https://server.example/index.php/android/save" + jenis + "/" + no_register, success;
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Form values are read here on the UI thread, not in doInBackground, in a fixed order:
            // tanggal first, then whatever isiData appends, then id_petugas.
            nvp.add(new BasicNameValuePair("tanggal", tanggal.getText().toString()));
            isiData(nvp);
            nvp.add(new BasicNameValuePair("id_petugas", id_petugas));
            pDialog = new ProgressDialog(PetugasTambahActivity.this);
            pDialog.setMessage("Tunggu Bentar ya...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            return sendRequest();
        }

        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            if (result.equalsIgnoreCase("Gagal")) {
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(PetugasTambahActivity.this);
                errorDialog.setTitle("Koneksi Error");
                errorDialog.setMessage("Koneksi Internet Buruk ");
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
            } else if (result.equalsIgnoreCase("Exception Caught")) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server,please check your internet connection!", Toast.LENGTH_LONG).show();
            } else if (success.equals("1")) {
                Toast.makeText(getApplicationContext(), "Input " + jenis + " Sukses", Toast.LENGTH_LONG).show();
                // The list screen gets only no_register as an extra. This form then finishes, so
                // back does not return to it.
                Intent i = new Intent(PetugasTambahActivity.this, daftar);
                i.putExtra("no_register", no_register);
                startActivity(i);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Input " + jenis + " Gagal", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Returns Gagal when JSONParser returns null, Exception Caught when the answer has no
         * success key, and OK otherwise, whatever success holds.
         */
        public String sendRequest() {
            String s;
            JSONObject json = jParser.makeHttpRequest(url, "POST", nvp);
            if (json != null) {
                try {
                    success = json.getString("success");
                    s = "OK";
                } catch (Exception e) {
                    e.printStackTrace();
                    s = "Exception Caught";
                }
            } else {
                s = "Gagal";
            }
            return s;
        }
    }
}
