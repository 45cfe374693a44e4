/*
 * Builds a vertical LinearLayout from a header of zero height and the subclass's scrolling view
 * below it, and turns a downward drag into header height. onInterceptTouchEvent decides when a
 * drag starts. onTouchEvent then resizes the header and, on release, either starts the refresh or
 * closes the header. mPullRefreshing and mPullLoading are the shared state that stop a refresh or
 * a load from starting while one runs. Subclasses supply the view, the top test and the footer,
 * and check canLoadMore() before startLoading().
 */
package com.peldetor.app.ui.views.pullrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout with a refresh header above a scrolling view. Dragging the view down while
 * it shows its top opens the header; releasing it past the header's height starts a refresh
 * (OnRefreshListener.onPullDownToRefresh). Loading more (onPullUpToRefresh) is started by the
 * subclass when the view reaches its end, through startLoading(). Both end with the matching
 * ...RefreshComplete() call.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The header opens at half the finger's travel. */
    private static final float OFFSET_RADIO = 2.0f;

    protected T mRefreshableView;
    private OnRefreshListener<T> mRefreshListener;
    private LinearLayout mHeaderLayout;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    private int mHeaderHeight;
    /**
     * Distance the finger must travel before a move counts as a drag, scaled for the screen.
     */
    private int mTouchSlop;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected boolean mPullLoadEnabled;
    /**
     * Starts true, so loading more is allowed until the caller reports the end with
     * setHasMoreData(false).
     */
    protected boolean mHasMoreData = true;
    protected boolean mPullLoading;
    private boolean mPullRefreshing;
    private boolean mIsBeingDragged;
    private float mDownX;
    private float mDownY;

    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRefreshListener != null) {
                mRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
            }
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels, e.g. 120px at density 2; it is both the open height of the refreshing
        // header and the pull needed to refresh.
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        mHeaderLayout = new LinearLayout(context);
        mHeaderLayout.setOrientation(VERTICAL);
        mHeaderLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHeaderHintView = new TextView(context);
        mHeaderHintView.setTextColor(Color.parseColor("#666666"));
        mHeaderHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderHintView.setText("下拉刷新");
        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setTextColor(Color.parseColor("#999999"));
        mHeaderTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderTimeView.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Applies only to the time view, lifting it off the list by an eighth of the header, e.g.
        // 15px of 120px.
        lp.bottomMargin = mHeaderHeight / 8;
        mHeaderLayout.addView(mHeaderHintView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHeaderLayout.addView(mHeaderTimeView, lp);
        // Height 0 hides the header until a drag or a refresh gives it height.
        addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // Called from this constructor, so the subclass's method runs before the subclass's own
        // field initialisers and constructor body.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Makes the scrolling view shown under the header. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the scrolling view shows its very top, so a drag down opens the header. */
    protected abstract boolean isReadyForPullDown();

    /** Shows the footer for the current load state (mPullLoadEnabled, mPullLoading, mHasMoreData). */
    protected abstract void refreshFooter();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mRefreshListener = listener;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
        refreshFooter();
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        refreshFooter();
    }

    public void setLastUpdatedLabel(CharSequence label) {
        if (TextUtils.isEmpty(label)) {
            mHeaderTimeView.setText("");
            mHeaderTimeView.setVisibility(View.GONE);
        } else {
            mHeaderTimeView.setText("最后更新：" + label);
            mHeaderTimeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the refreshing header and calls onPullDownToRefresh after delayMillis. A call made
     * while an earlier one still waits replaces it.
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // Sets mPullRefreshing at once, so drags and loading more are blocked during the delay.
        showRefreshingHeader();
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.postDelayed(mRefreshRunnable, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderHintView.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    public void onPullUpRefreshComplete() {
        // Ignored unless a load is running; otherwise the footer is redrawn with loading cleared.
        if (mPullLoading) {
            mPullLoading = false;
            refreshFooter();
        }
    }

    /** True when the subclass may start loading more now. */
    protected boolean canLoadMore() {
        // Refused while a refresh runs or a load is pending; e.g. after startLoading() it stays
        // false until onPullUpRefreshComplete().
        return mPullLoadEnabled && mHasMoreData && !mPullLoading && !mPullRefreshing;
    }

    /** Starts loading more: called once until onPullUpRefreshComplete(). */
    protected void startLoading() {
        // Set before the listener is called, so scroll callbacks made during the call see
        // canLoadMore() false.
        mPullLoading = true;
        refreshFooter();
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void showRefreshingHeader() {
        mPullRefreshing = true;
        mHeaderHintView.setText("正在刷新...");
        setHeaderHeight(mHeaderHeight);
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderLayout.getLayoutParams();
        // Skips unchanged heights, so move events with the same distance do not request a new
        // layout.
        if (lp.height != height) {
            lp.height = height;
            mHeaderLayout.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Up or cancel ends any gesture and leaves the events to the child.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mIsBeingDragged = false;
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                // A drag starts only when no refresh runs, the finger has passed the slop, the
                // move is more down than sideways and the view is at its top; e.g. slop 16, dy 20,
                // dx 5 starts one, and dx 25 does not.
                if (!mPullRefreshing && dy > mTouchSlop && dy > Math.abs(dx) && isReadyForPullDown()) {
                    mIsBeingDragged = true;
                    // Resets the start point so the header opens from zero here instead of jumping
                    // by the slop already travelled.
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the child, and the later events come to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsBeingDragged) {
            return false;
        }
        // Half the finger's travel and never negative; e.g. 300px down gives 150px, and a drag
        // back above the start keeps the header closed.
        int distance = (int) Math.max(0, (ev.getY() - mDownY) / OFFSET_RADIO);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(distance);
                // The hint switches once the pull reaches the refresh height, e.g. after 240px of
                // travel for a 120px header.
                mHeaderHintView.setText(distance >= mHeaderHeight ? "松开刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                // A release at or past the header height holds the header open at exactly that
                // height and calls the listener at once, without the delay doPullRefreshing adds.
                if (distance >= mHeaderHeight) {
                    showRefreshingHeader();
                    if (mRefreshListener != null) {
                        mRefreshListener.onPullDownToRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mHeaderHintView.setText("下拉刷新");
                setHeaderHeight(0);
                break;
            default:
                break;
        }
        return true;
    }
}
