/*
 * Keeps a current state for immediate reads and a lossless stream of changes; set writes both
 * under one lock so they receive values in the same order.
 */
package app.result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A state to read now, and a flow that gives every state set, in order, none skipped. */
interface MonitorState<T> : Flow<T> {
    val state: StateFlow<T>
}

/** Holds a state; a collector gets the current state, then each one set after it. */
class StateHolder<T>(scope: CoroutineScope, initial: T) : MonitorState<T> {
    private val current = MutableStateFlow(initial)
    /**
     * Seeded with initial and replaying one value; the unlimited buffer means tryEmit never fails,
     * so slow collectors miss no set.
     */
    private val changes = MutableSharedFlow<T>(replay = 1, extraBufferCapacity = Channel.UNLIMITED).apply { tryEmit(initial) }
    override val state: StateFlow<T> = current.asStateFlow()

    @Synchronized
    fun set(value: T) {
        current.value = value
        changes.tryEmit(value)
    }

    /**
     * Collects the shared flow, not the StateFlow, because StateFlow conflates values and skips
     * equal ones.
     */
    override suspend fun collect(collector: FlowCollector<T>) = changes.collect(collector)
}
