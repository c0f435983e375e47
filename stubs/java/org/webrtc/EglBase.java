// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java).
package org.webrtc;

public class EglBase {
    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    /**
     * Empty, because no EGL context exists here to free.
     */
    public void release() {
    }

    public static class Context {
    }
}
