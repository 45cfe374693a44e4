/*
 * Handles the pay request reply for SiteSubscribeSuccessActivity. The loading indicator is hidden
 * and non-zero codes are tracked first. Codes 20 and 21 go to session-expired handling and -1
 * shows a toast. Code 0 splits by paySource: a balance payment reloads the booking detail, and any
 * other source starts the payment with the charge from the reply.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.peldetor.app.business.data.APIGetCharge;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.globe.PaywayEnum;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

/**
 * Pay request result. Any non-zero code is tracked as a pay failure.
 */
class SubscribeSuccessPayListener implements Response.Listener {
    final SiteSubscribeSuccessActivity activity;
    /**
     * Pay source code string for this request, fixed at construction. It is compared with
     * PaywayEnum.Balance's code string to choose the success path.
     */
    final String paySource;

    SubscribeSuccessPayListener(SiteSubscribeSuccessActivity activity, String paySource) {
        this.activity = activity;
        this.paySource = paySource;
    }

    public void handleResponse(ResponseData data) {
        this.activity.dismissLoading();
        if (data.code != 0) {
            this.activity.trackPayFailed();
        }
        if ((data.code == 20) || (data.code == 21)) {
            SettingsActivity.showSessionExpired(this.activity, data.message);
        } else {
            if (data.code == 0) {
                // A balance payment completes on the server. paidFlag plus a reload then shows the
                // paid banner.
                if (PaywayEnum.Balance.getCodeStr().equals(this.paySource)) {
                    // paidFlag is set before the reload starts, so it is already true when the new
                    // detail arrives.
                    this.activity.paidFlag = true;
                    this.activity.loadBookingDetail(this.activity.orderId);
                } else {
                    // Here parseData's return value is used directly, and its charge field is read
                    // without going through data.parsed.
                    Gson gson = new Gson();
                    // Other channels get a charge object back. It is serialized to JSON for the
                    // payment screen.
                    this.activity.startPayment(gson.toJson((data.parseData(APIGetCharge.class)).charge));
                }
            } else {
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
