/*
 * Drives a paged, pull-to-refresh list of the user's saved sites inside a host activity. It finds
 * views, wires listeners and a sort popup, requests pages from the server and feeds the results
 * into the adapter. A caller sets the activity first, then calls findViews, initListView and
 * setListeners in that order, because each step reads fields that the step before it assigns.
 * Pull-down resets currentPage to 1 and replaces the list. Pull-up increments the page and appends
 * the results, and rolls the increment back when the page comes back empty or the request fails. A
 * long press asks for confirmation, then removes the favorite on the server and from the adapter.
 */
package com.peldetor.app.ui.activity.myKeep;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APIStoreList;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.ui.activity.main.MainActivity;
import com.peldetor.app.ui.activity.main.SiteDetailActivity;
import com.peldetor.app.ui.activity.myself.SettingsActivity;
import com.peldetor.app.ui.adapters.SiteStoreAdapter;
import com.peldetor.app.ui.dialogFragments.Dialog_Yes_No;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshBase;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;
import com.peldetor.app.util.DialogFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Help2Util {
    public static final String TAG = Help2Util.class.getSimpleName();
    /**
     * Created lazily by getInstance, so every caller shares one set of views, page counter and
     * sort order; calling setActivity again replaces the activity for all of them.
     */
    private static Help2Util instance = null;
    private Context context;
    /**
     * Sent as page_size, and also used as the threshold for load-more: a reply with 10 or more
     * sites enables pull-up, and fewer disables it.
     */
    private final int pageSize = 10;

    FragmentActivity activity;
    /**
     * One-based page number. Pull-down sets it to 1, pull-up increments it before the request, and
     * decrementPage rolls it back.
     */
    int currentPage;
    PullToRefreshListView listView;
    SiteStoreAdapter adapter;
    View anchorView;
    TextView emptyView;

    private SimpleDateFormat dateFormat;
    private boolean hasMore = true;
    private boolean needLoad;

    RelativeLayout sortLayout;
    RelativeLayout filterLayout;

    PopupWindow popupWindow;
    /**
     * Sent as sort_type on each list request; the popup buttons change it and then trigger a
     * refresh.
     */
    SortEnum sortType = SortEnum.sort_latest;
    Button latestButton;
    Button mostButton;

    /**
     * Each constant's code is the number sent to the server as sort_type: 0 for latest, 1 for
     * most.
     */
    public enum SortEnum {
        sort_latest(0), sort_most(1);
        private int code;

        SortEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public Help2Util() {
        // Month-day hour:minute, so a refresh at 14:05 on 3 March gives a label of "03-03 14:05".
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the null
     * check is repeated inside it so a second thread cannot create another instance.
     */
    public static Help2Util getInstance() {
        if (null == instance) {
            synchronized (Help2Util.class) {
                if (null == instance) {
                    instance = new Help2Util();
                }
            }
        }

        return instance;
    }


    /**
     * A time of zero yields an empty label instead of a date at the epoch.
     */
    private String formatTime(long time) {
        return (0 == time ? "" : dateFormat.format(new Date(time)));
    }

    /**
     * Sends site_id with op_type "0" for the row at position. Code 0 removes that same row from
     * the adapter, codes 20 and 21 show the session-expired screen, and -1 only shows a toast.
     * Rows that are not a SiteDetail are ignored. The casts require the host activity to be a
     * MainActivity.
     */
    private void removeFavorite(final int position) {
        MobclickAgent.onEvent(context, "powershare_site_store_save");
        Object object = adapter.getSite(position);
        if (object == null || !(object instanceof SiteDetail))
            return;
        SiteDetail siteDetail = (SiteDetail) object;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("site_id", siteDetail.site_id);
        params.put("op_type", "0");
        GLRequestApi.getInstance().saveSiteStore(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((ResponseData) response);
            }

            protected void handleResponse(ResponseData response) {
                if (response.code == 20
                        || response.code == 21) {
                    SettingsActivity.showSessionExpired(activity,
                            response.message);
                } else if (response.code == 0) {
                    ((MainActivity) activity).showToast(response.message);
                    // Uses the position captured at long-press time, so the row is removed by that
                    // index once the reply arrives.
                    adapter.removeSite(position);
                } else if (response.code == -1) {
                    ((MainActivity) activity).showToast(response.message);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ((MainActivity) activity).handleVolleyError(error);
            }
        }, params);
    }

    /**
     * Pull-up is enabled only when a full page arrives: 10 sites enable it and 7 disable it. A
     * refresh replaces the list and shows the empty view for zero sites. A load-more appends only
     * non-empty pages.
     */
    final void updateSiteList(APIStoreList siteList, boolean refresh) {
        if (siteList != null && siteList.sites != null) {
            if (siteList.sites.size() >= pageSize) {
                listView.setPullLoadEnabled(true);
            } else {
                listView.setPullLoadEnabled(false);
            }
            if (refresh) {
                if (siteList.sites.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                adapter.setSites(siteList.sites);
            } else {
                if (siteList.sites.size() != 0) {
                    adapter.addSites(siteList.sites);
                }
            }
        } else {
            // no list data came back
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void openSiteDetail(String siteId) {
        Intent i = new Intent(activity, SiteDetailActivity.class);
        i.putExtra("site_id_key", siteId);
        // Passes read_cache as false so the detail screen is opened with that flag off.
        i.putExtra("read_cache", false);
        activity.startActivity(i);
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps on rows that do not hold a SiteDetail do nothing.
            Object object = adapter.getSite(position);
            if (object != null && object instanceof SiteDetail) {
                SiteDetail siteDetail = (SiteDetail) object;
                openSiteDetail(siteDetail.site_id);
            }
        }
    };

    /**
     * Stops both the pull-down and pull-up indicators whichever direction started the load, and a
     * refresh also resets the view's has-more state to true.
     */
    final void onLoadComplete(boolean refresh) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        if (refresh) {
            listView.setHasMoreData(true);
        }
    }

    public void autoRefresh() {
        // Starts a pull-down refresh from code; it differs from refreshLater only in the second
        // argument, 10 here and 300 there.
        listView.doPullRefreshing(true, 10);
    }

    /**
     * Inflates a new popup on each call, sized to fill its parent and dropped below anchorView.
     * Touching the line area closes it, while touches on the content area are consumed there.
     */
    final void showSortPopup() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.sort_layout, null);
        popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        RelativeLayout lineLayout = (RelativeLayout) layout.findViewById(R.id.line);
        lineLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        LinearLayout contentLayout = (LinearLayout) layout.findViewById(R.id.content);
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        latestButton = (Button) layout.findViewById(R.id.latestButton);
        latestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort type is set before autoRefresh so the refresh request carries the new
                // sort_type.
                sortType = SortEnum.sort_latest;
                autoRefresh();
                dismissSortPopup();
            }
        });

        mostButton = (Button) layout.findViewById(R.id.mostButton);
        mostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = SortEnum.sort_most;
                autoRefresh();
                dismissSortPopup();
            }
        });

        popupWindow.showAsDropDown(anchorView, 0, 0);
    }

    final void updateLastUpdatedLabel() {
        listView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
    }

    /**
     * Keeps the page at 1 or above, so a failed load-more from page 2 returns to 1 but page 1
     * stays at 1.
     */
    final void decrementPage() {
        if (currentPage > 1) {
            currentPage--;
        }
    }

    // below are API

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
        // The application context serves analytics, the adapter and resources, while the activity
        // itself is kept for views, dialogs and starting screens.
        context = activity.getApplicationContext();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Sends every parameter as a string; for example, page 3 with sort_most sends "3", "10" and
     * "1". The refresh flag chooses between replacing and appending the list, and decides whether
     * a failure rolls back the page.
     */
    public void loadSites(final boolean refresh) {
        MobclickAgent.onEvent(activity, "powershare_site_store_list");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("current_page", "" + currentPage);
        params.put("page_size", pageSize + "");
        params.put("sort_type", "" + sortType.getCode());
        GLRequestApi.getInstance().getStoreSiteList(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((ResponseData) response);
            }

            protected void handleResponse(ResponseData response) {
                if (response.code == 20
                        || response.code == 21) {
                    // Ends the pull as a refresh on an expired session, whichever direction
                    // started the load.
                    onLoadComplete(true);
                    SettingsActivity.showSessionExpired(activity,
                            response.message);
                } else if (response.code == 0) {
                    updateLastUpdatedLabel();
                    // parseData must run before parsed is read, since parsed is what it fills in.
                    response.parseData(APIStoreList.class);
                    APIStoreList siteList = (APIStoreList) response.parsed;
                    updateSiteList(siteList, refresh);
                    if (!refresh) {
                        // An empty load-more page rolls the counter back, so an empty page 3
                        // returns it to 2 and the next pull-up asks for page 3 again.
                        if (siteList != null && siteList.sites != null && siteList.sites.size() == 0) {
                            decrementPage();
                        }
                    }
                    onLoadComplete(refresh);

                } else if (response.code == -1) {
                    ((MainActivity) activity).showToast(response.message);
                    if (!refresh) {
                        decrementPage();
                    }
                    onLoadComplete(refresh);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // As on -1: a failed load-more undoes the increment, and the pull ends.
                if (!refresh) {
                    decrementPage();
                }
                onLoadComplete(refresh);
                ((MainActivity) activity).handleVolleyError(error);
            }
        }, params);
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;
    }

    public boolean getHasMore() {
        return this.hasMore;
    }

    public void refreshLater() {
        // Same as autoRefresh but with 300 as the second argument.
        listView.doPullRefreshing(true, 300);
    }

    public boolean isAdapterEmpty() {
        return adapter.getCount() == 0;
    }

    /**
     * Must run after setActivity and before initListView and setListeners, which dereference the
     * fields found here.
     */
    public void findViews() {
        anchorView = activity.findViewById(R.id.anchor);
        sortLayout = (RelativeLayout) activity.findViewById(R.id.sortLayout);
        filterLayout = (RelativeLayout) activity.findViewById(R.id.filterLayout);
        emptyView = (TextView) activity.findViewById(R.id.emptyView);
        listView = (PullToRefreshListView) activity.findViewById(R.id.listView);
    }

    public void setListeners() {
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the sort bar is forwarded as a click on the latestRadioButton view.
                activity.findViewById(R.id.latestRadioButton).performClick();
            }
        });

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter bar toggles the sort popup, closing it when it is showing and
                // building a new one otherwise.
                if (popupWindow != null && popupWindow.isShowing()) {
                    dismissSortPopup();
                } else {
                    showSortPopup();
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 before loading makes a refresh always request the first
                // page.
                currentPage = 1;
                loadSites(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request, and loadSites undoes this when the
                // page is empty or the request fails.
                currentPage++;
                loadSites(false);
            }
        });
    }

    public void initListView() {
        // Load-more stays off until updateSiteList sees a full page.
        listView.setPullLoadEnabled(false);
        adapter = new SiteStoreAdapter(context, activity);
        ListView lv = listView.getRefreshableView();
        lv.setDivider(new ColorDrawable(context.getResources().getColor(R.color.windowBg)));
        // Rows are separated by 20-pixel dividers in the windowBg color.
        lv.setDividerHeight(20);
        lv.setSelector(R.color.selector);
        lv.setVerticalScrollBarEnabled(false);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(itemClickListener);
        // A long press shows a yes/no dialog whose right button calls removeFavorite for the
        // pressed row. The dialog is skipped while the activity is finishing, and returning true
        // keeps the press from also firing a click.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("titleText", "提示");
                bundle.putString("leftText", "取消");
                bundle.putString("rightText", "确定");
                bundle.putString("content", "确定取消收藏");
                Dialog_Yes_No dialog = Dialog_Yes_No
                        .newInstance(bundle);
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFavorite(position);
                    }
                });
                if (!activity.isFinishing()) {
                    DialogFactory.showDialog(activity.getSupportFragmentManager(),
                            dialog, Dialog_Yes_No.TAG);
                }
                return true;
            }
        });
    }

    /**
     * Does nothing when no popup has been built or it is already hidden, so both the buttons and
     * the filter bar can call it freely.
     */
    public void dismissSortPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
