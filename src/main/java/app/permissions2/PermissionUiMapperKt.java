package app.permissions2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import model.PermissionSpec;

import model.UnitType;

/**
 * Maps a permission request to the drawable, title and description resources shown for it. Only
 * the six permission ids below get an entry.
 */
public final class PermissionUiMapperKt {

    @Nullable
    public static final PermissionUi toPermissionUi(@NotNull PermissionSpec toPermissionUi) {
        // The request is the receiver of a Kotlin extension function, which is why the null check
        // names it "<this>".
        Intrinsics.checkNotNullParameter(toPermissionUi, "<this>");
        switch (toPermissionUi.permissionId) {
            case "android.permission.RECORD_AUDIO": {
                String permissionId = toPermissionUi.permissionId;
                UnitType unit = toPermissionUi.unit;
                // The description depends on which device the app runs as
                int descriptionRes;
                // Only baby and parent units have an audio-recording description. Any other unit
                // throws instead of returning an entry.
                switch (unit) {
                    case BABY_UNIT:
                        descriptionRes = 2131755206;
                        break;
                    case PARENT_UNIT:
                        descriptionRes = 2131755207;
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                return new PermissionUi(permissionId, 2131165387, 2131755209, descriptionRes, toPermissionUi.isRequired);
            }
            case "android.permission.CAMERA": {
                String permissionId2 = toPermissionUi.permissionId;
                return new PermissionUi(permissionId2, 2131165377, 2131755201, 2131755200, toPermissionUi.isRequired);
            }
            case "android.permission.POST_NOTIFICATIONS": {
                String permissionId3 = toPermissionUi.permissionId;
                return new PermissionUi(permissionId3, 2131165388, 2131755211, 2131755210, toPermissionUi.isRequired);
            }
            case "android.permission.ACCESS_COARSE_LOCATION": {
                String permissionId4 = toPermissionUi.permissionId;
                return new PermissionUi(permissionId4, 2131165380, 2131755205, 2131755204, toPermissionUi.isRequired);
            }
            case "android.permission.BLUETOOTH_SCAN": {
                String permissionId5 = toPermissionUi.permissionId;
                return new PermissionUi(permissionId5, 2131165376, 2131755199, 2131755198, toPermissionUi.isRequired);
            }
            case "android.permission.ACCESS_NOTIFICATION_POLICY": {
                String permissionId6 = toPermissionUi.permissionId;
                return new PermissionUi(permissionId6, 2131165378, 2131755203, 2131755202, toPermissionUi.isRequired);
            }
            // Unknown permission ids yield null. A null that reaches PermissionsAdapter fails its
            // checkNotNull when bound.
            default:
                return null;
        }
    }
}
