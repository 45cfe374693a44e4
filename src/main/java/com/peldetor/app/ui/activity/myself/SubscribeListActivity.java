/*
 * Shows the user's bookings in a pull-to-refresh list, fetched from the server ten at a time.
 * Pull-down sets page to 1 and replaces the list; pull-up advances page and appends. The response
 * and error callbacks fill the list, step page back when a load-more fails or returns nothing, and
 * end the pull animations. Tapping a row opens that booking's detail screen, and a GLEvent with
 * command 19211 starts a new pull-down refresh. The activity is registered with EventBus from
 * onCreate until onDestroy.
 */
package com.peldetor.app.ui.activity.myself;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APISubscribeList;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.SubscribeOrder;
import com.peldetor.app.business.manage.eventmanage.GLEvent;
import com.peldetor.app.ui.activity.main.SiteSubscribeSuccessActivity;
import com.peldetor.app.ui.adapters.SubscribeAdapter;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshBase;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;
import com.peldetor.app.util.DLog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 订单列表
 */
public class SubscribeListActivity extends BaseActivity {
    /**
     * 每页订单数量
     */
    private final int pageSize = 10;

    /**
     * The three view fields are assigned by SubscribeListActivity$$ViewInjector.inject during
     * onCreate and cleared by its reset.
     */
    TextView middleText;

    TextView promptText;

    PullToRefreshListView pullListView;

    SubscribeAdapter adapter;

    /**
     * Page number sent as current_page. Pull-down sets it to 1, pull-up adds one, and a failed or
     * empty load-more removes that one again through decrementPage.
     */
    int page;

    /**
     * Formats as month-day hour:minute for the last-updated label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private String formatTime(long millis) {
        // A zero time yields an empty label rather than a formatted epoch.
        if (0 == millis) {
            return "";
        } else {
            return dateFormat.format(new Date(millis));
        }
    }

    /**
     * 更新刷新时间
     */
    final void updateRefreshTime() {
        // Called only after a successful response, so the label shows the time of the latest good
        // load.
        pullListView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
    }

    /**
     * page减一
     */
    final void decrementPage() {
        // Keeps page at 1 or above: 3 becomes 2, but 1 stays 1.
        if (page > 1)
            page--;
    }

    /**
     * 列表item的点击事件
     */
    private final AdapterView.OnItemClickListener itemClickListener = new OrderClickListener(this);

    private void openOrderDetail(String id, int stateId) {
        Intent orderIntent = new Intent(this, SiteSubscribeSuccessActivity.class);
        // The booking number goes under "order_id_key", and "from_list_key" is set to true.
        orderIntent.putExtra("order_id_key", id);
        orderIntent.putExtra("from_list_key", true);
        startActivity(orderIntent);
    }

    /**
     * 供回调类调用私有方法
     */
    static void callOpenOrderDetail(SubscribeListActivity activity, String id, int stateId) {
        activity.openOrderDetail(id, stateId);
    }

    /**
     * 加载订单数据
     *
     * @param refresh true，刷新，false：添加
     */
    public void loadOrders(final boolean refresh) {
        // Analytics event logged for every load, whether it is a refresh or a load-more.
        MobclickAgent.onEvent(this, "powershare_booking_list");

        // Values are sent as strings: after one pull-down and two pull-ups the request carries
        // current_page 3 and page_size 10.
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("current_page", page + "");
        queryParams.put("page_size", pageSize + "");
        // Each request gets its own listener pair carrying the refresh flag, so a late response
        // still knows whether to replace or append.
        GLRequestApi.getInstance().getSubscribeList(new OrdersListener(this, refresh),
                new OrdersErrorListener(this, refresh), queryParams);
    }

    /**
     * Ends both pull directions whatever started the load. After a refresh it marks that more data
     * may follow again.
     */
    private void finishLoad(boolean refresh) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        if (refresh)
            pullListView.setHasMoreData(true);
    }

    /**
     * 供回调类调用私有方法
     */
    static void callFinishLoad(SubscribeListActivity activity, boolean refresh) {
        activity.finishLoad(refresh);
    }

    private void fillList(APISubscribeList apiSubscribeList, boolean refresh) {
        // A missing body or order list leaves the adapter untouched.
        if (null == apiSubscribeList || null == apiSubscribeList.orders)
            return;

        // A short page is taken as the last one: 7 orders turn pull-up off. Exactly 10 keep it on
        // even if nothing follows, and the next pull-up then gets 0 orders and the toast below.
        if (apiSubscribeList.orders.size() < pageSize) {
            pullListView.setPullLoadEnabled(false);
        } else {
            pullListView.setPullLoadEnabled(true);
        }
        // A refresh replaces the whole list and shows the fail_note prompt only when it is empty.
        if (refresh) {
            if (0 == apiSubscribeList.orders.size())
                promptText.setVisibility(View.VISIBLE);
            else
                promptText.setVisibility(View.GONE);
            adapter.setData(apiSubscribeList.orders);
        } else {
            // 加载更多
            if (0 == apiSubscribeList.orders.size()) {
                // An empty load-more keeps the current rows; OrdersListener steps page back
                // afterwards.
                showToast("已经加载完了");
            } else {
                adapter.addData(apiSubscribeList.orders);
            }
        }
    }

    /**
     * 供回调类调用私有方法
     */
    static void callFillList(SubscribeListActivity activity, APISubscribeList apiSubscribeList, boolean refresh) {
        activity.fillList(apiSubscribeList, refresh);
    }

    @Override
    public void initData() {

    }

    void goBack() {
        finish();
    }

    @Override
    public void initListeners() {
        // One listener serves both pull directions.
        pullListView.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void initViews() {
        middleText.setText("我的预约");
        // Pull-up stays off until fillList sees a full page.
        pullListView.setPullLoadEnabled(false);
        adapter = new SubscribeAdapter(getApplicationContext());
        ListView list = pullListView.getRefreshableView();
        list.setDivider(new ColorDrawable(this.getResources().getColor(R.color.product_list_bg_color)));
        // setDividerHeight takes pixels, so the gap between rows is 20 px regardless of screen
        // density.
        list.setDividerHeight(20);
        list.setSelector(R.color.selector_press_background);
        list.setVerticalScrollBarEnabled(false);
        list.setAdapter(adapter);
        list.setOnItemClickListener(itemClickListener);
        // Starts the first load through the pull-down path, which sets page to 1. Event 19211
        // reuses the same call.
        pullListView.doPullRefreshing(true, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate runs.
        setContentView(R.layout.activity_subscribe_list);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEventMainThread(GLEvent event) {
        DLog.debug(TAG, event.toString());
        switch (event.command) {
            // Only command 19211 is handled; it reloads from page 1 and replaces the list.
            case 19211:
                pullListView.doPullRefreshing(true, 300);
                break;
            default:
                break;
        }
    }

    static class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final SubscribeListActivity activity;

        RefreshListener(SubscribeListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.page = 1;
            activity.loadOrders(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page advances before the request. If that page fails or comes back empty, the
            // listeners step it back, so the next pull-up asks for the same page again.
            activity.page = 1 + activity.page;
            activity.loadOrders(false);
        }
    }

    /**
     * 列表item的点击事件
     */
    static class OrderClickListener implements AdapterView.OnItemClickListener {
        final SubscribeListActivity activity;

        OrderClickListener(SubscribeListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null row or one that is not a SubscribeOrder is ignored.
            Object item = activity.adapter.getOrder(position);
            if ((item != null) && ((item instanceof SubscribeOrder))) {
                SubscribeOrder order = (SubscribeOrder) item;
                SubscribeListActivity.callOpenOrderDetail(activity, order.booking_order_no, order.state_id);
            }
        }
    }

    /**
     * Handles a parsed server reply for one load and routes it by response code.
     */
    static class OrdersListener implements Response.Listener {
        final SubscribeListActivity activity;
        final boolean refresh;

        OrdersListener(SubscribeListActivity activity, boolean refresh) {
            this.activity = activity;
            this.refresh = refresh;
        }

        public void processedResponse(ResponseData response) {
            // Codes 20 and 21 show the session-expired prompt. Loading is then ended as if
            // refreshing, which re-enables more data, and page is not stepped back.
            if ((response.code == 20) || (response.code == 21)) {
                SettingsActivity.showSessionExpired(activity, response.message);
                SubscribeListActivity.callFinishLoad(activity, true);
                return;
            }
            if (response.code == 0) {
                // On code 0 the refresh label is updated first, then the body is parsed into
                // APISubscribeList and handed to fillList.
                activity.updateRefreshTime();
                response.parseData(APISubscribeList.class);
                APISubscribeList apiSubscribeList = (APISubscribeList) response.parsed;
                SubscribeListActivity.callFillList(activity, apiSubscribeList, refresh);
                // Example: page 2 becomes 3 on pull-up; 0 orders arrive, so page returns to 2.
                if ((!refresh) && (apiSubscribeList != null) && (apiSubscribeList.orders != null) && (0 == apiSubscribeList.orders.size())) {
                    activity.decrementPage();
                }
                SubscribeListActivity.callFinishLoad(activity, refresh);
                return;
            }
            // Code -1 shows the server's message. A failed load-more gives back its page.
            if (response.code == -1) {
                activity.showToast(response.message);
                if (!refresh) {
                    activity.decrementPage();
                }
                SubscribeListActivity.callFinishLoad(activity, refresh);
            }
        }

        @Override
        public void onResponse(Object response) {
            // The raw Listener type delivers an Object, cast here to ResponseData.
            processedResponse((ResponseData) response);
        }
    }

    /**
     * Transport failures take the same page and loading steps as code -1.
     */
    static class OrdersErrorListener implements Response.ErrorListener {
        final SubscribeListActivity activity;
        final boolean refresh;

        OrdersErrorListener(SubscribeListActivity activity, boolean refresh) {
            this.activity = activity;
            this.refresh = refresh;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // As on -1: a failed load-more steps the page back, and loading is ended.
            if (!refresh) {
                activity.decrementPage();
            }
            SubscribeListActivity.callFinishLoad(activity, refresh);
            // Error handling runs only after the pull animations are ended.
            activity.handleVolleyError(error);
        }
    }
}
