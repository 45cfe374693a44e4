/*
 * Attaches a click listener that strips the TextView's current text down to digits and '+' and
 * opens the dialer with it. When no dialer is installed, the failure is only logged.
 */
package com.peldetor.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Makes a phone number shown in a TextView dial on tap.
 */
public class CallPhoneUtil {

    /**
     * A tap on the view opens the dialer with the number it shows at that moment (digits and
     * "+" only, so "021-1234 5678" dials 02112345678). Text without digits does nothing.
     */
    public static void bindCall(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so text set after binding is what gets dialed.
                String number = String.valueOf(textView.getText()).replaceAll("[^0-9+]", "");
                if (number.length() == 0) {
                    return;
                }
                Context context = v.getContext();
                // ACTION_DIAL only fills in the dialer; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or Android throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DLog.debug("CallPhoneUtil", "no dialer for " + number);
                }
            }
        });
    }
}
