/*
 * Shows the bill for one charging order, lets the user apply a coupon, and pays it either from the
 * account balance or through a separate payment screen. initData reads the order number and calls
 * loadPayInfo. Its response stores payInfo, and fillOrderInfo then renders the bill, computes the
 * total and preselects the first coupon. Begin-charge calls loadBalance, which opens the pay
 * choice dialog; the dialog calls pay, and requestPay sends the order, channel, payMoney and any
 * coupon. For a channel other than balance, the payment screen's result returns through
 * onActivityResult, which reports it to the server and opens the order detail.
 */
package com.peldetor.app.ui.activity.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.peldetor.app.R;
import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APIGetCharge;
import com.peldetor.app.business.data.APIMineInfo;
import com.peldetor.app.business.data.APIPayInfo;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.Coupon;
import com.peldetor.app.business.manage.eventmanage.GLEventFactory;
import com.peldetor.app.globe.PaywayEnum;
import com.peldetor.app.ui.activity.myself.SettingsActivity;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Pay_Choice;
import com.peldetor.app.util.DialogFactory;
import com.peldetor.app.util.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayActivity extends BaseActivity implements Dialog_Pay_Choice.IBeginPay {

    /**
     * These view fields are package-private so the injector in the same package can assign them.
     * They are null before inject runs and after reset.
     */
    LinearLayout payContainer;

    TextView titleText;

    TextView phoneText;

    TextView totalElecText;

    TextView orderIdText;

    TextView siteNameText;

    TextView chargeTimeText;

    TextView calText;

    TextView powerFeeText;

    RelativeLayout bookingFeeContainer;

    TextView bookingFeeText;

    TextView serviceFeeText;

    TextView unit3Text;

    TextView totalFeeText;

    RelativeLayout spinnerContainer;

    TextView selectCouponText;

    RelativeLayout selectCouponContainer;

    Spinner spinnerView;

    /**
     * Comes from the launching intent under order_id_key and identifies the order in every
     * pay-related request.
     */
    String orderNo;
    /**
     * Null until the pay-info request succeeds. fillOrderInfo, selectCoupon, refreshTotal and
     * chooseCoupon all read it.
     */
    APIPayInfo payInfo;
    /**
     * Amount due after the coupon. Only refreshTotal writes it; requestPay sends it and
     * showPayChoiceDialog passes it to the dialog.
     */
    private float payMoney;
    /**
     * Null means no coupon is applied; requestPay then omits coupon_id.
     */
    private Coupon selectedCoupon;
    /**
     * The two request codes tell onActivityResult whether the payment screen or the coupon list
     * has returned.
     */
    private final int REQUEST_PAY = 1;
    private final int REQUEST_COUPON = 2;

    private void showPayChoiceDialog(double balance) {
        Bundle bundle = new Bundle();
        bundle.putDouble("balance", balance);
        bundle.putDouble("payMoney", payMoney);
        Dialog_Pay_Choice dialog_pay_choice = Dialog_Pay_Choice.newInstance(bundle);
        dialog_pay_choice.setBeginPayListener(this);
        // The balance response can arrive after the user has left, so the dialog is not shown on a
        // screen that is finishing.
        if (!isFinishing())
            DialogFactory.showDialog(getSupportFragmentManager(), dialog_pay_choice, Dialog_Pay_Choice.TAG);
    }

    /**
     * position indexes payInfo.coupons. fillOrderInfo passes 0 and the coupon list passes back the
     * chosen index. With no coupons the row is hidden and selectedCoupon keeps its old value. For
     * a coupon named A worth 5 the label reads "A - 5 元", with the amount in red.
     */
    private void selectCoupon(int position) {
        List<String> couponList = new ArrayList<String>();
        if (payInfo != null && payInfo.coupons != null && payInfo.coupons.size() != 0) {
            selectCouponContainer.setVisibility(View.VISIBLE);
            for (Coupon coupon : payInfo.coupons) {
                couponList.add(coupon.coupon_name + "-" + coupon.money + "元");
            }
            if (couponList.size() > 0) {
                selectedCoupon = payInfo.coupons.get(position);
            }

            selectCouponText.setText(Html.fromHtml(payInfo.coupons.get(position).coupon_name +
                    "<font color='#FF0000'> - " + payInfo.coupons.get(position).money + "</font> 元"));
            refreshTotal();
        } else {
            selectCouponContainer.setVisibility(View.GONE);
        }
    }

    final void openOrderDetail(final String orderId) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_id_key", orderId);
        startActivity(intent);
        finish();
    }

    /**
     * 调用微信支付
     */
    final void launchWxPay(final String json_charge) {
        Intent intent = new Intent();
        String packageName = getPackageName();
        intent.setComponent(new ComponentName(packageName, packageName
                + ".wxapi.WXPayEntryActivity"));
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", json_charge);
        startActivityForResult(intent, REQUEST_PAY);
    }

    /**
     * Does nothing while payInfo is null. Otherwise it reveals the container that initData hid and
     * fills every bill row from payInfo.
     */
    final void fillOrderInfo() {
        if (payInfo != null) {
            payContainer.setVisibility(View.VISIBLE);
            phoneText.setText(BuProcessor.getInstance().getUserInfo().phone);
            totalElecText.setText(String.valueOf(payInfo.qty));
            orderIdText.setText(payInfo.order_no);
            siteNameText.setText(payInfo.site_name);
            StringBuilder chargeTimeContent = new StringBuilder();
            chargeTimeContent.append(TimeUtil.formatTime(payInfo.start_time, "HH:mm"))
                    .append("-").append(TimeUtil.formatTime(payInfo.end_time, "HH:mm"));
            chargeTimeText.setText(chargeTimeContent.toString());
            StringBuilder calstr = new StringBuilder();
            calstr.append(payInfo.qty).append("度")
                    .append("X").append(payInfo.price)
                    .append("元/度")
                    .append(" = ");
            calText.setText(calstr.toString());
            // The power fee is quantity times unit price, rounded half-up to two decimals. For
            // example, quantity 2 at price 1.2345 gives about 2.469, which is shown as 2.47.
            float streamPrice = payInfo.qty * payInfo.price;
            streamPrice = new BigDecimal(streamPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            powerFeeText.setText(String.valueOf(streamPrice));
            serviceFeeText.setText(String.valueOf(payInfo.service_price));

            // The booking row appears only for a positive fee. A paid status of 0 is labelled
            // unpaid, and any other value is labelled paid.
            if (payInfo.booking_price > 0.00f) {
                bookingFeeContainer.setVisibility(View.VISIBLE);
                bookingFeeText.setText(String.valueOf(payInfo.booking_price));

                if (payInfo.booking_price_paid_status == 0) {
                    unit3Text.setText("元(未支付)");
                } else {
                    unit3Text.setText("元(已支付)");
                }
            } else {
                bookingFeeContainer.setVisibility(View.GONE);
            }

            // The total is computed before the coupon is chosen, so it is still shown when there
            // are no coupons. selectCoupon(0) then preselects the first coupon and recomputes the
            // total.
            refreshTotal();

            selectCoupon(0);
        }
    }

    /**
     * Subtracts the coupon from payInfo.money and floors the result at zero. For example, a total
     * of 30 with a coupon of 5 gives 25, and with a coupon of 50 gives 0. payInfo must already be
     * set.
     */
    private void refreshTotal() {
        float money = payInfo.money;
        if (selectedCoupon != null) {
            money = money - selectedCoupon.money > 0
                    ? money - selectedCoupon.money
                    : 0.0f;
        }

        float tmpMoney = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        // the amount sent to the server is the unrounded one; only the label is rounded
        payMoney = money;
        totalFeeText.setText(String.valueOf(tmpMoney));
    }

    final void reportPayFailed() {
        MobclickAgent.onEvent(this, "pay_failed");
    }

    @Override
    public void initData() {
        orderNo = getIntent().getStringExtra("order_id_key");
        if (TextUtils.isEmpty(orderNo)) {
            showToast("id 不能为空");
            finish();
        } else {
            titleText.setText("支付");
            // INVISIBLE keeps the layout's space while the bill is loading; fillOrderInfo makes it
            // visible.
            payContainer.setVisibility(View.INVISIBLE);
            loadPayInfo();
        }
    }

    /**
     * Called from the dialog's pay callback. Any nonzero code is recorded as a failed payment.
     * Codes 20 and 21 show the session-expired prompt, and -1 shows the server message. Code 0
     * either completes a balance payment at once or opens the payment screen with the returned
     * charge.
     */
    public void requestPay(final String channel) {
        MobclickAgent.onEvent(this, "powershare_app_pay");

        showLoading(0, "");
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("order_no", orderNo);
        data.put("channel", channel);
        // The amount is the float's string form, so a total of 25 is sent as "25.0".
        data.put("amount", String.valueOf(payMoney));
        if (selectedCoupon != null) {
            data.put("coupon_id", String.valueOf(selectedCoupon.coupon_id));
        }

        GLRequestApi.getInstance().requestCharge(
                new Response.Listener() {
                    // The anonymous Listener is raw, so onResponse casts to ResponseData and hands
                    // off to this method.
                    public void handlePayResponse(ResponseData data) {
                        dismissLoading();
                        if (data.code != 0) {
                            reportPayFailed();
                        }
                        if (data.code == 20 || data.code == 21) {
                            SettingsActivity.showSessionExpired(
                                    PayActivity.this, data.message);
                        } else if (data.code == 0) {
                            // A balance payment needs no external screen. The order detail opens
                            // right away and two events are posted so other screens can refresh.
                            if (PaywayEnum.Balance.getCodeStr().equals(channel)) {
                                openOrderDetail(orderNo);
                                EventBus.getDefault().post(GLEventFactory.createWithArgs(19204, 0));
                                EventBus.getDefault().post(GLEventFactory.createWithArgs(19301, 0));
                            } else {
                                APIGetCharge gotCharge = data.parseData(APIGetCharge.class);
                                Gson gson = new Gson();
                                // The charge object is serialized back to JSON with Gson because
                                // the payment screen takes it as a string extra.
                                launchWxPay(gson.toJson(gotCharge.charge));
                            }
                        } else if (data.code == -1) {
                            showToast(data.message);
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handlePayResponse((ResponseData) response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        handleVolleyError(error);
                    }
                }, data);
    }

    /**
     * The result arrives as "0" for success or "-1" for failure from onActivityResult. Only code 0
     * posts a follow-up event; errors just dismiss the loading indicator.
     */
    public void reportPayResult(String result) {
        MobclickAgent.onEvent(this, "powershare_app_pay_result");
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("order_no", orderNo);
        data.put("op_result", result);
        GLRequestApi.getInstance().postPayResult(
                new Response.Listener() {
                    public void handlePayResultResponse(ResponseData data) {
                        dismissLoading();
                        if (data.code == 20 || data.code == 21) {
                            SettingsActivity.showSessionExpired(
                                    PayActivity.this, data.message);
                        } else if (data.code == 0) {
                            EventBus.getDefault().post(GLEventFactory.createWithArgs(19204, 0));

                        } else if (data.code == -1) {

                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handlePayResultResponse((ResponseData) response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                    }
                }, data);
    }


    /**
     * Both the on-screen back button and the hardware back key end here, so an event is always
     * posted before the screen closes.
     */
    void finishWithResult() {
        EventBus.getDefault().post(GLEventFactory.createWithArgs(19205, 0));
        finish();
    }

    public void loadPayInfo() {
        MobclickAgent.onEvent(this, "powershare_app_pay_info");

        showLoading(0, "");
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("order_no", orderNo);
        GLRequestApi.getInstance().requestPayInfo(
                new Response.Listener() {
                    public void handlePayInfoResponse(ResponseData data) {
                        dismissLoading();
                        if (data.code == 20 || data.code == 21) {
                            SettingsActivity.showSessionExpired(
                                    PayActivity.this, data.message);
                        } else if (data.code == 0) {
                            // The parsed object is read from data.parsed after parseData has run,
                            // and then it drives fillOrderInfo.
                            data.parseData(APIPayInfo.class);
                            payInfo = (APIPayInfo) data.parsed;
                            fillOrderInfo();
                        } else if (data.code == -1) {
                            showToast(data.message);
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handlePayInfoResponse((ResponseData) response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        handleVolleyError(error);
                    }
                }, data);
    }

    /**
     * Sends no parameters. The money field of the user info is the balance handed to the pay
     * choice dialog.
     */
    void loadBalance() {
        showLoading(0, "");
        HashMap<String, String> data = new HashMap<String, String>();
        GLRequestApi.getInstance().requestMineInfo(
                new Response.Listener() {
                    public void handleBalanceResponse(ResponseData data) {
                        dismissLoading();
                        if (data.code == 20 || data.code == 21) {
                            SettingsActivity.showSessionExpired(
                                    PayActivity.this, data.message);
                        } else if (data.code == 0) {
                            data.parseData(APIMineInfo.class);
                            APIMineInfo apiMineInfo = (APIMineInfo) data.parsed;
                            showPayChoiceDialog(apiMineInfo.money);
                        } else if (data.code == -1) {
                            showToast(data.message);
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleBalanceResponse((ResponseData) response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                    }
                }, data);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the payment screen only RESULT_OK is handled. Success and failure are both reported
        // and open the order detail. Cancel, invalid and unknown results leave the user on this
        // screen to try again.
        if (requestCode == REQUEST_PAY) {
            if (resultCode == Activity.RESULT_OK) {
                /**
                 * result: success, fail, cancel, invalid
                 */
                String result = data.getExtras().getString("pay_result");
                if (!TextUtils.isEmpty(result)) {
                    if (result.equals("success")) {
                        reportPayResult("0");
                        openOrderDetail(orderNo);
                    } else if (result.equals("fail")) {
                        reportPayResult("-1");
                        openOrderDetail(orderNo);
                    } else if (result.equals("cancel")) {

                    } else if (result.equals("invalid")) {

                    } else {

                    }
                }
            }
        } else if (requestCode == REQUEST_COUPON) {
            // The coupon list can return without an intent, for example when the user backs out.
            // The current selection then stays as it is.
            if (data == null) {
                return;
            }
            selectCoupon(data.getIntExtra("position", 0));
        }
    }

    void chooseCoupon() {
        // A single coupon is already preselected by fillOrderInfo, so the list is not opened just
        // to show that one again.
        if (payInfo.coupons.size() == 1) {
            showToast("当前没有更多优惠券可供选择");
            return;
        }
        Intent intent = new Intent(this, UsableCouponsListActivity.class);
        intent.putExtra("coupons", payInfo.coupons);
        startActivityForResult(intent, REQUEST_COUPON);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so anything the base
        // class does with these fields during creation finds them assigned.
        setContentView(R.layout.activity_pay);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        initPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key-down is consumed and routed through finishWithResult, so the hardware back key
        // posts the same event as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayDialogDismissed() {

    }

    @Override
    public void pay(String channel) {
        requestPay(channel);
    }
}
