/*
 * Every call makes a new daemon Timer, which won't hold up JVM exit. scheduleAtFixedRate runs the
 * action at once, then every period ms, until the returned Timer is cancelled.
 */
package app.data

import java.util.Timer
import kotlin.concurrent.schedule
import kotlin.concurrent.scheduleAtFixedRate

/** Timers of their own for one task; cancelling the timer drops the task. */
object TimerFactory {
    fun schedule(delayMs: Long, action: () -> Unit): Timer = Timer(true).apply { schedule(delayMs) { action() } }

    fun scheduleAtFixedRate(period: Long, action: () -> Unit): Timer =
        Timer(true).apply { scheduleAtFixedRate(0L, period) { action() } }
}
