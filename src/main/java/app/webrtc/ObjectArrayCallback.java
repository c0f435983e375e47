package app.webrtc;

import io.socket.emitter.Emitter;

/**
 * Passes the event arguments unchanged to the client's socket-disconnect handler.
 */
public final class ObjectArrayCallback implements Emitter.Listener {
    public ObjectArrayCallback() {
    }

    @Override
    public final void call(Object... args) {
        WebRtcClient.onSocketDisconnected(args);
    }

    /**
     * The int argument is ignored.
     */
    public ObjectArrayCallback(int i) {
    }
}
