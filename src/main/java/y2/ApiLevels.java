/*
 * Compares a given API level with platform thresholds. The level comes in as a parameter, so the
 * answers do not depend on the running device.
 */
package y2;

import android.os.Build;

/** What the platform offers at a given SDK level. */
public final class ApiLevels {

    private ApiLevels() {
    }

    public static boolean isAtLeastS(int apiLevel) {
        // S is 31, so 30 gives false and 31 gives true. supportsCommunicationDevices and
        // supportsVibratorManager use the same threshold.
        return apiLevel >= Build.VERSION_CODES.S;
    }

    public static boolean isAtLeastT(int apiLevel) {
        // TIRAMISU is 33.
        return apiLevel >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean supportsCommunicationDevices(int apiLevel) {
        return apiLevel >= Build.VERSION_CODES.S;
    }

    public static boolean supportsVibratorManager(int apiLevel) {
        return apiLevel >= Build.VERSION_CODES.S;
    }

    public static boolean supportsVibrationEffect(int apiLevel) {
        return apiLevel >= Build.VERSION_CODES.O;
    }

    public static boolean supportsStopForegroundFlags(int apiLevel) {
        return apiLevel >= Build.VERSION_CODES.N;
    }

    public static boolean supportsForegroundServiceType(int apiLevel) {
        return apiLevel >= Build.VERSION_CODES.Q;
    }
}
