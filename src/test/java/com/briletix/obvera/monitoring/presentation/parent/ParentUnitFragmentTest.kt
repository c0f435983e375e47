/*
 * Runs the app as the parent unit against a local signalling server, with a second in-process
 * Phone as the baby unit. openParentUnit brings up the redeem popup, has the baby go online and
 * make a code, and submits that code. The tests then check monitoring and the alert when the baby
 * stops, a renderer after the activity is recreated with a new app component, and the paywall when
 * no free monitorings are left.
 */
package com.briletix.obvera.monitoring.presentation.parent

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.findNavController
import app.device.ServiceState
import app.di.AppComponentImpl
import app.result.ConnectionStatus
import com.android.billingclient.api.PlayStoreStandIn
import com.briletix.obvera.App
import com.briletix.obvera.R
import com.briletix.obvera.core.data.MonitoringEntity
import com.briletix.obvera.main.presentation.MainActivity
import com.briletix.obvera.monitoring.presentation.service.MonitoringService
import com.google.firebase.database.FirebaseDatabase
import android.os.Looper
import android.provider.Settings
import model.UnitType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.webrtc.SurfaceViewRenderer
import testutil.Phone
import testutil.SignalingServer
import testutil.onMainLooper
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class ParentUnitFragmentTest {
    private val server = SignalingServer().also { System.setProperty("obvera.signalingUrl", it.url) }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by openParentUnit. stop checks isInitialized because the recreate test never
     * creates a baby.
     */
    private lateinit var baby: Phone

    init {
        // Reset as each test instance is built, before any activity exists.
        PlayStoreStandIn.reset()
    }

    @After
    fun stop() {
        // The baby's engine is stopped before the server is closed.
        if (::baby.isInitialized) baby.engine.stopMonitoring()
        System.clearProperty("obvera.signalingUrl")
        server.close()
    }

    /** The app as parent unit, with the redeem popup up; a second phone as baby unit gives a code. */
    private fun openParentUnit(babyFreeMonitorings: Int? = null): MainActivity {
        val activity = showParentUnit().get()
        waitUntil(what = "the redeem popup") { activity.findViewById<View>(R.id.layoutRedeem).visibility == View.VISIBLE }
        // Drains the recorded started services until one asks for ACTION_START. any stops at that
        // match, leaving later ones queued.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.action == MonitoringService.ACTION_START })

        baby = Phone("baby", UnitType.BABY_UNIT, babyFreeMonitorings)
        baby.engine.startMonitoring()
        // Online: the server was reached and automatic pairing failed, as it does here.
        waitUntil(what = "the baby") { ConnectionStatus.AUTOMATIC_PAIRING_FAILED in baby.errors }
        // Asked for on the main looper, only after the baby is online.
        val code = onMainLooper { baby.engine.generateCode() }!!
        val field = activity.findViewById<EditText>(R.id.etCode)
        // A seventh digit is cut off, in the field and in what is submitted.
        field.setText(code + "7")
        // For a code 123456, the field reads 123-456.
        assertEquals(code.take(3) + "-" + code.drop(3), field.text.toString())
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        return activity
    }

    /**
     * Grants the audio permission, starts MainActivity, waits for the id prefix written at start,
     * and taps btnMenu to reach videoFragment, the parent unit. The controller is returned so a
     * test can recreate the activity.
     */
    private fun showParentUnit(): ActivityController<MainActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil(what = "the id prefix") { app.getSharedPreferences("com.briletix.obvera.preferences", 0).contains("prefixUuid") }
        controller.get().findViewById<View>(R.id.btnMenu).performClick()
        waitUntil(what = "the parent unit") { controller.get().findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.videoFragment }
        return controller
    }

    @Test
    fun theParentUnitRestoredInANewProcessGetsARenderer() {
        val controller = showParentUnit()
        // A new process: its app component holds no renderer.
        App.appModule = AppComponentImpl(app)
        // recreate builds a new activity against the replaced component, so the renderer must come
        // from the new activity's own setup.
        controller.recreate()
        assertTrue(controller.get().findViewById<ViewGroup>(R.id.videoContainer).getChildAt(0) is SurfaceViewRenderer)
    }

    @Test
    fun theParentRedeemsTheCodeWatchesAndIsAlertedWhenTheBabyGoes() {
        val activity = openParentUnit()
        val engine = App.appModule.obveRa
        // Once monitoring starts, the redeem popup is gone and the video container holds a
        // renderer. btnVideo must then switch the video off on the baby's side.
        waitUntil(what = "monitoring") { engine.state.state.value == ServiceState.MONITORING }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutRedeem).visibility)
        assertTrue(activity.findViewById<ViewGroup>(R.id.videoContainer).getChildAt(0) is SurfaceViewRenderer)
        activity.findViewById<View>(R.id.btnVideo).performClick()
        waitUntil(what = "baby video off") { !baby.engine.babyVideoEnabledFlow.value }

        // Stopping the baby must raise both a dialog and a notification on the parent. The
        // notification wait gets 20 seconds, and the last notification posted must carry the
        // disconnection title.
        baby.engine.stopMonitoring()
        waitUntil(what = "the terminated dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message.startsWith("Monitoring was stopped on"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil(seconds = 20, what = "the disconnection alert") { notifications.allNotifications.isNotEmpty() }
        assertEquals(app.getString(R.string.disconnection_title),
            shadowOf(notifications.allNotifications.last()).contentTitle)
    }

    @Test
    fun withNoFreeMonitoringsLeftTheUpgradeBannerLeadsToThePaywall() {
        // The app has given this device its 5 free monitorings at start; all are used up.
        shadowOf(Looper.getMainLooper()).idle()
        val deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        // The count lives under RemainingMonitorings, keyed by this device's ANDROID_ID. The baby
        // Phone is given 0 free monitorings too.
        FirebaseDatabase.getInstance().getReference("RemainingMonitorings").child(deviceId).setValue(MonitoringEntity(0))
        val activity = openParentUnit(babyFreeMonitorings = 0)
        val banner = activity.findViewById<View>(R.id.layoutUpgrade)
        // With none left, the upgrade banner shows and btnBuy navigates to newPurchases.
        waitUntil(what = "the upgrade banner") { banner.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btnBuy).performClick()
        waitUntil(what = "the paywall") { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.newPurchases }
    }
}
