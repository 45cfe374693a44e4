/*
 * Handles the site-detail reply for the siteId given at construction. The loading indicator is
 * hidden first; codes 20 and 21 show the session-expired prompt, and -1 shows the server message.
 * Code 0 parses SiteDetail, stores it on the screen and in SiteDetailCache under that id, and then
 * calls refreshSiteInfo.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

class ChargeBeginSiteDetailListener implements Response.Listener {
	final ChargeBeginActivity activity;
	final String siteId;

	ChargeBeginSiteDetailListener(ChargeBeginActivity activity, String s) {
		this.activity = activity;
		this.siteId = s;
	}

	public void handleSiteDetailResponse(ResponseData response) {
		this.activity.dismissLoading();
		if ((response.code == 20) || (response.code == 21))
			SettingsActivity.showSessionExpired(this.activity,
					response.message);
		else if (response.code == 0) {
			response.parseData(SiteDetail.class);
			this.activity.siteDetail = (SiteDetail) response.parsed;
			// Keyed by the id passed to the constructor, not by one read from the reply.
			SiteDetailCache.getInstance().putSiteDetail(this.siteId,
					this.activity.siteDetail);
			this.activity.refreshSiteInfo();
		} else if (response.code == -1) {
			this.activity.showToast(response.message);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleSiteDetailResponse((ResponseData)response);
	}
}
