/*
 * Sends every server call through one shared Volley queue that is built once from BuProcessor's
 * context. Each public method names its action and hands the caller's params to post, which copies
 * them, adds the logged-in session id and sends them as a form POST. The reply string is parsed as
 * JSON and wrapped in a ResponseData for the listener, or turned into a ParseError for the error
 * listener when it is not JSON. Only requestStartCharge and stopCharging take a timeout; every
 * other call keeps Volley's default retry policy.
 */
package com.peldetor.app.business;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.peldetor.app.R;
import com.peldetor.app.business.data.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Every server call: its params plus the session id go by POST to the server setting's address
 * followed by the call's name, and the JSON reply reaches the listener as a ResponseData.
 */
public class GLRequestApi {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static GLRequestApi instance;

    /**
     * One queue serves all calls; Volley runs them on its own threads and delivers results on the
     * main thread.
     */
    private final RequestQueue queue;
    /**
     * Read once from the server_url string resource; each call appends its action name directly,
     * so the resource must end with whatever separator the server expects.
     */
    private final String serverUrl;

    private GLRequestApi(Context context) {
        queue = Volley.newRequestQueue(context);
        serverUrl = context.getString(R.string.server_url);
    }

    /**
     * The first call must come after BuProcessor.setContext, because the queue and the address are
     * built from that context once and are never rebuilt.
     */
    public static synchronized GLRequestApi getInstance() {
        if (instance == null) {
            instance = new GLRequestApi(BuProcessor.getInstance().getContext());
        }
        return instance;
    }

    private void post(String action, final Response.Listener listener, final Response.ErrorListener errorListener,
                      HashMap<String, String> params) {
        // A timeout of 0 fails the timeoutSeconds > 0 check below, so these calls keep the
        // request's default retry policy.
        post(action, listener, errorListener, params, 0);
    }

    /**
     * A timeout above 0 gives a call that commands a pile that many seconds, without a retry.
     */
    private void post(String action, final Response.Listener listener, final Response.ErrorListener errorListener,
                      HashMap<String, String> params, int timeoutSeconds) {
        // The copy means adding session_id never changes the caller's map; a null params map
        // throws here before any request is made, and a caller's own session_id key is overwritten
        // whenever a session exists.
        final Map<String, String> body = new HashMap<String, String>(params);
        // Read when the call is sent, so a login or clearUserInfo takes effect on the next call.
        String sessionId = BuProcessor.getInstance().getUserInfo().session_id;
        if (sessionId != null) {
            body.put("session_id", sessionId);
        }
        StringRequest request = new StringRequest(Request.Method.POST, serverUrl + action, new Response.Listener<String>() {
            @Override
            public void onResponse(String reply) {
                ResponseData response;
                try {
                    // A reply that is not a JSON object, such as an HTML error page, raises
                    // JSONException and reaches errorListener as a ParseError; listener is then
                    // never called for this request.
                    response = new ResponseData(new JSONObject(reply));
                } catch (JSONException e) {
                    errorListener.onErrorResponse(new ParseError(e));
                    return;
                }
                // listener is a raw Response.Listener, so receivers cast the object back to
                // ResponseData themselves.
                listener.onResponse(response);
            }
        }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return body;
            }
        };
        // Replies are never cached, and a call waits on no earlier call to the same address.
        request.setShouldCache(false);
        if (timeoutSeconds > 0) {
            // Example: timeoutSeconds 30 gives a 30000 ms socket timeout and zero retries, so the
            // backoff multiplier of 1f never applies.
            request.setRetryPolicy(new DefaultRetryPolicy(timeoutSeconds * 1000, 0, 1f));
        }
        // Adding only queues the request; post returns at once and the listeners fire later.
        queue.add(request);
    }

    /**
     * The public methods below differ only in the action name appended to serverUrl, and each
     * needs a non-null params map.
     */
    public void bindCid(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("bindCid", listener, errorListener, params);
    }

    public void cancelBooking(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("cancelBooking", listener, errorListener, params);
    }

    public void checkAppUpgrade(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("checkAppUpgrade", listener, errorListener, params);
    }

    public void getBookingDetail(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("getBookingDetail", listener, errorListener, params);
    }

    public void getChargeDetail(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("getChargeDetail", listener, errorListener, params);
    }

    public void getChargeDetailSimple(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("getChargeDetailSimple", listener, errorListener, params);
    }

    public void getCompanyInfo(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("getCompanyInfo", listener, errorListener, params);
    }

    public void getSiteDetail(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("getSiteDetail", listener, errorListener, params);
    }

    public void getSiteList(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("getSiteList", listener, errorListener, params);
    }

    public void getStoreSiteList(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("getStoreSiteList", listener, errorListener, params);
    }

    public void getSubscribeList(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("getSubscribeList", listener, errorListener, params);
    }

    public void getUnpaidOrder(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("getUnpaidOrder", listener, errorListener, params);
    }

    public void getValidateCode(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("getValidateCode", listener, errorListener, params);
    }

    public void lock(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("lock", listener, errorListener, params);
    }

    public void login(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("login", listener, errorListener, params);
    }

    public void logout(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("logout", listener, errorListener, params);
    }

    public void payBooking(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("payBooking", listener, errorListener, params);
    }

    public void postPayResult(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("postPayResult", listener, errorListener, params);
    }

    public void requestCharge(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("requestCharge", listener, errorListener, params);
    }

    public void requestCoupons(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("requestCoupons", listener, errorListener, params);
    }

    public void requestMineInfo(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("requestMineInfo", listener, errorListener, params);
    }

    public void requestOrderDetail(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("requestOrderDetail", listener, errorListener, params);
    }

    public void requestOrderList(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("requestOrderList", listener, errorListener, params);
    }

    public void requestPayInfo(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("requestPayInfo", listener, errorListener, params);
    }

    public void requestRechargeList(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("requestRechargeList", listener, errorListener, params);
    }

    public void requestShareInfo(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("requestShareInfo", listener, errorListener, params);
    }

    public void requestSiteRemind(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("requestSiteRemind", listener, errorListener, params);
    }

    public void requestSiteSubscribe(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("requestSiteSubscribe", listener, errorListener, params);
    }

    /**
     * A timeout of 0 or less behaves like the three-argument calls and keeps Volley's default
     * policy.
     */
    public void requestStartCharge(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params,
                   int timeoutSeconds) {
        post("requestStartCharge", listener, errorListener, params, timeoutSeconds);
    }

    public void saveSiteStore(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params) {
        post("saveSiteStore", listener, errorListener, params);
    }

    /**
     * Follows the same timeout rule as requestStartCharge: any value above 0 replaces the default
     * policy with one attempt of that length.
     */
    public void stopCharging(Response.Listener listener, Response.ErrorListener errorListener, HashMap<String, String> params,
                   int timeoutSeconds) {
        post("stopCharging", listener, errorListener, params, timeoutSeconds);
    }
}
