/*
 * Subscription kinds with codes 0 and 1, each with a display label.
 */
package com.peldetor.app.globe;

public enum SubscribeEnum {
	  Normal(0, "预约"),
	  Remind(1, "预约提醒");
	  private int code;
	  private String label;
	  SubscribeEnum(int code,String label){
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
