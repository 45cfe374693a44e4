/*
 * Lets the user pick a place, either by typing a query for an asynchronous AMap POI search or by
 * tapping a saved history entry. Typing drives onTextChanged, then searchPoi, then onPoiSearched,
 * which fills poiAdapter from poiItems. searching, pendingKey and poiQuery together allow only one
 * query in flight and discard stale answers. Either kind of pick is written to HistoryLocationDao,
 * posted on EventBus with its own code and then the screen closes. The back button instead posts a
 * code of its own before finishing. onCreate binds views before anything reads them and loads the
 * history to decide which of the two sections is shown.
 */
package com.peldetor.app.ui.activity.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.peldetor.app.R;
import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.db.HistoryLocation;
import com.peldetor.app.business.db.HistoryLocationDao;
import com.peldetor.app.business.manage.eventmanage.GLEventFactory;
import com.peldetor.app.ui.adapters.PoiAddressAdapter;
import com.peldetor.app.ui.adapters.SearchHistoryAdapter;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Yes_No;
import com.peldetor.app.util.DialogFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选择地址
 */
public class ChooseAddressActivity extends BaseActivity implements TextWatcher, PoiSearch.OnPoiSearchListener {

    /**
     * Bound by ChooseAddressActivity$$ViewInjector in onCreate, as are the other view fields; they
     * are null after its reset.
     */
    TextView  middleText;
    EditText  searchEditText;

    /**
     * Shown by afterTextChanged only while the box holds text; clickCleanBtn hides it again.
     */
    ImageButton mCleanBtn;

    /**
     * Rows come from poiAdapter; a tap passes the row position to selectPoiItem, which indexes
     * poiItems with it, so both must hold the same list.
     */
    ListView mListView;

    /**
     * Status line for the result list: it shows 获取地址中... while a query runs and 暂无数据 when nothing
     * can be shown, and it is hidden while rows are listed.
     */
    TextView mPromptText;

    /**
     * 历史搜索记录相关控件
     */
    LinearLayout   searchHistoryLayout;
    /**
     * Rows follow historyLocations in order, so HistoryItemClickListener indexes that list by the
     * clicked position.
     */
    ListView       searchHistoryListView;
    RelativeLayout deleteAllHistoryLayout;

    /**
     * Visibility alternates with searchHistoryLayout: it is hidden in onCreate and shown when
     * there is no history, when text is typed, or after the history is cleared.
     */
    LinearLayout searchResultsLayout;

    /**
     * poi查询条件类
     */
    private PoiSearch.Query poiQuery;
    /**
     * 查询到的poi信息
     */
    private List<PoiItem>    poiItems;
    /**
     * Created in onCreate; onPoiSearched and onTextChanged replace its data and then call
     * notifyDataSetChanged.
     */
    private PoiAddressAdapter poiAdapter;//数据
    /**
     * Set in searchPoi and cleared only in onPoiSearched. While it is true, searchPoi keeps the
     * newest key in pendingKey, which onPoiSearched then searches, so only one query runs at a time.
     */
    private boolean searching = false;//是否在搜索
    /**
     * Each key typed while a query runs overwrites the last, so in-between keys are never
     * searched: typing a, ab, abc during one query leaves abc here. It is null when nothing waits.
     */
    private String pendingKey;

    /******************
     * 历史搜索记录
     *******************/
    HistoryLocationDao  historyDao;
    /**
     * Loaded once by loadSearchHistory; ClearHistoryListener clears it in place before refreshing
     * historyAdapter.
     */
    List<HistoryLocation> historyLocations;
    SearchHistoryAdapter historyAdapter;

    /**
     * 保存历史搜索
     */
    void saveLocationToHistory(HistoryLocation item) {

        showToast(item.getName());

        // 如果存在历史记录，删除原来的
        if (historyDao.containsName(item.getName())) {
            historyDao.deleteByName(item.getName());
        }

        historyDao.insert(item);
        historyDao.close();
    }

    @Override
    public void initData() {

    }

    /**
     * 选择地址返回结果
     */
    void selectPoiItem(int position) {
        // position must be below the list size: with 3 items, position 3 gives 3 < 4 and is
        // rejected. After the box is cleared poiItems is empty, so every tap is rejected.
        if (poiItems == null || poiItems.size() < position + 1) {
            showToast("poiItems is null");
            return;
        }

        // 保存搜索记录到数据库
        saveLocationToHistory(new HistoryLocation(poiItems.get(position).getTitle(), poiItems.get(position).getLatLonPoint()
                    .getLatitude(), poiItems.get(position).getLatLonPoint().getLongitude(),
                poiItems.get(position).getCityName()));

        // The chosen PoiItem is posted with code 19201; picks from history use 19203 with a
        // HistoryLocation, so receivers can tell the two apart.
        EventBus.getDefault().post(GLEventFactory.createWithData(19201, poiItems.get(position)));
        finishWithResult(true);
    }

    /**
     * 返回结果并关闭当前界面
     *
     * @param hasResult：是否选择的是搜索结果
     */
    void finishWithResult(boolean hasResult) {
        // 回到上一页面，并删除当前界面
        if (!hasResult) {
            // Only finishThis passes false, so code 19202 with argument 0 is posted only when the
            // screen is left without a pick.
            EventBus.getDefault().post(GLEventFactory.createWithArgs(19202, 0));
        }
        finish();
    }

    /**
     * 根据搜索，可以得到PoiResult对象，可以从对象中获取poi列表等过
     */
    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        // Cleared before anything else so the searchPoi call below can start a query instead of
        // parking the key again.
        searching = false;
        if (pendingKey != null) {
            // The box changed while this query ran: its answer is stale, the newest key is searched.
            String key = pendingKey;
            pendingKey = null;
            searchPoi(key);
            return;
        }
        if (result == null || result.getQuery() == null) {
            // With no usable answer, the old rows stay listed; the empty prompt appears only if
            // the list has no rows.
            if (poiAdapter == null || poiAdapter.getCount() == 0) {
                mPromptText.setVisibility(View.VISIBLE);
                mPromptText.setText("暂无数据");
            } else {
                mPromptText.setVisibility(View.GONE);
            }
            return;
        }
        // 是否是同一条
        if (result.getQuery().equals(poiQuery)) {
            result.getPageCount();
            poiItems = result.getPois();

            if (poiItems == null) {
                // The prompt stays hidden only when old rows remain and the box still holds text;
                // otherwise the empty prompt is shown.
                if (poiAdapter != null && poiAdapter.getCount() != 0 && !TextUtils.isEmpty(searchEditText.getText
                        ())) {
                    mPromptText.setVisibility(View.GONE);
                } else {
                    mPromptText.setVisibility(View.VISIBLE);
                    mPromptText.setText("暂无数据");
                }
            } else {
                mPromptText.setVisibility(View.GONE);
                // poiItems and the adapter now hold the same list, which keeps selectPoiItem's
                // positions aligned with the rows.
                poiAdapter.setData(poiItems);
                poiAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 搜索Poi
     */
    public void searchPoi(String key) {
        // A query is already running: keep the key for onPoiSearched and return without touching
        // the prompt.
        if (searching) {
            pendingKey = key;
            return;
        }
        searching = true;
        mPromptText.setVisibility(View.VISIBLE);
        mPromptText.setText("获取地址中...");

        // 当前选择的地区为：
        String city = "";
        // When the stored city equals 全国 the city stays empty, so the search is not tied to one
        // city.
        if (!"全国".equals(BuProcessor.getInstance().getCity())) {
            city = BuProcessor.getInstance().getCity();
        }
        poiQuery = new PoiSearch.Query(key, "", city);// 第一个参数表示
        // 搜索字符串,第二个参数表示
        // poi搜索类型，第三个参数表示
        // poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(0);// 设置查第一页

        // A new PoiSearch for every query, with this activity as listener, so every answer arrives
        // in onPoiSearched.
        PoiSearch poiSearch = new PoiSearch(this, poiQuery);

        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed, so a box holding only spaces takes the empty branch and clears the
        // results.
        String newText = s.toString().trim();
        if (!TextUtils.isEmpty(newText)) {
            searchResultsLayout.setVisibility(View.VISIBLE);
            // Called on every change that leaves text; the searching flag in searchPoi limits this
            // to one query at a time.
            searchPoi(newText);
        } else {
            // An empty list rather than null, so the size check in selectPoiItem rejects any
            // click. No query is current, so a late answer is not shown.
            poiQuery = null;
            pendingKey = null;
            poiItems = new ArrayList<>();
            poiAdapter.setData(poiItems);
            poiAdapter.notifyDataSetChanged();
            mPromptText.setVisibility(View.VISIBLE);
            mPromptText.setText("暂无数据");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This check uses the untrimmed text, so a box of spaces shows the clean button while
        // onTextChanged treats it as empty.
        if (!TextUtils.isEmpty(s.toString())) {
            mCleanBtn.setVisibility(View.VISIBLE);
        } else {
            mCleanBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResumeHook() {

    }

    /**************
     * Actions
     ****************/
    void clickCleanBtn() {
        if (!TextUtils.isEmpty(searchEditText.getText())) {
            // Emptying the box fires onTextChanged with empty text, which clears the list and
            // drops any parked key.
            searchEditText.setText("");
            mCleanBtn.setVisibility(View.GONE);
        }
    }

    void finishThis() {
        // false means no pick was made, so finishWithResult posts 19202 before finishing.
        finishWithResult(false);
    }

    void clickDelBtn() {
        showClearHistoryDialog();
    }


    private void showClearHistoryDialog() {
        Bundle args = new Bundle();
        args.putString("titleText", "提示");
        args.putString("leftText", "取消");
        args.putString("rightText", "确定");
        args.putString("content", "确定要删除所有历史记录");
        Dialog_Yes_No dialog = Dialog_Yes_No.newInstance(args);
        // Only the right button gets a listener here; pressing it clears the history through
        // ClearHistoryListener.
        dialog.setRightClickListener(new ClearHistoryListener(this));
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            DialogFactory.showDialog(getSupportFragmentManager(), dialog, Dialog_Yes_No.TAG);
        }
    }
     

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_poi_detail);
        // Views are bound before super.onCreate so the fields are already set when the base
        // class's onCreate runs.
        ButterKnife.inject(this);

        super.onCreate(savedInstanceState);

        middleText.setText("地址选择");
        /**
         * 输入了内容开始查询
         */
        searchEditText.addTextChangedListener(this);
         
        poiAdapter = new PoiAddressAdapter(this);
        mListView.setAdapter(poiAdapter);
        // Results start hidden; loadSearchHistory then decides which of the two sections is shown.
        searchResultsLayout.setVisibility(View.GONE);

        /************************
         * 读取历史搜索
         ****************************/
        searchHistoryListView.setOnItemClickListener(new HistoryItemClickListener(this));
        loadSearchHistory();
        initPage();
    }

    private void loadSearchHistory() {
        historyDao = new HistoryLocationDao(this);
        historyLocations = historyDao.getAll();

        // With saved entries the history list is shown and the results hidden; with none only the
        // results section is shown and historyAdapter stays unset.
        if (historyLocations.size() > 0) {
            historyAdapter = new SearchHistoryAdapter(this, historyLocations);
            searchHistoryListView.setAdapter(historyAdapter);

            searchHistoryLayout.setVisibility(View.VISIBLE);
            searchResultsLayout.setVisibility(View.GONE);
        } else {
            searchHistoryLayout.setVisibility(View.GONE);
            searchResultsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        
    }

    /******************
     * 历史搜索记录
     *******************/
    static class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        final ChooseAddressActivity activity;

        HistoryItemClickListener(ChooseAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped entry is saved again, then posted with code 19203, and the screen closes
            // as a completed pick.
            activity.saveLocationToHistory(activity.historyLocations.get(position));

            EventBus.getDefault().post(GLEventFactory.createWithData(19203, activity.historyLocations.get(position)));
            activity.finishWithResult(true);
        }
    }

    static class ClearHistoryListener implements View.OnClickListener {
        final ChooseAddressActivity activity;

        ClearHistoryListener(ChooseAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            //清空搜索历史记录
            activity.historyDao.clearAll();
            activity.historyLocations.clear();
            activity.searchHistoryLayout.setVisibility(View.GONE);
            activity.searchResultsLayout.setVisibility(View.VISIBLE);
            activity.historyAdapter.notifyDataSetChanged();
        }
    }
}
