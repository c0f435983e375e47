/*
 * Builds the candidate model from a WebRTC candidate to send or from a received map, and rebuilds
 * a WebRTC candidate on apply.
 */
package app.webrtc

import org.webrtc.IceCandidate

/** One ICE candidate of the sender, to be added on the receiving peer. */
internal class CandidateMessage : SignalingMessage {
    var candidate: IceCandidateModel

    constructor(to: String, candidate: IceCandidate, deviceName: String) : super(MessageType.CANDIDATE, to, deviceName) {
        this.candidate = IceCandidateModel(candidate)
    }

    constructor(map: Map<String, Any>, deviceName: String) : super(MessageType.CANDIDATE, map, deviceName) {
        candidate = IceCandidateModel(map)
    }

    /**
     * Candidate fields are merged flat into the message map, the same map the map constructor
     * reads them back from.
     */
    override fun toMap(): MutableMap<String, Any> = super.toMap().apply { putAll(candidate.toMap()) }

    override fun apply(peerConnection: WebRtcPeer) {
        peerConnection.queueOrAddIceCandidate(IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp))
    }
}
