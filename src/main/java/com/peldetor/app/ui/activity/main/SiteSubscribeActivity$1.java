package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

/**
 * Handles the remind response. The progress indicator is hidden for every code. 20 or 21 go to
 * showSessionExpired, 0 shows a toast and closes the page, and -1 shows a toast. Any other code
 * does nothing more.
 */
class SiteSubscribeActivity$1 implements Response.Listener<ResponseData> {
  final SiteSubscribeActivity activity;

  SiteSubscribeActivity$1(SiteSubscribeActivity activity) {
    this.activity = activity;
  }

  public void handleResponse(ResponseData response) {
    activity.dismissLoading();
    if (response.code == 20 || response.code == 21) {
      SettingsActivity.showSessionExpired(activity, response.message);
    } else if (response.code == 0) {
      activity.showToast(response.message);
      activity.finish();
    } else if (response.code == -1) {
      activity.showToast(response.message);
    }
  }

  @Override
  public void onResponse(ResponseData response) {
    handleResponse(response);
  }
}
