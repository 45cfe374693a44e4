/*
 * Handles the lock reply for SiteSubscribeSuccessActivity. The loading indicator is hidden and any
 * non-zero code is tracked before the reply is sent on by code. Code 0 parses an APILock and opens
 * the charge-begin screen with it, codes 20 and 21 go to session-expired handling, and -1 shows a
 * toast. Codes -11 and -12 each open a dialog built from an APIUnPaid body, and any other code
 * does nothing further.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.APILock;
import com.peldetor.app.business.data.APIUnPaid;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

/**
 * Lock result. Any non-zero code is tracked as a lock failure, including session expiry.
 */
class SubscribeSuccessLockListener implements Response.Listener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessLockListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ResponseData data) {
        this.activity.dismissLoading();
        if (data.code != 0) {
            // Tracking happens before the code is checked, so it covers codes that afterwards show
            // nothing.
            this.activity.trackLockFailed();
        }

        if ((data.code == 20) || (data.code == 21)) {
            SettingsActivity.showSessionExpired(this.activity, data.message);
        } else {
            if (data.code == 0) {
                data.parseData(APILock.class);
                // The parsed lock is handed over whole, and this listener reads none of its
                // fields.
                this.activity.openChargeBegin(((APILock) data.parsed));
            } else {
                if (data.code == -1) {
                    this.activity.showToast(data.message);
                } else {
                    // -11 returns an unpaid order number, and the user is offered a payment for
                    // it.
                    if (data.code == -11) {
                        data.parseData(APIUnPaid.class);
                        APIUnPaid unpaid = (APIUnPaid) data.parsed;
                        this.activity.showPayConfirmDialog(unpaid.order_no, data.message);
                    } else {
                        // -12 returns an unfinished order, which the user can open in the charging
                        // screen.
                        if (data.code == -12) {
                            // The -12 reply uses the same APIUnPaid shape as -11, but site_id is
                            // also read and passed with the order number.
                            data.parseData(APIUnPaid.class);
                            APIUnPaid unfinished = (APIUnPaid) data.parsed;
                            this.activity.showViewOrderDialog(unfinished.order_no, unfinished.site_id, data.message);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse(((ResponseData) response));
    }
}
