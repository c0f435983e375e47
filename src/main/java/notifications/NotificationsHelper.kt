/*
 * Checks policy access, switches do-not-disturb on or off, and posts a notice naming a device that
 * disconnected.
 */
package notifications

/** The app's notifications and the do-not-disturb mode while the baby unit monitors. */
interface NotificationsHelper {
    fun hasNotificationPolicyAccess(): Boolean

    /** True silences interruptions (where the user gave policy access); false restores them. */
    fun setActive(active: Boolean)

    fun showDisconnectionNotification(deviceName: String)
}
