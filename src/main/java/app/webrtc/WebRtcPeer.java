/*
 * Wraps one WebRTC connection to a single remote peer and serves as both its connection observer
 * and its SDP observer. The constructor builds the connection and two negotiated data channels:
 * bytes on the communication channel go straight to the client's listener, while internal-channel
 * payloads are parsed as JSON and passed to the client. Negotiation starts with createOffer or
 * setRemoteDescription; onCreateSuccess sets the local description and sends it through the
 * client's signaling, and onSetSuccess answers a remote offer when this side is not the offerer.
 * Remote candidates that arrive before ICE gathering starts wait in pendingCandidates until
 * onIceGatheringChange flushes them. Static helpers turn stats reports into audio levels in dB, or
 * feed a StatsBuilder for a text summary.
 */
package app.webrtc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.json.JsonUtilsKt;
import app.result.ConnectionStatus;

import logging.Logger;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoTrack;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class WebRtcPeer implements PeerConnection.Observer, SdpObserver {
    @Nullable
    public DataChannel communicationChannel;
    @Nullable
    public DataChannel internalChannel;
    /**
     * Remote candidates held while local gathering is still NEW; filled by queueOrAddIceCandidate
     * and emptied in onIceGatheringChange.
     */
    @NotNull
    public List<IceCandidate> pendingCandidates;
    /**
     * First audio track of the most recent remote stream; set in onAddStream and cleared in
     * onRemoveStream.
     */
    @Nullable
    public AudioTrack remoteAudioTrack;
    /**
     * Replaced on every collectStats call; collectReports adds to whichever collector is current
     * when each report arrives.
     */
    @Nullable
    public StatsBuilder statsCollector;
    // Set once this side has created the offer; otherwise a remote offer gets answered
    public boolean offerInProgress;
    @NotNull
    public final WebRtcClient client;
    /**
     * Stays null if the factory returned no connection, and every method checks for that before
     * use.
     */
    @Nullable
    public PeerConnection peerConnection;
    @NotNull
    public final String peerId;
    @NotNull
    public final String deviceName;

    public WebRtcPeer(@NotNull String peerId, @NotNull WebRtcClient webRTCClient, @NotNull PeerConnectionFactory peerFactory,
            @NotNull List<PeerConnection.IceServer> iceServers, @NotNull String deviceName) {
        this.peerId = peerId;
        this.client = webRTCClient;
        this.deviceName = deviceName;
        this.pendingCandidates = new ArrayList<>();
        Logger.debug("Creating peer connection (" + peerId + ")");
        // This object is registered as the observer, so all connection callbacks below run on this
        // instance.
        this.peerConnection = peerFactory.createPeerConnection(new PeerConnection.RTCConfiguration(iceServers), this);

        DataChannel.Init communicationInit = new DataChannel.Init();
        communicationInit.id = WebRtcConstants.COMMUNICATION_ID;
        // A negotiated channel is not announced in-band, so the remote side must create its own
        // channel with the same id for the two to pair.
        communicationInit.negotiated = true;
        // Reused for the internal channel below; if the factory returned null, neither channel is
        // created and both channel fields stay null.
        PeerConnection connection = this.peerConnection;
        DataChannel communication = connection != null ? connection.createDataChannel(WebRtcConstants.COMMUNICATION_LABEL, communicationInit) : null;
        communicationChannel = communication;
        if (communication != null) {
            communication.registerObserver(new DataChannel.Observer() {
                @Override
                public void onBufferedAmountChange(long previousAmount) {}

                @Override
                public void onMessage(DataChannel.Buffer buffer) {
                    // Raw bytes are passed on unparsed; a null buffer is reported as null data.
                    client.listener.onDataMessage(WebRtcPeer.this.peerId, buffer != null ? buffer.data : null);
                }

                @Override
                public void onStateChange() {
                    // Unlike the internal channel, which only logs, every state change here is
                    // also reported to the listener.
                    DataChannel channel = communicationChannel;
                    DataChannel.State state = channel != null ? channel.state() : null;
                    Logger.i("Data channel '" + (channel != null ? channel.label() : null)
                            + "' state changed: " + state + " (" + WebRtcPeer.this.peerId + ')');
                    client.listener.onDataChannelStateChanged(WebRtcPeer.this.peerId, state);
                }
            });
        }

        DataChannel.Init internalInit = new DataChannel.Init();
        internalInit.id = WebRtcConstants.INTERNAL_ID;
        internalInit.negotiated = true;
        DataChannel internal = connection != null ? connection.createDataChannel(WebRtcConstants.INTERNAL_LABEL, internalInit) : null;
        internalChannel = internal;
        if (internal != null) {
            internal.registerObserver(new DataChannel.Observer() {
                @Override
                public void onBufferedAmountChange(long previousAmount) {}

                @Override
                public void onMessage(DataChannel.Buffer buffer) {
                    String text = null;
                    if (buffer != null && buffer.data != null) {
                        // Read the payload bytes as UTF-8 text
                        byte[] bytes = new byte[buffer.data.remaining()];
                        // duplicate() has its own position, so copying the bytes out does not
                        // advance the original buffer.
                        buffer.data.duplicate().get(bytes);
                        text = new String(bytes, StandardCharsets.UTF_8);
                    }
                    // A null text becomes the string "null" through String.valueOf; any message
                    // the parser returns null for is silently dropped.
                    JSONObject object = JsonUtilsKt.parseJsonObjectOrNull(String.valueOf(text));
                    if (object == null) {
                        return;
                    }
                    // Wrapped in a one-element array, the form client.onMessageReceived takes.
                    client.onMessageReceived(new JSONObject[]{object});
                }

                @Override
                public void onStateChange() {
                    DataChannel channel = internalChannel;
                    DataChannel.State state = channel != null ? channel.state() : null;
                    Logger.i("Data channel '" + (channel != null ? channel.label() : null)
                            + "' state changed: " + state + " (" + WebRtcPeer.this.peerId + ')');
                }
            });
        }
    }

    // Reports the level of the given local track in dB, -160 when unknown or silent
    public static final void deliverTrackAudioLevel(Function1<? super Float, Unit> completionHandler, AudioTrack track,
            RTCStatsReport report) {
        float silence = -160.0F;
        if (report == null) {
            completionHandler.invoke(silence);
            return;
        }
        List<RTCStats> sources = new ArrayList<>();
        for (RTCStats stats : report.getStatsMap().values()) {
            if (Objects.equals(stats.getType(), "media-source")) {
                sources.add(stats);
            }
        }
        RTCStats match = null;
        // Picks the first media-source entry whose kind is audio and whose trackIdentifier equals
        // the track's id; a null track only matches an entry with no string identifier.
        for (RTCStats stats : sources) {
            Object kind = stats.getMembers().get("kind");
            Object trackIdentifier = stats.getMembers().get("trackIdentifier");
            if (Objects.equals(kind instanceof String ? (String) kind : null, "audio")
                    && Objects.equals(track != null ? track.id() : null,
                            trackIdentifier instanceof String ? (String) trackIdentifier : null)) {
                match = stats;
                break;
            }
        }
        Map<String, Object> members;
        Object level;
        if (match != null && (members = match.getMembers()) != null) {
            level = members.get("audioLevel");
        } else {
            level = null;
        }
        // A missing or non-Double audioLevel is treated as unknown and reported as -160.
        Double audioLevel = level instanceof Double ? (Double) level : null;
        if (audioLevel != null) {
            float value = (float) audioLevel.doubleValue();
            // Converts the linear level to dB as 20·log10: 0.5 gives about -6.02 and 1.0 gives 0,
            // while zero is reported as -160 instead of negative infinity.
            completionHandler.invoke(value > 0.0F ? (float) Math.log10(value) * 20.0F : silence);
            return;
        }
        completionHandler.invoke(silence);
    }

    // Reports the level of the first inbound audio stream in dB, -160 when unknown or silent
    public static final void deliverInboundAudioLevel(Function1<? super Float, Unit> completionHandler,
            RTCStatsReport report) {
        float silence = -160.0F;
        if (report == null) {
            completionHandler.invoke(silence);
            return;
        }
        List<RTCStats> inbound = new ArrayList<>();
        for (RTCStats stats : report.getStatsMap().values()) {
            if (Objects.equals(stats.getType(), "inbound-rtp")) {
                inbound.add(stats);
            }
        }
        RTCStats match = null;
        // Takes the first inbound-rtp entry of kind audio in the map's iteration order; with
        // several remote audio streams, that order decides which one is reported.
        for (RTCStats stats : inbound) {
            Object kind = stats.getMembers().get("kind");
            if (Objects.equals(kind instanceof String ? (String) kind : null, "audio")) {
                match = stats;
                break;
            }
        }
        Map<String, Object> members;
        Object level;
        if (match != null && (members = match.getMembers()) != null) {
            level = members.get("audioLevel");
        } else {
            level = null;
        }
        Double audioLevel = level instanceof Double ? (Double) level : null;
        if (audioLevel != null) {
            float value = (float) audioLevel.doubleValue();
            // Same 20·log10 conversion as for local tracks, for example 0.1 gives -20 dB.
            completionHandler.invoke(value > 0.0F ? 20.0F * (float) Math.log10(value) : silence);
            return;
        }
        completionHandler.invoke(silence);
    }

    /**
     * Callback for the legacy getStats; the collector field is reread for each report, and reports
     * are dropped while it is null.
     */
    public static final void collectReports(WebRtcPeer peer, StatsReport[] reports) {
        for (StatsReport report : reports) {
            StatsBuilder collector = peer.statsCollector;
            if (collector != null) {
                collector.addReport(report);
            }
        }
    }

    @Nullable
    public final PeerConnection getPeerConnection() {
        return peerConnection;
    }

    public final void setPeerConnection(@Nullable PeerConnection connection) {
        this.peerConnection = connection;
    }

    /**
     * Sets maxBitrateBps from client.getVideoBitrate() on every encoding of each sender whose
     * track kind is video, ignoring case; the edited parameters take effect only when written back
     * with setParameters.
     */
    public final void applyVideoBitrate() {
        PeerConnection connection = this.peerConnection;
        if (connection != null) {
            List<RtpSender> senders = connection.getSenders();
            if (senders != null) {
                for (RtpSender sender : senders) {
                    if (sender.track() != null) {
                        MediaStreamTrack track = sender.track();
                        if (StringsKt.equals(track != null ? track.kind() : null, "video", false)) {
                            RtpParameters parameters = sender.getParameters();
                            for (RtpParameters.Encoding encoding : parameters.encodings) {
                                int maxBitrate = client.getVideoBitrate();
                                // A non-positive limit removes the cap
                                encoding.maxBitrateBps = maxBitrate > 0 ? maxBitrate : null;
                            }
                            sender.setParameters(parameters);
                        }
                    }
                }
            }
        }
    }

    /**
     * While local gathering is still NEW the candidate is held back, and onIceGatheringChange adds
     * it once gathering reaches GATHERING; with no connection the candidate is dropped.
     */
    public final void queueOrAddIceCandidate(@NotNull IceCandidate candidate) {
        PeerConnection connection = this.peerConnection;
        if ((connection != null ? connection.iceGatheringState() : null) == PeerConnection.IceGatheringState.NEW) {
            pendingCandidates.add(candidate);
            return;
        }
        if (connection != null) {
            connection.addIceCandidate(candidate);
        }
    }

    /**
     * Asynchronous: the handler runs from the stats callback, and is never called when there is no
     * connection.
     */
    public final void requestAudioLevel(@Nullable AudioTrack track, @NotNull Function1<? super Float, Unit> completionHandler) {
        PeerConnection connection = this.peerConnection;
        if (connection != null) {
            connection.getStats(report -> deliverTrackAudioLevel(completionHandler, track, report));
        }
    }

    /**
     * Asynchronous like requestAudioLevel, but reports the first inbound audio stream rather than
     * a given track.
     */
    public final void requestInboundAudioLevel(@NotNull Function1<? super Float, Unit> completionHandler) {
        PeerConnection connection = this.peerConnection;
        if (connection != null) {
            connection.getStats(report -> deliverInboundAudioLevel(completionHandler, report));
        }
    }

    public final void close() {
        PeerConnection connection = this.peerConnection;
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * Called from onSetSuccess once a remote offer is set; the result arrives in onCreateSuccess
     * or onCreateFailure.
     */
    public final void createAnswer() {
        Logger.i("Creating answer... (" + peerId + ')');
        PeerConnection connection = this.peerConnection;
        if (connection != null) {
            connection.createAnswer(this, createMediaConstraints());
        }
    }

    public final void createOffer() {
        Logger.i("Creating offer... (" + peerId + ')');
        // Marks this side as the offerer so onSetSuccess does not try to answer;
        // setRemoteDescription can later override the flag.
        offerInProgress = true;
        PeerConnection connection = this.peerConnection;
        if (connection != null) {
            connection.createOffer(this, createMediaConstraints());
        }
    }

    @Override
    public void onAddStream(@Nullable MediaStream mediaStream) {
        List<VideoTrack> videoTracks;
        int videoCount;
        if (mediaStream != null && (videoTracks = mediaStream.videoTracks) != null) {
            videoCount = videoTracks.size();
        } else {
            videoCount = 0;
        }
        List<AudioTrack> audioTracks;
        int audioCount;
        if (mediaStream != null && (audioTracks = mediaStream.audioTracks) != null) {
            audioCount = audioTracks.size();
        } else {
            audioCount = 0;
        }
        Logger.i("Received " + videoCount + " video tracks and " + audioCount + " audio tracks (" + peerId + ')');
        // Only a non-empty audio list replaces remoteAudioTrack, so a video-only stream leaves the
        // previous track in place.
        if (mediaStream != null) {
            Collection<AudioTrack> streamAudioTracks = mediaStream.audioTracks;
            if (streamAudioTracks != null && !streamAudioTracks.isEmpty()) {
                List<AudioTrack> tracks = mediaStream.audioTracks;
                remoteAudioTrack = tracks != null ? CollectionsKt.first(tracks) : null;
            }
        }
        // The listener is notified even when the stream is null.
        client.listener.onStreamAdded(peerId, mediaStream);
    }

    @Override
    public void onAddTrack(@Nullable RtpReceiver receiver, @Nullable MediaStream[] streams) {
        Logger.i("Tracks added: " + (streams != null ? streams.length : null));
    }

    @Override
    public void onCreateFailure(@Nullable String error) {
        Logger.e("Failed to create session description! " + error);
        // The client is told first, then the listener receives CREATING_SDP_FAILED for this peer.
        client.onSessionDescriptionFailure();
        client.listener.onPeerError(peerId, ConnectionStatus.CREATING_SDP_FAILED);
    }

    @Override
    public void onCreateSuccess(@Nullable SessionDescription sdp) {
        Logger.i("Session description created");
        PeerConnection connection = this.peerConnection;
        if (connection != null) {
            // Because this object is the SDP observer, setting the local description also leads to
            // onSetSuccess or onSetFailure here.
            connection.setLocalDescription(this, sdp);
        }
        SessionDescription.Type type = sdp != null ? sdp.type : null;
        // The description type picks the signaling message; offer and answer both carry the SDP,
        // the peer id and the device name.
        if (type == SessionDescription.Type.OFFER) {
            OfferMessage message = new OfferMessage(peerId, sdp, deviceName);
            client.sendSignalingMessage(message);
        } else if (type == SessionDescription.Type.ANSWER) {
            AnswerMessage message = new AnswerMessage(peerId, sdp, deviceName);
            client.sendSignalingMessage(message);
        } else {
            Logger.e("ERROR: Unexpected type of session description! " + (sdp != null ? sdp.type : null));
        }
        // The bitrate cap is reapplied after each created description, but only when a positive
        // limit is configured.
        if (client.getVideoBitrate() > 0) {
            applyVideoBitrate();
        }
    }

    @Override
    public void onDataChannel(@Nullable DataChannel dataChannel) {
        Logger.i("Data channel '" + (dataChannel != null ? dataChannel.label() : null) + "' opened (" + peerId + ')');
    }

    @Override
    public void onIceCandidate(@Nullable IceCandidate candidate) {
        Logger.i("ICE candidate generated");
        // Each non-null local candidate is forwarded to the remote side through signaling.
        if (candidate != null) {
            CandidateMessage message = new CandidateMessage(peerId, candidate, deviceName);
            client.sendSignalingMessage(message);
        }
    }

    @Override
    public void onIceCandidatesRemoved(@Nullable IceCandidate[] candidates) {
        Logger.i((candidates != null ? candidates.length : null) + " ICE candidates removed");
        // Null or empty removal arrays are only logged, never sent.
        if (candidates != null && candidates.length != 0) {
            CandidateRemovalMessage message = new CandidateRemovalMessage(peerId, candidates, deviceName);
            client.sendSignalingMessage(message);
        }
    }

    @Override
    public void onIceConnectionChange(@Nullable PeerConnection.IceConnectionState state) {
        Logger.i("ICE state changed: " + (state != null ? state.name() : null) + " (" + peerId + ')');
        client.listener.onIceConnectionChanged(peerId, state);
        // On FAILED, the remote side is told through signaling and the listener gets ICE_FAILED on
        // top of the state change already reported.
        if (state == PeerConnection.IceConnectionState.FAILED) {
            IceFailedMessage message = new IceFailedMessage(peerId, deviceName);
            client.sendSignalingMessage(message);
            client.listener.onPeerError(peerId, ConnectionStatus.ICE_FAILED);
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        Logger.i("ICE connection receiving change: " + receiving);
    }

    @Override
    public void onIceGatheringChange(@Nullable PeerConnection.IceGatheringState state) {
        Logger.i("ICE gathering state changed: " + (state != null ? state.name() : null) + " (" + peerId + ')');
        if (state == PeerConnection.IceGatheringState.GATHERING) {
            // Flush candidates that arrived before gathering started
            for (IceCandidate candidate : pendingCandidates) {
                PeerConnection connection = this.peerConnection;
                if (connection != null) {
                    connection.addIceCandidate(candidate);
                }
            }
            // Cleared after the loop, so each held candidate is added once, and a later GATHERING
            // event finds the list empty.
            pendingCandidates.clear();
        }
    }

    @Override
    public void onRemoveStream(@Nullable MediaStream mediaStream) {
        Logger.i("Stream was removed");
        remoteAudioTrack = null;
        client.listener.onStreamRemoved(peerId, mediaStream);
    }

    @Override
    public void onRenegotiationNeeded() {
        Logger.warn("WARNING: Renegotiation needed but unimplemented!");
    }

    @Override
    public void onSetFailure(@Nullable String error) {
        Logger.e("Failed to set session description! " + error);
        // The client is told first, then the listener receives SETTING_SDP_FAILED for this peer.
        client.onSessionDescriptionFailure();
        client.listener.onPeerError(peerId, ConnectionStatus.SETTING_SDP_FAILED);
    }

    @Override
    public void onSetSuccess() {
        Logger.i("Session description set");
        // Runs after local and remote descriptions alike; it answers only when this side is not
        // the offerer and the state is HAVE_REMOTE_OFFER, which holds after a remote offer is set
        // but no longer after the local answer is set.
        if (!offerInProgress) {
            PeerConnection connection = this.peerConnection;
            if ((connection != null ? connection.signalingState() : null) == PeerConnection.SignalingState.HAVE_REMOTE_OFFER) {
                createAnswer();
            }
        }
    }

    @Override
    public void onSignalingChange(@Nullable PeerConnection.SignalingState state) {
        Logger.i("Signaling state changed: " + state + " (" + peerId + ')');
    }

    /**
     * False when there is no channel or its state is anything other than OPEN.
     */
    public final boolean isCommunicationOpen() {
        DataChannel channel = this.communicationChannel;
        return (channel != null ? channel.state() : null) == DataChannel.State.OPEN;
    }

    public final boolean isInternalOpen() {
        DataChannel channel = this.internalChannel;
        return (channel != null ? channel.state() : null) == DataChannel.State.OPEN;
    }

    /**
     * Asks to receive both audio and video regardless of what is sent locally; used for offers and
     * answers alike.
     */
    public final MediaConstraints createMediaConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        return constraints;
    }

    /**
     * Builds a text summary with a fresh StatsBuilder using the given audio and video filters; if
     * getStats returns false, nothing is awaited and the summary comes from an empty collector.
     */
    @Nullable
    public final String collectStats(boolean includeAudio, boolean includeVideo) {
        StatsBuilder collector = new StatsBuilder();
        collector.audioEnabled = includeAudio;
        collector.videoEnabled = includeVideo;
        this.statsCollector = collector;
        PeerConnection connection = this.peerConnection;
        CountDownLatch delivered = new CountDownLatch(1);
        if (connection != null && connection.getStats(reports -> { collectReports(this, reports); delivered.countDown(); }, null)) {
            // The reports arrive on WebRTC's own thread; the summary waits for them, for at most a
            // second, so a connection closed meanwhile cannot hold it.
            try {
                delivered.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for callers; the summary is still built from
                // whatever reports arrived.
                Thread.currentThread().interrupt();
            }
        }
        // Reads the field again, so if another call replaced the collector during the wait, that
        // collector's summary is returned; after a timeout it may hold only some reports or none.
        StatsBuilder current = this.statsCollector;
        if (current != null) {
            return current.buildSummary();
        }
        return null;
    }

    /**
     * Passes the candidates straight to the connection and does nothing when there is none.
     */
    public final void removeIceCandidates(@Nullable IceCandidate[] candidates) {
        PeerConnection connection = this.peerConnection;
        if (connection != null) {
            connection.removeIceCandidates(candidates);
        }
    }

    /**
     * Sent as binary data; returns false when the channel is missing, not OPEN, or send refuses
     * the buffer.
     */
    public final boolean sendCommunication(@NotNull ByteBuffer data) {
        if (isCommunicationOpen()) {
            DataChannel.Buffer buffer = new DataChannel.Buffer(data, true);
            DataChannel channel = this.communicationChannel;
            if (channel != null && channel.send(buffer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Incoming internal payloads are read as UTF-8 JSON objects and others are dropped, so this
     * channel expects encoded JSON text; returns false under the same conditions as
     * sendCommunication.
     */
    public final boolean sendInternal(@NotNull ByteBuffer data) {
        if (isInternalOpen()) {
            DataChannel.Buffer buffer = new DataChannel.Buffer(data, true);
            DataChannel channel = this.internalChannel;
            if (channel != null && channel.send(buffer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null flag keeps the current offerInProgress, while false lets onSetSuccess answer a remote
     * offer; the outcome arrives in onSetSuccess or onSetFailure.
     */
    public final void setRemoteDescription(@NotNull SessionDescription sdp, @Nullable Boolean offerInProgress) {
        if (offerInProgress != null) {
            this.offerInProgress = offerInProgress;
        }
        PeerConnection connection = this.peerConnection;
        if (connection != null) {
            connection.setRemoteDescription(this, sdp);
        }
    }
}
