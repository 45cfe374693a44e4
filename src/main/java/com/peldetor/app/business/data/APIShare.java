/*
 * Wraps a list of ShareInfo entries, each with icon, title, content, url and type.
 */
package com.peldetor.app.business.data;

import com.peldetor.app.business.datamaster.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class APIShare implements Serializable {
	private static final long serialVersionUID = 1L;
    public ArrayList<ShareInfo> shareList;
	/*App分享
	 * 
	 */
}
