package com.telvatro.consumerapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app (login session, cached user info, plans, catalogue, last location),
 * kept in one private SharedPreferences file. A missing key reads as null or false.
 */
public class SharedPreference {

    private static final String PREF_NAME = "ConsumerAppPreference";

    private static SharedPreference instance;

    private final Context context;
    private final SharedPreferences preferences;

    private SharedPreference(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context; a new application (a new process or test) gets a new one.
     */
    public static synchronized SharedPreference getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new SharedPreference(appContext);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * Removes every key (the logout).
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
