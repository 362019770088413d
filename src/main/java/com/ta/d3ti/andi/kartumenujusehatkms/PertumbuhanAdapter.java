/*
 * Binds a list of Pertumbuhan records to a ListView, one row per record. Each row has five
 * TextViews for the examination's number, date, weight, height and head circumference. Positions
 * double as item ids, and the adapter uses the constructor's list directly.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PertumbuhanAdapter extends BaseAdapter {

private Activity activity;
private ArrayList<Pertumbuhan> data_pertumbuhan = new ArrayList<Pertumbuhan>();
private LayoutInflater inflater=null;

public PertumbuhanAdapter(Activity a, ArrayList<Pertumbuhan> d) {
    activity = a;
    // The list is shared with the caller, not copied.
    data_pertumbuhan = d;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}

public int getCount() {
    return data_pertumbuhan.size();
}

public Object getItem(int position) {
    return data_pertumbuhan.get(position);
}

public long getItemId(int position) {
    return position;
}

public View getView(int position, View convertView, ViewGroup parent) {
    View vi = convertView;
    // Recycled rows are reused, and every field is set again below, so no value from a previous
    // record stays visible.
    if(convertView == null)
        vi = inflater.inflate(R.layout.list_item_pertumbuhan, null);

    TextView no_pemeriksaan = vi.findViewById(R.id.no_pemeriksaan);
    TextView tanggal = vi.findViewById(R.id.tanggal_per);
    TextView berat = vi.findViewById(R.id.berat_badan);
    TextView tinggi = vi.findViewById(R.id.tinggi_badan);
    TextView lingkar = vi.findViewById(R.id.lingkar_kepala);

    // The ListView supplies the position, which lies below getCount.
    Pertumbuhan pertumbuhan = data_pertumbuhan.get(position);
    // Setting all values in listview
    no_pemeriksaan.setText(pertumbuhan.getNo_pemeriksaan());
    tanggal.setText(pertumbuhan.getTanggal());
    berat.setText(pertumbuhan.getBerat_badan());
    tinggi.setText(pertumbuhan.getTinggi_badan());
    lingkar.setText(pertumbuhan.getLingkar_kepala());

    return vi;
}
}
