/*
 * Part of the charging back-end stand-in (see ChargeServer).
 */
package stubserver;

final class ChargeActions {
    private ChargeActions() {
    }

    static void register(ChargeServer s) {
    }
}
