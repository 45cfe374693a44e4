/*
 * Shows the user's coupons in a paged pull-to-refresh list that can switch between current and
 * out-of-date coupons. Pulling down resets pageNo to 1 and reloads the list, and pulling up
 * increments pageNo and appends the next page. Both go through loadCoupons, whose reply reaches
 * handleCoupons or CouponsErrorListener with the isRefresh flag carried along. onClickSwitch flips
 * outOfDateFlag, disables the switch and starts a refresh, and either reply path enables the
 * switch again.
 */
package com.peldetor.app.ui.activity.myself;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APICouponsList;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.adapters.CouponAdapter;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshBase;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CouponsListActivity extends BaseActivity {
    TextView mMiddleTv;
    Button switchBtn;
    TextView promptTv;
    PullToRefreshListView mPullListView;
    CouponAdapter couponAdapter;
    /**
     * Holds 0 or 1, is sent as is_out_of_date and is toggled by onClickSwitch.
     */
    private int outOfDateFlag = 0;
    /**
     * A 1-based page number. A load-more raises it before the request and lowers it again when
     * that page comes back empty or fails.
     */
    int pageNo;
    /**
     * A page with at least this many items is taken to mean more may follow.
     */
    private final int pageSize = 10;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupons);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        initPage();
    }

    @Override
    public void initViews() {
        mMiddleTv.setText("优惠券");
        // The switch is hidden only when fromPay is true; it is shown otherwise, including when
        // the extra is absent.
        if(!getIntent().getBooleanExtra("fromPay",false)) switchBtn.setVisibility(View.VISIBLE);
        else switchBtn.setVisibility(View.GONE);
        // Pull-up loading stays off until a page returns at least pageSize items.
        mPullListView.setPullLoadEnabled(false);
        couponAdapter = new CouponAdapter(this.getApplicationContext());
        ListView mListView = mPullListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(
                getResources().getColor(R.color.progress_bg)));
        mListView.setDividerHeight(20);
        mListView.setSelector(R.color.selector_press_background);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setAdapter(couponAdapter);
        mListView.setOnItemClickListener(itemClickListener);
        mPullListView.doPullRefreshing(true, 300);
    }

    @Override
    public void initListeners() {
        mPullListView
                .setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void onDialogCallback() {
    }

    public void loadCoupons(final boolean isRefresh) {
        MobclickAgent.onEvent(CouponsListActivity.this, "powershare_coupons_list");
        HashMap<String, String> params = new HashMap<>();
        // All values are sent as strings, for example is_out_of_date=1, current_page=2 and
        // page_size=10.
        params.put("is_out_of_date", outOfDateFlag + "");
        params.put("current_page", pageNo + "");
        params.put("page_size", pageSize + "");
        GLRequestApi.getInstance().requestCoupons(new CouponsListener(this, isRefresh), new CouponsErrorListener(this, isRefresh), params);
    }

    void handleCoupons(ResponseData responseData, boolean isRefresh) {
        // The switch is re-enabled first, so every answered reply unlocks the switch that
        // onClickSwitch disabled.
        switchBtn.setEnabled(true);
        if(responseData.code == 20 || responseData.code == 21) {
            // The session-expired branch always ends the pull as a refresh, whatever isRefresh
            // was.
            finishRefresh(true);
            SettingsActivity.showSessionExpired(this,responseData.message);
        } else if(responseData.code == 0) {
            updateRefreshTime();
            APICouponsList cpl = responseData.parseData(APICouponsList.class);
            updateCoupons(cpl,isRefresh);
            // An empty load-more page lowers pageNo, for example from 3 to 2, so the next pull-up
            // asks for page 3 again.
            if(!isRefresh && cpl != null && cpl.coupons != null && cpl.coupons.size() == 0) decrementPageNo();
            finishRefresh(isRefresh);

        } else if(responseData.code == -1) {
            showToast(responseData.message);
            if(!isRefresh) decrementPageNo();
            finishRefresh(isRefresh);
        }
    }

    private void updateCoupons(APICouponsList cpls,boolean isRefresh) {
        if(null == cpls || null == cpls.coupons) return;
        // A full page of 10 or more keeps pull-up on, and a short page such as 7 items turns it
        // off.
        if(cpls.coupons.size() >= pageSize) {
            mPullListView.setPullLoadEnabled(true);
        } else {
            mPullListView.setPullLoadEnabled(false);
        }
        if (isRefresh) {
            // After a refresh, the prompt shows only when the list came back empty, and the
            // adapter's data is replaced. A load-more appends only non-empty pages.
            if(cpls.coupons.size() == 0) promptTv.setVisibility(View.VISIBLE);
            else promptTv.setVisibility(View.GONE);
            couponAdapter.setData(cpls.coupons);
        } else if(cpls.coupons.size() != 0) {
            couponAdapter.addData(cpls.coupons);
        }
    }
    void finishRefresh(boolean isRefresh){
        // Both the pull-down and the pull-up state are ended, whichever one started the load; only
        // a refresh resets has-more-data.
        mPullListView.onPullDownRefreshComplete();
        mPullListView.onPullUpRefreshComplete();
        if (isRefresh) {
            mPullListView.setHasMoreData(true);
        }
    }
    final void decrementPageNo() {
        // pageNo never drops below 1: 1 stays 1 and 3 becomes 2.
        if(pageNo > 1) pageNo--;
    }
    final void updateRefreshTime() {
        mPullListView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
    }
    private String formatTime(long time){
        // A zero time gives an empty label rather than a formatted epoch start.
        if(0 == time){
            return "";
        }
        return dateFormat.format(new Date(time));
    }
    /**
     * Field initialisers run at construction, so this listener exists before initViews hands it to
     * the list.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new CouponClickListener(this);
    void onClickSwitch() {
        if(outOfDateFlag == 0) {
            switchBtn.setBackgroundResource(R.drawable.switch_off);
            outOfDateFlag = 1;
        } else {
            switchBtn.setBackgroundResource(R.drawable.switch_on);
            outOfDateFlag = 0;
        }
        // The switch stays disabled until handleCoupons or CouponsErrorListener answers, so a
        // second toggle cannot start while a request is running.
        switchBtn.setEnabled(false);
        mPullListView.doPullRefreshing(true,100);
    }
    void onClickLeftBtn() {
        finish();
    }

    static class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final CouponsListActivity activity;

        RefreshListener(CouponsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down always restarts from page 1.
            this.activity.pageNo = 1;
            this.activity.loadCoupons(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // pageNo is raised before the request, and handleCoupons or CouponsErrorListener
            // lowers it again if that page is empty or fails.
            this.activity.pageNo = this.activity.pageNo + 1;
            this.activity.loadCoupons(false);
        }
    }

    static class CouponClickListener implements AdapterView.OnItemClickListener {
        final CouponsListActivity activity;

        CouponClickListener(CouponsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Selection is passed to the adapter by list position.
            this.activity.couponAdapter.selectItem(position);
        }
    }

    static class CouponsListener implements Response.Listener<ResponseData> {
        final CouponsListActivity activity;
        final boolean isRefresh;

        CouponsListener(CouponsListActivity activity, boolean isRefresh) {
            this.activity = activity;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onResponse(ResponseData responseData) {
            this.activity.handleCoupons(responseData, isRefresh);
        }
    }

    /**
     * Re-enables the switch disabled by onClickSwitch, steps a failed load-more back and ends the
     * pull, then passes the error to handleVolleyError.
     */
    static class CouponsErrorListener implements Response.ErrorListener {
        final CouponsListActivity activity;
        final boolean isRefresh;

        CouponsErrorListener(CouponsListActivity activity, boolean isRefresh) {
            this.activity = activity;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            this.activity.switchBtn.setEnabled(true);
            if (!isRefresh) this.activity.decrementPageNo();
            this.activity.finishRefresh(isRefresh);
            this.activity.handleVolleyError(volleyError);
        }
    }
}
