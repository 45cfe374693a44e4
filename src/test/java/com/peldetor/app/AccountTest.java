/*
 * Robolectric tests of the account tab and the screens it opens, run against ServerTest's stub
 * server. Each test starts logged in as PHONE and shapes the server's User record (balance,
 * coupons, recharges, upgrade info). It then drives the real activities by clicking views and
 * checks both the screens and the server-side record. Helpers click and idle the main looper,
 * follow started activities, wait for list rows and dialogs, feed back a payment screen's result,
 * and make one page load fail by stopping the server. Many steps use waitUntil because the app's
 * requests finish some time after the click that started them.
 */
package com.peldetor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetor.app.business.BuProcessor;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.APICouponsList;
import com.peldetor.app.business.datamaster.LoginUser;
import com.peldetor.app.business.manage.eventmanage.GLEventFactory;
import com.peldetor.app.business.manage.upgrademanage.UpgradeMgnt;
import com.peldetor.app.notification.UpdateService;
import com.peldetor.app.ui.activity.main.MainActivity;
import com.peldetor.app.ui.activity.myself.AccountRechargeActivity;
import com.peldetor.app.ui.activity.myself.CouponsListActivity;
import com.peldetor.app.ui.activity.myself.MyAccountActivity;
import com.peldetor.app.ui.activity.myself.SettingsActivity;
import com.peldetor.app.ui.activity.myself.SubscribeListActivity;
import com.peldetor.app.ui.activity.startup.LoginActivity;
import com.peldetor.app.ui.activity.startup.UserAgreement;
import com.peldetor.app.ui.dialogFragments.Dialog_Yes_No;
import com.peldetor.app.ui.dialogFragments.ShareDialog;
import com.peldetor.app.ui.views.pullrefreshview.PullToRefreshListView;
import com.peldetor.app.util.SharePreferenceUtil;
import com.peldetor.app.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import de.greenrobot.event.EventBus;

import stubserver.Model;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {
    /**
     * The account tab must show exactly this number after login.
     */
    private static final String PHONE = "13700000009";
    /**
     * One day in milliseconds, used to set coupon times around the server's clock.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * The server's record of the logged-in user. Tests edit its balance, coupons and recharges
     * directly, and the app sees the changes on its next request.
     */
    private User user;

    @Before
    public void logIn() {
        // Runs before every test, so each test starts logged in.
        user = logIn(PHONE);
    }

    @After
    public void unpaid() {
        // The paid answer is static, so it is reset to unpaid after each test; a test that sets it
        // to paid cannot pass that answer on to the next test.
        WXPayEntryActivity.answerPaidForTest(false);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen that the activity started last, opened. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The start may only come after a server reply, hence the wait. getNextStartedActivity
        // then consumes it, so a later follow sees the next one.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the very intent that started it, so it gets the extras its
        // opener put in.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private MainActivity accountTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.bot4_layout);
        // Waits until the balance text ends in "元" before the tab is used.
        waitUntil(() -> text(main, R.id.tv_my_money).endsWith("元"));
        // Drains the activities already started, so later checks of getNextStartedActivity see
        // only the ones the test itself triggers.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Lets a pull list's delayed refresh start and waits until it shows that many rows. */
    private static ListView rows(Activity activity, int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_listview)).getRefreshableView();
        View prompt = activity.findViewById(R.id.fail_note);
        // Footer views are not rows. With a count of 0 the row check is true before anything
        // loads, so the test also waits for the fail_note prompt to become visible.
        waitUntil(() -> list.getCount() - list.getFooterViewsCount() == count
                && (count > 0 || prompt.getVisibility() == View.VISIBLE));
        assertEquals(count, list.getCount() - list.getFooterViewsCount());
        return list;
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    private static void pullUp(Activity activity) {
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.pull_listview);
        ListView list = pull.getRefreshableView();
        // Selects the last data row, above any footer, then measures and lays out the list at its
        // current size so the selection takes effect before the idle scroll state is reported.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A pull-up while the server is down fails; the next one asks for the same page again. */
    private void failedPullUpThenPullUp(Activity activity) {
        // With the server stopped the request fails; settle lets that failure finish before the
        // server comes back.
        server.stop();
        pullUp(activity);
        settle();
        server.start();
        // This second pull-up must fetch the page that failed; the caller's rows check then proves
        // no page was skipped.
        pullUp(activity);
    }

    private Model.Coupon coupon(int id, long end) {
        Model.Coupon coupon = new Model.Coupon();
        coupon.coupon_id = id;
        coupon.coupon_name = "券" + id;
        // The coupon starts a day before the server's current time, so only end_time decides
        // whether it is still valid.
        coupon.start_time = server.now() - DAY;
        coupon.end_time = end;
        coupon.money = 5;
        // Added to the user record, so the server lists it from now on.
        user.coupons.add(coupon);
        return coupon;
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Dialogs are added through a fragment transaction, so the tag may only appear after a
        // delay.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String dialogText(FragmentActivity activity) {
        return ((TextView) dialog(activity, Dialog_Yes_No.TAG).getView().findViewById(R.id.dialog_express_content))
                .getText().toString();
    }

    private static void confirm(FragmentActivity activity) {
        // confrim_btn_right is the confirming button; the left one cancels, as the logout test
        // shows.
        dialog(activity, Dialog_Yes_No.TAG).getView().findViewById(R.id.confrim_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountTabShowsPhoneBalanceAndCouponsAndOpensItsRows() {
        user.balance = 12.5;
        // Coupon 2 ended a millisecond ago, so only coupon 1 counts toward "1 张".
        coupon(1, server.now() + DAY);
        coupon(2, server.now() - 1);
        MainActivity main = accountTab();
        assertEquals(PHONE, text(main, R.id.tv_phone));
        assertEquals("12.50元", text(main, R.id.tv_my_money));
        assertEquals("1 张", text(main, R.id.tv_coupons_count));

        // rows and screens are parallel: each row click must start the screen at the same index.
        // The two recharge rows share a screen, and so do the two coupon rows.
        int[] rows = {R.id.account_detail_layout, R.id.online_recharge_layout, R.id.account_recharge_layout,
                R.id.lv_discount_container, R.id.account_coupons_layout, R.id.my_order_item, R.id.settings_item};
        Class<?>[] screens = {MyAccountActivity.class, AccountRechargeActivity.class, AccountRechargeActivity.class,
                CouponsListActivity.class, CouponsListActivity.class, SubscribeListActivity.class, SettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Share opens a dialog, not an activity.
        click(main, R.id.share_item);
        assertNotNull(dialog(main, ShareDialog.TAG));
    }

    @Test
    public void myAccountPagesTheRechargeHistoryAndReloadsAfterARecharge() {
        MainActivity main = accountTab();
        click(main, R.id.account_detail_layout);
        MyAccountActivity account = follow(main, MyAccountActivity.class);
        // The history starts empty, with the fail_note prompt shown.
        rows(account, 0);
        assertEquals(View.VISIBLE, account.findViewById(R.id.fail_note).getVisibility());
        assertEquals("0.00元", text(account, R.id.tv_my_balance));

        for (int i = 1; i <= 12; i++) {
            Model.Recharge recharge = new Model.Recharge();
            recharge.order_no = "R" + i;
            recharge.money = i;
            recharge.state_id = 2;
            // Each recharge is inserted at index 0 so the newest comes first; 12 of them exceed
            // the first page of 10.
            user.recharges.add(0, recharge);
        }
        user.balance = 78;
        // Posting this event on the EventBus makes the open screen reload; the test then expects
        // the first 10 rows and the new balance.
        EventBus.getDefault().post(GLEventFactory.createWithArgs(19301, 0));
        rows(account, 10);
        assertEquals(View.GONE, account.findViewById(R.id.fail_note).getVisibility());
        assertEquals("78.00元", text(account, R.id.tv_my_balance));
        // Rows past the first 10 come only by pulling up, and the failed attempt must not lose
        // page 2.
        failedPullUpThenPullUp(account);
        rows(account, 12);

        // The screen's coupon row and its bottom button lead on to the coupon list and to
        // recharging.
        click(account, R.id.lv_discount_container);
        assertEquals(CouponsListActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        click(account, R.id.main_bottom_btn);
        assertEquals(AccountRechargeActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidRechargeRaisesTheBalanceAndReloadsTheAccountScreens() {
        MainActivity main = accountTab();
        click(main, R.id.account_detail_layout);
        MyAccountActivity account = follow(main, MyAccountActivity.class);
        rows(account, 0);
        // The account screen stays open underneath, so the later rows check shows it reloading
        // after the payment.
        click(main, R.id.online_recharge_layout);
        AccountRechargeActivity recharge = follow(main, AccountRechargeActivity.class);
        waitUntil(() -> "0.00元".equals(text(recharge, R.id.balance_money)));
        assertEquals("0.00元", text(recharge, R.id.balance_money));

        ((EditText) recharge.findViewById(R.id.input_money)).setText("50");
        // Choosing ll_zhifubao must clear the weixin_check box.
        click(recharge, R.id.ll_zhifubao);
        assertFalse(((CheckBox) recharge.findViewById(R.id.weixin_check)).isChecked());
        // From here on, the payment screen answers paid.
        WXPayEntryActivity.answerPaidForTest(true);
        click(recharge, R.id.btn_recharge);
        pay(recharge);

        // Both the server balance and the main tab's text must reach 50.
        waitUntil(() -> user.balance == 50 && "50.00元".equals(text(main, R.id.tv_my_money)));
        assertEquals("50.00元", text(main, R.id.tv_my_money));
        assertTrue(recharge.isFinishing());
        // After the paid flow, the server's newest recharge has state_id 2 and pay_type_id 0.
        assertEquals(2, user.recharges.get(0).state_id);
        assertEquals(0, user.recharges.get(0).pay_type_id);
        rows(account, 1);
        assertEquals("50.00元", text(account, R.id.tv_my_balance));
    }

    /** Runs the payment screen that the activity opened and hands its answer back. */
    private static void pay(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), payment.getComponent().getClassName());
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(WXPayEntryActivity.class, payment).setup().get());
        // The payment screen sets its result during setup, and receiveResult hands that code and
        // intent back to the opener, as onActivityResult would.
        shadowOf(activity).receiveResult(payment, screen.getResultCode(), screen.getResultIntent());
    }

    @Test
    public void theRechargeAmountIsCheckedAndAnUnpaidOneChangesNothing() {
        AccountRechargeActivity recharge = Robolectric.buildActivity(AccountRechargeActivity.class).setup().get();
        EditText amount = (EditText) recharge.findViewById(R.id.input_money);
        // Each refused amount is paired with the toast it must produce.
        String[][] refused = {{"", "请输入充值金额!"}, {"0", "充值金额不能小于或等于0,请重新输入!"},
                {"1000000", "充值金额最高为999,999.99元,请重新输入!"}};
        for (String[] r : refused) {
            amount.setText(r[0]);
            click(recharge, R.id.btn_recharge);
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        // The field filters input as it is set: more than two decimals are cut, a bare "." becomes
        // "0.", and "05" is kept as "0".
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("05");
        assertEquals("0", amount.getText().toString());
        // None of this may start the payment screen.
        settle();
        assertNull(shadowOf(recharge).peekNextStartedActivity());

        // The highest allowed amount passes the check.
        amount.setText("999999.99");
        click(recharge, R.id.btn_recharge);
        pay(recharge);
        // With the payment unpaid, the server keeps the recharge with state_id -1 and pay_type_id
        // 3, and the balance stays 0.
        waitUntil(() -> user.recharges.size() == 1 && user.recharges.get(0).state_id == -1);
        assertEquals(-1, user.recharges.get(0).state_id);
        assertEquals(999999.99, user.recharges.get(0).money, 0.001);
        assertEquals(3, user.recharges.get(0).pay_type_id);
        assertEquals(0, user.balance, 0);
    }

    @Test
    public void couponsPageAndSwitchToExpiredAndATapHighlights() {
        // Eleven valid coupons: a first page of 10 and one more behind a pull-up.
        for (int i = 1; i <= 11; i++) {
            coupon(i, server.now() + DAY);
        }
        MainActivity main = accountTab();
        assertEquals("11 张", text(main, R.id.tv_coupons_count));
        click(main, R.id.account_coupons_layout);
        CouponsListActivity coupons = follow(main, CouponsListActivity.class);
        ListView list = rows(coupons, 10);
        failedPullUpThenPullUp(coupons);
        rows(coupons, 11);
        // Tapping row 2 colours only that row with 0xFFFFE0B2; row 3 keeps its white background.
        list.performItemClick(null, 2, 2);
        assertEquals(0xFFFFE0B2, ((ColorDrawable) list.getAdapter().getView(2, null, list).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) list.getAdapter().getView(3, null, list).getBackground()).getColor());

        // switch_btn shows the expired list, which is empty here.
        click(coupons, R.id.switch_btn);
        rows(coupons, 0);
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.fail_note).getVisibility());
    }

    @Test
    public void aCouponIsValidUntilItsEndUnlessUsed() {
        // Coupon 1 ends in a second, coupon 2 has already ended, and coupon 3 has not expired but
        // is used.
        coupon(1, server.now() + 1000);
        coupon(2, server.now() - 1);
        coupon(3, server.now() + DAY).used = true;
        // "0" lists valid coupons; "1" lists expired or used ones.
        assertArrayEquals(new int[] {1}, couponIds("0"));
        assertArrayEquals(new int[] {2, 3}, couponIds("1"));
        // After 1001 ms, coupon 1 is past its end and moves to the expired list.
        server.advanceClock(1001);
        assertArrayEquals(new int[0], couponIds("0"));
        assertArrayEquals(new int[] {1, 2, 3}, couponIds("1"));
    }

    private int[] couponIds(String outOfDate) {
        Reply reply = new Reply();
        // Asks the server directly for page 1 with 10 per page, without going through any screen.
        GLRequestApi.getInstance().requestCoupons(reply, reply,
                params("is_out_of_date", outOfDate, "current_page", "1", "page_size", "10"));
        // Waits for the reply and reads the coupon ids in the order the server returned them.
        return reply.await().data.parseData(APICouponsList.class).coupons.stream()
                .mapToInt(c -> c.coupon_id).toArray();
    }

    @Test
    public void settingsKeepTheSwitchShowTheCompanyAndDownloadANewVersion() throws Exception {
        MainActivity main = accountTab();
        click(main, R.id.settings_item);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        assertEquals("1.0", text(settings, R.id.item_version_tv));
        // The message switch starts on ("1"). After one tap, a newly built settings screen shows
        // it closed, so the choice was stored.
        assertEquals("1", BuProcessor.getInstance().getMsgReceivedFlag());
        click(settings, R.id.item_received_btn);
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.drawable.switch_close,
                shadowOf(again.findViewById(R.id.item_received_btn).getBackground()).getCreatedFromResId());

        // The service phone number arrives from the server, so the test waits for it; a tap must
        // then dial it with ACTION_DIAL.
        waitUntil(() -> "4008200820".equals(text(settings, R.id.item_call_phone)));
        click(settings, R.id.item_call_phone);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008200820", dial.getDataString());
        click(settings, R.id.item_protocal_btn);
        follow(settings, UserAgreement.class);

        // The stub server offers 1.1; confirming starts UpdateService with the download URL.
        click(settings, R.id.item_version);
        assertEquals("有新版本1.1", dialogText(settings));
        confirm(settings);
        assertEquals("开始后台下载...", ShadowToast.getTextOfLatestToast());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(server.baseUrl() + "download/update.apk", start.getStringExtra("Key_Down_Url"));
        // The service is built and started by hand, since Robolectric only records the start.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        // Started and clicked with no idle between, so a quick download cannot finish before the click.
        service.onStartCommand(start, 0, 1);
        ShadowToast.reset();
        settings.findViewById(R.id.item_version).performClick();
        // A tap while the download is running only shows a toast.
        assertEquals("正在下载,请稍后", ShadowToast.getTextOfLatestToast());
        // Status 0 is awaited before the downloaded file is compared byte for byte with the stub's
        // update.apk.
        waitUntil(() -> UpgradeMgnt.getInstance().getStatus() == 0);
        File apk = new File(service.getExternalFilesDir(null), "powershare.apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/update.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void theSameVersionCodeIsAlreadyTheLatest() {
        // With the server's version_code set to 1, the check reports no update.
        server.model.upgrade.addProperty("version_code", 1);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.item_version);
        assertEquals("当前已是最新版本", dialogText(settings));
    }

    @Test
    public void logoutAsksThenLeavesOnlyTheLoginScreen() {
        // Set beforehand so the test can see logout clear it.
        SharePreferenceUtil.getInstance().putBoolean(RuntimeEnvironment.getApplication(), "cloud_push_ci_binded", true);
        MainActivity main = accountTab();
        click(main, R.id.settings_item);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        click(settings, R.id.item_logout_btn);
        assertEquals("确定退出", dialogText(settings));
        // The left button cancels: no screen opens and the flag stays set.
        dialog(settings, Dialog_Yes_No.TAG).getView().findViewById(R.id.confrim_btn_left).performClick();
        settle();
        assertNull(shadowOf(settings).peekNextStartedActivity());
        assertTrue(SharePreferenceUtil.getInstance().getBoolean(RuntimeEnvironment.getApplication(), "cloud_push_ci_binded"));

        // Kept so the test can show after logout that the server no longer accepts this session.
        String session = BuProcessor.getInstance().getUserInfo().session_id;
        click(settings, R.id.item_logout_btn);
        confirm(settings);
        leavesOnlyLogin(settings, main, settings);
        assertFalse(SharePreferenceUtil.getInstance().getBoolean(RuntimeEnvironment.getApplication(), "cloud_push_ci_binded"));
        LoginUser old = new LoginUser();
        old.session_id = session;
        BuProcessor.getInstance().setLoginUser(old);
        Reply reply = new Reply();
        GLRequestApi.getInstance().requestMineInfo(reply, reply, params());
        // A request with the old session gets code 21 instead of the user's data.
        assertEquals(21, reply.await().data.code);
    }

    /**
     * Follows from the given screen to the login screen, then checks that the session is cleared,
     * every listed screen is finishing and the login screen stays open.
     */
    private static void leavesOnlyLogin(Activity from, Activity... behind) {
        LoginActivity login = follow(from, LoginActivity.class);
        assertNull(BuProcessor.getInstance().getUserInfo().session_id);
        for (Activity activity : behind) {
            assertTrue(activity.isFinishing());
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void anExpiredSessionLogsOutToTheLoginScreen() {
        MainActivity main = accountTab();
        Reply reply = new Reply();
        // Ends the session on the server without the app taking part.
        GLRequestApi.getInstance().logout(reply, reply, params());
        reply.await();
        click(main, R.id.account_coupons_layout);
        CouponsListActivity coupons = follow(main, CouponsListActivity.class);
        // Lets the coupon list's delayed refresh run; its request meets the ended session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("当前会话已过期，请重新登录", dialogText(coupons));
        // Confirming the expired-session dialog must close every screen and leave only a new login
        // screen.
        confirm(coupons);
        leavesOnlyLogin(coupons, main, coupons);
    }
}
