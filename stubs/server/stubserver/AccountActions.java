/*
 * Part of the charging back-end stand-in (see ChargeServer): the user's account.
 */
package stubserver;

import com.google.gson.JsonObject;

final class AccountActions {
    private AccountActions() {
    }

    static void register(ChargeServer s) {
        s.action("requestMineInfo", (p, user) -> mineInfo(s, user));
    }

    /** The balance and the number of coupons that can still be used. */
    private static JsonObject mineInfo(ChargeServer s, User user) {
        int coupons = 0;
        for (Model.Coupon coupon : user.coupons) {
            if (Model.validCoupon(user, coupon.coupon_id, s.now()) != null) {
                coupons++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("money", user.balance);
        data.addProperty("coupon_qty", coupons);
        return ChargeServer.ok("", data);
    }
}
