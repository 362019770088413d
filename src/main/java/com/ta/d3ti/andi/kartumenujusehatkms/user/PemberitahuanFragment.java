/*
 * Loads the logged-in parent's notifications into a list. onCreateView reads the parent id from
 * SessionManager, finds the list view and starts getPemberitahuan. The task shows a progress
 * dialog, then posts to the server on a worker thread and parses the JSON into
 * daftar_pemberitahuan. Back on the main thread, it turns the result string into an error dialog,
 * a toast or a new PemberitahuanAdapter. The task shares no_ktp, jParser, list and
 * daftar_pemberitahuan with the fragment.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ta.d3ti.andi.kartumenujusehatkms.JSONParser;
import com.ta.d3ti.andi.kartumenujusehatkms.R;
import com.ta.d3ti.andi.kartumenujusehatkms.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parent's notifications, listed with PemberitahuanAdapter.
 */
public class PemberitahuanFragment extends Fragment {
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_PEMBERITAHUAN = "pemberitahuan";
    JSONParser jParser = new JSONParser();
    /**
     * Filled by the worker thread and handed to the adapter only after success. Nothing clears it,
     * so every run appends to what is already there.
     */
    ArrayList<Pemberitahuan> daftar_pemberitahuan = new ArrayList<Pemberitahuan>();
    ListView list;
    String no_ktp;
    SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pemberitahuan, container, false);
        session = new SessionManager(getActivity());
        // The session id serves as the parent's no_ktp. It is null when nobody is logged in, and
        // string concatenation then turns it into "null" in the URL.
        no_ktp = session.getUserDetails().get("id");
        list = rootView.findViewById(R.id.listview_pemberitahuan);
        // no_ktp is set on the line above before the task is created, because the task's url field
        // is built when the task object is constructed.
        new getPemberitahuan().execute();
        return rootView;
    }

    class getPemberitahuan extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        /**
         * Fixed when the task is created, from no_ktp at that moment: the id becomes the last path
         * segment.
         */
        String url = "https://server.example/index.php/android/getPemberitahuan/" + no_ktp;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Mohon Tunggu..");
            pDialog.setIndeterminate(true);
            // Cancelling only closes the dialog; the request keeps running and onPostExecute still
            // fires.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected String doInBackground(String... sText) {
            // Runs on a worker thread. The string it returns chooses the branch in onPostExecute.
            return sendRequest();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // sendRequest returns four outcomes. "Gagal" means no JSON came back, "Exception
            // Caught" means parsing failed, "no results" means success was not 1, and "OK" falls
            // through to the last branch.
            if (result.equalsIgnoreCase("Gagal")) {
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(getActivity());
                errorDialog.setTitle("Koneksi Error");
                errorDialog.setMessage("Koneksi Internet Buruk");
                errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The OK button finishes the activity and brings up the home screen,
                        // leaving the app.
                        Intent exit = new Intent(Intent.ACTION_MAIN);
                        exit.addCategory(Intent.CATEGORY_HOME);
                        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().finish();
                        startActivity(exit);
                    }
                }).show();
            } else if (result.equalsIgnoreCase("Exception Caught")) {
                Toast.makeText(getContext(), "Unable to connect to server,please check your internet connection!", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("no results")) {
                Toast.makeText(getContext(), "Data empty", Toast.LENGTH_LONG).show();
            } else {
                // The adapter is set only on success, so after any error the list stays empty.
                list.setAdapter(new PemberitahuanAdapter(getActivity(), daftar_pemberitahuan));
            }
        }

        public String sendRequest() {
            List<NameValuePair> parameter = new ArrayList<NameValuePair>();
            // Sent as a POST with no parameters; the parent id travels in the URL.
            JSONObject json = jParser.makeHttpRequest(url, "POST", parameter);
            if (json == null) {
                return "Gagal";
            }
            try {
                // Any success value other than 1, e.g. 0, counts as no results. A missing success
                // key throws and becomes "Exception Caught".
                if (json.getInt(TAG_SUCCESS) != 1) {
                    return "no results";
                }
                JSONArray daftarPem = json.getJSONArray(TAG_PEMBERITAHUAN);
                // If a later item lacks a key, the items before it are already appended, yet the
                // result is "Exception Caught" and no adapter is set.
                for (int i = 0; i < daftarPem.length(); i++) {
                    JSONObject c = daftarPem.getJSONObject(i);
                    Pemberitahuan pemberitahuan = new Pemberitahuan();
                    pemberitahuan.setId(c.getString("id"));
                    pemberitahuan.setJudul(c.getString("judul"));
                    pemberitahuan.setIsi(c.getString("isi"));
                    pemberitahuan.setStatus(c.getString("status"));
                    pemberitahuan.setNo_ktp(c.getString("no_ktp"));
                    daftar_pemberitahuan.add(pemberitahuan);
                }
                return "OK";
            } catch (Exception e) {
                e.printStackTrace();
                return "Exception Caught";
            }
        }
    }
}
