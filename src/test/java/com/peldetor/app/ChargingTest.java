/*
 * Robolectric tests of the charging flow, run against a stub server whose model the tests edit
 * directly. The flow covers scanning a pile code to get a lock, the start page and its limits, the
 * charging page and its periodic refresh, stopping a charge, and the spending tab. The helpers
 * turn screen steps into intents. They feed scanner results back to the main activity, build the
 * start and charging pages from intent extras, and advance the main looper's clock. The server's
 * clock, piles and orders are shared by the app and the test. A change to them only shows up once
 * the looper runs the app's next request, so each edit is followed by a click or an idle.
 */
package com.peldetor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldetor.app.business.data.APILock;
import com.peldetor.app.business.datamaster.Order;
import com.peldetor.app.business.manage.eventmanage.GLEventFactory;
import com.peldetor.app.ui.activity.main.*;
import com.peldetor.app.ui.activity.myself.AccountRechargeActivity;
import com.peldetor.app.ui.activity.zxing.activity.CaptureActivity;
import com.peldetor.app.ui.dialogFragments.*;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;
import com.peldetor.app.util.BarCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Method;
import java.time.Duration;

import de.greenrobot.event.EventBus;
import stubserver.ChargeServer;
import stubserver.Model;

@RunWith(RobolectricTestRunner.class)
public class ChargingTest extends ChargeTestBase {

    /**
     * Clicks the scan icon and checks that the started activity is the capture screen. It returns
     * that intent because a result has to be delivered against the same request intent.
     */
    private static Intent openScanner(MainActivity main) {
        click(main, R.id.two_code_iv);
        Intent scanner = next(main);
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        return scanner;
    }

    /**
     * Skips the camera entirely: the main activity gets result code 101 with the typed text under
     * "result", as if the scanner had returned it.
     */
    private static void scan(MainActivity main, String typed) {
        shadowOf(main).receiveResult(openScanner(main), 101, new Intent().putExtra("result", typed));
    }

    /**
     * The start page reads its lock from "lock_result_key". It fills the site name only after its
     * own site request answers, so this waits for that before a test clicks anything.
     */
    private static ChargeBeginActivity begin(APILock lock) {
        Intent intent = new Intent().putExtra("lock_result_key", lock);
        ChargeBeginActivity page = Robolectric.buildActivity(ChargeBeginActivity.class, intent).setup().get();
        waitUntil(() -> text(page, R.id.tv_name).length() > 0);
        return page;
    }

    /**
     * Returns the controller, not the activity, so that a test can later take the page through
     * pause, stop and destroy.
     */
    private static ActivityController<ChargingActivity> charging(String orderNo) {
        return Robolectric.buildActivity(ChargingActivity.class, new Intent().putExtra("order_id_key", orderNo)).setup();
    }

    /**
     * Moves the main looper's clock forward and runs every delayed message that falls due in that
     * span. This is what fires the charging page's timed refresh.
     */
    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void scannerDecodesThePileCodeOrTakesATypedNumberAndTheLockOpensTheStartPage() throws Exception {
        // The capture screen is built right after this, so the camera permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = main();
        Intent scanner = openScanner(main);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
        String code = "http://127.0.0.1/pile?barcode=P1011";
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        // The frame uses 1.5 bytes per pixel, a luminance plane followed by half as much again.
        // Only the luminance plane is filled: 0 for a dark module and 255 for a light one.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int i = 0; i < 240 * 240; i++) {
            // i % 240 is the column and i / 240 the row, so i = 241 reads module (1, 1).
            frame[i] = (byte) (qr.get(i % 240, i / 240) ? 0 : 255);
        }
        // decode is private and takes the frame with its width and height, so it is called by
        // reflection.
        Method decode = CaptureActivity.class.getDeclaredMethod("decode", byte[].class, int.class, int.class);
        decode.setAccessible(true);
        assertEquals(code, decode.invoke(capture, frame, 240, 240));
        // The pile number is taken from the pile_no query value even among other parameters and
        // before a fragment. A link without pile_no comes back whole.
        assertEquals("P1011", BarCodeUtil.parse("https://x.cn/s?a=1&pile_no=P1011#top"));
        assertEquals("http://x.cn/s?a=1", BarCodeUtil.parse("http://x.cn/s?a=1"));
        // The decoded link goes back with result code 100. The main screen locks pile P1011 and
        // opens the start page with a lock that carries that pile's server order.
        shadowOf(main).receiveResult(scanner, 100, new Intent().putExtra("result", code));
        Intent start = next(main);
        APILock lock = (APILock) start.getSerializableExtra("lock_result_key");
        assertEquals(ChargeBeginActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(lock.order_no, server.model.pilesByBarcode.get("P1011").order.order_no);

        scanner = openScanner(main);
        capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
        ((EditText) capture.findViewById(R.id.capture_pile_edit)).setText(" P9999 ");
        // Typed path: the padded number is confirmed on the capture screen. Its own result code
        // and intent are then handed to the main screen, which answers with the invalid-pile
        // toast.
        click(capture, R.id.capture_confirm_btn);
        shadowOf(main).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertToast("无效的充电桩编号");
    }

    @Test
    public void lockOffersTheChargeOrBookingThatBlocksIt() {
        MainActivity main = main();
        // A charge running on P1011 blocks a scan of P1012. The dialog's right button leads to
        // that charge instead.
        String orderNo = charging("P1011", "2", "0");
        scan(main, "P1012");
        clickDialog(main, Dialog_Yes_No.TAG, R.id.confrim_btn_right);
        assertOpens(ChargingActivity.class, orderNo, next(main));

        server.advanceClock(60_000);
        // Once the charge is stopped, the same order blocks the next scan as an unpaid one, and
        // the offer becomes the pay page.
        stop(orderNo);
        scan(main, "P1012");
        clickDialog(main, Dialog_Yes_No.TAG, R.id.confrim_btn_right);
        assertOpens(PayActivity.class, orderNo, next(main));

        // Marking the order paid removes it as a blocker, so the booking made next is what the
        // third scan offers. Its page is keyed by "B1".
        order(orderNo).state = Model.ORDER_PAID;
        book("103", "P1031");
        scan(main, "P1012");
        clickDialog(main, Dialog_Yes_No.TAG, R.id.confrim_btn_right);
        assertOpens(SiteSubscribeSuccessActivity.class, "B1", next(main));
    }

    /**
     * The reset makes the count exactly one toast for this press. Some refusals show a toast with
     * empty text, and that still counts here.
     */
    private static void refused(ChargeBeginActivity page, String toast) {
        ShadowToast.reset();
        click(page, R.id.btn_charge);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The wheel values are indexes, not minutes: minute index 6 reads as 30 minutes below.
     * Children 0 and 2 of the dialog view are the two wheels that are set.
     */
    private static void pickTime(ChargeBeginActivity page, int hourIndex, int minuteIndex) {
        click(page, R.id.tv_charging_time);
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup pickers = (ViewGroup) shadowOf(wheel).getView();
        ((NumberPicker) pickers.getChildAt(0)).setValue(hourIndex);
        ((NumberPicker) pickers.getChildAt(2)).setValue(minuteIndex);
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startPageShowsThePileRefusesMissingOrOutOfRangeLimitsAndStarts() {
        // Set before the page loads, because the balance line shows what the server returns.
        user.balance = 12.5;
        ChargeBeginActivity page = begin(lock("P1013"));
        assertEquals("陆家嘴滨江充电站", text(page, R.id.tv_name));
        assertEquals("3号慢充桩", text(page, R.id.tv_pileId));
        assertEquals("1.00", text(page, R.id.tv_price));
        assertEquals("0.60", text(page, R.id.tv_service_price));
        assertEquals("国标", text(page, R.id.tv_charge_chargeType));
        // No charging mode has been chosen yet, so the first press is refused.
        refused(page, "请选择充电方式");

        click(page, R.id.tv_money_way_tv);
        waitUntil(() -> text(page, R.id.tv_balance).contains("12.50"));
        EditText money = (EditText) page.findViewById(R.id.et_money);
        // An empty amount is refused.
        refused(page, "");
        money.setText("0");
        refused(page, "充电金额不能小于或等于0,请重新输入或选择!");
        // 1000 is refused, with an empty toast.
        money.setText("1000");
        refused(page, "");
        // The field keeps two decimals, so 12.345 is cut to 12.34.
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());
        // The balance row fills in the whole balance, and the second preset fills in 10.
        click(page, R.id.ll_charge_balance);
        assertEquals("12.50", money.getText().toString());
        click(page, R.id.rb_money2);
        assertEquals("10", money.getText().toString());

        click(page, R.id.tv_degrees_way_tv);
        EditText degrees = (EditText) page.findViewById(R.id.et_degrees);
        degrees.setText("0");
        refused(page, "充电度数不能小于或等于0,请重新输入或选择!");

        click(page, R.id.tv_time_way_tv);
        // Choosing the time mode opens the wheel at once. Dismissing it leaves no time set, so the
        // next press asks for one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        refused(page, "请选择充电时长!");
        pickTime(page, 0, 0);
        refused(page, "充电时间不能小于或等于0分钟,请重新选择!");
        // Hour index 1 and minute index 6 give 1 h 30 min. That is sent as a limit of 90 × 60 =
        // 5400 s, and the time mode is sent as op_type 1.
        pickTime(page, 1, 6);
        assertEquals("1小时30分钟", text(page, R.id.tv_charging_time));
        click(page, R.id.btn_charge);
        Model.Order order = server.model.pilesByBarcode.get("P1013").order;
        assertOpens(ChargingActivity.class, order.order_no, next(page));
        // Starting closes the start page behind the charging page.
        assertTrue(page.isFinishing());
        assertEquals(1, order.op_type);
        assertEquals(5400, order.limit, 0);
    }

    @Test
    public void startPageKeepsTheSiteAfterItsDetailPageAndNotBeforeTheSiteLoads() {
        ChargeBeginActivity page = begin(lock("P1013"));
        click(page, R.id.ll_detail);
        SiteDetailActivity detail = Robolectric.buildActivity(SiteDetailActivity.class, next(page)).setup().get();
        waitUntil(() -> detail.findViewById(R.id.ll_content_root).getVisibility() == View.VISIBLE);
        // The keep row stops being clickable while its request is out. Waiting for it to become
        // clickable again waits for the reply, which stores site 101 and swaps in the kept icon.
        click(page, R.id.ll_keep);
        waitUntil(() -> page.findViewById(R.id.ll_keep).isClickable());
        assertTrue(user.favourites.containsKey("101"));
        assertEquals(R.drawable.keep_s, shadowOf(page.findViewById(R.id.tv_keep).getBackground()).getCreatedFromResId());

        // Every site detail request now fails, so the second page never learns its site. Its keep
        // click then sends nothing, and the row stays clickable.
        server.action("getSiteDetail", (p, u) -> ChargeServer.error("站点不存在"));
        Intent intent = new Intent().putExtra("lock_result_key", lock("P1021"));
        ChargeBeginActivity unknown = Robolectric.buildActivity(ChargeBeginActivity.class, intent).setup().get();
        settle();
        click(unknown, R.id.ll_keep);
        assertTrue(unknown.findViewById(R.id.ll_keep).isClickable()); // nothing was sent
    }

    @Test
    public void startAnswersAskForBalanceAndPlugAndShowAFailure() {
        APILock first = lock("P1011");
        ChargeBeginActivity page = begin(lock("P1012"));
        // The pile is unplugged before the first start, so the start is held at a yes/no dialog
        // until it is plugged back in.
        server.model.pilesByBarcode.get("P1012").connected = false;
        click(page, R.id.tv_auto);
        click(page, R.id.btn_charge);
        // The balance is too low for the start. The dialog's recharge button opens the recharge
        // page, and its continue button goes on with the start.
        clickDialog(page, Dialog_Balance_Not_Enough.TAG, R.id.balance_not_enough_recharge_btn);
        assertEquals(AccountRechargeActivity.class.getName(), next(page).getComponent().getClassName());

        click(page, R.id.btn_charge);
        clickDialog(page, Dialog_Balance_Not_Enough.TAG, R.id.balance_not_enough_continue_btn);
        dialog(page, Dialog_Yes_No.TAG);
        server.model.pilesByBarcode.get("P1012").connected = true;
        clickDialog(page, Dialog_Yes_No.TAG, R.id.confrim_btn_right);
        assertEquals(ChargingActivity.class.getName(), next(page).getComponent().getClassName());

        // The first lock was let go for the second one, so it cannot start.
        ChargeBeginActivity stale = begin(first);
        click(stale, R.id.tv_auto);
        click(stale, R.id.btn_charge);
        // The stale lock's start fails. The left button of the failure dialog closes the start
        // page.
        clickDialog(stale, Dialog_Charge_Start_Failed.TAG, R.id.confrim_btn_left);
        assertTrue(stale.isFinishing());
    }

    @Test
    public void chargingPageLoadsRefreshesEvery15SecondsAndClosesWhenTheChargeEnds() {
        String orderNo = charging("P1011", "3", "1");
        ActivityController<ChargingActivity> shown = charging(orderNo);
        ChargingActivity page = shown.get();
        waitUntil(() -> page.findViewById(R.id.chargingContentRoot).getVisibility() == View.VISIBLE);
        assertEquals("陆家嘴滨江充电站", text(page, R.id.tv_siteName));
        assertEquals("1号快充桩", text(page, R.id.tv_siteId));
        assertEquals("国标 快充", text(page, R.id.tv_charge_way));

        ProgressBar progress = (ProgressBar) page.findViewById(R.id.loading_progress);
        int before = progress.getProgress();
        // A minute passes on the server clock before any refresh is run.
        server.advanceClock(60_000);
        // A poll that a busy machine lets time out is only logged: the next one, 15 s on, shows it.
        for (int poll = 0; poll < 3 && Float.parseFloat(text(page, R.id.tv_board)) <= 0.4; poll++) {
            idleSeconds(16);
            waitUntil(() -> Float.parseFloat(text(page, R.id.tv_board)) > 0.4);
        }
        assertNotEquals(before, progress.getProgress());
        // 30 kW for a minute (and the moments the test takes) at 1.20 + 0.80 a kWh
        float qty = Float.parseFloat(text(page, R.id.tv_board));
        assertEquals(0.5, qty, 0.1);
        // 1.20 + 0.80 gives 2.00 a kWh, so about 0.5 kWh shows as about 1.00 spent. Model.cents
        // rounds the product the way the page shows it.
        assertEquals("(已经消费" + (float) Model.cents(qty * 2.0) + ")", text(page, R.id.tv_money));
        assertEquals("60.0A", text(page, R.id.tv_current));
        assertEquals("500.0V", text(page, R.id.tv_voltage));

        // After a second minute the order comes to 1 kWh × 2.00 = 2.00 in all. The next refresh,
        // 15 s on, moves to the pay page and closes this one.
        server.advanceClock(60_000);
        idleSeconds(15);
        assertOpens(PayActivity.class, orderNo, next(page));
        assertTrue(page.isFinishing());
        assertEquals(Model.ORDER_TO_PAY, order(orderNo).state);
        assertEquals(2.0, order(orderNo).charge_money + order(orderNo).service_money, 1e-6);
        // The first page is taken down before the second charge starts.
        shown.pause().stop().destroy();

        order(orderNo).state = Model.ORDER_PAID;
        String freeNo = charging("P1013", "2", "0");
        ChargingActivity second = charging(freeNo).get();
        // Setting the start to the current time leaves zero energy. A charge stopped this way goes
        // to the order page rather than the pay page.
        order(freeNo).start_time = server.now(); // no energy has flowed yet
        stop(freeNo);
        idleSeconds(15);
        assertOpens(OrderDetailActivity.class, freeNo, next(second));
    }

    @Test
    public void stoppingAsksThenOpensThePayPageOrTheOrderPageClosingTheScreensBehind() {
        String orderNo = charging("P1011", "2", "0");
        ActivityController<ChargingActivity> shown = charging(orderNo);
        ChargingActivity page = shown.get();
        // Ten minutes at 30 kW is 30 × 10 / 60 = 5.0 kWh, which the stopped order holds.
        server.advanceClock(600_000);
        click(page, R.id.btn_stop);
        // Stopping asks first; only the dialog's right button actually ends the charge.
        clickDialog(page, Dialog_Charge_Finish.TAG, R.id.confrim_btn_right);
        assertOpens(PayActivity.class, orderNo, next(page));
        assertTrue(page.isFinishing());
        assertEquals(5.0, order(orderNo).qty, 0.1);
        shown.pause().stop().destroy();

        order(orderNo).state = Model.ORDER_PAID;
        String freeNo = charging("P1013", "2", "0");
        ChargingActivity second = open(ChargingActivity.class, freeNo);
        waitUntil(() -> second.findViewById(R.id.chargingContentRoot).getVisibility() == View.VISIBLE);
        click(second, R.id.linear_detail);
        SiteDetailActivity detail = Robolectric.buildActivity(SiteDetailActivity.class, next(second)).setup().get();
        order(freeNo).start_time = server.now(); // no energy has flowed yet
        click(second, R.id.btn_stop);
        clickDialog(second, Dialog_Charge_Finish.TAG, R.id.confrim_btn_right);
        assertOpens(OrderDetailActivity.class, freeNo, next(second));
        // Ending the charge from the second page also closes the site detail page opened from it.
        assertTrue(detail.isFinishing());
    }

    /**
     * Puts an order on pile P1021 straight into the server model, with a server-made number
     * prefixed "C", op_type 2 and a start time of now.
     */
    private Model.Order addOrder(int state) {
        Model.Order order = new Model.Order();
        order.order_no = server.newNumber("C");
        order.user = user;
        order.pile = server.model.pilesByBarcode.get("P1021");
        order.state = state;
        order.op_type = 2;
        order.start_time = server.now();
        server.model.orders.put(order.order_no, order);
        return order;
    }

    @Test
    public void spendingTabListsTenOrdersAPageOpensEachByItsStateAndReloadsOnEvents() {
        for (int i = 0; i < 10; i++) {
            addOrder(Model.ORDER_PAID);
        }
        Model.Order toPay = addOrder(Model.ORDER_TO_PAY);
        MainActivity main = main();
        click(main, R.id.bot3_layout);
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.spending_list_view);
        ListView list = pull.getRefreshableView();
        // Eleven rows: the first page of ten orders plus one footer row. Row 0 is the unpaid
        // order, which opens the pay page.
        waitUntil(() -> list.getCount() == 11);
        list.performItemClick(null, 0, 0);
        assertOpens(PayActivity.class, toPay.order_no, next(main));

        // Selecting row 9 and reporting an idle scroll makes the list load its next page. That
        // brings it to 11 orders plus the footer, and row 10 is a paid order, which opens the
        // order page.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pull.onScrollStateChanged(list, 0);
        waitUntil(() -> list.getCount() == 12);
        list.performItemClick(null, 10, 0);
        assertEquals(OrderDetailActivity.class.getName(), next(main).getComponent().getClassName());

        Model.Order charging = addOrder(Model.ORDER_CHARGING);
        // The posted event makes the tab reload from the first page. That is again ten orders plus
        // the footer, now with the new charging order on top, and it opens the charging page.
        EventBus.getDefault().post(GLEventFactory.createWithArgs(19204, 0));
        waitUntil(() -> list.getCount() == 11 && ((Order) list.getItemAtPosition(0)).order_no.equals(charging.order_no));
        list.performItemClick(null, 0, 0);
        assertOpens(ChargingActivity.class, charging.order_no, next(main));
    }
}
