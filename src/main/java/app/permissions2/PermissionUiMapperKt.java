/*
 * Turns a PermissionSpec into the UI description of its permission row by matching the permission
 * string against six known Android permissions. The microphone entry is the only one whose
 * description also depends on the spec's unit type. Any other permission string yields null, so
 * callers get no row for it. The spec's required flag is copied through unchanged.
 */
package app.permissions2;

import com.briletix.obvera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import model.PermissionSpec;

import model.UnitType;

public final class PermissionUiMapperKt {

    @Nullable
    public static final PermissionUi toPermissionUi(@NotNull PermissionSpec request) {
        // Checks the receiver of what is, in Kotlin terms, an extension function, hence the
        // "<this>" label.
        Intrinsics.checkNotNullParameter(request, "<this>");
        // A switch on a null String throws NullPointerException, so permissionId must be non-null.
        switch (request.permissionId) {
            case "android.permission.RECORD_AUDIO": {
                UnitType unit = request.unit;
                // The description depends on which device the app runs as
                int descriptionRes;
                // A null unit throws NullPointerException in this enum switch.
                switch (unit) {
                    case BABY_UNIT:
                        descriptionRes = R.string.permission_microphone_description_baby;
                        break;
                    case PARENT_UNIT:
                        descriptionRes = R.string.permission_microphone_description_parent;
                        break;
                    default:
                        // Any unit value besides the two handled ones throws instead of falling
                        // back to a default description.
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                return new PermissionUi(request.permissionId, R.drawable.ic_permission_microphone, R.string.permission_microphone_title, descriptionRes, request.isRequired);
            }
            case "android.permission.CAMERA": {
                return new PermissionUi(request.permissionId, R.drawable.ic_permission_camera, R.string.permission_camera_title, R.string.permission_camera_description, request.isRequired);
            }
            case "android.permission.POST_NOTIFICATIONS": {
                return new PermissionUi(request.permissionId, R.drawable.ic_permission_notifications, R.string.permission_notifications_title, R.string.permission_notifications_description, request.isRequired);
            }
            case "android.permission.ACCESS_COARSE_LOCATION": {
                return new PermissionUi(request.permissionId, R.drawable.ic_permission_location, R.string.permission_location_title, R.string.permission_location_description, request.isRequired);
            }
            case "android.permission.BLUETOOTH_SCAN": {
                return new PermissionUi(request.permissionId, R.drawable.ic_permission_bluetooth, R.string.permission_bluetooth_title, R.string.permission_bluetooth_description, request.isRequired);
            }
            case "android.permission.ACCESS_NOTIFICATION_POLICY": {
                return new PermissionUi(request.permissionId, R.drawable.ic_permission_dnd, R.string.permission_dnd_title, R.string.permission_dnd_description, request.isRequired);
            }
            default:
                // Unknown permission ids map to null, and callers must filter these out before
                // handing the list to the adapter.
                return null;
        }
    }
}
