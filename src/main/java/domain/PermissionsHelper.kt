package domain

import model.UnitType

/** Which of the permissions a unit needs the app holds. */
interface PermissionsHelper {
    fun hasRequiredPermissions(unitType: UnitType): Boolean
    fun hasMicrophonePermission(): Boolean
    fun hasCameraPermission(): Boolean
    fun hasNoMissingPermissions(unitType: UnitType): Boolean
    fun areNotificationsEnabled(): Boolean
    fun canScanBluetooth(): Boolean
}
