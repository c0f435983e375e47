/*
 * Signaling message that carries ICE candidates to withdraw. It is built from local IceCandidate
 * objects or from a received map, written back to a map for sending, and applied by removing those
 * candidates from the peer connection.
 */
package app.webrtc

import org.webrtc.IceCandidate

internal class CandidateRemovalMessage : SignalingMessage {
    var candidates: List<IceCandidateModel>

    constructor(
        to: String,
        candidates: Array<IceCandidate>?,
        deviceName: String
    ) : super(MessageType.CANDIDATE_REMOVAL, to, deviceName) {
        // A null array fails here; each candidate is copied into a model so it can be put into a
        // map.
        this.candidates = candidates!!.map { IceCandidateModel(it) }
    }

    constructor(map: Map<String, Any>, deviceName: String) : super(
        MessageType.CANDIDATE_REMOVAL,
        map,
        deviceName
    ) {
        @Suppress("UNCHECKED_CAST")
        candidates =
            (map["candidates"] as List<MutableMap<String, Any>>).map { IceCandidateModel(it) }
    }

    override fun toMap(): MutableMap<String, Any> {
        return super.toMap().apply {
            // An empty list leaves the candidates key out of the map.
            if (candidates.isNotEmpty()) {
                put("candidates", candidates.map { it.toMap() })
            }
        }
    }

    override fun apply(peerConnection: WebRtcPeer) {
        // With nothing to remove, the peer is not called.
        if (candidates.isEmpty()) return
        peerConnection.removeIceCandidates(
            candidates.map {
                IceCandidate(
                    it.sdpMid,
                    it.sdpMLineIndex,
                    it.sdp
                )
            }.toTypedArray()
        )
    }
}
