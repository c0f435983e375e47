/*
 * One call with no arguments or result; implementations decide the routing.
 */
package onVideoToggleClick

/** Sends call audio to the loudspeaker. */
interface AudioRoutingStrategy {
    fun routeAudio()
}
