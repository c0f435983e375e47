/*
 * Routes ANDROID_ID reads and writes through one cached value tied to a ContentResolver, and
 * passes every other key through to Robolectric's ShadowSecure. All four overrides share one
 * synchronized helper, so reads and writes of the id never interleave.
 */
package testutil;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Every device has an ANDROID_ID; Robolectric's has none, so this host gives it one: the system
 * property obvera.androidId, else a random one for each new application (each test is a new
 * device). A test may set its own. Registered in robolectric.properties.
 */
@Implements(Settings.Secure.class)
public class DeviceIdShadow extends ShadowSettings.ShadowSecure {
    /**
     * The reference is weak so that holding the last resolver does not keep an old application
     * alive between tests.
     */
    private static WeakReference<ContentResolver> device = new WeakReference<>(null);
    private static String deviceId;

    /** The application's resolver stands for the device; a new one is a new device. */
    private static synchronized String deviceId(ContentResolver resolver, String newValue) {
        // The resolvers are compared by identity; a cleared reference returns null, so it also
        // counts as a new device.
        if (device.get() != resolver) {
            device = new WeakReference<>(resolver);
            // The random fallback is a UUID with its dashes removed, cut to its first 16 hex
            // digits; it is computed even when the property is set.
            deviceId = System.getProperty("obvera.androidId", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        }
        // A write replaces the id for the current resolver, while reads pass null and leave the id
        // as it is.
        if (newValue != null) deviceId = newValue;
        return deviceId;
    }

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        return Settings.Secure.ANDROID_ID.equals(name) ? deviceId(resolver, null) : ShadowSettings.ShadowSecure.getString(resolver, name);
    }

    @Implementation
    protected static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
        return Settings.Secure.ANDROID_ID.equals(name) ? deviceId(resolver, null)
                : ShadowSettings.ShadowSecure.getStringForUser(resolver, name, userHandle);
    }

    @Implementation
    protected static boolean putString(ContentResolver resolver, String name, String value) {
        if (!Settings.Secure.ANDROID_ID.equals(name)) return ShadowSettings.ShadowSecure.putString(resolver, name, value);
        deviceId(resolver, value);
        // Writes of ANDROID_ID always report success.
        return true;
    }

    @Implementation
    protected static boolean putStringForUser(ContentResolver resolver, String name, String value, int userHandle) {
        if (!Settings.Secure.ANDROID_ID.equals(name)) return ShadowSettings.ShadowSecure.putStringForUser(resolver, name, value, userHandle);
        deviceId(resolver, value);
        return true;
    }
}
