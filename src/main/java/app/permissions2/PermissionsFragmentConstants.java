/*
 * Holds the fixed tag string used for the permissions fragment.
 */
package app.permissions2;

import org.jetbrains.annotations.NotNull;

public final class PermissionsFragmentConstants {

    @NotNull
    public static final String TAG = "PermissionsFragment";
}
