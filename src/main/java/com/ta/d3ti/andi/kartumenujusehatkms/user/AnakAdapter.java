/*
 * Turns a list of Anak objects into list_item_anak rows. Count and items come straight from the
 * list given to the constructor, and each row's id is its position. getView reuses or inflates a
 * row, then fills six text views from the child at that position.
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

public class AnakAdapter extends BaseAdapter {

  private Activity activity;
  private ArrayList<Anak> data_anak = new ArrayList<Anak>();
  private LayoutInflater inflater=null;

  public AnakAdapter(Activity a, ArrayList<Anak> d) {
    activity = a;
    // The caller's list is kept by reference, so later changes to it show up once the adapter is
    // told the data changed.
    data_anak=d;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public int getCount() {
    return data_anak.size();
  }

  public Object getItem(int position) {
    return data_anak.get(position);
  }

  public long getItemId(int position) {
    // The id is only the position, so it does not follow a child if the list is reordered.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View vi=convertView;
    // A recycled row is reused as it is. All six text views are set again below, so values from
    // the previous child do not remain.
    if(convertView==null)
      vi = inflater.inflate(R.layout.list_item_anak, null);

    //list_item_anak.xml textviewnya di masukkan ke java biar bisa di set; foto tidak ditampilkan
    TextView no_register= vi.findViewById(R.id.no_register);
    TextView nama= vi.findViewById(R.id.nama);
    TextView tanggal_lahir= vi.findViewById(R.id.tanggal_lahir);
    TextView jenis_kelamin= vi.findViewById(R.id.jenis_kelamin);
    TextView token= vi.findViewById(R.id.token);
    TextView foto= vi.findViewById(R.id.foto);

    Anak anak=data_anak.get(position);

    no_register.setText(anak.getNo_register());
    nama.setText(anak.getNama());
    tanggal_lahir.setText(anak.getTanggal_lahir());
    jenis_kelamin.setText(anak.getJenis_kelamin());
    token.setText(anak.getToken());
    // The picture value is shown as text in the foto view, not loaded as an image.
    foto.setText(anak.getGambar());

    return vi;
  }
}
