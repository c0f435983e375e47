/*
 * Drives MonitoringService directly under Robolectric. A start intent for the parent unit must put
 * the service in the foreground with the monitoring notification and the media-playback service
 * type. A stop intent must then make the service stop itself and clear its running flag. The start
 * ids passed to onStartCommand go from 1 to 2, one for each start request.
 */
package com.briletix.obvera.monitoring.presentation.service

import android.content.pm.ServiceInfo
import com.briletix.obvera.R
import model.UnitType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MonitoringServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun startShowsTheForegroundNotificationAndStopEndsTheService() {
        // Only create() runs through the controller; onStartCommand is called by hand so that the
        // effect of each intent can be checked in turn.
        val controller = Robolectric.buildService(MonitoringService::class.java).create()
        val service = controller.get()
        service.onStartCommand(MonitoringService.companion.createStartIntent(context, UnitType.PARENT_UNIT), 0, 1)

        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(context.getString(R.string.monitoring_notification_text), shadowOf(notification).contentText)
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, service.foregroundServiceType)
        assertTrue(service.running)

        service.onStartCommand(MonitoringService.companion.createStopIntent(context), 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(false, service.running)
    }
}
