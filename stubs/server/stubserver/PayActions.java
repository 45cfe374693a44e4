/*
 * Part of the charging back-end stand-in (see ChargeServer): payments. The balance pays at once;
 * WeChat and Alipay get a charge object for the payment screen, whose answer the app reports with
 * postPayResult: "0" settles the payment (an order, a booking fee or a recharge), "-1" leaves it
 * unpaid. Also the bill of a stopped charge, its order detail, and the share items.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Payments are held and settled in memory only, and no payment service is ever called. The charge
 * object that newCharge returns carries just an id, the payment number, the channel ("wx" for "3",
 * otherwise "alipay"), the amount in cents and the currency. postPayResult marks a payment paid on
 * the app's "0" answer alone, with nothing confirming it.
 */
final class PayActions {
    private PayActions() {
    }

    static void register(ChargeServer s) {
        s.action("postPayResult", (p, user) -> payResult(s, p, user));
        s.action("requestCharge", (p, user) -> charge(s, p, user));
        s.action("requestPayInfo", (p, user) -> payInfo(s, p, user));
        s.action("requestOrderDetail", (p, user) -> orderDetail(s, p, user));
        s.action("requestShareInfo", (p, user) -> shareInfo(s));
    }

    /**
     * The bill of a stopped charge: energy, unit price, service fee, the booking fee and whether
     * it was paid, the total (Model.orderTotal) and the user's coupons that can be used on it.
     */
    private static JsonObject payInfo(ChargeServer s, Map<String, String> p, User user) {
        Model.Order order = ChargeActions.orderOf(s, user, p.get("order_no"));
        if (order == null || order.state < Model.ORDER_TO_PAY) {
            return ChargeServer.error("该订单不能支付");
        }
        double money = Model.orderTotal(order);
        JsonObject o = new JsonObject();
        o.addProperty("order_no", order.order_no);
        o.addProperty("user_id", user.mobile);
        o.addProperty("site_name", order.pile.site.site_name);
        o.addProperty("qty", order.qty);
        o.addProperty("price", ChargeActions.price(order).price);
        o.addProperty("service_price", order.service_money);
        o.addProperty("booking_price", order.booking == null ? 0 : order.booking.booking_money);
        o.addProperty("booking_price_paid_status", order.booking == null ? 0 : order.booking.pay_state);
        o.addProperty("money", money);
        o.addProperty("start_time", order.start_time);
        o.addProperty("end_time", order.end_time);
        JsonArray coupons = new JsonArray();
        for (Model.Coupon coupon : user.coupons) {
            if (Model.usable(coupon, s.now()) && coupon.need_money <= money) {
                coupons.add(Model.couponJson(coupon));
            }
        }
        o.add("coupons", coupons);
        return ChargeServer.ok("", o);
    }

    /** A stopped charge's amounts and how it was paid. */
    private static JsonObject orderDetail(ChargeServer s, Map<String, String> p, User user) {
        Model.Order order = ChargeActions.orderOf(s, user, p.get("order_no"));
        if (order == null || order.state < Model.ORDER_TO_PAY) {
            return ChargeServer.error("订单不存在");
        }
        Model.Booking booking = order.booking;
        JsonObject o = new JsonObject();
        o.addProperty("order_no", order.order_no);
        o.addProperty("order_state", order.state);
        o.addProperty("start_time", order.start_time);
        o.addProperty("end_time", order.end_time);
        o.addProperty("qty", order.qty);
        o.addProperty("pile_id", order.pile.pile_id);
        o.addProperty("pile_pattern", order.pile.pile_pattern);
        o.addProperty("pile_interface", order.pile.pile_interface);
        o.addProperty("site_name", order.pile.site.site_name);
        o.addProperty("money", Model.orderTotal(order));
        o.addProperty("charge_money", order.charge_money);
        o.addProperty("service_money", order.service_money);
        o.addProperty("booking_money", booking == null ? 0 : booking.booking_money);
        o.addProperty("coupon_money", order.coupon_money);
        o.addProperty("balance_money", order.balance_money);
        o.addProperty("pay_channel", order.pay_channel);
        o.addProperty("booking_pay_channel", booking == null || booking.pay_channel == null
                ? order.pay_channel : Integer.parseInt(booking.pay_channel));
        return ChargeServer.ok("", o);
    }

    /** The items to share the app with. */
    private static JsonObject shareInfo(ChargeServer s) {
        JsonObject o = new JsonObject();
        o.add("shareList", s.model.shareList);
        return ChargeServer.ok("", o);
    }

    /**
     * With order_no: pays a stopped charge (its total less the coupon, never below 0); without:
     * a recharge of amount. The balance ("6") pays at once; other channels get a charge object.
     */
    private static JsonObject charge(ChargeServer s, Map<String, String> p, User user) {
        String channel = p.get("channel");
        Model.Payment payment = new Model.Payment();
        payment.user = user;
        payment.channel = channel;
        String orderNo = p.get("order_no");
        if (orderNo != null) {
            Model.Order order = s.model.orders.get(orderNo);
            if (order == null || order.user != user || order.state != Model.ORDER_TO_PAY) {
                return ChargeServer.error("订单不能支付");
            }
            payment.order = order;
            payment.amount = Model.orderTotal(order);
            String couponId = p.get("coupon_id");
            if (couponId != null && !couponId.isEmpty()) {
                payment.coupon = Model.validCoupon(user, Integer.parseInt(couponId), s.now());
                if (payment.coupon == null || payment.coupon.need_money > payment.amount) {
                    return ChargeServer.error("优惠券不可用");
                }
                payment.amount = Model.cents(Math.max(payment.amount - payment.coupon.money, 0));
            }
            if (Model.BALANCE.equals(channel)) {
                if (user.balance < payment.amount) {
                    return ChargeServer.error("余额不足");
                }
                user.balance = Model.cents(user.balance - payment.amount);
                payment.order_no = orderNo;
                settle(s, payment);
                return ChargeServer.ok("支付成功");
            }
        } else {
            try {
                payment.amount = Model.cents(Double.parseDouble(p.get("amount")));
            } catch (RuntimeException e) {
                payment.amount = 0;
            }
            if (payment.amount <= 0) {
                return ChargeServer.error("充值金额不正确");
            }
            payment.recharge = new Model.Recharge();
            payment.recharge.order_no = s.newNumber("R");
            payment.recharge.money = payment.amount;
            payment.recharge.pay_type_id = Integer.parseInt(channel);
            payment.recharge.lastup_dtme = s.now();
            user.recharges.add(0, payment.recharge);
        }
        if (!"0".equals(channel) && !"3".equals(channel)) {
            return ChargeServer.error("请选择一种支付方式");
        }
        return newCharge(s, payment);
    }

    /**
     * Keeps the payment under a new number and answers {order_no, charge} for the payment screen.
     */
    static JsonObject newCharge(ChargeServer s, Model.Payment payment) {
        payment.order_no = payment.recharge != null ? payment.recharge.order_no
                : payment.order != null ? payment.order.order_no : payment.booking.booking_order_no;
        s.model.payments.put(payment.order_no, payment);
        JsonObject charge = new JsonObject();
        charge.addProperty("id", s.newNumber("ch_"));
        charge.addProperty("order_no", payment.order_no);
        charge.addProperty("channel", "3".equals(payment.channel) ? "wx" : "alipay");
        charge.addProperty("amount", Math.round(payment.amount * 100));
        charge.addProperty("currency", "cny");
        JsonObject data = new JsonObject();
        data.addProperty("order_no", payment.order_no);
        data.add("charge", charge);
        return ChargeServer.ok("", data);
    }

    /** Settles a payment: the order or the booking fee is paid, a recharge adds to the balance. */
    static void settle(ChargeServer s, Model.Payment payment) {
        if (payment.order != null) {
            Model.Order order = payment.order;
            order.state = Model.ORDER_PAID;
            order.pay_channel = Integer.parseInt(payment.channel);
            if (payment.coupon != null) {
                payment.coupon.used = true;
                order.coupon_money = payment.coupon.money;
            }
            if (Model.BALANCE.equals(payment.channel)) {
                order.balance_money = payment.amount;
            }
        } else if (payment.booking != null) {
            payment.booking.pay_state = 1;
            payment.booking.pay_channel = payment.channel;
        } else {
            payment.user.balance = Model.cents(payment.user.balance + payment.amount);
            payment.recharge.state_id = 2;
            payment.recharge.lastup_dtme = s.now();
        }
        s.model.payments.remove(payment.order_no);
    }

    private static JsonObject payResult(ChargeServer s, Map<String, String> p, User user) {
        Model.Payment payment = s.model.payments.get(p.get("order_no"));
        if (payment == null || payment.user != user) {
            return ChargeServer.error("支付单不存在");
        }
        if ("0".equals(p.get("op_result"))) {
            settle(s, payment);
            return ChargeServer.ok("支付成功");
        }
        if (payment.recharge != null) {
            payment.recharge.state_id = -1;
            payment.recharge.lastup_dtme = s.now();
        }
        s.model.payments.remove(payment.order_no);
        return ChargeServer.ok("支付未完成");
    }
}
