/*
 * Handles the booking detail reply for SiteSubscribeSuccessActivity. The loading indicator is
 * hidden on every reply. Codes 20 and 21 go to session-expired handling and -1 shows a toast. Code
 * 0 parses an APISubscribeDetail, posts two events and then binds the page.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.APISubscribeDetail;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.manage.eventmanage.GLEventFactory;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

import de.greenrobot.event.EventBus;

/**
 * Booking detail result. The detail is stored before bindDetail runs, because bindDetail reads
 * only the field.
 */
class SubscribeSuccessDetailListener implements Response.Listener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessDetailListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ResponseData data) {
        this.activity.dismissLoading();
        if ((data.code == 20) || (data.code == 21)) {
            SettingsActivity.showSessionExpired(this.activity, data.message);
        } else {
            if (data.code == 0) {
                data.parseData(APISubscribeDetail.class);
                // The cast reads data.parsed, which parseData on the line above fills.
                this.activity.subscribeDetail = ((APISubscribeDetail) data.parsed);
                // Two events are posted on every successful load, including each reload after a
                // payment.
                EventBus.getDefault().post(GLEventFactory.createWithArgs(19207, 0));
                EventBus.getDefault().post(GLEventFactory.createWithArgs(19301, 0));
                this.activity.bindDetail();
            } else {
                // Any other code keeps the previous subscribeDetail and posts no events.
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
