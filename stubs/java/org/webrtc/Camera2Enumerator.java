// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java).
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends StandInCameraEnumerator {
    public Camera2Enumerator(Context context) {
    }

    /**
     * Always true, whereas WebRTC checks the device's camera hardware.
     */
    public static boolean isSupported(Context context) {
        return true;
    }
}
