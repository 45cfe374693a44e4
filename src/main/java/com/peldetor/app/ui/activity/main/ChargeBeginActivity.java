/*
 * Runs the page where, given a lock result, the user chooses how a charge is limited and starts
 * it. It reads the lock data from the launching intent, requests the site's details, and fills the
 * site, price and pile views. Four mode radios (automatic, time, money, energy) are kept mutually
 * exclusive by onCheckedChanged and the reset methods, and each mode's presets write into its
 * input. submitCharge turns the chosen mode into an op_type and limit_data pair and sends the
 * start request; network replies go to listener objects built with this activity.
 */
package com.peldetor.app.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APIChargeDetail;
import com.peldetor.app.business.data.APILock;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.business.manage.eventmanage.GLEvent;
import com.peldetor.app.globe.PileInterfaceEnum;
import com.peldetor.app.globe.PilePatternEnum;
import com.peldetor.app.ui.activity.myself.AccountRechargeActivity;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Balance_Not_Enough;
import com.peldetor.app.ui.dialogFragments.Dialog_Charge_Start_Failed;
import com.peldetor.app.ui.dialogFragments.Dialog_Yes_No;
import com.peldetor.app.ui.views.wheelmanage.bean.Time;
import com.peldetor.app.ui.views.wheelmanage.manager.WheelDialogManager;
import com.peldetor.app.util.DLog;
import com.peldetor.app.util.DataFormatUtil;
import com.peldetor.app.util.DialogFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 充电开始控制页面
 */

public class ChargeBeginActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener{

    /**
     * 标题文字
     */
    TextView titleText;

    /**
     * Made visible in onCreate and hidden again by refreshSiteInfo when no site detail is
     * available.
     */
    LinearLayout contentLayout;

    /**
     * 返回按钮
     */
    RelativeLayout leftButtonLayout;

    /**
     * 站点名称
     */
    TextView siteNameText;

    /**
     * 站点地址
     */
    TextView siteAddressText;

    /**
     * 收藏按钮
     */
    LinearLayout keepLayout;

    /**
     * 收藏
     */
    ImageView keepIcon;

    /**
     * 充电费用
     */
    TextView priceText;

    /**
     * 服务费用
     */
    TextView servicePriceText;

    /**
     * 快充/慢充图标
     */
    ImageView chargeIcon;

    /**
     * 标准非标准文本
     */
    TextView chargeTypeText;

    /**
     * 桩名称
     */
    TextView pileNameText;

    /**
     * 自动充电布局
     */
    LinearLayout autoLayout;

    /**
     * 自动充电radioGroup
     */
    RadioGroup autoGroup;

    /**
     * 自动充电radio
     */
    RadioButton autoRadio;

    /**
     * 自动控制文字
     */
    TextView autoText;

    /**
     * 自动控制箭头
     */
    ImageView autoArrowIv;

    /**
     * 限定时间布局
     */
    LinearLayout timeLayout;

    /**
     * 限时间方式radioGroup
     */
    RadioGroup timeWayGroup;

    /**
     * 限定时间方式radio
     */
    RadioButton timeWayRadio;

    /**
     * 限时间方式文字
     */
    TextView timeWayText;

    /**
     * 限定时间选择区域
     */
    LinearLayout timeContainer;

    /**
     * 充电时长文字
     */
    TextView chargeTimeText;

    /**
     * timeGroup1 and timeGroup2 together hold the four time presets; onCheckedChanged clears one
     * group when a preset reporting from the other changes.
     */
    RadioGroup timeGroup1;

    RadioGroup timeGroup2;

    /**
     * 半小时
     */
    RadioButton halfHourRadio;

    /**
     * 一小时
     */
    RadioButton oneHourRadio;

    /**
     * 两小时
     */
    RadioButton twoHourRadio;

    /**
     * 四小时
     */
    RadioButton fourHourRadio;

    /**
     * 限金额箭头
     */
    ImageView moneyArrowIv;

    /**
     * 限金额布局
     */
    LinearLayout moneyLayout;

    /**
     * 限金额方式radioGroup
     */
    RadioGroup moneyWayGroup;

    /**
     * 限金额方式radio
     */
    RadioButton moneyWayRadio;

    /**
     * 限金额文字
     */
    TextView moneyWayText;

    /**
     * Shown only while the money mode is selected; every other mode case sets it to GONE.
     */
    LinearLayout moneyContainer;

    /**
     * Two groups carry the four amount presets; checking a preset clears the other group by hand.
     */
    RadioGroup moneyPresetGroup1;

    RadioGroup moneyPresetGroup2;

    /**
     * 5元
     */
    RadioButton moneyPreset1Radio;

    /**
     * 10元
     */
    RadioButton moneyPreset2Radio;

    /**
     * 20元
     */
    RadioButton moneyPreset3Radio;

    /**
     * 30元
     */
    RadioButton moneyPreset4Radio;

    /**
     * 限电量输入框
     */
    EditText degreesEditText;

    /**
     * 限电量箭头
     */
    ImageView degreesArrowIv;

    /**
     * 限电量布局
     */
    LinearLayout degreesLayout;

    /**
     * 限电量方式radioGroup
     */
    RadioGroup degreesWayGroup;

    /**
     * 限电量方式radio
     */
    RadioButton degreesWayRadio;

    /**
     * 限电量方式文字
     */
    TextView degreesWayText;

    /**
     * Shown only while the energy mode is selected.
     */
    LinearLayout degreesContainer;

    RadioGroup degreesPresetGroup1;

    RadioGroup degreesPresetGroup2;

    RadioButton degreesPreset1Radio;

    RadioButton degreesPreset2Radio;

    RadioButton degreesPreset3Radio;

    RadioButton degreesPreset4Radio;

    /**
     * 开始充电按钮
     */
    Button chargeButton;

    /**
     * 账户余额
     */
    TextView balanceText;

    /**
     * 账户余额填充标识
     */
    ImageView balanceIcon;

    /**
     * Receives the preset amounts and is read and trimmed by submitCharge when the money mode is
     * checked.
     */
    EditText moneyEditText;

    /**
     * Taps on this area go to ChargeBeginBalanceListener, registered in initListeners.
     */
    LinearLayout balanceLayout;

    /**
     * Both come from lockInfo in initData; siteId drives the site request, the favourite toggle
     * and the detail page, orderNo the start-charge request.
     */
    String siteId;
    String orderNo;

    /**
     * Trimmed text last read from the money, time and energy inputs by submitCharge.
     */
    private String moneyInput;
    private String timeInput;
    private String degreesInput;

    /**
     * 站点信息
     */
    SiteDetail siteDetail;
    APIChargeDetail chargeDetail;
    /**
     * 锁定接口返回的详细信息
     */
    APILock lockInfo;

    /**
     * The mode code, limit value and validate flag of the last request built by submitCharge; they
     * stay set after it is sent.
     */
    String opType;
    String limitData;
    String needValidate;

    /**
     * 时间滚轮第一个单位的值
     */
    int chargeHours = 0;

    /**
     * 时间滚轮第二个单位的值
     */
    int chargeMinutes = 0;

    /**
     * 充电时间的秒数
     */
    private int chargeSeconds;

    String balanceAmount = "0.00";

    /**
     * Starts true; while it is true, selecting the money mode requests the account balance.
     */
    boolean needLoadBalance = true;

    /**
     * Set to true on every change of a money preset button.
     */
    boolean moneyAutoFill = true;

    private ArrayList<Time> timeOptions;
    private WheelDialogManager timeWheelManager;
    /**
     * Wheel positions: index 0 picks the hour entry, index 1 the minute entry, where each minute
     * step is 5 minutes.
     */
    int[] timeWheelIndexes = new int[2];

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        setContentView(R.layout.activity_charge_begin);
        // Views are bound right after setContentView and before super.onCreate, so every injected
        // field is already set when the base class's creation code runs.
        ButterKnife.inject(this);
        super.onCreate(saveInstanceState);
        EventBus.getDefault().register(this);
        // The content is shown at once; refreshSiteInfo hides it again if no site detail is
        // available.
        contentLayout.setVisibility(View.VISIBLE);
        // timeOptions and timeWheelIndexes are built here, ahead of any time-mode selection that
        // hands them to the wheel dialog.
        initTimeOptions();
        initPage();
    }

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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no event reaches the page after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置各控件的监听
     */
    @Override
    public void initListeners() {
        // Radio buttons report to this activity's onCheckedChanged; the text views, the balance
        // area and the two edit texts get their own listener objects built with this activity. The
        // reset methods detach and reattach this same listener on the four mode radios, so a new
        // mode radio needs that handling there too.
        autoRadio.setOnCheckedChangeListener(this);
        autoText.setOnClickListener(new ChargeBeginAutoTextListener(this));
        timeWayRadio.setOnCheckedChangeListener(this);
        halfHourRadio.setOnCheckedChangeListener(this);
        oneHourRadio.setOnCheckedChangeListener(this);
        twoHourRadio.setOnCheckedChangeListener(this);
        fourHourRadio.setOnCheckedChangeListener(this);
        timeWayText.setOnClickListener(new ChargeBeginTimeWayTextListener(this));
        balanceLayout.setOnClickListener(new ChargeBeginBalanceListener(this));
        chargeTimeText.setOnClickListener(new ChargeBeginTimeTextListener(this));
        moneyWayRadio.setOnCheckedChangeListener(this);
        moneyPreset1Radio.setOnCheckedChangeListener(this);
        moneyPreset2Radio.setOnCheckedChangeListener(this);
        moneyPreset3Radio.setOnCheckedChangeListener(this);
        moneyPreset4Radio.setOnCheckedChangeListener(this);
        moneyWayText.setOnClickListener(new ChargeBeginMoneyWayTextListener(this));
        moneyEditText.addTextChangedListener(new ChargeBeginMoneyWatcher(this));
        degreesWayRadio.setOnCheckedChangeListener(this);
        degreesPreset1Radio.setOnCheckedChangeListener(this);
        degreesPreset2Radio.setOnCheckedChangeListener(this);
        degreesPreset3Radio.setOnCheckedChangeListener(this);
        degreesPreset4Radio.setOnCheckedChangeListener(this);
        degreesWayText.setOnClickListener(new ChargeBeginDegreesWayTextListener(this));
        degreesEditText.addTextChangedListener(new ChargeBeginDegreesWatcher(this));
    }

    @Override
    public void initData() {
        // Each check stops the chain: missing extras or lock data only show a toast, while an
        // empty site id or order number also closes the page. The site request is made only when
        // both are present.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            showToast("");
        } else {
            lockInfo = (APILock) extras.getSerializable("lock_result_key");
            if (lockInfo == null) {
                showToast("锁定数据为空");
            } else {
                siteId = String.valueOf(lockInfo.site_id);
                if (TextUtils.isEmpty(siteId)) {
                    showToast("");
                    this.finish();
                } else {
                    orderNo = lockInfo.order_no;
                    if (TextUtils.isEmpty(orderNo)) {
                        showToast("");
                        this.finish();
                    } else {
                        titleText.setText("");
                        loadSiteDetail(siteId);
                    }
                }
            }
        }
    }

    /**
     * 加载站点信息
     */
    private void loadSiteDetail(final String siteId) {
        // Logs an analytics event and shows the loading indicator before the request; the success
        // listener receives siteId along with this activity.
        MobclickAgent.onEvent(this, "powershare_site_detail");
        showLoading(0, "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("site_id", siteId);
        GLRequestApi.getInstance().getSiteDetail(new ChargeBeginSiteDetailListener(this, siteId),
                new ChargeBeginSiteDetailErrorListener(this), params);
    }

    /**
     * 刷新controller显示
     */
    final void refreshSiteInfo() {
        // With no site detail the whole content area becomes invisible; otherwise it is shown and
        // filled, and the lock-based fields (prices, connector type, pile) are filled only when
        // lockInfo is present.
        if (siteDetail == null)
            contentLayout.setVisibility(View.INVISIBLE);
        else {
            contentLayout.setVisibility(View.VISIBLE);
            refreshStoreIcon();
            if (!TextUtils.isEmpty(siteDetail.site_name))
                siteNameText.setText(siteDetail.site_name);
            if (!TextUtils.isEmpty(siteDetail.address))
                siteAddressText.setText(siteDetail.address);
            if (lockInfo != null) {
                priceText.setText(DataFormatUtil.formatDecimal(2, lockInfo.price) + "");
                if (lockInfo.service_price_type == 0) {
                    servicePriceText.setText(DataFormatUtil.formatDecimal(2, lockInfo.service_price) + "");
                }else {
                    servicePriceText.setText(DataFormatUtil.formatDecimal(2, lockInfo.service_price) + "");
                }

                String pile_interface = "";
                // Only an exact match with the Standard code string counts as standard; any other
                // value is shown with the non-standard name.
                if (lockInfo.pile_interface.equals(PileInterfaceEnum.Standard.getCodeStr()))
                    pile_interface = PileInterfaceEnum.Standard.getName();
                else {
                    pile_interface = PileInterfaceEnum.UnStandard.getName();
                }

                // The pile pattern picks the fast or slow icon; the connector text is set the same
                // way in both branches.
                if (lockInfo.pile_pattern == PilePatternEnum.QUICK.getValue()) {
                    chargeIcon.setBackgroundResource(R.drawable.subscribe_how_icon_way_fast);
                    chargeTypeText.setText(pile_interface + "");
                } else {
                    chargeIcon.setBackgroundResource(R.drawable.subscribe_how_icon_way_slow);
                    chargeTypeText.setText(pile_interface + "");
                }
                // A null or empty pile name falls back to a default string resource.
                if (lockInfo.pile_name != null && !lockInfo.pile_name.isEmpty())
                    pileNameText.setText(lockInfo.pile_name);
                else pileNameText.setText(R.string.comment_default_pile_num);
            }
        }
    }

    @Override
    public void initViews() {

    }

    public void toggleStoreState(final String siteId, final String opType) {
        MobclickAgent.onEvent(this, "powershare_site_store_save");
        // Clicks on the favourite area are turned off before the request, so repeated taps cannot
        // send a second toggle while one is pending.
        keepLayout.setClickable(false);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("site_id", siteId);
        params.put("op_type", opType);
        GLRequestApi.getInstance().saveSiteStore(new ChargeBeginStoreListener(this, opType),
                new ChargeBeginStoreErrorListener(this), params);
    }

    public void submitChargeRequest(final String orderNo, final String opType, final String
            limitData, final String needValidate) {
        MobclickAgent.onEvent(this, "powershare_charge_start");
        showLoading(0, "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_no", orderNo);
        params.put("op_type", opType);
        params.put("limit_data", limitData);
        params.put("need_validate", needValidate);
        GLRequestApi.getInstance().requestStartCharge(new ChargeBeginStartChargeListener(this),
                new ChargeBeginStartChargeErrorListener(this), params, 30);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The four mode cases each clear the other three modes, highlight their own row and show
        // only their own container; they do not look at isChecked. Time mode also opens the wheel,
        // and money mode requests the balance while needLoadBalance is true.
        switch (buttonView.getId()) {
            case R.id.rb_auto:// 自动充电
                resetTimeMode();
                resetMoneyMode();
                resetDegreesMode();
                autoLayout.setBackgroundColor(getResources().getColor(R.color.mode_checked_bg));
                timeContainer.setVisibility(View.GONE);
                moneyContainer.setVisibility(View.GONE);
                degreesContainer.setVisibility(View.GONE);
                break;
            case R.id.rb_time_way:// 限时间
                resetAutoMode();
                resetMoneyMode();
                resetDegreesMode();
                timeLayout.setBackgroundColor(getResources().getColor(R.color.mode_checked_bg));
                moneyContainer.setVisibility(View.GONE);
                degreesContainer.setVisibility(View.GONE);
                timeContainer.setVisibility(View.VISIBLE);
                showTimeWheel();
                break;
            case R.id.rb_money_way:// 限金额
                resetAutoMode();
                resetTimeMode();
                resetDegreesMode();
                moneyLayout.setBackgroundColor(getResources().getColor(R.color.mode_checked_bg));
                timeContainer.setVisibility(View.GONE);
                degreesContainer.setVisibility(View.GONE);
                moneyContainer.setVisibility(View.VISIBLE);
                if(needLoadBalance){
                    loadBalance();
                }
                break;
            case R.id.rb_degrees_way:// 限电量
                resetAutoMode();
                resetTimeMode();
                resetMoneyMode();
                degreesLayout.setBackgroundColor(getResources().getColor(R.color.mode_checked_bg));
                timeContainer.setVisibility(View.GONE);
                moneyContainer.setVisibility(View.GONE);
                degreesContainer.setVisibility(View.VISIBLE);
                break;
            // The four time presets span two RadioGroups, and a group only keeps one button
            // checked within itself, so the other group is cleared by hand.
            case R.id.rb_time_half:
            case R.id.rb_time_one:
                timeGroup2.clearCheck();
                break;
            case R.id.rb_time_two:
            case R.id.rb_time_four:
                timeGroup1.clearCheck();
                break;
            // Money presets reset the balance icon and set moneyAutoFill on every change, but
            // write an amount only for the button being checked; for example, checking rb_money3
            // writes 20 and clears moneyPresetGroup1. The new text reaches the watcher on
            // moneyEditText.
            case R.id.rb_money1:
                balanceIcon.setBackground(getResources().getDrawable(R.drawable.balance_icon));
                moneyAutoFill = true;
                if (isChecked) {
                    moneyEditText.setText("5");
                    moneyPresetGroup2.clearCheck();
                }
                break;
            case R.id.rb_money2:
                balanceIcon.setBackground(getResources().getDrawable(R.drawable.balance_icon));
                moneyAutoFill = true;
                if (isChecked) {
                    moneyEditText.setText("10");
                    moneyPresetGroup2.clearCheck();
                }
                break;
            case R.id.rb_money3:
                balanceIcon.setBackground(getResources().getDrawable(R.drawable.balance_icon));
                moneyAutoFill = true;
                if (isChecked) {
                    moneyEditText.setText("20");
                    moneyPresetGroup1.clearCheck();
                }
                break;
            case R.id.rb_money4:
                balanceIcon.setBackground(getResources().getDrawable(R.drawable.balance_icon));
                moneyAutoFill = true;
                if (isChecked) {
                    moneyEditText.setText("30");
                    moneyPresetGroup1.clearCheck();
                }
                break;
            // Energy presets write 10, 30, 50 or 80 into degreesEditText when checked and clear
            // the other preset group, as the money presets do.
            case R.id.rb_degrees1:
                if (isChecked) {
                    degreesEditText.setText("10");
                    degreesPresetGroup2.clearCheck();
                }
                break;
            case R.id.rb_degrees2:
                if (isChecked) {
                    degreesEditText.setText("30");
                    degreesPresetGroup2.clearCheck();
                }
                break;
            case R.id.rb_degrees3:
                if (isChecked) {
                    degreesEditText.setText("50");
                    degreesPresetGroup1.clearCheck();
                }
                break;
            case R.id.rb_degrees4:
                if (isChecked) {
                    degreesEditText.setText("80");
                    degreesPresetGroup1.clearCheck();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    void submitCharge() {
        // With no mode checked nothing is sent. Otherwise each mode maps to an op_type and
        // limit_data pair: automatic 2 with 0, time 1 with seconds, money 0 with the amount,
        // energy 3 with the entered value; need_validate is 1 in every case. The values are stored
        // in fields before submitChargeRequest runs.
        if (!autoRadio.isChecked() && !timeWayRadio.isChecked() && !moneyWayRadio.isChecked() && !degreesWayRadio.isChecked()) {
            showToast("请选择充电方式");
            return;
        }
        if (autoRadio.isChecked()) {
            opType = "2";
            limitData = "0";
            needValidate = "1";
            submitChargeRequest(orderNo, opType, limitData, needValidate);
        } else if (timeWayRadio.isChecked()) {
            timeInput = chargeTimeText.getText().toString().trim();
            // This is the placeholder that resetTimeMode writes, so seeing it means no duration
            // has been chosen yet.
            if ("请选择充电时长".equals(timeInput)) {
                showToast("请选择充电时长!");
            } else {
                // Example: 1 hour and 30 minutes gives 1*3600 + 30*60 = 5400, sent as limit_data
                // "5400"; 0 hours and 0 minutes gives 0 and is refused.
                chargeSeconds = chargeHours * 3600 + chargeMinutes * 60;
                if(chargeSeconds == 0){
                    showToast("充电时间不能小于或等于0分钟,请重新选择!");
                    return;
                }
                opType = "1";
                limitData = chargeSeconds + "";
                needValidate = "1";
                submitChargeRequest(orderNo, opType, limitData, needValidate);
            }
        } else if (moneyWayRadio.isChecked()) {
            moneyInput = moneyEditText.getText().toString().trim();
            if (moneyInput.length() < 1) {
                showToast("");
            } else {
                // Accepted amounts are greater than 0 and at most 999.99. The Double is appended
                // to a string, so input "5" is sent as "5.0" and "12.5" as "12.5".
                Double chargeMoney = Double.parseDouble(moneyInput);
                if (chargeMoney <= 0) {
                    showToast("充电金额不能小于或等于0,请重新输入或选择!");
                    return;
                }
                if (chargeMoney > 999.99) {
                    showToast("");
                } else {
                    opType = "0";
                    limitData = chargeMoney + "";
                    needValidate = "1";
                    submitChargeRequest(orderNo, opType, limitData, needValidate);
                }
            }
        } else {
            degreesInput = degreesEditText.getText().toString().trim();
            if (degreesInput.length() < 1) {
                showToast("");
            } else {
                // The energy value follows the same range and formatting as the money amount;
                // input "30" is sent as "30.0".
                Double chargeDegrees = Double.parseDouble(degreesInput);
                if (chargeDegrees <= 0) {
                    showToast("充电度数不能小于或等于0,请重新输入或选择!");
                    return;
                }
                if (chargeDegrees > 999.99) {
                    showToast("");
                } else {
                    opType = "3";
                    limitData = chargeDegrees + "";
                    needValidate = "1";
                    submitChargeRequest(orderNo, opType, limitData, needValidate);
                }
            }
        }
    }

    /**
     * 打开站点详情页面
     */
    void openSiteDetail() {
        // The detail page opens for the same site id with show_sub_btn set to false.
        Intent intent = new Intent(this, SiteDetailActivity.class);
        intent.putExtra("show_sub_btn", false);
        intent.putExtra("site_id_key", siteId);
        startActivity(intent);
    }

    /**
     * 初始化时间
     */
    private void initTimeOptions() {
        // Builds 12 hour entries named 0 to 11; each holds 13 minute entries 0, 5, … 60, because
        // the inner loop includes 60. A minute index maps to index*5 minutes, so index 6 is 30.
        timeOptions = new ArrayList<Time>();
        for (int i = 0; i <= 11; i++) {
            Time time = new Time();
            time.unit1 = "";
            time.unit2 = "";
            time.name = i + "";
            time.minutes = new ArrayList<Time.Minute>();
            for (int j = 0; j <= 60; j += 5) {
                Time.Minute minute = time.new Minute();
                minute.name = j + "";
                time.minutes.add(minute);
            }
            timeOptions.add(time);
        }
        timeWheelIndexes[1] = 6; // 分钟滚轮默认从 30 分钟开始
    }

    /**
     * 限金额模式
     */
    private void resetMoneyMode() {
        moneyLayout.setBackgroundColor(getResources().getColor(R.color.mode_reset_bg));
        // The mode radio's listener is removed while its group is cleared, so the uncheck does not
        // re-enter onCheckedChanged and reset the other modes. Presets are cleared and the hint
        // emptied, but the typed amount stays.
        moneyWayRadio.setOnCheckedChangeListener(null);
        moneyWayGroup.clearCheck();
        moneyPresetGroup1.clearCheck();
        moneyPresetGroup2.clearCheck();
        moneyWayRadio.setOnCheckedChangeListener(this);
        moneyEditText.setHint("");
    }

    /**
     * 限电量模式
     */
    private void resetDegreesMode() {
        degreesLayout.setBackgroundColor(getResources().getColor(R.color.mode_reset_bg));
        // Same steps as resetMoneyMode, applied to the energy row.
        degreesWayRadio.setOnCheckedChangeListener(null);
        degreesWayGroup.clearCheck();
        degreesPresetGroup1.clearCheck();
        degreesPresetGroup2.clearCheck();
        degreesWayRadio.setOnCheckedChangeListener(this);
        degreesEditText.setHint("");
    }

    /**
     * 自动模式
     */
    private void resetAutoMode() {
        // Automatic mode has no inputs, so only the highlight and the radio are reset, with the
        // listener detached during clearCheck.
        autoLayout.setBackgroundColor(getResources().getColor(R.color.mode_reset_bg));
        autoRadio.setOnCheckedChangeListener(null);
        autoGroup.clearCheck();
        autoRadio.setOnCheckedChangeListener(this);
    }

    /**
     * 限时间模式
     */
    private void resetTimeMode() {
        // Restores the placeholder that submitCharge checks for, puts the wheel back at hour 0 and
        // minute index 6, and zeroes chargeHours and chargeMinutes, so a later submit without a
        // new choice is refused.
        timeLayout.setBackgroundColor(getResources().getColor(R.color.mode_reset_bg));
        chargeTimeText.setText("请选择充电时长");
        timeWheelIndexes[1] = 6; // 分钟滚轮默认从 30 分钟开始
        timeWheelIndexes[0] = 0;
        chargeHours=0;
        chargeMinutes=0;
        timeWayRadio.setOnCheckedChangeListener(null);
        timeWayGroup.clearCheck();
        timeWayRadio.setOnCheckedChangeListener(this);
    }


    final void showTimeWheel() {
        // The same timeWheelIndexes array that initTimeOptions and resetTimeMode set is handed to
        // the dialog, along with a listener holding this activity.
        timeWheelManager = WheelDialogManager.getInstance();
        timeWheelManager.showTimeDialog(this,
                timeOptions, timeWheelIndexes, new ChargeBeginTimeWheelListener(this));
    }

    /**
     * 获取账户信息
     */
    private void loadBalance() {
        showLoading(0, "");
        HashMap<String, String> params = new HashMap<String, String>();
        // The account request goes out with an empty parameter map; the reply goes to listener
        // objects holding this activity.
        GLRequestApi.getInstance().requestMineInfo(new ChargeBeginMineInfoListener(this),
                new ChargeBeginMineInfoErrorListener(this), params);
    }

    void exitPage() {
        finish();
    }

    void onStoreClicked() {
        SiteDetail siteDetail = SiteDetailCache.getInstance().getSiteDetail(siteId);
        // Not cached when the site failed to load: there is no state to toggle.
        if (siteDetail == null)
            return;
        // is_store 1 sends op_type "0", and any other value sends "1".
        String op_type;
        if (siteDetail.is_store == 1)
            op_type = "0";
        else op_type = "1";
        toggleStoreState(siteId, op_type);
    }

    final void refreshStoreIcon() {
        // Needs a non-null siteDetail; refreshSiteInfo calls it only in its non-null branch.
        // is_store 0 shows keep_p, any other value keep_s.
        if (siteDetail.is_store == 0)
            keepIcon.setBackgroundResource(R.drawable.keep_p);
        else keepIcon.setBackgroundResource(R.drawable.keep_s);
    }

    void showBalanceNotEnoughDialog(String msg, final int can_start) {
        // The reason text and can_start go to the dialog as arguments; its cancel, continue and
        // recharge buttons get listeners holding this activity. The dialog is shown only while the
        // page is not finishing, so no fragment transaction targets a closing activity.
        Bundle args = new Bundle();
        args.putString("reason", msg);
        args.putInt("can_start", can_start);
        Dialog_Balance_Not_Enough dialog = Dialog_Balance_Not_Enough.newInstance(args);
        dialog.setCancelClickListener(new ChargeBeginBalanceCancelListener(this));
        dialog.setContinueClickListener(new ChargeBeginBalanceContinueListener(this));
        dialog.setRechargeClickListener(new ChargeBeginRechargeListener(this));
        if (!isFinishing())
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Balance_Not_Enough.TAG);
    }

    void showExitConfirmDialog(String msg) {
        // msg is used as both title and content; only the right button gets a listener, and that
        // listener holds this activity.
        Bundle args = new Bundle();
        args.putString("title", msg);
        args.putString("titleText", "");
        args.putString("leftText", "");
        args.putString("rightText", "");
        args.putString("content", msg);
        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(args);
        dialog.setRightClickListener(new ChargeBeginExitConfirmListener(this));
        if (!isFinishing())
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
    }

    /**
     * 重试request
     */
    void showRetryConfirmDialog(String msg) {
        // Builds the same dialog as showExitConfirmDialog, with a retry listener on the right
        // button instead.
        Bundle args = new Bundle();
        args.putString("title", msg);
        args.putString("titleText", "");
        args.putString("leftText", "");
        args.putString("rightText", "");
        args.putString("content", msg);
        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(args);
        dialog.setRightClickListener(new ChargeBeginRetryConfirmListener(this));
        if (!isFinishing())
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
    }

    final void openAccountRecharge() {
        // Opens the recharge page without finishing this one, so going back returns here.
        Intent intent = new Intent(this, AccountRechargeActivity.class);
        startActivity(intent);
    }

    /**
     * 充电开启失败提示
     */
    final void showChargeStartFailedDialog(String msg) {
        // The failure reason goes in as "reason"; the retry and back buttons get listeners holding
        // this activity, and the isFinishing check guards display as in the other dialogs.
        Bundle args = new Bundle();
        args.putString("reason", msg);
        Dialog_Charge_Start_Failed dialog = Dialog_Charge_Start_Failed.newInstance(args);
        dialog.setRetryClickListener(new ChargeBeginStartRetryListener(this));
        dialog.setBackClickListener(new ChargeBeginStartFailedBackListener(this));
        if (!isFinishing())
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Charge_Start_Failed.TAG);
    }

    final void openChargingPage(String orderNo) {
        Intent intent = new Intent(ChargeBeginActivity.this, ChargingActivity.class);
        // The order number travels under "order_id_key", and this page finishes so Back from the
        // charging page does not return to it.
        intent.putExtra("order_id_key", orderNo);
        startActivity(intent);
        finish();
    }
}
