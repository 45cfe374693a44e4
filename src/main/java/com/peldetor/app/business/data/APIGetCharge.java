/*
 * Plain public fields with no logic; charge is kept as a raw Gson JsonObject tree, not a typed
 * class.
 */
package com.peldetor.app.business.data;

import com.google.gson.JsonObject;

/**
 * A payment order: its number and the charge object that the payment screen takes as JSON.
 */
public class APIGetCharge {
	public String order_no;
	public JsonObject charge;
}
