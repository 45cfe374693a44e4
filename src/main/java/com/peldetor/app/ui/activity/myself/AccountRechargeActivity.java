package com.peldetor.app.ui.activity.myself;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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

/**
 * Recharge screen: it shows the balance, validates the amount, requests a charge, hands it to the
 * payment activity and reports the outcome to the server.
 */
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
     * Matched in onActivityResult to recognise the return from the activity started in
     * launchPaymentActivity.
     */
    private final int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are injected before super.onCreate, so every bound field
        // is non-null before the base class and initPage run.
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
        GLRequestApi.getInstance().requestMineInfo(new AccountRechargeActivity$4(this), new AccountRechargeActivity$5(this), params);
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
        mRechargeBtn.setOnClickListener(this);
        mWeixinContainer.setOnClickListener(this);
        mZhifubaoContainer.setOnClickListener(this);
        mWeixinCheck.setOnCheckedChangeListener(new AccountRechargeActivity$1(this));
        mZhifubaoCheck.setOnCheckedChangeListener(new AccountRechargeActivity$2(this));
        mInputMoney.addTextChangedListener(new AccountRechargeActivity$3(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == AccountRechargeActivity.this.requestCode) {
            // Only RESULT_OK is handled. "success" and "fail" are reported and close the screen.
            // "cancel" and "invalid" keep it open so the user can try again.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (!TextUtils.isEmpty(result)){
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
                String money = mInputMoney.getText().toString().trim();
                // An amount must be non-empty after trimming and lie in (0, 999999.99].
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
                // When neither box is checked, payWay keeps the value it held before.
                if(mWeixinCheck.isChecked()) payWay = PaywayEnum.WeiXin.getCodeStr();
                else if(mZhifubaoCheck.isChecked()) payWay = PaywayEnum.ZhiFuBao.getCodeStr();
                startCharge(r,payWay);
                break;
            // Tapping a container checks its box. The checked-change listeners then uncheck the
            // other box, so at most one method is selected.
            case R.id.ll_weixin:
                mWeixinCheck.setChecked(true);
                break;
            case R.id.ll_zhifubao:
                mZhifubaoCheck.setChecked(true);
                break;
        }
    }

    private void startCharge(double money,String payWay)  {
        MobclickAgent.onEvent(AccountRechargeActivity.this, "powershare_app_recharge_pay");
        showLoading(0,"");
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", payWay);
        // The amount is sent in Double's string form. For example 12.5 is sent as "12.5" and 100
        // as "100.0".
        params.put("amount", String.valueOf(money));
        GLRequestApi.getInstance().requestCharge(new AccountRechargeActivity$6(this), new AccountRechargeActivity$7(this), params);
    }
    void handleCharge(ResponseData responseData) {
        dismissLoading();
        // Any non-zero code is logged as a payment failure before the code-specific handling
        // below.
        if( responseData.code != 0 ) {// 获取Ping++支付流水号失败
            reportPayFailed();
        }
        if (responseData.code == 20 || responseData.code == 21) {
            SettingsActivity.showSessionExpired(this, responseData.message);
        } else if (responseData.code == 0) {
            APIGetCharge charge = responseData.parseData(APIGetCharge.class);
            // Kept so that reportPayResult can send the order number after the payment activity
            // returns.
            orderNo = charge.order_no;
            Gson gson = new Gson();
            // The charge object is turned back into JSON. It is passed under the CHARGE extra to
            // packageName + ".wxapi.WXPayEntryActivity".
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
        // Code "6" shows the balance-payment toast. Every other code shows online payment.
        if( "6".equals(payWay) ) {
            showToast("余额支付");
        } else {
            showToast("在线支付");
        }
    }
    private void launchPaymentActivity(String charge) {
        Intent intent = new Intent();
        String packageName = getPackageName();
        ComponentName componentName = new ComponentName(packageName,
                packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        startActivityForResult(intent, requestCode);
    }
    public void reportPayResult(String opResult) {
        MobclickAgent.onEvent(AccountRechargeActivity.this, "powershare_app_pay_result");
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        // op_result is "0" after success and "-1" after failure. order_type is always "1" from
        // this screen.
        params.put("op_result", opResult);
        params.put("order_type", "1");
        GLRequestApi.getInstance().postPayResult(new AccountRechargeActivity$8(this), new AccountRechargeActivity$9(this), params);
    }
    void handlePayResult(ResponseData responseData) {
        dismissLoading();
        if(responseData.code == 20 || responseData.code == 21) {
            SettingsActivity.showSessionExpired(this,responseData.message);
        } else if(responseData.code == 0) {
            EventBus.getDefault().post(GLEventFactory.createWithArgs(19301, 0));
        } else if(responseData.code == -1) {

        }
    }
    void onClickLeftBtn() {
        finish();
    }
}
