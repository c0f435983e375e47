/*
 * Base for signaling messages that carry a session description. It stores the SDP type in
 * canonical string form along with the SDP text, adds both to the map format, and on apply
 * rebuilds a SessionDescription and sets it as the peer's remote description.
 */
package app.webrtc

import logging.Logger
import org.webrtc.SessionDescription

internal open class SessionDescriptionMessage: SignalingMessage {
    /**
     * Neither read from nor written to the map; it is only passed on to setRemoteDescription, and
     * is false unless a caller sets it.
     */
    var renegotiation: Boolean = false
    var sdpType: String
    var sdp: String

    constructor(
        type: MessageType,
        to: String,
        sdp: SessionDescription,
        deviceName: String
    ) : super(type, to, deviceName) {
        this.sdpType = sdp.type.canonicalForm()
        this.sdp = sdp.description
    }

    constructor(
        type: MessageType,
        map: Map<String, Any>,
        deviceName: String
    ) : super(type, map, deviceName) {
        sdpType = map["sdpType"] as String
        sdp = map["sdp"] as String
    }

    override fun toMap(): MutableMap<String, Any> {
        return super.toMap().apply {
            put("sdpType", sdpType)
            put("sdp", sdp)
        }
    }

    override fun apply(peerConnection: WebRtcPeer) {
        val description = SessionDescription(
            /*type = */SessionDescription.Type.fromCanonicalForm(sdpType),
            /*description = */sdp
        )
        Logger.i("Setting remote description...")
        peerConnection.setRemoteDescription(description, renegotiation)
    }
}
