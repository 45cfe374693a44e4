/*
 * Share targets with codes 1 to 4, plus Unknow at 99, each with a display label.
 */
package com.peldetor.app.globe;

public enum ShareTypeEnum {
	WX_Friend(1, "微信"),
	WX_Circle(2, "微信朋友圈"),
	QQ(3, "QQ"),
	WeiBo(4, "微博"),
	Unknow(99, "未知");
	  private int code;
	  private String label;
	  ShareTypeEnum(int code,String label){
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
