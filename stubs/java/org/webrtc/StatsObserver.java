// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java).
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
