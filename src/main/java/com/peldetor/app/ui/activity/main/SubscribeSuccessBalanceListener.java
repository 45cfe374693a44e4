/*
 * Handles the balance lookup for SiteSubscribeSuccessActivity. The loading indicator is hidden on
 * every reply before the code is checked. On success the APIMineInfo money value goes to
 * showBalanceDialog, and a -1 reply shows the server message as a toast.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.APIMineInfo;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

/**
 * Balance lookup result. Codes 20 and 21 mean the session has expired, and 0 carries the account
 * info.
 */
class SubscribeSuccessBalanceListener implements Response.Listener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessBalanceListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ResponseData data) {
        this.activity.dismissLoading();
        if ((data.code == 20) || (data.code == 21)) {
            SettingsActivity.showSessionExpired(this.activity, data.message);
        } else {
            if (data.code == 0) {
                // data.parsed is read right after parseData, so these two steps must stay in this
                // order.
                data.parseData(APIMineInfo.class);
                // money is read straight from the parsed result into the pay-choice dialog.
                this.activity.showBalanceDialog(((APIMineInfo) data.parsed).money);
            } else {
                // Codes other than 20, 21, 0 and -1 are ignored silently.
                if (data.code == -1) {
                    this.activity.showToast(data.message);
                }
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse(((ResponseData) response));
    }
}
