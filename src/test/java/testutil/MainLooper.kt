/*
 * Helps Robolectric tests wait for main-thread work: waitUntil keeps running the main looper's
 * queued tasks and polling a condition until a real-time deadline, and onMainLooper uses it to
 * wait for a coroutine whose steps run on that looper.
 */
package testutil

import android.os.Looper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf

/** Runs a suspending block on the main thread, idling the main looper until it is done. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
fun <T> onMainLooper(block: suspend () -> T): T {
    // UNDISPATCHED with Unconfined runs the block at once on the calling thread up to its first
    // suspension; later steps run on whichever thread resumes them, often the main looper while it
    // idles.
    val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { block() }
    waitUntil(what = "the block to finish") { result.isCompleted }
    // If the block failed, its exception is rethrown here in the test's thread.
    return result.getCompleted()
}

/** Idles the main looper, in real time too, until condition holds. */
fun waitUntil(seconds: Int = 20, what: String = "condition", condition: () -> Boolean) {
    // The deadline is in real milliseconds: the default 20 seconds gives 20 000 ms.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // Gives real background threads time to post their work before the next idle.
        Thread.sleep(20)
    }
    error("timed out waiting for $what")
}
