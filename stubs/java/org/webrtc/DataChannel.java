// Stand-in for WebRTC (org.webrtc, no Android build runs here; see PeerConnection.java): a
// negotiated data channel whose messages travel over its connection's loopback link.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    private final PeerConnection connection;
    private final String label;
    private final int id;
    private Observer observer;
    private volatile State state = State.CONNECTING;

    DataChannel(PeerConnection connection, String label, int id) {
        this.connection = connection;
        this.label = label;
        this.id = id;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    public String label() {
        return label;
    }

    public int id() {
        return id;
    }

    public State state() {
        return state;
    }

    /**
     * Always 0, because send writes at once; WebRTC reports the bytes still queued.
     */
    public long bufferedAmount() {
        return 0;
    }

    /** Sends the buffer's remaining bytes; false unless the channel is open. */
    public boolean send(Buffer buffer) {
        if (state != State.OPEN) return false;
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        return connection.sendData(id, buffer.binary, bytes);
    }

    /**
     * Goes straight to CLOSED and tells only this side; in WebRTC the channel passes through
     * CLOSING and the remote channel closes too.
     */
    public void close() {
        setState(State.CLOSED);
    }

    public void dispose() {
        observer = null;
    }

    /** Called on the connection's event thread. */
    void setState(State newState) {
        if (state == newState || state == State.CLOSED) return;
        state = newState;
        Observer current = observer;
        if (current != null) current.onStateChange();
    }

    /** Called on the connection's event thread. */
    void deliver(byte[] bytes, boolean binary) {
        Observer current = observer;
        if (state == State.OPEN && current != null) current.onMessage(new Buffer(ByteBuffer.wrap(bytes), binary));
    }

    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }
}
