/*
 * Covers three small UI helpers. UiText resolves a literal or a string resource against a context.
 * fadeOut animates a view to zero alpha and then calls its end action. The fragment helpers lock
 * the hosting activity to portrait and release it.
 */
package app.flow.lifecycle

import android.content.pm.ActivityInfo
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.briletix.obvera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LifecycleHelpersTest {
    @Test
    fun uiTextResolvesLiteralsAndResources() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Hi", UiText.DynamicString("Hi").resolve(context))
        assertEquals(context.getString(R.string.no_news), UiText.ResourceString(R.string.no_news).resolve(context))
        // ResourceString compares by value, so two instances with the same id and arguments are
        // equal.
        assertEquals(UiText.ResourceString(R.string.no_news, "a"), UiText.ResourceString(R.string.no_news, "a"))
    }

    @Test
    fun fadeOutEndsInvisibleAndRunsItsEndAction() {
        val view = View(RuntimeEnvironment.getApplication())
        var ended = false
        ViewAnimationsKt.fadeOut(view) { ended = true }
        // Advancing the main looper clock by 600 ms lets the fade run to its end, so both the
        // final alpha and the end action can be observed.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(0f, view.alpha)
        assertTrue(ended)
    }

    @Test
    fun orientationLockAndUnlock() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so it has its activity before the
        // orientation helpers are called.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        FragmentOrientationKt.lockOrientationPortrait(fragment)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        FragmentOrientationKt.unlockOrientation(fragment)
        // Unlocking sets UNSPECIFIED rather than an orientation the activity had before the lock.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
    }
}
