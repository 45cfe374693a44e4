/*
 * Handles the reply to a cancel the user confirmed. The loading indicator is hidden on every
 * reply. Codes 20 and 21 go to session-expired handling and -1 shows the server message as a
 * toast. Code 0 notifies other screens through EventBus and then shows a result dialog with the
 * server message.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.manage.eventmanage.GLEventFactory;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

import de.greenrobot.event.EventBus;

/**
 * Result of the user-confirmed cancel. On code 0 it posts event 19211 before showing the closing
 * dialog.
 */
class SubscribeSuccessCancelListener implements Response.Listener {
    final SiteSubscribeSuccessActivity activity;

    SubscribeSuccessCancelListener(SiteSubscribeSuccessActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ResponseData data) {
        this.activity.dismissLoading();
        if ((data.code == 20) || (data.code == 21)) {
            SettingsActivity.showSessionExpired(this.activity, data.message);
        } else {
            if (data.code == 0) {
                // The event goes out before the dialog, so it does not depend on how the user
                // leaves that dialog.
                EventBus.getDefault().post(GLEventFactory.createWithArgs(19211, 0));
                this.activity.showPaySuccessDialog(data.message);
            } else {
                // Any other code leaves the screen open and shows nothing.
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
