// Stand-in for AMap's search SDK PoiSearch: instead of AMap's POI server it searches the app's
// asset file poi.txt (one place a line: title, address, city, latitude, longitude, tab-separated)
// on a background thread and answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final String POI_FILE = "poi.txt";
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_FILE_ERROR = 1900;

    /**
     * AMap's listener also declares onPoiItemSearched for single-item lookups; this stub's has
     * only onPoiSearched.
     */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);
    }

    /** Not overriding equals: a result's query equals only the very Query it was made for. */
    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum = 0;

        /** The type is ignored here. An empty city searches every city. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages are counted from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code;
                try {
                    result = search();
                    code = CODE_SUCCESS;
                } catch (IOException e) {
                    code = CODE_FILE_ERROR;
                }
                final PoiResult finalResult = result;
                final int finalCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(finalResult, finalCode);
                        }
                    }
                });
            }
        }, "PoiSearch").start();
    }

    private PoiResult search() throws IOException {
        List<PoiItem> matches = new ArrayList<>();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(POI_FILE), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                PoiItem item = parse(line);
                if (item != null && matches(item)) {
                    matches.add(item);
                }
            }
        } finally {
            reader.close();
        }

        int pageSize = query.pageSize > 0 ? query.pageSize : 20;
        int pageNum = Math.max(query.pageNum, 0);
        int pageCount = (matches.size() + pageSize - 1) / pageSize;
        int from = (int) Math.min((long) pageNum * pageSize, matches.size());
        int to = Math.min(from + pageSize, matches.size());
        return new PoiResult(query, pageCount, new ArrayList<>(matches.subList(from, to)));
    }

    private boolean matches(PoiItem item) {
        String keyword = query.keyword.toLowerCase();
        boolean keywordFound = item.getTitle().toLowerCase().contains(keyword)
                || item.getSnippet().toLowerCase().contains(keyword);
        if (!keywordFound) {
            return false;
        }
        return query.city.isEmpty()
                || item.getCityName().equals(query.city)
                || item.getCityName().contains(query.city);
    }

    /** Returns null for a blank or malformed line. */
    private static PoiItem parse(String line) {
        String[] fields = line.split("\t");
        if (fields.length < 5) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(fields[3].trim());
            double longitude = Double.parseDouble(fields[4].trim());
            return new PoiItem(fields[0].trim(), fields[1].trim(), fields[2].trim(),
                    new LatLonPoint(latitude, longitude));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
