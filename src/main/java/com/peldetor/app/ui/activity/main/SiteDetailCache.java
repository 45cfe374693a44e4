/*
 * Holds fetched site details in one shared instance that getInstance creates on first use.
 * putSiteDetail clears the map before storing, so a lookup finds a detail only for the id stored
 * last.
 */
package com.peldetor.app.ui.activity.main;

import android.text.TextUtils;

import com.peldetor.app.business.datamaster.SiteDetail;

import java.util.HashMap;

public class SiteDetailCache
{
  private static SiteDetailCache instance = null;
  private HashMap<String, SiteDetail> siteDetailMap = new HashMap<String, SiteDetail>();
  
  private SiteDetailCache() {}
  
  public static SiteDetailCache getInstance()
  {
    if (instance == null) {
      synchronized (SiteDetailCache.class)
      {
        if (instance == null) {
          instance = new SiteDetailCache();
        }
      }
    }
    return instance;
  }
  
  public SiteDetail getSiteDetail(String siteId)
  {
    return siteDetailMap.get(siteId);
  }
  
  // keeps only the most recently stored detail
  public void putSiteDetail(String siteId, SiteDetail siteDetail)
  {
    // An empty id or a null detail is ignored and leaves the previous entry in place.
    if ((!TextUtils.isEmpty(siteId)) && (siteDetail != null))
    {
      siteDetailMap.clear();
      siteDetailMap.put(siteId, siteDetail);
    }
  }
}
