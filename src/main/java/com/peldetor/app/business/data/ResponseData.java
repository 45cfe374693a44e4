/*
 * Wraps a server reply as a code, a message and the raw data text, which parseData converts on
 * demand with one shared Gson.
 */
package com.peldetor.app.business.data;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {

	public static Gson gson = new Gson();

	public int code;
	public String message;
	public String data;

	public ResponseData() {
	}

	public ResponseData(JSONObject jsonObj) throws JSONException {
		code = jsonObj.getInt("code");
		message = jsonObj.getString("message");
		data = jsonObj.getString("data");
	}

	public Object parsed;

	/**
	 * Returns null and leaves parsed unchanged when Gson throws; the stack trace is only printed.
	 */
	public <T> T parseData(Class<T> zClass) {
		T t = null;
		try {
			t = gson.fromJson(data, zClass);
			parsed = t;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
}
