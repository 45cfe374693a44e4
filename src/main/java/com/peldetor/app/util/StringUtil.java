/*
 * Small string checks. isBlank differs from isEmpty in also accepting text that is only white
 * space, so " " is blank but not empty.
 */
package com.peldetor.app.util;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * True for null, empty or white space only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String text) {
        // matches needs the whole text to fit the pattern, so "+8613700000009" fails.
        return text != null && text.matches("1\\d{10}");
    }
}
