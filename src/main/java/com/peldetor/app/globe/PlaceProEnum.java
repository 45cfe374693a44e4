/*
 * Site kinds with codes 1 to 3 and a label.
 */
package com.peldetor.app.globe;

public enum PlaceProEnum {
	Site_Point(1, "充电点"),
	Site_Home(2, "家庭"),
	Site_Station(3, "充电站")
	;

	  private int code;
	  private String label;
	  PlaceProEnum(int code,String label){
	    this.code = code;
	    this.label = label;
	  }
	  public int getCode(){
	    return code;
	  }
	  public String getCodeStr(){
	    // Gives the same text as String.valueOf, for example "3" for Site_Station.
	    return ""+ code;
	  }
	  public String getName(){
	    return label;
	  } 
}
