/*
 * Service types with codes 0 and 1. These match their ordinals. getStringValue returns "0" or "1".
 */
package com.peldetor.app.globe;

public enum ServiceTypeEnum {
	ORDER(0), DEGREE(1),;
	private int code;

	ServiceTypeEnum(int code) {
		this.code = code;
	}

	public String getStringValue() {
		return String.valueOf(this.code);
	}

	public int getValue() {
		return code;
	}
}
