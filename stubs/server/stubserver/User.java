package stubserver;

/**
 * A user account of the stand-in charging back-end (see {@link ChargeServer}).
 * Kept in memory only; one per mobile number. Later work adds more fields.
 */
public class User {
    public final String mobile;
    public double balance;
    public String cid;

    public User(String mobile) {
        this.mobile = mobile;
    }
}
