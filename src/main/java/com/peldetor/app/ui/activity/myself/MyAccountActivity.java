/*
 * Shows the user's balance and a paged recharge history in a pull-to-refresh list. A pull-down
 * resets currentPage to 1 and replaces the list. A pull-up raises currentPage and appends the next
 * page. An empty or failed pull-up lowers the page again so that the next pull-up retries it. Each
 * successful reply also updates the balance, which the recharge button hands on to
 * AccountRechargeActivity. An EventBus command starts the same pull-down reload.
 */
package com.peldetor.app.ui.activity.myself;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APIRechargeList;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.manage.eventmanage.GLEvent;
import com.peldetor.app.ui.adapters.RechargeRecordAdapter;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshBase;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;
import com.peldetor.app.util.DLog;
import com.peldetor.app.util.DataFormatUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    TextView mMiddleTv;

    LinearLayout mDiscountContainer;

    TextView promptTv;

    TextView myBalanceTv;

    Button mRechargeBtn;

    PullToRefreshListView mPullListView;

    RechargeRecordAdapter recordAdapter;

	/**
	 * The page counter is 1-based. It is set before each request, because loadRecharges reads it
	 * when building the request parameters.
	 */
	int currentPage;
    /**
     * Null until the first successful load, so an early tap on the recharge button passes a null
     * balance extra.
     */
    private String balanceText;
    
	/**
	 * Sent as page_size; showRecharges compares against a literal 10 that matches it.
	 */
	private final int pageSize = 10;
	
	
	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    
	/**
	 * A zero time gives an empty label; otherwise e.g. "03-07 14:05".
	 */
	private String formatTime(long time) {
		return 0 == time ? "" : timeFormat.format(new Date(time));
	}

	/**
	 * Pull-up loading stays on only while a page comes back full. For example, 10 records enable
	 * it and 7 records disable it, since a short page is taken as the last one.
	 */
	private void showRecharges(APIRechargeList data, boolean firstPage) {
        if (data != null && data.recharge_history != null) {
            balanceText = DataFormatUtil.formatDecimal(2, data.balance_money);
            myBalanceTv.setText(balanceText + "元");

            if (data.recharge_history.size() >= 10) {
                mPullListView.setPullLoadEnabled(true);
            }
            else {
                mPullListView.setPullLoadEnabled(false);
            }

            if (firstPage) {
                if (data.recharge_history.size() == 0) {
                    promptTv.setVisibility(View.VISIBLE);
                }
                else {
                    promptTv.setVisibility(View.GONE);
                }
                recordAdapter.setData(data.recharge_history);
            }
            else {
                // An empty later page keeps the current rows and only shows a toast.
                if (data.recharge_history.size() == 0) {
                    showToast("已经加载完了");
                }
                else {
                    recordAdapter.addData(data.recharge_history);
                }
            }
        }
        else {
            // A missing body or history list shows the empty prompt but leaves the existing rows
            // in place.
            promptTv.setVisibility(View.VISIBLE);
        }

    }

	/**
	 * Ends both the pull-down and pull-up indicators whichever one started the request; only a
	 * pull-down resets the has-more state.
	 */
	private void finishRefresh(boolean refresh) {
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		if (refresh) {
			mPullListView.setHasMoreData(true);
		}
	}

	final void updateRefreshTime() {
		mPullListView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
	}

	/**
	 * Never goes below page 1.
	 */
	final void decrementPage() {
		if (currentPage > 1) {
			currentPage -= 1;
		}
	}

	/**
	 * The refresh flag means this is a pull-down and the first page; it decides replace-or-append
	 * and whether a failure rolls back the page.
	 */
	public void loadRecharges(final boolean refresh)
	{
		MobclickAgent.onEvent(this, "powershare_booking_list");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("current_page", "" + currentPage);
		params.put("page_size", "" + pageSize);

		GLRequestApi.getInstance().requestRechargeList(new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				handleRechargeResponse((ResponseData) response);
				
			}

            void handleRechargeResponse(ResponseData response) {
                if (response.code == 20 || response.code == 21) 
                {
                	SettingsActivity.showSessionExpired(MyAccountActivity.this, response.message);
                    // Passes true even after a pull-up, so the indicators stop and has-more is
                    // reset.
                    finishRefresh(true);
                }
                else if (response.code == 0) 
                {
                	updateRefreshTime();
                	response.parseData(APIRechargeList.class);
                    APIRechargeList data = (APIRechargeList) response.parsed;

                    showRecharges(data, refresh);
                    
                    // An empty next page means the page counter went too far.
                    if (!refresh && data != null && data.recharge_history != null && data.recharge_history.size() == 0) 
                	{
                		decrementPage();
                	}

                    finishRefresh(refresh);
                }
                else if (response.code == -1)
                {
                	showToast(response.message);
                	// Rolling back means a retry asks for the same page again; e.g. if page 3
                	// fails the counter returns to 2, and the next pull-up requests 3 again.
                	if (!refresh)
                	{
                		decrementPage();
                	}
                	finishRefresh(refresh);
                }
            };

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors get the same rollback as code -1, and handleVolleyError then
				// reports the error.
				if (!refresh)
				{
					decrementPage();
				}
				finishRefresh(refresh);
				handleVolleyError(error);
			}

		}, params);
	}
	
	void onClickLeftBtn() {
		this.finish();
	}
	
	@Override
	public void initData() {
		
	}

	@Override
	public void initListeners() {
		mDiscountContainer.setOnClickListener(this);
		mRechargeBtn.setOnClickListener(this);
		
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				loadRecharges(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage += 1;
				loadRecharges(false);

			}
		});
	}

	@Override
	public void initViews() {
		mMiddleTv.setText("我的账户");
		// Pull-up stays off until a full first page arrives.
		mPullListView.setPullLoadEnabled(false);
		recordAdapter = new RechargeRecordAdapter(getApplicationContext());
		
		ListView refreshableView = mPullListView.getRefreshableView();
		refreshableView.setDivider(new ColorDrawable(getResources().getColor(R.color.background_common)));
		refreshableView.setDividerHeight(20);
		refreshableView.setSelector(R.color.selector_press_background);
		refreshableView.setVerticalScrollBarEnabled(false);
		
		refreshableView.setAdapter(recordAdapter);
		
		// Starts a pull-down refresh as soon as the list is ready instead of calling loadRecharges
		// directly.
		mPullListView.doPullRefreshing(true, 300);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lv_discount_container:
				Intent intent = new Intent(this, CouponsListActivity.class);
				this.startActivity(intent);
				break;
				
			case R.id.main_bottom_btn:
				Intent rechargeIntent = new Intent(this, AccountRechargeActivity.class);
				// Hands over the formatted balance from the last successful load.
				rechargeIntent.putExtra("balance", balanceText);
				startActivity(rechargeIntent);
				break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before ButterKnife.inject, because the injector looks the
		// views up in it.
		setContentView(R.layout.activity_my_account);
		ButterKnife.inject(this);
		
		super.onCreate(savedInstanceState);
		// Registration is balanced by unregister in onDestroy, so events stop reaching the
		// activity once it is destroyed.
		EventBus.getDefault().register(this);
		
		initPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	
	@Override
	public void onEventMainThread(GLEvent event) {
		DLog.debug(TAG, event.toString());
		switch (event.command) {
			case 19301:
				// Command 19301 reloads from page 1 through the same pull-down path used at
				// startup; any other command is only logged.
				mPullListView.doPullRefreshing(true, 300);
				break;
				
			default: 
				break;
		}
	}
}
