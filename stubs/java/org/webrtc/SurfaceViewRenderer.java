// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java).
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

/** A real View that shows the frames of the tracks it is a sink of; the stand-in has none. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private boolean initialized;
    private boolean mirror;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        initialized = true;
    }

    public void release() {
        initialized = false;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirrored() {
        return mirror;
    }

    /**
     * Drops each frame, whereas WebRTC's renderer draws it onto the surface.
     */
    @Override
    public void onFrame(VideoFrame frame) {
    }
}
