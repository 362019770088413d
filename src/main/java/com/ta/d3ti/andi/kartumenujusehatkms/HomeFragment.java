/*
 * Fragment that sends the logged-in user either to a follow-up screen or, through a token, to
 * MenuPetugasActivity. On start it reads the user id from SessionManager and checks connectivity.
 * With a connection it runs Masuk, which posts to a check endpoint. When success is "1", Masuk
 * swaps fragment_container to LengkapiDaftarFragment for status "isi data" or to
 * TungguApproveFragment for "tunggu". The submit button validates the token field and runs
 * Submit_anak, which posts the token and stores each returned no_register as the session login
 * token. Submit_anak then opens MenuPetugasActivity with the returned details. Both tasks return a
 * status string ("OK", "no results", "Exception Caught", "Gagal") from background work and branch
 * on it in onPostExecute, reading fields that the background thread wrote.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment{
    
    /**
     * Read by validation and captured again by Submit_anak when it is constructed.
     */
    EditText token;
    Button submit;
    /**
     * Replaced on each submit click; Submit_anak's background work calls createLoginToken on
     * whichever instance is current when it runs.
     */
    SessionManager session;
    /**
     * Used by Submit_anak; Masuk creates and uses its own instance.
     */
    JSONParser jParser = new JSONParser();
    private ProgressDialog pDialog;
    /**
     * status is written by Masuk.sendRequest on the background thread and read in
     * Masuk.onPostExecute. id_petugas is set in onStart before Masuk is built, because Masuk folds
     * it into its URL at construction.
     */
    String status,level,id_petugas;
    /**
     * Dialog id; it is static final so it can serve as a case label in onCreateDialog.
     */
    final static int tampil_error = 1;
   /**
    * Endpoint used by Submit_anak; Masuk declares its own url field that shadows this one inside
    * that class.
    */
   String url = "https://server.example/index.php/android/getToken";



   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        session = new SessionManager(getActivity());
        token= rootView.findViewById(R.id.token);
        submit= rootView.findViewById(R.id.submit);
        //Policy Untuk Menghapus Error NetworkOnMainThreadException
        if (android.os.Build.VERSION.SDK_INT > 9) {
              StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
              StrictMode.setThreadPolicy(policy);
            }
       
        //Aksi Ketika Tombol Submit Diklik
        submit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // A fresh SessionManager is made on every click, before validation can start
                // Submit_anak.
                session = new SessionManager(getActivity());
                validation();
            }
        });
         
        return rootView;
    }
    //Kondisi Critical
    //Mengecek apakah x Token sudah dimasukkan atau Tidak
    public void validation(){
        // Only emptiness is checked, so a token made of spaces passes. On empty input the field
        // gets an error and focus, and no request is made.
        String tokenn = token.getText().toString();
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(tokenn)) {
            token.setError("Harus diisi");
            focusView = token;
            cancel = true;
        }
        //Jika x Token Ditemukan Maka Mendapatkan Data Berdasarkan Token
        //Webservice : getToken dan berdasarkan Class Submit_anak
        if (cancel) {
            focusView.requestFocus();
        } else {
            // Submit_anak reads the token text while being constructed here on the UI thread, so
            // doInBackground never touches the EditText.
            new Submit_anak().execute();
        }
    
    }
    @Override
    public void onStart() {
        super.onStart();
        // User details are re-read on every start, so id_petugas follows the current session each
        // time the fragment becomes visible.
        HashMap < String, String > user = session.getUserDetails();
        level = user.get("level");
        id_petugas = user.get("id");
       
        //Webservice : cek berdasarkan Class Masuk
        if(cek_status(getActivity())){
            // Masuk is constructed only after id_petugas is assigned above, since its URL is built
            // from that value.
            new Masuk(getContext()).execute();
       //Jika Tidak Ada Koneksi maka Akan Menampilkan Dialog Koneksi     
        } else {
            // Without a connection Masuk is not run; showDialog is called on the host activity
            // with id tampil_error.
            getActivity().showDialog(tampil_error);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    //Koneksi Check
    public boolean cek_status(Context cek) {
        // Returns true only when an active network exists and reports connected; a null
        // NetworkInfo gives false.
        ConnectivityManager cm = (ConnectivityManager) cek.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected())
                return true;
        }
        return false;
    }
    //Dialog Koneksi
    protected Dialog onCreateDialog(int id) {
        // Any id other than tampil_error returns null. For tampil_error, OK dismisses the dialog,
        // finishes the host activity and starts the home-screen intent in a new task, which takes
        // the user out of the app.
        Dialog dialog = null;
        switch (id) {

            case tampil_error:
                AlertDialog.Builder errorDialog = new AlertDialog.Builder(getActivity());
                errorDialog.setTitle("Koneksi Error");
                errorDialog.setMessage("Pastikan Perangkat Anda Terhubung Internet");
                errorDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent exit = new Intent(Intent.ACTION_MAIN);
                        exit.addCategory(Intent.CATEGORY_HOME);
                        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().finish();
                        startActivity(exit);
                    }
                });
                dialog = errorDialog.create();
                break;
        }
        return dialog;
       
    }
    //Mengecek status petugas lalu membuka fragment sesuai status
    public class Masuk extends AsyncTask<String, Void, String>{
            /**
             * Kept for the toast shown in onPostExecute.
             */
            private Context context;
            JSONParser jParser = new JSONParser();
            /**
             * Built at construction, so it holds id_petugas as it was at that moment.
             */
            String url = "https://server.example/index.php/android/cek/"+id_petugas;
            public Masuk(Context context) {
                this.context = context;
            }
            /**
             * Set in sendRequest and read in onPostExecute; stays null if the response held no
             * success value.
             */
            String success;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            // fungsi untuk melakukan tindakan selama proses pengambilan JSON
            @Override
            protected String doInBackground(String... params) {
                return sendRequest();
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
//          jika Gagal Koneksi
                if (result.equals("Gagal")) {
                     // A null JSON response gives "Gagal". That shows a dialog whose OK leaves the
                     // app the same way as onCreateDialog's dialog.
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
                } else {
                    // This check and the success check below are separate ifs. When an exception
                    // came after success was read as "1", the toast shows and the routing below
                    // still runs.
                    if(result.equalsIgnoreCase("Exception Caught")){
                        Toast.makeText(context,"Unable to connect to server,please check your internet connection!", Toast.LENGTH_LONG).show();
                    }
                              
                    // Routing happens only for status "isi data" or "tunggu". Any other status, or
                    // a success other than "1", leaves this fragment in place. Example: success
                    // "1" with status "tunggu" replaces fragment_container with
                    // TungguApproveFragment.
                    if("1".equals(success)){
                        if("isi data".equals(status)){
                             Fragment fragment = new LengkapiDaftarFragment();
                             FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                             fragmentTransaction.replace(R.id.fragment_container, fragment);
                             fragmentTransaction.commit();
                        }else if("tunggu".equals(status)){
                             Fragment fragment = new TungguApproveFragment();
                             FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                             fragmentTransaction.replace(R.id.fragment_container, fragment);
                             fragmentTransaction.commit();
                        }
                    }
                  
                }
            }
           
            /**
             * Posts an empty parameter list to the check URL and returns one of four results. It
             * gives "Gagal" for null JSON and "Exception Caught" when success or the cek array is
             * missing or malformed. It gives "no results" when success is not "1", and otherwise
             * "OK". An empty cek array leaves status unchanged.
             */
            public String sendRequest() {
            List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                     
            //mulai meminta data JSON ke server

            JSONObject json = jParser.makeHttpRequest(url, "POST", nvp);

            if (json != null) {
                try {
                    //memeriksa respon JSON dari server, jika id ada maka proses pengambilan data berhasil
                    success = json.getString("success");
                    Log.e("error", "nilai sukses=" + success.toString());
                    JSONArray hasil = json.getJSONArray("cek");
   
                    if (success.equals("1")) {
                        // Each element overwrites status, so only the last element's trimmed
                        // status survives.
                        for (int i = 0; i < hasil.length(); i++) {
                            // menginisialisasi objek JSON
                            JSONObject c = hasil.getJSONObject(i);
 
                            // mengambil data dari tabel dan disimpan ke variabel string
                            status = c.getString("status").trim();
             
                        }
                        return "OK";   
                    } else {
                        return "no results";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Exception Caught";
                }
            } else {
                Log.e("error","Gagal");
                return "Gagal";
            }
        }
        
    }
   //Class untuk mendapatkan Data Berdasarkan Token
   //Jika Data berdasarkan Token Ada maka akan dikirim ke MenuPetugasActivity
    public class Submit_anak extends AsyncTask<String, Void, String>{
            /**
             * Evaluated when validation constructs the task on the UI thread, so the request uses
             * the text as it was at the click.
             */
            String tokenValue = token.getText().toString();
            /**
             * Filled from the response in sendRequest and copied into the intent extras in
             * onPostExecute.
             */
            String foto,nama_anak,no_register,jk,tanggal_lah;
            ProgressDialog pDialog;
            String success;
            //ditampilkan popup
            @Override
           protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is cancelable by the user, but it is dismissed in onPostExecute on
                // every result.
                pDialog = new ProgressDialog(getActivity());
               
                pDialog.setMessage("Tunggu Bentar ya...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();
            }
            // Proses pengambilan data JSON sesuai dengan waktu diklik button submit
           @Override
            protected String doInBackground(String... params) {
                return sendRequest();
            }
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Dismissed before branching so the progress dialog closes on every outcome.
                pDialog.dismiss();
           if (result.equals("Gagal")) {
                    // A null JSON response shows the connection-error dialog through the host
                    // activity.
                    getActivity().showDialog(tampil_error);
                } else {
                    // "Exception Caught" and "no results" are tested before success. The activity
                    // therefore starts only on an "OK" result with success "1".
                    if(result.equalsIgnoreCase("Exception Caught")){
                        Toast.makeText(getActivity(),"Unable to connect to server,please check your internet connection!", Toast.LENGTH_LONG).show();
                    } else if(result.equalsIgnoreCase("no results")){
                          Toast.makeText(getActivity(), "Data empty", Toast.LENGTH_LONG).show();
                        
                    }else if("1".equals(success)){
                        // The extras come from the last element of the "token" array. They are
                        // null if the array was empty.
                        Intent x = new Intent(getActivity(), MenuPetugasActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("no_register", no_register);
                        bundle.putString("nama", nama_anak);
                        bundle.putString("jenis_kelamin", jk);
                        bundle.putString("tanggal_lahir", tanggal_lah);
                        bundle.putString("foto", foto);
                        x.putExtras(bundle);
                        startActivity(x);  
                    }
                }
            }
           
        /**
         * Posts the captured token to the outer getToken URL with the outer jParser. Returns
         * "Gagal" on null JSON, and "Exception Caught" when success, the token array or any
         * element field is missing. Returns "no results" when success is not "1", otherwise "OK".
         */
        public String sendRequest(){
            List<NameValuePair> nvp = new ArrayList<NameValuePair>();
 
            // menambahkan token ke request
            nvp.add(new BasicNameValuePair("token", tokenValue));
            // mulai meminta data JSON ke server
            JSONObject json = jParser.makeHttpRequest(url, "POST", nvp);
            if (json != null) {
                try {
                    //memeriksa respon JSON dari server,
                    //jika id ada maka proses pengambilan data berhasil
                    success = json.getString("success");
                    Log.e("error", "nilai sukses=" + success.toString());
               
                    // success is set before this read. A missing "token" array yields "Exception
                    // Caught" with success possibly "1"; onPostExecute then shows only the toast.
                    JSONArray hasil = json.getJSONArray("token");
                    //memeriksa jika success=1
                    if (success.equals("1")) {
                        // Each element overwrites the five fields and calls createLoginToken. With
                        // two elements, the session ends on the second element's no_register. An
                        // exception partway leaves the earlier elements' values set.
                        for (int i = 0; i < hasil.length(); i++) {

                            JSONObject c = hasil.getJSONObject(i);
                            // mengambil data dari tabel dan disimpan ke variabel string
                            no_register = c.getString("no_register").trim();
                            nama_anak = c.getString("nama").trim();
                            jk = c.getString("jenis_kelamin").trim();
                            tanggal_lah = c.getString("tanggal_lahir").trim();
                            foto = c.getString("foto").trim();
                            Log.e("error", "nilai ambil token");
                            session.createLoginToken(no_register);
                            Log.e("ok"," ambil data");
                        }
                        return "OK";
                    } else {
                        return "no results";
                    }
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
