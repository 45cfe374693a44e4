package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a network failure, re-enables the keep area before the shared error handling.
 */
class SiteDetailActivity$2
  implements Response.ErrorListener
{
  final SiteDetailActivity activity;

  SiteDetailActivity$2(SiteDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    activity.keepLayout.setClickable(true);
    activity.handleVolleyError(error);
  }
}
