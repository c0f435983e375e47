// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java).
package org.webrtc;

public class Camera1Enumerator extends StandInCameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) {
    }
}
