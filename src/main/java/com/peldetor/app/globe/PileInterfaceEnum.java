/*
 * Pile interface kinds, each with code 0 or 1 and a label. These codes equal the ordinals.
 */
package com.peldetor.app.globe;

public enum PileInterfaceEnum {
	Standard(0, "国标"),
	UnStandard(1, "非标")
	;
	
	private int code;
	private String label;
	PileInterfaceEnum(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public int getCode() {
		return code;
	}

	public String getCodeStr() {
		return String.valueOf(code);
	}

	public String getName() {
		return label;
	}
}
