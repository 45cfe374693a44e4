/*
 * Drives the "mine" panel hosted inside MainActivity: it binds that panel's views, routes their
 * clicks to other screens, and fills in the phone number, balance and coupon count. A single
 * shared instance holds the host activity, the bound views and the last account and share data.
 * The host calls setActivity, then bindViews, then setListeners, showPhone or loadAccountInfo. The
 * share item takes a two-step path: a click fetches share info from the server, a successful reply
 * opens ShareDialog, and the type the user picks comes back through onShareSelected to
 * ShareHelper.
 */
package com.peldetor.app.ui.activity.myself;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.R;
import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APIMineInfo;
import com.peldetor.app.business.data.APIShare;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.activity.main.MainActivity;
import com.peldetor.app.ui.dialogFragments.ShareDialog;
import com.peldetor.app.ui.dialogFragments.ShareDialog.DialogShareListener;
import com.peldetor.app.util.DialogFactory;
import com.peldetor.app.util.shareHelper.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;

public class Help4Util implements View.OnClickListener, DialogShareListener {
	
	public static final String TAG = Help4Util.class.getSimpleName();
	
	/**
	 * Every one of these layouts is handled by this object's onClick, which tells them apart by
	 * view id.
	 */
	private LinearLayout couponsLayout, shareLayout, subscribeLayout, settingsLayout, accountLayout, rechargeLayout;
	
	private RelativeLayout clickableHeader;
	
	private LinearLayout couponsEntryLayout, rechargeEntryLayout;
	
	private TextView phoneTv, moneyTv, couponCountTv;
	
	/**
	 * Shared by all methods and cast to MainActivity for the loading indicator, toasts and the
	 * fragment manager, so the host must be a MainActivity.
	 */
	FragmentActivity activity;
	/**
	 * Set only by a successful account response; until then a click on the account detail entry
	 * does nothing.
	 */
	APIMineInfo mineInfo;
	/**
	 * Filled by loadShareInfo just before the share dialog opens, so onShareSelected builds
	 * content from the latest reply.
	 */
	APIShare shareInfo;
	
	private boolean initialized = true;
	
	/**
	 * Always shows two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("#0.00");
	
	private static Help4Util instance = null;
	
	/**
	 * Creates the instance on first use and returns that same object afterwards, so views and data
	 * from a previous host stay in it until setActivity and bindViews run again.
	 */
	public static Help4Util getInstance() {
		if (instance == null) {
			synchronized (Help4Util.class) {
				if (instance == null) {
					instance = new Help4Util();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Reached only from a successful share-info reply; registers this object as the listener so
	 * the user's choice comes back to onShareSelected.
	 */
	final void showShareDialog() {
		ShareDialog shareDialog = ShareDialog.newInstance();
		shareDialog.setShareListener(this);
		DialogFactory.showDialog(((MainActivity)activity).getSupportFragmentManager(), shareDialog, ShareDialog.TAG);
	}
	
	// The selected share type is passed on to the share helper as "1" or "2".
	@Override
	public void onShareSelected(int shareType) {
		switch (shareType) {
			case 1:
				ShareHelper.share(activity, ShareHelper.buildShareContent(shareInfo, "1"));
				break;
			case 2:
				ShareHelper.share(activity, ShareHelper.buildShareContent(shareInfo, "2")); 
				break;
			// Any other share type is ignored and nothing is shared.
			default: 
				break;
		}
	}
	
	/**
	 * Must be called before bindViews, because every lookup and navigation goes through this
	 * activity.
	 */
	public void setActivity(FragmentActivity context) {
		activity = context;
	}

	/**
	 * Looks the views up in the activity's current content, so the panel layout must already be
	 * inflated; an id that is not found leaves a null field, and setListeners then fails on it.
	 */
	public void bindViews() {
		clickableHeader = (RelativeLayout)activity.findViewById(R.id.rl_header);
		phoneTv = (TextView)activity.findViewById(R.id.tv_phone);
		moneyTv = (TextView)activity.findViewById(R.id.tv_my_money);
		couponCountTv = (TextView)activity.findViewById(R.id.tv_coupons_count);
		couponsLayout = (LinearLayout)activity.findViewById(R.id.lv_discount_container);
		shareLayout = (LinearLayout)activity.findViewById(R.id.share_item);
		subscribeLayout = (LinearLayout)activity.findViewById(R.id.my_order_item);
		settingsLayout = (LinearLayout)activity.findViewById(R.id.settings_item);
		accountLayout = (LinearLayout)activity.findViewById(R.id.account_detail_layout);
		rechargeLayout = (LinearLayout)activity.findViewById(R.id.online_recharge_layout);
		rechargeEntryLayout = (LinearLayout)activity.findViewById(R.id.account_recharge_layout);
		couponsEntryLayout = (LinearLayout)activity.findViewById(R.id.account_coupons_layout);
	}
	
	public void setListeners() {
		couponsLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		subscribeLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		rechargeEntryLayout.setOnClickListener(this);
		couponsEntryLayout.setOnClickListener(this);
		// A click on the header is forwarded to the settings icon.
		clickableHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.findViewById(R.id.imv_settings).performClick();
			}
		});
	}
	
	/**
	 * The number comes from the user info cached by BuProcessor; no request is made.
	 */
	public void showPhone() {
		String phone = BuProcessor.getInstance().getUserInfo().phone;
		
		phoneTv.setText(phone);
	}
	
	/**
	 * Shows the loading indicator and logs an analytics event, then requests account info with no
	 * parameters; both the success and error paths dismiss the indicator.
	 */
	public void loadAccountInfo() {
		((MainActivity)activity).showLoading(0, "");
		MobclickAgent.onEvent(activity, "powershare_account_mine");
		
		HashMap<String, String> params = new HashMap<String, String>();
		GLRequestApi.getInstance().requestMineInfo(new Response.Listener<Object>() {
			
			@Override
			public void onResponse(Object response) {
				handleAccountResponse((ResponseData)response);
				
			}
			
			void handleAccountResponse(ResponseData response) {
				((MainActivity)activity).dismissLoading();
				// Codes 20 and 21 go to SettingsActivity.showSessionExpired, 0 fills the panel, -1
				// shows the server message; any other code only hides the loader.
				if (response.code == 20 || response.code == 21) 
				{
					SettingsActivity.showSessionExpired(activity, response.message);
				}
				else if (response.code == 0) 
				{
					response.parseData(APIMineInfo.class);
					mineInfo = (APIMineInfo)response.parsed;
					// For example, a money value of 12.5 with coupon_qty 3 shows "12.50元" and "3
					// 张".
					moneyTv.setText(moneyFormat.format(mineInfo.money) + "元");
					couponCountTv.setText(mineInfo.coupon_qty + " 张");
				}
				else if (response.code == -1)
				{
					((MainActivity)activity).showToast(response.message);
				}
			};
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				((MainActivity)activity).dismissLoading();
				
			}
		}, params);
	}
	
	/**
	 * Runs on every share click, so the dialog always opens with freshly fetched data; unlike
	 * loadAccountInfo it shows no loading indicator.
	 */
	public void loadShareInfo() {
		MobclickAgent.onEvent(activity, "powershare_app_share");
		
		HashMap<String, String> params = new HashMap<String, String>();
		GLRequestApi.getInstance().requestShareInfo(new Response.Listener<Object>() {
			
			@Override
			public void onResponse(Object response) {
				handleShareResponse((ResponseData)response);
			}
			
			void handleShareResponse(ResponseData response) {
				if (response.code == 20 || response.code == 21) 
				{
					SettingsActivity.showSessionExpired(activity, response.message);
				}
				else if (response.code == 0) 
				{
					response.parseData(APIShare.class);
					shareInfo = (APIShare)response.parsed;
					showShareDialog();
				}
				else if (response.code == -1)
				{
					((MainActivity)activity).showToast(response.message);
				}
			};
		}, new Response.ErrorListener() {
			
			// A network failure opens no dialog and shows no message.
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		}, params);
	}
	
	@Override
	public void onClick(View v) {
		// Coupons, subscriptions, settings and recharge open their screens directly; share waits
		// for a server reply first.
		switch (v.getId()) {
			case R.id.lv_discount_container:
				Intent couponIntent = new Intent(activity.getApplicationContext(), CouponsListActivity.class);
				activity.startActivity(couponIntent);
				break;
			
			case R.id.share_item:
				loadShareInfo();
				break;
				
			case R.id.my_order_item:
				Intent subscribeIntent = new Intent(activity.getApplicationContext(), SubscribeListActivity.class);
				activity.startActivity(subscribeIntent);
				break;
				
			case R.id.settings_item:
				Intent settingsIntent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
				activity.startActivity(settingsIntent);
				break;
				
			case R.id.account_detail_layout:
				Intent accountIntent = new Intent(activity.getApplicationContext(), MyAccountActivity.class);
				// The balance extra reuses moneyFormat, e.g. "12.50"; without loaded account info
				// the click is dropped.
				if (mineInfo != null) {
					accountIntent.putExtra("balance", "" + moneyFormat.format(mineInfo.money));
					activity.startActivity(accountIntent);
				}
				
				break;
				
			// Both recharge entries open the same screen with no extras.
			case R.id.online_recharge_layout:
			case R.id.account_recharge_layout:
				Intent rechargeIntent = new Intent(activity.getApplicationContext(), AccountRechargeActivity.class);
				activity.startActivity(rechargeIntent);
				break;
				
			case R.id.account_coupons_layout:
				Intent couponsIntent = new Intent(activity.getApplicationContext(), CouponsListActivity.class);
				activity.startActivity(couponsIntent);
				break;
				
			default: 
				break;
		}
	}
}
