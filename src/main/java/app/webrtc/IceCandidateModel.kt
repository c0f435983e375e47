/*
 * Holds the three fields of a WebRTC ICE candidate so they can be copied from an IceCandidate or
 * from a map, and written back to a map for signaling.
 */
package app.webrtc

import org.webrtc.IceCandidate

internal class IceCandidateModel {
    var sdp: String
    var sdpMLineIndex: Int
    var sdpMid: String?

    constructor(iceCandidate: IceCandidate) {
        this.sdp = iceCandidate.sdp
        this.sdpMLineIndex = iceCandidate.sdpMLineIndex
        this.sdpMid = iceCandidate.sdpMid
    }

    fun toMap(): Map<String, Any> {
        return linkedMapOf<String, Any>().apply {
            put("sdp", sdp)
            put("sdpMLineIndex", sdpMLineIndex)
            // sdpMid is optional and is left out of the map when null.
            sdpMid?.let {
                put("sdpMid", it)
            }
        }
    }

    constructor(map: Map<String, Any>) {
        this.sdp = map["sdp"] as String
        this.sdpMLineIndex = map["sdpMLineIndex"] as Int
        this.sdpMid = map["sdpMid"] as String?
    }
}
