/*
 * Describes one share entry; content is transient, so Java serialization skips it, and by default
 * Gson does too.
 */
package com.peldetor.app.business.datamaster;

import java.io.Serializable;

public class ShareInfo implements Serializable {
	public String icon;
	public String title;
	public transient String content;
	public String url;
	public String type;
	
}
