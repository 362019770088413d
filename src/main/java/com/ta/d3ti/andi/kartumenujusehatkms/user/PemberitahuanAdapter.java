/*
 * Adapter that shows a list of Pemberitahuan objects in a ListView, one row per object built from
 * list_item_pemberitahuan. getView reuses a recycled row when one is given, then fills its five
 * TextViews from the object at that position.
 */
package com.ta.d3ti.andi.kartumenujusehatkms.user;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ta.d3ti.andi.kartumenujusehatkms.R;

import java.util.ArrayList;

public class PemberitahuanAdapter extends BaseAdapter {

  private Activity activity;
  private ArrayList<Pemberitahuan> data_pemberitahuan = new ArrayList<Pemberitahuan>();
  private LayoutInflater inflater=null;


  //textview yang ada di list_item_pemberitahuan.xml
  TextView id,judul,isi,status,no_ktp;

  public PemberitahuanAdapter(Activity a, ArrayList<Pemberitahuan> d) {
    activity = a;
    // Keeps the caller's list itself rather than a copy, replacing the empty initial list, so
    // getCount follows later changes to d.
    data_pemberitahuan=d;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public int getCount() {
    return data_pemberitahuan.size();
  }

  public Object getItem(int position) {
    return data_pemberitahuan.get(position);
  }

  public long getItemId(int position) {
    // The row's position doubles as its id.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View vi=convertView;
    // A recycled row already has the layout, so inflation happens only for a new row, and without
    // a parent.
    if(convertView==null)
      vi = inflater.inflate(R.layout.list_item_pemberitahuan, null);

    //list_item_pemberitahuan.xml textviewnya di masukkan ke java biar bisa di set
    id= vi.findViewById(R.id.id);
    judul= vi.findViewById(R.id.judul);

    isi= vi.findViewById(R.id.isi);
    status= vi.findViewById(R.id.status);
    no_ktp= vi.findViewById(R.id.no_ktp);
    //ambil objek Pemberitahuan pada posisi ini
    Pemberitahuan pemberitahuan;
    pemberitahuan=data_pemberitahuan.get(position);

    //isi textview dengan nilai dari class Pemberitahuan
    id.setText(pemberitahuan.getId());
    isi.setText(pemberitahuan.getIsi());
    judul.setText(pemberitahuan.getJudul());
    status.setText(pemberitahuan.getStatus());
    no_ktp.setText(pemberitahuan.getNo_ktp());


    return vi;
  }
}
