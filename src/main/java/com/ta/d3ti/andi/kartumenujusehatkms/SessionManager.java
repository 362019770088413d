package com.ta.d3ti.andi.kartumenujusehatkms;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the login (id and level) and the child last opened by token in SharedPreferences.
 */
public class SessionManager {
    private static final String PREF_NAME = "KmsSession";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_ID = "id";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_NO_REGISTER = "no_register";

    SharedPreferences pref;
    Context _context;

    public SessionManager(Context context) {
        _context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // Menyimpan id dan level setelah login berhasil
    public void createLoginSession(String id, String level) {
        pref.edit().putBoolean(IS_LOGIN, true).putString(KEY_ID, id).putString(KEY_LEVEL, level).commit();
    }

    // Menyimpan No Register balita yang dibuka lewat token
    public void createLoginToken(String no_register) {
        pref.edit().putString(KEY_NO_REGISTER, no_register).commit();
    }

    // Jika belum login maka menuju halaman login
    public void checkLogin() {
        if (!pref.getBoolean(IS_LOGIN, false)) {
            Intent i = new Intent(_context, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_LEVEL, pref.getString(KEY_LEVEL, null));
        return user;
    }
}
