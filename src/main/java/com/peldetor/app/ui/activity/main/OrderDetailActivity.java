/*
 * Shows one charging order and lets the user share. initViews reads the order number from the
 * order_id_key extra, and loadOrderDetail asks GLRequestApi for it. OrderDetailListener stores the
 * parsed APIOrderDetail and calls showOrderDetail, which fills the views and hides the shadow
 * layout. Sharing runs from a tap to requestShareInfo, then to ShareListener, which stores
 * shareInfo and opens ShareDialog, and then to onShareSelected. Both response listeners apply the
 * same code rules: 20 or 21 goes to SettingsActivity.showSessionExpired, 0 is parsed, -1 shows the
 * server message, and any other code is ignored.
 */
package com.peldetor.app.ui.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APIOrderDetail;
import com.peldetor.app.business.data.APIShare;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.globe.PaywayEnum;
import com.peldetor.app.ui.activity.myself.SettingsActivity;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.dialogFragments.ShareDialog;
import com.peldetor.app.util.DataFormatUtil;
import com.peldetor.app.util.DialogFactory;
import com.peldetor.app.util.TimeUtil;
import com.peldetor.app.util.shareHelper.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * @Description 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements ShareDialog.DialogShareListener {

    /**
     * Bound by OrderDetailActivity$$ViewInjector in onCreate, like every view field below.
     */
    TextView middleText;
    LinearLayout shadowLayout;

    TextView orderIdText;
    TextView paywayText;
    TextView siteNameText;
    TextView chargeTimeText;
    TextView chargeTotalText;
    TextView chargeFeeText;
    TextView serviceFeeText;
    LinearLayout subFeeContainer;
    TextView subFeeText;
    LinearLayout couponContainer;
    TextView couponText;
    TextView balanceText;

    /**
     * 分享
     */
    APIShare shareInfo;

    @Override
    public void initData() {

    }

    /**
     * 需要的参数
     */
    public String orderId;

    /**
     * Every tap sends a new request; the share dialog opens only after an answer with code 0.
     */
    void onClickShareContainer() {
        requestShareInfo();
    }

    void onClickLeftBtn() {
        finish();
    }

    /**
     * 选择了分享渠道
     *
     * @param shareType 分享渠道
     */
    @Override
    public void onShareSelected(int shareType) {

        // shareInfo is already set here, since the dialog that calls back is only opened after
        // ShareListener stores it. Types 1 and 2 pass the channel as the string 1 or 2; any other
        // type does nothing.
        switch (shareType) {
            case 1:
                ShareHelper.share(this, ShareHelper.buildShareContent(shareInfo, "1"));
                break;
            case 2:
                ShareHelper.share(this, ShareHelper.buildShareContent(shareInfo, "2"));
                break;
            default:
                break;
        }
    }

    /**
     * 请求分享信息
     */
    public void requestShareInfo() {
        MobclickAgent.onEvent(this, "powershare_app_share");
        // The share request is sent with an empty parameter map.
        HashMap<String, String> map = new HashMap<String, String>();
        GLRequestApi.getInstance().requestShareInfo(new ShareListener(this), new ShareErrorListener(this), map);
    }


    /**
     * Null until OrderDetailListener stores a parsed answer; showOrderDetail does nothing while it
     * is null.
     */
    APIOrderDetail orderDetail;

    @Override
    public void initViews() {

        // A missing or empty extra shows a toast and closes the screen without sending a request.
        orderId = getIntent().getStringExtra("order_id_key");
        if (TextUtils.isEmpty(orderId)) {
            showToast("id 不能为空");
            finish();
        } else {
            middleText.setText("订单详情");
            loadOrderDetail(orderId);
        }
    }

    @Override
    public void onResumeHook() {

    }

    /**
     * 加载charge order
     */
    private void loadOrderDetail(String orderId) {
        MobclickAgent.onEvent(this, "powershare_order_detail");
        // The loading view is dismissed by either the success or the error listener.
        showLoading(0, "");
        HashMap<String, String> param = new HashMap<>();
        param.put("order_no", orderId);

        GLRequestApi.getInstance().requestOrderDetail(new OrderDetailListener(this), new OrderDetailErrorListener(this), param);
    }

    /**
     * show order detail
     */
    final void showOrderDetail() {
        if (orderDetail != null) {
            shadowLayout.setVisibility(View.GONE);

            orderIdText.setText(orderDetail.order_no);
            // Any of three WeiXin codes shows the WeiXin label, and the ZhiFuBao group works the
            // same way; a code matching none of the seven listed shows the Unknow label.
            if (orderDetail.pay_channel == PaywayEnum.WeiXin.getCode() || orderDetail.pay_channel == PaywayEnum
                    .WeiXin1.getCode() || orderDetail.pay_channel == PaywayEnum.WeiXin2.getCode()) {
                paywayText.setText(PaywayEnum.WeiXin.getName());
            } else if (orderDetail.pay_channel == PaywayEnum.ZhiFuBao.getCode() || orderDetail.pay_channel ==
                    PaywayEnum.ZhiFuBao1.getCode() || orderDetail.pay_channel == PaywayEnum.ZhiFuBao2.getCode()) {
                paywayText.setText(PaywayEnum.ZhiFuBao.getName());
            } else if (orderDetail.pay_channel == PaywayEnum.Balance.getCode()) {
                paywayText.setText(PaywayEnum.Balance.getName());
            } else {
                paywayText.setText(PaywayEnum.Unknow.getName());
            }
            siteNameText.setText(orderDetail.site_name);

            // The start and end times, each formatted with the pattern HH:mm, are joined by a
            // hyphen into one range.
            StringBuilder builder = new StringBuilder();
            builder.append(TimeUtil.formatTime(orderDetail.start_time, "HH:mm")).append("-").append(TimeUtil.formatTime(orderDetail
                            .end_time,
                    "HH:mm"));

            chargeTimeText.setText(builder.toString());
            chargeTotalText.setText(orderDetail.qty + "度");
            // Only the balance is formatted to 2 decimals; the charge and service fees print
            // whatever String.valueOf gives.
            balanceText.setText(DataFormatUtil.formatDecimal(2, orderDetail.balance_money) + "元");
            chargeFeeText.setText(String.valueOf(orderDetail.charge_money) + "元");
            serviceFeeText.setText(String.valueOf(orderDetail.service_money) + "元");

            // A booking amount of exactly zero hides its row; any other value shows it with the 元
            // suffix, and the coupon row below follows the same rule.
            if (orderDetail.booking_money == 0.0f) {
                subFeeContainer.setVisibility(View.GONE);
            } else {
                subFeeContainer.setVisibility(View.VISIBLE);
                subFeeText.setText(String.valueOf(orderDetail.booking_money) + "元");
            }

            if (orderDetail.coupon_money == 0.0f) {
                couponContainer.setVisibility(View.GONE);
            } else {
                couponContainer.setVisibility(View.VISIBLE);
                couponText.setText(String.valueOf(orderDetail.coupon_money) + "元");
            }
        }
    }

    /**
     * 显示分享面板
     */
    final void showShareDialog() {
        ShareDialog dialog = ShareDialog.newInstance();
        dialog.setShareListener(this);
        DialogFactory.showDialog(getSupportFragmentManager(), dialog, ShareDialog.TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_order_detail);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);

        // The shadow covers the page until showOrderDetail hides it, so it stays up if the order
        // never loads.
        shadowLayout.setVisibility(View.VISIBLE);

        initPage();
    }

    static class ShareListener implements Response.Listener {
        final OrderDetailActivity activity;

        ShareListener(OrderDetailActivity activity) {
            this.activity = activity;
        }

        public void handleShareResponse(ResponseData resData) {
            // Codes 20 and 21 skip this block and reach showSessionExpired; inside it, 0 opens the
            // dialog, -1 shows the message, and other codes end silently.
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
            // The listener is declared raw, so the answer is cast to ResponseData before handling.
            handleShareResponse((ResponseData) response);
        }
    }

    static class ShareErrorListener implements Response.ErrorListener {
        final OrderDetailActivity activity;

        ShareErrorListener(OrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    static class OrderDetailListener implements Response.Listener {
        final OrderDetailActivity activity;

        OrderDetailListener(OrderDetailActivity activity) {
            this.activity = activity;
        }

        public void handleOrderDetailResponse(ResponseData resData) {
            // Loading is dismissed first, whatever code the answer carries.
            activity.dismissLoading();
            if (resData.code != 20 && resData.code != 21) {
                if (resData.code == 0) { //获取订单详情
                    resData.parseData(APIOrderDetail.class);
                    activity.orderDetail = (APIOrderDetail) resData.parsed;
                    // The detail is stored before showOrderDetail runs, since that method reads
                    // only the field.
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

    static class OrderDetailErrorListener implements Response.ErrorListener {
        final OrderDetailActivity activity;

        OrderDetailErrorListener(OrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network failures also end the loading state, then handleVolleyError deals with the
            // error.
            activity.dismissLoading();
            activity.handleVolleyError(error);
        }
    }
}
