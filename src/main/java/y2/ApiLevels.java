package y2;

/** What the platform offers at a given SDK level. */
public final class ApiLevels {

    private ApiLevels() {
    }

    public static boolean isAtLeastS(int apiLevel) {
        return apiLevel >= 31;
    }

    public static boolean isAtLeastT(int apiLevel) {
        return apiLevel >= 33;
    }

    public static boolean supportsCommunicationDevices(int apiLevel) {
        return apiLevel >= 31;
    }

    public static boolean supportsVibratorManager(int apiLevel) {
        return apiLevel >= 31;
    }

    public static boolean supportsVibrationEffect(int apiLevel) {
        return apiLevel >= 26;
    }

    public static boolean supportsStopForegroundFlags(int apiLevel) {
        return apiLevel >= 24;
    }

    public static boolean supportsForegroundServiceType(int apiLevel) {
        return apiLevel >= 29;
    }
}
