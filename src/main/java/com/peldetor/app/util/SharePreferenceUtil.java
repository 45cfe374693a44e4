/*
 * Reads and writes booleans and strings in one private preferences file named "peldetor". The
 * shared instance keeps no state and opens the file through the context passed to each call.
 */
package com.peldetor.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
    private static SharePreferenceUtil instance;

    public static synchronized SharePreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharePreferenceUtil();
        }
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("peldetor", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(Context context, String key) {
        // Missing keys read as false here, and as an empty string in getString.
        return preferences(context).getBoolean(key, false);
    }

    public void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
