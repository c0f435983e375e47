package testutil;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

import java.util.UUID;

/**
 * Every device has an ANDROID_ID; Robolectric's has none, so this host gives it one (the system
 * property obvera.androidId, else a random one per process) unless a test sets its own.
 * Registered in robolectric.properties.
 */
@Implements(Settings.Secure.class)
public class DeviceIdShadow extends ShadowSettings.ShadowSecure {
    private static final String DEVICE_ID = System.getProperty("obvera.androidId",
            UUID.randomUUID().toString().replace("-", "").substring(0, 16));

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        return withDeviceId(name, ShadowSettings.ShadowSecure.getString(resolver, name));
    }

    @Implementation
    protected static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
        return withDeviceId(name, ShadowSettings.ShadowSecure.getStringForUser(resolver, name, userHandle));
    }

    private static String withDeviceId(String name, String value) {
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? DEVICE_ID : value;
    }
}
