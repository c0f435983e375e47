package app.webrtc;

import Oa.l_2;

public final class WebRtcConstants {
    @l_2
    public static final String INTERNAL_LABEL = "internal";
    /**
     * These match the labels and ids used when WebRtcPeer creates its channels.
     */
    public static final int INTERNAL_ID = 1;
    @l_2
    public static final String COMMUNICATION_LABEL = "communication";
    public static final int COMMUNICATION_ID = 1;

}
