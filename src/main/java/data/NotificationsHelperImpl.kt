/*
 * Creates the app's two notification channels on construction, switches interruptions off while
 * set active and remembers the user's filter to put back, and posts the disconnection alert.
 */
package data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.content.Context
import androidx.core.app.NotificationCompat
import com.briletix.obvera.R
import notifications.NotificationsHelper

class NotificationsHelperImpl(private val context: Context, sdkVersion: Int) : NotificationsHelper {
    private val manager = context.getSystemService(NotificationManager::class.java)
    /**
     * The filter in force before setActive(true); null while inactive.
     */
    private var filterBefore: Int? = null

    init {
        // Channels exist only from Android O; older versions ignore the channel id given to the
        // builder.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(MONITORING_CHANNEL,
                context.getString(R.string.monitoring_channel), NotificationManager.IMPORTANCE_LOW))
            manager.createNotificationChannel(NotificationChannel(ALERTS_CHANNEL,
                context.getString(R.string.alerts_channel), NotificationManager.IMPORTANCE_HIGH))
        }
    }

    override fun hasNotificationPolicyAccess(): Boolean = manager.isNotificationPolicyAccessGranted

    override fun setActive(active: Boolean) {
        // Setting the filter without policy access throws SecurityException, so both directions do
        // nothing then.
        if (!hasNotificationPolicyAccess()) return
        if (active) {
            // Only the first activation saves, so a second setActive(true) doesn't store NONE as
            // the filter to restore.
            if (filterBefore == null) filterBefore = manager.currentInterruptionFilter
            manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
        } else {
            // Falls back to ALL when nothing was saved, e.g. setActive(false) without an earlier
            // activation.
            manager.setInterruptionFilter(filterBefore ?: NotificationManager.INTERRUPTION_FILTER_ALL)
            filterBefore = null
        }
    }

    override fun showDisconnectionNotification(deviceName: String) {
        val notification = NotificationCompat.Builder(context, ALERTS_CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.disconnection_title))
            .setContentText(context.getString(R.string.disconnection_text, deviceName))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .build()
        // A fixed id, so a new disconnection replaces the earlier notice rather than adding
        // another.
        manager.notify(DISCONNECTION_ID, notification)
    }

    private companion object {
        const val MONITORING_CHANNEL = "monitoringChannel"
        const val ALERTS_CHANNEL = "alertsChannel"
        const val DISCONNECTION_ID = 1002
    }
}
