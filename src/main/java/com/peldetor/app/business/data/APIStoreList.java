/*
 * Holds a list of SiteDetail records, which add is_store and price_data to SiteBase.
 */
package com.peldetor.app.business.data;

import com.peldetor.app.business.datamaster.SiteDetail;

import java.io.Serializable;
import java.util.ArrayList;

public class APIStoreList implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public ArrayList<SiteDetail> sites;

	/*它绑定的微店  比如有跟它绑定的气门芯
	 * 
	 * */
	
}
