/*
 * Drives ContentCaptureBridge against a recording session for a view shown in a real activity. It
 * checks the exact sequence of session events that appear, text-change and disappear notifications
 * produce.
 */
package app.contentcapture

import android.app.Activity
import android.view.View
import android.view.contentcapture.RecordingContentCaptureSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentCaptureBridgeTest {
    @Test
    fun theBridgeForwardsToTheSessionAtSdk35() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The host view is placed in the activity with setContentView before the bridge is created
        // for it.
        val host = View(activity).also { activity.setContentView(it) }
        val session = RecordingContentCaptureSession()
        val bridge = ContentCaptureBridge.create(session, host)
        val child = bridge.createAutofillId(5)!!
        val structure = bridge.createVirtualViewStructure(child, 5)!!.toViewStructure().apply { setText("hello") }
        bridge.notifyViewsAppeared(listOf(structure))
        bridge.notifyTextChanged(child, "bye")
        bridge.notifyViewsDisappeared(longArrayOf(5))
        // Appear and disappear notifications are each wrapped in tree start and tree end events,
        // while a text change is sent alone, so the order of this list is what is checked.
        assertEquals(listOf("tree start", "appeared hello", "tree end", "text bye", "tree start", "disappeared 5", "tree end"), session.events)
    }
}
