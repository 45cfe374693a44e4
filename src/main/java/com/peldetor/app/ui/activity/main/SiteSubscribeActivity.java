/*
 * Lets the user book a charging site for a set time at slow or quick charging, or ask to be
 * reminded when no bookable pile is free. The page reads the site id from its intent, takes the
 * site detail from SiteDetailCache or loads it over the network, and then fills in name, address
 * and pile counts. Radio buttons set pilePattern and bookHours, and each change recomputes
 * subscribeState, the button text, the tip and the price line; the booking button then sends
 * either a booking or a remind request from those fields. Static listener classes hold the
 * activity to handle Volley responses and dialog clicks, routing each response code to a toast,
 * dialog or new page. EventBus registration spans onCreate to onDestroy.
 */
package com.peldetor.app.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APISubscribe;
import com.peldetor.app.business.data.APIUnPaid;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.business.datamaster.SitePrice;
import com.peldetor.app.business.manage.eventmanage.GLEvent;
import com.peldetor.app.globe.PilePatternEnum;
import com.peldetor.app.globe.SubscribeEnum;
import com.peldetor.app.ui.activity.myself.SettingsActivity;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Yes_No;
import com.peldetor.app.util.DLog;
import com.peldetor.app.util.DialogFactory;
import com.peldetor.app.util.QuickAndSlowUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 预约
 */
public class SiteSubscribeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    TextView middleTitleView;
    TextView siteNameView;
    TextView siteAddressView;

    LinearLayout slowAndQuickContainer;

    /**
     * Each duration group holds one pair of duration buttons; onCheckedChanged clears the other
     * group so that only one duration across both groups stays checked.
     */
    RadioGroup longDurationGroup;

    RadioGroup shortDurationGroup;

    RadioButton halfHourRadio;

    RadioButton oneHourRadio;

    RadioButton oneAndHalfHourRadio;

    RadioButton twoHourRadio;

    RadioButton slowRadio;

    RadioButton quickRadio;

    TextView subDescView;

    ImageView bookTipImage;

    TextView bookTipView;

    Button bookButton;

    /**
     * siteId comes from the intent in initData; siteDetail comes from SiteDetailCache, either
     * straight away or after loadSiteDetail's response.
     */
    String siteId;
    SiteDetail siteDetail;

    /**
     * Booked duration in hours, 0 until a duration is picked; submitBookingAction refuses to send
     * while it is still 0.
     */
    private float bookHours = 0;
    /**
     * Price per hour times bookHours, unrounded; updatePriceDisplay sets it and submitBooking
     * sends it as is.
     */
    private float bookMoney = 0;

    /**
     * Stays Unknow until a charging-type radio is checked, which submitBookingAction checks before
     * sending anything.
     */
    PilePatternEnum pilePattern = PilePatternEnum.Unknow;
    /**
     * Normal means a booking request is sent, Remind means a remind request is sent;
     * updatePatternState sets it from the pile counts.
     */
    SubscribeEnum subscribeState = SubscribeEnum.Normal;

    @Override
    public void initListeners() {
        // The activity handles all six radio buttons in onCheckedChanged, so these must be set
        // after the views are bound.
        slowRadio.setOnCheckedChangeListener(this);
        quickRadio.setOnCheckedChangeListener(this);
        halfHourRadio.setOnCheckedChangeListener(this);
        oneHourRadio.setOnCheckedChangeListener(this);
        oneAndHalfHourRadio.setOnCheckedChangeListener(this);
        twoHourRadio.setOnCheckedChangeListener(this);

    }

    /**
     * Builds a sentence with the unbookable pile count and colors only the charge-type word red:
     * start and end mark that word's span. For example count 3 and 快充 gives 此站点有3个不可预约的快充车位，请前去使用。
     * with 快充 in red.
     */
    private void showUnbookableHint(TextView mTextView, int count, String chargeType) {
        StringBuilder sb = new StringBuilder();
        sb.append("此站点有").append(count).append("个不可预约的");
        int start = sb.length();
        sb.append(chargeType);
        int end = sb.length();
        sb.append("车位，请前去使用。");

        SpannableStringBuilder ssb = new SpannableStringBuilder(sb.toString());
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTextView.setText(ssb);
    }

    /**
     * Any pattern other than QUICK takes the slow branch. When free piles of that kind are no more
     * than the unbookable ones, the state becomes Remind with a green button, and the tip appears
     * only if at least one unbookable pile exists. For example quick_ava_qty 3 and
     * quick_not_booking_qty 3 gives Remind plus a tip for 3 快充 piles; quick_ava_qty 4 gives Normal
     * with an orange button and no tip.
     */
    private void updatePatternState(PilePatternEnum pattern) {
        if (pattern == PilePatternEnum.QUICK) {
            pilePattern = PilePatternEnum.QUICK;
            if (siteDetail.quick_ava_qty <= siteDetail.quick_not_booking_qty) {
                subscribeState = SubscribeEnum.Remind;
                bookButton.setText(SubscribeEnum.Remind.getName());
                bookButton.setBackgroundResource(R.drawable.green_button_current);
                if (siteDetail.quick_not_booking_qty > 0) {
                    bookTipImage.setVisibility(View.VISIBLE);
                    bookTipView.setVisibility(View.VISIBLE);
                    showUnbookableHint(bookTipView, siteDetail.quick_not_booking_qty, "快充");
                } else {
                    bookTipImage.setVisibility(View.INVISIBLE);
                    bookTipView.setVisibility(View.INVISIBLE);
                }
            } else {
                subscribeState = SubscribeEnum.Normal;
                bookButton.setText(SubscribeEnum.Normal.getName());
                bookButton.setBackgroundResource(R.drawable.orange_button);

                bookTipImage.setVisibility(View.INVISIBLE);
                bookTipView.setVisibility(View.INVISIBLE);
            }
        } else {
            pilePattern = PilePatternEnum.SLOW;
            if (siteDetail.ava_qty <= siteDetail.not_booking_qty) {
                subscribeState = SubscribeEnum.Remind;
                bookButton.setText(SubscribeEnum.Remind.getName());
                bookButton.setBackgroundResource(R.drawable.green_button_current);
                if (siteDetail.not_booking_qty > 0) {
                    bookTipImage.setVisibility(View.VISIBLE);
                    bookTipView.setVisibility(View.VISIBLE);
                    showUnbookableHint(bookTipView, siteDetail.not_booking_qty, "慢充");
                } else {
                    bookTipImage.setVisibility(View.INVISIBLE);
                    bookTipView.setVisibility(View.INVISIBLE);
                }
            } else {
                subscribeState = SubscribeEnum.Normal;
                bookButton.setText(SubscribeEnum.Normal.getName());
                bookButton.setBackgroundResource(R.drawable.orange_button);

                bookTipImage.setVisibility(View.INVISIBLE);
                bookTipView.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Lets the response listeners reach the private pay dialog.
    static void showPayDialogFor(SiteSubscribeActivity activity, String orderId, String title) {
        activity.showPayDialog(orderId, title);
    }

    /**
     * Confirm dialog whose right button opens PayActivity for the given order.
     */
    private void showPayDialog(final String orderId, final String title) {
        Bundle bundle = new Bundle();
        bundle.putString("titleText", "提示");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "现在去支付");
        bundle.putString("content", title);

        Dialog_Yes_No dialogFragment = Dialog_Yes_No.newInstance(bundle);
        dialogFragment.setRightClickListener(new PayConfirmListener(this, orderId));
        // The dialog is not shown once the activity is finishing, since a response can come back
        // after the user has left the page.
        if (!isFinishing())
            DialogFactory.showDialog(getSupportFragmentManager(), dialogFragment, Dialog_Yes_No.TAG);
    }

    /**
     * Confirm dialog whose right button opens the booking success page for the order.
     */
    final void showViewOrderDialog(final String orderId, final String title) {
        Bundle bundle = new Bundle();
        bundle.putString("titleText", "提示");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "查看");
        bundle.putString("content", title);

        Dialog_Yes_No dialogFragment = Dialog_Yes_No.newInstance(bundle);
        dialogFragment.setRightClickListener(new ViewOrderConfirmListener(this, orderId));
        if (!isFinishing())
            DialogFactory.showDialog(getSupportFragmentManager(), dialogFragment, Dialog_Yes_No.TAG);
    }

    /**
     * Confirm dialog whose right button opens ChargingActivity for the order.
     */
    final void showUnpaidDialog(final String siteId, final String orderId, final String title) {
        Bundle bundle = new Bundle();
        bundle.putString("titleText", "提示");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "查看");
        bundle.putString("content", title);

        Dialog_Yes_No dialogFragment = Dialog_Yes_No.newInstance(bundle);
        dialogFragment.setRightClickListener(new UnpaidConfirmListener(this, orderId));
        if (!isFinishing())
            DialogFactory.showDialog(getSupportFragmentManager(), dialogFragment, Dialog_Yes_No.TAG);
    }

    /**
     * Shows the loading indicator, which SiteDetailListener or SiteDetailErrorListener dismisses
     * when the request completes.
     */
    private void loadSiteDetail(final String siteId) {
        MobclickAgent.onEvent(this, "powershare_site_detail");
        showLoading(0, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("site_id", siteId);
        GLRequestApi.getInstance().getSiteDetail(
                new SiteDetailListener(this, siteId)
                , new SiteDetailErrorListener(this)
                , params);
    }

    /**
     * Single-button dialog: the left button is hidden and confirming closes the whole page through
     * MessageConfirmListener.
     */
    final void showMessageDialog(final String title) {
        Bundle bundle = new Bundle();
        bundle.putString("titleText", "提示");
        bundle.putBoolean("leftVisible", false);
        bundle.putString("rightText", "确定");
        bundle.putString("content", title);

        Dialog_Yes_No dialogFragment = Dialog_Yes_No.newInstance(bundle);
        dialogFragment.setRightClickListener(new MessageConfirmListener(this));
        if (!isFinishing())
            DialogFactory.showDialog(getSupportFragmentManager(), dialogFragment, Dialog_Yes_No.TAG);
    }

    final void openSuccessPage(final String orderId) {
        Intent intent = new Intent(SiteSubscribeActivity.this, SiteSubscribeSuccessActivity.class);
        intent.putExtra("order_id_key", orderId);
        startActivity(intent);
    }

    final void openChargingPage(final String orderId) {
        Intent intent = new Intent(this, ChargingActivity.class);
        intent.putExtra("order_id_key", orderId);
        startActivity(intent);
    }

    /**
     * Only when price_data has exactly two entries does it look up the entry whose pile_pattern
     * matches pilePattern and set bookMoney; otherwise the description is made visible but neither
     * its text nor bookMoney changes. For example a price of 4.5 at 1.5 hours gives bookMoney 6.75
     * and the text 预约费：4.5元/小时x1.5=6.75元. If no entry matches, the price shows 0 and bookMoney
     * keeps its earlier value.
     */
    private void updatePriceDisplay() {
        subDescView.setVisibility(View.VISIBLE);
        float pricePerHour = 0f;
        if (siteDetail.price_data != null && siteDetail.price_data.size() == 2) {
            for (int i = 0; i < 2; ++i) {
                SitePrice price = siteDetail.price_data.get(i);
                if (price.pile_pattern == pilePattern.getValue()) {
                    pricePerHour = price.booking_price;
                    bookMoney = price.booking_price * bookHours;
                    break;
                }
            }
            // Rounds half up to two decimals for the text only; bookMoney itself stays unrounded.
            float bookMoneyScale = new BigDecimal(bookMoney).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            StringBuilder descSb = new StringBuilder();
            descSb.append("预约费：").append(pricePerHour).append("元/小时");
            descSb.append("x").append(bookHours).append("=").append(bookMoneyScale).append("元");
            subDescView.setText(descSb.toString());
        }
    }

    final void reportSubscribeSuccess() {
        MobclickAgent.onEvent(this, "subscribe_success");
    }

    /**
     * Empty name or address keeps whatever text the view already had. The price line is hidden
     * until a radio change calls updatePriceDisplay.
     */
    final void refreshSiteView() {
        if (!TextUtils.isEmpty(siteDetail.site_name)) {
            siteNameView.setText(siteDetail.site_name);
        }
        if (!TextUtils.isEmpty(siteDetail.address)) {
            siteAddressView.setText(siteDetail.address);
        }

        QuickAndSlowUtil.getInstance().showSlowAndQuick(this.getApplicationContext(), siteDetail, slowAndQuickContainer, R.color.slow_quick_line);
        subDescView.setVisibility(View.INVISIBLE);
    }

    public void onSiteEmpty() {
    }

    @Override
    public void initData() {
        // Without a site id the page shows a toast and finishes; otherwise it uses the cached
        // detail, or loads it when the cache has none.
        siteId = getIntent().getStringExtra("site_id_key");
        if (TextUtils.isEmpty(siteId)) {
            showToast("id 不能为空");
            finish();
        } else {
            middleTitleView.setText("预约");
            //site detail
            siteDetail = SiteDetailCache.getInstance().getSiteDetail(siteId);
            if (siteDetail == null) {
                loadSiteDetail(siteId);
            } else {
                refreshSiteView();
            }
        }

    }

    void finishPage() {
        finish();
    }

    void openSiteDetail() {
        Intent intent = new Intent(this, SiteDetailActivity.class);
        intent.putExtra("show_sub_btn", false);
        intent.putExtra("site_id_key", siteId);
        startActivity(intent);

    }

    /**
     * Sends the site id and pile pattern value as the remind request; RemindListener closes the
     * page when the server returns code 0.
     */
    public void sendRemindRequest(String subStatus) {
        MobclickAgent.onEvent(this, "powershare_site_remind");
        showLoading(0, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("site_id", siteId);
        params.put("pile_pattern", subStatus);
        GLRequestApi.getInstance().requestSiteRemind(
                new RemindListener(this)
                , new RemindErrorListener(this)
                , params);
    }

    /**
     * Sends money and keep_time as strings together with the site and pile pattern;
     * SubscribeListener and SubscribeErrorListener dismiss the loading indicator.
     */
    public void submitBooking(String money, String timeLength, String pilePattern) {
        MobclickAgent.onEvent(this, "com_powershare_pile_subscribe");
        showLoading(0, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("site_id", siteId);
        params.put("money", money);
        params.put("keep_time", timeLength);
        params.put("pile_pattern", pilePattern);
        GLRequestApi.getInstance().requestSiteSubscribe(new SubscribeListener(this), new SubscribeErrorListener(this), params);
    }

    public void openPayPage(String orderId) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("order_id_key", orderId);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Charging-type buttons act only when they become checked. Duration buttons act on both
        // checks and unchecks and read isChecked rather than b, so if neither button of the pair
        // is checked bookHours keeps its last value.
        switch (compoundButton.getId()) {
            case R.id.site_subscribe_radio_slow:
                if (b) {
                    updatePatternState(PilePatternEnum.SLOW);
                    updatePriceDisplay();
                }
                break;
            case R.id.site_subscribe_radio_quick:
                if (b) {
                    updatePatternState(PilePatternEnum.QUICK);
                    updatePriceDisplay();
                }
                break;
            case R.id.site_subscribe_radio_half:
            case R.id.site_subscribe_radio_one:
                // Half hour and one hour share a group, so the other group is cleared to keep a
                // single duration selected.
                shortDurationGroup.clearCheck();
                if (halfHourRadio.isChecked()) {
                    bookHours = 0.5f;
                } else if (oneHourRadio.isChecked()) {
                    bookHours = 1f;
                }
                updatePriceDisplay();

                break;
            case R.id.site_subscribe_radio_two:
            case R.id.site_subscribe_radio_one_and_half:
                // One and a half and two hours share the other group, which is cleared here for
                // the same reason.
                longDurationGroup.clearCheck();
                if (oneAndHalfHourRadio.isChecked()) {
                    bookHours = 1.5f;
                } else if (twoHourRadio.isChecked()) {
                    bookHours = 2f;
                }
                updatePriceDisplay();
                break;
        }

    }

    /**
     * Charging type is checked before duration, so with neither chosen only the charging-type
     * toast shows. A Remind state sends a remind request and ignores the duration and money.
     */
    void submitBookingAction() {
        if (pilePattern == PilePatternEnum.Unknow) {
            showToast("请选择充电方式");
        } else if (bookHours == 0) {
            showToast("请选择预约时间");
        } else {
            if (subscribeState == SubscribeEnum.Normal) {
                // keep_time is sent in seconds, for example 1.5 hours gives 5400.
                int timeSeconds = (int) (bookHours * 3600);
                submitBooking(String.valueOf(bookMoney), String.valueOf(timeSeconds), pilePattern.getStringValue());
            } else {
                sendRemindRequest(pilePattern.getStringValue());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view injection come before super.onCreate, so the view fields are bound
        // before the base activity's creation runs.
        setContentView(R.layout.activity_sub_site);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        MobclickAgent.onEvent(this, "come_in_subscribe_page");
        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in onCreate so the destroyed activity
        // receives no further events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEventMainThread(GLEvent glEvent) {
        DLog.debug(TAG, glEvent.toString());
        // Two specific command codes close the page; every other event is only logged.
        switch (glEvent.command) {
            case 19204:
                finish();
                break;
            case 19206:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the remind response: codes 20 and 21 go to the session-expired handling, 0 shows the
     * message and closes the page, -1 only shows the message, and other codes do nothing beyond
     * hiding the loading indicator.
     */
    static class RemindListener implements Response.Listener<ResponseData> {
      final SiteSubscribeActivity activity;

      RemindListener(SiteSubscribeActivity activity) {
        this.activity = activity;
      }

      public void handleResponse(ResponseData response) {
        activity.dismissLoading();
        if (response.code == 20 || response.code == 21) {
          SettingsActivity.showSessionExpired(activity, response.message);
        } else if (response.code == 0) {
          activity.showToast(response.message);
          activity.finish();
        } else if (response.code == -1) {
          activity.showToast(response.message);
        }
      }

      @Override
      public void onResponse(ResponseData response) {
        handleResponse(response);
      }
    }

    /**
     * On a network failure it dismisses the loading indicator and leaves the error to
     * handleVolleyError.
     */
    static class RemindErrorListener implements Response.ErrorListener {
      final SiteSubscribeActivity activity;

      RemindErrorListener(SiteSubscribeActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.handleVolleyError(error);
      }
    }

    /**
     * Handles the booking response. Code 0 reports the event, shows the message and opens the
     * success page when the parsed order is not null. Codes -11, -12 and -13 parse an unpaid order
     * and offer paying, the charging page or the booking page for it; -31 shows a message dialog
     * that closes the page when confirmed.
     */
    static class SubscribeListener implements Response.Listener<ResponseData> {
      final SiteSubscribeActivity activity;

      SubscribeListener(SiteSubscribeActivity activity) {
        this.activity = activity;
      }

      public void handleResponse(ResponseData response) {
        activity.dismissLoading();
        if (response.code == 20 || response.code == 21) {
          SettingsActivity.showSessionExpired(activity, response.message);
        } else if (response.code == 0) {
          activity.reportSubscribeSuccess();
          activity.showToast(response.message);
          response.parseData(APISubscribe.class);
          APISubscribe apiSubscribe = (APISubscribe) response.parsed;
          if (apiSubscribe != null) {
            activity.openSuccessPage(apiSubscribe.booking_order_no);
          }
        } else if (response.code == -1) {
          activity.showToast(response.message);
        } else if (response.code == -11) {
          response.parseData(APIUnPaid.class);
          APIUnPaid apiUnPaid =
              (APIUnPaid) response.parsed;
          SiteSubscribeActivity.showPayDialogFor(activity, apiUnPaid.order_no, response.message);
        } else if (response.code == -12) {
          response.parseData(APIUnPaid.class);
          APIUnPaid apiUnPaid =
              (APIUnPaid) response.parsed;
          activity.showUnpaidDialog(apiUnPaid.site_id, apiUnPaid.order_no, response.message);
        } else if (response.code == -13) {
          response.parseData(APIUnPaid.class);
          APIUnPaid apiUnPaid =
              (APIUnPaid) response.parsed;
          activity.showViewOrderDialog(apiUnPaid.order_no, response.message);
        } else if (response.code == -31) {
          response.parseData(APIUnPaid.class);
          activity.showMessageDialog(response.message);
        }
      }

      @Override
      public void onResponse(ResponseData response) {
        handleResponse(response);
      }
    }

    /**
     * Network failures of the booking request end the loading indicator and go to
     * handleVolleyError.
     */
    static class SubscribeErrorListener implements Response.ErrorListener {
      final SiteSubscribeActivity activity;

      SubscribeErrorListener(SiteSubscribeActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.handleVolleyError(error);
      }
    }

    /**
     * Holds the site id the request was made for, so the response is cached under that id.
     */
    static class SiteDetailListener implements Response.Listener<ResponseData> {
      final SiteSubscribeActivity activity;

      final String siteId;

      SiteDetailListener(SiteSubscribeActivity activity, String siteId) {
        this.activity = activity;
        this.siteId = siteId;
      }

      public void handleResponse(ResponseData response) {
        activity.dismissLoading();
        if (response.code == 20 || response.code == 21) {
          SettingsActivity.showSessionExpired(activity, response.message);
        } else if (response.code == 0) {
          // The parsed detail is written to the cache and then read back by the activity's own
          // siteId, and refreshSiteView uses whatever that lookup returns.
          response.parseData(SiteDetail.class);
          SiteDetail siteDetail = (SiteDetail) response.parsed;
          SiteDetailCache.getInstance().putSiteDetail(siteId, siteDetail);

          activity.siteDetail = SiteDetailCache.getInstance().getSiteDetail(activity.siteId);

          activity.refreshSiteView();
        } else if (response.code == -1) {
          activity.showToast(response.message);
        }
      }

      @Override
      public void onResponse(ResponseData response) {
        handleResponse(response);
      }
    }

    /**
     * A failed site detail load hides the loading indicator and leaves the page without site data.
     */
    static class SiteDetailErrorListener implements Response.ErrorListener {
      final SiteSubscribeActivity activity;

      SiteDetailErrorListener(SiteSubscribeActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        activity.handleVolleyError(error);
      }
    }

    /**
     * Right-button handler of the pay dialog, carrying the order id the dialog was built for.
     */
    static class PayConfirmListener implements View.OnClickListener {
      final SiteSubscribeActivity activity;

      final String orderId;

      PayConfirmListener(SiteSubscribeActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
      }

      @Override
      public void onClick(View view) {
        activity.openPayPage(orderId);
      }
    }

    /**
     * Right-button handler of the unpaid dialog; it opens the charging page for the stored order
     * id.
     */
    static class UnpaidConfirmListener implements View.OnClickListener {
      final SiteSubscribeActivity activity;

      final String orderId;

      UnpaidConfirmListener(SiteSubscribeActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
      }

      @Override
      public void onClick(View view) {
        activity.openChargingPage(orderId);
      }
    }

    /**
     * Right-button handler of the view-order dialog; it opens the booking success page for the
     * stored order id.
     */
    static class ViewOrderConfirmListener implements View.OnClickListener {
      final SiteSubscribeActivity activity;

      final String orderId;

      ViewOrderConfirmListener(SiteSubscribeActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
      }

      @Override
      public void onClick(View view) {
        activity.openSuccessPage(orderId);
      }
    }

    /**
     * Confirm handler of the message dialog; it closes the subscribe page.
     */
    static class MessageConfirmListener implements View.OnClickListener {
      final SiteSubscribeActivity activity;

      MessageConfirmListener(SiteSubscribeActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onClick(View view) {
        activity.finish();
      }
    }
}
