/*
 * Two conversions: a double to text with a fixed number of decimals, and text to an int wrapped in
 * AppStr2Int with a flag saying whether parsing worked.
 */
package com.peldetor.app.util;

import com.peldetor.app.business.dataslave.AppStr2Int;

import java.math.BigDecimal;

public class DataFormatUtil {
    /**
     * The number rounded half up to the given decimals, always with that many decimals.
     */
    public static String formatDecimal(int decimals, double value) {
        // Rounding starts from the double's decimal string, so 1.005 becomes "1.01", and 2 with
        // two decimals becomes "2.00".
        return new BigDecimal(String.valueOf(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * An int read from text; it is enabled only when the text is a whole number.
     */
    public static AppStr2Int strToInt(String text) {
        AppStr2Int result = new AppStr2Int(text);
        try {
            result.setCode(Integer.parseInt(text.trim()));
            result.setEnabled(true);
        } catch (RuntimeException e) {
            result.setEnabled(false);
        }
        return result;
    }
}
