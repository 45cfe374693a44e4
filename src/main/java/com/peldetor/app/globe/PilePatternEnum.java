/*
 * Pile charging modes with codes -1, 0 and 1. Each code is one less than its ordinal.
 */
package com.peldetor.app.globe;

public enum PilePatternEnum {
	Unknow(-1), QUICK(0), SLOW(1), ; 
	
	private int code;

	PilePatternEnum(int code) {
		this.code = code;
	}

	public String getStringValue() {
		return String.valueOf(this.code);
	}

	public int getValue() {
		return code;
	}
}
