package com.peldetor.app.ui.activity.myself;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;

public class SubscribeListActivity$$ViewInjector {
    public SubscribeListActivity$$ViewInjector() {
    }

    /**
     * Binds the title, prompt text and pull list, and wires the back button. findRequiredView
     * fails if an id is missing from the layout.
     */
    public static void inject(ButterKnife.Finder finder, SubscribeListActivity target, Object source) {
        target.middleText = (TextView) finder.findRequiredView(source, 2131558489, "field 'mMiddleTv'");
        target.promptText = (TextView) finder.findRequiredView(source, 2131558503, "field 'promptTv'");
        target.pullListView = (PullToRefreshListView) finder.findRequiredView(source, 2131558504, "field 'mPullListView'");
        finder.findRequiredView(source, 2131558487, "method 'onClickLeftBtn'").setOnClickListener(new SubscribeListActivity$$ViewInjector$1(target));
    }

    /**
     * Only the three fields are cleared. The back click listener stays on its view.
     */
    public static void reset(SubscribeListActivity target) {
        target.middleText = null;
        target.promptText = null;
        target.pullListView = null;
    }
}
