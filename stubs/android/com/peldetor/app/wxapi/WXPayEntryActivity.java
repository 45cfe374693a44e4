// Stand-in for the WeChat/Alipay payment screen reached through Ping++, which is not served here:
// it answers at once and closes. No money moves, so the answer is "fail" (unpaid), or "invalid"
// when no charge was given. Only a test's own call to answerPaidForTest(true) makes it "success".
package com.peldetor.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class WXPayEntryActivity extends Activity {

    private static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    private static final String EXTRA_PAY_RESULT = "pay_result";

    private static volatile boolean answerPaid = false;

    /** Test hook: makes later payments answer "success" (true) or "fail" (false). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        String answer;
        if (TextUtils.isEmpty(charge)) {
            answer = "invalid";
        } else if (answerPaid) {
            answer = "success";
        } else {
            answer = "fail";
        }
        // Only success, fail or invalid come back from this stub; Ping++ can also answer cancel
        // when the user backs out.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PAY_RESULT, answer));
        finish();
    }
}
