/*
 * Applies the reply to a store toggle on ChargeBeginActivity. keepLayout becomes clickable on
 * every reply. On code 0 the opType sent with the request decides whether the cached site detail
 * gets is_store 1 or 0, and then the activity's siteDetail and store icon are refreshed from that
 * cache.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

class ChargeBeginStoreListener implements Response.Listener {
	final ChargeBeginActivity activity;
	/**
	 * The opType of the request this listener answers, fixed at construction. "1" sets is_store to
	 * 1 and any other value sets it to 0.
	 */
	final String opType;

	ChargeBeginStoreListener(ChargeBeginActivity activity, String s) {
		this.activity = activity;
		this.opType = s;
	}

	public void handleStoreResponse(ResponseData response) {
		this.activity.keepLayout.setClickable(true);
		if ((response.code == 20) || (response.code == 21))
			SettingsActivity.showSessionExpired(this.activity,
					response.message);
		else if (response.code == 0) {
			this.activity.showToast(response.message);
			if (this.opType.equals("1"))
				SiteDetailCache.getInstance().getSiteDetail(this.activity.siteId).is_store = 1;
			else {
				SiteDetailCache.getInstance().getSiteDetail(this.activity.siteId).is_store = 0;
			}
			// The detail page may have cached a newer copy of the site, so the icon reads the cache.
			this.activity.siteDetail = SiteDetailCache.getInstance().getSiteDetail(this.activity.siteId);
			this.activity.refreshStoreIcon();
		} else {
			// A -1 reply shows its message as a toast. Any other code not handled above returns
			// silently.
			if (response.code != -1)
				return;
			this.activity.showToast(response.message);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleStoreResponse((ResponseData) response);
	}
}
