/*
 * Drives the order list on MainActivity's spending tab from one shared instance. Pull-down and
 * loadData reset currentPage to 1 and replace the list, while pull-up raises currentPage first and
 * then appends. Every reply or failure ends both pull indicators. A failed or empty load-more
 * steps currentPage back so the same page is asked for next time. Load-more stays enabled only
 * while the last reply held a full page, and tapping a row opens a screen chosen by the order's
 * state.
 */
package com.peldetor.app.ui.activity.mySpending;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APIOrderList;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.Order;
import com.peldetor.app.globe.OrderStatusEnum;
import com.peldetor.app.ui.activity.main.ChargingActivity;
import com.peldetor.app.ui.activity.main.MainActivity;
import com.peldetor.app.ui.activity.main.OrderDetailActivity;
import com.peldetor.app.ui.activity.main.PayActivity;
import com.peldetor.app.ui.activity.myself.SettingsActivity;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshBase;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The spending tab of MainActivity: the user's orders, 10 a page. Call attach,
 * then init, setListeners and initData; loadData reloads page 1.
 */
public class Help3Util {
    public static final String TAG = Help3Util.class.getSimpleName();
    /**
     * One instance shared by all callers. Each call to attach replaces the activity it works
     * against.
     */
    private static Help3Util instance = null;
    /**
     * Sent as page_size on every request and also used as the threshold for enabling load-more.
     */
    private final int pageSize = 10;

    MainActivity activity;
    /**
     * 1-based page for the next request. Pull-down and loadData reset it, pull-up raises it, and
     * decrementPage lowers it but never below 1.
     */
    int currentPage = 1;
    PullToRefreshListView listView;
    TextView emptyView;
    SpendingAdapter adapter;

    /**
     * Set so that the next visit of the tab reloads the list.
     */
    private boolean needLoad;

    /**
     * Formats the last-updated label as month-day followed by 24-hour time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public static Help3Util getInstance() {
        if (null == instance) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // building a second instance.
            synchronized (Help3Util.class) {
                if (null == instance) {
                    instance = new Help3Util();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before init, because init and every later step work through this activity.
     */
    public void attach(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Finds the tab's views inside third_root.
     */
    public void init() {
        // Relies on third_root being in the attached activity's current layout. A null result
        // would make the next lookup throw.
        View root = activity.findViewById(R.id.third_root);
        listView = (PullToRefreshListView) root.findViewById(R.id.spending_list_view);
        emptyView = (TextView) root.findViewById(R.id.spending_empty_view);
    }

    public void setListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadOrders(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;
                loadOrders(false);
            }
        });
    }

    /**
     * Puts an empty list in place; the orders come with the first loadData.
     */
    public void initData() {
        // Load-more starts off until a full page arrives.
        listView.setPullLoadEnabled(false);
        adapter = new SpendingAdapter(activity);
        ListView lv = listView.getRefreshableView();
        // A 20-pixel divider in the window background color separates the order rows.
        lv.setDivider(new ColorDrawable(activity.getResources().getColor(R.color.windowBg)));
        lv.setDividerHeight(20);
        lv.setSelector(R.color.selector);
        lv.setVerticalScrollBarEnabled(false);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition resolves the row through the list's own adapter, and the
                // instanceof check skips any row that is not an Order.
                Object object = parent.getItemAtPosition(position);
                if (object instanceof Order) {
                    openOrder((Order) object);
                }
            }
        });
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;
    }

    /**
     * An empty list is asked for again on the next visit.
     */
    public boolean isDataChanged() {
        // True before initData has built the adapter and whenever the last list shown was empty.
        return adapter == null || adapter.getCount() == 0;
    }

    /**
     * Reloads page 1 and replaces the list.
     */
    public void loadData() {
        // Returns quietly if init has not run yet, so an early call sends no request.
        if (listView == null) {
            return;
        }
        currentPage = 1;
        loadOrders(true);
    }

    /**
     * Charging orders open the charging screen, unpaid ones the pay screen, the others the detail.
     */
    private void openOrder(Order order) {
        Class<?> target;
        // Any state other than charging and to-pay, including unknown codes, goes to the detail
        // screen.
        if (order.order_state == OrderStatusEnum.Charging.getCode()) {
            target = ChargingActivity.class;
        } else if (order.order_state == OrderStatusEnum.ToPay.getCode()) {
            target = PayActivity.class;
        } else {
            target = OrderDetailActivity.class;
        }
        Intent intent = new Intent(activity, target);
        // The same order_id_key extra carries order_no to whichever screen was chosen.
        intent.putExtra("order_id_key", order.order_no);
        activity.startActivity(intent);
    }

    /**
     * Sends the page in currentPage; pull-down sets it to 1 and pull-up raises it first.
     */
    private void loadOrders(final boolean refresh) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Both values are sent as strings, for example current_page "2" and page_size "10".
        params.put("current_page", "" + currentPage);
        params.put("page_size", pageSize + "");
        GLRequestApi.getInstance().requestOrderList(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((ResponseData) response);
            }

            protected void handleResponse(ResponseData response) {
                // Session expiry ends both indicators through onLoadComplete(true) whatever kind
                // of request it was, then hands off to session-expired handling.
                if (response.code == 20 || response.code == 21) {
                    onLoadComplete(true);
                    SettingsActivity.showSessionExpired(activity, response.message);
                } else if (response.code == 0) {
                    // The last-updated label changes only on a successful reply.
                    listView.setLastUpdatedLabel(dateFormat.format(new Date()));
                    APIOrderList orderList = response.parseData(APIOrderList.class);
                    updateOrderList(orderList, refresh);
                    // An empty load-more page steps back so the next pull-up asks for it again.
                    if (!refresh && (orderList == null || orderList.orders == null || orderList.orders.size() == 0)) {
                        // For example, on page 3 a pull-up requests page 4. An empty reply steps
                        // back to 3, so the next pull-up requests page 4 again.
                        decrementPage();
                    }
                    onLoadComplete(refresh);
                } else if (response.code == -1) {
                    activity.showToast(response.message);
                    if (!refresh) {
                        decrementPage();
                    }
                    onLoadComplete(refresh);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load-more steps the page back so a retry asks for the same page. A
                // failed refresh stays on page 1.
                if (!refresh) {
                    decrementPage();
                }
                onLoadComplete(refresh);
                activity.handleVolleyError(error);
            }
        }, params);
    }

    final void updateOrderList(APIOrderList orderList, boolean refresh) {
        // A reply without orders counts as an empty page.
        ArrayList<Order> orders = (orderList == null || orderList.orders == null)
                ? new ArrayList<Order>() : orderList.orders;
        // Load-more is offered only after a full page.
        listView.setPullLoadEnabled(orders.size() >= pageSize);
        // For example, 10 orders keep load-more on and 7 turn it off. A refresh replaces the
        // adapter's list and shows the empty view only for zero orders. A load-more appends and
        // leaves the empty view as it was.
        if (refresh) {
            adapter.setOrders(orders);
            emptyView.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
        } else if (orders.size() != 0) {
            adapter.addOrders(orders);
        }
    }

    final void onLoadComplete(boolean refresh) {
        // Both indicators are ended whichever pull started the request.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        if (refresh) {
            // Only a refresh resets has-more to true; a load-more leaves the list's current
            // has-more state unchanged.
            listView.setHasMoreData(true);
        }
    }

    final void decrementPage() {
        if (currentPage > 1) {
            currentPage--;
        }
    }
}
