/*
 * Drives the booking screens end to end under Robolectric against the stub server from ServerTest.
 * Each test logs a user in, makes bookings either through the request API or by tapping the
 * booking page, then checks both the screens and the server's model. The helpers open activities
 * with setup(), click views and idle the main looper so that posted work runs, and poll until an
 * asynchronous reply has filled a view, started a screen or shown a dialog. Countdown tests move
 * the looper clock one second at a time, while the server clock and model fields are edited
 * directly to set up states such as unpaid or cancelled.
 */
package com.peldetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APISubscribe;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.ui.activity.main.ChargeBeginActivity;
import com.peldetor.app.ui.activity.main.ChargingActivity;
import com.peldetor.app.ui.activity.main.MainActivity;
import com.peldetor.app.ui.activity.main.PayActivity;
import com.peldetor.app.ui.activity.main.SiteDetailActivity;
import com.peldetor.app.ui.activity.main.SiteDetailCache;
import com.peldetor.app.ui.activity.main.SiteSubscribeActivity;
import com.peldetor.app.ui.activity.main.SiteSubscribeSuccessActivity;
import com.peldetor.app.ui.activity.myself.SubscribeListActivity;
import com.peldetor.app.ui.activity.zxing.activity.CaptureActivity;
import com.peldetor.app.ui.dialogFragments.Dialog_Cancel_Subscribe_Success;
import com.peldetor.app.ui.dialogFragments.Dialog_Pay_Choice2;
import com.peldetor.app.ui.dialogFragments.Dialog_Yes_No;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;
import com.peldetor.app.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Model;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class BookingTest extends ServerTest {
    /**
     * Every test here logs in with this account, and the bookings and orders the tests create
     * belong to its user.
     */
    private static final String PHONE = "13700000006";
    private User user;

    @Before
    public void logIn() {
        // user is the logged-in account's record in the server model, so tests read its balance,
        // reminders and cid directly.
        user = logIn(PHONE);
        // The site detail cache outlives a test: put another site there.
        SiteDetailCache.getInstance().putSiteDetail("0", new SiteDetail());
    }

    // ------------------------------------------------------------------ helpers

    private Model.Booking book(String siteId, int pattern) {
        // The same Reply object serves as both the success and the error callback; keep_time 1800
        // s is half an hour, money is 0, and pattern chooses the pile kind.
        Reply reply = new Reply();
        GLRequestApi.getInstance().requestSiteSubscribe(reply, reply,
                params("site_id", siteId, "money", "0", "keep_time", "1800", "pile_pattern", "" + pattern));
        assertEquals(0, reply.await().data.code);
        // The test fails unless the reply code is 0; then the server's booking is looked up under
        // the number parsed from the reply, so callers get the live model object and can edit it.
        return server.model.bookings.get(reply.data.parseData(APISubscribe.class).booking_order_no);
    }

    private static void idle() {
        // Runs everything already queued on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // Idling after the click lets the handlers the click posted run before the test reads the
        // screen.
        view.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity of that type that this one started. */
    private static Intent started(Activity from, Class<?> type) {
        // The one-element array lets the lambda hand the match back. Each poll drains the started
        // queue, so intents of other types seen before the match are consumed and are gone for
        // later calls.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // If nothing matched, the failure message names the expected activity class.
        assertNotNull(type.getName(), found[0]);
        return found[0];
    }

    private static View dialog(FragmentActivity activity, String tag) {
        // The wait is needed because the dialog is usually added by a reply callback rather than
        // by the click itself; getView() gives the inflated content, where the buttons are
        // searched for.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static SiteSubscribeActivity openBooking(String siteId) {
        SiteSubscribeActivity page = open(SiteSubscribeActivity.class, new Intent().putExtra("site_id_key", siteId));
        // The site name line fills only once the site detail has loaded, which marks the page
        // ready for taps.
        waitUntil(() -> text(page, R.id.site_name_and_distance_tv).length() > 0);
        return page;
    }

    private static SiteSubscribeSuccessActivity openBookingPage(Intent intent) {
        SiteSubscribeSuccessActivity page = open(SiteSubscribeSuccessActivity.class, intent);
        // sub_content_root becomes visible once the booking detail has loaded.
        waitUntil(() -> shown(page, R.id.sub_content_root));
        return page;
    }

    private static SiteSubscribeSuccessActivity openBookingPage(Model.Booking booking) {
        // The booking page reads the booking number from order_id_key.
        return openBookingPage(new Intent(RuntimeEnvironment.getApplication(), SiteSubscribeSuccessActivity.class)
                .putExtra("order_id_key", booking.booking_order_no));
    }

    /** Lets the main looper's clock run second by second. */
    private static void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Each step moves the main looper's clock by one second and runs whatever falls due,
            // so a per-second countdown advances one reading per step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static int seconds(String mmss) {
        // Turns mm:ss text into seconds, for example "29:00" gives 29 * 60 + 0 = 1740; the format
        // is not checked.
        String[] parts = mmss.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private Model.Order order(int state) {
        // Puts an order for this user on pile P1052 straight into the model under a fresh
        // C-prefixed number, so the booking checks that follow see the user holding an order in
        // the given state.
        Model.Order order = new Model.Order();
        order.order_no = server.newNumber("C");
        order.user = user;
        order.pile = server.model.pilesByBarcode.get("P1052");
        order.state = state;
        server.model.orders.put(order.order_no, order);
        return order;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void bookFromTheSitePageOpensTheBookingPage() {
        // Site 101 is the site whose name and fees the assertions below expect.
        SiteDetailActivity site = open(SiteDetailActivity.class, new Intent().putExtra("site_id_key", "101"));
        waitUntil(() -> shown(site, R.id.ll_content_root));
        click(site.findViewById(R.id.subscribe_btn));
        SiteSubscribeActivity page = open(SiteSubscribeActivity.class, started(site, SiteSubscribeActivity.class));
        waitUntil(() -> text(page, R.id.site_name_and_distance_tv).length() > 0);
        assertEquals("陆家嘴滨江充电站", text(page, R.id.site_name_and_distance_tv));

        // Tapping book before choosing a charging method, and then before choosing a duration,
        // must only raise a toast each time and send no request.
        click(page.findViewById(R.id.site_order_pay_btn));
        assertEquals("请选择充电方式", ShadowToast.getTextOfLatestToast());
        click(page.findViewById(R.id.site_subscribe_radio_quick));
        click(page.findViewById(R.id.site_order_pay_btn));
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        click(page.findViewById(R.id.site_subscribe_radio_one_and_half));
        // The fee line multiplies the hourly fee by the chosen hours: at this site the quick pile
        // costs 6.0 per hour, so 6.0 x 1.5 = 9.0.
        assertEquals("预约费：6.0元/小时x1.5=9.0元", text(page, R.id.site_subscribe_good_desc_tv));
        click(page.findViewById(R.id.site_order_pay_btn));

        Intent next = started(page, SiteSubscribeSuccessActivity.class);
        // The number passed to the next screen is the server's key for the new booking.
        Model.Booking booking = server.model.bookings.get(next.getStringExtra("order_id_key"));
        // The stored duration is in seconds, 1.5 x 3600 = 5400. The quick choice gives
        // pile_pattern 0, pay_state 0 is still unpaid, and the pile points back to this booking.
        assertEquals(5400, booking.keep_time);
        assertEquals(0, booking.pile_pattern);
        assertEquals(9.0, booking.booking_money, 0.001);
        assertEquals(0, booking.pay_state);
        assertSame(booking, booking.pile.booking);
    }

    @Test
    public void theFeeLineFollowsThePileKindAndTheOneChosenDuration() {
        // Site 104 charges 5.0 per hour for quick piles and 3.0 per hour for slow piles.
        SiteSubscribeActivity page = openBooking("104");
        click(page.findViewById(R.id.site_subscribe_radio_quick));
        click(page.findViewById(R.id.site_subscribe_radio_half));
        assertEquals("预约费：5.0元/小时x0.5=2.5元", text(page, R.id.site_subscribe_good_desc_tv));
        click(page.findViewById(R.id.site_subscribe_radio_two));
        // The duration radios act as one group: choosing two hours clears the half hour, giving
        // 5.0 x 2.0 = 10.0. Switching to slow keeps the hours and gives 3.0 x 2.0 = 6.0.
        assertFalse(((CompoundButton) page.findViewById(R.id.site_subscribe_radio_half)).isChecked());
        assertEquals("预约费：5.0元/小时x2.0=10.0元", text(page, R.id.site_subscribe_good_desc_tv));
        click(page.findViewById(R.id.site_subscribe_radio_slow));
        assertEquals("预约费：3.0元/小时x2.0=6.0元", text(page, R.id.site_subscribe_good_desc_tv));
    }

    @Test
    public void whereNoPileCanBeBookedTheButtonAsksForAReminder() {
        // At site 102 the slow piles cannot be booked, so the pay button becomes a reminder
        // request and the note counts the unbookable spaces.
        SiteSubscribeActivity page = openBooking("102");
        click(page.findViewById(R.id.site_subscribe_radio_slow));
        assertEquals("预约提醒", text(page, R.id.site_order_pay_btn));
        assertEquals("此站点有2个不可预约的慢充车位，请前去使用。", text(page, R.id.site_subscribe_good_tv));
        click(page.findViewById(R.id.site_subscribe_radio_one));
        click(page.findViewById(R.id.site_order_pay_btn));
        // Asking for a reminder closes the page, records exactly one reminder for site 102 in the
        // user's list, and makes no booking.
        waitUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("[102:1]", user.reminders.toString());
        assertTrue(server.model.bookings.isEmpty());
    }

    /** Taps book and the right button of the refusal dialog, whose text it returns. */
    private static String refusedThenConfirmed(SiteSubscribeActivity page) {
        click(page.findViewById(R.id.site_order_pay_btn));
        // The text of the right button shows what it will do, and that differs with the reason the
        // booking was refused.
        TextView right = (TextView) dialog(page, Dialog_Yes_No.TAG).findViewById(R.id.confrim_btn_right);
        String text = right.getText().toString();
        click(right);
        return text;
    }

    @Test
    public void refusedBookingsOfferTheBlockingOrderOrClose() {
        // The choices are made only once; each later tap of book is refused for a different reason
        // that is set up in the model just before it.
        SiteSubscribeActivity page = openBooking("101");
        click(page.findViewById(R.id.site_subscribe_radio_slow));
        click(page.findViewById(R.id.site_subscribe_radio_half));
        // An unpaid order blocks booking, and the dialog offers to pay it, opening the pay screen
        // for that order.
        Model.Order order = order(Model.ORDER_TO_PAY);
        assertEquals("现在去支付", refusedThenConfirmed(page));
        assertEquals(order.order_no, started(page, PayActivity.class).getStringExtra("order_id_key"));
        // A charging order blocks booking as well; the dialog offers to view it and opens the
        // charging screen.
        order.state = Model.ORDER_CHARGING;
        assertEquals("查看", refusedThenConfirmed(page));
        assertEquals(order.order_no, started(page, ChargingActivity.class).getStringExtra("order_id_key"));
        order.state = Model.ORDER_PAID;
        // Once the order is paid, an existing booking at site 105 is what blocks, and the dialog
        // opens that booking's page.
        Model.Booking other = book("105", 1);
        assertEquals("查看", refusedThenConfirmed(page));
        assertEquals(other.booking_order_no,
                started(page, SiteSubscribeSuccessActivity.class).getStringExtra("order_id_key"));

        // With nothing of the user's blocking and the site marked not bookable, the dialog only
        // confirms and closes the page. The bookings map still holds just the cancelled booking,
        // so no new booking was made.
        other.state_id = Model.BOOKING_CANCEL;
        server.model.sites.get("101").is_booking = 0;
        assertEquals("确定", refusedThenConfirmed(page));
        assertTrue(page.isFinishing());
        assertEquals(1, server.model.bookings.size());
    }

    @Test
    public void theBookingPageShowsTheBookingAndCountsDown() {
        // After booking, the server clock moves one minute ahead, so at most 1800 - 60 = 1740 s
        // remain before the pay deadline.
        Model.Booking booking = book("101", 0);
        server.advanceClock(60_000);
        SiteSubscribeSuccessActivity page = openBookingPage(booking);
        assertEquals("陆家嘴滨江充电站", text(page, R.id.site_name_tv));
        assertEquals("快速充电", text(page, R.id.sub_way_tv));
        assertEquals("0.5个小时", text(page, R.id.sub_hour_tv));
        assertEquals("预约单号" + booking.booking_order_no, text(page, R.id.sub_order_id_tv));
        assertTrue(shown(page, R.id.to_pay_container));
        assertFalse(shown(page, R.id.to_lock_container));
        // The fee for half an hour on the quick pile at site 101 is 6.0 x 0.5 = 3.0.
        assertEquals("分钟前去支付预约费用3.0元", text(page, R.id.pay_time_money_tv));
        int left = seconds(text(page, R.id.pay_time_count_tv));
        // The range allows a few seconds spent loading the page before the first reading.
        assertTrue(left <= 1740 && left > 1730);
        tick(2);
        // After two one-second ticks the display must be exactly two seconds lower.
        assertEquals(left - 2, seconds(text(page, R.id.pay_time_count_tv)));

        // Marking the booking paid in the model and opening a fresh page swaps the pay panel for
        // the lock panel, whose countdown is still at most 1740 s.
        booking.pay_state = 1;
        SiteSubscribeSuccessActivity paid = openBookingPage(booking);
        assertFalse(shown(paid, R.id.to_pay_container));
        assertTrue(shown(paid, R.id.to_lock_container));
        assertTrue(seconds(text(paid, R.id.time_count_tv)) <= 1740);
    }

    @Test
    public void theCountdownCancelsAtZeroOnlyWhileThePageIsOpen() {
        Model.Booking booking = book("101", 0);
        // Moves the booking's start back by 1796 s of its 1800 s, which leaves about 4 s before
        // the deadline.
        booking.booking_time -= 1796_000; // about 4 s left
        ActivityController<SiteSubscribeSuccessActivity> closed = Robolectric.buildActivity(
                SiteSubscribeSuccessActivity.class, new Intent().putExtra("order_id_key", booking.booking_order_no)).setup();
        waitUntil(() -> shown(closed.get(), R.id.sub_content_root));
        // The first page is closed with back and fully destroyed before any time passes, so none
        // of its countdown is left to act.
        click(closed.get().findViewById(R.id.back));
        assertTrue(closed.get().isFinishing());
        closed.pause().stop().destroy();
        // Ten seconds pass the deadline, yet with no page open the booking stays in progress, so
        // the cancel at zero comes from the open page.
        tick(10);
        settle();
        assertEquals(Model.BOOKING_DOING, booking.state_id);

        SiteSubscribeSuccessActivity page = openBookingPage(booking);
        // A fresh page picks up the remaining time of at most 4 s. When that runs out, the page
        // shows 00:00 and closes, the booking is cancelled on the server, and the pile is freed.
        assertTrue(seconds(text(page, R.id.pay_time_count_tv)) <= 4);
        tick(4);
        waitUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("00:00", text(page, R.id.pay_time_count_tv));
        assertEquals(Model.BOOKING_CANCEL, booking.state_id);
        assertNull(booking.pile.booking);
    }

    @Test
    public void cancelFromTheListAsksThenShowsTheResultAndTheListReloads() {
        Model.Booking booking = book("101", 0);
        // The list's first load is awaited only after the looper clock moves 300 ms, so that work
        // the list schedules with a delay can run.
        SubscribeListActivity list = open(SubscribeListActivity.class, new Intent());
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_listview)).getRefreshableView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> rows.getCount() > 1);
        // Row 0 holds the only booking, which is still in progress.
        assertEquals("预约中", stateOfRow(rows, 0));
        shadowOf(rows).performItemClick(0);
        Intent intent = started(list, SiteSubscribeSuccessActivity.class);
        // Opening the booking from the list adds from_list_key to the intent, and the booking page
        // is opened with that same intent.
        assertTrue(intent.getBooleanExtra("from_list_key", false));
        SiteSubscribeSuccessActivity page = openBookingPage(intent);

        // Cancel asks first, and the booking stays in progress until the right button confirms.
        click(page.findViewById(R.id.tv_right));
        View ask = dialog(page, Dialog_Yes_No.TAG);
        assertEquals("取消预约", ((TextView) ask.findViewById(R.id.dialog_express_content)).getText().toString());
        assertEquals(Model.BOOKING_DOING, booking.state_id);
        click(ask.findViewById(R.id.confrim_btn_right));
        // After confirming, the result dialog lists the site name, hours and charging kind on
        // separate lines, and the server has cancelled the booking and freed its pile.
        View result = dialog(page, Dialog_Cancel_Subscribe_Success.TAG);
        assertEquals("取消预约成功", ((TextView) result.findViewById(R.id.yes_no_title)).getText().toString());
        assertEquals("陆家嘴滨江充电站\n0.5个小时\n快速充电",
                ((TextView) result.findViewById(R.id.dialog_express_content)).getText().toString());
        assertEquals(Model.BOOKING_CANCEL, booking.state_id);
        assertNull(booking.pile.booking);

        // The list behind the page reloads by itself, and its row shows the cancelled state;
        // closing the result dialog finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> "预约取消".equals(stateOfRow(rows, 0)));
        assertEquals("预约取消", stateOfRow(rows, 0));
        click(result.findViewById(R.id.confrim_btn_right));
        assertTrue(page.isFinishing());
    }

    private static String stateOfRow(ListView rows, int position) {
        // Builds a fresh row view from the adapter instead of reading one on screen, so it works
        // whether or not that row has been laid out.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.item_subscribe_state)).getText().toString();
    }

    @Test
    public void payTheFeeByWeChatThenByTheBalanceWhenItCoversTheFee() {
        // A balance of 2.99 falls 0.01 short of the 3.0 fee, so the balance option is disabled and
        // WeChat is chosen by default.
        Model.Booking booking = book("101", 0);
        user.balance = 2.99;
        SiteSubscribeSuccessActivity page = openBookingPage(booking);
        click(page.findViewById(R.id.to_pay_btn));
        View choice = dialog(page, Dialog_Pay_Choice2.TAG);
        assertFalse(choice.findViewById(R.id.pay_way_balance_check).isEnabled());
        assertTrue(((CheckBox) choice.findViewById(R.id.pay_way_weixin_check)).isChecked());
        click(choice.findViewById(R.id.print_confirm_btn));

        // The pay dialog starts the WeChat entry screen for a result, and meanwhile the server
        // holds a payment keyed by the booking number.
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WXPayEntryActivity.class.getName(), payment.intent.getComponent().getClassName());
        assertSame(booking, server.model.payments.get(booking.booking_order_no).booking);
        // Opening the entry screen lets it set its result, which is then handed back to the
        // booking page as that activity's result.
        WXPayEntryActivity screen = open(WXPayEntryActivity.class, payment.intent);
        shadowOf(page).receiveResult(payment.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The payment record goes away, but pay_state stays 0 and the pay panel stays shown, so
        // this WeChat round leaves the booking unpaid.
        waitUntil(() -> server.model.payments.isEmpty());
        assertEquals(0, booking.pay_state);
        settle();
        assertTrue(shown(page, R.id.to_pay_container));

        // A balance of exactly 3.0 covers the fee, so balance is chosen by default. Paying shows
        // the result panel, marks the booking paid and leaves 3.0 - 3.0 = 0.0.
        user.balance = 3.0;
        click(page.findViewById(R.id.to_pay_btn));
        View second = dialog(page, Dialog_Pay_Choice2.TAG);
        assertTrue(((CheckBox) second.findViewById(R.id.pay_way_balance_check)).isChecked());
        click(second.findViewById(R.id.print_confirm_btn));
        waitUntil(() -> shown(page, R.id.result_container));
        assertEquals("支付成功", text(page, R.id.sub_result_tv));
        assertEquals(1, booking.pay_state);
        assertEquals(0.0, user.balance, 0.001);
        // Within six seconds of the success panel, the page switches to the lock panel.
        tick(6);
        assertTrue(shown(page, R.id.to_lock_container));
    }

    @Test
    public void scanAtTheBookedPileLocksItOrOffersTheUnpaidOrder() {
        // The booking is set paid in the model so the page offers scanning, and an unpaid order is
        // added only after the page has loaded.
        Model.Booking booking = book("101", 0);
        booking.pay_state = 1;
        SiteSubscribeSuccessActivity page = openBookingPage(booking);
        Model.Order unpaid = order(Model.ORDER_TO_PAY);
        click(page.findViewById(R.id.two_code_btn));
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started for a result with request code 99, and the test answers that
        // request directly without opening the scanner.
        assertEquals(99, scan.requestCode);
        // Result code 100 with a link that carries the pile's barcode leads, while an unpaid order
        // exists, to a dialog whose confirm button opens the pay screen for that order.
        shadowOf(page).receiveResult(scan.intent, 100,
                new Intent().putExtra("result", "http://pile.example/scan?barcode=" + booking.pile.barcode));
        View dialog = dialog(page, Dialog_Yes_No.TAG);
        click(dialog.findViewById(R.id.confrim_btn_right));
        assertEquals(unpaid.order_no, started(page, PayActivity.class).getStringExtra("order_id_key"));

        // Once the order is paid, result code 101 with the bare barcode locks the booked pile and
        // opens the charge start screen with the lock result attached.
        unpaid.state = Model.ORDER_PAID;
        click(page.findViewById(R.id.two_code_btn));
        scan = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(scan.intent, 101, new Intent().putExtra("result", booking.pile.barcode));
        Intent begin = started(page, ChargeBeginActivity.class);
        assertTrue(begin.hasExtra("lock_result_key"));
    }

    @Test
    public void myBookingsFromTheAccountTabTenAPageThenMore() {
        // The orders item on the account tab opens the booking list, and its intent is reused
        // below to open two list pages.
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.my_order_item));
        Intent listIntent = started(main, SubscribeListActivity.class);
        SubscribeListActivity empty = open(SubscribeListActivity.class, listIntent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // With no bookings yet, the list shows its failure note instead of rows.
        waitUntil(() -> shown(empty, R.id.fail_note));
        assertTrue(shown(empty, R.id.fail_note));

        String newest = null;
        // Makes eleven cancelled bookings, each one freeing its pile so the next can book it; the
        // last one made is the newest.
        for (int i = 0; i < 11; i++) {
            Model.Booking booking = book("101", 1);
            booking.state_id = Model.BOOKING_CANCEL;
            booking.pile.booking = null;
            newest = booking.booking_order_no;
        }
        SubscribeListActivity list = open(SubscribeListActivity.class, listIntent);
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.pull_listview);
        ListView rows = pull.getRefreshableView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Only ten rows arrive on the first page, and footer views are subtracted from the count.
        waitUntil(() -> rows.getCount() - rows.getFooterViewsCount() == 10);
        assertFalse(shown(list, R.id.fail_note));

        server.stop(); // this pull-up fails, the next one asks for the same page
        for (int pulls = 0; pulls < 2; pulls++) {
            // Scrolls until the last item is visible, then reports the scroll as idle, which is
            // how the pull list notices the bottom and asks for more.
            while (rows.getLastVisiblePosition() < rows.getCount() - 1) {
                rows.scrollListBy(rows.getHeight());
            }
            pull.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // The server comes back only after the first attempt has settled, so only the second
            // pull, asking for the same page, gets the eleventh row.
            settle();
            server.start();
        }
        waitUntil(() -> rows.getCount() - rows.getFooterViewsCount() == 11);
        assertEquals(11, rows.getCount() - rows.getFooterViewsCount());

        // Row 0 is the last booking made, which shows the list is ordered newest first.
        shadowOf(rows).performItemClick(0);
        assertEquals(newest, started(list, SiteSubscribeSuccessActivity.class).getStringExtra("order_id_key"));
    }
}
