/*
 * Debug logging; String.valueOf turns a null text into "null".
 */
package com.peldetor.app.util;

import android.util.Log;

public class DLog {
    public static void debug(String tag, String text) {
        Log.d(tag, String.valueOf(text));
    }
}
