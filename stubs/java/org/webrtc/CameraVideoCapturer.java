// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java).
package org.webrtc;

/** A camera; the stand-in captures nothing, but switching reports its outcome. */
public interface CameraVideoCapturer extends VideoCapturer {
    void switchCamera(CameraSwitchHandler switchEventsHandler);

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    /**
     * Has none of WebRTC's camera event callbacks.
     */
    interface CameraEventsHandler {
    }
}
