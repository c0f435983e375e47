/*
 * Checks how the two thread factories name threads, and that HandlerExecutor queues work on its
 * looper instead of running it inline.
 */
package app.concurrent

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConcurrentTest {
    @Test
    fun threadFactoriesNameTheirThreadsAndTheExecutorRunsOnItsLooper() {
        val numbered = NumberedThreadFactory("io")
        // The numbered factory appends a counter from zero in brackets, so two threads become
        // io[0] and io[1]; the named factory uses its name unchanged.
        assertEquals(listOf("io[0]", "io[1]"), List(2) { numbered.newThread {}.name })
        assertEquals("net", NamedThreadFactory("net").newThread {}.name)

        var ranOn: Thread? = null
        HandlerExecutor(Looper.getMainLooper()).execute { ranOn = Thread.currentThread() }
        // Nothing has run yet because the task is only queued on the main looper, which runs it
        // when idled.
        assertEquals(null, ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ranOn === Looper.getMainLooper().thread)
    }
}
