package utils

import java.util.Timer
import kotlin.concurrent.schedule

/** Runs action once after delayMs on a timer of its own; cancelling the timer drops it. */
fun runDelayed(delayMs: Long, action: () -> Unit): Timer = Timer(true).apply { schedule(delayMs) { action() } }
