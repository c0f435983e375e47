/*
 * Callback through which BleManager reports each newly seen matching service UUID.
 */
package app.ble;

import org.jetbrains.annotations.NotNull;

public interface UuidListener {
    void onUuidFound(@NotNull String uuid);
}
