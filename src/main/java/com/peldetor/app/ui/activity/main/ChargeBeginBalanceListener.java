/*
 * Toggles the money field between the loaded balance and manual entry, with moneyAutoFill as the
 * switch. When it is true, both presets are cleared, the balance is filled in and the icon is
 * checked; when it is false, the hint is cleared and the icon unchecked, and the typed amount is
 * kept.
 */
package com.peldetor.app.ui.activity.main;

import android.view.View;

import com.peldetor.app.R;

class ChargeBeginBalanceListener implements View.OnClickListener {
	final ChargeBeginActivity activity;

	ChargeBeginBalanceListener(ChargeBeginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.moneyAutoFill) {
			this.activity.moneyPresetGroup1.clearCheck();
			this.activity.moneyPresetGroup2.clearCheck();
            this.activity.moneyEditText.setText(this.activity.balanceAmount);
            this.activity.balanceIcon.setBackground(this.activity.getResources().getDrawable(R.drawable.balance_icon_checked));
		} else {
			this.activity.moneyEditText.setHint("");
            this.activity.balanceIcon.setBackground(this.activity.getResources().getDrawable(R.drawable.balance_icon));
		}
		// Flipped last, after setText, so a text watcher that resets the flag during the text
		// change does not decide the new state.
		this.activity.moneyAutoFill = !this.activity.moneyAutoFill;
	}
}
