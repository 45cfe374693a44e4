/*
 * Holds a list of SiteBase records, null until a list is assigned.
 */
package com.peldetor.app.business.data;

import com.peldetor.app.business.datamaster.SiteBase;

import java.io.Serializable;
import java.util.ArrayList;

public class APISites implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public ArrayList<SiteBase> sites;    
	
}
