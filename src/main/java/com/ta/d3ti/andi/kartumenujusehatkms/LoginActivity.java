/*
 * Checks that both credential fields are filled, then posts them to the login endpoint in a
 * background AsyncTask and routes on the answer. The task's result string picks the branch. Gagal
 * means JSONParser gave no JSON. Exception Caught means the JSON lacked an expected key. Otherwise
 * the success value decides between opening a session and a wrong-credentials toast. On success
 * the session stores the returned id and level before the next screen starts and this one
 * finishes.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ta.d3ti.andi.kartumenujusehatkms.user.Main2Activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Start screen: logs in an officer (level petugas) or a parent (level user).
 */
public class LoginActivity extends AppCompatActivity {
    EditText username, password;
    Button login;
    SessionManager session;
    JSONParser jParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new SessionManager(this);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });
    }

    /**
     * Both fields are checked on every call, so each empty one shows its error. The password check
     * runs first so that, when both are empty, focus ends on username.
     */
    public void validation() {
        String u = username.getText().toString();
        String p = password.getText().toString();
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(p)) {
            password.setError(Html.fromHtml("<font color='white'>Harus Diisi</font>"));
            focusView = password;
            cancel = true;
        }
        if (TextUtils.isEmpty(u)) {
            username.setError(Html.fromHtml("<font color='white'>Harus Diisi</font>"));
            focusView = username;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            new Masuk().execute();
        }
    }

    /**
     * The task's fields are initialised when validation constructs it on the UI thread. This
     * captures the typed username and password before doInBackground runs off that thread, so the
     * background step never touches the views.
     */
    public class Masuk extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        /**
         * When server.url is set, JSONParser swaps this URL's scheme and host for it and keeps
         * only the path. sendRequest fills success, id and level, and onPostExecute reads them
         * back.
         */
        String url = "https://server.example/index.php/android/login", success, id, level;
        String user = username.getText().toString();
        String pass = password.getText().toString();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(LoginActivity.this);
            pDialog.setMessage("Tunggu Bentar ya...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            return sendRequest();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // Gagal means JSONParser returned null. Pressing OK finishes the activity, and a HOME
            // intent brings the device's home screen forward.
            if (result.equalsIgnoreCase("Gagal")) {
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(LoginActivity.this);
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
            } else if (result.equalsIgnoreCase("Exception Caught")) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server,please check your internet connection!", Toast.LENGTH_LONG).show();
            } else if (success.equals("1")) {
                // Petugas menuju MainActivity, orang tua menuju Main2Activity
                session.createLoginSession(id, level);
                // Any level other than the exact string petugas opens Main2Activity.
                Intent i = new Intent(LoginActivity.this, "petugas".equals(level) ? MainActivity.class : Main2Activity.class);
                startActivity(i);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Username atau Password Salah", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * The login array is read only when success is 1, and only its first element. A missing
         * key throws and becomes Exception Caught. Any other success value returns OK with id and
         * level left unset.
         */
        public String sendRequest() {
            List<NameValuePair> nvp = new ArrayList<NameValuePair>();
            nvp.add(new BasicNameValuePair("username", user));
            nvp.add(new BasicNameValuePair("password", pass));
            JSONObject json = jParser.makeHttpRequest(url, "POST", nvp);
            if (json != null) {
                try {
                    success = json.getString("success");
                    if (success.equals("1")) {
                        JSONObject c = json.getJSONArray("login").getJSONObject(0);
                        id = c.getString("id");
                        level = c.getString("level");
                    }
                    return "OK";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Exception Caught";
                }
            } else {
                return "Gagal";
            }
        }
    }
}
