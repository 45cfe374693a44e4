/*
 * Registers a push client id (cid) with the server once per id. The last confirmed cid and a bound
 * flag are kept in shared preferences. bindCid clears the flag when the cid changes and sends a
 * request only while the flag is false. The success and error listeners then set the flag.
 * setContext must be called before bindCid, because every preference read and write uses the
 * stored context.
 */
package com.peldetor.app.business.manage.bindmanage;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.util.SharePreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BindCidMgnt
{
	Context context;
	public static final String TAG = BindCidMgnt.class.getSimpleName();

	public static BindCidMgnt instance;

	public static synchronized BindCidMgnt getInstance()
	{
		if (null == instance)
		{
			instance = new BindCidMgnt();
		}

		return instance;
	}

	/**
	 * Each request gets its own listener holding the cid, so the success listener records the cid
	 * that was actually sent.
	 */
	private Response.Listener<ResponseData> createBindListener(final String cid)
	{
		return  new BindCidSuccessListener(this,cid);
	}

	private boolean isCidBound(){
		return SharePreferenceUtil.getInstance().getBoolean(context, "cloud_push_ci_binded");
	}

	private Response.ErrorListener createErrorListener()
	{
		return  new BindCidErrorListener(this);
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void bindCid(final String cid)
	{
		if(TextUtils.isEmpty(cid)){
			return;
		}

		String strCid =SharePreferenceUtil.getInstance().getString(context, "cloud_push_ci");
		// The stored cid is written only after a successful bind. For example, if "a" is stored
		// and "b" arrives, the flag is cleared and "b" is sent.
		if(TextUtils.isEmpty(strCid) || !strCid.equals(cid)){
			SharePreferenceUtil.getInstance().putBoolean(context, "cloud_push_ci_binded", false);
		}
		// When the same cid is already bound, nothing is sent.
		if(!isCidBound()){

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("cid", cid);
			GLRequestApi.getInstance().bindCid(createBindListener(cid), createErrorListener(), params);

			// Logged each time a request is sent, whether it later succeeds or not.
			MobclickAgent.onEvent(context, "powershare_cid_bind");
		}
	}

	public void setBound(boolean bBound){
		SharePreferenceUtil.getInstance().putBoolean(context, "cloud_push_ci_binded", bBound);
	}
}
