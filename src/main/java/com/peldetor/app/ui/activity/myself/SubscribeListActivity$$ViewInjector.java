/*
 * Binds the subscribe-list screen's views to the activity's fields and wires its back button, so
 * inject must run before the activity touches middleText, promptText or pullListView. The back
 * button gets a BackClick that holds the activity and calls goBack. reset undoes the field
 * binding.
 */
package com.peldetor.app.ui.activity.myself;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;

public class SubscribeListActivity$$ViewInjector {
    public SubscribeListActivity$$ViewInjector() {
    }

    /**
     * findRequiredView is ButterKnife's lookup that fails when the id is absent from the source;
     * the quoted text only labels that failure.
     */
    public static void inject(ButterKnife.Finder finder, SubscribeListActivity target, Object source) {
        target.middleText = (TextView) finder.findRequiredView(source, R.id.tv_middle, "field 'mMiddleTv'");
        target.promptText = (TextView) finder.findRequiredView(source, R.id.fail_note, "field 'promptTv'");
        target.pullListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.pull_listview, "field 'mPullListView'");
        finder.findRequiredView(source, R.id.back, "method 'onClickLeftBtn'").setOnClickListener(new BackClick(target));
    }

    /**
     * Nulls the three view fields; the back button keeps its listener.
     */
    public static void reset(SubscribeListActivity target) {
        target.middleText = null;
        target.promptText = null;
        target.pullListView = null;
    }

    /**
     * ButterKnife's debouncing base passes a tap to doClick and drops rapid repeats, so a double
     * tap cannot call goBack twice.
     */
    static final class BackClick
            extends DebouncingOnClickListener {
        final SubscribeListActivity target;

        BackClick(SubscribeListActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.goBack();
        }
    }
}
