/*
 * Shows one site's detail screen. initData reads the site id from the intent, then either takes
 * the detail from SiteDetailCache or requests it through GLRequestApi; showSiteDetail fills the
 * views once siteDetail is set. Responses and errors arrive in static nested listeners that hold
 * the activity and dismiss loading or re-enable the keep layout before acting on the response
 * code. The keep toggle sends the opposite of the current is_store flag and changes the flag and
 * icon only on success. The activity also registers on the default EventBus and finishes on two
 * command codes.
 */
package com.peldetor.app.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.business.manage.eventmanage.GLEvent;
import com.peldetor.app.globe.PlaceProEnum;
import com.peldetor.app.ui.activity.myKeep.Help2Util;
import com.peldetor.app.ui.activity.myself.SettingsActivity;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.util.CallPhoneUtil;
import com.peldetor.app.util.DLog;
import com.peldetor.app.util.MapShowUtil;
import com.peldetor.app.util.QuickAndSlowUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SiteDetailActivity extends BaseActivity {

    /**
     * Id from the intent extra site_id_key, passed on to the subscribe screen under the same key.
     */
    public String siteId;
    TextView titleTv;
    LinearLayout contentRoot;

    TextView siteNameTv;

    TextView addressTv;

    LinearLayout slowAndQuickContainer;

    TextView spacePropertyTv;

    RatingBar ratingBar;

    TextView wuyePhoneTv;

    TextView companyPhoneTv;

    Button subscribeBtn;

    ImageView keepIcon;

    LinearLayout keepLayout;

    /**
     * Null until a cached or fetched detail is assigned; showSiteDetail does nothing while it is
     * null.
     */
    SiteDetail siteDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected before super.onCreate, so the fields are already set when
        // super.onCreate and initPage run. The EventBus registration below is paired with the
        // unregister in onDestroy.
        setContentView(R.layout.activity_site_detail);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initPage();
    }

    void goBack(){
        finish();
    }

    void onClickSubscribe(){
        openSubscribe();
    }


    void openMap(){
        MapShowUtil.showMap(SiteDetailActivity.this,siteDetail.gd_latitude,siteDetail.gd_longitude,siteDetail.address);
    }
    @Override
    public void initViews() {

    }


    /**
     * Shows the loading indicator and posts only site_id. Both listeners call dismissLoading, and
     * the success path writes the result into siteDetail and the cache.
     */
    private void loadSiteDetail(final String siteId) {
        MobclickAgent.onEvent(this,"powershare_site_detail");
        showLoading(0, "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("site_id", siteId);
        GLRequestApi.getInstance().getSiteDetail(new SiteDetailListener(this, siteId), new SiteDetailErrorListener(this), params);
    }

    private void openSubscribe() {
        Intent intent = new Intent(this, SiteSubscribeActivity.class);
        intent.putExtra("site_id_key", siteId);
        startActivity(intent);
    }

    /**
     * Requests the opposite of the current flag: is_store 0 sends op_type 1, and any other value
     * sends 0. The flag itself changes only when StoreListener sees code 0.
     */
    void toggleKeep() {
        if (siteDetail.is_store == 0) {
            saveSiteStore(String.valueOf(siteDetail.site_id), "1");
        } else {
            saveSiteStore(String.valueOf(siteDetail.site_id), "0");
        }
    }

    /**
     * op_type
     * 0，取消收藏
     * 1，添加收藏
     * */
    public void saveSiteStore(final String siteId, final String opType) {
        MobclickAgent.onEvent(this,"powershare_site_store_save");
        // The keep layout stays unclickable until the success or error listener re-enables it, so
        // a second toggle cannot be sent while one is pending.
        keepLayout.setClickable(false);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("site_id", siteId);
        params.put("op_type", opType);
        GLRequestApi.getInstance().saveSiteStore(new StoreListener(this, opType), new StoreErrorListener(this), params);
    }

    @Override
    public void initData() {
        siteId = getIntent().getStringExtra("site_id_key");
        // An empty or missing id closes the screen at once, and no request is made.
        if(TextUtils.isEmpty(siteId)){
            showToast("id 不能为空");
            finish();
        }else{
            titleTv.setText("详情");
            // The show_sub_btn extra defaults to true. showSiteDetail may later override this
            // visibility from is_booking.
            boolean needSubscribe = getIntent().getBooleanExtra("show_sub_btn", true);
            if (needSubscribe) {
                subscribeBtn.setVisibility(View.VISIBLE);
            } else {
                subscribeBtn.setVisibility(View.GONE);
            }
            // hidden until the detail is shown
            contentRoot.setVisibility(View.INVISIBLE);
            // SiteDetailCache holds only the most recently loaded site. On a miss the detail is
            // fetched as without the flag.
            boolean readCache = getIntent().getBooleanExtra("read_cache",false);
            // The cache is keyed by siteId, so a stored detail for another site counts as a miss.
            if(readCache && SiteDetailCache.getInstance().getSiteDetail(siteId) != null){
                siteDetail = SiteDetailCache.getInstance().getSiteDetail(siteId);
                showSiteDetail();
            }else{
                loadSiteDetail(siteId);
            }
        }
    }

    @Override
    public void initListeners() {

    }

    void updateKeepIcon() {
        if (siteDetail.is_store == 0) {
            keepIcon.setBackgroundResource(R.drawable.keep_p);
        } else {
            keepIcon.setBackgroundResource(R.drawable.keep_s);
        }
    }


    /**
     * Fields with empty text leave the layout's default text in place.
     */
    void showSiteDetail() {
        if (siteDetail != null) {
            contentRoot.setVisibility(View.VISIBLE);
            QuickAndSlowUtil.getInstance().showSlowAndQuick(getApplicationContext(), siteDetail, slowAndQuickContainer, R.dimen.textSizeSmall);
            if (!TextUtils.isEmpty(siteDetail.site_name)) {
                siteNameTv.setText(siteDetail.site_name);
            }

            if (!TextUtils.isEmpty(siteDetail.address)) {
                addressTv.setText(siteDetail.address);
            }

            // is_booking 1 shows the button and 0 hides it; any other value keeps the visibility
            // chosen from the show_sub_btn extra.
            if (siteDetail.is_booking == 1) {
                subscribeBtn.setVisibility(View.VISIBLE);
            } else if (siteDetail.is_booking == 0) {
                //不支持预定
                subscribeBtn.setVisibility(View.GONE);
            }

            // Replaces the property code with its display name for the three known codes. A
            // non-empty code that matches none of them is shown as the raw string.
            String siteProperty = siteDetail.site_properties;
            if(!TextUtils.isEmpty(siteProperty)){
                if (siteProperty.equals(PlaceProEnum.Site_Point.getCodeStr())) {
                    siteProperty = PlaceProEnum.Site_Point.getName();
                } else if (siteProperty.equals(PlaceProEnum.Site_Station.getCodeStr())) {
                    siteProperty = PlaceProEnum.Site_Station.getName();
                } else if (siteProperty.equals(PlaceProEnum.Site_Home.getCodeStr())) {
                    siteProperty = PlaceProEnum.Site_Home.getName();
                }
                spacePropertyTv.setText(siteProperty);
            }

            // The rating is fixed at five of five stars and disabled, so it does not reflect
            // detail data or accept input.
            ratingBar.setNumStars(5);
            ratingBar.setRating(5);

            ratingBar.setEnabled(false);

            updateKeepIcon();

            if(!TextUtils.isEmpty(siteDetail.wuye_tel)){
                wuyePhoneTv.setText(siteDetail.wuye_tel);
            }
            // bindCall runs even when the phone field was empty, on whatever text the view holds.
            CallPhoneUtil.bindCall(wuyePhoneTv);

            if(!TextUtils.isEmpty(siteDetail.operator_tel)){
                companyPhoneTv.setText(siteDetail.operator_tel);
            }
            CallPhoneUtil.bindCall(companyPhoneTv);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onEventMainThread(GLEvent event) {
        // Command 19204 or 19206 finishes this screen; every other event is only logged.
        DLog.debug(TAG, event.toString());
        switch (event.command) {
            case 19204:
            case 19206:
                this.finish();
                break;
        }
    }

    static class StoreListener
      implements Response.Listener
    {
      final SiteDetailActivity activity;
      final String opType;

      StoreListener(SiteDetailActivity activity, String opType) {
        this.activity = activity;
        this.opType = opType;
      }

      /**
       * Re-enables the keep layout first, whatever the code. Codes 20 or 21 show the
       * session-expired prompt. Code 0 toasts the message, sets is_store from opType ("1" gives 1,
       * anything else 0), calls setHasMore(false) and refreshLater on Help2Util, and redraws the
       * icon. Code -1 only toasts the message, and other codes change nothing more.
       */
      public void handleStoreResponse(ResponseData responseData)
      {
        activity.keepLayout.setClickable(true);
        if ((responseData.code == 20) || (responseData.code == 21)) {
          SettingsActivity.showSessionExpired(activity, responseData.message);
        } else if (responseData.code == 0) {
          activity.showToast(responseData.message);
          if (opType.equals("1")) {
            activity.siteDetail.is_store = 1;
          } else {
            activity.siteDetail.is_store = 0;
          }
          Help2Util.getInstance().setHasMore(false);
          Help2Util.getInstance().refreshLater();
          activity.updateKeepIcon();
        } else if (responseData.code == -1) {
          activity.showToast(responseData.message);
        }
      }

      @Override
      public void onResponse(Object response)
      {
        handleStoreResponse((ResponseData)response);
      }
    }

    static class StoreErrorListener
      implements Response.ErrorListener
    {
      final SiteDetailActivity activity;

      StoreErrorListener(SiteDetailActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onErrorResponse(VolleyError error)
      {
        // Restores clickability so the user can try the toggle again after a network error.
        activity.keepLayout.setClickable(true);
        activity.handleVolleyError(error);
      }
    }

    static class SiteDetailListener
      implements Response.Listener
    {
      final SiteDetailActivity activity;
      final String siteId;

      SiteDetailListener(SiteDetailActivity activity, String siteId) {
        this.activity = activity;
        this.siteId = siteId;
      }

      public void handleDetailResponse(ResponseData responseData)
      {
        // Loading is dismissed whatever the code. On 0 the data is parsed into a SiteDetail,
        // cached under this listener's siteId (replacing any earlier entry) and shown. On 20 or 21
        // the session prompt appears, on -1 the message is toasted, and with any other code
        // contentRoot stays invisible.
        activity.dismissLoading();
        if ((responseData.code == 20) || (responseData.code == 21)) {
          SettingsActivity.showSessionExpired(activity, responseData.message);
        } else if (responseData.code == 0) {
          responseData.parseData(SiteDetail.class);
          activity.siteDetail = ((SiteDetail)responseData.parsed);
          SiteDetailCache.getInstance().putSiteDetail(siteId, activity.siteDetail);
          activity.showSiteDetail();
        } else if (responseData.code == -1) {
          activity.showToast(responseData.message);
        }
      }

      @Override
      public void onResponse(Object response)
      {
        handleDetailResponse((ResponseData)response);
      }
    }

    static class SiteDetailErrorListener
      implements Response.ErrorListener
    {
      final SiteDetailActivity activity;

      SiteDetailErrorListener(SiteDetailActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onErrorResponse(VolleyError error)
      {
        // After an error showSiteDetail is not reached, so the content stays invisible.
        activity.dismissLoading();
        activity.handleVolleyError(error);
      }
    }
}
