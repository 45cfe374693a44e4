/*
 * Pairs a string with an int code and an on/off flag. The code starts at 0 and the flag at false
 * until the setters change them.
 */
package com.peldetor.app.business.dataslave;

public class AppStr2Int {
	private String text;
	private int code;
	private boolean enabled = false;

	public AppStr2Int(String text) {
		this.text = text;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public boolean isEnabled(){
		return enabled;
	}
	public int getCode(){
		return code;
	}
}
