/*
 * Checks that ComponentHostBase holds back lifecycle calls made before its component exists and
 * replays them in order once the initializer delivers the component. Recorder logs every call it
 * receives into the shared calls list. componentView is what the component returns from
 * onCreateView, so the test can find it in the host's layout. Before delivery, the host shows a
 * fallback message inside its FrameLayout and still answers onSaveInstanceState from the bundle
 * given to onCreate.
 */
package app.fragmenthost

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentHostBaseTest {
    private val calls = mutableListOf<String>()
    /**
     * lateinit because the view needs the activity, which is built only inside the test.
     */
    private lateinit var componentView: View

    private inner class Recorder : HostComponent {
        override fun onInflate(activity: Activity, options: Bundle, saved: Bundle?) { calls += "inflate " + options.getString("k") }
        override fun onCreate(saved: Bundle?) { calls += "create " + saved?.getString("s") }
        override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, saved: Bundle?): View { calls += "createView"; return componentView }
        override fun onDestroyView() { calls += "destroyView" }
        override fun onDestroy() { calls += "destroy" }
        override fun onLowMemory() { calls += "lowMemory" }
        override fun onStart() { calls += "start" }
        override fun onResume() { calls += "resume" }
        override fun onPause() { calls += "pause" }
        override fun onStop() { calls += "stop" }
        override fun onSaveInstanceState(out: Bundle) { calls += "save" }
    }

    @Test
    fun lifecycleCallsWaitForTheComponentAndReachItInOrder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        componentView = View(activity)
        var initializer: ComponentInitializer<Recorder>? = null
        val host = object : ComponentHostBase<Recorder>() {
            // Capturing the initializer lets the test choose the moment the component arrives.
            override fun initialize(init: ComponentInitializer<Recorder>) { initializer = init }
        }
        host.onAttach(activity, Bundle().apply { putString("k", "args") }, null)
        host.onCreate(Bundle().apply { putString("s", "state") })
        val layout = host.onCreateView(LayoutInflater.from(activity), null, null) as FrameLayout
        // Until the component exists, the layout explains that Play services is missing.
        val fallback = layout.getChildAt(0) as ViewGroup
        val message = (fallback.getChildAt(0) as TextView).text.toString()
        assertTrue(message, message.contains(activity.applicationInfo.loadLabel(activity.packageManager)) && message.contains("Google Play services"))
        // Saving before the component exists hands back the state given to onCreate unchanged.
        val saved = Bundle().also { host.onSaveInstanceState(it) }
        assertEquals("state", saved.getString("s"))
        // A host started and resumed before the component exists keeps those calls too.
        host.onStart(); host.onResume()
        // No call reaches the component while it does not exist.
        assertEquals(emptyList<String>(), calls)

        val component = Recorder()
        // Delivering the component replays the held calls in order: inflate with the arguments,
        // create with the saved state, view creation, then start and resume.
        initializer!!.onDelegateCreated(component)
        assertSame(component, host.component)
        assertEquals(listOf("inflate args", "create state", "createView", "start", "resume"), calls)
        // The component's view has taken the fallback's place as the layout's first child.
        assertSame(componentView, layout.getChildAt(0))

        host.onPause(); host.onStop(); host.onDestroyView(); host.onDestroy()
        // drop(5) skips the replayed calls; later calls reach the component directly, in the order
        // they are made.
        assertEquals(listOf("pause", "stop", "destroyView", "destroy"), calls.drop(5))
    }
}
