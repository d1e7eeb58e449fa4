package unnamed;

/** Stands in for the billing library's logging switch; BillingHelper logs while it is on. */
public final class BillingLogger {

    static boolean enabled;

    public static void enableLogging() {
        enabled = true;
    }
}
