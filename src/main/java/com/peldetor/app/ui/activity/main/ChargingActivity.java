/*
 * Shows a live charging session for one order. initData loads the full charge detail once and
 * binds site, pile and price information. While the screen is resumed, two handler loops run: a
 * progress animation, and a 15-second poll of a lighter detail that refreshes the readings and
 * leaves for the pay or order-detail screen when the state changes. The stop button asks for
 * confirmation in a dialog, then asks the server to stop. The shared chargeDetail feeds binding,
 * the store toggle and site navigation, so all three depend on the first load having succeeded.
 */
package com.peldetor.app.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APIChargeDetail;
import com.peldetor.app.business.data.APIChargeDetailSimple;
import com.peldetor.app.business.data.APIStopCharging;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.business.manage.eventmanage.GLEvent;
import com.peldetor.app.business.manage.eventmanage.GLEventFactory;
import com.peldetor.app.globe.PileInterfaceEnum;
import com.peldetor.app.globe.PilePatternEnum;
import com.peldetor.app.ui.activity.myself.SettingsActivity;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Charge_Finish;
import com.peldetor.app.util.DLog;
import com.peldetor.app.util.DialogFactory;
import com.peldetor.app.util.QuickAndSlowUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ChargingActivity extends BaseActivity{

    /**
     * Message what codes that tell handleMessage which loop a message belongs to.
     */
    private final int progressWhat = 0;
    private final int pollWhat = 1;
    /**
     * Step index for the progress animation; its cycle is traced in handleMessage.
     */
    private AtomicInteger tickCounter = new AtomicInteger(0);

    LinearLayout contentRoot;
    TextView siteNameView;
    TextView siteAddressView;
    ImageView keepIcon;

    LinearLayout keepLayout;
    LinearLayout quickSlowContainer;

    TextView boardView;
    TextView moneyView;

    ProgressBar progressBar;

    TextView siteIdView;
    TextView chargeWayView;
    TextView currentView;
    TextView voltageView;

    /**
     * Order id taken from the intent; every request and every forward screen uses it.
     */
    String orderNo;
    /**
     * Set only by a successful full-detail load, and null until then.
     */
    APIChargeDetail chargeDetail;
    /**
     * Replaced on each successful poll.
     */
    APIChargeDetailSimple chargeDetailSimple;


    /**
     * Stop-button handler; the stop request goes out only after the dialog is confirmed.
     */
    void onFinishClick(){
        showFinishDialog();
    }

    public void onRefresh() {

    }

    /**
     * Layout back button; it posts the same leave event as system back.
     */
    void exitCharging(){

        finishWithEvent();

    }

    public void onDataEmpty() {

    }

    /**
     * Reads site_id from chargeDetail, so it relies on the full detail having loaded. The site
     * screen is opened with show_sub_btn set to false.
     */
    void openSiteDetail(){
        Intent intent = new Intent(this,SiteDetailActivity.class);
        intent.putExtra("show_sub_btn", false);
        intent.putExtra("site_id_key",String.valueOf(chargeDetail.site_id));
        startActivity(intent);
    }

    /**
     * Posts event 19206 with argument 0 on the default bus before finishing, so other subscribers
     * receive it.
     */
    private void finishWithEvent(){

        EventBus.getDefault().post(GLEventFactory.createWithArgs(19206, 0));

        finish();

    }

    /**
     * Sends the opposite of the current flag: is_store 0 sends "1", and any other value sends "0".
     * chargeDetail changes only once the server confirms.
     */
    void toggleStore(){
        if(chargeDetail.is_store==0){
            saveSiteStore(String.valueOf(chargeDetail.site_id),"1");
        }else{
            saveSiteStore(String.valueOf(chargeDetail.site_id),"0");
        }
    }

    @Override
    public void initData() {

        orderNo = getIntent().getStringExtra("order_id_key");

        // A missing or empty order id shows a toast and finishes without sending any request.
        if(TextUtils.isEmpty(orderNo)){
            showToast("订单 id 不能为空");
            finish();
        }else{

            // Content stays hidden until bindChargeDetail has data, so a failed or empty load
            // leaves a blank page.
            contentRoot.setVisibility(View.INVISIBLE);

            loadChargeDetail(orderNo);
        }

    }

    final void bindChargeDetail(){

        if(chargeDetail!=null){

            contentRoot.setVisibility(View.VISIBLE);

            // An empty name or address leaves the layout's existing text in place.
            if(!TextUtils.isEmpty(chargeDetail.site_name)){
                siteNameView.setText(chargeDetail.site_name);
            }

            if(!TextUtils.isEmpty(chargeDetail.address)){
                siteAddressView.setText(chargeDetail.address);
            }

            updateKeepIcon();

            // Copies the capacity and price fields into a SiteDetail, which is the type
            // QuickAndSlowUtil takes to fill the container.
            SiteDetail siteDetail = new SiteDetail();
            siteDetail.ava_qty = chargeDetail.ava_qty;
            siteDetail.total_qty = chargeDetail.total_qty;
            siteDetail.quick_ava_qty = chargeDetail.quick_ava_qty;
            siteDetail.quick_total_qty = chargeDetail.quick_total_qty;
            siteDetail.price_data = chargeDetail.price_data;

            QuickAndSlowUtil.getInstance().showSlowAndQuick(getApplicationContext(), siteDetail, quickSlowContainer, 0);

            boardView.setText(String.valueOf(chargeDetail.qty));
            moneyView.setText("(已经消费"+String.valueOf(chargeDetail.money)+")");

            String pileComment;

            // Any interface code other than Standard's shows the UnStandard name.
            if(chargeDetail.pile_interface==PileInterfaceEnum.Standard.getCode()){
                pileComment = PileInterfaceEnum.Standard.getName();
            }else{
                pileComment = PileInterfaceEnum.UnStandard.getName();
            }


            if(chargeDetail.pile_name!=null && !chargeDetail.pile_name.isEmpty()){
                siteIdView.setText(chargeDetail.pile_name);
            }else{
                siteIdView.setText(R.string.comment_default_pile_num);
            }

            // A pattern equal to QUICK gets the quick-charge label and any other value gets the
            // slow one. For example, a Standard pile with pattern QUICK shows the Standard name, a
            // space, then the quick label.
            if(chargeDetail.pile_pattern==PilePatternEnum.QUICK.getValue()){
                chargeWayView.setText(pileComment+" "+"快充");
            }else{
                chargeWayView.setText(pileComment+" "+"慢充");
            }

            // Unit suffixes are appended as text, so a current of 16 displays as "16A".
            currentView.setText(String.valueOf(chargeDetail.current)+"A");
            voltageView.setText(String.valueOf(chargeDetail.voltage)+"V");
        }

    }

    /**
     * Any nonzero is_store is drawn as stored.
     */
    final void updateKeepIcon(){
        if(chargeDetail.is_store==0){
            keepIcon.setBackgroundResource(R.drawable.shouchang_icon);
        }else{
            keepIcon.setBackgroundResource(R.drawable.pressed_shoucang_icon);
        }
    }

    /**
     * State 2 leaves for payment and state 3 leaves for order detail. Every other state refreshes
     * only the four live readings, and the site fields keep what the full load bound.
     */
    final void bindChargeDetailSimple(){

        if(chargeDetailSimple!=null){

            if(chargeDetailSimple.state_id==2){
                openPayPage();
            }else if(chargeDetailSimple.state_id==3){
                openOrderDetail(orderNo);
            }

            else {

                boardView.setText(String.valueOf(chargeDetailSimple.qty));
                moneyView.setText("(已经消费"+String.valueOf(chargeDetailSimple.money)+")");
                currentView.setText(String.valueOf(chargeDetailSimple.current)+"A");
                voltageView.setText(String.valueOf(chargeDetailSimple.voltage)+"V");
            }

        }

    }

    /**
     * Finishes after starting the pay page, so back from there does not return here.
     */
    final void openPayPage(){
        Intent intent = new Intent(ChargingActivity.this,PayActivity.class);
        intent.putExtra("order_id_key",orderNo);
        startActivity(intent);
        finish();
    }



    final void openOrderDetail(String orderId){
        Intent intent = new Intent(this,OrderDetailActivity.class);
        intent.putExtra("order_id_key",orderId);
        startActivity(intent);
        finish();
    }

    /**
     * The confirm button calls stopCharging with the current orderNo. The dialog is skipped
     * entirely when the activity is already finishing.
     */
    private void showFinishDialog(){
        Dialog_Charge_Finish dialog = Dialog_Charge_Finish.newInstance(new Bundle());
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCharging(orderNo);
            }
        });

        if(!isFinishing()){
            DialogFactory.showDialog(getSupportFragmentManager(),dialog,Dialog_Charge_Finish.TAG);
        }
    }

    public void stopCharging(String orderNo){

        MobclickAgent.onEvent(this,"powershare_charge_stop");

        showLoading(0,"");

        HashMap<String,String> params = new HashMap<>();
        params.put("order_no",orderNo);

        GLRequestApi.getInstance().stopCharging(new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {

                dismissLoading();

                // Codes 20 and 21 go to the session-expired flow, 0 is success and -1 shows the
                // server message. Any other code only dismisses the loading indicator.
                if(response.code==20 || response.code==21){
                    SettingsActivity.showSessionExpired(ChargingActivity.this, response.message);
                }else if(response.code==0){

                    showToast(response.message);


                    response.parseData(APIStopCharging.class);

                    APIStopCharging stopCharging = (APIStopCharging)response.parsed;

                    // Only a parsed body with state 3 counts as finished: it posts 19204 and opens
                    // order detail with the server's order_no. A null body or any other state
                    // opens the pay page. This activity receives 19204 too, in onEventMainThread.
                    if(stopCharging!=null && stopCharging.state_id==3){

                        EventBus.getDefault().post(GLEventFactory.createWithArgs(19204, 0));

                        openOrderDetail(stopCharging.order_no);

                    }else{
                        openPayPage();
                    }

                }else if(response.code==-1){
                    showToast(response.message);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dismissLoading();

                handleVolleyError(error);

            }
        }, params,30);

    }

    /**
     * Full detail load, called once from initData. Unlike the poll, it shows a loading indicator
     * and dismisses it on both paths.
     */
    private void loadChargeDetail(String orderNo){

        MobclickAgent.onEvent(this,"powershare_charge_detail");
        showLoading(0, "");

        HashMap<String,String> params = new HashMap<>();
        params.put("order_no",orderNo);

        GLRequestApi.getInstance().getChargeDetail(new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {

                handleDetailResponse(response);

            }

            private void handleDetailResponse(ResponseData response) {
                dismissLoading();

                if(response.code==20 || response.code==21){
                    SettingsActivity.showSessionExpired(ChargingActivity.this, response.message);
                }else if(response.code==0){ //网络请求成功

                    response.parseData(APIChargeDetail.class);
                    chargeDetail = (APIChargeDetail)response.parsed;

                    bindChargeDetail();

                } else if(response.code==-1){ //网络请求失败

                    showToast(response.message);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dismissLoading();

                handleVolleyError(error);

            }
        }, params);

    }

    /**
     * Poll request with no loading indicator. Network errors are only logged, so the next
     * 15-second tick simply tries again.
     */
    private void loadChargeDetailSimple(String orderNo){

        MobclickAgent.onEvent(this,"powershare_charge_detail_simple");

        HashMap<String,String> params = new HashMap<>();
        params.put("order_no",orderNo);

        GLRequestApi.getInstance().getChargeDetailSimple(new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {

                handleSimpleResponse(response);

            }

            private void handleSimpleResponse(ResponseData response) {

                if(response.code==20 || response.code==21){
                    SettingsActivity.showSessionExpired(ChargingActivity.this, response.message);
                }else if(response.code==0){ //网络请求成功

                    response.parseData(APIChargeDetailSimple.class);
                    chargeDetailSimple = (APIChargeDetailSimple)response.parsed;

                    bindChargeDetailSimple();

                } else if(response.code==-1){ //网络请求失败

                    showToast(response.message);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                DLog.debug(BaseActivity.TAG, error.getMessage());

            }
        }, params);

    }

    public void saveSiteStore(String siteId, final String opType){

        MobclickAgent.onEvent(this,"powershare_site_store_save");
        // Stays unclickable until either listener runs, so repeated taps cannot send overlapping
        // requests.
        keepLayout.setClickable(false);

        HashMap<String,String> params = new HashMap<>();
        params.put("site_id",siteId);
        params.put("op_type",opType);

        GLRequestApi.getInstance().saveSiteStore(new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {

                handleStoreResponse(response);

            }

            private void handleStoreResponse(ResponseData response) {

                keepLayout.setClickable(true);

                if(response.code==20 || response.code==21){
                    SettingsActivity.showSessionExpired(ChargingActivity.this, response.message);
                }else if(response.code==0){ //网络请求成功

                    showToast(response.message);

                    // is_store is set from the requested opType, not from any value in the
                    // response.
                    if(opType.equals("1")){
                        chargeDetail.is_store = 1;
                    }else{
                        chargeDetail.is_store = 0;
                    }

                    updateKeepIcon();

                } else if(response.code==-1){ //网络请求失败

                    showToast(response.message);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                keepLayout.setClickable(true);

                handleVolleyError(error);

            }
        }, params);

    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what){
            case progressWhat:
            {
                // getAndIncrement returns 0, 1, 2, 3, 4, giving progress 31, 54, 77, 100 and 123.
                // When it returns 4, the counter resets to 0, so the cycle has five steps.
                int tick = tickCounter.getAndIncrement();

                if(tick>3){
                    tickCounter.set(0);
                }

                progressBar.setProgress(31+tick*23);

                // Re-posts itself every second until onStop removes it.
                handler.sendEmptyMessageDelayed(progressWhat,1000);
            }
                break;
            case pollWhat:
            {
                // The first poll runs immediately from onResume, then every 15000 ms.
                loadChargeDetailSimple(orderNo);
                handler.sendEmptyMessageDelayed(pollWhat,15000);
            }
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are injected before super.onCreate, so the fields are filled
        // before any base-class setup runs.
        setContentView(R.layout.activity_charging);

        ButterKnife.inject(this);

        super.onCreate(savedInstanceState);

        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        int statusBarColor = getResources().getColor(R.color.c_55c916);
        setStatusBarColor(statusBarColor);

        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

      }

    @Override
    public void onEventMainThread(GLEvent e) {
        DLog.debug(BaseActivity.TAG, e.toString());

        switch (e.command){
            // 19204 is also posted by stopCharging on a finished order, so the bus closes this
            // screen as well.
            case 19204:
            {
                finish();
            }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing before sending keeps a single chain of each loop when the screen resumes
        // repeatedly.
        if( handler.hasMessages(progressWhat)){
            handler.removeMessages(progressWhat);
        }

        handler.sendEmptyMessage(progressWhat);


        if(handler.hasMessages(pollWhat)){
            handler.removeMessages(pollWhat);
        }

        handler.sendEmptyMessage(pollWhat);

    }

    /**
     * Stops both loops while the screen is not visible; onResume starts them again. Requests
     * already in flight can still return and update the views.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if( handler.hasMessages(progressWhat)){
            handler.removeMessages(progressWhat);
        }

        if(handler.hasMessages(pollWhat)){
            handler.removeMessages(pollWhat);
        }
    }
}
