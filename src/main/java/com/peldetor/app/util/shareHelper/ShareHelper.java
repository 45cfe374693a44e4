/*
 * Picks one ShareInfo out of an APIShare by type. It then sends that item's title and url as plain
 * text through the system chooser; when no app takes the intent, the failure is only logged.
 */
package com.peldetor.app.util.shareHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.peldetor.app.business.data.APIShare;
import com.peldetor.app.business.datamaster.ShareInfo;
import com.peldetor.app.util.DLog;

/**
 * Shares the app's share items through Android's share chooser.
 */
public class ShareHelper {

    /**
     * The ShareInfo of shareList whose type equals type; the first item when none matches; null
     * when there is no list or it is empty.
     */
    public static ShareInfo buildShareContent(APIShare share, String type) {
        if (share == null || share.shareList == null || share.shareList.isEmpty()) {
            return null;
        }
        for (ShareInfo info : share.shareList) {
            // A null type matches nothing, so the search falls through to the first item.
            if (info != null && type != null && type.equals(info.type)) {
                return info;
            }
        }
        return share.shareList.get(0);
    }

    /**
     * Opens the chooser with ACTION_SEND text/plain: the title as subject, title and url as text.
     * A null info does nothing.
     */
    public static void share(FragmentActivity activity, ShareInfo info) {
        if (activity == null || info == null) {
            return;
        }
        // A null title or url becomes an empty string, so the text never contains "null".
        String title = info.title == null ? "" : info.title;
        String url = info.url == null ? "" : info.url;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // For example, title "Go" and url "u/1" give "Go u/1"; an empty url leaves just "Go".
        intent.putExtra(Intent.EXTRA_TEXT, url.length() == 0 ? title : title + " " + url);
        try {
            // The title also heads the chooser.
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            DLog.debug("ShareHelper", "no app to share " + url);
        }
    }
}
