/*
 * Gives charging tests a logged-in user, short ways to reach server states through the request API
 * or by editing the stub model, and screen helpers. Subclasses lock a pile, which yields an order
 * number, then start and stop charging on that order, and each step fails the test unless the
 * reply code is 0. The screen helpers open activities through their full setup, click and then
 * idle the main looper, and wait for replies to show a toast, a dialog or the next screen.
 */
package com.peldetor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.*;
import android.widget.TextView;

import com.peldetor.app.business.*;
import com.peldetor.app.business.data.*;
import com.peldetor.app.ui.activity.main.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model;
import stubserver.User;

/** A user logged in through the server, charging steps through its calls, and screen helpers. */
public abstract class ChargeTestBase extends ServerTest {
    /**
     * Every subclass logs in with this account before each test, and user is that account's record
     * in the server model.
     */
    protected static final String PHONE = "13900000007";
    protected User user;

    @Before
    public void logIn() {
        user = logIn(PHONE);
    }

    protected APILock lock(String barcode) {
        Reply reply = new Reply();
        GLRequestApi.getInstance().lock(reply, reply, params("barcode", barcode));
        // The reply's message is used as the assertion text, so a refused lock shows the server's
        // reason.
        assertEquals(reply.await().data.message, 0, reply.data.code);
        return reply.data.parseData(APILock.class);
    }

    /** Locks the pile and starts a charge without the balance check; its order number. */
    protected String charging(String barcode, String opType, String limit) {
        // The order number made by the lock is the order the start request charges on.
        String orderNo = lock(barcode).order_no;
        Reply reply = new Reply();
        // need_validate is sent empty, op_type and limit_data pass through as given, and the same
        // Reply serves as both callbacks.
        GLRequestApi.getInstance().requestStartCharge(reply, reply,
                params("order_no", orderNo, "op_type", opType, "limit_data", limit, "need_validate", ""), 30);
        assertEquals(0, reply.await().data.code);
        return orderNo;
    }

    protected void stop(String orderNo) {
        Reply reply = new Reply();
        GLRequestApi.getInstance().stopCharging(reply, reply, params("order_no", orderNo), 30);
        assertEquals(0, reply.await().data.code);
    }

    /** The user's booking B1 holding that pile. */
    protected Model.Booking book(String siteId, String barcode) {
        Model.Booking booking = new Model.Booking();
        // The number is fixed, so a second call in the same test replaces the first booking under
        // the same key.
        booking.booking_order_no = "B1";
        booking.user = user;
        booking.site = server.model.sites.get(siteId);
        booking.pile = server.model.pilesByBarcode.get(barcode);
        // The booking takes the pile's kind, and the pile points back to the booking so the server
        // sees it as held.
        booking.pile_pattern = booking.pile.pile_pattern;
        booking.pile.booking = booking;
        server.model.bookings.put("B1", booking);
        return booking;
    }

    protected Model.Order order(String orderNo) {
        return server.model.orders.get(orderNo);
    }

    protected static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type, String orderNo) {
        // Every order screen here reads its order number from order_id_key.
        return Robolectric.buildActivity(type, new Intent().putExtra("order_id_key", orderNo)).setup().get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen opened, once a reply has opened one. */
    protected static Intent next(Activity activity) {
        // Peeking lets the wait leave the queue untouched; the screen is then taken off the queue,
        // so the next call sees the one after it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertOpens(Class<?> type, String orderNo, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(orderNo, intent.getStringExtra("order_id_key"));
    }

    protected static void assertToast(String text) {
        // The wait is needed because the toast usually comes from a reply rather than from the
        // click itself.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The dialog under that tag, once a reply has shown it. */
    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static void clickDialog(FragmentActivity activity, String tag, int buttonId) {
        // Clicks the button inside the dialog's view once the dialog exists, then idles so the
        // click's work runs.
        dialog(activity, tag).getView().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
