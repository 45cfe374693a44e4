package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure, hides the loading indicator and leaves the content invisible.
 */
class SiteDetailActivity$4
  implements Response.ErrorListener
{
  final SiteDetailActivity activity;

  SiteDetailActivity$4(SiteDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    activity.dismissLoading();
    activity.handleVolleyError(error);
  }
}
