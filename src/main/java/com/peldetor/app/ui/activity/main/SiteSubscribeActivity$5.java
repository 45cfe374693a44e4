package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

/**
 * Handles the site detail response. On 0 the parsed detail is stored in the cache under the
 * requested id, then read back under activity.siteId. The activity therefore shows whatever the
 * cache returns for that id. refreshSiteView runs only on code 0.
 */
class SiteSubscribeActivity$5 implements Response.Listener<ResponseData> {
  final SiteSubscribeActivity activity;

  final String siteId;

  SiteSubscribeActivity$5(SiteSubscribeActivity activity, String siteId) {
    this.activity = activity;
    this.siteId = siteId;
  }

  public void handleResponse(ResponseData response) {
    activity.dismissLoading();
    if (response.code == 20 || response.code == 21) {
      SettingsActivity.showSessionExpired(activity, response.message);
    } else if (response.code == 0) {
      response.parseData(SiteDetail.class);
      SiteDetail siteDetail = (SiteDetail) response.parsed;
      SiteDetailCache.getInstance().putSiteDetail(siteId, siteDetail);

      activity.siteDetail = SiteDetailCache.getInstance().getSiteDetail(activity.siteId);

      activity.refreshSiteView();
    } else if (response.code == -1) {
      activity.showToast(response.message);
    }
  }

  @Override
  public void onResponse(ResponseData response) {
    handleResponse(response);
  }
}
