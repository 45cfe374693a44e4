/*
 * Subscription states with codes -2, 0 and 1 and display labels. The codes skip -1, so they cannot
 * be derived from ordinal().
 */
package com.peldetor.app.globe;

public enum SubscribeStatusEnum {
	Cancel( -2, "预约取消"),
	Doing(0, "预约中"),  
	Success(1, "预约成功");
	  private int code;
	  private String label;
	  SubscribeStatusEnum(int code,String label){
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
