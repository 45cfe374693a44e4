/*
 * Payment methods, each with a numeric code and a display label.
 */
package com.peldetor.app.globe;

public enum PaywayEnum {
//  0 : 支付宝 
//  1 : 支付宝手机网页支付  
//  2 : 支付宝PC网页支付  
//  3 : 微信
//  4 : 微信公众账号支付
//  5 : 微信公众账号扫码支付
//  6 : 余额
//  99 : 未知 
	
	ZhiFuBao(0, "支付宝"),
	ZhiFuBao1(1, "支付宝手机网页支付"),
	ZhiFuBao2(2, "支付宝PC网页支付"),
	WeiXin(3, "微信"),
	WeiXin1(4, "微信公众账号支付"),
	WeiXin2(5, "微信公众账号扫码支付"),
	Balance(6, "余额"),
	/**
	 * Codes 0 to 6 run in order, but this one is 99 while its ordinal is 7. Look values up by
	 * getCode, not by position.
	 */
	Unknow(99, "未知");
	 
	 
	private int code;
	private String label;

	PaywayEnum(int code, String label) {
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
