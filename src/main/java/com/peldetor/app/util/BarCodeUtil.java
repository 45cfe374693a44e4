/*
 * Reduces scanned QR text to a pile barcode. Plain text passes through trimmed. For a URL, the
 * query is searched for the first parameter named in CODE_KEYS, and its URL-decoded value is
 * returned.
 */
package com.peldetor.app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Turns the text read from a pile's QR code into the pile's barcode.
 */
public class BarCodeUtil {

    /**
     * Query parameters that carry the barcode when the QR code holds a URL.
     */
    private static final String[] CODE_KEYS = {"code", "barcode", "pile", "pile_code", "pile_no"};

    /**
     * A URL such as "http://host/scan?barcode=0012345" gives the value of its first code
     * parameter ("0012345"); any other text (or a URL without such a parameter) is returned
     * trimmed. Null gives "".
     */
    public static String parse(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.trim();
        int queryStart = trimmed.indexOf('?');
        // Both a '?' and "://" are needed, so "A12?x=1", which has no scheme, is returned whole.
        if (queryStart < 0 || !trimmed.contains("://")) {
            return trimmed;
        }
        String query = trimmed.substring(queryStart + 1);
        int fragmentStart = query.indexOf('#');
        // Cuts off a "#..." fragment so it can't stick to the last value.
        if (fragmentStart >= 0) {
            query = query.substring(0, fragmentStart);
        }
        // Pairs are tried in the query's order, not in CODE_KEYS order: in "?pile=7&code=9" the
        // pile pair comes first, so "7" is returned.
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Skips pairs with no '=' and pairs with an empty name, such as "=5".
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            for (String codeKey : CODE_KEYS) {
                if (codeKey.equalsIgnoreCase(key)) {
                    String value = decode(pair.substring(eq + 1)).trim();
                    // An empty value such as "code=" does not end the search, so a later key may
                    // still match.
                    if (value.length() > 0) {
                        return value;
                    }
                }
            }
        }
        return trimmed;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
