/*
 * Extends SiteBase with an is_store flag and a price list per pile pattern.
 */
package com.peldetor.app.business.datamaster;

import java.io.Serializable;
import java.util.ArrayList;

public class SiteDetail extends SiteBase implements Serializable {
	public int is_store;
	public ArrayList<SitePrice> price_data;
 
}
