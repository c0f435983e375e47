package com.briletix.obvera.uiOld

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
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
import testutil.forgetFileProviderRoots
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class LegacyActivitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theBabyUnitButtonWithoutPermissionsAsksForTheBabysPermissions() {
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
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
        assertTrue(File(activity.filesDir, "logs/" + uri.lastPathSegment).length() > 0)
    }

    @Test
    fun theBabyUnitActivityStartsMonitoring() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        waitUntil(what = "the id prefix") { app.getSharedPreferences("com.briletix.obvera.preferences", 0).contains("prefixUuid") }
        Robolectric.buildActivity(BabyUnitActivity::class.java).setup()
        waitUntil(what = "monitoring") { App.appModule.alertManager.state.state.value == ServiceState.CONNECTING }
    }
}
