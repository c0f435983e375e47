/*
 * Decides which runtime permissions the baby and parent units still lack. The constructor builds
 * one fixed list of PermissionSpec per unit, choosing Bluetooth or location entries from the
 * supplied API level. The query methods then check those lists, or single permissions, against the
 * grants at call time. Every check funnels through isPermissionGranted, which sends
 * notification-policy access to NotificationsHelper instead of the permission system.
 */
package permissions;

import notifications.NotificationsHelper;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.core.content.ContextCompat;

import kotlin.NoWhenBranchMatchedException;

import model.PermissionSpec;

import y2.ApiLevels;

import domain.PermissionsHelper;
import model.UnitType;

@SuppressLint({"InlinedApi"})
public final class AndroidPermissionsHelper implements PermissionsHelper {

    @NotNull
    public final Context context;

    @NotNull
    public final NotificationsHelper notificationsHelper;
    // Taken as a parameter, so the same value decides both the list contents and the Bluetooth
    // checks below.
    public final int apiLevel;

    // Built once in the constructor; the record-audio entry here is the only one in either list
    // created with true as its last argument.
    @NotNull
    public final List<PermissionSpec> babyUnitPermissions;

    @NotNull
    public final List<PermissionSpec> parentUnitPermissions;

    public AndroidPermissionsHelper(@NotNull Context context, @NotNull NotificationsHelper notificationsHelper, int apiLevel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationsHelper, "notificationsHelper");
        this.context = context;
        this.notificationsHelper = notificationsHelper;
        this.apiLevel = apiLevel;

        // Kotlin list builder: entries keep insertion order, and build freezes the result, so the
        // stored lists are read-only.
        List list = CollectionsKt.createListBuilder();
        PermissionSpec spec = new PermissionSpec("android.permission.RECORD_AUDIO", UnitType.BABY_UNIT, true);
        list.add(spec);

        spec = new PermissionSpec("android.permission.CAMERA", UnitType.BABY_UNIT, false);
        list.add(spec);

        // The three Bluetooth permissions are listed when isAtLeastS holds and the location pair
        // otherwise, so the baby list ends with six or five entries.
        if (ApiLevels.isAtLeastS(apiLevel)) {
            spec = new PermissionSpec("android.permission.BLUETOOTH_SCAN", UnitType.BABY_UNIT, false);
            list.add(spec);

            spec = new PermissionSpec("android.permission.BLUETOOTH_CONNECT", UnitType.BABY_UNIT, false);
            list.add(spec);

            spec = new PermissionSpec("android.permission.BLUETOOTH_ADVERTISE", UnitType.BABY_UNIT, false);
            list.add(spec);

        } else {
            spec = new PermissionSpec("android.permission.ACCESS_COARSE_LOCATION", UnitType.BABY_UNIT, false);
            list.add(spec);

            spec = new PermissionSpec("android.permission.ACCESS_FINE_LOCATION", UnitType.BABY_UNIT, false);
            list.add(spec);
        }

        // Not a runtime permission; isPermissionGranted answers it through the notifications
        // helper.
        spec = new PermissionSpec("android.permission.ACCESS_NOTIFICATION_POLICY", UnitType.BABY_UNIT, false);
        list.add(spec);

        this.babyUnitPermissions = CollectionsKt.build(list);

        // The same local is reused for the parent list; the baby list is already frozen into its
        // field.
        list = CollectionsKt.createListBuilder();
        spec = new PermissionSpec("android.permission.RECORD_AUDIO", UnitType.PARENT_UNIT, false);
        list.add(spec);

        if (ApiLevels.isAtLeastS(apiLevel)) {
            spec = new PermissionSpec("android.permission.BLUETOOTH_SCAN", UnitType.PARENT_UNIT, false);
            list.add(spec);

            spec = new PermissionSpec("android.permission.BLUETOOTH_CONNECT", UnitType.PARENT_UNIT, false);
            list.add(spec);

            spec = new PermissionSpec("android.permission.BLUETOOTH_ADVERTISE", UnitType.PARENT_UNIT, false);
            list.add(spec);

        } else {
            spec = new PermissionSpec("android.permission.ACCESS_COARSE_LOCATION", UnitType.PARENT_UNIT, false);
            list.add(spec);

            spec = new PermissionSpec("android.permission.ACCESS_FINE_LOCATION", UnitType.PARENT_UNIT, false);
            list.add(spec);
        }

        // The parent list holds four entries when isAtLeastS holds and three otherwise, plus
        // POST_NOTIFICATIONS when isAtLeastT holds.
        if (ApiLevels.isAtLeastT(apiLevel)) {
            spec = new PermissionSpec("android.permission.POST_NOTIFICATIONS", UnitType.PARENT_UNIT, false);
            list.add(spec);
        }

        this.parentUnitPermissions = CollectionsKt.build(list);
    }

    // Returns a new list of this unit's specs whose permission is not granted right now, in list
    // order and optional ones included; it is empty when everything is granted.
    @Override
    @NotNull
    public List<PermissionSpec> getMissingPermissions(@NotNull UnitType unitType) {
        Intrinsics.checkNotNullParameter(unitType, "unitType");
        List permissions;
        switch (unitType) {
            case BABY_UNIT: {
                permissions = this.babyUnitPermissions;
                break;
            }

            case PARENT_UNIT: {
                permissions = this.parentUnitPermissions;
                break;
            }
            default:
                // Thrown for any UnitType other than the two handled above, matching Kotlin's
                // exhaustive-when behavior.
                throw new NoWhenBranchMatchedException();
        }

        List list = new ArrayList();
        Iterator iterator = permissions.iterator();


        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (!this.isPermissionGranted(((PermissionSpec) item).permissionId)) {
                list.add(item);
            }
        }

        return list;
    }

    // Considers only specs whose isRequired is set, collecting them first and then checking each
    // grant.
    @Override
    public boolean hasRequiredPermissions(@NotNull UnitType unitType) {
        Intrinsics.checkNotNullParameter(unitType, "unitType");

        List permissions;

        switch (unitType) {
            case BABY_UNIT:
                permissions = this.babyUnitPermissions;
                break;
            case PARENT_UNIT:
                permissions = this.parentUnitPermissions;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        List list = new ArrayList();

        Iterator iterator = permissions.iterator();

        Object item;
        while (iterator.hasNext()) {
            item = iterator.next();
            if (((PermissionSpec) item).isRequired) {
                list.add(item);
            }
        }

        // An empty required set counts as satisfied.
        if (list.isEmpty()) {
            return true;
        } else {
            iterator = list.iterator();

            // Returns true once every required spec has been checked and granted, and false at the
            // first one that is not; for example, a required record-audio entry without the grant
            // gives false.
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                item = iterator.next();
            } while (this.isPermissionGranted(((PermissionSpec) item).permissionId));

            return false;
        }
    }


    @Override
    public boolean hasMicrophonePermission() {
        return this.isPermissionGranted("android.permission.RECORD_AUDIO");
    }

    @Override
    public boolean hasCameraPermission() {
        return this.isPermissionGranted("android.permission.CAMERA");
    }

    // Unlike hasRequiredPermissions, every listed spec counts here, so one ungranted optional
    // permission makes this false.
    @Override
    public boolean hasNoMissingPermissions(@NotNull UnitType unitType) {
        Intrinsics.checkNotNullParameter(unitType, "unitType");
        return this.getMissingPermissions(unitType).isEmpty();
    }

    // Same check isPermissionGranted applies to ACCESS_NOTIFICATION_POLICY.
    @Override
    public boolean areNotificationsEnabled() {
        return this.notificationsHelper.hasNotificationPolicyAccess();
    }

    // BLUETOOTH_SCAN exists only from S, so below it this returns true without checking location.
    @Override
    public boolean canScanBluetooth() {
        if (ApiLevels.isAtLeastS(this.apiLevel)) {
            return this.isPermissionGranted("android.permission.BLUETOOTH_SCAN");
        } else {
            return true;
        }
    }

    // From S on, advertising, scanning and connecting each need their own grant; below S, BLE
    // needs location.
    @Override
    public boolean hasBluetoothPermissions() {
        if (ApiLevels.isAtLeastS(this.apiLevel)) {
            return this.isPermissionGranted("android.permission.BLUETOOTH_SCAN")
                    && this.isPermissionGranted("android.permission.BLUETOOTH_ADVERTISE")
                    && this.isPermissionGranted("android.permission.BLUETOOTH_CONNECT");
        }
        // Either location grant suffices; coarse alone is enough.
        return this.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")
                || this.isPermissionGranted("android.permission.ACCESS_COARSE_LOCATION");
    }

    @Override
    public boolean isCameraAvailable() {
        // Reports whether the device has any camera, regardless of whether the camera permission
        // is granted.
        return this.context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
    }

    // Reads the grant state on every call and caches nothing, so callers see changes made since
    // the last query.
    public final boolean isPermissionGranted(String permission) {
        if (Intrinsics.areEqual(permission, "android.permission.ACCESS_NOTIFICATION_POLICY")) {
            return this.notificationsHelper.hasNotificationPolicyAccess();
        } else {
            // Any value other than PERMISSION_GRANTED counts as not granted.
            return ContextCompat.checkSelfPermission(this.context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }


}
