/*
 * An ICEFAILED signalling message with no payload beyond the base fields.
 */
package app.webrtc

import app.result.ConnectionStatus

/** The sender's ICE connection failed; the receiving side reports the same failure. */
internal class IceFailedMessage : SignalingMessage {
    constructor(to: String, deviceName: String) : super(MessageType.ICEFAILED, to, deviceName)
    constructor(map: Map<String, Any>, deviceName: String) : super(MessageType.ICEFAILED, map, deviceName)

    override fun apply(peerConnection: WebRtcPeer) {
        // Reported under this peer's id, unlike session-wide errors that use an empty id.
        peerConnection.client.listener.onPeerError(peerConnection.peerId, ConnectionStatus.ICE_FAILED)
    }
}
