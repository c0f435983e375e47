/*
 * Builds MainActivity through setup for each test. It checks the home screen, the drawer opened by
 * the logo, and the feedback action that mails a zip of the logs.
 */
package com.briletix.obvera.main.presentation

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import com.briletix.obvera.R
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.forgetFileProviderRoots
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own freshly set-up activity and
     * drawer.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)

    private fun openDrawer() {
        drawer.openDrawer(GravityCompat.START)
        // The drawer's slide advances only through computeScroll, so each poll steps it before
        // asking whether the drawer is open.
        waitUntil(what = "the drawer to open") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
    }

    @Test
    fun startsOnHomeWithTheFreeVersionBanner() {
        // The message is built once, when waitUntil is called, so it names the count shown at the
        // start rather than at timeout.
        waitUntil(what = "the free monitorings, not " + activity.findViewById<TextView>(R.id.count).text) { activity.findViewById<TextView>(R.id.count).text == "5" }
        assertEquals(R.id.videoListFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_bar).visibility)
    }

    @Test
    fun theHomeLogoOpensTheDrawer() {
        activity.findViewById<View>(R.id.appbarLogo).performClick()
        waitUntil(what = "the drawer to open") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
    }

    @Test
    fun sendFeedbackMailsAZipOfTheLogs() {
        forgetFileProviderRoots()
        openDrawer()
        activity.findViewById<View>(R.id.sendFeedback).performClick()
        var sent: Intent? = null
        // The send intent is taken from what the activity asked to start. Its mailto: selector,
        // checked below, limits resolution to mail apps.
        waitUntil(what = "the mail") { shadowOf(activity).nextStartedActivity?.also { sent = it } != null }
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertEquals("mailto:", sent!!.selector?.data.toString())
        val uri = sent!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The attachment's last path segment names a file directly under filesDir. That file must
        // be a DebugInfo_ zip holding at least one bm-log entry.
        val zip = File(activity.filesDir, uri.lastPathSegment!!)
        assertTrue(zip.name, zip.name.matches(Regex("DebugInfo_.+\\.zip")))
        assertTrue(ZipFile(zip).entries().toList().any { it.name.startsWith("bm-log") })
    }
}
