/*
 * Runs the main screen: a map of charging sites and three more tabs driven by the Help2Util,
 * Help3Util and Help4Util singletons. Location fixes fill the latitude and longitude fields and
 * the shared PileFilter singleton, and the first fix recenters the camera. Zoom changes of at
 * least 0.5, the filter popup, EventBus search events and marker taps all write PileFilter and
 * call loadSites, whose response replaces sites and redraws the markers. A scanned or typed code
 * goes to requestLock, whose result codes choose a dialog or a screen. MapView gets every
 * lifecycle call forwarded from here.
 */
package com.peldetor.app.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.igexin.sdk.PushManager;
import com.peldetor.app.R;
import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APILock;
import com.peldetor.app.business.data.APISites;
import com.peldetor.app.business.data.APIUnPaid;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.PileFilter;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.business.db.HistoryLocation;
import com.peldetor.app.business.manage.bindmanage.BindCidMgnt;
import com.peldetor.app.business.manage.eventmanage.GLEvent;
import com.peldetor.app.globe.Constant;
import com.peldetor.app.notification.AlertDialogActivity;
import com.peldetor.app.notification.PowerOffDialogActivity;
import com.peldetor.app.ui.activity.myKeep.Help2Util;
import com.peldetor.app.ui.activity.mySpending.Help3Util;
import com.peldetor.app.ui.activity.myself.Help4Util;
import com.peldetor.app.ui.activity.myself.SettingsActivity;
import com.peldetor.app.ui.activity.zxing.activity.CaptureActivity;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Site_Detail;
import com.peldetor.app.ui.dialogFragments.Dialog_Yes_No;
import com.peldetor.app.ui.views.RoundProgressBar;
import com.peldetor.app.util.BarCodeUtil;
import com.peldetor.app.util.DLog;
import com.peldetor.app.util.DensityUtil;
import com.peldetor.app.util.DialogFactory;
import com.peldetor.app.util.QuickAndSlowUtil;
import com.peldetor.app.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * The activity implements the map and location interfaces itself. initMap registers it as the
 * camera, load and marker listener and as the location source, and the map then drives it through
 * activate and deactivate.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        AMapLocationListener, AMap.CancelableCallback, AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource {
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * 二维码请求
     */
    private static final int REQUEST_CODE = 99;
    /**
     * 所在地址查询
     */
    private static final int REQUEST_ADDRESS = 1;

    @InjectView(R.id.bot1_layout)
    RelativeLayout bot1Layout;
    @InjectView(R.id.bot2_layout)
    RelativeLayout bot2Layout;
    @InjectView(R.id.bot3_layout)
    RelativeLayout bot3Layout;
    @InjectView(R.id.bot4_layout)
    RelativeLayout bot4Layout;
    @InjectView(R.id.first_tab_image)
    ImageView firstImage;
    @InjectView(R.id.second_tab_image)
    ImageView secondImage;
    @InjectView(R.id.third_tab_image)
    ImageView thirdImage;
    @InjectView(R.id.four_tab_image)
    ImageView fourthImage;
    /**
     * 顶部布局模块
     */
    @InjectView(R.id.filter_attacher)
    View mFilterAttacher;
    @InjectView(R.id.first_root)
    LinearLayout firstRoot;
    @InjectView(R.id.address_tv)
    TextView mAddressTv;
    @InjectView(R.id.site_iv)
    ImageView mSiteIv;
    @InjectView(R.id.site_tv)
    TextView mSiteTv;
    @InjectView(R.id.second_root)
    LinearLayout secondRoot;
    @InjectView(R.id.third_root)
    LinearLayout thirdRoot;
    @InjectView(R.id.fourth_root)
    LinearLayout fourthRoot;

    /**
     * 地图
     */
    double longitude;
    /**
     * These hold the last successful fix and are written only in onLocationChanged. Until the
     * first fix both stay 0.0, so loadSiteDetail's distance, moveToMyLocation and getCurrentLatLng
     * use the point (0,0) before then.
     */
    double latitude;

    /**
     * Null until initMap runs. The null check there makes its setup happen once, and every map
     * helper below needs it set.
     */
    private AMap aMap;
    private MapView mapView;
    /**
     * Set by activate and cleared by deactivate. onLocationChanged ignores fixes while it is null,
     * so fixes stop reaching the map once the source is deactivated.
     */
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * 站点筛选弹窗
     */
    PopupWindow filterPopup;
    /**
     * These views are replaced each time showFilterPopup builds a new popup. onClick uses them,
     * and filterPopup.dismiss there assumes a popup has been built.
     */
    LinearLayout filterAllLayout;
    LinearLayout filterFastLayout;
    LinearLayout filterSlowLayout;
    Button bookingButton;
    /**
     * Site id of the last tapped marker. refreshMarkers gives that site's bubble the selected
     * background. It starts empty, so no bubble is highlighted, and it can become null for a
     * marker missing from markerSiteIds; TextUtils.isEmpty treats both the same.
     */
    private String selectedSiteId = "";
    /**
     * Camera position at the last zoom-triggered reload. It is null until the first
     * onCameraChangeFinish, which only records it.
     */
    private CameraPosition lastCameraPosition;
    /**
     * Latest parsed site list. Each successful loadSites response replaces it, and refreshMarkers
     * reads it, including the plain redraw after a marker tap.
     */
    APISites sites;
    /**
     * 点击两次退出事件
     */
    private long lastBackPressTime;

    /**
     * Maps every marker now on the map to its site id. refreshMarkers removes and clears all
     * entries before adding new ones, so tapped markers always resolve against the current list.
     */
    private HashMap<Marker, String> markerSiteIds = new HashMap<Marker, String>();
    /**
     * True until the first successful fix. Only that fix reports coordinates to analytics and
     * recenters the filter.
     */
    private boolean firstLocate = true;

    /**
     * 切换底部tab
     */
    private void switchTab(int index) {
        // resetTabs hides all four roots and restores the unselected icons first, so exactly one
        // root shows for an index from 0 to 3. Any other index leaves all four hidden.
        resetTabs();
        switch (index) {
            case 0:
                firstRoot.setVisibility(View.VISIBLE);
                firstImage.setImageResource(R.drawable.icon_2_2);
                break;
            case 1:
                // The second tab reloads only when flagged or when its adapter is empty. The flag
                // is cleared before the refresh, so later switches skip reloading until
                // enableHelpTips sets it again.
                if (Help2Util.getInstance().isNeedLoad() || Help2Util.getInstance().isAdapterEmpty()) {
                    Help2Util.getInstance().setNeedLoad(false);
                    Help2Util.getInstance().autoRefresh();
                }

                secondRoot.setVisibility(View.VISIBLE);
                secondImage.setImageResource(R.drawable.icon_3_2);
                break;
            case 2:
                // The third tab reloads when flagged or when Help3Util reports changed data.
                // Several EventBus commands also call loadData directly, whichever tab is visible.
                if (Help3Util.getInstance().isNeedLoad() || Help3Util.getInstance().isDataChanged()) {
                    Help3Util.getInstance().setNeedLoad(false);
                    Help3Util.getInstance().loadData();
                }

                thirdRoot.setVisibility(View.VISIBLE);
                thirdImage.setImageResource(R.drawable.icon_5_2);
                break;
            case 3:
                // The fourth tab has no flag. Account info is requested again on every switch to
                // it.
                Help4Util.getInstance().loadAccountInfo();
                Help4Util.getInstance().showPhone();

                fourthRoot.setVisibility(View.VISIBLE);
                fourthImage.setImageResource(R.drawable.icon_4_2);
                break;
        }
    }

    /**
     * 移动地图到指定位置
     */
    private void moveCamera(LatLng latLng) {
        // Zoom 13 with zero bearing and tilt. moveCamera jumps at once, without animation or a
        // finish callback.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 13.0f, 0, 0));
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 已预约提示，确认后查看预约
     */
    private void showConfirmDialog(final String orderId, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("titleText", "提示");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "查看");
        bundle.putString("content", content);

        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(bundle);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubscribeSuccess(orderId);
            }
        });

        // The isFinishing check skips the dialog when a response arrives while the activity is
        // closing. The same check guards every dialog shown here.
        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
        }

    }

    /**
     * 显示站点信息
     */
    private void showSiteDetailDialog(String siteId, String distance, int isBooking) {
        Bundle bundle = new Bundle();
        bundle.putString("site_id", siteId);
        bundle.putString("distance", distance);
        bundle.putInt("is_booking", isBooking);

        Dialog_Site_Detail dialog = Dialog_Site_Detail.newInstance(bundle);

        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Site_Detail.TAG);
        }
    }

    /**
     * Shown for lock result -12. Its right button opens ChargingActivity for orderId.
     */
    private void showChargingDialog(final String orderId, final String siteId, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("titleText", "提示");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "查看");
        bundle.putString("content", content);

        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(bundle);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCharging(orderId);
            }
        });

        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
        }
    }

    /**
     * 以屏幕中心偏移
     */
    private LatLng offsetLatLng(LatLng latLng) {
        // Works in screen pixels through the current projection, so the result depends on the
        // present zoom. The point moves down by one sixth of the screen height and is converted
        // back. On a 1920-pixel-high screen that is 320 pixels, so centering the camera on the
        // result puts the original point 320 pixels above center on an unrotated map.
        Projection p = aMap.getProjection();

        //将坐标转成屏幕坐标
        Point out = p.toScreenLocation(latLng);

        //屏幕坐标纵向偏移屏幕高度的六分之一
        int offset = DensityUtil.getScreenHeight(getApplicationContext());
        out.offset(0, offset / 6);

        //将移动后的屏幕坐标转回经纬度
        LatLng offsetLatLng = p.fromScreenLocation(out);

        return offsetLatLng;
    }

    /**
     * 跳转付款
     */
    final void showPayDialog(final String orderId, String content) {
        // Used both for lock result -11 and by checkUnpaidOrders. The right button opens
        // PayActivity for the order.
        Bundle bundle = new Bundle();
        bundle.putString("titleText", "提示");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "现在去支付");
        bundle.putString("content", content);

        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(bundle);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPay(orderId);
            }
        });

        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
        }
    }

    /**
     * 更新在线站点
     * @param newCenter 同时改变地图中心
     */
    private void refreshMarkers(int newCenter) {
        // Every old marker is taken off the map before the map is cleared. If the map were cleared
        // first, the old markers would stay drawn with no id entry.
        for (Marker marker : markerSiteIds.keySet()) {
            marker.remove();
        }
        markerSiteIds.clear();

        // With a null response or a null list, the map is left with no markers and the camera does
        // not move.
        if (sites != null && sites.sites != null) {
            int i;
            int siteCount = sites.sites.size();

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (i = 0; i < siteCount; i++) {
                LatLng latlng = new LatLng(sites.sites.get(i).gd_latitude, sites.sites.get(i).gd_longitude);

                // Mode 1 collects every site into the bounds so the camera can fit them. Mode 2
                // only redraws, as after a marker tap.
                if (newCenter == 1) { //刷新站点时改变地图中心
                    builder.include(latlng);
                }

                MarkerOptions options = new MarkerOptions().position(latlng).anchor(0.5f, 0.5f);

                // Each marker inflates its own layout, and fromView turns it into a bitmap. The
                // bubble background and progress ring must be final before options.icon, because
                // later changes to the view do not reach the marker.
                View view = LayoutInflater.from(this).inflate(R.layout.marker_layout, null);
                //整个气泡
                RelativeLayout bubbleLayout = (RelativeLayout) view.findViewById(R.id.bubble_layer);
                if (!TextUtils.isEmpty(selectedSiteId) && sites.sites.get(i).site_id.equals(selectedSiteId)) {
                    bubbleLayout.setBackgroundResource(R.drawable.bubble_selected);
                }
                RoundProgressBar pb = (RoundProgressBar) view.findViewById(R.id.genius_progress);
                // The ring takes its maximum, progress and second progress from entries 0, 2 and 4
                // of the array QuickAndSlowUtil returns for this site, and refresh draws them
                // before the snapshot.
                int[] maxAndProgress = QuickAndSlowUtil.getInstance().getProgress(sites.sites.get(i));
                pb.setMax(maxAndProgress[0]);
                pb.setProgress(maxAndProgress[2]);
                pb.setSecondProgress(maxAndProgress[4]);
                pb.refresh();
                options.icon(BitmapDescriptorFactory.fromView(view));

                Marker marker = aMap.addMarker(options);
                markerSiteIds.put(marker, sites.sites.get(i).site_id);
            }

            //第一次刷新
            if (siteCount > 0 && newCenter == 1) {
                LatLngBounds bounds = builder.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 15));
            }
        }
    }

    //----------------- API methods ---------------------------
    /**
     * 加载站点详情并显示站点弹窗
     */
    private void loadSiteDetail(final String siteId) {
        MobclickAgent.onEvent(this, "powershare_site_detail");
        // The loading indicator is dismissed first in both the success and error callbacks.
        showLoading(0, "");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("site_id", siteId);

        GLRequestApi.getInstance().getSiteDetail(new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                dismissLoading();
                // Codes 20 and 21 start the session-expired flow, 0 is success and -1 shows the
                // server message. Any other code only ends the loading indicator. loadSites and
                // checkUnpaidOrders use the same first branches.
                if (responseData.code == 20 || responseData.code == 21) {
                    SettingsActivity.showSessionExpired(MainActivity.this, responseData.message);
                } else if (responseData.code == 0) {
                    responseData.parseData(SiteDetail.class);
                    SiteDetail siteDetail = (SiteDetail) responseData.parsed;

                    //放入cache
                    SiteDetailCache.getInstance().putSiteDetail(siteId, siteDetail);

                    //显示站点弹窗
                    LatLng currentLatlng = new LatLng(latitude, longitude);
                    LatLng siteLatlng = new LatLng(siteDetail.gd_latitude, siteDetail.gd_longitude);
                    // Straight-line distance in meters from the last fix to the site, rounded to
                    // two decimals of a kilometer. For example, 12345 m gives 12.345 km,
                    // Math.round(1234.5) is 1235, and 1235/100 gives "12.35".
                    float distance = AMapUtils.calculateLineDistance(currentLatlng, siteLatlng);

                    float distanceInKm = distance / 1000;
                    String distanceString = String.valueOf(Math.round(distanceInKm*100) / (float)100);
                    showSiteDetailDialog(siteId, distanceString, siteDetail.is_booking);
                } else if (responseData.code == -1) {
                    showToast(responseData.message);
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

    private void requestLock(String barcode) {
        MobclickAgent.onEvent(this, "powershare_lock");

        showLoading(0, "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("barcode", barcode);

        GLRequestApi.getInstance().lock(new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                dismissLoading();
                // A failed lock is reported for every nonzero code, including session expiry,
                // before the branches below run.
                if (responseData.code != 0) {
                    reportLockFailed();
                }
                // Only codes 0, -1, -11, -12, -14, 20 and 21 get a reaction. Codes -11, -12 and
                // -14 all parse APIUnPaid and differ only in which dialog follows.
                if (responseData.code == 20 || responseData.code == 21) {
                    SettingsActivity.showSessionExpired(MainActivity.this, responseData.message);
                } else if (responseData.code == 0) {
                    responseData.parseData(APILock.class);
                    openChargeBegin((APILock) responseData.parsed);
                } else if (responseData.code == -1) {
                    showToast(responseData.message);
                } else if (responseData.code == -11) {
                    //未支付订单
                    responseData.parseData(APIUnPaid.class);
                    APIUnPaid unpaid = (APIUnPaid) responseData.parsed;

                    showPayDialog(unpaid.order_no, responseData.message);
                } else if (responseData.code == -12) {
                    //用户进行中订单，确认后跳转到充电界面
                    responseData.parseData(APIUnPaid.class);
                    APIUnPaid unpaid = (APIUnPaid) responseData.parsed;

                    showChargingDialog(unpaid.order_no, unpaid.site_id, responseData.message);
                } else if (responseData.code == -14) {
                    //用户已预约，弹出确认框，查看当前预约状态
                    responseData.parseData(APIUnPaid.class);
                    APIUnPaid unpaid = (APIUnPaid) responseData.parsed;

                    showConfirmDialog(unpaid.order_no, responseData.message);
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
     * The order id travels under order_id_key, the same key openCharging, openPay and
     * handleNotificationIntent use for their targets.
     */
    final void openSubscribeSuccess(String orderId) {
        Intent intent = new Intent(this, SiteSubscribeSuccessActivity.class);
        intent.putExtra("order_id_key", orderId);
        startActivity(intent);
    }

    final void openCharging(String orderId) {
        Intent intent = new Intent(this, ChargingActivity.class);
        intent.putExtra("order_id_key", orderId);
        startActivity(intent);
    }

    private void handleNotificationIntent() {
        // An order number under notification_order_no opens payment and nothing else. Otherwise
        // the site, alert and power-off extras are each checked on their own, so one intent can
        // start up to three activities. Both dialog activities need a non-blank
        // notification_content.
        String orderId = getIntent().getStringExtra("notification_order_no");
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("order_id_key", orderId);
            startActivity(intent);
        } else {
            String siteId = getIntent().getStringExtra("notification_site_id");
            if (!TextUtils.isEmpty(siteId)) {
                Intent i = new Intent(this, SiteSubscribeActivity.class);
                i.putExtra("site_id_key", siteId);
                startActivity(i);
            }

            String content = getIntent().getStringExtra("notification_content");
            String orderNo = getIntent().getStringExtra("notification_order_id");
            if (!TextUtils.isEmpty(orderNo) && !StringUtil.isBlank(content)) {
                Intent i = new Intent(this, AlertDialogActivity.class);
                i.putExtra("notification_content", content);
                i.putExtra("notification_order_id", orderNo);
                startActivity(i);
            }

            String payOrder = getIntent().getStringExtra("notification_pay_order_id");
            if (!TextUtils.isEmpty(payOrder) && !StringUtil.isBlank(content)) {
                Intent i = new Intent(this, PowerOffDialogActivity.class);
                i.putExtra("notification_content", content);
                i.putExtra("notification_pay_order_id", payOrder);
                startActivity(i);
            }
        }
    }

    /**
     * Sets both flags so the first switch to tab two or three loads its data.
     */
    private void enableHelpTips() {
        Help2Util.getInstance().setNeedLoad(true);
        Help3Util.getInstance().setNeedLoad(true);
    }

    /**
     * 显示站点筛选弹窗
     */
    private void showFilterPopup() {
        // A new popup is inflated on every call and replaces filterPopup, the three option layouts
        // and the booking button. All four options send their clicks to this activity's onClick.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupLayout = inflater.inflate(R.layout.station_select_popup_layout, null);
        filterPopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout mainLayout = (RelativeLayout) popupLayout.findViewById(R.id.station_select_layout);
        // The outer layout fills the screen, and touching it anywhere dismisses the popup. The
        // inner root consumes its own touches, so a tap on the options panel never reaches the
        // outer handler.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }

                return true;
            }
        });

        LinearLayout filterRoot = (LinearLayout) popupLayout.findViewById(R.id.filter_root);
        filterRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        filterAllLayout = (LinearLayout) popupLayout.findViewById(R.id.all_site_layout);
        filterAllLayout.setOnClickListener(this);
        filterFastLayout = (LinearLayout) popupLayout.findViewById(R.id.fast_site_layout);
        filterFastLayout.setOnClickListener(this);
        filterSlowLayout = (LinearLayout) popupLayout.findViewById(R.id.slow_site_layout);
        filterSlowLayout.setOnClickListener(this);

        bookingButton = (Button) popupLayout.findViewById(R.id.booking_pile_button);
        bookingButton.setOnClickListener(this);

        // The button face shows the current isBooking value: 1 shows the pressed image and any
        // other value the normal one.
        if (PileFilter.getInstance().isBooking == 1) {
            bookingButton.setBackgroundResource(R.drawable.booking_switch_pressed);
        } else {
            bookingButton.setBackgroundResource(R.drawable.booking_switch_normal);
        }

        // Dropped down under mFilterAttacher with no offset.
        filterPopup.showAsDropDown(mFilterAttacher, 0, 0);
    }

    private void resetTabs() {
        firstRoot.setVisibility(View.GONE);
        secondRoot.setVisibility(View.GONE);
        thirdRoot.setVisibility(View.GONE);
        fourthRoot.setVisibility(View.GONE);

        firstImage.setImageResource(R.drawable.icon_2);
        secondImage.setImageResource(R.drawable.icon_3);
        thirdImage.setImageResource(R.drawable.icon_5);
        fourthImage.setImageResource(R.drawable.icon_4);
    }

    private void loadSites() {
        MobclickAgent.onEvent(this, "powershare_site_list");
        HashMap<String, String> params = new HashMap<String, String>();
        // Every parameter is read from PileFilter when the call is made, so callers set center,
        // radius, pattern and isBooking before calling.
        params.put("latitude", String.valueOf(PileFilter.getInstance().center.latitude));
        params.put("longitude", String.valueOf(PileFilter.getInstance().center.longitude));
        params.put("radius", PileFilter.getInstance().radius + "");
        params.put("pile_pattern", PileFilter.getInstance().pattern + "");
        params.put("is_booking", PileFilter.getInstance().isBooking + "");

        GLRequestApi.getInstance().getSiteList(new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                if (responseData.code == 20 || responseData.code == 21) {
                    SettingsActivity.showSessionExpired(MainActivity.this, responseData.message);
                } else if (responseData.code == 0) {
                    responseData.parseData(APISites.class);
                    sites = (APISites) responseData.parsed;
                    if (sites != null) {
                        // Pattern 0 shows the fast label, 1 the slow one, and any other value,
                        // such as the -1 set by the all-sites option, the all label.
                        if (PileFilter.getInstance().pattern == 0 ) {
                            mSiteIv.setBackgroundResource(R.drawable.select_fast);
                            mSiteTv.setText("快速充电点");
                        } else if (PileFilter.getInstance().pattern == 1) {
                            mSiteIv.setBackgroundResource(R.drawable.select_slow);
                            mSiteTv.setText("慢速充电点");
                        } else {
                            mSiteIv.setBackgroundResource(R.drawable.site_select);
                            mSiteTv.setText("全部充电点");
                        }

                        // Mode 1 asks for one camera fit. It is switched to 2 before
                        // refreshMarkers(1), so later responses only redraw. Any other mode leaves
                        // the old markers in place while sites still changes.
                        if (PileFilter.getInstance().refreshMode == 1) {
                            PileFilter.getInstance().refreshMode = 2;
                            refreshMarkers(1);
                        } else if (PileFilter.getInstance().refreshMode == 2) {
                            refreshMarkers(2);
                        }
                    }
                } else if (responseData.code == -1) {
                    showToast(responseData.message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // There is no loading indicator to dismiss here, unlike in the other requests.
                handleVolleyError(error);
            }
        }, params);
    }

    //------------------- UI starter methods --------------------
    final void reportLockFailed() {
        MobclickAgent.onEvent(this, "powershare_lock_failed");
    }

    private void startScanner() {
        Intent i = new Intent(getApplicationContext(), CaptureActivity.class);
        // The result comes back to onActivityResult under REQUEST_CODE.
        startActivityForResult(i, REQUEST_CODE);
    }

    private void initMap() {
        if (aMap == null) {
            // The camera starts at Constant.SHANGHAI_CENTER at zoom 13 until the first fix
            // recenters it.
            aMap = mapView.getMap();
            moveCamera(Constant.SHANGHAI_CENTER);

            aMap.setOnCameraChangeListener((AMap.OnCameraChangeListener) this);
            aMap.setOnMapLoadedListener((AMap.OnMapLoadedListener) this);
            aMap.setOnMarkerClickListener((AMap.OnMarkerClickListener) this);

            initLocationStyle();
            aMap.setLocationSource((LocationSource) this);//设置定位监听
            // The built-in button is hidden, and my_location_btn calls moveToMyLocation instead.
            // Enabling my-location after the source is set makes the map call activate, which
            // starts the location client.
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(true);

            // The first tab is selected only when the map is first set up.
            switchTab(0);
        }
    }

    private void initLocationStyle() {
        //自定义定位蓝点样式
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.blue_point));
        // A fully transparent stroke and fill hide the accuracy circle, leaving only the
        // blue_point icon.
        style.strokeColor(Color.parseColor("#00000000"));
        style.radiusFillColor(Color.parseColor("#00000000"));
        style.strokeWidth(1.0f);
        aMap.setMyLocationStyle(style);
    }

    /**
     * 移动到选定的站点筛选中心
     */
    private void moveToFilterCenter() {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(PileFilter.getInstance().center, PileFilter.getInstance().zoom, 0, 0));
        // A 1000 ms animation that reports to this activity. onFinish and onCancel only log, and
        // any reload comes from onCameraChangeFinish.
        aMap.animateCamera(cameraUpdate, 1000, this);
    }

    /**
     * 移动到现在的位置
     */
    private void moveToMyLocation() {
        // Centers on the last fix, or on (0,0) before any fix arrives.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), PileFilter.getInstance().getZoom(), 0, 0));
        aMap.animateCamera(cameraUpdate, 1000, this);
    }

    /**
     * 移动到选中站点
     */
    private void moveToSelectedSite() {
        // onMarkerClick has just set center to the tapped marker. The jump leaves the marker above
        // screen center by the offsetLatLng amount.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(offsetLatLng(PileFilter.getInstance().center), PileFilter.getInstance().zoom, 0, 0));
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 返回地图当前显示的半径
     */
    private float getSearchRadius() {
        // Distance in meters from the camera target to the point half a screen height below it.
        // For example, it measures 960 pixels down on a 1920-pixel-high screen, so the result
        // follows the current zoom and shrinks as the map zooms in.
        Projection projection = aMap.getProjection();

        //将屏幕中心点转成转成屏幕坐标
        LatLng centerLatlng  = aMap.getCameraPosition().target;
        Point out = projection.toScreenLocation(centerLatlng);
        int offset = DensityUtil.getScreenHeight(getApplicationContext());
        out.offset(0, offset / 2);
        LatLng circleRandomLatlng = projection.fromScreenLocation(out);

        //测得距离
        float radius = AMapUtils.calculateLineDistance(centerLatlng, circleRandomLatlng);

        return radius;
    }

    /**
     * 初始化其他页面的帮助、按钮被点击回调等
     */
    @Override
    public void initViews() {
        // Each helper is given this activity before its own setup call runs.
        Help2Util.getInstance().setActivity(this);
        Help3Util.getInstance().attach(this);
        Help4Util.getInstance().setActivity(this);
        Help2Util.getInstance().findViews();
        Help3Util.getInstance().init();
        Help4Util.getInstance().bindViews();
    }

    //----------------- Location callback --------------------
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        DLog.debug(TAG, "onLocationChanged");

        // Fixes are ignored when the map has deactivated the source or the fix is null.
        if (locationListener == null || aMapLocation == null) {
            return;
        }

        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            longitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
            // The fix is stored both here and in PileFilter. Passing it to the map's listener
            // moves the blue dot.
            PileFilter.getInstance().setLatitude(latitude);
            PileFilter.getInstance().setLongitude(longitude);

            locationListener.onLocationChanged(aMapLocation);
            BuProcessor.getInstance().updateLocation(aMapLocation.getCity());

            if (firstLocate) {
                firstLocate = false;
                //上报坐标
                {
                    HashMap<String, String> event = new HashMap<String, String>();
                    StringBuilder builder = new StringBuilder();
                    builder.append(aMapLocation.getLongitude())
                            .append(",")
                            .append(aMapLocation.getLatitude());

                    event.put("latlng", builder.toString());
                    MobclickAgent.onEvent(this, "latlng", event);
                }

                //第一次得到坐标，移动屏幕到filter center
                PileFilter.getInstance().center = new com.amap.api.maps2d.model.LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The radius is measured on the view before the animation to zoom 14 starts. The
                // map then uses refreshMode 1 to fit its markers on the next loadSites response.
                PileFilter.getInstance().radius = getSearchRadius();
                PileFilter.getInstance().zoom = 14.0f;
                PileFilter.getInstance().refreshMode = 1;
                moveToFilterCenter();
            }
        } else {
            String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            DLog.debug(TAG, errText);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        DLog.debug(TAG, "activate");

        // The listener is replaced on every activate, but the client is built only when none
        // exists. deactivate sets it back to null, so the next activate starts a new one.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this); //设置定位回调监听

            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        DLog.debug(TAG, "onCameraChange");
    }

    /**
     * 启动页面begin
     */
    public void openChargeBegin(APILock lock) {
        Intent intent = new Intent(this, ChargeBeginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("lock_result_key", lock);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 启动站点详情页
     */
    public void openSiteDetail(String site_id) {
        Intent intent = new Intent(this, SiteDetailActivity.class);
        intent.putExtra("show_sub_btn", true);
        intent.putExtra("site_id_key", site_id);
        startActivity(intent);
    }
    //------------------- UI callbacks ---------------------------
    @Override
    public boolean onMarkerClick(Marker marker) {
        DLog.debug(TAG, "onMarkerClick");

        // Returning true marks the tap as handled. An unknown marker gives a null id and nothing
        // else happens.
        selectedSiteId = markerSiteIds.get(marker);
        if (!TextUtils.isEmpty(selectedSiteId)) {
            PileFilter.getInstance().center = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);

            //加载站点详情
            moveToSelectedSite();
            loadSiteDetail(selectedSiteId);
            //单纯刷新
            refreshMarkers(2);
        }

        return true;
    }

    @Override
    public void onCancel() {
        //不需要处理回调
        DLog.debug(TAG, "onCancel");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        DLog.debug(TAG, "onCameraChangeFinish");

        if (lastCameraPosition == null) { //第一次加载地图
            lastCameraPosition = cameraPosition;
        }

        // Sites reload only when zoom differs by at least 0.5 from the last reload, so pans at the
        // same zoom do not reload. On the first call both positions are the same, so nothing
        // loads. For example, 13 to 14 reloads, then 14 to 14.3 does not.
        if (Math.abs(lastCameraPosition.zoom - cameraPosition.zoom) >= 0.5) { //比较zoom level
            lastCameraPosition = cameraPosition;
            PileFilter.getInstance().center = cameraPosition.target;
            PileFilter.getInstance().radius = getSearchRadius();
            PileFilter.getInstance().zoom = cameraPosition.zoom;
            loadSites();
        }
    }

    public void openSiteSubscribe(String siteId) {
        Intent intent = new Intent(this, SiteSubscribeActivity.class);
        intent.putExtra("site_id_key", siteId);
        startActivity(intent);
    }

    @Override
    public void onMapLoaded() {
        DLog.debug(TAG, "onMapLoaded");
    }

    public void openPay(String orderId) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("order_id_key", orderId);
        startActivity(intent);
    }

    @Override
    public void deactivate() {
        DLog.debug(TAG, "deactivate");

        // The client is stopped and destroyed so activate builds a fresh one later.
        // locationListener is cleared first, so late fixes are ignored.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @OnClick(R.id.my_location_btn)
    void onClickMyLocation() {
        moveToMyLocation();
    }

    @Override
    public void initListeners() {
        Help2Util.getInstance().setListeners();
        Help3Util.getInstance().setListeners();
        Help4Util.getInstance().setListeners();
    }

    @OnClick(R.id.two_code_iv)
    void onClickTwoCode() {
        startScanner();
    }

    @Override
    public void initData() {
        Help2Util.getInstance().initListView();
        Help3Util.getInstance().initData();
        Help4Util.getInstance().showPhone();
    }

    @OnClick(R.id.address_container)
    void onClickAddressContainer() {
        //启动查询页
        Intent intent = new Intent(getApplicationContext(), ChooseAddressActivity.class);
        startActivity(intent);
    }

    @Override
    public void onFinish() {
        //camera move finish
        DLog.debug(TAG, "onFinish");
    }

    @OnClick(R.id.site_select_layout)
    void onClickSiteFilter() {
        // The filter button toggles the popup: it dismisses one that is showing and otherwise
        // builds a new one.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            showFilterPopup();
        }
    }
    //----------------- Utilities ---------------------
    public LatLng getCurrentLatLng() {
        // Returns (0,0) before the first fix.
        return new LatLng(latitude, longitude);
    }

    /**
     * 进入地图后一次性的检测用户未支付订单
     */
    public void checkUnpaidOrders() {
        MobclickAgent.onEvent(this, "powershare_order_unpaid");
        HashMap<String, String> params = new HashMap<String, String>();

        // Sent with no parameters. Only code -11 leads to a dialog, and network errors are
        // ignored.
        GLRequestApi.getInstance().getUnpaidOrder(new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                if (responseData.code == 20 || responseData.code == 21) {
                    SettingsActivity.showSessionExpired(MainActivity.this, responseData.message);
                } else if (responseData.code == 0) {
                    //不做处理
                } else if (responseData.code == -11) {
                    responseData.parseData(APIUnPaid.class);
                    APIUnPaid newRecords = (APIUnPaid) responseData.parsed;
                    showPayDialog(newRecords.order_no, responseData.message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //不做处理
            }
        }, params);
    }
    //---------------  Lifecycle ---------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // Only the scan and input result codes carry a barcode. A scanned text goes through
            // BarCodeUtil.parse, while a typed one is used as is. Other codes, including cancel, do
            // nothing.
            if (resultCode == CaptureActivity.RESULT_CODE_SCAN || resultCode == CaptureActivity.RESULT_CODE_INPUT) {
                String result = data.getStringExtra("result");
                DLog.debug(TAG, result);
                String barcode = result;

                if (resultCode == CaptureActivity.RESULT_CODE_SCAN) {
                    barcode = BarCodeUtil.parse(result);
                }

                //接口校验二维码
                requestLock(barcode);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Tab two's sort popup is dismissed on every back press, before the checks below.
        Help2Util.getInstance().dismissSortPopup();

        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast(R.string.press_back_again_to_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bot1_layout:
                switchTab(0);
                break;
            case R.id.bot2_layout:
                switchTab(1);
                break;
            case R.id.bot3_layout:
                switchTab(2);
                break;
            case R.id.bot4_layout:
                switchTab(3);
                break;
            case R.id.all_site_layout:
                //过滤全部站点
                PileFilter.getInstance().resetState();
                PileFilter.getInstance().pattern = -1;
                loadSites();
                filterPopup.dismiss();
                break;
            case R.id.slow_site_layout:
                //过滤慢充站点
                PileFilter.getInstance().resetState();
                PileFilter.getInstance().pattern = 1;
                loadSites();
                filterPopup.dismiss();
                break;
            case R.id.fast_site_layout:
                //过滤快充站点
                PileFilter.getInstance().resetState();
                PileFilter.getInstance().pattern = 0;
                loadSites();
                filterPopup.dismiss();
                break;
            case R.id.booking_pile_button:
                //切换可预约站点过滤 is_booking: 1 需要刷新数据
                if (PileFilter.getInstance().isBooking == 1) {
                    PileFilter.getInstance().isBooking = -1;
                    //置为普通图片
                    bookingButton.setBackgroundResource(R.drawable.booking_switch_normal);
                } else {
                    PileFilter.getInstance().isBooking = 1;
                    //置为点击图片
                    bookingButton.setBackgroundResource(R.drawable.booking_switch_pressed);
                }

                loadSites();
                filterPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views injected before super.onCreate, so the injected fields
        // already exist when BaseActivity.onCreate runs.
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        mapView = (MapView) findViewById(R.id.map);
        // MapView needs the activity's lifecycle calls. onCreate, onResume, onPause,
        // onSaveInstanceState and onDestroy are all forwarded.
        mapView.onCreate(savedInstanceState);

        bot1Layout.setOnClickListener(this);
        bot2Layout.setOnClickListener(this);
        bot3Layout.setOnClickListener(this);
        bot4Layout.setOnClickListener(this);

        // The filter is reset before initMap turns on location, so fixes and camera callbacks
        // write to a fresh filter.
        PileFilter.getInstance().reset();
        initMap();
        enableHelpTips();
        handleNotificationIntent();
        checkUnpaidOrders();

        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // This unregisters the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEventMainThread(GLEvent event) {
        DLog.debug(TAG, event.toString());

        switch (event.command) {
            case 19201: {
                //根据选中地址定位
                PoiItem poiItem = (PoiItem) event.data;
                // Only a nonempty title moves the map. loadSites is sent right away with the
                // radius of the current view while the 1000 ms animation runs, and refreshMode 1
                // makes its response fit the camera to the new sites.
                if (!TextUtils.isEmpty(poiItem.getTitle())) {
                    mAddressTv.setText(poiItem.getTitle());
                    PileFilter.getInstance().center = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    PileFilter.getInstance().radius = getSearchRadius();
                    PileFilter.getInstance().refreshMode = 1;
                    moveToFilterCenter();
                    loadSites();
                }
                break;
            }
            case 19202: {
                mAddressTv.setText("搜索");
                break;
            }
            case 19203: {
                //根据历史定位
                HistoryLocation location = (HistoryLocation) event.data;
                // Same steps as the selected-address case, using the stored name and coordinates.
                if (!TextUtils.isEmpty(location.getName())) {
                    mAddressTv.setText(location.getName());
                    PileFilter.getInstance().center = new LatLng(location.getLat(), location.getLng());
                    PileFilter.getInstance().radius = getSearchRadius();
                    PileFilter.getInstance().refreshMode = 1;
                    moveToFilterCenter();
                    loadSites();
                }
                break;
            }
            case 19204: {
                Help3Util.getInstance().loadData();
                break;
            }
            case 19205: {
                Help3Util.getInstance().loadData();
                break;
            }
            case 19207: {
                Help3Util.getInstance().loadData();
                break;
            }
            case 19208:{
                // The event's data must be an Intent. Its result returns under REQUEST_ADDRESS,
                // which onActivityResult does not act on.
                startActivityForResult((Intent)event.data, REQUEST_ADDRESS);
                break;
            }
            case 19211: {
                Help3Util.getInstance().loadData();
                break;
            }
            case 19301:{
                Help4Util.getInstance().loadAccountInfo();
                Help4Util.getInstance().showPhone();
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        //上送推送cid
        BindCidMgnt.getInstance().bindCid(PushManager.getInstance().getClientid(getApplicationContext()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
