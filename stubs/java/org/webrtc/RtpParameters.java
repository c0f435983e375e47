// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
    public final List<Encoding> encodings = new ArrayList<>();

    public static class Encoding {
        public Integer maxBitrateBps;
    }
}
