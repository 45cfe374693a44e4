/*
 * Sends the start-charge reply for ChargeBeginActivity to a different path by response code,
 * always hiding the loading indicator first. Code 0 shows a toast and opens the charging page for
 * the activity's orderNo. Codes 20 and 21 go to session-expired handling, and -21, -1 and -32 each
 * open their own dialog with the server message.
 */
package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.APIChargeDetail;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

class ChargeBeginStartChargeListener implements Response.Listener {
	final ChargeBeginActivity activity;

	ChargeBeginStartChargeListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	public void handleChargeResponse(ResponseData response) {
		this.activity.dismissLoading();
		// Any code not tested below does nothing more than hide the loading indicator.
		if ((response.code == 20) || (response.code == 21))
			SettingsActivity.showSessionExpired(this.activity, response.message);
		else if (response.code == 0) {
			this.activity.showToast(response.message);
			this.activity.openChargingPage(this.activity.orderNo);
		} else if (response.code == -21) {
			this.activity.showRetryConfirmDialog(response.message);
		} else if (response.code == -1) {
			this.activity.showChargeStartFailedDialog(response.message);
		} else if (response.code == -32) {
			this.activity.showExitConfirmDialog(response.message);
		} else if (response.code == -33) {
			// For -33 the parsed detail is stored on the activity before the dialog opens, and its
			// can_start value is passed to the dialog as given.
			response.parseData(APIChargeDetail.class);
			this.activity.chargeDetail = ((APIChargeDetail) response.parsed);
			this.activity.showBalanceNotEnoughDialog(response.message,
					this.activity.chargeDetail.can_start);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleChargeResponse((ResponseData) response);
	}
}
