/*
 * An ANSWER signalling message holding a session description, built for sending or read back from
 * a received map.
 */
package app.webrtc

import org.webrtc.SessionDescription

internal class AnswerMessage : SessionDescriptionMessage {
    constructor(to: String, sdp: SessionDescription, deviceName: String) : super(MessageType.ANSWER, to, sdp, deviceName)
    constructor(map: Map<String, Any>, deviceName: String) : super(MessageType.ANSWER, map, deviceName)
}
