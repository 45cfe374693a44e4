package com.peldetor.app.ui.activity.myself;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.peldetor.app.R;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;

public class CouponsListActivity$$ViewInjector {
    public static void inject(Finder finder, CouponsListActivity target, Object source) {
        target.mMiddleTv = (TextView)finder.findRequiredView(source, R.id.tv_middle, "field \'mMiddleTv\'");
        // switchBtn is both a bound field and the click target for onClickSwitch. A missing id
        // makes findRequiredView throw.
        View view = finder.findRequiredView(source, R.id.switch_btn, "field \'switchBtn\' and method \'onClickSwitch\'");
        target.switchBtn = (Button)view;
        view.setOnClickListener(new CouponsListActivity$$ViewInjector$1(target));
        target.promptTv = (TextView)finder.findRequiredView(source, R.id.fail_note, "field \'promptTv\'");
        target.mPullListView = (PullToRefreshListView)finder.findRequiredView(source, R.id.pull_listview, "field \'mPullListView\'");
        View view2 = finder.findRequiredView(source, R.id.back, "method \'onClickLeftBtn\'");
        view2.setOnClickListener(new CouponsListActivity$$ViewInjector$2(target));
    }

    /**
     * Nulls the fields only. The click listeners stay attached to their views.
     */
    public static void reset(CouponsListActivity target) {
        target.mMiddleTv = null;
        target.switchBtn = null;
        target.promptTv = null;
        target.mPullListView = null;
    }
}
