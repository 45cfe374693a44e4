package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user account of the stand-in charging back-end (see {@link ChargeServer}).
 * Kept in memory only; one per mobile number. New users have balance 0 and no coupons.
 */
public class User {
    public final String mobile;
    public double balance;
    public String cid;
    /** Kept sites: site id to the time it was kept. */
    public final Map<String, Long> favourites = new LinkedHashMap<>();
    public final List<Model.Coupon> coupons = new ArrayList<>();
    public final List<Model.Recharge> recharges = new ArrayList<>();
    /** Sites and pile kinds the user asked to be reminded of ("siteId:pattern"). */
    public final List<String> reminders = new ArrayList<>();

    public User(String mobile) {
        this.mobile = mobile;
    }
}
