/*
 * Checks the site screens against the ChargeServer's sites, favourites and orders: the map
 * marker's pop-up, the site page, the keep toggle in both, the favourites tab with its paging and
 * sorting, and the address search with its history. Views are read back as text, with a
 * LinearLayout flattened to one line per child, and backgrounds by the drawable resource they came
 * from. The favourites tab is driven through its inner ListView, whose count is one above the kept
 * sites. Screens that a click starts are built from the intent main started, and waits idle the
 * main looper until server answers have been drawn.
 */
package com.peldetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.business.db.HistoryLocation;
import com.peldetor.app.business.db.HistoryLocationDao;
import com.peldetor.app.ui.activity.main.ChooseAddressActivity;
import com.peldetor.app.ui.activity.main.SiteDetailActivity;
import com.peldetor.app.ui.activity.main.SiteSubscribeActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Site_Detail;
import com.peldetor.app.ui.dialogFragments.Dialog_Yes_No;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Model;

@RunWith(RobolectricTestRunner.class)
public class SitesTest extends MainScreenTest {

    /**
     * Null while no site pop-up is shown, so tests wait for it to become non-null and check it is
     * null again after closing.
     */
    private View popUp(int id) {
        return dialogView(main, Dialog_Site_Detail.TAG, id);
    }

    /**
     * Each child of a LinearLayout adds its own text and a newline, recursively, so two TextView
     * rows give "row1\nrow2\n"; any other view must be a TextView.
     */
    private static String text(View view) {
        if (view instanceof LinearLayout) {
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
                lines.append(text(((LinearLayout) view).getChildAt(i))).append('\n');
            }
            return lines.toString();
        }
        return ((TextView) view).getText().toString();
    }

    /**
     * The resource id the background drawable was created from, compared with R.drawable ids to
     * tell the kept icon from the unkept one.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private SiteDetailActivity openSitePage(String siteId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteDetailActivity.class).putExtra("site_id_key", siteId);
        SiteDetailActivity page = Robolectric.buildActivity(SiteDetailActivity.class, intent).setup().get();
        // Stops waiting as soon as the page finishes, as it does without a site id, or once its
        // content is visible.
        waitUntil(() -> page.isFinishing() || page.findViewById(R.id.ll_content_root).getVisibility() == View.VISIBLE);
        return page;
    }

    private ChooseAddressActivity openSearch() {
        click(main.findViewById(R.id.address_container));
        return Robolectric.buildActivity(ChooseAddressActivity.class, nextStarted(main)).setup().get();
    }

    private ListView keptList() {
        return ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
    }

    private String keptNames() {
        List<String> names = new ArrayList<String>();
        // Stops one short of getCount(): the list holds one row more than the kept sites, as the
        // counts 3 for two sites and 1 for none show.
        for (int i = 0; i < keptList().getCount() - 1; i++) {
            names.add(((SiteDetail) keptList().getItemAtPosition(i)).site_name);
        }
        return names.toString();
    }

    private void pullUpKept() {
        // Position 9 is the last site of a ten-site page; reporting the scroll as idle there makes
        // the list ask for the next page, seen as the count growing.
        keptList().setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        ((PullToRefreshListView) main.findViewById(R.id.listView)).onScrollStateChanged(keptList(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private void keep(String siteId, String name) {
        // An existing site keeps its data and name, so keep("101", null) marks the seeded site; a
        // new id gets a bare site with only its id and name.
        if (!server.model.sites.containsKey(siteId)) {
            Model.Site site = new Model.Site();
            site.site_id = siteId;
            site.site_name = name;
            server.model.sites.put(siteId, site);
        }
        // The favourite is stamped with the server's current time.
        user.favourites.put(siteId, server.now());
    }

    @Test
    public void tappingAMarkerCentresItAndShowsTheSitePopUp() throws Exception {
        // A navigation app is registered for geo VIEW intents so the pop-up's navigation button
        // has an activity to start.
        ComponentName navigation = new ComponentName("com.example.nav", "com.example.nav.Nav");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packages).addActivityIfNotPresent(navigation);
        shadowOf(packages).addIntentFilterForActivity(navigation, geo);

        openMainAt(31.2290, 121.5005); // 0.0111 degrees (1.234 km) south of 101
        main.onMarkerClick(marker("101"));
        waitUntil(() -> popUp(R.id.detail_pop_site_name) != null);
        // The camera ends on the site's longitude but south of its latitude 31.2401, the value the
        // geo link carries.
        assertEquals(121.5005, map().getCameraPosition().target.longitude, 0.0005);
        assertTrue(map().getCameraPosition().target.latitude < 31.2401);
        assertEquals("陆家嘴滨江充电站", text(popUp(R.id.detail_pop_site_name)));
        assertEquals("浦东新区滨江大道2000号", text(popUp(R.id.detail_pop_site_address)));
        // 1.234 km is shown rounded to two decimals.
        assertEquals("距您1.23km", text(popUp(R.id.detail_distance_tv)));
        assertEquals("快充 空闲2/共2  电费1.20元/度 服务费0.80元/度\n慢充 空闲2/共2  电费1.00元/度 服务费0.60元/度\n",
                text(popUp(R.id.detail_pop_slow_quick_container)));

        // Each button starts its own screen from main, and nextStarted takes those intents in
        // turn.
        click(popUp(R.id.detail_btn));
        assertEquals(SiteDetailActivity.class.getName(), target(nextStarted(main)));
        click(popUp(R.id.detail_btn_subscribe));
        Intent booking = nextStarted(main);
        assertEquals(SiteSubscribeActivity.class.getName(), target(booking));
        assertEquals("101", booking.getStringExtra("site_id_key"));
        click(popUp(R.id.site_daohang_container));
        assertTrue(nextStarted(main).getDataString().startsWith("geo:31.2401,121.5005"));
        click(popUp(R.id.detail_close_rl));
        assertNull(popUp(R.id.detail_pop_site_name));
    }

    @Test
    public void theSitePageShowsTheSiteAndDialsItsNumbers() {
        // Site 102 has no fast piles, and its booking button is hidden.
        SiteDetailActivity page = openSitePage("102");
        assertEquals("东方路充电点", text(page.findViewById(R.id.site_name_tv)));
        assertEquals("浦东新区东方路100号", text(page.findViewById(R.id.site_address_tv)));
        assertEquals("充电点", text(page.findViewById(R.id.space_property)));
        assertEquals("快充 空闲0/共0\n慢充 空闲2/共2  电费1.00元/度 服务费0.50元/度\n", text(page.findViewById(R.id.slow_quick_container)));
        assertEquals(View.GONE, page.findViewById(R.id.subscribe_btn).getVisibility());
        assertEquals("02150001002", text(page.findViewById(R.id.company_phone)));

        // The wuye phone dials a different number from the company phone shown above it.
        click(page.findViewById(R.id.wuye_phone));
        Intent dial = nextStarted(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02150002002", dial.getDataString());
        click(page.findViewById(R.id.back));
        assertTrue(page.isFinishing());

        // Without a site id the page shows a toast and finishes instead of loading.
        assertTrue(openSitePage(null).isFinishing());
        assertEquals("id 不能为空", ShadowToast.getTextOfLatestToast());

        // The cache holds 102, so 101 is fetched.
        Intent cached = new Intent(RuntimeEnvironment.getApplication(), SiteDetailActivity.class)
                .putExtra("site_id_key", "101").putExtra("read_cache", true);
        SiteDetailActivity other = Robolectric.buildActivity(SiteDetailActivity.class, cached).setup().get();
        waitUntil(() -> other.findViewById(R.id.ll_content_root).getVisibility() == View.VISIBLE);
        assertEquals("陆家嘴滨江充电站", text(other.findViewById(R.id.site_name_tv)));
    }

    @Test
    public void theKeepToggleAddsAndRemovesTheFavouriteOnceTheServerAnswers() {
        openMainAt(31.2380, 121.5000);
        main.onMarkerClick(marker("101"));
        waitUntil(() -> popUp(R.id.detail_btn_store) != null);
        View keep = popUp(R.id.detail_btn_store);
        // The toggle is not clickable while its request is out, and clickable again once the
        // server has answered.
        keep.performClick();
        assertFalse(keep.isClickable());
        waitUntil(keep::isClickable);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(user.favourites.containsKey("101"));
        assertEquals(R.drawable.lk_keep_icon_afkeep, background(popUp(R.id.detail_store_ivv)));
        // bot2_layout opens the favourites tab, which now lists the site just kept.
        click(main.findViewById(R.id.bot2_layout));
        waitUntil(() -> keptNames().equals("[陆家嘴滨江充电站]"));
        assertEquals("[陆家嘴滨江充电站]", keptNames());

        SiteDetailActivity page = openSitePage("101");
        View pageKeep = page.findViewById(R.id.linear_keep);
        // The site page shows the kept icon for 101, and its own toggle removes the favourite on
        // the server.
        assertEquals(R.drawable.keep_s, background(page.findViewById(R.id.img_keep)));
        click(pageKeep);
        waitUntil(pageKeep::isClickable);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(user.favourites.containsKey("101"));
        assertEquals(R.drawable.keep_p, background(page.findViewById(R.id.img_keep)));

        main.onMarkerClick(marker("101"));
        waitUntil(() -> popUp(R.id.detail_btn_store) != null);
        View close = popUp(R.id.detail_close_rl);
        // Cleared so the wait below can only end on this toggle's toast.
        ShadowToast.reset();
        popUp(R.id.detail_btn_store).performClick();
        close.performClick();
        main.getSupportFragmentManager().executePendingTransactions(); // closed before the server answers
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The answer is still handled after the pop-up is gone: the toast shows and the site is
        // kept.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(user.favourites.containsKey("101"));
    }

    @Test
    public void theFavouritesTabOpensRemovesAndRefreshesKeptSites() {
        // Both sites exist already, so their seeded names stay.
        keep("101", null);
        keep("102", null);
        openMain(new Intent());
        click(main.findViewById(R.id.bot2_layout));
        waitUntil(() -> keptList().getCount() == 3);
        // Two kept sites give three rows, and 102 lists before 101.
        assertEquals("[东方路充电点, 陆家嘴滨江充电站]", keptNames());

        // Position 1 is 101, and tapping it opens that site's page.
        keptList().performItemClick(null, 1, 0);
        assertEquals("101", nextStarted(main).getStringExtra("site_id_key"));

        settle(); // the push id is bound by now
        // Cleared so that any later binding of the push id would show as a non-null cid.
        user.cid = null;
        // A long press on row 0, which is 102, asks for confirmation before removing it.
        keptList().getOnItemLongClickListener().onItemLongClick(keptList(), null, 0, 0);
        assertEquals("确定取消收藏", text(dialogView(main, Dialog_Yes_No.TAG, R.id.dialog_express_content)));
        click(dialogView(main, Dialog_Yes_No.TAG, R.id.confrim_btn_right));
        waitUntil(() -> keptList().getCount() == 2);
        assertEquals("[陆家嘴滨江充电站]", keptNames());
        assertFalse(user.favourites.containsKey("102"));
        controller.pause().resume(); // the push id did not change: it is not bound again
        settle();
        assertNull(user.cid);

        // Emptied on the server; the list is then dragged down from y 10 to 900 with events 50 ms
        // apart, and the refresh leaves only the extra row and shows emptyView.
        user.favourites.clear();
        View list = main.findViewById(R.id.listView);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 80, 900, 900};
        for (int i = 0; i < 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 20, ys[i], 0));
        }
        waitUntil(() -> keptList().getCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void favouritesComeTenAPageLatestFirstOrMostUsedFirst() {
        // Keeps sites 201 to 212 named 站点1 to 站点12 in that order: i = 1 gives 201, i = 12 gives
        // 212.
        for (int i = 1; i <= 12; i++) {
            keep("2" + (i < 10 ? "0" : "") + i, "站点" + i);
        }
        // One order at 207 and two at 205, so sorting by use puts 站点5 first, then 站点7, then the
        // rest latest kept first.
        for (String siteId : new String[]{"207", "205", "205"}) {
            Model.Order order = new Model.Order();
            order.order_no = server.newNumber("C");
            order.user = user;
            order.pile = new Model.Pile();
            order.pile.site = server.model.sites.get(siteId);
            server.model.orders.put(order.order_no, order);
        }
        openMain(new Intent());
        click(main.findViewById(R.id.bot2_layout));
        // A page holds ten sites, so eleven rows, newest kept first.
        waitUntil(() -> keptList().getCount() == 11);
        assertEquals("[站点12, 站点11, 站点10, 站点9, 站点8, 站点7, 站点6, 站点5, 站点4, 站点3]", keptNames());

        server.stop(); // this pull-up fails, the next one asks for the same page
        pullUpKept();
        settle();
        server.start();
        pullUpKept();
        // After the retry all twelve sites show, thirteen rows.
        waitUntil(() -> keptList().getCount() == 13);
        assertTrue(keptNames().endsWith("站点3, 站点2, 站点1]"));

        // The sort pop-up closes on a choice and the list reloads its first page in that order;
        // latest is chosen second to check the list goes back to it.
        for (int button : new int[]{R.id.mostButton, R.id.latestButton}) {
            click(main.findViewById(R.id.filterLayout));
            PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            click(sort.getContentView().findViewById(button));
            assertFalse(sort.isShowing());
            String first = button == R.id.mostButton ? "[站点5, 站点7, 站点12, 站点11" : "[站点12, 站点11, 站点10";
            waitUntil(() -> keptList().getCount() == 11 && keptNames().startsWith(first));
            assertTrue(keptNames().startsWith(first));
        }
    }

    @Test
    public void aSearchedPlaceOrHistoryRowMovesTheMapThereAndIsKeptOncePerNameNewestFirst() {
        HistoryLocationDao history = new HistoryLocationDao(RuntimeEnvironment.getApplication());
        history.insert(new HistoryLocation("外滩", 31.2400, 121.4900, "上海市"));
        history.insert(new HistoryLocation("人民广场", 31.2317, 121.4737, "上海市"));
        openMain(new Intent());
        BuProcessor.getInstance().updateLocation("上海市");
        ChooseAddressActivity search = openSearch();
        EditText field = (EditText) search.findViewById(R.id.et_search);
        ListView results = (ListView) search.findViewById(R.id.lv);
        field.setText("站");
        field.setText("");
        settle(); // the answer for 站 comes after the box was cleared
        // An answer for text no longer in the box is dropped, so the emptied list stays empty.
        assertEquals(0, results.getCount());
        field.setText("站");
        waitUntil(() -> results.getCount() > 0);
        assertEquals(3, results.getCount()); // not 北京站
        field.setText("上");
        field.setText("上海火"); // typed on while 上 is searched
        // Only the answer for the latest text is shown: the one for 上 does not replace the single
        // result for 上海火.
        waitUntil(() -> results.getCount() == 1);
        assertEquals("上海火车站", ((PoiItem) results.getItemAtPosition(0)).getTitle());
        // The clean button empties the box and hides itself while the box is empty.
        click(search.findViewById(R.id.ib_clean));
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.ib_clean).getVisibility());
        field.setText("外滩");
        waitUntil(() -> results.getCount() == 1);
        // Choosing a result closes the search, moves the map so 103 shows and 105 does not, and
        // puts 外滩 first in the history without a second 外滩 entry.
        results.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals("外滩", text(main.findViewById(R.id.address_tv)));
        waitUntil(() -> shownSites().contains("103"));
        assertFalse(shownSites().contains("105"));
        assertEquals("外滩", history.getAll().get(0).getName());
        assertEquals(2, history.getAll().size());

        search = openSearch();
        ((ListView) search.findViewById(R.id.search_lv)).performItemClick(null, 1, 0);
        assertEquals("人民广场", text(main.findViewById(R.id.address_tv)));
        assertEquals("人民广场", history.getAll().get(0).getName());

        search = openSearch();
        // Deleting all history asks first, then hides the history section and empties the table.
        click(search.findViewById(R.id.del_all_history));
        assertEquals("确定要删除所有历史记录", text(dialogView(search, Dialog_Yes_No.TAG, R.id.dialog_express_content)));
        click(dialogView(search, Dialog_Yes_No.TAG, R.id.confrim_btn_right));
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
        assertTrue(history.getAll().isEmpty());
        click(search.findViewById(R.id.back));
        assertTrue(search.isFinishing());
        // After going back without a choice the address label reads 搜索.
        assertEquals("搜索", text(main.findViewById(R.id.address_tv)));
    }
}
