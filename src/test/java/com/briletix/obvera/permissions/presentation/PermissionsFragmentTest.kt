/*
 * Walks the baby unit's permission flow on the navigation-based screens: from home to the
 * permissions list, through the system request and the do-not-disturb settings, and on to the baby
 * unit. continueAndAnswer taps Continue, waits for the activity's last permission request and
 * answers it by hand. When asked to grant, it grants only RECORD_AUDIO and denies every other
 * permission. The activity is a field, so JUnit builds a fresh one for each test instance.
 */
package com.briletix.obvera.permissions.presentation

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.briletix.obvera.R
import com.briletix.obvera.main.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class PermissionsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val navController get() = activity.findNavController(R.id.nav_host_fragment)

    /** Home's baby unit button, with nothing granted, opens the permissions screen. */
    private fun openBabyPermissions() {
        activity.findViewById<View>(R.id.btnBack).performClick()
        waitUntil(what = "the permissions screen") { navController.currentDestination?.id == R.id.permissions }
        assertEquals("BABY_UNIT", navController.currentBackStackEntry?.arguments?.getString("unitType"))
    }

    private fun rows(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.item_list)
        // The RecyclerView has no real window under Robolectric, so it is measured and laid out at
        // 720 by 1280 by hand; otherwise it may have no child rows to read.
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.statusTitle).text.toString() }
    }

    private fun continueAndAnswer(granted: Boolean): Array<String> {
        activity.findViewById<View>(R.id.action_button).performClick()
        waitUntil(what = "a permission request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // The grant is recorded in the shadow application as well as in the result array, so a
        // later permission check agrees with the answer that was given.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val results = request.requestedPermissions.map {
            if (granted && it == Manifest.permission.RECORD_AUDIO) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
        return request.requestedPermissions
    }

    @Test
    fun theBabyUnitAsksForItsPermissionsAndGoesOnOnceTheMicrophoneIsGranted() {
        openBabyPermissions()
        waitUntil(what = "the list") { rows().isNotEmpty() }
        assertEquals(listOf("Microphone (required)", "Camera", "Nearby devices", "Do not disturb"), rows())

        val asked = continueAndAnswer(granted = true)
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.first())
        assertTrue(Manifest.permission.ACCESS_NOTIFICATION_POLICY !in asked)
        // Do-not-disturb access is given in the settings.
        waitUntil(what = "the settings") {
            shadowOf(activity).nextStartedActivity?.action == Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS
        }
        // The counter in the app's preferences file shows that exactly one baby permission request
        // was made.
        assertEquals(1, app.getSharedPreferences("com.briletix.obvera.preferences", 0).getInt("numBabyPermissionsRequest", 0))
        // Back from the settings, Continue opens the baby unit.
        activity.findViewById<View>(R.id.action_button).performClick()
        waitUntil(what = "the baby unit") { navController.currentDestination?.id == R.id.serverSetupFragment }
    }

    @Test
    fun aDeniedMicrophoneIsExplained() {
        openBabyPermissions()
        // This is set before the answer, so the microphone denial counts as one that deserves an
        // explanation and the rationale dialog follows.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        continueAndAnswer(granted = false)
        waitUntil(what = "the rationale") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.rationale_requesting_bunch), shadowOf(dialog).message)
    }
}
