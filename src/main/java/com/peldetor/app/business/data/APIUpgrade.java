/*
 * Holds an integer version code, version text and a download URL.
 */
package com.peldetor.app.business.data;

import java.io.Serializable;

public class APIUpgrade implements Serializable {
	
	public int version_code;
	public String version;
	public String download_url;
	/*  是否更新
	 */
}
