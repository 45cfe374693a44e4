/*
 * Part of the charging back-end stand-in (see ChargeServer): the server's state in memory, loaded
 * from data.json (sites with piles and prices, company, share items, latest app version), and
 * the JSON forms that the app reads. Field names follow the app's data classes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Model {

    /** Order states, as the app's OrderStatusEnum. */
    public static final int ORDER_CANCEL = -1, ORDER_LOCKED = 0, ORDER_CHARGING = 1, ORDER_TO_PAY = 2, ORDER_PAID = 3;
    /** Booking states, as the app's SubscribeStatusEnum. */
    public static final int BOOKING_CANCEL = -2, BOOKING_DOING = 0, BOOKING_USED = 1;
    /** Pay channel of the account balance (PaywayEnum.Balance). */
    public static final String BALANCE = "6";

    public static class Price {
        public float price, service_price, booking_price;
    }

    public static class Pile {
        public int pile_id;
        public String barcode, pile_name;
        public int pile_pattern, pile_interface;
        public Site site;
        /** Who holds the pile now: a booking or an order; null when free. */
        public Booking booking;
        public Order order;
        /** Whether the car's plug is in; a test may pull it to get -21. */
        public boolean connected = true;

        public boolean free() {
            return booking == null && order == null;
        }
    }

    public static class Site {
        public String site_id, site_name, address, site_properties, operator_tel, wuye_tel;
        public double gd_latitude, gd_longitude;
        public int is_booking;
        public final Map<Integer, Price> prices = new LinkedHashMap<>();
        public final List<Pile> piles = new ArrayList<>();

        public int count(int pattern, boolean onlyFree) {
            int n = 0;
            for (Pile pile : piles) {
                if (pile.pile_pattern == pattern && (!onlyFree || pile.free())) {
                    n++;
                }
            }
            return n;
        }

        public Pile freePile(int pattern) {
            for (Pile pile : piles) {
                if (pile.pile_pattern == pattern && pile.free()) {
                    return pile;
                }
            }
            return null;
        }
    }

    public static class Coupon {
        public int coupon_id;
        public String coupon_name;
        public long start_time, end_time;
        public float money, need_money;
        public boolean used;
    }

    public static class Booking {
        public String booking_order_no;
        public User user;
        public Site site;
        public Pile pile;
        public int pile_pattern, keep_time, state_id = BOOKING_DOING, pay_state;
        public long booking_time;
        public float booking_money;
        public String pay_channel;
    }

    public static class Order {
        public String order_no;
        public User user;
        public Pile pile;
        public Booking booking;
        public int state = ORDER_LOCKED, op_type;
        public double limit;
        public long start_time, end_time;
        public float qty, charge_money, service_money, coupon_money;
        public double balance_money;
        public int pay_channel = 99;
    }

    public static class Recharge {
        public String order_no;
        public double money;
        public int state_id, pay_type_id;
        public long lastup_dtme;
    }

    /** A payment waiting for the payment screen's answer: an order, a booking fee or a recharge. */
    public static class Payment {
        public String order_no, channel;
        public double amount;
        public User user;
        public Order order;
        public Booking booking;
        public Recharge recharge;
        public Coupon coupon;
    }

    public final Map<String, Site> sites = new LinkedHashMap<>();
    public final Map<String, Pile> pilesByBarcode = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Booking> bookings = new LinkedHashMap<>();
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    public final JsonObject company, upgrade;
    public final JsonArray shareList;

    public Model(String dataFile) {
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        company = data.getAsJsonObject("company");
        upgrade = data.getAsJsonObject("upgrade");
        shareList = data.getAsJsonArray("shareList");
        for (JsonElement element : data.getAsJsonArray("sites")) {
            JsonObject s = element.getAsJsonObject();
            Site site = new Site();
            site.site_id = s.get("site_id").getAsString();
            site.site_name = s.get("site_name").getAsString();
            site.address = s.get("address").getAsString();
            site.site_properties = s.get("site_properties").getAsString();
            site.operator_tel = s.get("operator_tel").getAsString();
            site.wuye_tel = s.get("wuye_tel").getAsString();
            site.gd_latitude = s.get("gd_latitude").getAsDouble();
            site.gd_longitude = s.get("gd_longitude").getAsDouble();
            site.is_booking = s.get("is_booking").getAsInt();
            for (Map.Entry<String, JsonElement> p : s.getAsJsonObject("prices").entrySet()) {
                JsonArray values = p.getValue().getAsJsonArray();
                Price price = new Price();
                price.price = values.get(0).getAsFloat();
                price.service_price = values.get(1).getAsFloat();
                price.booking_price = values.get(2).getAsFloat();
                site.prices.put(Integer.parseInt(p.getKey()), price);
            }
            for (JsonElement p : s.getAsJsonArray("piles")) {
                JsonArray values = p.getAsJsonArray();
                Pile pile = new Pile();
                pile.barcode = values.get(0).getAsString();
                pile.pile_id = Integer.parseInt(pile.barcode.substring(1));
                pile.pile_name = values.get(1).getAsString();
                pile.pile_pattern = values.get(2).getAsInt();
                pile.pile_interface = values.get(3).getAsInt();
                pile.site = site;
                site.piles.add(pile);
                pilesByBarcode.put(pile.barcode, pile);
            }
            sites.put(site.site_id, site);
        }
    }

    /** The user's order in that state, or null. */
    public Order orderOf(User user, int state) {
        for (Order order : orders.values()) {
            if (order.user == user && order.state == state) {
                return order;
            }
        }
        return null;
    }

    /** The user's booking that still holds a pile, or null. */
    public Booking activeBooking(User user) {
        for (Booking booking : bookings.values()) {
            if (booking.user == user && booking.state_id == BOOKING_DOING) {
                return booking;
            }
        }
        return null;
    }

    /** Frees the pile that a booking or an order held. */
    public static void release(Pile pile) {
        if (pile != null) {
            pile.booking = null;
            pile.order = null;
        }
    }

    // ------------------------------------------------------------------ JSON forms

    /** SiteBase: the site with its fast (quick_) and slow pile counts. */
    public static JsonObject siteJson(Site site) {
        JsonObject o = new JsonObject();
        o.addProperty("site_id", site.site_id);
        o.addProperty("site_name", site.site_name);
        o.addProperty("address", site.address);
        o.addProperty("site_properties", site.site_properties);
        o.addProperty("operator_tel", site.operator_tel);
        o.addProperty("wuye_tel", site.wuye_tel);
        o.addProperty("gd_latitude", site.gd_latitude);
        o.addProperty("gd_longitude", site.gd_longitude);
        o.addProperty("is_booking", site.is_booking);
        addCounts(o, site);
        return o;
    }

    /** The pile counts: total, free, held by a booking, and free piles that cannot be booked. */
    public static void addCounts(JsonObject o, Site site) {
        for (int pattern = 0; pattern <= 1; pattern++) {
            String prefix = pattern == 0 ? "quick_" : "";
            int total = site.count(pattern, false), free = site.count(pattern, true), booked = 0;
            for (Pile pile : site.piles) {
                if (pile.pile_pattern == pattern && pile.booking != null) {
                    booked++;
                }
            }
            o.addProperty(prefix + "total_qty", total);
            o.addProperty(prefix + "ava_qty", free);
            o.addProperty(prefix + "booking_qty", booked);
            o.addProperty(prefix + "not_booking_qty", site.is_booking == 1 ? 0 : free);
        }
    }

    /** SitePrice entries, one per pile kind. */
    public static JsonArray priceJson(Site site) {
        JsonArray array = new JsonArray();
        for (Map.Entry<Integer, Price> entry : site.prices.entrySet()) {
            JsonObject p = new JsonObject();
            p.addProperty("pile_pattern", entry.getKey());
            p.addProperty("service_price_type", "2".equals(site.site_properties) ? 1 : 0);
            p.addProperty("price", entry.getValue().price);
            p.addProperty("service_price", entry.getValue().service_price);
            p.addProperty("booking_price", entry.getValue().booking_price);
            array.add(p);
        }
        return array;
    }

    /** SiteDetail: the site, its prices and whether the user keeps it. */
    public static JsonObject siteDetailJson(Site site, User user) {
        JsonObject o = siteJson(site);
        o.add("price_data", priceJson(site));
        o.addProperty("is_store", user != null && user.favourites.containsKey(site.site_id) ? 1 : 0);
        return o;
    }

    /** What a stopped charge costs: energy and service fees, and a booking fee not paid yet. */
    public static double orderTotal(Order order) {
        double booking = order.booking != null && order.booking.pay_state == 0 ? order.booking.booking_money : 0;
        return cents(order.charge_money + order.service_money + booking);
    }

    /** Whether the coupon can be used now: not used, and now within its dates. */
    public static boolean usable(Coupon coupon, long now) {
        return !coupon.used && coupon.start_time <= now && now <= coupon.end_time;
    }

    /** The user's coupon that is not used and valid now, or null. */
    public static Coupon validCoupon(User user, int couponId, long now) {
        for (Coupon coupon : user.coupons) {
            if (coupon.coupon_id == couponId && usable(coupon, now)) {
                return coupon;
            }
        }
        return null;
    }

    /** Coupon, as the app reads it. */
    public static JsonObject couponJson(Coupon coupon) {
        JsonObject o = new JsonObject();
        o.addProperty("coupon_id", coupon.coupon_id);
        o.addProperty("coupon_name", coupon.coupon_name);
        o.addProperty("start_time", coupon.start_time);
        o.addProperty("end_time", coupon.end_time);
        o.addProperty("money", coupon.money);
        o.addProperty("need_money", coupon.need_money);
        return o;
    }

    /** Money rounded half up to cents. */
    public static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
