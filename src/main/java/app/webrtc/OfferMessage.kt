/*
 * An OFFER signalling message holding a session description, for sending or parsed from a received
 * map.
 */
package app.webrtc

import org.webrtc.SessionDescription

internal class OfferMessage : SessionDescriptionMessage {
    constructor(to: String, sdp: SessionDescription, deviceName: String) : super(MessageType.OFFER, to, sdp, deviceName)
    constructor(map: Map<String, Any>, deviceName: String) : super(MessageType.OFFER, map, deviceName)
}
