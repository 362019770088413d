/*
 * Feeds a list view from a list of Jurnal objects. getCount and getItem read the list given to the
 * constructor, and getItemId returns the position itself. getView binds one Jurnal's six values
 * onto a list_item_jurnal row, reusing a recycled row when one is passed in.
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

public class JurnalAdapter  extends BaseAdapter {

private Activity activity;
/**
 * The initial empty list is replaced by the constructor argument, so the adapter reads the
 * caller's own list object.
 */
private ArrayList<Jurnal> data_jurnal =new ArrayList<Jurnal>();
/**
 * The inflater of this adapter's own activity.
 */
private LayoutInflater inflater=null;

public JurnalAdapter(Activity a, ArrayList<Jurnal> d) {
    activity = a;
   data_jurnal = d;
    // Obtained from the activity passed in; getView uses it to inflate rows.
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}

public int getCount() {
    return data_jurnal.size();
}

public Object getItem(int position) {
    return data_jurnal.get(position);
}

public long getItemId(int position) {
    return position;
}

/**
 * Inflates only when no recycled view is given. The six views are looked up on every call, and
 * every text is overwritten, so a recycled row keeps no stale values.
 */
public View getView(int position, View convertView, ViewGroup parent) {
    View vi = convertView;
    if(convertView == null)
        vi = inflater.inflate(R.layout.list_item_jurnal, null);

    TextView no_jurnal = vi.findViewById(R.id.no_jurnal);
    TextView tanggal = vi.findViewById(R.id.tanggal_jur);
    TextView diagnosa = vi.findViewById(R.id.diagnosa_jur);
    TextView catatan = vi.findViewById(R.id.catatan_jur);
    TextView perlakuan = vi.findViewById(R.id.perlakuan);
    TextView obat = vi.findViewById(R.id.obat);

    // Position must be within the list size reported by getCount, or get throws.
    Jurnal jurnal = data_jurnal.get(position);
    // Setting all values in listview

     no_jurnal.setText(jurnal.getId());
    tanggal.setText(jurnal.getTanggal());
    diagnosa.setText(jurnal.getDiagnosa());
    catatan.setText(jurnal.getCatatan());
    perlakuan.setText(jurnal.getPerlakuan());
    obat.setText(jurnal.getObat());

    return vi;
    
   
}
}
