/*
 * Covers the older activity-based screens: the baby unit button's hand-off to PermissionsActivity,
 * the feedback mail with logs attached, a repeated microphone denial, and the baby and parent unit
 * activities starting monitoring. PermissionsActivity is driven by three intent extras: the
 * permissions to ask for, whether audio is required, and the class name of the activity to open
 * afterwards. The monitoring tests first grant the microphone and wait for the prefixUuid
 * preference to exist. They then watch the state flow of App.appModule.obveRa until it reaches
 * CONNECTING.
 */
package com.briletix.obvera.uiOld

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.device.ServiceState
import app.drawer.MainActivity2
import com.briletix.obvera.App
import com.briletix.obvera.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.forgetFileProviderRoots
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class LegacyActivitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theBabyUnitButtonWithoutPermissionsAsksForTheBabysPermissions() {
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        // The click handler is called directly with a new View, since only the call itself matters
        // here.
        activity.babyUnitClick(View(activity))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PermissionsActivity::class.java.name, started.component?.className)
        assertEquals(BabyUnitActivity::class.java.name, started.getStringExtra("activityClass"))
        assertTrue(started.getBooleanExtra("audioPermissionRequired", false))
        assertEquals(Manifest.permission.RECORD_AUDIO, started.getStringArrayExtra("permissions")!!.first())

        // The permissions screen lists them and asks for the first one on Continue.
        val permissions = Robolectric.buildActivity(PermissionsActivity::class.java, started).setup().get()
        permissions.findViewById<View>(R.id.action_button).performClick()
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(permissions).lastRequestedPermission.requestedPermissions.first())
    }

    @Test
    fun theLegacyDrawerMailsTheLogs() {
        forgetFileProviderRoots()
        val activity = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
        activity.goToSendFeedback(View(activity))
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        val uri = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The Uri's last path segment names the attached log file under filesDir/logs, and the
        // test passes only if that file has content.
        assertTrue(File(activity.filesDir, "logs/" + uri.lastPathSegment).length() > 0)
    }

    @Test
    fun aMicrophoneDeniedAfterAnotherPermissionIsAskedForAgain() {
        val intent = Intent(app, PermissionsActivity::class.java)
            .putExtra("permissions", arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
            .putExtra("audioPermissionRequired", true)
            .putExtra("activityClass", BabyUnitActivity::class.java.name)
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java, intent).setup().get()
        // Only the microphone is marked as needing a rationale, so only its denial brings up the
        // in-app dialog.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        // Each answer carries a single result for the last request made, which fits the
        // one-permission-at-a-time requests this screen makes in these tests.
        fun answer(result: Int) = shadowOf(activity).lastRequestedPermission.let {
            activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(result))
        }
        activity.findViewById<View>(R.id.action_button).performClick()
        // CAMERA is answered first and RECORD_AUDIO second, in the order given in the permissions
        // extra.
        answer(PackageManager.PERMISSION_GRANTED)
        answer(PackageManager.PERMISSION_DENIED)
        // The in-app dialog asks for the microphone again, and a second denial still holds the screen.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        answer(PackageManager.PERMISSION_DENIED)
        // Every started activity is drained from the shadow, and none of them may be
        // BabyUnitActivity.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.component?.className == BabyUnitActivity::class.java.name })
    }

    @Test
    fun theBabyUnitActivityStartsMonitoring() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val notifications = app.getSystemService(NotificationManager::class.java)
        // Notification policy access is granted so that the activity is allowed to change the
        // interruption filter.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true)
        waitUntil(what = "the id prefix") { app.getSharedPreferences("com.briletix.obvera.preferences", 0).contains("prefixUuid") }
        val controller = Robolectric.buildActivity(BabyUnitActivity::class.java).create().start()
        // create and start alone must start monitoring; resume is held back until the filter is
        // checked.
        waitUntil(what = "monitoring") { App.appModule.obveRa.state.state.value == ServiceState.CONNECTING }
        // The device is silenced while the screen is in front, and given back its filter after.
        controller.resume()
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notifications.currentInterruptionFilter)
        // Back stops monitoring and stays on the screen.
        controller.get().onBackPressed()
        // Either state is accepted, because the stop may already have finished by the time the
        // check runs.
        waitUntil(what = "the stop") { App.appModule.obveRa.state.state.value in listOf(ServiceState.STOPPING, ServiceState.INITIALIZED) }
        controller.pause()
        // Pausing must put the interruption filter back to ALL.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notifications.currentInterruptionFilter)
    }

    @Test
    fun theParentUnitActivityStartsMonitoring() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        waitUntil(what = "the id prefix") { app.getSharedPreferences("com.briletix.obvera.preferences", 0).contains("prefixUuid") }
        // Here setup takes the activity all the way to resumed, unlike the baby unit test.
        Robolectric.buildActivity(ParentUnitActivity::class.java).setup()
        waitUntil(what = "monitoring") { App.appModule.obveRa.state.state.value == ServiceState.CONNECTING }
    }
}
