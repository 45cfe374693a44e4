/*
 * Handles the balance reply for the charge-begin screen. The loading indicator is always hidden
 * first; codes 20 and 21 show the session-expired prompt, 0 parses APIMineInfo and shows its money
 * to two decimals, and -1 shows the server message; any other code changes nothing else.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.APIMineInfo;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.activity.myself.SettingsActivity;
import com.peldetor.app.util.DataFormatUtil;

class ChargeBeginMineInfoListener implements Response.Listener {
	final ChargeBeginActivity activity;

	ChargeBeginMineInfoListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	public void handleMineInfoResponse(ResponseData response) {
		this.activity.dismissLoading();
		if ((response.code == 20) || (response.code == 21))
			SettingsActivity.showSessionExpired(this.activity, response.message);
		else if (response.code == 0) {
			// Cleared only on success, so a failed or rejected reply leaves needLoadBalance as it
			// was.
			this.activity.needLoadBalance = false;
			response.parseData(APIMineInfo.class);
			APIMineInfo data_mine = (APIMineInfo)response.parsed;
			this.activity.balanceAmount = DataFormatUtil.formatDecimal(2, data_mine.money);
			this.activity.balanceText.setText("" + this.activity.balanceAmount + "");
		} else if (response.code == -1) {
			this.activity.showToast(response.message);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleMineInfoResponse((ResponseData)response);
	}
}
