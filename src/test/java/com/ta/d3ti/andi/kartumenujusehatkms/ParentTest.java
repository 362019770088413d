package com.ta.d3ti.andi.kartumenujusehatkms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ta.d3ti.andi.kartumenujusehatkms.user.DetailImunisasiUserActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.DetailJurnalUserActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.DetailPertumbuhanUserActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.LihatImunisasiUserActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.LihatJurnalUserActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.LihatPertumbuhanUserActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.Main2Activity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.MenuHomeUserActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.ProfileAnakActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.TambahAnakUserActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.UpdateProfileAnakActivity;
import org.junit.Before;
import org.junit.Test;

public class ParentTest extends BackendTestBase {

    @Before
    public void loginParent() {
        login(PARENT, "user");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int list, int count, int position) throws Exception {
        ListView rows = filledList(activity, list, count);
        return rows.getAdapter().getView(position, null, rows);
    }

    private static String[] budi() {
        return new String[]{"no_register", "1", "nama", "Budi", "tanggal_lahir", "01-02-2025",
                "jenis_kelamin", "Laki-Laki", "token", "A1B2C3", "foto", ""};
    }

    @Test
    public void childrenListOpensTheChildsMenu() throws Exception {
        Main2Activity main = start(Main2Activity.class);
        ListView list = filledList(main, R.id.listview_anak, 1);
        click(list, 0);
        Intent menu = nextStarted(main);
        assertEquals(MenuHomeUserActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("1", menu.getStringExtra("no_register"));
        assertEquals("A1B2C3", menu.getStringExtra("token"));
        assertEquals("01-02-2025", menu.getStringExtra("tanggal_lahir"));
    }

    @Test
    public void parentWithoutChildrenSeesDataEmpty() throws Exception {
        login("999", "user");
        start(Main2Activity.class);
        waitForToast("Data empty");
    }

    @Test
    public void parentAddsChildWhoGetsAToken() throws Exception {
        TambahAnakUserActivity form = start(TambahAnakUserActivity.class, "no_ktp", PARENT);
        form.findViewById(R.id.simpan).performClick();
        assertEquals("Harus Diisi", String.valueOf(((EditText) form.findViewById(R.id.nama)).getError()));
        assertEquals("Harus Diisi", String.valueOf(((EditText) form.findViewById(R.id.tanggal_lahir)).getError()));

        ((EditText) form.findViewById(R.id.nama)).setText("Ani");
        ((EditText) form.findViewById(R.id.tanggal_lahir)).setText("01-01-2026");
        form.findViewById(R.id.simpan).performClick();
        waitForToast("Input Anak Sukses");
        View ani = row(start(Main2Activity.class, nextStarted(form)), R.id.listview_anak, 2, 1);
        assertEquals("Ani", text(ani, R.id.nama));
        assertEquals(6, text(ani, R.id.token).length());
    }

    @Test
    public void childMenuOpensEachScreen() throws Exception {
        MenuHomeUserActivity menu = start(MenuHomeUserActivity.class, budi());
        int[] buttons = {R.id.anak, R.id.pertumbuhan, R.id.imunisasi, R.id.jurnal, R.id.kms, R.id.info};
        Class<?>[] screens = {ProfileAnakActivity.class, LihatPertumbuhanUserActivity.class,
                LihatImunisasiUserActivity.class, LihatJurnalUserActivity.class, PetugasKmsActivity.class,
                PetugasInfoGiziActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent next = nextStarted(menu);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("Budi", next.getStringExtra("nama"));
        }
    }

    @Test
    public void profileShowsTokenAndUpdateChangesTheChild() throws Exception {
        ProfileAnakActivity profile = start(ProfileAnakActivity.class, budi());
        assertEquals("Token : A1B2C3", ((TextView) profile.findViewById(R.id.token)).getText().toString());
        profile.findViewById(R.id.update).performClick();
        UpdateProfileAnakActivity update = start(UpdateProfileAnakActivity.class, nextStarted(profile));
        EditText nama = (EditText) update.findViewById(R.id.nama);
        assertEquals("Budi", nama.getText().toString());

        nama.setText("");
        update.findViewById(R.id.simpan).performClick();
        assertEquals("Harus Diisi", String.valueOf(nama.getError()));

        nama.setText("Budi Santoso");
        update.findViewById(R.id.simpan).performClick();
        waitForToast("Update Anak Sukses");
        View budi = row(start(Main2Activity.class, nextStarted(update)), R.id.listview_anak, 1, 0);
        assertEquals("Budi Santoso", text(budi, R.id.nama));

        String[] girl = budi();
        girl[7] = "Perempuan";
        profile = start(ProfileAnakActivity.class, girl);
        profile.findViewById(R.id.update).performClick();
        update = start(UpdateProfileAnakActivity.class, nextStarted(profile));
        assertEquals("Perempuan", ((Spinner) update.findViewById(R.id.jenis_kelamin)).getSelectedItem());
    }

    @Test
    public void imunisasiListOpensDetail() throws Exception {
        save("saveImunisasi/1", "tanggal", "05-03-2025", "nama_imunisasi", "BCG", "id_petugas", "3");
        LihatImunisasiUserActivity list = start(LihatImunisasiUserActivity.class, budi());
        click(filledList(list, R.id.listview_imunisasi, 1), 0);
        DetailImunisasiUserActivity detail = start(DetailImunisasiUserActivity.class, nextStarted(list));
        assertEquals("05-03-2025", ((EditText) detail.findViewById(R.id.tanggal)).getText().toString());
        assertFalse(detail.findViewById(R.id.tanggal).isEnabled());
    }

    @Test
    public void jurnalListOpensDetail() throws Exception {
        save("saveJurnal/1", "tanggal", "06-03-2025", "diagnosa", "Batuk", "catatan", "Istirahat",
                "perlakuan", "Periksa", "obat", "Sirup", "id_petugas", "3");
        LihatJurnalUserActivity list = start(LihatJurnalUserActivity.class, budi());
        click(filledList(list, R.id.listview_jurnal, 1), 0);
        DetailJurnalUserActivity detail = start(DetailJurnalUserActivity.class, nextStarted(list));
        assertEquals("Catatan : Istirahat", ((EditText) detail.findViewById(R.id.catatan)).getText().toString());
        assertEquals("Perlakuan : Periksa", ((EditText) detail.findViewById(R.id.perlakuan)).getText().toString());
    }

    @Test
    public void pertumbuhanListOpensDetail() throws Exception {
        save("savePertumbuhan/1", "tanggal", "07-03-2025", "berat_badan", "5.1", "tinggi_badan", "57",
                "lingkar_kepala", "38", "id_petugas", "3");
        LihatPertumbuhanUserActivity list = start(LihatPertumbuhanUserActivity.class, budi());
        click(filledList(list, R.id.listview_pertumbuhan, 1), 0);
        DetailPertumbuhanUserActivity detail = start(DetailPertumbuhanUserActivity.class, nextStarted(list));
        assertEquals("Tinggi Badan : 57 Cm", ((EditText) detail.findViewById(R.id.tinggi_badan)).getText().toString());
    }

    @Test
    public void recordListsWithoutRecordsSayDataEmpty() throws Exception {
        start(LihatImunisasiUserActivity.class, budi());
        waitForToast("Data empty");
    }

    @Test
    public void parentSeesNotificationOfWhatTheOfficerAdded() throws Exception {
        Main2Activity main = start(Main2Activity.class);
        shadowOf(main).clickMenuItem(R.id.pemberitahuan);
        waitForToast("Data empty");

        save("saveImunisasi/1", "tanggal", "05-03-2025", "nama_imunisasi", "Campak", "id_petugas", "3");
        main.onBackPressed();
        shadowOf(main).clickMenuItem(R.id.pemberitahuan);
        View notification = row(main, R.id.listview_pemberitahuan, 1, 0);
        assertNotEquals(-1, text(notification, R.id.isi).indexOf("Campak"));
        assertEquals("baru", text(notification, R.id.status));
    }
}
