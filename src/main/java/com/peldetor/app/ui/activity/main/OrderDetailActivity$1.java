package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.APIShare;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

class OrderDetailActivity$1 implements Response.Listener {
	final OrderDetailActivity activity;

	OrderDetailActivity$1(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public void handleShareResponse(ResponseData resData) {
		// Codes 20 and 21 lead to the session-expired flow. Code 0 parses APIShare and opens the
		// share dialog. Code -1 shows the server message. Other codes do nothing.
		if (resData.code != 20 && resData.code != 21) {
			if (resData.code == 0) { //获取分享数据
				resData.parseData(APIShare.class);
				activity.shareInfo = (APIShare) resData.parsed;
				activity.showShareDialog();
			} else if (resData.code == -1) {
				activity.showToast(resData.message);
			}
			return;
		}
		SettingsActivity.showSessionExpired(activity, resData.message);
	}

	@Override
	public void onResponse(Object response) {
		handleShareResponse((ResponseData) response);
	}
}
