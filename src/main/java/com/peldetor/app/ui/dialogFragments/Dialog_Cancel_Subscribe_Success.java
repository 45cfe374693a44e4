/*
 * Fills a Dialog_Yes_No from a booking-cancel result. newInstance copies "result" into
 * "titleText", joins "name", "time" and "way" into "content" one per line, sets "leftVisible"
 * false, and stores that same Bundle as the arguments. Because it writes into the caller's Bundle,
 * data must not be null and the caller's Bundle gains these keys.
 */
package com.peldetor.app.ui.dialogFragments;

import android.os.Bundle;
import android.view.View;

/**
 * The result of cancelling a booking: the result as title, then the site, hours and pile kind
 * ("result", "name", "time", "way"), with one confirm button.
 */
public class Dialog_Cancel_Subscribe_Success extends Dialog_Yes_No {

    public static final String TAG = Dialog_Cancel_Subscribe_Success.class.getSimpleName();

    public static Dialog_Cancel_Subscribe_Success newInstance(Bundle data) {
        data.putString("titleText", data.getString("result"));
        data.putString("content", data.getString("name") + "\n" + data.getString("time") + "\n" + data.getString("way"));
        data.putBoolean("leftVisible", false);
        Dialog_Cancel_Subscribe_Success dialog = new Dialog_Cancel_Subscribe_Success();
        dialog.setArguments(data);
        return dialog;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        setRightClickListener(confirmListener);
    }
}
