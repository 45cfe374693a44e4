/*
 * Part of the charging back-end stand-in (see ChargeServer): the sites on the map, a site's
 * detail, the unpaid-order check, and the user's kept sites.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SiteActions {
    private SiteActions() {
    }

    static void register(ChargeServer s) {
        s.action("getSiteList", (p, user) -> siteList(s.model, p));
        s.action("getSiteDetail", (p, user) -> siteDetail(s.model, p, user));
        s.action("getUnpaidOrder", (p, user) -> unpaidOrder(s.model, user));
        s.action("saveSiteStore", (p, user) -> saveSiteStore(s, p, user));
        s.action("getStoreSiteList", (p, user) -> storeSiteList(s.model, p, user));
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Sites within radius metres of the centre; pile_pattern 0 or 1 keeps sites with piles of
     * that kind, and is_booking 1 keeps the sites that take bookings.
     */
    private static JsonObject siteList(Model model, Map<String, String> p) {
        double lat, lng, radius;
        try {
            lat = Double.parseDouble(p.get("latitude"));
            lng = Double.parseDouble(p.get("longitude"));
            radius = Double.parseDouble(p.get("radius"));
        } catch (RuntimeException e) {
            return ChargeServer.error("位置参数不正确");
        }
        String pattern = p.get("pile_pattern");
        boolean bookingOnly = "1".equals(p.get("is_booking"));
        JsonArray sites = new JsonArray();
        for (Model.Site site : model.sites.values()) {
            boolean kind = !"0".equals(pattern) && !"1".equals(pattern) || site.count(Integer.parseInt(pattern), false) > 0;
            if (kind && (!bookingOnly || site.is_booking == 1)
                    && distance(lat, lng, site.gd_latitude, site.gd_longitude) <= radius) {
                sites.add(Model.siteJson(site));
            }
        }
        JsonObject data = new JsonObject();
        data.add("sites", sites);
        return ChargeServer.ok("", data);
    }

    private static JsonObject siteDetail(Model model, Map<String, String> p, User user) {
        Model.Site site = model.sites.get(p.get("site_id"));
        if (site == null) {
            return ChargeServer.error("站点不存在");
        }
        return ChargeServer.ok("", Model.siteDetailJson(site, user));
    }

    /** op_type 1 keeps the site (again: as the latest), 0 gives it up. */
    private static JsonObject saveSiteStore(ChargeServer s, Map<String, String> p, User user) {
        String siteId = p.get("site_id");
        if (s.model.sites.get(siteId) == null) {
            return ChargeServer.error("站点不存在");
        }
        if ("1".equals(p.get("op_type"))) {
            user.favourites.remove(siteId);
            user.favourites.put(siteId, s.now());
            return ChargeServer.ok("收藏成功");
        } else if ("0".equals(p.get("op_type"))) {
            if (user.favourites.remove(siteId) == null) {
                return ChargeServer.error("未收藏该站点");
            }
            return ChargeServer.ok("已取消收藏");
        }
        return ChargeServer.error("操作类型不正确");
    }

    /**
     * The kept sites, a page of page_size from current_page 1: sort_type 1 the sites with the
     * user's most orders first, else (and on equal counts) the latest kept first.
     */
    private static JsonObject storeSiteList(Model model, Map<String, String> p, User user) {
        List<String> ids = new ArrayList<>(user.favourites.keySet());
        Collections.reverse(ids);
        if ("1".equals(p.get("sort_type"))) {
            final Map<String, Integer> uses = new HashMap<>();
            for (Model.Order order : model.orders.values()) {
                if (order.user == user && order.pile != null) {
                    uses.merge(order.pile.site.site_id, 1, Integer::sum);
                }
            }
            ids.sort(Comparator.comparingInt((String id) -> uses.getOrDefault(id, 0)).reversed());
        }
        List<String> shown = ChargeServer.page(ids, p);
        if (shown == null) {
            return ChargeServer.error("分页参数不正确");
        }
        JsonArray sites = new JsonArray();
        for (String id : shown) {
            sites.add(Model.siteDetailJson(model.sites.get(id), user));
        }
        JsonObject data = new JsonObject();
        data.add("sites", sites);
        return ChargeServer.ok("", data);
    }

    /** -11 with the order when the user has a charge that is not paid yet. */
    private static JsonObject unpaidOrder(Model model, User user) {
        Model.Order order = model.orderOf(user, Model.ORDER_TO_PAY);
        if (order == null) {
            return ChargeServer.ok("");
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_no", order.order_no);
        data.addProperty("site_id", order.pile.site.site_id);
        return ChargeServer.reply(-11, "您有一笔未支付的订单", data);
    }
}
