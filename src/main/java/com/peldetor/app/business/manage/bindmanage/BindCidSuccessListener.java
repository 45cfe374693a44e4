/*
 * Handles the server reply to a cid bind request.
 */
package com.peldetor.app.business.manage.bindmanage;

import com.android.volley.Response;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.util.DLog;
import com.peldetor.app.util.SharePreferenceUtil;

class BindCidSuccessListener implements Response.Listener<ResponseData>{
    final BindCidMgnt owner;
   final String cid;
    BindCidSuccessListener(final BindCidMgnt owner, final  String cid)
    {
        this.owner = owner;
        this.cid = cid;
    }

    @Override
    public void onResponse(ResponseData response) {
        // Only code 0 counts as success. Any other code leaves the flag false, so the next bindCid
        // call retries.
        if (response.code == 0){
            // The cid is saved before the flag is set. This lets a later bindCid compare against
            // it and skip the request.
            SharePreferenceUtil.getInstance().putString(owner.context, "cloud_push_ci", cid);
            owner.setBound(true);
            DLog.debug(BindCidMgnt.TAG, "--------->bind cid success");
        }
    }
}
