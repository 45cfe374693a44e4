/*
 * Handles the reply to the cancel sent when a booking expires. The loading indicator is hidden on
 * every reply. Here codes 20 and 21 get no session-expired handling and are shown as a toast like
 * any other failure.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.manage.eventmanage.GLEventFactory;

import de.greenrobot.event.EventBus;

/**
 * Expiry cancel result. Only code 0 posts the event and closes the screen; any other code shows
 * the server's message and leaves it open.
 */
class SubscribeSuccessBookingCancelListener implements Response.Listener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessBookingCancelListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ResponseData data) {
        this.activity.dismissLoading();
        if (data.code != 0) {
            this.activity.showToast(data.message);
            return;
        }
        // The event is posted before finish and uses the same id, 19211, that
        // SubscribeSuccessCancelListener posts.
        EventBus.getDefault().post(GLEventFactory.createWithArgs(19211, 0));
        this.activity.finish();
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse(((ResponseData) response));
    }
}
