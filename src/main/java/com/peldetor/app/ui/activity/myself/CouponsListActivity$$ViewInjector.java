/*
 * Binds CouponsListActivity's views. inject looks up the title text, the switch button, the prompt
 * text and the pull-to-refresh list by id and stores them in the activity's fields. The switch
 * view is both stored and given a click listener that calls onClickSwitch. The back view only gets
 * a listener that calls onClickLeftBtn. reset sets the four stored fields to null.
 */
package com.peldetor.app.ui.activity.myself;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.peldetor.app.R;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;

public class CouponsListActivity$$ViewInjector {
    public static void inject(Finder finder, CouponsListActivity target, Object source) {
        target.mMiddleTv = (TextView)finder.findRequiredView(source, R.id.tv_middle, "field \'mMiddleTv\'");
        // One lookup serves both the switchBtn field and the onClickSwitch binding, which is why
        // its description names both.
        View view = finder.findRequiredView(source, R.id.switch_btn, "field \'switchBtn\' and method \'onClickSwitch\'");
        target.switchBtn = (Button)view;
        view.setOnClickListener(new SwitchClick(target));
        target.promptTv = (TextView)finder.findRequiredView(source, R.id.fail_note, "field \'promptTv\'");
        target.mPullListView = (PullToRefreshListView)finder.findRequiredView(source, R.id.pull_listview, "field \'mPullListView\'");
        View view2 = finder.findRequiredView(source, R.id.back, "method \'onClickLeftBtn\'");
        view2.setOnClickListener(new BackClick(target));
    }

    public static void reset(CouponsListActivity target) {
        target.mMiddleTv = null;
        target.switchBtn = null;
        target.promptTv = null;
        target.mPullListView = null;
    }

    /**
     * Both listeners here are debounced, so a click that arrives before the listener re-enables
     * itself on the main thread is ignored.
     */
    static final class SwitchClick extends DebouncingOnClickListener {
        final CouponsListActivity activity;

        SwitchClick(CouponsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onClickSwitch();
        }
    }

    static final class BackClick extends DebouncingOnClickListener {
        final CouponsListActivity activity;

        BackClick(CouponsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onClickLeftBtn();
        }
    }
}
