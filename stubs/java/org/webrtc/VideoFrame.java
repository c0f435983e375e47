// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java).
package org.webrtc;

/** A video frame; the stand-in carries no media, so none is ever made. */
public final class VideoFrame {
    private VideoFrame() {
    }
}
