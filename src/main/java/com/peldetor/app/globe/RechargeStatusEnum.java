/*
 * Recharge states with codes -1 to 2 and a display label. Each code is one less than its ordinal,
 * for example RechargeSuccess is 2 at ordinal 3.
 */
package com.peldetor.app.globe;

public enum RechargeStatusEnum {
	Cancel(-1, "取消"),
	RechargeCreate(0, "创建"),
	Recharging(1, "付款确认中"),
	RechargeSuccess(2, "充值成功");
	  private int code;
	  private String label;
	  RechargeStatusEnum(int code,String label){
	    this.code = code;
	    this.label = label;
	  }
	  public int getCode(){
	    return code;
	  }
	  public String getCodeStr(){
	    return String.valueOf(code);
	  }
	  public String getName(){
	    return label;
	  } 
}
