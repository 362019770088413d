/*
 * Officer-side scenarios run against the backend. The login state decides which fragment
 * MainActivity shows, a token lookup opens the child menu, and the menu forwards the child to each
 * screen. Each add form saves a record and its list opens the matching detail screen, while the
 * KMS and nutrition screens draw from server data. Every test gets its own backend instance from
 * BackendTestBase and chains screens by replaying the intents each screen starts.
 */
package com.ta.d3ti.andi.kartumenujusehatkms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ta.d3ti.andi.kartumenujusehatkms.user.DetailImunisasiUserActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.DetailJurnalUserActivity;
import com.ta.d3ti.andi.kartumenujusehatkms.user.DetailPertumbuhanUserActivity;
import java.util.Arrays;
import org.junit.Test;

public class OfficerTest extends BackendTestBase {

    /**
     * Returns whatever fragment MainActivity has put in fragment_container at the moment.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Casts to EditText, so the id must name a text field.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * String.valueOf turns a missing error into "null", so an absent error fails the equality
     * check instead of throwing.
     */
    private static String error(android.app.Activity activity, int id) {
        return String.valueOf(((EditText) activity.findViewById(id)).getError());
    }

    @Test
    public void waitingOfficerSeesApprovalScreen() throws Exception {
        // Relies on the backend treating officer 2 as registered but not yet approved.
        login("2", "petugas");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> shown(main) instanceof TungguApproveFragment);
    }

    @Test
    public void newOfficerCompletesRegistrationThenWaits() throws Exception {
        // Officer 1 has not completed registration, so the completion form is shown first.
        login("1", "petugas");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> shown(main) instanceof LengkapiDaftarFragment);

        // Saving with all three fields empty puts the error on each of them, not just the first.
        main.findViewById(R.id.simpan).performClick();
        assertEquals("Harus Diisi", error(main, R.id.klinik));
        assertEquals("Harus Diisi", error(main, R.id.izin));
        assertEquals("Harus Diisi", error(main, R.id.alamat));

        type(main, R.id.klinik, "Puskesmas Baru");
        type(main, R.id.izin, "IP-001");
        type(main, R.id.alamat, "Jl. Kenanga 1");
        main.findViewById(R.id.simpan).performClick();
        // After a complete save the screen switches to the waiting-for-approval fragment.
        waitFor(() -> shown(main) instanceof TungguApproveFragment);
    }

    @Test
    public void activeOfficerOpensChildByToken() throws Exception {
        login("3", "petugas");
        MainActivity main = start(MainActivity.class);
        // An empty token is refused before any request, with "Harus diisi" in lowercase, unlike
        // the forms' "Harus Diisi".
        main.findViewById(R.id.submit).performClick();
        assertEquals("Harus diisi", error(main, R.id.token));

        type(main, R.id.token, "TIDAKADA");
        main.findViewById(R.id.submit).performClick();
        // An unknown token reaches the server and comes back as the "Data empty" toast.
        waitForToast("Data empty");

        type(main, R.id.token, "A1B2C3");
        main.findViewById(R.id.submit).performClick();
        Intent menu = nextStarted(main);
        assertEquals(MenuPetugasActivity.class.getName(), menu.getComponent().getClassName());
        // Token A1B2C3 resolves to child 1, Budi, male, and those values arrive as extras of the
        // menu intent.
        assertEquals("1", menu.getStringExtra("no_register"));
        assertEquals("Budi", menu.getStringExtra("nama"));
        assertEquals("Laki-Laki", menu.getStringExtra("jenis_kelamin"));
        // The home fragment stays in the container behind the started menu.
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void childMenuOpensEachScreenWithTheChild() throws Exception {
        // No login is needed here: the menu works from its extras alone.
        MenuPetugasActivity menu = start(MenuPetugasActivity.class,
                "no_register", "1", "nama", "Budi", "jenis_kelamin", "Laki-Laki");
        // The menu titles itself with the child's name.
        assertEquals("Budi", menu.getTitle());
        int[] buttons = {R.id.pertumbuhan, R.id.imunisasi, R.id.jurnal, R.id.kms, R.id.info};
        Class<?>[] screens = {PetugasLihatPertumbuhanActivity.class, PetugasLihatImunisasiActivity.class,
                PetugasLihatJurnalActivity.class, PetugasKmsActivity.class, PetugasInfoGiziActivity.class};
        // Buttons and screens are paired by index. Because nextStarted removes each intent, every
        // click's own intent is the one checked.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent next = nextStarted(menu);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only no_register and jenis_kelamin are checked as forwarded on every screen.
            assertEquals("1", next.getStringExtra("no_register"));
            assertEquals("Laki-Laki", next.getStringExtra("jenis_kelamin"));
        }
    }

    @Test
    public void officerAddsImunisasiAndOpensItsDetail() throws Exception {
        login("3", "petugas");
        PetugasLihatImunisasiActivity list = start(PetugasLihatImunisasiActivity.class, "no_register", "1");
        // The list for child 1 starts empty, which the toast shows.
        waitForToast("Data empty");
        list.findViewById(R.id.tambah).performClick();
        // The intent from the tambah button is replayed, so the form gets whatever the list passed
        // on.
        PetugasTambahImunisasiActivity form = start(PetugasTambahImunisasiActivity.class, nextStarted(list));
        type(form, R.id.tanggal, "05-03-2025");
        ((Spinner) form.findViewById(R.id.imunisasi)).setSelection(1);
        // Selection 1 was made just above, which is BCG, the second entry of the form's array.
        form.findViewById(R.id.simpan).performClick();
        waitForToast("Input Imunisasi Sukses");
        // On success the form finishes itself and starts the list again, which is captured next.
        assertTrue(form.isFinishing());

        list = start(PetugasLihatImunisasiActivity.class, nextStarted(form));
        // Waits until the new record shows as the single row.
        ListView rows = filledList(list, R.id.listview_imunisasi, 1);
        click(rows, 0);
        DetailImunisasiUserActivity detail = start(DetailImunisasiUserActivity.class, nextStarted(list));
        assertEquals("05-03-2025", ((EditText) detail.findViewById(R.id.tanggal)).getText().toString());
        assertEquals("Imunisasi : BCG", ((EditText) detail.findViewById(R.id.imunisasi)).getText().toString());
        // The detail fields are disabled, so they can be read but not edited.
        assertFalse(detail.findViewById(R.id.imunisasi).isEnabled());
    }

    @Test
    public void officerAddsJurnalAndOpensItsDetail() throws Exception {
        login("3", "petugas");
        // The form is started directly with only no_register, without going through the list.
        PetugasTambahJurnalActivity form = start(PetugasTambahJurnalActivity.class, "no_register", "1");
        type(form, R.id.tanggal, "06-03-2025");
        type(form, R.id.diagnosa, "Demam");
        type(form, R.id.catatan, "Banyak minum");
        type(form, R.id.perlakuan, "Kompres");
        type(form, R.id.obat, "Parasetamol");
        form.findViewById(R.id.simpan).performClick();
        // All four journal fields are filled, though only diagnosa and the date are required.
        waitForToast("Input Jurnal Sukses");

        PetugasLihatJurnalActivity list = start(PetugasLihatJurnalActivity.class, nextStarted(form));
        click(filledList(list, R.id.listview_jurnal, 1), 0);
        DetailJurnalUserActivity detail = start(DetailJurnalUserActivity.class, nextStarted(list));
        // The detail screen prefixes labels, so the typed texts come back as "Diagnosa : Demam"
        // and "Obat : Parasetamol".
        assertEquals("Diagnosa : Demam", ((EditText) detail.findViewById(R.id.diagnosa)).getText().toString());
        assertEquals("Obat : Parasetamol", ((EditText) detail.findViewById(R.id.obat)).getText().toString());
    }

    @Test
    public void officerAddsPertumbuhanAndOpensItsDetail() throws Exception {
        login("3", "petugas");
        PetugasTambahPertumbuhanActivity form = start(PetugasTambahPertumbuhanActivity.class, "no_register", "1");
        type(form, R.id.tanggal, "07-03-2025");
        // The weight is typed as 5.1 so the detail screen can show it back as "5.1 Kg".
        type(form, R.id.berat_badan, "5.1");
        type(form, R.id.tinggi_badan, "57");
        type(form, R.id.lingkar_kepala, "38");
        form.findViewById(R.id.simpan).performClick();
        waitForToast("Input Pertumbuhan Sukses");

        PetugasLihatPertumbuhanActivity list = start(PetugasLihatPertumbuhanActivity.class, nextStarted(form));
        click(filledList(list, R.id.listview_pertumbuhan, 1), 0);
        DetailPertumbuhanUserActivity detail = start(DetailPertumbuhanUserActivity.class, nextStarted(list));
        assertEquals("Berat Badan : 5.1 Kg", ((EditText) detail.findViewById(R.id.berat_badan)).getText().toString());
    }

    @Test
    public void formRefusesMissingDateAndWeight() {
        PetugasTambahPertumbuhanActivity form = start(PetugasTambahPertumbuhanActivity.class, "no_register", "1");
        // An empty form marks both the date and the weight, and focus moves to the date field.
        form.findViewById(R.id.simpan).performClick();
        assertEquals("Harus Diisi", error(form, R.id.tanggal));
        assertEquals("Harus Diisi", error(form, R.id.berat_badan));
        assertTrue(form.findViewById(R.id.tanggal).isFocused());
    }

    @Test
    public void kmsDrawsWeightsInDateOrderOnCardOfTheChildsSex() throws Exception {
        PetugasKmsActivity empty = start(PetugasKmsActivity.class, "no_register", "1", "nama", "Budi", "jenis_kelamin", "Laki-Laki");
        // With no data the KMS screen shows "Data empty" but still titles itself "KMS-" followed
        // by the name.
        waitForToast("Data empty");
        assertEquals("KMS-Budi", empty.getTitle());

        // The two saves go out of date order: the first one carries the later date.
        save("savePertumbuhan/1", "tanggal", "10-05-2025", "berat_badan", "6.2", "tinggi_badan", "60", "lingkar_kepala", "40");
        save("savePertumbuhan/1", "tanggal", "01-03-2025", "berat_badan", "4.5", "tinggi_badan", "54", "lingkar_kepala", "37");
        PetugasKmsActivity boy = start(PetugasKmsActivity.class, "no_register", "1", "nama", "Budi", "jenis_kelamin", "Laki-Laki");
        waitFor(() -> boy.grafik.berat.size() == 2);
        // grafik.berat holds the weights sorted by date, so 4.5 comes before 6.2 even though it
        // was saved second.
        assertEquals(Arrays.asList(4.5f, 6.2f), boy.grafik.berat);
        PetugasKmsActivity girl = start(PetugasKmsActivity.class, "no_register", "1", "nama", "Ani", "jenis_kelamin", "Perempuan");
        // The card colour follows jenis_kelamin: the boy's card has more blue than red, and the
        // girl's has more red than blue.
        int blue = ((ColorDrawable) boy.findViewById(R.id.kartu).getBackground()).getColor();
        int pink = ((ColorDrawable) girl.findViewById(R.id.kartu).getBackground()).getColor();
        assertTrue(android.graphics.Color.blue(blue) > android.graphics.Color.red(blue));
        assertTrue(android.graphics.Color.red(pink) > android.graphics.Color.blue(pink));
    }

    @Test
    public void infoGiziListsEachEntry() throws Exception {
        PetugasInfoGiziActivity info = start(PetugasInfoGiziActivity.class, "no_register", "1", "nama", "Budi", "jenis_kelamin", "Laki-Laki");
        assertEquals("Info Gizi-Budi", info.getTitle());
        // Expects exactly three entries, and the first row's title, read from text1, is "ASI
        // Eksklusif".
        ListView list = filledList(info, R.id.listview_info, 3);
        TextView judul = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("ASI Eksklusif", judul.getText().toString());
    }
}
