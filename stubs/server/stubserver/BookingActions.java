/*
 * Part of the charging back-end stand-in (see ChargeServer): bookings. A booking holds a free pile
 * of the chosen kind for keep_time seconds; its fee (booking_price per hour of that kind) is paid
 * with the balance at once or through the payment screen (PayActions). Cancelling frees the pile.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class BookingActions {
    private BookingActions() {
    }

    static void register(ChargeServer s) {
        s.action("requestSiteSubscribe", (p, user) -> subscribe(s, p, user));
        s.action("requestSiteRemind", (p, user) -> remind(s.model, p, user));
        s.action("getBookingDetail", (p, user) -> detail(s, p, user));
        s.action("cancelBooking", (p, user) -> cancel(s.model, p, user));
        s.action("payBooking", (p, user) -> pay(s, p, user));
        s.action("getSubscribeList", (p, user) -> list(s.model, p, user));
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JsonObject blocking(int code, String message, String orderNo, String siteId) {
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty("site_id", siteId);
        return ChargeServer.reply(code, message, data);
    }

    /**
     * Refuses while an order is unpaid (-11) or charging (-12) or a booking is active (-13), and
     * when no pile of that kind can be booked at the site (-31); else books a free pile.
     */
    private static JsonObject subscribe(ChargeServer s, Map<String, String> p, User user) {
        Model.Site site = s.model.sites.get(p.get("site_id"));
        int pattern = parseInt(p.get("pile_pattern"), -1);
        int keepTime = parseInt(p.get("keep_time"), 0);
        if (site == null || (pattern != 0 && pattern != 1) || keepTime <= 0) {
            return ChargeServer.error("预约参数不正确");
        }
        Model.Order order = s.model.orderOf(user, Model.ORDER_TO_PAY);
        if (order != null) {
            return blocking(-11, "您有一笔未支付的订单", order.order_no, order.pile.site.site_id);
        }
        order = s.model.orderOf(user, Model.ORDER_CHARGING);
        if (order != null) {
            return blocking(-12, "您有一笔正在充电的订单", order.order_no, order.pile.site.site_id);
        }
        Model.Booking active = s.model.activeBooking(user);
        if (active != null) {
            return blocking(-13, "您已有一个预约", active.booking_order_no, active.site.site_id);
        }
        Model.Pile pile = site.is_booking == 1 ? site.freePile(pattern) : null;
        if (pile == null) {
            return blocking(-31, "该站点暂无可预约的车位", null, site.site_id);
        }
        Model.Price price = site.prices.get(pattern);
        Model.Booking booking = new Model.Booking();
        booking.booking_order_no = s.newNumber("B");
        booking.user = user;
        booking.site = site;
        booking.pile = pile;
        booking.pile_pattern = pattern;
        booking.keep_time = keepTime;
        booking.booking_money = (float) Model.cents((price == null ? 0 : price.booking_price) * keepTime / 3600.0);
        booking.pay_state = booking.booking_money > 0 ? 0 : 1;
        booking.booking_time = s.now();
        pile.booking = booking;
        s.model.bookings.put(booking.booking_order_no, booking);

        JsonObject data = new JsonObject();
        data.addProperty("address", site.address);
        data.addProperty("booking_order_no", booking.booking_order_no);
        data.addProperty("booking_time", String.valueOf(booking.booking_time));
        data.addProperty("keep_time", keepTime);
        data.addProperty("pay_state", booking.pay_state);
        data.addProperty("site_id", Integer.parseInt(site.site_id));
        data.addProperty("site_name", site.site_name);
        data.addProperty("pile_pattern", pattern);
        data.addProperty("booking_money", booking.booking_money);
        return ChargeServer.ok("预约成功", data);
    }

    private static JsonObject remind(Model model, Map<String, String> p, User user) {
        Model.Site site = model.sites.get(p.get("site_id"));
        int pattern = parseInt(p.get("pile_pattern"), -1);
        if (site == null || (pattern != 0 && pattern != 1)) {
            return ChargeServer.error("提醒参数不正确");
        }
        String reminder = site.site_id + ":" + pattern;
        if (!user.reminders.contains(reminder)) {
            user.reminders.add(reminder);
        }
        return ChargeServer.ok("有空闲车位时会提醒您");
    }

    private static Model.Booking bookingOf(Model model, String bookingNo, User user) {
        Model.Booking booking = model.bookings.get(bookingNo);
        return booking != null && booking.user == user ? booking : null;
    }

    private static JsonObject detail(ChargeServer s, Map<String, String> p, User user) {
        Model.Booking b = bookingOf(s.model, p.get("booking_order_no"), user);
        if (b == null) {
            return ChargeServer.error("预约单不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("site_id", Integer.parseInt(b.site.site_id));
        o.addProperty("state_id", b.state_id);
        o.addProperty("site_name", b.site.site_name);
        o.addProperty("keep_time", String.valueOf(b.keep_time));
        o.addProperty("left_time", Math.max(0, b.keep_time - (s.now() - b.booking_time) / 1000));
        o.addProperty("pay_state_id", b.pay_state);
        o.addProperty("booking_order_no", b.booking_order_no);
        o.addProperty("booking_time", String.valueOf(b.booking_time));
        o.addProperty("pile_id", b.pile.pile_id);
        o.addProperty("pile_pattern", b.pile_pattern);
        o.addProperty("booking_money", b.booking_money);
        o.addProperty("address", b.site.address);
        o.addProperty("gd_latitude", b.site.gd_latitude);
        o.addProperty("gd_longitude", b.site.gd_longitude);
        Model.addCounts(o, b.site);
        o.add("price_data", Model.priceJson(b.site));
        return ChargeServer.ok("", o);
    }

    private static JsonObject cancel(Model model, Map<String, String> p, User user) {
        Model.Booking b = bookingOf(model, p.get("booking_order_no"), user);
        if (b == null || b.state_id != Model.BOOKING_DOING) {
            return ChargeServer.error("该预约不能取消");
        }
        b.state_id = Model.BOOKING_CANCEL;
        if (b.pile.booking == b) {
            b.pile.booking = null;
        }
        return ChargeServer.ok("取消预约成功");
    }

    /** The booking fee: the balance ("6") pays at once; WeChat/Alipay get a charge object. */
    private static JsonObject pay(ChargeServer s, Map<String, String> p, User user) {
        Model.Booking b = bookingOf(s.model, p.get("order_no"), user);
        if (b == null || b.state_id != Model.BOOKING_DOING || b.pay_state != 0) {
            return ChargeServer.error("该预约无需支付");
        }
        String channel = p.get("channel");
        Model.Payment payment = new Model.Payment();
        payment.user = user;
        payment.channel = channel;
        payment.booking = b;
        payment.amount = b.booking_money;
        if (Model.BALANCE.equals(channel)) {
            if (user.balance < payment.amount) {
                return ChargeServer.error("余额不足");
            }
            user.balance = Model.cents(user.balance - payment.amount);
            payment.order_no = b.booking_order_no;
            PayActions.settle(s, payment);
            return ChargeServer.ok("支付成功");
        }
        if (!"0".equals(channel) && !"3".equals(channel)) {
            return ChargeServer.error("请选择一种支付方式");
        }
        return PayActions.newCharge(s, payment);
    }

    /** The user's bookings, newest first, page_size a page from current_page 1. */
    private static JsonObject list(Model model, Map<String, String> p, User user) {
        List<Model.Booking> mine = new ArrayList<>();
        for (Model.Booking b : model.bookings.values()) {
            if (b.user == user) {
                mine.add(b);
            }
        }
        Collections.reverse(mine);
        List<Model.Booking> shown = ChargeServer.page(mine, p);
        if (shown == null) {
            return ChargeServer.error("分页参数不正确");
        }
        JsonArray orders = new JsonArray();
        for (Model.Booking b : shown) {
            JsonObject o = new JsonObject();
            o.addProperty("site_name", b.site.site_name);
            o.addProperty("address", b.site.address);
            o.addProperty("booking_time", b.booking_time);
            o.addProperty("pile_pattern", b.pile_pattern);
            o.addProperty("keep_time", b.keep_time);
            o.addProperty("booking_order_no", b.booking_order_no);
            o.addProperty("booking_money", b.booking_money);
            o.addProperty("pile_name", b.pile.pile_name);
            o.addProperty("state_id", b.state_id);
            o.addProperty("site_id", Integer.parseInt(b.site.site_id));
            orders.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        return ChargeServer.ok("", data);
    }
}
