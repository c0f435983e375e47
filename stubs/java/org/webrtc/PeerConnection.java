// Stand-in for WebRTC (org.webrtc): no build of it runs under Robolectric or on this machine's
// JVM, so this package stands in for it. Media is inert: tracks, senders and renderers exist but
// carry no frames. Negotiation and data channels are real:
// - offers and answers follow the JSEP signalling states (the state changes before onSetSuccess);
//   an SDP names the connection's token and the tracks it sends;
// - once a local description is set, ICE gathering opens a loopback TCP port and reports it as a
//   host candidate;
// - the side that offered connects to the candidate it is given and both sides check each other's
//   token; then each side sees ICE CHECKING and CONNECTED, its negotiated data channels open, and
//   the remote tracks arrive through onAddTrack and onAddStream;
// - data-channel messages travel over that link in order, to the channel with the same id, so two
//   processes on one machine can connect; close() closes the link and the other side sees its
//   channels close and ICE DISCONNECTED.
// Callbacks run on one event thread per connection, never on the caller's thread.
package org.webrtc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PeerConnection {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final byte HELLO = 1, ACCEPTED = 2, DATA = 3, CLOSE = 4;

    private final Observer observer;
    private final String token = UUID.randomUUID().toString();
    private final ExecutorService events;
    private final Map<Integer, DataChannel> channels = new LinkedHashMap<>();
    private final List<RtpSender> senders = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();

    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceGatheringState gatheringState = IceGatheringState.NEW;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private boolean controlling;
    private boolean connecting;
    private boolean closed;
    private ServerSocket server;
    private Socket link;
    private DataOutputStream out;
    private int sdpVersion;

    PeerConnection(Observer observer) {
        this.observer = observer;
        int n = COUNT.incrementAndGet();
        // Each connection gets its own event thread, so callbacks of two connections may run at
        // the same time; WebRTC runs all of a factory's connections on one signalling thread.
        events = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "webrtc-signaling-" + n);
            thread.setDaemon(true);
            return thread;
        });
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceGatheringState iceGatheringState() {
        return gatheringState;
    }

    public synchronized IceConnectionState iceConnectionState() {
        return iceState;
    }

    public synchronized DataChannel createDataChannel(String label, DataChannel.Init init) {
        // A channel that is not negotiated takes the current number of channels as its id, and the
        // other side gets no onDataChannel. WebRTC announces such channels in-band and picks the
        // id from the DTLS role, so here both sides must create channels with matching ids
        // themselves.
        int id = init.negotiated ? init.id : channels.size();
        if (closed || channels.containsKey(id)) return null;  // an id serves one channel only
        DataChannel channel = new DataChannel(this, label, id);
        channels.put(id, channel);
        if (link != null) events.execute(() -> channel.setState(DataChannel.State.OPEN));
        return channel;
    }

    public synchronized List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        for (RtpSender sender : senders) {
            if (sender.track() == track) throw new IllegalStateException("Track is already added");
        }
        RtpSender sender = new RtpSender(track, streamIds);
        senders.add(sender);
        events.execute(observer::onRenegotiationNeeded);
        return sender;
    }

    public synchronized boolean removeTrack(RtpSender sender) {
        boolean removed = senders.remove(sender);
        if (removed) events.execute(observer::onRenegotiationNeeded);
        return removed;
    }

    /**
     * The constraints are ignored, both here and in createAnswer; WebRTC applies them, for example
     * to offer to receive audio or video.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        events.execute(() -> {
            if (closed) sdpObserver.onCreateFailure("The connection is closed");
            else sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp()));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        events.execute(() -> {
            if (closed || signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                sdpObserver.onCreateFailure("Called in wrong state: " + signalingState);
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        events.execute(() -> {
            SignalingState next = nextState(true, description.type);
            if (closed || next == null || token(description.description) == null) {
                sdpObserver.onSetFailure("Failed to set local " + description.type.canonicalForm() + " sdp in state " + signalingState);
                return;
            }
            synchronized (this) {
                localDescription = description;
                if (description.type == SessionDescription.Type.OFFER && link == null) controlling = true;
            }
            changeSignalingState(next);
            sdpObserver.onSetSuccess();
            if (gatheringState == IceGatheringState.NEW) gather();
            tryConnect();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        events.execute(() -> {
            SignalingState next = nextState(false, description.type);
            String remoteToken = token(description.description);
            String knownToken = remoteDescription == null ? null : token(remoteDescription.description);
            if (closed || next == null || remoteToken == null || (knownToken != null && !knownToken.equals(remoteToken))) {
                sdpObserver.onSetFailure("Failed to set remote " + description.type.canonicalForm() + " sdp in state " + signalingState);
                return;
            }
            synchronized (this) {
                remoteDescription = description;
                if (description.type == SessionDescription.Type.OFFER && link == null) controlling = false;
            }
            changeSignalingState(next);
            sdpObserver.onSetSuccess();
            if (link != null) updateRemoteTracks();
            tryConnect();
        });
    }

    /** Applied in order after the descriptions set before it, as on the real signalling thread. */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed) return false;
        events.execute(() -> {
            synchronized (this) {
                // Once true has been returned, a candidate that arrives before any remote
                // description is dropped silently; WebRTC reports such a candidate as failed.
                if (closed || remoteDescription == null) return;
                remoteCandidates.add(candidate);
            }
            tryConnect();
        });
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        events.execute(() -> {
            synchronized (this) {
                for (IceCandidate candidate : candidates) {
                    remoteCandidates.removeIf(c -> c.sdp.equals(candidate.sdp));
                }
            }
        });
        return true;
    }

    /** Audio levels are those of inert media: every level is 0. */
    public void getStats(RTCStatsCollectorCallback callback) {
        events.execute(() -> {
            // Only media-source and inbound-rtp reports are built; WebRTC's report also holds
            // transport, candidate-pair, codec and outbound-rtp entries.
            Map<String, RTCStats> stats = new LinkedHashMap<>();
            long now = System.currentTimeMillis() * 1000;
            for (RtpSender sender : getSenders()) {
                MediaStreamTrack track = sender.track();
                Map<String, Object> members = new LinkedHashMap<>();
                members.put("kind", track.kind());
                members.put("trackIdentifier", track.id());
                if (track instanceof AudioTrack) members.put("audioLevel", 0.0);
                stats.put("source-" + track.id(), new RTCStats(now, "media-source", "source-" + track.id(), members));
            }
            MediaStream stream = remoteStream;
            if (stream != null) {
                for (MediaStreamTrack track : stream.audioTracks) {
                    Map<String, Object> members = new LinkedHashMap<>();
                    members.put("kind", "audio");
                    members.put("trackIdentifier", track.id());
                    members.put("audioLevel", 0.0);
                    stats.put("inbound-" + track.id(), new RTCStats(now, "inbound-rtp", "inbound-" + track.id(), members));
                }
            }
            callback.onStatsDelivered(new RTCStatsReport(now, stats));
        });
    }

    /** The legacy statistics API: inert media gives no reports. */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        events.execute(() -> statsObserver.onComplete(new StatsReport[0]));
        return true;
    }

    public void close() {
        // Runs later on the event thread, so the connection is still open when close returns;
        // WebRTC closes before it returns.
        events.execute(() -> {
            synchronized (this) {
                if (closed) return;
                closed = true;
            }
            write(CLOSE, null);
            shutDownLink();
            closeChannels();
            changeSignalingState(SignalingState.CLOSED);
            changeIceState(IceConnectionState.CLOSED);
        });
    }

    public void dispose() {
        close();
        events.shutdown();
    }

    boolean sendData(int id, boolean binary, byte[] bytes) {
        // Every message arrives in order and in full over TCP, whatever the channel's Init asked
        // for; WebRTC honours ordered, maxRetransmits and maxRetransmitTimeMs.
        return write(DATA, o -> {
            o.writeInt(id);
            o.writeBoolean(binary);
            o.writeInt(bytes.length);
            o.write(bytes);
        });
    }

    // ---- negotiation -------------------------------------------------------------------------

    private String sdp() {
        // Tracks are listed as attribute lines, not as audio or video m-lines as in WebRTC's SDP,
        // and only an application m-line follows.
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(Math.abs(token.hashCode())).append(' ')
                .append(++sdpVersion).append(" IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=x-standin-token:").append(token).append("\r\n");
        for (RtpSender sender : getSenders()) {
            // Only the first stream id is written, so a track added to several streams arrives in
            // one of them; WebRTC signals all of them.
            String stream = sender.streamIds.isEmpty() ? "-" : sender.streamIds.get(0);
            sdp.append("a=x-standin-track:").append(sender.track().kind()).append(' ').append(sender.track().id())
                    .append(' ').append(stream).append("\r\n");
        }
        return sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\na=mid:0\r\n").toString();
    }

    private static String token(String sdp) {
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith("a=x-standin-token:")) return line.substring("a=x-standin-token:".length());
        }
        return null;
    }

    /**
     * A provisional answer or a rollback gets null here and so fails to set; WebRTC accepts both.
     */
    private SignalingState nextState(boolean local, SessionDescription.Type type) {
        SignalingState state = signalingState;
        if (type == SessionDescription.Type.OFFER) {
            if (state == SignalingState.STABLE || state == (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER)) {
                return local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
            }
        } else if (type == SessionDescription.Type.ANSWER) {
            if (state == (local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)) return SignalingState.STABLE;
        }
        return null;
    }

    private void changeSignalingState(SignalingState state) {
        if (signalingState == state) return;
        signalingState = state;
        observer.onSignalingChange(state);
    }

    private void changeIceState(IceConnectionState state) {
        synchronized (this) {
            if (iceState == state) return;
            iceState = state;
        }
        observer.onIceConnectionChange(state);
    }

    // ---- ICE over loopback ---------------------------------------------------------------------

    private void gather() {
        gatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        try {
            ServerSocket socket = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
            synchronized (this) {
                server = socket;
            }
            Thread accept = new Thread(() -> acceptLoop(socket), "webrtc-ice-accept");
            accept.setDaemon(true);
            accept.start();
            // Gives one passive TCP host candidate on loopback, and the configured ICE servers go
            // unused. WebRTC gathers candidates on each network interface and, when servers are
            // configured, from STUN and TURN.
            observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 tcp 2122260223 127.0.0.1 "
                    + socket.getLocalPort() + " typ host tcptype passive generation 0"));
        } catch (IOException e) {
            changeIceState(IceConnectionState.FAILED);
        }
        gatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private void acceptLoop(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket incoming = socket.accept();
                DataInputStream in = new DataInputStream(incoming.getInputStream());
                DataOutputStream o = new DataOutputStream(incoming.getOutputStream());
                if (in.readByte() != HELLO) { incoming.close(); continue; }
                String from = in.readUTF(), to = in.readUTF();
                synchronized (this) {
                    String expected = remoteDescription == null ? null : token(remoteDescription.description);
                    if (closed || link != null || !token.equals(to) || !from.equals(expected)) {
                        incoming.close();
                        continue;
                    }
                    o.writeByte(ACCEPTED);
                    o.flush();
                    link = incoming;
                    out = o;
                }
                events.execute(() -> linked(incoming, in));
            } catch (IOException e) {
                // the socket was closed, or the other side gave up
            }
        }
    }

    private void tryConnect() {
        IceCandidate candidate;
        String remoteToken;
        synchronized (this) {
            if (closed || !controlling || link != null || connecting || localDescription == null
                    || remoteDescription == null || remoteCandidates.isEmpty()) return;
            // Only the first candidate is dialled, and only by the side that offered; WebRTC
            // checks candidate pairs from both sides.
            candidate = remoteCandidates.get(0);
            remoteToken = token(remoteDescription.description);
            connecting = true;
        }
        Thread dial = new Thread(() -> {
            try {
                String[] parts = candidate.sdp.split(" ");
                Socket socket = new Socket(parts[4], Integer.parseInt(parts[5]));
                DataOutputStream o = new DataOutputStream(socket.getOutputStream());
                DataInputStream in = new DataInputStream(socket.getInputStream());
                o.writeByte(HELLO);
                o.writeUTF(token);
                o.writeUTF(remoteToken);
                o.flush();
                if (in.readByte() != ACCEPTED) throw new IOException("refused");
                synchronized (this) {
                    if (closed) { socket.close(); return; }
                    link = socket;
                    out = o;
                }
                events.execute(() -> linked(socket, in));
            } catch (IOException | RuntimeException e) {
                synchronized (this) {
                    connecting = false;
                }
                events.execute(() -> changeIceState(IceConnectionState.FAILED));
            }
        }, "webrtc-ice-connect");
        dial.setDaemon(true);
        dial.start();
    }

    /** On the event thread: ICE is up, the channels open, the remote tracks arrive, then data. */
    private void linked(Socket socket, DataInputStream in) {
        changeIceState(IceConnectionState.CHECKING);
        changeIceState(IceConnectionState.CONNECTED);
        List<DataChannel> open;
        synchronized (this) {
            open = new ArrayList<>(channels.values());
        }
        for (DataChannel channel : open) channel.setState(DataChannel.State.OPEN);
        updateRemoteTracks();
        Thread reader = new Thread(() -> readLoop(socket, in), "webrtc-link-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop(Socket socket, DataInputStream in) {
        try {
            while (true) {
                byte type = in.readByte();
                if (type == CLOSE) break;
                if (type != DATA) throw new IOException("unknown frame " + type);
                int id = in.readInt();
                boolean binary = in.readBoolean();
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                events.execute(() -> {
                    DataChannel channel;
                    synchronized (this) {
                        channel = channels.get(id);
                    }
                    if (channel != null) channel.deliver(bytes, binary);
                });
            }
        } catch (EOFException e) {
            // the other side went away
        } catch (IOException e) {
            if (socket.isClosed()) return;  // closed here
        }
        events.execute(() -> {
            synchronized (this) {
                if (closed || link != socket) return;
            }
            shutDownLink();
            closeChannels();
            changeIceState(IceConnectionState.DISCONNECTED);
        });
    }

    private interface Frame {
        void write(DataOutputStream out) throws IOException;
    }

    private synchronized boolean write(byte type, Frame frame) {
        if (out == null) return false;
        try {
            out.writeByte(type);
            if (frame != null) frame.write(out);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void shutDownLink() {
        Socket socket;
        ServerSocket listening;
        synchronized (this) {
            socket = link;
            listening = server;
            link = null;
            out = null;
            server = null;
        }
        try {
            if (socket != null) socket.close();
            if (listening != null) listening.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void closeChannels() {
        List<DataChannel> all;
        synchronized (this) {
            all = new ArrayList<>(channels.values());
        }
        for (DataChannel channel : all) channel.setState(DataChannel.State.CLOSED);
    }

    /** The remote side's tracks, as its last description lists them, reach the observer. */
    private void updateRemoteTracks() {
        SessionDescription description;
        synchronized (this) {
            description = remoteDescription;
        }
        Map<String, MediaStream> streams = new LinkedHashMap<>();
        List<RtpReceiver> receivers = new ArrayList<>();
        for (String line : description.description.split("\r\n")) {
            if (!line.startsWith("a=x-standin-track:")) continue;
            String[] parts = line.substring("a=x-standin-track:".length()).split(" ");
            MediaStream stream = streams.computeIfAbsent(parts[2], MediaStream::new);
            MediaStreamTrack track;
            if (MediaStreamTrack.AUDIO_TRACK_KIND.equals(parts[0])) {
                AudioTrack audio = new AudioTrack(parts[1]);
                stream.audioTracks.add(audio);
                track = audio;
            } else {
                VideoTrack video = new VideoTrack(parts[1]);
                stream.videoTracks.add(video);
                track = video;
            }
            receivers.add(new RtpReceiver(track));
        }
        MediaStream previous = remoteStream;
        // Only the first remote stream is kept and passed to onAddStream; WebRTC reports every
        // remote stream.
        MediaStream current = streams.isEmpty() ? null : streams.values().iterator().next();
        if (sameTracks(previous, current)) return;
        remoteStream = current;
        if (previous != null) observer.onRemoveStream(previous);
        if (current != null) {
            MediaStream[] array = streams.values().toArray(new MediaStream[0]);
            // Each receiver is given every remote stream, not just its own; WebRTC passes only the
            // streams the track belongs to.
            for (RtpReceiver receiver : receivers) observer.onAddTrack(receiver, array);
            observer.onAddStream(current);
        }
    }

    private static boolean sameTracks(MediaStream a, MediaStream b) {
        return ids(a).equals(ids(b));
    }

    private static List<String> ids(MediaStream stream) {
        if (stream == null) return Collections.emptyList();
        List<String> ids = new ArrayList<>();
        for (MediaStreamTrack track : stream.audioTracks) ids.add(track.id());
        for (MediaStreamTrack track : stream.videoTracks) ids.add(track.id());
        return ids;
    }

    // ---- API types -----------------------------------------------------------------------------

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }
}
