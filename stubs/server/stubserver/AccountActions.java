/*
 * Part of the charging back-end stand-in (see ChargeServer): the user's account: balance, recharge
 * history, coupons, the company's contact and the latest app version.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountActions {
    private AccountActions() {
    }

    static void register(ChargeServer s) {
        s.action("requestMineInfo", (p, user) -> mineInfo(s, user));
        s.action("requestRechargeList", (p, user) -> rechargeList(p, user));
        s.action("requestCoupons", (p, user) -> coupons(s, p, user));
        s.action("getCompanyInfo", (p, user) -> ChargeServer.ok("", s.model.company.deepCopy()));
        s.action("checkAppUpgrade", (p, user) -> upgrade(s));
    }

    /** The balance and the number of coupons that can still be used. */
    private static JsonObject mineInfo(ChargeServer s, User user) {
        int coupons = 0;
        for (Model.Coupon coupon : user.coupons) {
            if (Model.usable(coupon, s.now())) {
                coupons++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("money", user.balance);
        data.addProperty("coupon_qty", coupons);
        return ChargeServer.ok("", data);
    }

    /** The balance and one page of the recharges, newest first (they are kept that way). */
    private static JsonObject rechargeList(Map<String, String> p, User user) {
        List<Model.Recharge> shown = ChargeServer.page(user.recharges, p);
        if (shown == null) {
            return ChargeServer.error("分页参数不正确");
        }
        JsonArray rows = new JsonArray();
        for (Model.Recharge r : shown) {
            JsonObject o = new JsonObject();
            o.addProperty("order_no", r.order_no);
            o.addProperty("money", r.money);
            o.addProperty("state_id", r.state_id);
            o.addProperty("pay_type_id", r.pay_type_id);
            o.addProperty("lastup_dtme", r.lastup_dtme);
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance_money", user.balance);
        data.add("recharge_history", rows);
        return ChargeServer.ok("", data);
    }

    /** Whether a coupon still counts as valid: not used and not past its end. */
    static boolean valid(Model.Coupon coupon, long now) {
        return !coupon.used && coupon.end_time >= now;
    }

    /** One page of the valid (is_out_of_date 0) or the expired and used (1) coupons. */
    private static JsonObject coupons(ChargeServer s, Map<String, String> p, User user) {
        boolean expired = "1".equals(p.get("is_out_of_date"));
        List<Model.Coupon> chosen = new ArrayList<>();
        for (Model.Coupon coupon : user.coupons) {
            if (valid(coupon, s.now()) != expired) {
                chosen.add(coupon);
            }
        }
        List<Model.Coupon> shown = ChargeServer.page(chosen, p);
        if (shown == null) {
            return ChargeServer.error("分页参数不正确");
        }
        JsonArray rows = new JsonArray();
        for (Model.Coupon c : shown) {
            rows.add(Model.couponJson(c));
        }
        JsonObject data = new JsonObject();
        data.add("coupons", rows);
        return ChargeServer.ok("", data);
    }

    /** The latest version, downloaded from this server. */
    private static JsonObject upgrade(ChargeServer s) {
        JsonObject data = new JsonObject();
        data.addProperty("version_code", s.model.upgrade.get("version_code").getAsInt());
        data.addProperty("version", s.model.upgrade.get("version").getAsString());
        String file = Paths.get(s.model.upgrade.get("file").getAsString()).getFileName().toString();
        data.addProperty("download_url", s.baseUrl() + "download/" + file);
        return ChargeServer.ok("", data);
    }

}
