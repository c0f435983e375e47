/*
 * Signalling message kinds; each message class passes its own constant to the base constructors.
 */
package app.webrtc

/** The type of a signalling message; value is its name on the wire. */
enum class MessageType(val value: String) {
    OFFER("offer"),
    ANSWER("answer"),
    CANDIDATE("candidate"),
    CANDIDATE_REMOVAL("candidate_removal"),
    ICEFAILED("icefailed")
}
