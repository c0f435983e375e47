/*
 * Labels and stream ids for the two data channels that both ends create as negotiated channels, so
 * each end must use the same ids.
 */
package app.webrtc;

import org.jetbrains.annotations.NotNull;

public final class WebRtcConstants {
    @NotNull
    public static final String INTERNAL_LABEL = "internal";
    public static final int INTERNAL_ID = 2;
    @NotNull
    public static final String COMMUNICATION_LABEL = "communication";
    public static final int COMMUNICATION_ID = 1;

}
