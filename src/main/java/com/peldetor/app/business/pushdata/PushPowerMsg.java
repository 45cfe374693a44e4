/*
 * A serializable push message with public fields. The fixed serialVersionUID keeps stored or
 * passed instances readable while the fields are unchanged.
 */
package com.peldetor.app.business.pushdata;

import java.io.Serializable;

public class PushPowerMsg implements Serializable {
	private static final long serialVersionUID = 1L;
	public String order_no;
	public String content;
	public String site_id;
	public String title;
	public int type;
	
}
