// Stand-in for AMap's search SDK PoiResult: one page of places for a PoiSearch.Query.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

    private final PoiSearch.Query query;
    private final int pageCount;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, int pageCount, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pageCount = pageCount;
        this.pois = pois;
    }

    /** The same Query object the search was started with. */
    public PoiSearch.Query getQuery() {
        return query;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** The places on the requested page; empty, never null, when nothing matched. */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
