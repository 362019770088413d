package com.ta.d3ti.andi.kartumenujusehatkms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.ta.d3ti.andi.kartumenujusehatkms.user.Main2Activity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends BackendTestBase {

    private LoginActivity loginWith(String username, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void parentLandsOnChildrenList() throws Exception {
        LoginActivity login = loginWith("ortu", "ortu123");
        Main2Activity main = start(Main2Activity.class, nextStarted(login));
        assertTrue(login.isFinishing());
        assertEquals(PARENT, new SessionManager(main).getUserDetails().get("id"));
        filledList(main, R.id.listview_anak, 1);
    }

    @Test
    public void officerLandsOnTokenScreen() throws Exception {
        LoginActivity login = loginWith("petugas3", "petugas123");
        MainActivity main = start(MainActivity.class, nextStarted(login));
        assertEquals("petugas", new SessionManager(main).getUserDetails().get("level"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.token).isShown());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        LoginActivity login = loginWith("", "");
        assertEquals("Harus Diisi", ((EditText) login.findViewById(R.id.username)).getError().toString());
        assertEquals("Harus Diisi", ((EditText) login.findViewById(R.id.password)).getError().toString());

        login = loginWith("ortu", "salah");
        waitForToast("Username atau Password Salah");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(new SessionManager(login).getUserDetails().get("id"));
    }

    @Test
    public void userNotLoggedInIsSentToLogin() throws Exception {
        Main2Activity main = start(Main2Activity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsKoneksiError() throws Exception {
        backend.stop();
        loginWith("ortu", "ortu123");
        // the ProgressDialog is an AlertDialog too: wait for the one with the title
        waitFor(() -> "Koneksi Error".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    @Test
    public void officerHomeWithoutNetworkShowsKoneksiError() {
        login("3", "petugas");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Koneksi Error", shadowOf(dialog).getTitle());
    }
}
