// Stand-in for the Getui push SDK's PushManager: hands out a client id per install, made once
// from a random UUID and kept in the app's SharedPreferences. No push service is contacted.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS_NAME = "push_stub";
    private static final String KEY_CLIENT_ID = "client_id";

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Returns this install's client id, creating and saving it on the first call. */
    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The id is made here on the first call, unlike Getui's SDK, which gives null until it has
        // registered with its push service.
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null || clientId.length() == 0) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }
}
