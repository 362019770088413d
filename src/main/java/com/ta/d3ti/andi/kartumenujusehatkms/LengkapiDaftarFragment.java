/*
 * Collects three text fields (klinik, izin, alamat) for the logged-in user and posts them to
 * saveDetailPetugas under the user's id. onCreateView reads the id from SessionManager and wires
 * the simpan button to validation. validation runs Simpan_detail_petugas only when no field is
 * empty. The task posts from a background thread and returns a status string. onPostExecute then
 * shows a connection dialog or an error toast, or on success "1" a confirmation toast and a switch
 * of fragment_container back to HomeFragment.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LengkapiDaftarFragment extends Fragment {

    Button batal, simpan;
    EditText klinik, izin, alamat;
    String id_petugas;
    SessionManager session;
    JSONParser jParser = new JSONParser();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lengkapi_daftar, container, false);
        session = new SessionManager(getActivity());
        // checkLogin runs before the user details are read. id_petugas is taken once here, and the
        // save task later builds its URL from it.
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        id_petugas = user.get("id");
        klinik = rootView.findViewById(R.id.klinik);
        izin = rootView.findViewById(R.id.izin);
        alamat = rootView.findViewById(R.id.alamat);
        simpan = rootView.findViewById(R.id.simpan);


        simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();

            }
        });
     
        return rootView;
    }

    public void validation() {
        String klinikText = klinik.getText().toString();
        String izinText = izin.getText().toString();
        String alamatText = alamat.getText().toString();
        boolean cancel = false;
        View focusView = null;
        // Checks run in the order alamat, izin, klinik, each overwriting focusView. Focus
        // therefore lands on the topmost empty field. With izin and klinik empty, both show the
        // error and klinik gets focus.
        if (TextUtils.isEmpty(alamatText)) {
            // Html.fromHtml turns the font tag into styled text, so the error message renders in
            // white.
            alamat.setError(Html.fromHtml("<font color='white'>Harus Diisi</font>"));
            focusView = alamat;
            cancel = true;
        }
        if (TextUtils.isEmpty(izinText)) {
            izin.setError(Html.fromHtml("<font color='white'>Harus Diisi</font>"));
            focusView = izin;
            cancel = true;
        }
        if (TextUtils.isEmpty(klinikText)) {
            klinik.setError(Html.fromHtml("<font color='white'>Harus Diisi</font>"));
            focusView = klinik;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            // The task re-reads the three fields while it is constructed here on the UI thread.
            // The posted values are the same ones just validated.
            new Simpan_detail_petugas().execute();
        }

        
    }

    public class Simpan_detail_petugas extends AsyncTask<String, Void, String>{
            /**
             * The URL and the three values are captured at construction. id_petugas is sent both
             * in the path and as a form field.
             */
            String url = "https://server.example/index.php/android/saveDetailPetugas/"+id_petugas;
            String kli = klinik.getText().toString();
            String iz = izin.getText().toString();
            String alam = alamat.getText().toString();
            ProgressDialog pDialog;
            /**
             * Set only when the response JSON carries success; read in onPostExecute.
             */
            String success;
            //ditampilkan popup
         @Override
           protected void onPreExecute() {
                super.onPreExecute();
                pDialog = new ProgressDialog(getActivity());

                pDialog.setMessage("Tunggu Bentar ya...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }
         @Override
            protected String doInBackground(String... params) {
                return sendRequest();
            }
             @Override
           protected void onPostExecute(String result) {
               super.onPostExecute(result);
               // Dismissed before branching so the progress dialog closes on every outcome.
               pDialog.dismiss();
    // jika Gagal
              if (result.equalsIgnoreCase("Gagal")) {
                     // A null JSON response shows a dialog whose OK finishes the host activity and
                     // opens the home screen.
                     AlertDialog.Builder errorDialog = new AlertDialog.Builder(getActivity());
                        errorDialog.setTitle("Koneksi Error");
                        errorDialog.setMessage("Koneksi Internet Buruk");
                        errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent exit = new Intent(Intent.ACTION_MAIN);
                        exit.addCategory(Intent.CATEGORY_HOME);
                        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().finish();
                        startActivity(exit);
                    }
                }).show();
                } else if(result.equalsIgnoreCase("Exception Caught")){
                        Toast.makeText(getActivity(),"Unable to connect to server,please check your internet connection!", Toast.LENGTH_LONG).show();
                } else if(success.equals("1")){
                   // This branch is reached only for result "OK", which means getString already
                   // set success, so success is non-null. A new HomeFragment tagged TAG_FRAGMENT
                   // replaces this one and reruns its status check in onStart.
                   Toast.makeText(getActivity().getApplicationContext(), "Input Jurnal Sukses", Toast.LENGTH_LONG).show();
                    Fragment fragment = new HomeFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragment, "TAG_FRAGMENT");
                    fragmentTransaction.commit();
                } else {  
                    // Any success value other than "1" lands here.
                    Toast.makeText(getActivity().getApplicationContext(), "Input Jurnal Gagal", Toast.LENGTH_LONG).show();  
                }
            }
            /**
             * Any JSON that carries success returns "OK", whatever that value is; onPostExecute
             * judges the value. JSON without success gives "Exception Caught", and null JSON gives
             * "Gagal".
             */
            public String sendRequest(){
            List<NameValuePair> nvp = new ArrayList<NameValuePair>();

            // menambahkan data detail petugas ke request
            nvp.add(new BasicNameValuePair("klinik", kli));
            nvp.add(new BasicNameValuePair("izin_praktek", iz));
            nvp.add(new BasicNameValuePair("alamat", alam));
            // Reads the outer fragment's id directly, so it matches the id already embedded in the
            // URL.
            nvp.add(new BasicNameValuePair("id_petugas", LengkapiDaftarFragment.this.id_petugas));
            // mulai meminta data JSON ke server
            JSONObject json = jParser.makeHttpRequest(url, "POST", nvp);
            if (json != null) {
                try {
                    //memeriksa respon JSON dari server
                    success = json.getString("success");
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
