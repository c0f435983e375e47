/*
 * Runs MainActivity against a local signalling server and walks the baby unit through starting
 * monitoring, showing a pairing code, getting a new code from the radar, then stopping and
 * returning home. The engine comes from the shared app component, so its state flow reflects what
 * the screen started and stopped.
 */
package com.briletix.obvera.monitoring.presentation.baby

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import app.device.ServiceState
import com.briletix.obvera.App
import com.briletix.obvera.R
import com.briletix.obvera.main.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.SignalingServer
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class BabyUnitFragmentTest {
    /**
     * Set for each test instance before the activity is built, and cleared together with the
     * server after the test.
     */
    private val server = SignalingServer().also { System.setProperty("obvera.signalingUrl", it.url) }

    @After
    fun stopServer() {
        System.clearProperty("obvera.signalingUrl")
        server.close()
    }

    @Test
    fun theBabyUnitMonitorsShowsItsPairingCodeAndStops() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        val engine = App.appModule.obveRa
        // The app writes its id prefix at start, off the main thread.
        waitUntil(what = "the id prefix") { app.getSharedPreferences("com.briletix.obvera.preferences", 0).contains("prefixUuid") }

        // btnBack leads to serverSetupFragment, the baby unit. Monitoring then enters CONNECTING
        // and the radar fades in to full opacity.
        activity.findViewById<View>(R.id.btnBack).performClick()
        waitUntil(what = "the baby unit") { navController.currentDestination?.id == R.id.serverSetupFragment }
        waitUntil(what = "monitoring to start") { engine.state.state.value == ServiceState.CONNECTING }
        waitUntil(what = "the radar") { activity.findViewById<View>(R.id.radar).alpha == 1f }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.footerBinding).visibility)

        // Without Bluetooth LE here, the unit asks the server for a code at once; a radar tap asks again.
        val code = activity.findViewById<TextView>(R.id.subtitleText)
        // The code shows as three digits, a dash and three digits, such as 123-456. A radar tap
        // must replace it with a different code of the same form.
        waitUntil(what = "a code") { code.text.matches(Regex("\\d{3}-\\d{3}")) }
        val first = code.text.toString()
        activity.findViewById<View>(R.id.radar).performClick()
        waitUntil(what = "a new code") { code.text != first }
        assertTrue(code.text.matches(Regex("\\d{3}-\\d{3}")))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.controls).visibility)

        // The footer button stops monitoring: home comes back and the engine returns to
        // INITIALIZED.
        activity.findViewById<View>(R.id.footerButton).performClick()
        waitUntil(what = "home") { navController.currentDestination?.id == R.id.videoListFragment }
        assertEquals(ServiceState.INITIALIZED, engine.state.state.value)
    }
}
