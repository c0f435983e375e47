// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java).
package org.webrtc;

import android.content.Context;

/** The two cameras of the stand-in device, one front and one back. */
public class StandInCameraEnumerator implements CameraEnumerator {
    private static final String FRONT = "front";
    private static final String BACK = "back";

    @Override
    public String[] getDeviceNames() {
        return new String[]{FRONT, BACK};
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return FRONT.equals(deviceName);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Capturer(isFrontFacing(deviceName));
    }

    private static final class Capturer implements CameraVideoCapturer {
        private boolean front;
        private boolean capturing;

        Capturer(boolean front) {
            this.front = front;
        }

        /**
         * Ignores the observer, so no frames ever arrive, unlike a real camera capturer.
         */
        @Override
        public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            capturing = true;
        }

        @Override
        public void stopCapture() {
            capturing = false;
        }

        @Override
        public void dispose() {
            capturing = false;
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            // Flips at once and reports on the calling thread, with no device reopened.
            front = !front;
            if (handler != null) handler.onCameraSwitchDone(front);
        }
    }
}
