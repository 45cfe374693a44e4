package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.APIOrderDetail;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

class OrderDetailActivity$3 implements Response.Listener {
	final OrderDetailActivity activity;

	OrderDetailActivity$3(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public void handleOrderDetailResponse(ResponseData resData) {
		// Dismissed first, so the spinner goes away whatever the code. Codes 20 and 21 end the
		// session, 0 fills the page and -1 shows the message. Other codes leave the shadow up.
		activity.dismissLoading();
		if (resData.code != 20 && resData.code != 21) {
			if (resData.code == 0) { //获取订单详情
				resData.parseData(APIOrderDetail.class);
				activity.orderDetail = (APIOrderDetail) resData.parsed;
				activity.showOrderDetail();
			} else if (resData.code == -1) {
				activity.showToast(resData.message);
			}
			return;
		}
		SettingsActivity.showSessionExpired(activity, resData.message);
	}

	@Override
	public void onResponse(Object response) {
		handleOrderDetailResponse((ResponseData) response);
	}
}
