/*
 * Shows one charging-pile booking, loaded from the server by the order id in the launch intent,
 * and drives what the user can do with it: pay the booking fee, scan a pile code to lock, cancel,
 * navigate or open the site. Network calls go through GLRequestApi with listener objects that hold
 * this activity and call back into its package-visible methods. A main-thread handler runs either
 * a one-second countdown of the remaining seconds, which cancels the booking when it reaches zero,
 * or a short paid-state recheck loop. Both loops share remainingSeconds, and starting either one
 * stops the other. Payment returns through onActivityResult and is reported to the server.
 */
package com.peldetor.app.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import com.peldetor.app.wxapi.WXPayEntryActivity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APILock;
import com.peldetor.app.business.data.APISubscribeDetail;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.business.dataslave.AppStr2Int;
import com.peldetor.app.business.manage.eventmanage.GLEvent;
import com.peldetor.app.globe.PilePatternEnum;
import com.peldetor.app.globe.SubscribeStatusEnum;
import com.peldetor.app.ui.activity.zxing.activity.CaptureActivity;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Cancel_Subscribe_Success;
import com.peldetor.app.ui.dialogFragments.Dialog_Pay_Choice2;
import com.peldetor.app.ui.dialogFragments.Dialog_Yes_No;
import com.peldetor.app.util.BarCodeUtil;
import com.peldetor.app.util.DLog;
import com.peldetor.app.util.DataFormatUtil;
import com.peldetor.app.util.DialogFactory;
import com.peldetor.app.util.MapShowUtil;
import com.peldetor.app.util.QuickAndSlowUtil;
import com.peldetor.app.util.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SiteSubscribeSuccessActivity extends BaseActivity implements Dialog_Pay_Choice2.IBeginPay {
    TextView middleText;
    TextView rightText;
    LinearLayout contentRoot;
    LinearLayout resultContainer;
    ImageView subResultIcon;
    TextView subResultText;
    LinearLayout toPayContainer;
    TextView payTimeCountText;
    TextView payTimeMoneyText;
    LinearLayout toLockContainer;
    TextView timeCountText;
    TextView subHourText;
    ImageView subWayIcon;
    TextView subWayText;
    TextView subOrderIdText;
    TextView siteNameText;
    TextView siteAddressText;
    LinearLayout slowAndQuickContainer;
    /**
     * Message codes 1 and 2 select the countdown tick and the paid-state recheck in handleMessage;
     * countdownThreshold limits how long the paid state is shown.
     */
    private final int messageCountdown = 1;
    private final int countdownThreshold = 5;
    private final int messageRecheck = 2;
    /**
     * Seconds left on the booking. bindDetail sets it from the server's left_time, and whichever
     * handler loop is running takes one off per tick.
     */
    private AtomicInteger remainingSeconds = new AtomicInteger(0);
    /**
     * Set when the payment screen reports success. The next bindDetail then shows the paid state
     * through the recheck loop instead of starting the countdown at once; checkPaidWhileCounting
     * clears it when that display period ends.
     */
    boolean paidFlag = false;
    /**
     * Becomes true once the countdown has ticked with time still left, and only then does reaching
     * zero cancel the booking. So if the first detail loaded already has zero left, its first tick
     * does not cancel.
     */
    private boolean shouldRefresh = false;
    /**
     * Whether the screen was opened from a list; decides whether the site detail screen shows its
     * subscribe button.
     */
    private boolean fromList = false;
    private final int defaultSelect = 1;
    /**
     * Seconds left when the detail was last bound; checkPaidWhileCounting subtracts
     * remainingSeconds from it to measure how long the paid state has been shown.
     */
    private int leftTime;
    private Dialog_Cancel_Subscribe_Success cancelSuccessDialog;
    Dialog_Pay_Choice2 payChoiceDialog;
    /**
     * Last booking detail from the server; the click and timer paths dereference it without a null
     * check.
     */
    APISubscribeDetail subscribeDetail;
    /**
     * Order id from the launch intent, used to reload the detail, cancel on expiry and report
     * payment results.
     */
    String orderId;

    /**
     * Builds the pay-choice dialog from the fetched balance and the booking fee, and registers
     * this activity as its listener, so the chosen channel arrives in pay. The dialog is not shown
     * once the activity is finishing, because the response can arrive after the user has left.
     */
    void showBalanceDialog(double balance) {
        Bundle arg = new Bundle();
        arg.putDouble("balance", balance);
        arg.putDouble("bookingMoney", subscribeDetail.booking_money);
        payChoiceDialog = Dialog_Pay_Choice2.newInstance(arg);
        payChoiceDialog.setBeginPayListener(this);
        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), payChoiceDialog, Dialog_Pay_Choice2.TAG);
        }
    }

    /**
     * Asks the user to go and pay for the given order; the confirm button is handled by a listener
     * that keeps the order number.
     */
    void showPayConfirmDialog(String orderNo, String content) {
        Bundle arg = new Bundle();
        arg.putString("titleText", "提示");
        arg.putString("leftText", "取消");
        arg.putString("rightText", "现在去支付");
        arg.putString("content", content);
        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(arg);
        dialog.setRightClickListener(new SubscribeSuccessPayConfirmListener(this, orderNo));
        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
        }
    }

    /**
     * Same dialog layout as showPayConfirmDialog, but the confirm button leads to viewing the
     * given order.
     */
    final void showViewOrderDialog(String orderNo, String siteId, String content) {
        Bundle arg = new Bundle();
        arg.putString("titleText", "提示");
        arg.putString("leftText", "取消");
        arg.putString("rightText", "查看");
        arg.putString("content", content);
        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(arg);
        dialog.setRightClickListener(new SubscribeSuccessViewOrderListener(this, orderNo));
        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
        }
    }

    /**
     * Requests the user's account info with an empty parameter map and shows a loading indicator
     * until a listener responds.
     */
    private void loadBalance() {
        MobclickAgent.onEvent(SiteSubscribeSuccessActivity.this, "powershare_recharge_balance");

        showLoading(0, "");
        HashMap<String, String> params = new HashMap<>();
        GLRequestApi.getInstance().requestMineInfo(new SubscribeSuccessBalanceListener(this),
                new SubscribeSuccessBalanceErrorListener(this), params);
    }


    /**
     * Fills the result dialog with the site, the kept hours and the charging mode. keep_time is a
     * seconds string: "5400" parses to 5400 and becomes 1.5, shown as "1.5" hours, and a string
     * that does not parse shows "0.0". Any pile_pattern other than the quick value counts as slow.
     */
    final void showPaySuccessDialog(String resultText) {
        AppStr2Int keepAppStr2Int = DataFormatUtil.strToInt(subscribeDetail.keep_time);
        float value = 0;
        if (keepAppStr2Int.isEnabled()) {
            value = keepAppStr2Int.getCode() / 3600.0f;
        }
        String timeStr = String.valueOf(value) + "个小时";
        String way = "快速充电";
        if (PilePatternEnum.QUICK.getValue() != subscribeDetail.pile_pattern) {
            way = "慢速充电";
        }
        Bundle arg = new Bundle();
        arg.putString("result", resultText);
        arg.putString("name", subscribeDetail.site_name);
        arg.putString("time", timeStr);
        arg.putString("way", way);
        cancelSuccessDialog = Dialog_Cancel_Subscribe_Success.newInstance(arg);
        cancelSuccessDialog.setConfirmListener(new SubscribeSuccessCancelDoneListener(this));
        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), cancelSuccessDialog, Dialog_Cancel_Subscribe_Success.TAG);
        }
    }


    /**
     * Requests the detail of one booking by its order number, showing a loading indicator. It runs
     * at start and again when the payment screen returns without RESULT_OK.
     */
    final void loadBookingDetail(final String orderId) {

        MobclickAgent.onEvent(SiteSubscribeSuccessActivity.this, "powershare_booking_detail");

        showLoading(0, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("booking_order_no", orderId);
        GLRequestApi.getInstance().getBookingDetail(new SubscribeSuccessDetailListener(this),
                new SubscribeSuccessDetailErrorListener(this), params);
    }

    /**
     * Sends the scanned or typed pile code to the lock endpoint, with a loading indicator.
     */
    private void requestLock(final String barCode) {
        MobclickAgent.onEvent(SiteSubscribeSuccessActivity.this, "powershare_lock");

        showLoading(0, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("barcode", barCode);
        GLRequestApi.getInstance().lock(new SubscribeSuccessLockListener(this),
                new SubscribeSuccessLockErrorListener(this), params);
    }

    /**
     * Cancels the booking for this screen's order id; only the countdown calls it, when it runs
     * out.
     */
    private void cancelCurrentBooking() {
        this.cancelBooking(orderId);
    }


    /**
     * Passes the lock result to the charge-start screen as a serializable extra.
     */
    public void openChargeBegin(APILock lock) {
        Intent i = new Intent(this, ChargeBeginActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("lock_result_key", lock);
        i.putExtras(b);
        startActivity(i);
    }

    /**
     * Used for expiry. $3 finishes the activity once the server confirms. The user's own cancel
     * goes through cancelSubscribe instead.
     */
    public void cancelBooking(final String orderId) {
        MobclickAgent.onEvent(SiteSubscribeSuccessActivity.this, "powershare_pile_unsubscribe");

        showLoading(0, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("booking_order_no", orderId);
        GLRequestApi.getInstance().cancelBooking(new SubscribeSuccessBookingCancelListener(this),
                new SubscribeSuccessBookingCancelErrorListener(this), params);
    }

    /**
     * Pays the booking fee through the chosen channel. The order number comes from the loaded
     * detail, not from the intent, so the detail must have loaded first; the pay listener also
     * keeps the channel.
     */
    public void payBooking(final String paySource) {

        MobclickAgent.onEvent(SiteSubscribeSuccessActivity.this, "powershare_app_booking_pay");

        showLoading(0, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", subscribeDetail.booking_order_no);
        params.put("channel", paySource);
        GLRequestApi.getInstance().payBooking(new SubscribeSuccessPayListener(this, paySource),
                new SubscribeSuccessPayErrorListener(this), params);
    }


    /**
     * Request code 99 identifies the scanner result in onActivityResult.
     */
    private void openScanner() {
        startActivityForResult(new Intent(getApplicationContext(), CaptureActivity.class), 99);
    }

    void openMap() {
        MapShowUtil.showMap(SiteSubscribeSuccessActivity.this, subscribeDetail.gd_latitude, subscribeDetail.gd_longitude, subscribeDetail.address);
    }

    void onClose() {
        finish();
    }

    void onCancelClick() {
        showCancelDialog();
    }

    /**
     * site_id is turned into a string for the detail screen's extra.
     */
    void onDetailClick() {
        openSiteDetail(String.valueOf(subscribeDetail.site_id));
    }

    void onBalanceClick() {
        loadBalance();
    }

    void onScanClick() {
        openScanner();
    }

    @Override
    public void onPayCancel() {

    }

    /**
     * Called by the pay-choice dialog with the selected channel.
     */
    @Override
    public void pay(String payType) {
        payBooking(payType);
    }

    @Override
    public void initViews() {

    }

    /**
     * Requires the intent extra order_id_key; without it the screen shows a toast and closes
     * before sending any request. The content stays hidden until the detail has been bound.
     */
    @Override
    public void initData() {
        middleText.setText("预约");
        rightText.setText("取消预约");
        orderId = getIntent().getStringExtra("order_id_key");
        if (TextUtils.isEmpty(orderId)) {
            showToast("id 不能为空");
            finish();
            return;
        }
        fromList = getIntent().getBooleanExtra("from_list_key", false);
        contentRoot.setVisibility(View.INVISIBLE);
        loadBookingDetail(orderId);
    }


    /**
     * The subscribe button is shown only when this screen was opened from a list, and the detail
     * screen is told not to read its cache.
     */
    public void openSiteDetail(String siteId) {
        Intent i = new Intent(this, SiteDetailActivity.class);
        if (fromList) {
            i.putExtra("show_sub_btn", true);
        } else {
            i.putExtra("show_sub_btn", false);
        }
        i.putExtra("read_cache", false);
        i.putExtra("site_id_key", siteId);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both scanner result codes carry a "result" extra. Only a scanned code is passed through
        // BarCodeUtil.parse before the lock request; a typed one is sent as read.
        if (requestCode == 99
                && (resultCode == CaptureActivity.RESULT_CODE_INPUT || resultCode == CaptureActivity.RESULT_CODE_SCAN)) {
            String qrCode = data.getStringExtra("result");
            DLog.debug(TAG, qrCode);
            if (resultCode == CaptureActivity.RESULT_CODE_SCAN) {
                qrCode = BarCodeUtil.parse(qrCode);
            }
            requestLock(qrCode);
        }

        // Request code 1 is the payment screen started by startPayment. With RESULT_OK, pay_result
        // "success" marks the booking paid and reports 0, "fail" shows any error message and
        // reports -1, and other values do nothing. Any other result code reloads the detail.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                //支付页面返回处理
                String result = data.getExtras().getString("pay_result");
                if (!TextUtils.isEmpty(result)) {
                    if (result.equals("success")) {
                        //给OP服务器发送订单支付结果
                        paidFlag = true;
                        reportPayResult("0");
                    } else if (result.equals("fail")) {
                        String errorMsg = data.getExtras().getString("error_msg");
                        if (!TextUtils.isEmpty(errorMsg)) {
                            showToast(errorMsg);
                        }
                        reportPayResult("-1");
                    }
                }
            } else {
                loadBookingDetail(orderId);
            }
        }
    }

    /**
     * Reports the payment outcome for the intent's order id: onActivityResult sends "0" for
     * success and "-1" for failure. No loading indicator is shown for this call.
     */
    public void reportPayResult(final String payResult) {
        MobclickAgent.onEvent(SiteSubscribeSuccessActivity.this, "powershare_app_pay_result");

        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", orderId);
        params.put("op_result", payResult);
        GLRequestApi.getInstance().postPayResult(new SubscribeSuccessPayResultListener(this),
                new SubscribeSuccessPayResultErrorListener(this), params);
    }


    /**
     * The layout is set and the views bound before super.onCreate and initPage, so the view fields
     * are already filled when base-class setup runs. The matching unregister is in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe_how);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Events 19204 and 19206 both close this screen; other commands are ignored.
     */
    @Override
    public void onEventMainThread(GLEvent event) {
        DLog.debug(TAG, event.toString());
        switch (event.command) {
            case 19204:
                finish();
                break;
            case 19206:
                finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case messageCountdown:
                updateButtons();
                updateTimeText();
                // getAndDecrement returns the value from before the decrement, so the tested value
                // matches the one just displayed, and the counter ends one below zero after the
                // last tick.
                int sec = remainingSeconds.getAndDecrement();
                if (sec > 0) {
                    shouldRefresh = true;
                    handler.sendEmptyMessageDelayed(messageCountdown, 1000);
                } else {
                    // the countdown ran out: cancel the booking
                    if (shouldRefresh) {
                        cancelCurrentBooking();
                    }
                }
                break;
            case messageRecheck:
                if (paidFlag) {
                    checkPaidWhileCounting();
                    handler.sendEmptyMessageDelayed(messageRecheck, 1000);
                } else {
                    startCountdown();
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Shows the paid state while at least 6 seconds remain and fewer than 5 seconds have passed
     * since bindDetail. With leftTime 600, the checks at 600 through 596 each show it and step the
     * counter down. At 595 the difference reaches 5, so paidFlag is cleared and the next recheck
     * starts the countdown from 595.
     */
    private void checkPaidWhileCounting() {
        if (remainingSeconds.get() > countdownThreshold && (leftTime - remainingSeconds.get()) < countdownThreshold) {
            // keep showing the paid state for a few seconds after paying
            toPayContainer.setVisibility(View.GONE);
            toLockContainer.setVisibility(View.GONE);
            subResultText.setText("支付成功");
            resultContainer.setVisibility(View.VISIBLE);
            paidFlag = true;
            remainingSeconds.getAndDecrement();
        } else {
            paidFlag = false;
        }
    }

    /**
     * Clears any pending message of either loop before starting the recheck, so repeated binds
     * never leave two loops running and taking two seconds off per second.
     */
    private void startPolling() {
        if (handler.hasMessages(messageCountdown)) {
            handler.removeMessages(messageCountdown);
        }
        if (handler.hasMessages(messageRecheck)) {
            handler.removeMessages(messageRecheck);
        }
        handler.sendEmptyMessage(messageRecheck);
    }

    /**
     * Countdown counterpart of startPolling, with the same rule that only one loop is pending.
     */
    private void startCountdown() {
        if (handler.hasMessages(messageRecheck)) {
            handler.removeMessages(messageRecheck);
        }
        if (handler.hasMessages(messageCountdown)) {
            handler.removeMessages(messageCountdown);
        }
        handler.sendEmptyMessage(messageCountdown);
    }

    /**
     * Renders the stored detail. For an ongoing booking, the fee container shows only if the fee
     * is unpaid (pay_state_id 0) and positive; otherwise the lock container shows. The timer
     * restarts from the server's left_time on every bind. A keep_time of "7200" shows "2.0" hours.
     * Cancelled and finished bookings hide the cancel button and start no timer.
     */
    final void bindDetail() {
        if (subscribeDetail == null) {
            contentRoot.setVisibility(View.INVISIBLE);
        } else {
            toPayContainer.setVisibility(View.GONE);
            toLockContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.GONE);
            int sub = subscribeDetail.state_id;
            if (sub == SubscribeStatusEnum.Cancel.getCode()) {
                rightText.setVisibility(View.INVISIBLE);
                subResultIcon.setImageResource(R.drawable.subscribe_how_icon_cancel);
                subResultText.setText(SubscribeStatusEnum.Cancel.getName());
                resultContainer.setVisibility(View.VISIBLE);
            } else if (sub == SubscribeStatusEnum.Doing.getCode()) {
                rightText.setVisibility(View.VISIBLE);
                if (subscribeDetail.pay_state_id == 0 && subscribeDetail.booking_money > 0) {
                    toPayContainer.setVisibility(View.VISIBLE);
                } else {
                    toLockContainer.setVisibility(View.VISIBLE);
                }
                leftTime = subscribeDetail.left_time;
                remainingSeconds.set(leftTime);
                if (paidFlag) {
                    startPolling();
                } else {
                    updateButtons();
                    startCountdown();
                }
                updateTimeText();
            } else if (sub == SubscribeStatusEnum.Success.getCode()) {
                rightText.setVisibility(View.INVISIBLE);
                resultContainer.setVisibility(View.VISIBLE);
            }
            contentRoot.setVisibility(View.VISIBLE);
            AppStr2Int keepAppStr2Int = DataFormatUtil.strToInt(subscribeDetail.keep_time);
            if (keepAppStr2Int.isEnabled()) {
                subHourText.setText(String.valueOf(keepAppStr2Int.getCode() / 3600.0) + "个小时");
            }
            if (PilePatternEnum.QUICK.getValue() == subscribeDetail.pile_pattern) {
                subWayIcon.setBackgroundResource(R.drawable.subscribe_how_icon_way_fast);
                subWayText.setText("快速充电");
            } else {
                subWayIcon.setBackgroundResource(R.drawable.subscribe_how_icon_way_slow);
                subWayText.setText("慢速充电");
            }
            subOrderIdText.setText("预约单号" + subscribeDetail.booking_order_no);
            if (!TextUtils.isEmpty(subscribeDetail.site_name)) {
                siteNameText.setText(subscribeDetail.site_name);
            }
            if (!TextUtils.isEmpty(subscribeDetail.address)) {
                siteAddressText.setText(subscribeDetail.address);
            }
            // Counts and prices are copied into a SiteDetail so the shared quick/slow renderer can
            // draw them; old rows are removed first so a repeated bind does not duplicate them.
            SiteDetail siteDetail = new SiteDetail();
            siteDetail.ava_qty = subscribeDetail.ava_qty;
            siteDetail.total_qty = subscribeDetail.total_qty;
            siteDetail.quick_ava_qty = subscribeDetail.quick_ava_qty;
            siteDetail.quick_total_qty = subscribeDetail.quick_total_qty;
            siteDetail.price_data = subscribeDetail.price_data;
            slowAndQuickContainer.removeAllViews();
            QuickAndSlowUtil.getInstance().showSlowAndQuick(getApplicationContext(), siteDetail, slowAndQuickContainer, R.color.pile_info_line);
        }
    }

    /**
     * Redraws the action area on each tick using the same state rules as bindDetail, hiding all
     * three containers first so that at most one of them shows.
     */
    private void updateButtons() {
        toPayContainer.setVisibility(View.GONE);
        toLockContainer.setVisibility(View.GONE);
        resultContainer.setVisibility(View.GONE);
        int sub = subscribeDetail.state_id;
        if (sub == SubscribeStatusEnum.Cancel.getCode()) {
            subResultText.setText(SubscribeStatusEnum.Cancel.getName());
            resultContainer.setVisibility(View.VISIBLE);
        } else if (sub == SubscribeStatusEnum.Doing.getCode()) {
            if (subscribeDetail.pay_state_id == 0 && subscribeDetail.booking_money > 0) {
                toPayContainer.setVisibility(View.VISIBLE);
            } else {
                toLockContainer.setVisibility(View.VISIBLE);
            }
        } else if (sub == SubscribeStatusEnum.Success.getCode()) {
            subResultText.setText(SubscribeStatusEnum.Success.getName());
            resultContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the remaining seconds into the timer text of whichever container is in use, using the
     * same unpaid-fee test as updateButtons.
     */
    private void updateTimeText() {
        int sec = remainingSeconds.get();
        if (subscribeDetail.pay_state_id == 0 && subscribeDetail.booking_money > 0) {
            payTimeCountText.setText(TimeUtil.formatSeconds((long) sec));
            StringBuilder sb = new StringBuilder();
            sb.append("分钟前去支付预约费用").append(subscribeDetail.booking_money).append("元");
            payTimeMoneyText.setText(sb.toString());
        } else {
            timeCountText.setText(TimeUtil.formatSeconds((long) sec));
        }
    }

    /**
     * Confirmation shown before the user cancels; its right-button listener holds this activity.
     */
    private void showCancelDialog() {
        Bundle arg = new Bundle();
        arg.putString("titleText", "提示");
        arg.putString("leftText", "取消");
        arg.putString("rightText", "确定");
        arg.putString("content", "取消预约");
        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(arg);
        dialog.setRightClickListener(new SubscribeSuccessCancelConfirmListener(this));
        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
        }
    }

    /**
     * User-initiated cancel: same endpoint and parameter as cancelBooking, but with its own
     * listeners, so the response is handled apart from an expiry.
     */
    public void cancelSubscribe(final String orderId) {

        MobclickAgent.onEvent(SiteSubscribeSuccessActivity.this, "powershare_pile_unsubscribe");

        showLoading(0, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("booking_order_no", orderId);
        GLRequestApi.getInstance().cancelBooking(new SubscribeSuccessCancelListener(this),
                new SubscribeSuccessCancelErrorListener(this), params);
    }

    /**
     * These two only record analytics events; they change no screen state.
     */
    final void trackLockFailed() {
        MobclickAgent.onEvent(SiteSubscribeSuccessActivity.this, "powershare_lock_failed");
    }

    final void trackPayFailed() {
        MobclickAgent.onEvent(SiteSubscribeSuccessActivity.this, "booking_pay_failed");
    }

    public void openPayActivity(String orderId) {
        Intent intent = new Intent(SiteSubscribeSuccessActivity.this, PayActivity.class);
        intent.putExtra("order_id_key", orderId);
        startActivity(intent);
    }

    final void openCharging(String orderId) {
        Intent intent = new Intent(SiteSubscribeSuccessActivity.this, ChargingActivity.class);
        intent.putExtra("order_id_key", orderId);
        startActivity(intent);
    }

    /**
     * Starts the payment screen with the given charge under request code 1, so its outcome arrives
     * in onActivityResult.
     */
    final void startPayment(String charge) {
        Intent intent = new Intent(SiteSubscribeSuccessActivity.this, WXPayEntryActivity.class);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        startActivityForResult(intent, 1);
    }
}
