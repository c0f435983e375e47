/*
 * Base of all signaling messages exchanged between peers. Each message converts to and from a
 * string-keyed map, and apply carries out its effect on a WebRtcPeer. Subclasses call one of the
 * two constructors and extend toMap with their own fields. The Factory checks that each top-level
 * field a type needs has the expected Kotlin type before building the matching subclass, so the
 * casts in the constructors hold for maps it accepts.
 */
package app.webrtc

abstract class SignalingMessage {
    var type: MessageType
    /**
     * Only the map constructor sets this; toMap leaves it out while it is null, so a locally built
     * message goes out without a sender.
     */
    var from: String? = null
    var to: String
    var deviceName: String

    constructor(type: MessageType, to: String, deviceName: String) {
        this.type = type
        this.to = to
        this.deviceName = deviceName
    }

    constructor(type: MessageType, map: Map<String, Any>, deviceName: String) {
        this.type = type
        from = map["from"] as String
        to = map["to"] as String
        this.deviceName = deviceName
    }

    open fun toMap(): MutableMap<String, Any> {
        val map: MutableMap<String, Any> = linkedMapOf()
        map["type"] = type.value
        from?.let {
            map["from"] = it
        }
        map["to"] = to
        map["deviceName"] = deviceName
        return map
    }

    abstract fun apply(peerConnection: WebRtcPeer)

    companion object Factory {
        fun fromMap(map: Map<String, Any>, deviceName: String): SignalingMessage? {
            val typeName = map["type"] as? String ?: return null
            // Matching ignores case because of uppercase, so "offer" resolves to OFFER. A name
            // that matches no enum constant makes valueOf throw IllegalArgumentException instead
            // of returning null.
            return when (MessageType.valueOf(typeName.uppercase())) {
                MessageType.OFFER -> {
                    if (map["from"] !is String
                        || map["to"] !is String
                        || map["sdpType"] !is String
                        || map["sdp"] !is String
                    ) {
                        return null
                    }
                    OfferMessage(map, deviceName)
                }
                MessageType.ANSWER -> {
                    if (map["from"] !is String
                        || map["to"] !is String
                        || map["sdpType"] !is String
                        || map["sdp"] !is String
                    ) {
                        return null
                    }
                    AnswerMessage(map, deviceName)
                }
                MessageType.CANDIDATE -> {
                    if (map["from"] !is String
                        || map["to"] !is String
                        || map["sdp"] !is String
                        || map["sdpMLineIndex"] !is Int
                        || map["sdpMid"] !is String
                    ) {
                        return null
                    }
                    CandidateMessage(map, deviceName)
                }
                MessageType.CANDIDATE_REMOVAL -> {
                    if (map["from"] !is String
                        || map["to"] !is String
                        || map["candidates"] !is ArrayList<*>
                    ) {
                        return null
                    }
                    CandidateRemovalMessage(map, deviceName)
                }
                MessageType.ICEFAILED -> {
                    if (map["from"] !is String
                        || map["to"] !is String
                    ) {
                        return null
                    }
                    IceFailedMessage(map, deviceName)
                }
            }.also { message ->
                (map["deviceName"] as? String)?.let {
                    // A deviceName inside the map replaces the one passed in, after the subclass
                    // has been built.
                    message.deviceName = it
                }
            }
        }
    }
}
