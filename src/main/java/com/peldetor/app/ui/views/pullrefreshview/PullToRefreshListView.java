/*
 * Supplies PullToRefreshBase's three hooks for a ListView. createRefreshableView builds the list
 * with a text footer and makes this class its scroll listener. isReadyForPullDown tells when the
 * list shows its top, and refreshFooter writes the load state into the footer. The scroll
 * callbacks call startLoading() when canLoadMore() and isLastRowVisible() both hold.
 */
package com.peldetor.app.ui.views.pullrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and load-more at its end. The ListView is made here; get it
 * with getRefreshableView(). When load is enabled, scrolling to the last row calls
 * onPullUpToRefresh once, until onPullUpRefreshComplete().
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /**
     * Assigned in createRefreshableView, which runs inside the superclass constructor; it must
     * have no initialiser, because one would run afterwards and set it back to null.
     */
    private TextView mFooterView;
    /**
     * Last state from onScrollStateChanged; it starts at SCROLL_STATE_IDLE (0), so onScroll loads
     * nothing until the user scrolls.
     */
    private int mScrollState;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshFooter();
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes (id among them) belong to this layout, not to the list.
        ListView listView = new ListView(context);
        // The TextView sits in a FrameLayout, so hiding it shrinks the footer row while the row
        // stays in the list.
        FrameLayout footer = new FrameLayout(context);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(Color.parseColor("#999999"));
        mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                context.getResources().getDisplayMetrics());
        footer.addView(mFooterView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height));
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (listView.getFirstVisiblePosition() == 0) {
            View first = listView.getChildAt(0);
            // At the top only when the first row is not scrolled under the top padding; e.g. a
            // first row at -10px with padding 0 is not.
            return first == null || first.getTop() >= listView.getPaddingTop();
        }
        return false;
    }

    @Override
    protected void refreshFooter() {
        if (mFooterView == null) {
            return;
        }
        if (!mPullLoadEnabled) {
            mFooterView.setVisibility(View.GONE);
            return;
        }
        mFooterView.setVisibility(View.VISIBLE);
        if (!mHasMoreData) {
            mFooterView.setText("没有更多了");
        } else if (mPullLoading) {
            mFooterView.setText("正在加载...");
        } else {
            mFooterView.setText("上拉加载更多");
        }
    }

    /** True when the list has rows and its last row is on screen. */
    private boolean isLastRowVisible() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return false;
        }
        // getCount() includes the footer row, so it is subtracted; e.g. 20 rows plus 1 footer give
        // count 21 and last row 19.
        int lastRow = listView.getCount() - 1 - listView.getFooterViewsCount();
        return listView.getLastVisiblePosition() >= lastRow;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        // Covers a list already resting at its end when a scroll stops or flings, where onScroll
        // may not fire again.
        if (scrollState != SCROLL_STATE_TOUCH_SCROLL && canLoadMore() && isLastRowVisible()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll made by the user loads more, not a new layout of the list.
        if (mScrollState != SCROLL_STATE_IDLE && canLoadMore() && isLastRowVisible()) {
            startLoading();
        }
    }
}
