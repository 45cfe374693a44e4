/*
 * Handles a failed cid bind request by clearing the stored bound flag, so the next bindCid call
 * sends the request again.
 */
package com.peldetor.app.business.manage.bindmanage;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.util.DLog;

class BindCidErrorListener implements Response.ErrorListener
{

		final BindCidMgnt owner;

		BindCidErrorListener(final BindCidMgnt owner)
		{
			this.owner = owner;
		}

		@Override
		public void onErrorResponse(VolleyError error)
		{
			owner.setBound(false);
			DLog.debug(BindCidMgnt.TAG, "--------->bind cid error");
		}
}
