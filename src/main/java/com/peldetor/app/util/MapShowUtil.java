/*
 * Builds a geo: URI from coordinates and an address label and hands it to whatever app handles
 * ACTION_VIEW. When no app does, a toast is shown instead.
 */
package com.peldetor.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Hands a place to a map or navigation app.
 */
public class MapShowUtil {

    /**
     * Opens "geo:lat,lng?q=lat,lng(address)" with ACTION_VIEW; when no installed app takes it, a
     * toast says so.
     */
    public static void showMap(Activity activity, double lat, double lng, String address) {
        String label = address == null ? "" : address;
        // A null address gives an empty label. For example, 31.2, 121.5 and "A B" give
        // "geo:31.2,121.5?q=31.2,121.5(A%20B)".
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(label) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "没有可以导航的地图应用", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以导航的地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
