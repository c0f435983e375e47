/*
 * Holds shared constants: string keys, two unit suffixes, an integer protocol version and three
 * timing values in milliseconds. The timing values are assigned once in the static initializer,
 * and the getters return exactly the field values.
 */
package app.device;

import java.util.concurrent.TimeUnit;

public final class MonitorConstants {

    public static final String BABY_UNIT_SUFFIX = "BABA";

    public static final String PARENT_UNIT_SUFFIX = "AEAE";

    public static final String VERSION_KEY = "version";

    public static final String RESPONSE_ID_KEY = "responseId";
    public static final String RESPONSE_KEY = "response";
    public static final String PREFIX_UUID_KEY = "prefixUUID";
    public static final String UNIT_TYPE_KEY = "unitType";
    public static final String MONITORING_KEY = "monitoring";
    public static final String BACKGROUND_KEY = "background";
    public static final String BABY_VIDEO_KEY = "babyVideo";
    public static final String SUBSCRIPTION_ACTIVE_KEY = "subscriptionActive";
    public static final String REMAINING_MONITORINGS_KEY = "remainingMonitorings";
    public static final String CAMERA_PERMISSION_DENIED_KEY = "cameraPermissionDenied";
    /**
     * Unlike the keys above, this is a number rather than a string.
     */
    public static final int PROTOCOL_VERSION = 1;
    /**
     * Milliseconds. These are set in the static block, so they are not compile-time constants and
     * callers read them at run time.
     */
    public static final long DEFAULT_TIMEOUT;
    public static final long RECONNECT_TIMEOUT;
    public static final long DEBOUNCE_DELAY;

    /**
     * The getters and the fields give the same results once class initialization has run the
     * static block.
     */
    public static final long getDefaultTimeout() {
        return DEFAULT_TIMEOUT;
    }

    public static final long getDebounceDelay() {
        return DEBOUNCE_DELAY;
    }

    public static final long getReconnectTimeout() {
        return RECONNECT_TIMEOUT;
    }

    static {
        // The timeout and the reconnect timeout are both ten seconds.
        DEFAULT_TIMEOUT = TimeUnit.SECONDS.toMillis(10);
        // TimeUnit.SECONDS.toMillis(10) gives 10000, the same value as DEFAULT_TIMEOUT.
        RECONNECT_TIMEOUT = TimeUnit.SECONDS.toMillis(10);
        // Converting from milliseconds to milliseconds changes nothing, so DEBOUNCE_DELAY is 100.
        // That is one hundredth of the ten-second timeouts.
        DEBOUNCE_DELAY = TimeUnit.MILLISECONDS.toMillis(100);
    }
}
