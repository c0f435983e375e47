/*
 * Fixed billing settings: the two subscription product ids, the reconnect delay bounds and a clamp
 * helper.
 */
package config;

import java.util.Arrays;

/** The subscriptions on sale and how the billing connection is retried. */
public final class BillingConfig {
    public static final String MONTHLY = "com.briletix.obvera.fullversion.subscription.monthly";
    public static final String YEARLY = "com.briletix.obvera.fullversion.subscription.yearly";

    private BillingConfig() {
    }

    public static Iterable<String> productIds() {
        // A fixed-size list built anew on each call.
        return Arrays.asList(MONTHLY, YEARLY);
    }

    /** First reconnect delay, in milliseconds. */
    public static long initialReconnectDelay() {
        return 1_000L;
    }

    /** Longest reconnect delay, in milliseconds. */
    public static long maxReconnectDelay() {
        // 15 * 60 * 1000 = 900000 ms, fifteen minutes.
        return 15 * 60 * 1_000L;
    }

    public static long coerceAtMost(long value, long maximum) {
        // E.g. coerceAtMost(2_000_000, 900_000) gives 900_000.
        return Math.min(value, maximum);
    }
}
