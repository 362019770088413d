/*
 * Shows a form for editing a child's name, birth date and gender, prefilled from the launching
 * intent, and posts the changes to a server. onCreate fills the fields from the extras and selects
 * the matching gender. Pressing save runs validation, which starts a Simpan_anak task once the
 * name and date are non-empty. The task copies the three values when it is built on the UI thread
 * and posts them in the background to a path ending in no_register. It then reduces the reply to
 * one of four status strings that onPostExecute turns into an error dialog, a toast, or a move to
 * Main2Activity.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ta.d3ti.andi.kartumenujusehatkms.JSONParser;
import com.ta.d3ti.andi.kartumenujusehatkms.R;
import com.ta.d3ti.andi.kartumenujusehatkms.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateProfileAnakActivity extends AppCompatActivity {
    SessionManager session;
    /**
     * Identifies the child being edited; it is appended to the request path rather than sent as a
     * form parameter.
     */
    String no_register;
    EditText nama;
    EditText tanggal_lahir;
    /**
     * Birth date and name passed in by the intent, used only as the form's starting values.
     */
    String tg, nm;
    DatePickerDialog tanggal_dialog;
    SimpleDateFormat dateFormatter;
    Spinner jk;
    String[] array = {"Laki-Laki", "Perempuan"};
    Button batal, simpan;
    JSONParser jParser = new JSONParser();
    String no_ktp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile_anak);
        setTitle("Update Profile");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching intent must carry extras holding no_register, tanggal_lahir, nama and
        // jenis_kelamin; getExtras returns null when none were added, and this line would then
        // throw.
        no_register = extras.getString("no_register");
        tg = extras.getString("tanggal_lahir");
        nm = extras.getString("nama");
        nama = findViewById(R.id.nama);
        tanggal_lahir = findViewById(R.id.tanggal_lahir);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // TYPE_NULL keeps the soft keyboard from opening, so a new date normally comes only from
        // the picker.
        tanggal_lahir.setInputType(InputType.TYPE_NULL);
        tanggal_lahir.requestFocus();
        // Must follow the assignments of tanggal_lahir and dateFormatter, which the installed
        // listeners use.
        setDateTimeField();
        jk = findViewById(R.id.jenis_kelamin);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_layout_jk, R.id.txt, array);
        jk.setAdapter(adapter);
        // getPosition matches the passed string against array, so Laki-Laki selects position 0 and
        // Perempuan position 1.
        jk.setSelection(adapter.getPosition(extras.getString("jenis_kelamin")));
        nama.setText(nm);
        // The passed date is shown as given and never reparsed, so it is sent back unchanged
        // unless the picker replaces it.
        tanggal_lahir.setText(tg);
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
                cancel();
            }
        });

    }

    /**
     * Builds the picker once and shows it on each tap; it opens at today's date rather than at the
     * prefilled one, and writes the choice back as dd-MM-yyyy.
     */
    public void setDateTimeField() {
        tanggal_lahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tanggal_dialog.show();
            }
        });

        Calendar newCalendar = Calendar.getInstance();
        tanggal_dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Zero-based picker months match Calendar's, so choosing March (2) formats as 03.
                newDate.set(year, monthOfYear, dayOfMonth);
                tanggal_lahir.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    public void cancel() {
        onBackPressed();
    }

    /**
     * Same rule as when adding a child: name and birth date must be non-empty, and when both are
     * empty focus ends on the date field because it is checked last.
     */
    public void validation() {
        String b = tanggal_lahir.getText().toString();
        String t = nama.getText().toString();
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(t)) {
            nama.setError(Html.fromHtml("<font color='white'>Harus Diisi</font>"));
            focusView = nama;
            cancel = true;
        }
        if (TextUtils.isEmpty(b)) {
            tanggal_lahir.setError(Html.fromHtml("<font color='white'>Harus Diisi</font>"));
            focusView = tanggal_lahir;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            UpdateProfileAnakActivity.Simpan_anak simpan_anak = new UpdateProfileAnakActivity.Simpan_anak();
            // A new task per press, since an AsyncTask instance runs only once.
            simpan_anak.execute();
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

    /**
     * Sends the edited values in the background; sendRequest's status string and the success field
     * it sets decide what onPostExecute shows.
     */
    public class Simpan_anak extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        /**
         * Evaluated when the task is constructed, so no_register is joined to the path then; with
         * no_register 12 the path ends in updateAnak/12.
         */
        String url = "https://server.example/index.php/android/updateAnak/" + no_register, success;
        String tgl = tanggal_lahir.getText().toString();
        String nam = nama.getText().toString();
        /**
         * Like the date and name above, this is captured on the UI thread at construction, as the
         * selected display string such as Laki-Laki.
         */
        String jki = (String) jk.getSelectedItem();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(UpdateProfileAnakActivity.this);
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

            // Gagal means no JSON came back; pressing OK on the dialog finishes this screen and
            // opens the home screen.
            if (result.equalsIgnoreCase("Gagal")) {

                // Alert Dialog
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(UpdateProfileAnakActivity.this);
                errorDialog
                        .setTitle("Koneksi Error");
                errorDialog.setMessage("Koneksi Internet Buruk");
                errorDialog
                        .setNeutralButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.dismiss();
                                        Intent exit = new Intent(
                                                Intent.ACTION_MAIN);
                                        exit.addCategory(Intent.CATEGORY_HOME);
                                        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        finish();
                                        startActivity(exit);
                                    }
                                }).show();

            } else {
                if (result.equalsIgnoreCase("Exception Caught")) {
                    Toast.makeText(getApplicationContext(),
                            "Unable to connect to server,please check your internet connection!",
                            Toast.LENGTH_LONG).show();
                } else if (result.equalsIgnoreCase("no results")) {
                    Toast.makeText(getApplicationContext(), "Update Anak Gagal",
                            Toast.LENGTH_LONG).show();
                } else {
                    // success is always set by the time the result is OK.
                    if (success.equals("1")) {
                        Toast.makeText(getApplicationContext(),
                                "Update Anak Sukses", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(UpdateProfileAnakActivity.this, Main2Activity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Update Anak Gagal",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        /**
         * Posts only the date, name and gender. It maps a null reply to Gagal, a missing or
         * unreadable success key to Exception Caught, success 1 to OK and any other value to no
         * results.
         */
        public String sendRequest() {
            String s;
            List<NameValuePair> nvp = new ArrayList<NameValuePair>();
            nvp.add(new BasicNameValuePair("tanggal_lahir", tgl));
            nvp.add(new BasicNameValuePair("nama", nam));
            nvp.add(new BasicNameValuePair("jenis_kelamin", jki));
            JSONObject json = jParser.makeHttpRequest(url, "POST", nvp);
            if (json != null) {
                try {
                    success = json.getString("success");
                    // Only the string 1 counts as a saved update; for example 0 yields no results.
                    if (success.equals("1")) {
                        success = json.getString("success");
                        s = "OK";
                    } else
                        s = "no results";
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
