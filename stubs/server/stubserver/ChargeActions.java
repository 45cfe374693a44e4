/*
 * Part of the charging back-end stand-in (see ChargeServer): charging. It stands in for the piles
 * too: lock takes a pile by its barcode for an order, requestStartCharge starts it, and a started
 * charge grows with the server's time (30 kW quick, 7 kW slow) until its limit (money, time,
 * energy, or 60 kWh for auto) or stopCharging stops it; a stopped order waits to be paid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ChargeActions {
    /** What auto charging stops at, in kWh. */
    static final double AUTO_LIMIT_QTY = 60;
    /** The least balance to start a charge when the balance is checked. */
    static final double MIN_BALANCE = 5.00;

    private ChargeActions() {
    }

    static void register(ChargeServer s) {
        s.action("lock", (p, user) -> lock(s, p, user));
        s.action("requestStartCharge", (p, user) -> start(s, p, user));
        s.action("getChargeDetail", (p, user) -> detail(s, p, user));
        s.action("getChargeDetailSimple", (p, user) -> detailSimple(s, p, user));
        s.action("stopCharging", (p, user) -> stop(s, p, user));
        s.action("requestOrderList", (p, user) -> orderList(s, p, user));
    }

    // ------------------------------------------------------------------ the pile's physics

    /** Charging power of the pile in kW. */
    static double power(Model.Pile pile) {
        return pile.pile_pattern == 0 ? 30 : 7;
    }

    static Model.Price price(Model.Order order) {
        Model.Price price = order.pile.site.prices.get(order.pile.pile_pattern);
        return price != null ? price : new Model.Price();
    }

    /** The energy at which the order's limit is reached, in kWh. */
    static double limitQty(Model.Order order) {
        switch (order.op_type) {
            case 0:
                Model.Price price = price(order);
                double unit = price.price + price.service_price;
                return unit > 0 ? order.limit / unit : AUTO_LIMIT_QTY;
            case 1:
                return power(order.pile) * order.limit / 3600.0;
            case 3:
                return order.limit;
            default:
                return AUTO_LIMIT_QTY;
        }
    }

    /** The energy charged by now, in kWh to 2 decimals, up to the limit. */
    static double qtyNow(ChargeServer s, Model.Order order) {
        double hours = Math.max(0, s.now() - order.start_time) / 3600000.0;
        return Model.cents(Math.min(power(order.pile) * hours, limitQty(order)));
    }

    /** The money of that energy: energy and service fees. */
    static double money(Model.Order order, double qty) {
        Model.Price price = price(order);
        return Model.cents(qty * (price.price + price.service_price));
    }

    /** Stops a charging order whose limit is reached by now. */
    static void update(ChargeServer s, Model.Order order) {
        if (order != null && order.state == Model.ORDER_CHARGING && qtyNow(s, order) >= Model.cents(limitQty(order))) {
            long end = order.start_time + (long) Math.ceil(limitQty(order) / power(order.pile) * 3600000.0);
            finish(order, qtyNow(s, order), end);
        }
    }

    /** Ends the charge: its energy and fees; the pile is freed; the order is to pay, or paid when nothing is owed. */
    static void finish(Model.Order order, double qty, long endTime) {
        Model.Price price = price(order);
        order.end_time = endTime;
        order.qty = (float) qty;
        order.charge_money = (float) Model.cents(order.qty * price.price);
        order.service_money = (float) Model.cents(order.qty * price.service_price);
        order.state = Model.orderTotal(order) > 0 ? Model.ORDER_TO_PAY : Model.ORDER_PAID;
        Model.release(order.pile);
    }

    /** The user's order of that number, brought up to date, or null. */
    static Model.Order orderOf(ChargeServer s, User user, String orderNo) {
        Model.Order order = orderNo == null ? null : s.model.orders.get(orderNo);
        if (order == null || order.user != user) {
            return null;
        }
        update(s, order);
        return order;
    }

    private static JsonObject blocking(int code, String message, String orderNo, String siteId) {
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        if (siteId != null) {
            data.addProperty("site_id", siteId);
        }
        return ChargeServer.reply(code, message, data);
    }

    // ------------------------------------------------------------------ actions

    /** Takes the pile of that barcode for a new order of the user, or names what blocks it. */
    private static JsonObject lock(ChargeServer s, Map<String, String> p, User user) {
        Model.Pile pile = s.model.pilesByBarcode.get(p.get("barcode"));
        if (pile == null) {
            return ChargeServer.error("无效的充电桩编号");
        }
        for (Model.Order order : s.model.orders.values()) {
            update(s, order);
        }
        Model.Order unpaid = s.model.orderOf(user, Model.ORDER_TO_PAY);
        if (unpaid != null) {
            return blocking(-11, "您有一笔未支付的订单，请先支付", unpaid.order_no, unpaid.pile.site.site_id);
        }
        Model.Order charging = s.model.orderOf(user, Model.ORDER_CHARGING);
        if (charging != null) {
            return blocking(-12, "您有一笔正在充电的订单", charging.order_no, charging.pile.site.site_id);
        }
        Model.Booking booking = s.model.activeBooking(user);
        if (booking != null && (booking.site != pile.site || booking.pile_pattern != pile.pile_pattern)) {
            return blocking(-14, "您已预约了其他充电桩，请到预约的站点充电", booking.booking_order_no, null);
        }
        if ((pile.booking != null && pile.booking.user != user) || (pile.order != null && pile.order.user != user)) {
            return ChargeServer.error("该充电桩正在使用中");
        }
        // A pile locked before and not started is let go for this one.
        Model.Order old = s.model.orderOf(user, Model.ORDER_LOCKED);
        if (old != null) {
            old.state = Model.ORDER_CANCEL;
            old.pile.order = null;
        }
        Model.Order order = new Model.Order();
        order.order_no = s.newNumber("C");
        order.user = user;
        order.pile = pile;
        if (booking != null) {
            order.booking = booking;
            if (booking.pile != null && booking.pile.booking == booking) {
                booking.pile.booking = null;
            }
            booking.pile = pile;
            pile.booking = booking;
        }
        pile.order = order;
        s.model.orders.put(order.order_no, order);

        Model.Site site = pile.site;
        Model.Price price = site.prices.get(pile.pile_pattern);
        JsonObject data = new JsonObject();
        data.addProperty("site_id", Integer.parseInt(site.site_id));
        data.addProperty("site_name", site.site_name);
        data.addProperty("is_store", user.favourites.containsKey(site.site_id) ? 1 : 0);
        data.addProperty("address", site.address);
        data.addProperty("pile_id", pile.pile_id);
        data.addProperty("pile_interface", String.valueOf(pile.pile_interface));
        data.addProperty("pile_interface_id", pile.pile_interface);
        data.addProperty("pile_pattern", pile.pile_pattern);
        data.addProperty("is_connect", pile.connected ? 1 : 0);
        data.addProperty("pile_name", pile.pile_name);
        data.addProperty("total_qty", site.count(pile.pile_pattern, false));
        data.addProperty("ava_qty", site.count(pile.pile_pattern, true));
        data.addProperty("order_no", order.order_no);
        data.addProperty("price", price == null ? 0 : price.price);
        data.addProperty("service_price", price == null ? 0 : price.service_price);
        data.addProperty("booking_price", price == null ? 0 : price.booking_price);
        data.addProperty("service_price_type", "2".equals(site.site_properties) ? 1 : 0);
        return ChargeServer.ok("锁定成功", data);
    }

    /** Starts the locked order's charge with its limit: op_type 0 money, 1 time (s), 2 auto, 3 energy (kWh). */
    private static JsonObject start(ChargeServer s, Map<String, String> p, User user) {
        Model.Order order = orderOf(s, user, p.get("order_no"));
        if (order == null || order.state != Model.ORDER_LOCKED) {
            return ChargeServer.error("该订单不能开始充电");
        }
        int opType;
        double limit;
        try {
            opType = Integer.parseInt(p.get("op_type"));
            limit = opType == 2 ? 0 : Double.parseDouble(p.get("limit_data"));
        } catch (RuntimeException e) {
            return ChargeServer.error("充电参数不正确");
        }
        if (opType < 0 || opType > 3 || (opType != 2 && limit <= 0)) {
            return ChargeServer.error("充电参数不正确");
        }
        if ("1".equals(p.get("need_validate"))
                && (user.balance < MIN_BALANCE || (opType == 0 && user.balance < limit))) {
            JsonObject data = new JsonObject();
            data.addProperty("can_start", 1);
            return ChargeServer.reply(-33, "您的余额不足，请充值后再充电", data);
        }
        if (!order.pile.connected) {
            return ChargeServer.reply(-21, "请插好充电枪后再开始充电", null);
        }
        order.op_type = opType;
        order.limit = limit;
        order.state = Model.ORDER_CHARGING;
        order.start_time = s.now();
        if (order.booking != null) {
            order.booking.state_id = Model.BOOKING_USED;
        }
        return ChargeServer.ok("开始充电");
    }

    /** The live readings: energy, money, current and voltage (0 once stopped). */
    private static void addReadings(ChargeServer s, JsonObject o, Model.Order order) {
        boolean charging = order.state == Model.ORDER_CHARGING;
        double qty = charging ? qtyNow(s, order) : order.qty;
        double voltage = order.pile.pile_pattern == 0 ? 500 : 220;
        o.addProperty("qty", qty);
        o.addProperty("money", charging ? money(order, qty) : Model.orderTotal(order));
        o.addProperty("voltage", charging ? voltage : 0);
        o.addProperty("current", charging ? Model.cents(power(order.pile) * 1000 / voltage) : 0);
    }

    private static JsonObject detail(ChargeServer s, Map<String, String> p, User user) {
        Model.Order order = orderOf(s, user, p.get("order_no"));
        if (order == null) {
            return ChargeServer.error("订单不存在");
        }
        Model.Pile pile = order.pile;
        JsonObject o = Model.siteDetailJson(pile.site, user);
        o.addProperty("pile_id", pile.pile_id);
        o.addProperty("pile_name", pile.pile_name);
        o.addProperty("pile_pattern", pile.pile_pattern);
        o.addProperty("pile_interface", pile.pile_interface);
        addReadings(s, o, order);
        return ChargeServer.ok("", o);
    }

    private static JsonObject detailSimple(ChargeServer s, Map<String, String> p, User user) {
        Model.Order order = orderOf(s, user, p.get("order_no"));
        if (order == null) {
            return ChargeServer.error("订单不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("state_id", order.state);
        addReadings(s, o, order);
        return ChargeServer.ok("", o);
    }

    private static JsonObject stop(ChargeServer s, Map<String, String> p, User user) {
        Model.Order order = orderOf(s, user, p.get("order_no"));
        if (order == null || order.state < Model.ORDER_CHARGING) {
            return ChargeServer.error("该订单不在充电中");
        }
        if (order.state == Model.ORDER_CHARGING) {
            finish(order, qtyNow(s, order), s.now());
        }
        JsonObject data = new JsonObject();
        data.addProperty("state_id", order.state);
        data.addProperty("order_no", order.order_no);
        return ChargeServer.ok("充电已结束", data);
    }

    /** One page of the user's charges (started ones), newest first. */
    private static JsonObject orderList(ChargeServer s, Map<String, String> p, User user) {
        List<Model.Order> mine = new ArrayList<>();
        for (Model.Order order : s.model.orders.values()) {
            update(s, order);
            if (order.user == user && order.state >= Model.ORDER_CHARGING) {
                mine.add(order);
            }
        }
        Collections.reverse(mine);
        List<Model.Order> shown = ChargeServer.page(mine, p);
        if (shown == null) {
            return ChargeServer.error("分页参数不正确");
        }
        JsonArray rows = new JsonArray();
        for (Model.Order order : shown) {
            JsonObject o = new JsonObject();
            o.addProperty("order_no", order.order_no);
            o.addProperty("order_state", order.state);
            o.addProperty("start_time", order.start_time);
            o.addProperty("end_time", order.end_time);
            o.addProperty("site_name", order.pile.site.site_name);
            o.addProperty("pile_name", order.pile.pile_name);
            o.addProperty("pile_id", order.pile.pile_id);
            o.addProperty("pile_pattern", order.pile.pile_pattern);
            o.addProperty("pile_interface", order.pile.pile_interface);
            o.addProperty("booking_order_no", order.booking == null ? null : order.booking.booking_order_no);
            o.addProperty("pay_channel", order.pay_channel);
            double qty = order.state == Model.ORDER_CHARGING ? qtyNow(s, order) : order.qty;
            o.addProperty("qty", qty);
            o.addProperty("money", order.state == Model.ORDER_CHARGING ? money(order, qty)
                    : Model.cents(Math.max(Model.orderTotal(order) - order.coupon_money, 0)));
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("orders", rows);
        return ChargeServer.ok("", data);
    }
}
