/*
 * Tests of the main screen against the stub server near site 101. They cover the first location
 * fix and the camera, when the sites reload on zoom, the filter popup, the tabs, an unpaid order
 * shown at start, the back button, binding the push id, and the screens that notifications open. A
 * test drives the screen through clicks and looper idles, then reads the result back as marker
 * sets, labels, toasts and started intents. The last two tests call the site list request
 * directly, checking its radius and pile-kind filters and the ring counts computed from one site's
 * piles.
 */
package com.peldetor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.igexin.sdk.PushManager;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APISites;
import com.peldetor.app.business.datamaster.SiteBase;
import com.peldetor.app.notification.AlertDialogActivity;
import com.peldetor.app.notification.PowerOffDialogActivity;
import com.peldetor.app.ui.activity.main.PayActivity;
import com.peldetor.app.ui.activity.main.SiteSubscribeActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Power_Off;
import com.peldetor.app.ui.dialogFragments.Dialog_Yes_No;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;
import com.peldetor.app.util.QuickAndSlowUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import stubserver.Model;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends MainScreenTest {
    private static final double LAT = 31.2380, LNG = 121.5000;

    private PopupWindow openFilter() {
        click(main.findViewById(R.id.site_select_layout));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * The markers and the label change only after the reload answers, so it waits for both.
     * Filters add up: choosing booking after slow leaves slow in place and narrows the sites to
     * 101.
     */
    private void chooseFilter(int id, String label, String... expected) {
        PopupWindow popup = openFilter();
        click(popup.getContentView().findViewById(id));
        assertFalse(popup.isShowing());
        TextView labelView = (TextView) main.findViewById(R.id.site_tv);
        waitUntil(() -> shownSites().equals(set(expected)) && label.equals(labelView.getText().toString()));
        assertEquals(set(expected), shownSites());
        assertEquals(label, labelView.getText().toString());
    }

    private void assertTab(int root, int image, int icon) {
        assertEquals(View.VISIBLE, main.findViewById(root).getVisibility());
        // The selected tab is recognised by the resource id its icon was made from.
        assertEquals(icon, shadowOf(((ImageView) main.findViewById(image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void firstFixCentresTheMapOnTheUserAndDrawsTheSitesAround() {
        // With GPS off no fix arrives, so nothing is drawn.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openMain(new Intent());
        settle();
        assertTrue(shownSites().isEmpty());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(LAT, LNG);
        waitUntil(() -> !shownSites().isEmpty());
        assertEquals(set("101", "102", "103"), shownSites());

        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.20, 121.45), 12));
        // The location button returns the camera to the fix at zoom 14, whatever the camera showed
        // before. The 2 s idle lets the camera move finish.
        click(main.findViewById(R.id.my_location_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CameraPosition camera = map().getCameraPosition();
        assertEquals(LAT, camera.target.latitude, 0.001);
        assertEquals(LNG, camera.target.longitude, 0.001);
        assertEquals(14, camera.zoom, 0.01);
    }

    @Test
    public void aZoomOfHalfALevelReloadsTheSitesButPanningDoesNot() {
        openMainAt(LAT, LNG);
        // The site is removed on the server only. Its marker stays until the screen asks again.
        server.model.sites.remove("103");
        map().moveCamera(CameraUpdateFactory.scrollBy(5, 5));
        map().moveCamera(CameraUpdateFactory.zoomTo(13.7f));
        settle();
        // Panning and the zoom to 13.7 did not cause a reload, so 103 is still drawn.
        assertEquals(set("101", "102", "103"), shownSites());

        map().moveCamera(CameraUpdateFactory.zoomTo(13.4f));
        waitUntil(() -> !shownSites().contains("103"));
        // The wider radius takes in 104.
        assertEquals(set("101", "102", "104"), shownSites());
    }

    @Test
    public void theFilterPopupChoosesPileKindAndBookingAndClosesOnATouchOutside() {
        openMainAt(LAT, LNG);
        chooseFilter(R.id.slow_site_layout, "慢速充电点", "101", "102");
        chooseFilter(R.id.booking_pile_button, "慢速充电点", "101");
        chooseFilter(R.id.fast_site_layout, "快速充电点", "101", "103");
        chooseFilter(R.id.all_site_layout, "全部充电点", "101", "103");

        PopupWindow popup = openFilter();
        // A touch at a point outside the popup's content dismisses it.
        popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 400, 0));
        assertFalse(popup.isShowing());
    }

    @Test
    public void eachTabShowsItsPageTheKeptSitesLoadOnceTheAccountOnEveryVisit() {
        user.favourites.put("101", 1L);
        user.balance = 12.5;
        openMain(new Intent());
        ListView kept = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
        TextView money = (TextView) main.findViewById(R.id.tv_my_money);

        click(main.findViewById(R.id.bot2_layout));
        assertTab(R.id.second_root, R.id.second_tab_image, R.drawable.icon_3_2);
        assertEquals(View.GONE, main.findViewById(R.id.first_root).getVisibility());
        // Two rows: the one kept site and the footer.
        waitUntil(() -> kept.getCount() == 2);
        // A second kept site is added on the server. Since the kept list loads only once, it never
        // appears.
        user.favourites.put("102", 2L);
        click(main.findViewById(R.id.bot4_layout));
        assertTab(R.id.fourth_root, R.id.four_tab_image, R.drawable.icon_4_2);
        // The account tab asks again on every visit, so the new balance of 20 shows on the second
        // visit.
        waitUntil(() -> "12.50元".equals(money.getText().toString()));

        user.balance = 20;
        click(main.findViewById(R.id.bot2_layout));
        settle();
        assertEquals(2, kept.getCount()); // one site and the footer
        click(main.findViewById(R.id.bot4_layout));
        waitUntil(() -> "20.00元".equals(money.getText().toString()));
        assertEquals("20.00元", money.getText().toString());

        click(main.findViewById(R.id.bot3_layout));
        assertTab(R.id.third_root, R.id.third_tab_image, R.drawable.icon_5_2);
    }

    @Test
    public void anUnpaidOrderAtStartIsOfferedForPayment() {
        Model.Order order = new Model.Order();
        order.order_no = "C100";
        order.user = user;
        order.pile = server.model.pilesByBarcode.get("P1011");
        order.state = Model.ORDER_TO_PAY;
        server.model.orders.put(order.order_no, order);

        openMain(new Intent());
        // An unpaid order found at start is offered in a yes/no dialog, and the right button opens
        // the pay page for it.
        waitUntil(() -> dialogView(main, Dialog_Yes_No.TAG, R.id.confrim_btn_right) != null);
        click(dialogView(main, Dialog_Yes_No.TAG, R.id.confrim_btn_right));
        Intent pay = nextStarted(main);
        assertEquals(PayActivity.class.getName(), target(pay));
        assertEquals("C100", pay.getStringExtra("order_id_key"));
    }

    @Test
    public void backClosesThePopupFirstThenAsksForASecondPress() {
        openMain(new Intent());
        PopupWindow popup = openFilter();
        // The first back only closes the popup, with no toast.
        main.onBackPressed();
        assertFalse(popup.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        // The second back only shows the press-again toast; the third finishes the activity.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void thePushIdIsBoundOnResumeOnceAndAgainWhenItChanges() {
        openMain(new Intent());
        String cid = PushManager.getInstance().getClientid(main);
        waitUntil(() -> cid.equals(user.cid));
        assertEquals(cid, user.cid);
        // Once the reply has arrived, the id counts as bound.
        settle(); // the reply marks it bound

        user.cid = null;
        controller.pause().resume();
        settle();
        // The id is already bound, so a resume does not send it again, and the server's cid stays
        // null.
        assertNull(user.cid);

        // A new client id in these preferences is what the next resume reads and binds.
        main.getSharedPreferences("push_stub", Context.MODE_PRIVATE).edit().putString("client_id", "cid-2").commit();
        controller.pause().resume();
        waitUntil(() -> "cid-2".equals(user.cid));
        assertEquals("cid-2", user.cid);
    }

    @Test
    public void notificationsOpenTheirScreens() {
        openMain(new Intent().putExtra("notification_order_no", "C1"));
        Intent pay = nextStarted(main);
        assertEquals(PayActivity.class.getName(), target(pay));
        assertEquals("C1", pay.getStringExtra("order_id_key"));
        // With only an order number, the pay page is the only screen started.
        assertNull(nextStarted(main));

        openMain(new Intent().putExtra("notification_site_id", "101").putExtra("notification_content", "通知")
                .putExtra("notification_order_id", "C2").putExtra("notification_pay_order_id", "C3"));
        Map<String, Intent> started = new HashMap<String, Intent>();
        // All the started intents are collected by class name, so the test does not depend on the
        // order in which they started.
        for (Intent next = nextStarted(main); next != null; next = nextStarted(main)) {
            started.put(target(next), next);
        }
        assertEquals(3, started.size());
        assertEquals("101", started.get(SiteSubscribeActivity.class.getName()).getStringExtra("site_id_key"));
        assertEquals("C2", started.get(AlertDialogActivity.class.getName()).getStringExtra("notification_order_id"));

        Intent powerOff = started.get(PowerOffDialogActivity.class.getName());
        PowerOffDialogActivity offer = Robolectric.buildActivity(PowerOffDialogActivity.class, powerOff).setup().get();
        // The power-off dialog's confirm button opens the pay page for the order it carried.
        click(dialogView(offer, Dialog_Power_Off.TAG, R.id.print_confirm_btn));
        pay = nextStarted(offer);
        assertEquals(PayActivity.class.getName(), target(pay));
        assertEquals("C3", pay.getStringExtra("order_id_key"));
    }

    private List<SiteBase> sitesAround101(String radius, String pattern) {
        Reply reply = new Reply();
        GLRequestApi.getInstance().getSiteList(reply, reply, params("latitude", "31.2401", "longitude", "121.5005",
                "radius", radius, "pile_pattern", pattern, "is_booking", "-1"));
        return reply.await().data.parseData(APISites.class).sites;
    }

    private Set<String> idsAround101(String radius, String pattern) {
        Set<String> ids = new TreeSet<String>();
        for (SiteBase site : sitesAround101(radius, pattern)) {
            ids.add(site.site_id);
        }
        return ids;
    }

    @Test
    public void theSiteListKeepsTheSitesWithinTheRadiusOfThePileKindAndTheRingCountsTheirPiles() {
        // From 101: 103 is about 1.14 km away, 102 about 1.26 km, 104 about 2.2 km.
        assertEquals(set("101", "102", "103"), idsAround101("1300", "-1"));
        assertEquals(set("101", "103"), idsAround101("1200", "-1"));
        assertEquals(set("101", "103"), idsAround101("1300", "0"));
        assertEquals(set("101", "102"), idsAround101("1300", "1"));

        // Site 101 has four piles. P1011, a fast pile, now has an order, and P1013, a slow one,
        // now has a booking.
        server.model.pilesByBarcode.get("P1011").order = new Model.Order();
        server.model.pilesByBarcode.get("P1013").booking = new Model.Booking();
        // all piles, fast piles, free piles, free fast piles, free or booked piles
        assertArrayEquals(new int[]{4, 2, 2, 1, 3}, QuickAndSlowUtil.getInstance().getProgress(sitesAround101("10", "-1").get(0)));
    }
}
