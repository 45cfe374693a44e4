package com.peldetor.app.ui.activity.myself;

import com.android.volley.Response;
import com.peldetor.app.business.data.APISubscribeList;
import com.peldetor.app.business.data.ResponseData;

class SubscribeListActivity$3 implements Response.Listener {
    final SubscribeListActivity activity;
    final boolean refresh;

    SubscribeListActivity$3(SubscribeListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    public void processedResponse(ResponseData response) {
        // Codes 20 and 21 go to session-expired handling. Loading is ended as a refresh, which
        // also resets has-more.
        if ((response.code == 20) || (response.code == 21)) {
            SettingsActivity.showSessionExpired(activity, response.message);
            SubscribeListActivity.callFinishLoad(activity, true);
            return;
        }
        if (response.code == 0) {
            activity.updateRefreshTime();
            response.parseData(APISubscribeList.class);
            APISubscribeList apiSubscribeList = (APISubscribeList) response.parsed;
            SubscribeListActivity.callFillList(activity, apiSubscribeList, refresh);
            // An empty load-more page means the requested page does not exist. The page steps
            // back, for example from 3 to 2, so the next pull-up asks for 3 again.
            if ((!refresh) && (apiSubscribeList != null) && (apiSubscribeList.orders != null) && (0 == apiSubscribeList.orders.size())) {
                activity.decrementPage();
            }
            SubscribeListActivity.callFinishLoad(activity, refresh);
            return;
        }
        // On -1 the server message is shown, and a failed load-more steps the page back so that
        // page is retried.
        if (response.code == -1) {
            activity.showToast(response.message);
            if (!refresh) {
                activity.decrementPage();
            }
            SubscribeListActivity.callFinishLoad(activity, refresh);
        }
    }

    @Override
    public void onResponse(Object response) {
        processedResponse((ResponseData) response);
    }
}
