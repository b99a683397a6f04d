package com.telvator.hotel101.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvator.hotel101.AppMain;

/**
 * The app's key-value store of strings, kept in SharedPreferences. Objects are stored as JSON by
 * the callers. Keys of the app's own state are named "PREFERENCES_...", the search filters use
 * their own short keys.
 */
public class SharedStore {

    private static final String PREFERENCES_NAME = "hotel101_preferences";

    /**
     * What a log-in (e-mail or social) stores, and so what logout clears.
     */
    private static final String[] SESSION_KEYS = {
            "PREFERENCES_ACCOUNT_DATA",
            "PREFERENCES_AUTHORIZATION",
            "PREFERENCES_REFRESH_TOKEN",
            "PREFERENCES_FAV_HOTELS"
    };

    private static SharedStore sInstance;

    private SharedStore() {
    }

    /**
     * Usable once AppMain.onCreate has set the application context.
     */
    public static synchronized SharedStore getInstance() {
        if (sInstance == null) {
            sInstance = new SharedStore();
        }
        return sInstance;
    }

    /**
     * The preferences are looked up on every call (Android caches them), so the store always
     * belongs to the current application context.
     */
    private SharedPreferences getPreferences() {
        return AppMain.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getData(String key) {
        return getPreferences().getString(key, null);
    }

    /**
     * A null value removes the key. The new value is readable at once, from any thread; it is
     * written to disk in the background.
     */
    public void setData(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    /**
     * Forgets the signed-in account on this device: account data, both tokens and the favourite
     * ids. The server is not told.
     */
    public void logout() {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String key : SESSION_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
