// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }
}
