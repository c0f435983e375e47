/*
 * Answers permission questions for a given unit type: which permissions are missing, and whether
 * the required ones or all of them are granted. It also answers single checks for microphone,
 * camera, notifications and Bluetooth.
 */
package domain

import model.PermissionSpec
import model.UnitType

/** Which of the permissions a unit needs the app holds. */
interface PermissionsHelper {
    /** Every permission of the unit not granted yet, required or not. */
    fun getMissingPermissions(unitType: UnitType): List<PermissionSpec>
    fun hasRequiredPermissions(unitType: UnitType): Boolean
    fun hasMicrophonePermission(): Boolean
    fun hasCameraPermission(): Boolean
    fun hasNoMissingPermissions(unitType: UnitType): Boolean
    fun areNotificationsEnabled(): Boolean
    fun canScanBluetooth(): Boolean
    fun hasBluetoothPermissions(): Boolean
    /** Whether the device has a camera at all. */
    fun isCameraAvailable(): Boolean
}
