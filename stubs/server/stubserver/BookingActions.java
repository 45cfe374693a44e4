/*
 * Part of the charging back-end stand-in (see ChargeServer).
 */
package stubserver;

final class BookingActions {
    private BookingActions() {
    }

    static void register(ChargeServer s) {
    }
}
