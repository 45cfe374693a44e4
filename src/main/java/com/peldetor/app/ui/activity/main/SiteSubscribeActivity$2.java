package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Remind request failure: the progress indicator is hidden, then the shared error handling runs.
 */
class SiteSubscribeActivity$2 implements Response.ErrorListener {
  final SiteSubscribeActivity activity;

  SiteSubscribeActivity$2(SiteSubscribeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    activity.dismissLoading();
    activity.handleVolleyError(error);
  }
}
