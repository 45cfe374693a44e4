package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

/**
 * Handles the detail reply for siteId. On code 0 the parsed detail replaces siteDetail, becomes
 * the only cached entry and is shown.
 */
class SiteDetailActivity$3
  implements Response.Listener
{
  final SiteDetailActivity activity;
  final String siteId;

  SiteDetailActivity$3(SiteDetailActivity activity, String siteId) {
    this.activity = activity;
    this.siteId = siteId;
  }
  
  public void handleDetailResponse(ResponseData responseData)
  {
    // Dismissed for every code, pairing with showLoading in loadSiteDetail.
    activity.dismissLoading();
    if ((responseData.code == 20) || (responseData.code == 21)) {
      SettingsActivity.showSessionExpired(activity, responseData.message);
    } else if (responseData.code == 0) {
      responseData.parseData(SiteDetail.class);
      activity.siteDetail = ((SiteDetail)responseData.parsed);
      SiteDetailCache.getInstance().putSiteDetail(siteId, activity.siteDetail);
      activity.showSiteDetail();
    } else if (responseData.code == -1) {
      activity.showToast(responseData.message);
    }
  }
  
  @Override
  public void onResponse(Object response)
  {
    handleDetailResponse((ResponseData)response);
  }
}
