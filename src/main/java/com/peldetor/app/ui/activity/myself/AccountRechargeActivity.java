/*
 * Runs the account top-up screen: it fetches and shows the balance, checks the amount typed in,
 * asks the server for a payment charge and hands that charge to a payment activity, then reports
 * the outcome back to the server. Data moves through a chain of Volley callbacks. onClick
 * validates the input and calls startCharge, and ChargeListener passes the reply to handleCharge,
 * which stores orderNo and starts the payment screen. onActivityResult then calls reportPayResult,
 * whose reply reaches handlePayResult. orderNo links the charge step to the result report, and the
 * two check boxes are kept exclusive by their listeners while MoneyWatcher reshapes the amount as
 * it is typed.
 */
package com.peldetor.app.ui.activity.myself;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APIGetCharge;
import com.peldetor.app.business.data.APIMineInfo;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.manage.eventmanage.GLEventFactory;
import com.peldetor.app.globe.PaywayEnum;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Pay_Choice2;
import com.peldetor.app.util.DataFormatUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class AccountRechargeActivity extends BaseActivity implements View.OnClickListener, Dialog_Pay_Choice2.IBeginPay {
    TextView mMiddleTv;
    TextView mBalanceMoney;
    EditText mInputMoney;
    LinearLayout mWeixinContainer;
    LinearLayout mZhifubaoContainer;
    CheckBox mZhifubaoCheck;
    CheckBox mWeixinCheck;
    Button mRechargeBtn;

    private String payWay;
    String orderNo;
    /**
     * The same code starts the payment activity and identifies its result in onActivityResult.
     */
    private final int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are injected before super.onCreate and initPage run, so
        // the view fields are already bound by then.
        setContentView(R.layout.activity_account_recharge);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        initPage();
    }

    @Override
    public void initViews() {
        mMiddleTv.setText("账户充值");
        loadBalance();
    }

    private void loadBalance() {
        MobclickAgent.onEvent(AccountRechargeActivity.this, "powershare_recharge_balance");
        HashMap<String, String> params = new HashMap<>();
        // The request carries no parameters; its reply reaches handleBalance through
        // BalanceListener.
        GLRequestApi.getInstance().requestMineInfo(new BalanceListener(this), new BalanceErrorListener(this), params);
    }

    void handleBalance(ResponseData responseData) {
        // Codes 20 and 21 go to SettingsActivity.showSessionExpired. Code 0 shows the balance with
        // two decimals and code -1 shows the server message. Any other code is ignored.
        if(responseData.code == 20 || responseData.code == 21) {
            SettingsActivity.showSessionExpired(this,responseData.message);
        } else if(responseData.code == 0) {
            APIMineInfo minfo = responseData.parseData(APIMineInfo.class);
            mBalanceMoney.setText(DataFormatUtil.formatDecimal(2,minfo.money) +"元");

        } else if(responseData.code == -1) {
            showToast(responseData.message);
        }
    }

    @Override
    public void initListeners() {
        // The recharge button and both payment rows share this activity's onClick, which
        // dispatches on the view id.
        mRechargeBtn.setOnClickListener(this);
        mWeixinContainer.setOnClickListener(this);
        mZhifubaoContainer.setOnClickListener(this);
        // Each check-box listener clears the other box when its own box becomes checked, so
        // checking one channel deselects the other.
        mWeixinCheck.setOnCheckedChangeListener(new WeixinCheckListener(this));
        mZhifubaoCheck.setOnCheckedChangeListener(new ZhifubaoCheckListener(this));
        mInputMoney.addTextChangedListener(new MoneyWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == AccountRechargeActivity.this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (!TextUtils.isEmpty(result)){
                    // success reports op_result "0" and fail reports "-1", and each then calls
                    // finish(); cancel and invalid keep the screen open and report nothing.
                    if (result.equals("success")) {
                        // 支付成功后
                        reportPayResult("0");
                        finish();
                    } else if (result.equals("fail")) {
                        // 支付失败
                        reportPayResult("-1");
                        finish();
                    } else if (result.equals("cancel")) {
                        // 支付操作中途取消
                    } else if (result.equals("invalid")) {
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                // Empty text is rejected first, and then the number must be above 0 and at most
                // 999999.99. For example, "0" fails the first range check, "1000000" fails the
                // second and "12.5" passes.
                String money = mInputMoney.getText().toString().trim();
                if(money.length() < 1) {
                    showToast("请输入充值金额!");
                    return;
                }
                Double r = Double.parseDouble(money);
                if(r <= 0) {
                    showToast("充值金额不能小于或等于0,请重新输入!");
                    return;
                }
                if(r > 999999.99) {
                    showToast("充值金额最高为999,999.99元,请重新输入!");
                    return;
                }
                // The code of PaywayEnum.WeiXin is used when mWeixinCheck is checked, and
                // otherwise ZhiFuBao's code when mZhifubaoCheck is checked. If neither box is
                // checked, payWay keeps the value it held before.
                if(mWeixinCheck.isChecked()) payWay = PaywayEnum.WeiXin.getCodeStr();
                else if(mZhifubaoCheck.isChecked()) payWay = PaywayEnum.ZhiFuBao.getCodeStr();
                startCharge(r,payWay);
                break;
            case R.id.ll_weixin:
                // Tapping a row checks its box, and that box's listener then unchecks the other
                // one.
                mWeixinCheck.setChecked(true);
                break;
            case R.id.ll_zhifubao:
                mZhifubaoCheck.setChecked(true);
                break;
        }
    }

    private void startCharge(double money,String payWay)  {
        MobclickAgent.onEvent(AccountRechargeActivity.this, "powershare_app_recharge_pay");
        // The loading indicator shown here is dismissed by handleCharge or by ChargeErrorListener.
        showLoading(0,"");
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", payWay);
        // The amount is sent as the double's string form, so 12.5 goes as "12.5" and 100 goes as
        // "100.0".
        params.put("amount", String.valueOf(money));
        GLRequestApi.getInstance().requestCharge(new ChargeListener(this), new ChargeErrorListener(this), params);
    }
    void handleCharge(ResponseData responseData) {
        dismissLoading();
        // Any non-zero code, including the session codes 20 and 21, records the pay_failed
        // analytics event before the code-specific branch below runs.
        if( responseData.code != 0 ) {// 获取Ping++支付流水号失败
            reportPayFailed();
        }
        if (responseData.code == 20 || responseData.code == 21) {
            SettingsActivity.showSessionExpired(this, responseData.message);
        } else if (responseData.code == 0) {
            APIGetCharge charge = responseData.parseData(APIGetCharge.class);
            // orderNo is kept so that reportPayResult can name this order once the payment screen
            // returns.
            orderNo = charge.order_no;
            Gson gson = new Gson();
            // Gson turns the charge object back into JSON so it can travel as a String extra.
            launchPaymentActivity(gson.toJson(charge.charge));
        } else if (responseData.code == -1) {
            showToast(responseData.message);
        }
    }
    final void reportPayFailed() {
        MobclickAgent.onEvent(AccountRechargeActivity.this,"pay_failed");
    }
    @Override
    public void pay(String payWay) {
        showPayTypeToast(payWay);
    }

    @Override
    public void onDialogCallback() {
    }
    private void showPayTypeToast(String payWay) {
        // "6" shows 余额支付, and any other value, including null, shows 在线支付.
        if( "6".equals(payWay) ) {
            showToast("余额支付");
        } else {
            showToast("在线支付");
        }
    }
    private void launchPaymentActivity(String charge) {
        Intent intent = new Intent();
        String packageName = getPackageName();
        // The target is resolved by class name inside this app's own package, so a
        // wxapi.WXPayEntryActivity class must exist there.
        ComponentName componentName = new ComponentName(packageName,
                packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        startActivityForResult(intent, requestCode);
    }
    public void reportPayResult(String opResult) {
        MobclickAgent.onEvent(AccountRechargeActivity.this, "powershare_app_pay_result");
        HashMap<String, String> params = new HashMap<>();
        // orderNo comes from the last successful handleCharge, and order_type is fixed at "1" on
        // this screen.
        params.put("order_no", orderNo);
        params.put("op_result", opResult);
        params.put("order_type", "1");
        GLRequestApi.getInstance().postPayResult(new PayResultListener(this), new PayResultErrorListener(this), params);
    }
    void handlePayResult(ResponseData responseData) {
        dismissLoading();
        if(responseData.code == 20 || responseData.code == 21) {
            SettingsActivity.showSessionExpired(this,responseData.message);
        } else if(responseData.code == 0) {
            // On success, an event with id 19301 and argument 0 is posted on the default EventBus
            // for any subscribers.
            EventBus.getDefault().post(GLEventFactory.createWithArgs(19301, 0));
        } else if(responseData.code == -1) {

        }
    }
    void onClickLeftBtn() {
        finish();
    }

    static class WeixinCheckListener implements CompoundButton.OnCheckedChangeListener {
        final AccountRechargeActivity activity;

        WeixinCheckListener(AccountRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a check clears the other box; unchecking does nothing, so both boxes can end up
            // unchecked.
            if(isChecked)
                this.activity.mZhifubaoCheck.setChecked(false);
        }
    }

    static class ZhifubaoCheckListener implements CompoundButton.OnCheckedChangeListener {
        final AccountRechargeActivity activity;

        ZhifubaoCheckListener(AccountRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked)
                this.activity.mWeixinCheck.setChecked(false);
        }
    }

    /**
     * MoneyWatcher rewrites the amount while it is typed so it stays a plain decimal with at most
     * two fraction digits.
     */
    static class MoneyWatcher implements TextWatcher {
        final AccountRechargeActivity activity;

        MoneyWatcher(AccountRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Cuts off digits beyond two after the point. For "12.345" the point is at index 2 and
            // 6-1-2=3 > 2, so the text becomes subSequence(0,5) = "12.34" and the cursor moves to
            // its end.
            if(charSequence.toString().contains(".") && charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                charSequence  = charSequence.toString().subSequence(0,charSequence.toString().indexOf(".") + 3);
                this.activity.mInputMoney.setText(charSequence);
                this.activity.mInputMoney.setSelection(charSequence.length());
            }
            // A lone "." becomes "0.", with the cursor placed after the point.
            if(charSequence.toString().trim().substring(0).equals(".")) {
                charSequence  = "0" + charSequence;
                this.activity.mInputMoney.setText(charSequence);
                this.activity.mInputMoney.setSelection(2);
            }
            // A leading zero may only be followed by a point. "05" is cut back to "0", while "0.5"
            // is kept.
            if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1){
                if(!charSequence.toString().substring(1, 2).equals(".")) {
                    this.activity.mInputMoney.setText(charSequence.subSequence(0, 1));
                    this.activity.mInputMoney.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Each listener below keeps only the activity and forwards the reply to the matching handle
     * method.
     */
    static class BalanceListener implements Response.Listener<ResponseData> {
        final AccountRechargeActivity activity;

        BalanceListener(AccountRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(ResponseData responseData) {
            this.activity.handleBalance(responseData);
        }
    }

    /**
     * A failed balance request is ignored, so the balance label keeps the text from the layout.
     */
    static class BalanceErrorListener implements Response.ErrorListener {
        final AccountRechargeActivity activity;

        BalanceErrorListener(AccountRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
        }
    }

    static class ChargeListener implements Response.Listener<ResponseData> {
        final AccountRechargeActivity activity;

        ChargeListener(AccountRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(ResponseData responseData) {
            this.activity.handleCharge(responseData);
        }
    }

    static class ChargeErrorListener implements Response.ErrorListener {
        final AccountRechargeActivity activity;

        ChargeErrorListener(AccountRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Dismisses the indicator shown by startCharge before passing the error on to
            // handleVolleyError.
            this.activity.dismissLoading();
            this.activity.handleVolleyError(volleyError);
        }
    }

    static class PayResultListener implements Response.Listener<ResponseData> {
        final AccountRechargeActivity activity;

        PayResultListener(AccountRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(ResponseData responseData) {
            this.activity.handlePayResult(responseData);
        }
    }

    static class PayResultErrorListener implements Response.ErrorListener {
        final AccountRechargeActivity activity;

        PayResultErrorListener(AccountRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A failed result report only clears the loading indicator; no message is shown.
            this.activity.dismissLoading();

        }
    }
}
