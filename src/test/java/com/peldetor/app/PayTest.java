/*
 * Drives the pay flow against the ChargeServer through Robolectric. A charge is run on a pile and
 * the server clock moved on, and the pay page for that order is opened and its bill checked.
 * Payment then goes through the pay-choice dialog, the coupon picker or the payment screen, and
 * the order detail page that follows is checked against the server's order and user records.
 * Helpers build each screen from the intent the previous one started, and wait on a view's
 * visibility until the server reply has been drawn. Tests change the server's user record
 * (balance, coupons) directly. The payment screen's paid answer is a switch set through a static
 * method, reset after every test.
 */
package com.peldetor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.*;
import android.view.View;
import android.widget.*;

import com.peldetor.app.ui.activity.main.*;
import com.peldetor.app.ui.dialogFragments.*;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;
import com.peldetor.app.util.TimeUtil;
import com.peldetor.app.wxapi.WXPayEntryActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends ChargeTestBase {

    /**
     * Runs after every test, failed ones included, so a paid answer switched on by one test never
     * reaches the next through WXPayEntryActivity's static switch.
     */
    @After
    public void answerUnpaid() {
        WXPayEntryActivity.answerPaidForTest(false);
    }

    /** A charge on the pile that stopped by itself at that many kWh. */
    private String toPay(String barcode, String kwh) {
        String orderNo = charging(barcode, "3", kwh);
        // Advances the server's clock by 3,600,000 after charging() has handed back the order
        // number; the start and end times the first test prints as HH:mm are read from the
        // server's order.
        server.advanceClock(3_600_000);
        return orderNo;
    }

    /**
     * Gives the test user a coupon that never expires (end_time Long.MAX_VALUE); the tests show it
     * takes money off once the bill reaches needMoney and is left out of the picker below that.
     */
    private void addCoupon(int id, float money, float needMoney) {
        Model.Coupon coupon = new Model.Coupon();
        coupon.coupon_id = id;
        coupon.coupon_name = "券" + id;
        coupon.money = money;
        coupon.need_money = needMoney;
        coupon.end_time = Long.MAX_VALUE;
        user.coupons.add(coupon);
    }

    /**
     * Builds a new pay page on every call, so the later tests can reopen it to see changed server
     * data; a visible ll_payContainer is taken as the bill having come back.
     */
    private static PayActivity payPage(String orderNo) {
        PayActivity page = open(PayActivity.class, orderNo);
        waitUntil(() -> page.findViewById(R.id.ll_payContainer).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Pays through the pay-choice dialog with the chosen row (0: the default). */
    private static void payWith(PayActivity page, int rowId) {
        click(page, R.id.tv_beginCharge);
        DialogFragment choice = dialog(page, Dialog_Pay_Choice.TAG);
        // A row id of 0 keeps the dialog's preselected way, which the third test shows is balance
        // when the balance covers the total.
        if (rowId != 0) {
            choice.getView().findViewById(rowId).performClick();
        }
        choice.getView().findViewById(R.id.print_confirm_btn).performClick();
        // Idles the main looper so the work posted by the confirm click, the payment call or the
        // started screen, has run before the caller reads next(page).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The payment screen's answer, handed back to the pay page. */
    private static void answerPayment(PayActivity page) {
        Intent payment = next(page);
        // Both the weixin and the zhifubao row lead to this screen, as the fourth test shows.
        assertEquals(WXPayEntryActivity.class.getName(), payment.getComponent().getClassName());
        // setup() runs the screen through its start-up, where it sets a result; that code and
        // intent are then delivered to the pay page as onActivityResult would receive them.
        Activity screen = Robolectric.buildActivity(WXPayEntryActivity.class, payment).setup().get();
        shadowOf(page).receiveResult(payment, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static OrderDetailActivity orderPage(Intent intent) {
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Callers pass either the intent the pay page started or one built with order_id_key; a
        // GONE container_shadow is taken as the order having loaded.
        waitUntil(() -> page.findViewById(R.id.container_shadow).getVisibility() == View.GONE);
        return page;
    }

    @Test
    public void payPageShowsTheBillWithTheBookingFeeAndTheFirstCouponAndTheOrderPageItsPayment() {
        // An unpaid booking fee of 6 on another pile of site 101 is listed and added to the bill:
        // 1.85 + 1.23 + 6.0 - 2.0 = 7.08.
        book("101", "P1012").booking_money = 6;
        // Coupon 1 takes 2 off once the bill reaches 3; the bill is 9.08 before it, so it is the
        // coupon preselected.
        addCoupon(1, 2, 3);
        String orderNo = toPay("P1011", "1.54");

        PayActivity page = payPage(orderNo);
        Model.Order order = order(orderNo);
        assertEquals(PHONE, text(page, R.id.tv_phone));
        assertEquals("1.54", text(page, R.id.tv_totalElec));
        assertEquals(orderNo, text(page, R.id.tv_orderId));
        assertEquals("陆家嘴滨江充电站", text(page, R.id.tv_siteName));
        assertEquals(TimeUtil.formatTime(order.start_time, "HH:mm") + "-" + TimeUtil.formatTime(order.end_time, "HH:mm"),
                text(page, R.id.tv_chargeTime));
        // 1.54 kWh x 1.20 = 1.848 and x 0.80 = 1.232, each rounded to cents; plus the unpaid booking fee
        assertEquals("1.54度X1.2元/度 = ", text(page, R.id.tv_cal));
        assertEquals("1.85", text(page, R.id.tv_powerFee));
        assertEquals("1.23", text(page, R.id.tv_serviceFee));
        assertEquals("6.0", text(page, R.id.tv_bookingFee));
        assertEquals("元(未支付)", text(page, R.id.tv_unit3));
        assertEquals("券1 - 2.0 元", text(page, R.id.tv_selectCoupon));
        assertEquals("7.08", text(page, R.id.tv_totalFee));

        // Set only after the page has loaded: the pay-choice dialog reads the balance when it
        // opens, as the third test also shows. 100 - 7.08 leaves 92.92.
        user.balance = 100;
        payWith(page, 0);
        OrderDetailActivity detail = orderPage(next(page));
        assertEquals(92.92, user.balance, 1e-9);
        assertEquals(orderNo, text(detail, R.id.order_id_tv));
        assertEquals("余额", text(detail, R.id.way_of_pay_tv));
        assertEquals("1.54度", text(detail, R.id.charge_comsuption_tv));
        assertEquals("1.85元", text(detail, R.id.charge_cost_tv));
        assertEquals("1.23元", text(detail, R.id.service_cost_tv));
        assertEquals("6.0元", text(detail, R.id.sub_price_tv));
        assertEquals("2.0元", text(detail, R.id.coupon_price_tv));
        assertEquals("7.08元", text(detail, R.id.balance_tv));
    }

    @Test
    public void couponPickerAppliesTheChosenCouponDownToZeroAndOneCouponHasNoChoice() {
        // Coupon 1 (1 off from 0) brings the bill of 1.6 down to 0.6; coupon 3 needs 10, is never
        // usable here and leaves two picker rows.
        addCoupon(1, 1, 0);
        addCoupon(2, 5, 1);
        addCoupon(3, 1, 10);
        String orderNo = toPay("P1013", "1");
        PayActivity page = payPage(orderNo);
        assertEquals("0.6", text(page, R.id.tv_totalFee));

        click(page, R.id.rl_selectCoupon);
        Intent picker = next(page);
        UsableCouponsListActivity list = Robolectric.buildActivity(UsableCouponsListActivity.class, picker).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.usable_coupons_lv);
        assertEquals(2, rows.getCount());
        // Row 1 of the usable list is coupon 2; its 5 off exceeds the 1.6 bill and the total stops
        // at 0.0 instead of going negative.
        rows.performItemClick(null, 1, 1);
        shadowOf(page).receiveResult(picker, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("券2 - 5.0 元", text(page, R.id.tv_selectCoupon));
        assertEquals("0.0", text(page, R.id.tv_totalFee));

        // Drops the entry at index 1, coupon 2, so only coupon 1 is usable; with a single coupon
        // the picker does not open and a toast says there is nothing more to choose.
        user.coupons.remove(1);
        PayActivity again = payPage(orderNo);
        // Cleared first so the toast read below can only come from this click.
        ShadowToast.reset();
        click(again, R.id.rl_selectCoupon);
        assertEquals("当前没有更多优惠券可供选择", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void balanceIsOfferedOnlyWhenItCoversTheTotalAndAChannelMustBeChosen() {
        // P1011 bills 1.2 + 0.8 = 2.0 per kWh, so 8.8 kWh is 17.6 and a balance of 17.59 is one
        // cent short.
        String orderNo = toPay("P1011", "8.8");
        user.balance = 17.59;
        PayActivity page = payPage(orderNo);
        assertEquals("17.6", text(page, R.id.tv_totalFee));
        click(page, R.id.tv_beginCharge);
        DialogFragment choice = dialog(page, Dialog_Pay_Choice.TAG);
        assertFalse(choice.getView().findViewById(R.id.pay_way_balance_check).isEnabled());
        CheckBox weixin = (CheckBox) choice.getView().findViewById(R.id.pay_way_weixin_check);
        assertTrue(weixin.isChecked());
        // With the only enabled way unchecked, confirming shows a toast and pays nothing; the
        // dialog is dismissed by hand before the next try.
        weixin.setChecked(false);
        choice.getView().findViewById(R.id.print_confirm_btn).performClick();
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());
        choice.dismiss();

        // A balance exactly equal to the total is enough: balance is enabled, preselected and
        // spent down to 0.
        user.balance = 17.6;
        click(page, R.id.tv_beginCharge);
        choice = dialog(page, Dialog_Pay_Choice.TAG);
        assertTrue(((CheckBox) choice.getView().findViewById(R.id.pay_way_balance_check)).isChecked());
        choice.getView().findViewById(R.id.print_confirm_btn).performClick();
        OrderDetailActivity detail = orderPage(next(page));
        assertEquals(0, user.balance, 0);
        assertEquals(Model.ORDER_PAID, order(orderNo).state);
        assertEquals("17.60元", text(detail, R.id.balance_tv));
        // No booking fee or coupon was involved, so those rows of the detail page are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.sub_container).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.coupon_container).getVisibility());
    }

    @Test
    public void backReloadsTheSpendingTabAndPaymentScreenAnswersAreReportedUnpaidOrPaid() {
        MainActivity main = main();
        click(main, R.id.bot3_layout);
        ListView spending = ((PullToRefreshListView) main.findViewById(R.id.spending_list_view)).getRefreshableView();
        // The row count is read after settle() so the later wait only looks for the row this
        // test's new order adds.
        settle();
        int rows = spending.getCount();
        String orderNo = toPay("P1011", "5");
        PayActivity page = payPage(orderNo);
        click(page, R.id.iv_leftBtn);
        assertTrue(page.isFinishing());
        waitUntil(() -> spending.getCount() == rows + 1);
        assertEquals(rows + 1, spending.getCount());

        page = payPage(orderNo);
        // The screen answers unpaid: the order page opens anyway, the order stays ORDER_TO_PAY and
        // the server holds no payment, checked after settle() lets late replies in.
        payWith(page, R.id.pay_way_weixin_container);
        answerPayment(page);
        assertOpens(OrderDetailActivity.class, orderNo, next(page));
        settle();
        assertEquals(Model.ORDER_TO_PAY, order(orderNo).state);
        assertTrue(server.model.payments.isEmpty());

        // Paid answers from here until answerUnpaid resets the switch; the order then ends paid
        // with pay_channel 0.
        WXPayEntryActivity.answerPaidForTest(true);
        page = payPage(orderNo);
        payWith(page, R.id.pay_way_zhifubao_container);
        answerPayment(page);
        assertOpens(OrderDetailActivity.class, orderNo, next(page));
        waitUntil(() -> order(orderNo).state == Model.ORDER_PAID);
        assertEquals(0, order(orderNo).pay_channel);
    }

    /**
     * Taps one item of the ShareDialog shown over the activity, runs the posted work, and checks
     * that a chooser was started whose wrapped send intent has the fixed subject and, as text, the
     * subject, a space and the given link.
     */
    private static void shareAndCheck(FragmentActivity activity, int itemId, String url) {
        dialog(activity, ShareDialog.TAG).getView().findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("一起来充电", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("一起来充电 " + url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareFromTheOrderPageAndTheAccountTabOpensTheChooserWithTitleAndLink() {
        String orderNo = toPay("P1011", "5");
        // Marked paid in the server's model directly, so the order page opens on a paid order
        // without the pay page.
        order(orderNo).state = Model.ORDER_PAID;
        OrderDetailActivity detail = orderPage(new Intent().putExtra("order_id_key", orderNo));
        // choose_container opens the share dialog; the weibo item here and the account tab's qq
        // item carry different links.
        click(detail, R.id.choose_container);
        shareAndCheck(detail, R.id.lk_dialog_bottom_share_item_weibo, "http://127.0.0.1:8086/share/wx");

        MainActivity main = main();
        click(main, R.id.bot4_layout);
        click(main, R.id.share_item);
        shareAndCheck(main, R.id.lk_dialog_bottom_share_item_qq, "http://127.0.0.1:8086/share/circle");
    }
}
