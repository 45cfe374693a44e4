package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Site detail failure: the progress indicator is hidden and the shared error handling runs. The
 * view is left unrefreshed.
 */
class SiteSubscribeActivity$6 implements Response.ErrorListener {
  final SiteSubscribeActivity activity;

  SiteSubscribeActivity$6(SiteSubscribeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    activity.dismissLoading();
    activity.handleVolleyError(error);
  }
}
