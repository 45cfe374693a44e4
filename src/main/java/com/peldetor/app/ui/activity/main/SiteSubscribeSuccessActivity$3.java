package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.manage.eventmanage.GLEventFactory;

import de.greenrobot.event.EventBus;

/**
 * Expiry cancel result. The response code is never checked: the event is posted and the screen
 * closes.
 */
class SiteSubscribeSuccessActivity$3 implements Response.Listener {
    final SiteSubscribeSuccessActivity activity;

    SiteSubscribeSuccessActivity$3(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ResponseData data) {
        this.activity.dismissLoading();
        EventBus.getDefault().post(GLEventFactory.createWithArgs(19211, 0));
        this.activity.finish();
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse(((ResponseData) response));
    }
}
