/*
 * Connects an Android app to a Socket.IO signalling server and runs one WebRtcPeer per remote peer
 * id, all kept in a single map. connect() opens the socket with time-limited HMAC credentials,
 * creates the local camera and microphone tracks once connected, and routes socket events to the
 * message, remove and redeem-code handlers. joinRoom() creates peers for the users the server
 * lists and starts offers, while an incoming offer creates its peer on demand. Peers, peer names
 * and joined rooms are shared state that reset(), the socket error handler and the remove paths
 * clear, which is why reconnect() copies the rooms before calling reset(). Statistics for one peer
 * are polled once a second and sent to statsFlow.
 */
package app.webrtc

import logging.Logger
import android.content.Context
import android.util.Base64
import app.json.toMap
import app.result.ConnectionStatus
import app.result.Result
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.util.Date
import java.util.Timer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoTrack
import domain.PermissionsHelper
import utils.runDelayed
import kotlin.concurrent.timer as runPeriodically

class WebRtcClient(
    private val context: Context,
    private val deviceName: String,
    private val audioAllowed: Boolean,
    val videoAllowed: Boolean,
    private val autoAddLocalTracks: Boolean,
    private val rootEglBase: EglBase,
    private val permissionsHelper: PermissionsHelper,
    private val scope: CoroutineScope,
    @JvmField val listener: PeerEventListener
) {
    private var socket: Socket? = null
    /**
     * Armed only by the socket "error" handler, and cancelled by a successful "connect", by
     * reset() and by the next connect().
     */
    private var reconnectTimer: Timer? = null

    /**
     * Learned from the "to" field of incoming messages and stays null until the first such message
     * arrives; joinRoom() uses it to skip itself in the user list.
     */
    private var localId: String? = null

    private var surfaceHelper: SurfaceTextureHelper? = null
    private var videoCapturer: CameraVideoCapturer? = null
    private var audioTrack: AudioTrack? = null
    private var videoTrack: VideoTrack? = null

    private var statsTimer: Timer? = null

    /**
     * The microphone starts muted; the flag is kept even while no track exists and is applied when
     * createLocalTracks() builds the track.
     */
    private var audioEnabled: Boolean = false

    private var videoEnabled: Boolean = true

    private var videoBitrate: Int = 0

    /**
     * Set by findCapturer() to match the camera it opened, and flipped by switchCamera() when a
     * switch completes.
     */
    var isFrontCamera: Boolean = true

    /**
     * Keyed by remote peer id; every path that creates a peer goes through getOrCreatePeer(), so
     * each id has at most one WebRtcPeer.
     */
    private val peers = LinkedHashMap<String, WebRtcPeer>()
    /**
     * Device names reported by peers in their signalling messages, keyed by the sender's peer id.
     */
    private val peerNames = LinkedHashMap<String, String>()
    /**
     * Rooms confirmed by a successful join acknowledgement, used to skip repeated joins and to
     * rejoin after reconnect().
     */
    private val joinedRooms = ArrayList<String>()

    /**
     * Built on first use, which is the first local track creation or the first peer creation; the
     * native library initialization happens inside createPeerConnectionFactory().
     */
    private val peerFactory: PeerConnectionFactory by lazy {
        createPeerConnectionFactory()
    }

    /**
     * Computed once, so the TURN credentials inside stay the same for the lifetime of this client.
     */
    private val iceServers: List<PeerConnection.IceServer> by lazy {
        createIceServers()
    }

    /**
     * A channel created with no capacity, so each send waits until a collector of statsFlow takes
     * the value, and each value reaches only one collector.
     */
    private val statsChannel: Channel<String> = Channel()
    val statsFlow: Flow<String> = statsChannel.receiveAsFlow()

    fun connect(onSuccessHandler: () -> Unit) {
        Logger.info("Connecting to server")

        // Tears down any previous socket, peers and local tracks so that a second connect() starts
        // from a clean state.
        reset()

        val options = IO.Options().apply {
            // Makes the client build a new manager rather than reuse a cached connection to the
            // same URL.
            forceNew = true
            reconnection = true
            reconnectionAttempts = 0
            reconnectionDelay = 2000L
            timeout = -1L

            // The username is an expiry in Unix seconds, 23 hours ahead; at 1000 s now it is
            // "83800", and the credential is the Base64 HMAC-SHA1 of that string, URL-encoded so
            // that characters such as "+" and "=" survive the query string.
            val timestamp = (Date().time / 1000 + 60 * 60 * 23).toString()
            query = "username=$timestamp&credential=${
                URLEncoder.encode(
                    hmacSha1Base64(timestamp, "SIGNALING_SECRET_PLACEHOLDER"),
                    "utf-8"
                )
            }"
        }

        try {
            socket = IO.socket(serverUrl, options)
        } catch (e: Exception) {
            Logger.error("ERROR: Connection to $serverUrl failed! ${e.stackTraceToString()}")
        }

        reconnectTimer?.cancel()
        reconnectTimer = null

        socket?.apply {
            on("connect") { _ ->
                Logger.info("Socket connected")

                // A connect that follows an error stops the pending failure report from firing.
                reconnectTimer?.cancel()
                reconnectTimer = null

                // After reset() both tracks are null, so they are rebuilt on every fresh connect;
                // they are rebuilt only when at least one is missing.
                if (videoTrack == null || audioTrack == null) {
                    createLocalTracks()
                }

                onSuccessHandler.invoke()
            }

            on("connect_error") { _ ->
                Logger.error("ERROR: Socket connection error!")

                listener.onPeerError("", ConnectionStatus.CONNECTION_FAILED)
            }

            on("error") { args ->
                if (args.isNotEmpty() && args[0] is String) {
                    Logger.error("ERROR: Socket error! ${args[0]}")
                }

                // Any socket error drops every peer and forgets the joined rooms, so rooms must be
                // joined again afterwards.
                removeAllPeers()
                joinedRooms.clear()

                // Repeated errors arm only one timer; if no "connect" cancels it within
                // connectionErrorTimeout (10 s), the listener gets CONNECTION_FAILED once.
                if (reconnectTimer == null) {
                    reconnectTimer = runDelayed(connectionErrorTimeout) {
                        listener.onPeerError("", ConnectionStatus.CONNECTION_FAILED)
                    }
                }
            }

            on("disconnect", SocketDisconnectListener())

            on("remove") { args ->
                Logger.info("Socket event 'remove' received")

                onRemoveEvent(args)
            }

            on("message") { args ->
                Logger.info("Socket message received")

                onMessageReceived(args)
            }

            on("redeem_code") { args ->
                Logger.info("Socket event redeem_code received")

                onRedeemCode(args)
            }

            connect()
        }
    }

    fun reconnect() {
        Logger.info("Reconnecting to server")

        // Copied first because reset() clears joinedRooms.
        val rooms = joinedRooms.toMutableList()

        reset()

        // Each saved room is joined again only after the new socket reports "connect".
        connect { rejoinRooms(rooms) }
    }

    fun reset() {
        reconnectTimer?.cancel()
        reconnectTimer = null

        videoCapturer?.dispose()
        videoCapturer = null

        surfaceHelper?.dispose()
        surfaceHelper = null

        removeAllPeers()

        socket?.disconnect()

        // Rooms are cleared here as well, so the next joinRoom() for the same room really emits
        // "join".
        joinedRooms.clear()

        // With no local tracks there is nothing to release, so the steps below are skipped.
        if (audioTrack == null && videoTrack == null) {
            return
        }

        audioTrack = null
        videoTrack = null

        stopCapture()
    }

    fun leaveRoom(room: String) {
        Logger.info("Leaving room '$room'")

        // The server sends no acknowledgement; the room is dropped locally at once.
        socket?.emit("leave", room)

        joinedRooms.remove(room)
    }

    fun sendSignalingMessage(message: SignalingMessage) {
        val peerConnection = peers[message.to]

        // The peer's internal channel is used only when it is open and the local id is known;
        // otherwise the message goes through the socket, whose server routes it by its "to" field.
        if (peerConnection?.isInternalOpen() == true && !localId.isNullOrEmpty()) {
            // The receiver drops a message without a sender, and no server adds it on this path.
            message.from = localId
            val msg = JSONObject(message.toMap()).toString()
            val data = ByteBuffer.wrap(msg.toByteArray(Charsets.UTF_8))
            peerConnection.sendInternal(data)

            return
        }

        socket?.emit("message", JSONObject(message.toMap()))
    }

    fun sendDataToAllPeers(data: ByteBuffer): Boolean {
        var success = true

        // Every peer is tried even after a failure; the result is false if any send failed, and
        // true when there are no peers.
        peers.keys.forEach { peerId ->
            if (!sendDataToPeer(data, peerId)) {
                success = false
            }
        }

        return success
    }

    fun sendDataToPeer(data: ByteBuffer, peerId: String): Boolean {
        // An unknown peer id counts as a failed send.
        val peerConnection = peers[peerId] ?: return false

        return peerConnection.sendCommunication(data)
    }

    suspend fun joinRoom(room: String): Result<Unit, ConnectionStatus> = suspendCoroutine { coroutine ->
        if (joinedRooms.contains(room)) {
            coroutine.resume(Result.JoinSuccess(Unit))
            return@suspendCoroutine
        }

        Logger.info("Joining room")

        socket?.emit("join", arrayOf(room), object : Ack {
            override fun call(vararg args: Any?) {
                // A valid acknowledgement carries at least two arguments with a null error first;
                // when only one argument arrives it is logged as the error.
                if (args.size < 2 || args[0] != null) {
                    Logger.error("ERROR: Failed to join room! $room")

                    if (args.size == 1) {
                        Logger.error("${args[0]}")
                    }

                    coroutine.resume(Result.JoinFailure(ConnectionStatus.JOIN_ROOM_FAILED))

                    return
                }

                Logger.info("Joined to room $room")

                joinedRooms.add(room)

                // The second argument is the list of peer ids in the room, which can include this
                // client's own id.
                val users = args[1] as JSONArray
                for (i in 0 until users.length()) {
                    val peerId = users.optString(i)

                    // While localId is still null, every listed id gets a peer.
                    if (localId == null || peerId != localId) {
                        val peerConnection = getOrCreatePeer(peerId)

                        // With automatic tracks, an offer is made only if the tracks were newly
                        // added; otherwise an offer is made with whatever the connection already
                        // holds.
                        if (autoAddLocalTracks) {
                            startPeerNegotiation(peerId)
                        } else {
                            peerConnection.createOffer()
                        }
                    }
                }

                coroutine.resume(Result.JoinSuccess(Unit))
            }
        })
    }

    private fun rejoinRooms(rooms: List<String>) {
        // Each join runs in its own coroutine, so rooms are rejoined concurrently and their
        // results are ignored.
        rooms.forEach { room ->
            scope.launch { joinRoom(room) }
        }
    }

    suspend fun redeemCode(code: String, name: String): Result<String, ConnectionStatus> = suspendCoroutine { coroutine ->
        Logger.info("Redeeming code")

        socket?.emit("redeem_code", arrayOf(code, name), object : Ack {
            override fun call(vararg args: Any?) {
                // Success needs exactly two arguments, a null error and the room name, which
                // becomes the success value.
                if (args.size != 2 || args[0] != null) {
                    Logger.error("ERROR: Failed to redeem code!")

                    if (args.size == 1) {
                        Logger.error("${args[0]}")
                    }

                    coroutine.resume(Result.JoinFailure(ConnectionStatus.REDEEM_CODE_FAILED))

                    return
                }

                val room = args[1] as String

                coroutine.resume(Result.JoinSuccess(room))
            }
        })
    }

    suspend fun createRoomCode(name: String): String? = suspendCoroutine { coroutine ->
        Logger.info("Creating code")

        socket?.emit("create_code", arrayOf(name), object : Ack {
            override fun call(vararg args: Any?) {
                // One argument is the new code; any other count resolves to null.
                val code = if (args.size == 1) args[0] as String else null

                coroutine.resume(code)
            }
        })
    }

    fun isAudioEnabled(): Boolean {
        return audioEnabled
    }

    fun setAudioEnabled(value: Boolean) {
        // Changes are ignored when audio is not allowed or the value is unchanged.
        if (audioAllowed && audioEnabled != value) {
            audioEnabled = value

            audioTrack?.setEnabled(audioEnabled)
        }
    }

    fun isVideoEnabled(): Boolean {
        return videoEnabled
    }

    fun setVideoEnabled(value: Boolean) {
        if (videoAllowed && videoEnabled != value) {
            videoEnabled = value

            videoTrack?.setEnabled(videoEnabled)
        }
    }

    fun getVideoBitrate(): Int {
        return videoBitrate
    }

    fun setVideoBitrate(value: Int) {
        // Each peer is asked to apply the new value; when video is not allowed the stored bitrate
        // stays unchanged.
        if (videoAllowed && videoBitrate != value) {
            videoBitrate = value

            peers.values.forEach { it.applyVideoBitrate() }
        }
    }

    fun getPeerName(peerId: String) = peerNames[peerId]

    private fun createLocalTracks() {
        if (audioAllowed) {
            audioTrack = peerFactory.createAudioTrack(AUDIO_TRACK_ID, peerFactory.createAudioSource(MediaConstraints()))
            Logger.info("Local audio track created")
        } else {
            Logger.warn("WARNING: Local audio track not created - audio not allowed!")
        }

        if (videoAllowed) {
            if (permissionsHelper.hasCameraPermission()) {
                // Camera2 is used when the device supports it; the Camera1 fallback captures to a
                // texture.
                val enumerator = if (Camera2Enumerator.isSupported(context)) Camera2Enumerator(context) else Camera1Enumerator(true)

                videoCapturer = findCapturer(enumerator)

                // The capture thread shares the root EGL context, so frames can be used by the
                // encoder and the renderers built on that context.
                surfaceHelper = SurfaceTextureHelper.create(CAMERA_THREAD_NAME, rootEglBase.eglBaseContext)
                // The argument marks the source as a camera rather than a screencast.
                val videoSource = peerFactory.createVideoSource(false)
                videoCapturer?.initialize(surfaceHelper, context, videoSource.capturerObserver)

                videoTrack = peerFactory.createVideoTrack(VIDEO_TRACK_ID, videoSource)

                // Capture starts before the listener is told about the track, so a preview
                // attached there already receives frames.
                startCapture()

                videoTrack?.let { videoTrack ->
                    listener.onLocalVideoTrack(videoCapturer, videoTrack)
                }

                Logger.info("Local video track created")
            } else {
                // Without camera permission no capturer is created, so videoTrack stays null and
                // peers get audio only.
                Logger.warn("WARNING: Local video track not created - camera permission denied!")
            }
        } else {
            Logger.warn("WARNING: Local video track not created - video not allowed!")
        }

        // Applies the enabled flags set before the tracks existed, so a track created here starts
        // muted or shown as the user last chose.
        audioTrack?.setEnabled(audioEnabled)
        videoTrack?.setEnabled(videoEnabled)
    }

    private fun findCapturer(enumerator: CameraEnumerator): CameraVideoCapturer? {
        val deviceNames = enumerator.deviceNames

        // Front-facing cameras are tried first; if none opens, the second loop takes the first
        // other camera that does.
        deviceNames.forEach { name ->
            if (enumerator.isFrontFacing(name)) {
                val capturer = enumerator.createCapturer(name, null)

                if (capturer != null) {
                    isFrontCamera = true

                    return capturer
                }
            }
        }

        deviceNames.forEach { name ->
            if (!enumerator.isFrontFacing(name)) {
                Logger.debug("Creating other camera capturer.")

                val capturer = enumerator.createCapturer(name, null)

                if (capturer != null) {
                    isFrontCamera = false

                    return capturer
                }
            }
        }

        // Reached only when no camera could be opened, which leaves videoCapturer null and makes
        // the capture calls no-ops.
        return null
    }

    private fun startCapture() {
        Logger.info("Starting to capture - video format 1280x720 (10 fps)")

        try {
            // Requests 1280x720 at 10 fps; a failure is only logged, so the track exists but may
            // carry no frames.
            videoCapturer?.startCapture(1280, 720, 10)
        }
        catch (e: Exception) {
            Logger.error("ERROR: Starting to capture failed! ${e.stackTraceToString()}")
        }
    }

    fun stopCapture() {
        Logger.info("Stopping to capture")

        try {
            videoCapturer?.stopCapture()
        }
        catch (e: Exception) {
            Logger.error("ERROR: Stopping to capture failed! ${e.stackTraceToString()}")
        }
    }

    fun switchCamera() {
        videoCapturer?.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(success: Boolean) {
                Logger.info("Camera switched")

                // The flag is flipped whenever this callback runs, whatever its success argument.
                isFrontCamera = !isFrontCamera
            }

            override fun onCameraSwitchError(message: String) {
                Logger.error("ERROR: Camera switch failed! $message")
            }
        })
    }

    fun onMessageReceived(args: Array<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val data = toMap(args[0] as JSONObject) as Map<String, Any>?

        if (data == null) {
            Logger.error("ERROR: Wrong input data for message! (map == null)")

            return
        }

        val message = SignalingMessage.fromMap(data, deviceName)
        val fromPeerId = message?.from

        if (message == null || fromPeerId == null) {
            Logger.error("ERROR: Wrong input data for message! (message == null || from == null)")

            return
        }

        // Messages from the server are addressed to this client, so a non-empty "to" field reveals
        // the local id.
        if (message.to.isNotEmpty()) {
            localId = message.to
        }

        if (message.deviceName.isNotEmpty()) {
            peerNames[fromPeerId] = message.deviceName
        }

        var peerConnection = peers[fromPeerId]

        Logger.info("Type of message: ${message.type}")

        // Only an offer can create a new peer; any other type for an unknown sender is logged and
        // dropped below.
        if (message.type == MessageType.OFFER) {
            if (peerConnection == null) {
                peerConnection = getOrCreatePeer(fromPeerId)
            }

            // The local tracks are added before the offer is applied, so the answer produced from
            // it can include them.
            if (autoAddLocalTracks) {
                addLocalTracks(fromPeerId)
            }
        }

        if (peerConnection != null) {
            message.apply(peerConnection)
        } else {
            Logger.error("ERROR: peerConnection == null for peerId: $fromPeerId!")
        }
    }

    private fun onRedeemCode(args: Array<Any?>) {
        if (args.size == 1) {
            listener.onRedeemCode(args[0] as String)
        } else {
            Logger.error("ERROR: Wrong input data for redeem code!")
        }
    }

    private fun onRemoveEvent(args: Array<Any?>) {
        if ((args.isNotEmpty())) {
            // The server names the departed peer in the "id" field of the first argument; an empty
            // id is ignored.
            val peerId = (args[0] as JSONObject).optString("id")

            if (peerId.isNotEmpty()) {
                removePeer(peerId)
            }
        } else {
            Logger.error("ERROR: Wrong input data for remove!")
        }
    }

    fun addTracksToAllPeers() {
        peers.keys.forEach { peerId ->
            startPeerNegotiation(peerId)
        }
    }

    private fun startPeerNegotiation(peerId: String) {
        val added = addLocalTracks(peerId)

        // An offer is created only when addLocalTracks() actually added tracks, which avoids a
        // second negotiation for a peer that already sends media.
        peers[peerId]?.let {
            if (added) {
                it.createOffer()
            }
        }
    }

    private fun addLocalTracks(peerId: String): Boolean {
        val peer = peers[peerId] ?: return false
        val peerConnection = peer.peerConnection ?: return false

        // A connection that already has senders is left alone, so tracks are never added twice to
        // the same peer.
        if (peerConnection.senders.isNotEmpty()) {
            return false
        }

        // Audio and video join the same media stream label, so the remote side can group them as
        // one stream.
        val mediaStreamLabels = listOf(MEDIA_STREAM_ID)

        audioTrack?.let {
            peerConnection.addTrack(it, mediaStreamLabels)
        }

        videoTrack?.let {
            peerConnection.addTrack(it, mediaStreamLabels)
        }

        return true
    }

    fun removeSendersFromAllPeers() {
        peers.keys.forEach { peerId ->
            removePeerSenders(peerId)
        }
    }

    fun removePeerSendersById(peerId: String) {
        removePeerSenders(peerId)
    }

    private fun removePeerSenders(peerId: String): Boolean {
        val peer = peers[peerId] ?: return false
        val peerConnection = peer.peerConnection ?: return false

        // Returns false when there is nothing to remove, and true once every sender was removed.
        if (peerConnection.senders.isEmpty()) {
            return false
        }

        peerConnection.senders.forEach {
            peerConnection.removeTrack(it)
        }

        return true
    }

    fun removePeer(peerId: String) {
        Logger.info("Removing and closing peer $peerId")

        // Removing any peer stops the statistics timer, even when that timer was polling a
        // different peer.
        cancelStatsTimer()

        peers.remove(peerId)?.close()

        peerNames.remove(peerId)
    }

    fun removeAllPeers() {
        Logger.info("Removing and closing all peers")

        cancelStatsTimer()

        peers.values.forEach { it.close() }
        peers.clear()

        peerNames.clear()
    }

    fun startStatistics(peerId: String, collectVideoStats: Boolean, collectAudioStats: Boolean) {
        cancelStatsTimer()

        // Runs on a timer thread; each tick only launches a coroutine in scope, so a slow
        // collector does not block the timer.
        statsTimer = runPeriodically(period = statisticsInterval) {
            scope.emitStats(peerId, collectVideoStats, collectAudioStats)
        }
    }

    fun cancelStatsTimer() {
        statsTimer?.cancel()
        statsTimer = null
    }

    private fun CoroutineScope.emitStats(peerId: String, collectVideoStats: Boolean, collectAudioStats: Boolean) {
        launch {
            // When the peer is gone, an empty string is still emitted for that tick.
            val jsonString = peers[peerId]?.collectStats(collectAudioStats, collectVideoStats) ?: ""

            statsChannel.send(jsonString)
        }
    }

    fun measureInboundAudioLevel(peerId: String, completionHandler: (Float) -> Unit) {
        // Without a matching peer the handler is never called.
        val peer = peers[peerId] ?: return

        peer.requestInboundAudioLevel(completionHandler)
    }

    fun measureAudioLevel(peerId: String, completionHandler: (Float) -> Unit) {
        val peer = peers[peerId] ?: return
        // Needs both the peer and a local audio track; if either is missing the handler is never
        // called.
        val track = audioTrack ?: return

        peer.requestAudioLevel(track, completionHandler)
    }

    private fun getOrCreatePeer(peerId: String): WebRtcPeer {
        val webRtcPeer = peers[peerId]

        if (webRtcPeer == null) {
            // The peer receives this client so it can reach the listener and shared settings, and
            // uses the lazily built factory and ICE servers.
            val newPeer = WebRtcPeer(peerId, this, peerFactory, iceServers, deviceName)

            peers[peerId] = newPeer

            return newPeer
        }

        return webRtcPeer
    }

    private fun createPeerConnectionFactory(): PeerConnectionFactory {
        // Initialization must happen before the builder is used, which is why it lives inside the
        // lazy factory.
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions()
        )

        // The two flags enable the Intel VP8 encoder and the H.264 high profile; both factories
        // use the root EGL context for hardware coding.
        val encoderFactory = DefaultVideoEncoderFactory(rootEglBase.eglBaseContext, true, true)
        val decoderFactory = DefaultVideoDecoderFactory(rootEglBase.eglBaseContext)

        return PeerConnectionFactory.builder().setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory()
    }

    private fun createIceServers(): List<PeerConnection.IceServer> {
        val iceServers = ArrayList<PeerConnection.IceServer>()

        // The STUN entry needs no credentials; only the TURN entries carry the username and
        // password.
        val iceServerStun = PeerConnection.IceServer.builder(listOf(STUN_SERVER)).createIceServer()
        iceServers.add(iceServerStun)

        // TURN credentials are valid for one day
        val timestamp = (Date().time / 1000 + 60 * 60 * 24).toString()
        // The TURN password is the Base64 HMAC-SHA1 of the expiry timestamp, the same scheme as
        // the signalling credential with a different key and a 24-hour expiry.
        val password = hmacSha1Base64(timestamp, "TURN_SECRET_PLACEHOLDER")

        // Both TURN entries share the same host and credentials and differ only in transport, so
        // relaying can fall back to TCP when UDP is blocked.
        val iceServerTurnUdp = PeerConnection.IceServer.builder(listOf("$TURN_SERVER?transport=$UDP_PROTOCOL")).setUsername(timestamp).setPassword(password).createIceServer()
        iceServers.add(iceServerTurnUdp)

        val iceServerTurnTcp = PeerConnection.IceServer.builder(listOf("$TURN_SERVER?transport=$TCP_PROTOCOL")).setUsername(timestamp).setPassword(password).createIceServer()
        iceServers.add(iceServerTurnTcp)

        return iceServers.toList()
    }

    private fun hmacSha1Base64(data: String, key: String): String {
        val keySpec = SecretKeySpec(key.toByteArray(), HMAC_ALGORITHM)
        // A new Mac instance is made on every call, so no MAC state is shared between callers.
        val mac = Mac.getInstance(HMAC_ALGORITHM)
        mac.init(keySpec)

        val hmac = mac.doFinal(data.toByteArray())

        // One line with no trailing newline, so the value can go into a query string or a TURN
        // password unchanged.
        return Base64.encodeToString(hmac, Base64.NO_WRAP)
    }

    /**
     * Only logs; no state is changed or reset.
     */
    fun onSessionDescriptionFailure() {
        Logger.error("ERROR: Session description failed!")
    }

    /** The signalling server: the system property obvera.signalingUrl, else SERVER_URL. */
    private val serverUrl: String get() = System.getProperty("obvera.signalingUrl") ?: SERVER_URL

    companion object {
        /**
         * Exposed as a static method so that code outside Kotlin can reach it.
         */
        @JvmStatic
        fun onSocketDisconnected(args: Array<Any?>) {
            Logger.info("Socket disconnected")
        }

        const val SERVER_URL = "https://signaling.example:8080"
        const val STUN_SERVER = "stun:relay.example:5349"
        const val TURN_SERVER = "turn:relay.example:5349"

        const val HMAC_ALGORITHM = "HmacSHA1"

        const val UDP_PROTOCOL = "udp"
        const val TCP_PROTOCOL = "tcp"

        const val AUDIO_TRACK_ID = "AudioTrack"
        const val VIDEO_TRACK_ID = "VideoTrack"
        const val MEDIA_STREAM_ID = "stream0"

        const val CAMERA_THREAD_NAME = "CaptureThread"

        /** How long a socket error may last before the connection is reported failed. */
        const val connectionErrorTimeout = 10_000L
        /**
         * Period in milliseconds between statistics collections started by startStatistics().
         */
        const val statisticsInterval = 1_000L
    }
}
