/*
 * Lists the children registered to the logged-in user and opens a child's menu when one is tapped.
 * On view creation it checks the login and takes the user's "id" detail as no_ktp. If a network is
 * connected it runs the getAnak task, which POSTs to a URL ending in no_ktp, turns the returned
 * JSON array into Anak objects in daftar_anak, and binds them to the ListView through AnakAdapter.
 * The add button passes no_ktp on to the screen for adding a child, and without a connection an
 * error dialog id is shown on the hosting activity instead.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ta.d3ti.andi.kartumenujusehatkms.JSONParser;
import com.ta.d3ti.andi.kartumenujusehatkms.R;
import com.ta.d3ti.andi.kartumenujusehatkms.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeUserFragment extends Fragment {

    /**
     * These are keys read from the server's JSON reply; success must equal 1 before the child
     * array under anak is parsed.
     */
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_ANAK = "anak";
    public static final String TAG_NO_REGISTER = "no_register";
    public static final String TAG_NAMA = "nama";
    public static final String TAG_JENIS_KELAMIN = "jenis_kelamin";
    public static final String TAG_TANGGAL_LAHIR = "tanggal_lahir";
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    static final int tampil_error = 1;
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    JSONParser jParser = new JSONParser();
    /**
     * Filled on the background thread by sendRequest and read by the adapter in onPostExecute;
     * entries are only appended, and nothing here clears the list.
     */
    ArrayList<Anak> daftar_anak = new ArrayList<Anak>();
    ListView list;
    String no_ktp;
    SessionManager session;
    JSONArray daftarAn = null;

    public HomeUserFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_user, container, false);
        // Cek apakah user sudah login ada tidak?
        // Jika tidak maka menuju halaman login
        session = new SessionManager(getActivity());
        session.checkLogin();

        // Get user's profile
        HashMap<String, String> user = session.getUserDetails();
        // no_ktp must be set before getAnak is constructed, because the task builds its URL from
        // it in a field initializer.
        no_ktp = user.get("id");


        // cek_status only checks that an active network is connected; a server that cannot be
        // reached is reported later through sendRequest's status strings.
        if (cek_status(getActivity()) == true) {
            new getAnak(getContext()).execute();
        } else {
            getActivity().showDialog(tampil_error);
        }

        list = rootView.findViewById(R.id.listview_anak);
        list.setTextFilterEnabled(true);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int urutan,
                                    long id) {
                // Each extra is read back from the tapped row's TextViews, so the adapter's row
                // layout must contain views with all six ids, and the values are whatever text the
                // row shows.
                Intent i = new Intent(getActivity(), MenuHomeUserActivity.class); // class tujuan saat
                // list diklik
                TextView no_tf = view.findViewById(R.id.no_register);
                String no_register = no_tf.getText().toString();

                TextView nama_tf = view.findViewById(R.id.nama);
                String nama = nama_tf.getText().toString();

                TextView tanggal_tf = view.findViewById(R.id.tanggal_lahir);
                String tanggal_lahir = tanggal_tf.getText().toString();

                TextView jenis_tf = view.findViewById(R.id.jenis_kelamin);
                String jenis_kelamin = jenis_tf.getText().toString();

                TextView token_tf = view.findViewById(R.id.token);
                String token = token_tf.getText().toString();

                TextView foto_tf = view.findViewById(R.id.foto);
                String foto = foto_tf.getText().toString();


                Bundle b = new Bundle();
                b.putString("no_register", no_register);
                b.putString("nama", nama);
                b.putString("tanggal_lahir", tanggal_lahir);
                b.putString("jenis_kelamin", jenis_kelamin);
                b.putString("token", token);
                b.putString("foto", foto);
                i.putExtras(b);
                startActivity(i);
            }

        });
        Button tambah = rootView.findViewById(R.id.tambah);
        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen receives only the user's no_ktp, taken from the session.
                Intent intent = new Intent(getActivity(), TambahAnakUserActivity.class);
                Bundle b = new Bundle();
                b.putString("no_ktp", no_ktp);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Returns false when there is no active network, including when getActiveNetworkInfo gives
     * null.
     */
    public boolean cek_status(Context cek) {
        ConnectivityManager cm = (ConnectivityManager) cek
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the connection error dialog for id tampil_error and returns null for any other id.
     * Its OK button finishes the host activity and then starts the home screen as a new task.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case tampil_error:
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
                });
                dialog = errorDialog.create();
                break;
        }
        return dialog;
    }

    class getAnak extends AsyncTask<String, Void, String> {

        ProgressDialog pDialog;
        /**
         * Built once when the task object is created, so it uses the no_ktp value at that moment;
         * for example, no_ktp "123" gives a path ending in getAnak/123.
         */
        String url = "https://api.example/index.php/android/getAnak/"+no_ktp;
        private Context context;

        public getAnak(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request; the dialog is cancelable, but cancelling
            // it does not stop the task.
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Mohon Tunggu..");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(true);
            pDialog.show();

        }
        //ketika proses pengecekan selesai
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            // The two ifs are separate. A "Gagal Ambil Data" result shows the error dialog and
            // then, matching neither later string, also reaches the final else that sets the
            // adapter on daftar_anak.
            if (result.equalsIgnoreCase("Gagal Ambil Data")) {
                getActivity().showDialog(tampil_error);
            }
            if (result.equalsIgnoreCase("Exception Caught")) {
                Toast.makeText(getContext(),
                        "Unable to connect to server,please check your internet connection!",
                        Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("no results")) {
                Toast.makeText(getContext(), "Data empty", Toast.LENGTH_LONG).show();
            } else
                list.setAdapter(new AnakAdapter(getActivity(), daftar_anak));
        }

        //proses pengecekan
        protected String doInBackground(String... sText) {
            // Runs off the UI thread and returns one of four status strings that onPostExecute
            // compares.
            return sendRequest();
        }

        //pengecekan data Anak
        public String sendRequest() {
            String response = "";
            JSONObject json;
            List<NameValuePair> parameter = new ArrayList<NameValuePair>();


            // POSTs with an empty parameter list, so the user is identified only by the no_ktp at
            // the end of the URL; a null reply becomes "Gagal Ambil Data".
            json = jParser.makeHttpRequest(url, "POST", parameter);


            if (json != null) {
                try {
                    // A missing key or a non-numeric success throws, which the catch turns into
                    // "Exception Caught"; children added before the failure stay in daftar_anak.
                    if (json.getInt(TAG_SUCCESS) == 1) {

                        // Every element must hold no_register, tanggal_lahir, nama, jenis_kelamin,
                        // token and foto as strings; a two-element array appends two Anak objects
                        // in array order.
                        daftarAn = json.getJSONArray(TAG_ANAK);

                        for (int i = 0; i < daftarAn.length(); i++) {
                            JSONObject c = daftarAn.getJSONObject(i);
                            Anak anak = new Anak();
                            anak.setNo_register(c.getString(TAG_NO_REGISTER));
                            anak.setTanggal_lahir(c.getString(TAG_TANGGAL_LAHIR));
                            anak.setNama(c.getString(TAG_NAMA));
                            anak.setJenis_kelamin(c.getString(TAG_JENIS_KELAMIN));
                            anak.setToken(c.getString("token"));
                            anak.setGambar(c.getString("foto"));


                            daftar_anak.add(anak);
                        }

                        response = "OK";
                    } else
                        response = "no results";
                } catch (Exception e) {
                    e.printStackTrace();
                    response = "Exception Caught";
                }


            }

            else {
                response = "Gagal Ambil Data";
            }

            return response;

        }
    }

}
