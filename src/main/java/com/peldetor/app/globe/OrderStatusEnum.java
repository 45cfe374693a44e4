/*
 * Order states, each with a numeric code and a display label. Codes run from -2 to 4, so they do
 * not match ordinal().
 */
package com.peldetor.app.globe;

public enum OrderStatusEnum {
	Cancel_Subscribe(-2, "预约取消"),
	Cancel(-1, "取消"),
	Subscribe(0, "预约中"),  // 未开始充电，只有预约状态
	Charging(1, "充电中"),
	ToPay(2, "待支付"),
	FinishPay(3, "已支付"),
	ReceivingPay(4, "收款确认中")
	
	; 
	  private int code;
	  private String label;
	  OrderStatusEnum(int code,String label){
	    this.code = code;
	    this.label = label;
	  }
	  public int getCode(){
	    return code;
	  }
	  /**
	   * Gives the code as text, for example "-2" for Cancel_Subscribe.
	   */
	  public String getCodeStr(){
	    return String.valueOf(code);
	  }
	  public String getName(){
	    return label;
	  } 
}
