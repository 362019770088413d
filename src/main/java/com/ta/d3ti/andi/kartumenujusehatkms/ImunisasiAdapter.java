/*
 * Feeds a ListView with Imunisasi records, one row per list element, each row showing the record's
 * number, date and immunisation name in three TextViews. Positions serve as both list indices and
 * item ids.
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

public class ImunisasiAdapter extends BaseAdapter {

private Activity activity;
private ArrayList<Imunisasi> data_imunisasi = new ArrayList<Imunisasi>();
private LayoutInflater inflater=null;

public ImunisasiAdapter(Activity a, ArrayList<Imunisasi> d) {
    activity = a;
    // The caller's list is kept, not copied, so the adapter and its owner share the same list.
    data_imunisasi = d;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}

public int getCount() {
    return data_imunisasi.size();
}

public Object getItem(int position) {
    return data_imunisasi.get(position);
}

public long getItemId(int position) {
    return position;
}

public View getView(int position, View convertView, ViewGroup parent) {
    View vi = convertView;
    // A recycled row offered by the ListView is reused, and a new row is inflated only when none
    // is offered; all three fields are overwritten below either way.
    if(convertView == null)
        vi = inflater.inflate(R.layout.list_item_imunisasi, null);

    TextView nomor = vi.findViewById(R.id.nomor);
    TextView tanggal = vi.findViewById(R.id.tanggal);
    TextView nama_imunisasi = vi.findViewById(R.id.imunisasi);

    Imunisasi imunisasi = data_imunisasi.get(position);
    // Setting all values in listview
    nomor.setText(imunisasi.getNomor());
    tanggal.setText(imunisasi.getTanggal());
    nama_imunisasi.setText(imunisasi.getNama_imunisasi());

    return vi;
}
}
