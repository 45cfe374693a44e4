package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.activity.myKeep.Help2Util;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

/**
 * Handles the keep reply. is_store is set from the opType that was sent, not from the reply body.
 */
class SiteDetailActivity$1
  implements Response.Listener
{
  final SiteDetailActivity activity;
  final String opType;

  SiteDetailActivity$1(SiteDetailActivity activity, String opType) {
    this.activity = activity;
    this.opType = opType;
  }
  
  public void handleStoreResponse(ResponseData responseData)
  {
    // Re-enabled first, so a reply with any code unlocks the keep area.
    activity.keepLayout.setClickable(true);
    // Codes other than 0, -1, 20 and 21 change nothing except re-enabling the keep area.
    if ((responseData.code == 20) || (responseData.code == 21)) {
      SettingsActivity.showSessionExpired(activity, responseData.message);
    } else if (responseData.code == 0) {
      activity.showToast(responseData.message);
      if (opType.equals("1")) {
        activity.siteDetail.is_store = 1;
      } else {
        activity.siteDetail.is_store = 0;
      }
      Help2Util.getInstance().setHasMore(false);
      Help2Util.getInstance().refreshLater();
      activity.updateKeepIcon();
    } else if (responseData.code == -1) {
      activity.showToast(responseData.message);
    }
  }
  
  @Override
  public void onResponse(Object response)
  {
    handleStoreResponse((ResponseData)response);
  }
}
