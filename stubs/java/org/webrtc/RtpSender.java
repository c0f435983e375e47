// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java).
package org.webrtc;

/** Sends a local track to the remote peer; the stand-in keeps the track and its parameters. */
public class RtpSender {
    private final MediaStreamTrack track;
    final java.util.List<String> streamIds;
    private RtpParameters parameters = new RtpParameters();

    RtpSender(MediaStreamTrack track, java.util.List<String> streamIds) {
        this.track = track;
        this.streamIds = streamIds;
        parameters.encodings.add(new RtpParameters.Encoding());
    }

    public MediaStreamTrack track() {
        return track;
    }

    public RtpParameters getParameters() {
        return parameters;
    }

    /**
     * Always stores the object and returns true, while the library can reject parameters and
     * return false.
     */
    public boolean setParameters(RtpParameters parameters) {
        this.parameters = parameters;
        return true;
    }
}
