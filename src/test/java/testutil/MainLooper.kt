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
    val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { block() }
    repeat(100) {
        if (result.isCompleted) return result.getCompleted()
        shadowOf(Looper.getMainLooper()).idle()
    }
    error("still running after the main looper went idle")
}
