/*
 * Lets the static WebRtcClient handler be registered where the socket library expects a listener
 * object.
 */
package app.webrtc;

import io.socket.emitter.Emitter;

/**
 * Passes the event arguments unchanged to the client's socket-disconnect handler.
 */
public final class SocketDisconnectListener implements Emitter.Listener {
    @Override
    public final void call(Object... args) {
        WebRtcClient.onSocketDisconnected(args);
    }
}
