/*
 * Runs one monitoring session between a baby unit and a parent unit. BLE advertising finds peers,
 * a WebRTC client connects to them and joins rooms keyed by both units' UUIDs, and JSON messages
 * sent over the data channel share each unit's state. updateState drives the states INITIALIZED,
 * STARTING, CONNECTING, MONITORING, STOPPING, STOPPED and back to INITIALIZED, and each state sets
 * up or tears down timers, renderers and the session. Incoming data flows from onDataMessage
 * through receivePeerData to handleDeviceData, which can call applyAllowance to enter MONITORING.
 * Replies are matched to requests by responseId through four maps that share that key. setUnitType
 * must run before startMonitoring, and startMonitoring sets uuidString before anything builds a
 * room key.
 */
package app.device

import android.content.Context
import android.media.MediaPlayer
import app.ble.BleManager
import app.ble.UuidListener
import domain.PermissionsHelper
import domain.PreferencesDataSource
import domain.PurchasesRepository
import domain.MonitoringDataSource
import app.data.TimerFactory
import model.UnitType
import app.json.ConnectionStateMapper
import app.json.parseJsonObjectOrNull
import notifications.NotificationsHelper
import com.briletix.obvera.R
import onVideoToggleClick.AudioRoutingStrategy
import app.result.ConnectionStatus
import app.result.MonitorState
import app.result.Result
import app.result.StateHolder
import logging.Logger
import app.webrtc.PeerEventListener
import app.webrtc.WebRtcClient
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Timer
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.EglBase
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack

/**
 * Acts as the BLE UuidListener and as the WebRTC PeerEventListener, so both kinds of callback
 * arrive here. Most of the work in those callbacks is pushed into scope, because they call suspend
 * code or send on rendezvous channels.
 */
class ObveRaImpl(
    private val context: Context,
    private val scope: CoroutineScope,
    private val preferencesDataSource: PreferencesDataSource,
    private val bleManager: BleManager,
    private val permissionsHelper: PermissionsHelper,
    private val notificationsHelper: NotificationsHelper,
    private val purchasesRepository: PurchasesRepository,
    private val monitoringDataSource: MonitoringDataSource,
    private val audioHelper: AudioRoutingStrategy
) : ObveRa, UuidListener, PeerEventListener {

    // Properties
    private val _stateHolder = StateHolder<ServiceState>(
        scope, ServiceState.INITIALIZED)
    /**
     * Callers only read this holder. Every write goes through updateState, which sets the value
     * and then runs that state's transition.
     */
    override val state: MonitorState<ServiceState> = _stateHolder

    /**
     * Nothing writes this directly except STOPPING. onServiceStateChanged derives it from each
     * state: true for STARTING, CONNECTING and MONITORING, and false otherwise.
     */
    private val _monitoringRequested = MutableStateFlow(false)
    override val monitoringRequestedFlow: StateFlow<Boolean> =
        _monitoringRequested.asStateFlow()
    private val _pairingActive = MutableStateFlow(false)
    override val pairingActiveFlow: StateFlow<Boolean> =
        _pairingActive.asStateFlow()
    /**
     * Holds the most recent ICE report from any peer, mapped by ConnectionStateMapper. The last
     * report wins whichever peer sent it.
     */
    private val _connectionState = MutableStateFlow(ConnectionState.UNKNOWN)
    override val connectionStateFlow: StateFlow<ConnectionState> =
        _connectionState.asStateFlow()
    private val _statisticsActive = MutableStateFlow(false)
    override val statisticsActiveFlow: StateFlow<Boolean> =
        _statisticsActive.asStateFlow()
    /**
     * Mirrors the last decision made by applyAllowance: false while the connection is blocked.
     */
    private val _soundEnabled = MutableStateFlow(true)
    override val soundEnabledFlow: StateFlow<Boolean> =
        _soundEnabled.asStateFlow()
    /**
     * handleDeviceData sets this to false on a cameraPermissionDenied message, and to true on any
     * message that carries remainingMonitorings (every state message does).
     */
    private val _cameraPermissionGranted = MutableStateFlow(false)
    override val cameraPermissionGrantedFlow: StateFlow<Boolean> =
        _cameraPermissionGranted.asStateFlow()
    /**
     * Starts as true. The parent puts its value in its state messages, and the baby adopts it in
     * handleDeviceData.
     */
    private val _babyVideoEnabled = MutableStateFlow(true)
    override val babyVideoEnabledFlow: StateFlow<Boolean> =
        _babyVideoEnabled.asStateFlow()
    /**
     * Starts as false, so a parent unit sends no audio until the user toggles talk-to-baby.
     */
    private val _talkToBabyEnabled = MutableStateFlow(false)
    override val talkToBabyEnabledFlow: StateFlow<Boolean> =
        _talkToBabyEnabled.asStateFlow()
    /**
     * These channels are rendezvous: each send suspends until a collector takes the value. That is
     * why every send is launched in scope.
     */
    private val _volumeChannel = Channel<Float>()
    override val volumeFlow: Flow<Float> =
        _volumeChannel.receiveAsFlow()
    private val _statusMessageChannel = Channel<String>()
    override val statusMessageFlow: Flow<String> =
        _statusMessageChannel.receiveAsFlow()
    /**
     * Receives AUTOMATIC_PAIRING_FAILED from startPairing, DISCONNECTED from the reconnect timer,
     * and any peer error that arrives during CONNECTING.
     */
    private val _errorChannel = Channel<ConnectionStatus>()
    override val errorFlow: Flow<ConnectionStatus> =
        _errorChannel.receiveAsFlow()

    /**
     * Set only by setUnitType. Almost every method reads it, so a call made before setUnitType
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var unitType: UnitType
    /**
     * Set in startMonitoring to the stored prefix plus this unit's own suffix.
     */
    private lateinit var uuidString: String
    private var localRenderer: SurfaceViewRenderer? = null
    private var remoteRenderer: SurfaceViewRenderer? = null
    /**
     * Keyed by WebRTC peer id. An entry is added on a connecting or connected ICE report, and
     * removed on CLOSED or when another peer id reports the same prefix UUID. The insertion order
     * decides which peer startStatistics follows.
     */
    private val devices = mutableMapOf<String, DeviceInfo>()
    /**
     * Held for the whole of each receivePeerData call, so two data messages never update devices
     * or the response maps at the same time.
     */
    private val peerDataLock = Mutex()
    /**
     * Created once with the instance and played only on a parent unit when a reconnect alert
     * fires.
     */
    private val alertPlayer = MediaPlayer.create(context, R.raw.alert)

    private var eglBase: EglBase? = null
    private var webRtcSession: WebRtcClient? = null
    private var localVideoTrack: VideoTrack? = null
    private var remoteVideoTrack: VideoTrack? = null
    private var myBackgroundState = false
    /**
     * A non-null value means a reconnect alert is pending. startReconnectTimer refuses to arm a
     * second one.
     */
    private var reconnectTimer: Timer? = null
    /**
     * Polls audio levels while MONITORING. statisticsJob is separate: it forwards the session's
     * stats text while statistics are on.
     */
    private var statisticsTimer: Timer? = null
    private var statisticsJob: Job? = null

    /**
     * Called with a peer's deviceId when that peer reports monitoring as false while this unit
     * still wants to monitor.
     */
    private var uuidListener: ((String) -> Unit)? = null
    /**
     * The four maps below share one responseId key. sendJsonToPeers fills all four together,
     * handleResponseTimeout removes all four together, and STARTING clears them.
     */
    private val responseHandlers = mutableMapOf<String, (Map<String, Any?>?) -> Unit>()
    /**
     * Holds the peers that have not yet answered. The handler fires when this set becomes empty.
     */
    private val responseMembers = mutableMapOf<String, MutableSet<String>>()
    /**
     * Holds the answers received so far, keyed by peer id.
     */
    private val responses = mutableMapOf<String, MutableMap<String, Any?>>()
    private val responseTimeOutTimers = mutableMapOf<String, Timer>()

    // Initializations
    init {
        // The first emission, INITIALIZED, arrives right after construction and sets
        // _monitoringRequested to false. After that, each updateState is reflected here.
        scope.launch {
            _stateHolder.collect { state ->
                onServiceStateChanged(state)
            }
        }

        // A StateFlow emits its current value to a new collector right away, which is during
        // construction and before setUnitType. The isInitialized guard stops that first emission
        // from touching the lateinit.
        _babyVideoEnabled.onEach { enabled ->
            if (::unitType.isInitialized && unitType == UnitType.BABY_UNIT)
                // Only the baby unit's video sending follows this flag. On a parent unit the flag
                // is only sent to peers.
                webRtcSession?.setVideoEnabled(enabled)
        }.launchIn(scope)

        // Runs on both unit types. The first emission, false, finds no session yet, so it has no
        // effect.
        _talkToBabyEnabled.onEach { enabled ->
            webRtcSession?.setAudioEnabled(enabled)
        }.launchIn(scope)
    }

    /**
     * Payloads go out over the WebRTC data channel as UTF-8 JSON. With a handler, each peer's
     * reply is matched by "responseId". The handler runs once: when every listed peer has
     * answered, or when the timeout fires, whichever comes first.
     */
    private fun sendJsonToPeers(
        messageJson: JSONObject,
        peerIDs: Set<String>? = null,
        handler: ((Map<String, Any?>?) -> Unit)? = null) {
        // With no peerIDs given, the message goes to every key in devices, including peers that
        // are marked as not connected.
        val relevantPeers = peerIDs ?: devices.keys
        // With an empty peer set, the handler is called at once with null instead of a map. For
        // example, stopping with no devices runs stopSession and reaches STOPPED without waiting
        // for the timeout.
        if (relevantPeers.isNotEmpty()) {
            // Store response handler for state message if specified
            handler?.let { handler ->
                val responseId = UUID.randomUUID().toString()
                // The id is added to the message before it is serialized, so every peer receives
                // the same id and can echo it back through sendResponse.
                messageJson.put("responseId", responseId)
                responseHandlers[responseId] = handler
                responseMembers[responseId] = relevantPeers.toMutableSet()
                responses[responseId] = mutableMapOf()
                // The timeout and the last reply both end in handleResponseTimeout. That method
                // removes every entry, so only the first of the two finds the handler.
                responseTimeOutTimers[responseId] = TimerFactory.schedule(
                    MonitorConstants.DEFAULT_TIMEOUT) {
                    Logger.i("Time out for response $responseId")
                    handleResponseTimeout(responseId)
                }
            }

            // Send state messages to all relevant peers
            for (peerId in relevantPeers) {
                // Send message to all peers
                val messageString = messageJson.toString()
                // Each peer gets a new buffer starting at position zero. One shared buffer would
                // be read past its data after the first send.
                val messageBuffer = ByteBuffer.wrap(messageString.toByteArray())
                // A missing session counts as a failed send and is only logged. That peer stays in
                // responseMembers, so the handler then waits for the timeout.
                val successful: Boolean =
                    webRtcSession?.sendDataToPeer(messageBuffer, peerId) ?: false
                if (successful)
                    Logger.i("Data to peer $peerId sent. $messageJson")
                else
                    Logger.e("ERROR: Failed to send data to peer $peerId!")
            }
        } else {
            // No peers to send to; call the response handler directly
            handler?.invoke(null)
        }
    }

    /**
     * Both units must build the same room key. The baby's UUID always goes first, e.g. baby
     * "XBABA" and parent "YAEAE" both give "XBABA_YAEAE". Needs unitType and uuidString set, or
     * the lateinit access throws.
     */
    private fun buildPeerKey(peerId: String): String {
        val peerKey: String
        when (unitType) {
            UnitType.BABY_UNIT -> {
                // I'm the Baby UNIT, my UUID goes first
                peerKey = "${uuidString}_${peerId}"
            }
            UnitType.PARENT_UNIT -> {
                // I'm the Parent UNIT, other party's UUID goes first
                peerKey = "${peerId}_${uuidString}"
            }
        }

        return peerKey
    }

    /**
     * Called on any connecting or connected ICE report and from stopSession. BLE is stopped only
     * if it is running, but the flag is cleared in either case.
     */
    private fun stopPairing() {
        if (_pairingActive.value) {
            Logger.i("Stopping to pair")
            if (bleManager.running)
                bleManager.stop()
            _pairingActive.value = false
        }
    }

    /**
     * Guarded by the flag, so repeated calls from joinRooms and from CLOSED peers do not restart
     * advertising. If BLE is already running, the flag is set and nothing new starts.
     */
    private fun startPairing() {
        if (! _pairingActive.value) {
            Logger.i("Starting to pair")
            _pairingActive.value = true
            if (!bleManager.running) {
                // This is the suffix the opposite unit type appends to its own UUID in
                // startMonitoring. A baby unit (ending "BABA") passes "AEAE", and the parent
                // passes the reverse.
                val pairingUuid: String = when (unitType) {
                    UnitType.BABY_UNIT -> MonitorConstants.PARENT_UNIT_SUFFIX
                    UnitType.PARENT_UNIT -> MonitorConstants.BABY_UNIT_SUFFIX
                }
                // Passing this as the listener sends each advertisement that matches the suffix to
                // onUuidFound.
                val started = bleManager.startAdvertising(
                    uuidString, pairingUuid, this)
                if (!started) {
                    // The error channel is rendezvous, so send suspends until a collector
                    // receives. It must run in a coroutine, not on the caller's thread.
                    scope.launch {
                        _errorChannel.send(ConnectionStatus.AUTOMATIC_PAIRING_FAILED)
                    }
                }
            }
        }
    }

    /**
     * Only one reconnect alert can be pending. Later calls are ignored until it fires or is
     * cancelled, so the device passed first is the one named in the notification.
     */
    private fun startReconnectTimer(device: DeviceInfo) {
        if (reconnectTimer != null)
            return

        // Alert if the peer does not reconnect in time
        reconnectTimer = TimerFactory.schedule(
            MonitorConstants.RECONNECT_TIMEOUT) {
            Logger.i("Disconnection alert")
            scope.launch {
                notifyDisconnection()
            }
            // Both unit types put DISCONNECTED on errorFlow, but only the parent plays the alert
            // sound and shows the notification, naming the device that armed the timer.
            if (unitType == UnitType.PARENT_UNIT) {
                alertPlayer.start()
                notificationsHelper.showDisconnectionNotification(device.name)
            }

            // Cleared after firing so a later disconnection can arm a new alert.
            reconnectTimer = null
        }
    }

    // State transitions
    fun updateState(newState: ServiceState) {
        // The function recurses. STARTING calls itself with CONNECTING, and STOPPED calls itself
        // with INITIALIZED, so one call can pass through two states, and the holder receives each
        // of them.
        Logger.i("ObveRa state = $newState")

        // The state is set before the branch runs, so checks made inside a transition, such as
        // handleResponseTimeout's STOPPED test, see the new state.
        _stateHolder.set(newState)

        when (newState) {
            ServiceState.INITIALIZED -> {
                // No operations
            }
            // The order matters. eglBase must exist before the renderers are initialized with its
            // context, so renderers must be set before STARTING to be drawn into.
            ServiceState.STARTING -> {
                // Audio routing is set before the WebRTC client is created.
                audioHelper.routeAudio()

                val isBabyUnit = unitType == UnitType.BABY_UNIT
                // A new EGL context is made on every start and released in STOPPING. Both
                // renderers and the client share it.
                eglBase = EglBase.create()
                localRenderer?.init(eglBase!!.eglBaseContext, null)
                remoteRenderer?.init(eglBase!!.eglBaseContext, null)
                // This instance is passed as the listener, so ICE, stream, data and error
                // callbacks from the client arrive in the overrides below.
                webRtcSession = WebRtcClient(
                    context, bleManager.deviceName, true, isBabyUnit,
                    true, eglBase!!, permissionsHelper, scope, this)
                // The baby unit always sends audio. The parent sends only while talk-to-baby is
                // true, and the collector in init keeps this in step afterwards.
                webRtcSession?.setAudioEnabled(unitType == UnitType.BABY_UNIT
                        || talkToBabyEnabledFlow.value)
                // Pending replies from an earlier session are dropped, so their handlers never run
                // in the new one.
                responseHandlers.clear()
                responseMembers.clear()
                responses.clear()
                responseTimeOutTimers.clear()
                // No other work happens in STARTING. The connection itself starts in the
                // CONNECTING branch.
                updateState(ServiceState.CONNECTING)
            }
            ServiceState.CONNECTING -> {
                // The connection is made in scope, and the rooms are joined only after connect
                // reports back through its callback.
                scope.launch {
                    connectAndJoinRooms()
                }
            }
            ServiceState.MONITORING -> {
                // Poll audio levels of the connected peers; a peer that starts monitoring again
                // replaces the running poll.
                statisticsTimer?.cancel()
                // Each tick reads devices.keys afresh, so peers added or removed while monitoring
                // are polled from the next tick on.
                statisticsTimer = TimerFactory.scheduleAtFixedRate(
                    period = MonitorConstants.DEBOUNCE_DELAY
                ) {
                    // The baby reports the level it sends to each peer; the parent reports the
                    // level it receives. Every peer's level goes into the same volume stream.
                    for (peerId in devices.keys) {
                        when (unitType) {
                            UnitType.BABY_UNIT ->
                                webRtcSession?.measureAudioLevel(peerId) { level ->
                                    scope.launch { _volumeChannel.send(level) }
                                }
                            UnitType.PARENT_UNIT ->
                                webRtcSession?.measureInboundAudioLevel(peerId) { level ->
                                    scope.launch { _volumeChannel.send(level) }
                                }
                        }
                    }
                }
                // Checked on every entry to MONITORING, so the parent is told again each time the
                // baby re-enters that state without camera permission.
                if (unitType == UnitType.BABY_UNIT && !permissionsHelper.hasCameraPermission()) {
                    // Notify parent unit about lack of permissions
                    scope.launch {
                        sendCameraPermissionDenied()
                    }
                    return
                }
            }
            // Renderers are released and nulled here, so setLocalRenderer and setRemoteRenderer
            // must be called again before the next STARTING.
            ServiceState.STOPPING -> {
                // Cancelling here stops a disconnection alert from firing after the user has
                // chosen to stop.
                reconnectTimer?.cancel()
                reconnectTimer = null

                statisticsTimer?.cancel()
                statisticsTimer = null

                // The baby stops sending its media to peers before the session is reset.
                if (unitType == UnitType.BABY_UNIT)
                    webRtcSession?.removeSendersFromAllPeers()

                eglBase?.release()
                eglBase = null

                localRenderer?.release()
                localRenderer = null
                remoteRenderer?.release()
                remoteRenderer = null

                // STOPPED is reached only after peers answer the monitoring message or it times
                // out. handleResponseTimeout would skip the handler once the state is already
                // STOPPED. The message must say monitoring ended before the state collector runs.
                _monitoringRequested.value = false
                // sendMonitoring carries a handler, so the stop waits for every peer to answer or
                // for DEFAULT_TIMEOUT, whichever comes first.
                scope.launch {
                    sendMonitoring {
                        // stopSession stops BLE pairing and resets the client. STOPPED then moves
                        // on to INITIALIZED, so startMonitoring can work again.
                        stopSession()
                        updateState(ServiceState.STOPPED)
                    }
                }
            }
            // STOPPED is transient and immediately becomes INITIALIZED, so a new STARTING can
            // follow.
            ServiceState.STOPPED -> {
                // Set state to initialized
                updateState(ServiceState.INITIALIZED)
            }
        }
    }

    // BLE listener overrides
    override fun onUuidFound(uuidString: String) {
        // A BLE Advertisement found by BleManager
        Logger.i("A device with uuid $uuidString found by BLEManager")
        // Try to join room
        scope.launch {
            // Found UUIDs are ignored while no WebRTC session exists.
            webRtcSession?.let {
                // The found UUID already carries the peer's suffix and is used as the peer id.
                // Inside buildPeerKey the uuidString field is read, not this parameter that
                // shadows it.
                val peerKey = buildPeerKey(uuidString)
                it.joinRoom(peerKey)
            }
        }
    }

    // Renderer accessors
    override fun setRemoteRenderer(remoteRenderer: RendererHolder?) {
        // A null source, or a view that is not a SurfaceViewRenderer, throws. The field cannot be
        // cleared through this setter.
        val renderer = remoteRenderer?.getRendererView() as? SurfaceViewRenderer
        if (renderer != null) {
            this.remoteRenderer = renderer
        } else {throw IllegalArgumentException("Invalid renderer reference")}
    }

    /**
     * Same rules as setRemoteRenderer: a null holder or a view that is not a SurfaceViewRenderer
     * throws, and the field cannot be cleared here.
     */
    override fun setLocalRenderer(localRenderer: RendererHolder?) {
        val renderer = localRenderer?.getRendererView() as? SurfaceViewRenderer
        if (renderer != null) {
            this.localRenderer = renderer
        } else {throw IllegalArgumentException("Invalid renderer reference")}
    }

    /**
     * A new handle is made on each call around the current renderer, or null when none is set.
     */
    override fun getLocalRenderer(): RendererHolder? {
        return localRenderer?.let { RendererHandle(it) }
    }

    /**
     * Like getLocalRenderer, this wraps the current remote renderer in a new handle, or gives
     * null.
     */
    override fun getRemoteRenderer(): RendererHolder? {
        return remoteRenderer?.let { RendererHandle(it) }
    }

    // WebRTC: Peer state methods
    override fun onIceConnectionChanged(
            peerId: String, state: PeerConnection.IceConnectionState?) {
        Logger.i("Baby Monitor onPeerConnectionStateChanged; state = ${state?.name}")
        // A var, because a connecting report can create the entry that the disconnect handling
        // below then reads.
        var device: DeviceInfo? = devices[peerId]

        when (state) {
            PeerConnection.IceConnectionState.NEW,
            PeerConnection.IceConnectionState.CHECKING,
            PeerConnection.IceConnectionState.CONNECTED,
            PeerConnection.IceConnectionState.COMPLETED -> {
                // Any connecting or connected report from any peer ends BLE pairing.
                stopPairing()
                if (device == null) {
                    // A new device connected, add it to peers
                    val peerName = webRtcSession?.getPeerName(peerId) ?: ""
                    // The name falls back to an empty string when there is no session or no peer
                    // name.
                    device = DeviceInfo(peerName)
                    devices[peerId] = device
                    Logger.i("Peer $peerId added to connected devices")
                }
                // Clear reconnect alert if reconnecting
                if (_monitoringRequested.value) {
                    reconnectTimer?.cancel()
                    reconnectTimer = null
                }
                _connectionState.value = ConnectionStateMapper.map(state)
            }
            else ->
                {}
        }

        // Only a peer in a connecting or connected state is ever added. A FAILED or CLOSED report
        // for an unknown peer returns here without updating connectionState.
        if (device == null) {
            Logger.i("Peer $peerId not found in devices")
            return
        }

        when (state) {
            PeerConnection.IceConnectionState.FAILED,
            PeerConnection.IceConnectionState.CLOSED -> {
                // Read before the flag is cleared; the reconnect alert is armed only for a peer
                // that had been connected.
                val wasConnected = device.connected
                // Peer disconnected, mark it not connected
                device.connected = false
                if (state == PeerConnection.IceConnectionState.CLOSED) {
                    if (_monitoringRequested.value) {
                        // If re-pairing needed, restart it
                        if (unitType == UnitType.BABY_UNIT &&
                            !hasConnectedPeers()
                        )
                            startPairing()
                        // If peer was connected previously
                        if (wasConnected)
                            // Start timer to wait for reconnection
                            startReconnectTimer(device)
                    }
                    // FAILED keeps the device entry, so a later CLOSED still finds it. CLOSED
                    // removes it.
                    devices.remove(peerId)
                    Logger.i("Peer $peerId removed from connected devices")
                }
            }
            else -> {}
        }

        state?.let {
            // Every non-null state updates the flow, including FAILED and CLOSED after the peer
            // entry changes. A null state leaves the flow as it was.
            _connectionState.value = ConnectionStateMapper.map(it)
        }
    }

    fun onPeerLocalStreamRemoved(peerId: String, stream: MediaStream?) {
        // Handle local media stream changes
        Logger.i("Baby Monitor onPeerLocalStreamRemoved")
        // The sink is detached from the old track before the field is replaced. Otherwise the
        // renderer would keep receiving frames from the old track.
        localVideoTrack?.removeSink(localRenderer)
        // Takes the first video track of the stream, or null when the stream is null or has no
        // video. No sink is added to the new track here.
        localVideoTrack = stream?.videoTracks?.takeIf { it.isNotEmpty() }?.get(0)
    }

    override fun onLocalVideoTrack(
        videoCapturer: CameraVideoCapturer?,
        localVideoTrack: VideoTrack
    ) {
        // Handle local media stream changes
        localRenderer?.let {
            // The track is stored only when a local renderer exists; without one the new track is
            // not kept.
            this.localVideoTrack = localVideoTrack
            localVideoTrack.addSink(it)
            // Mirroring is on only while the session reports the front camera.
            localRenderer?.setMirror(
                webRtcSession != null
                        && webRtcSession?.isFrontCamera == true)
        }
    }

    override fun onStreamAdded(peerId: String, stream: MediaStream?) {
        // Handle remote media stream changes
        Logger.i("Baby Monitor onPeerRemoteStreamAdded")
        remoteVideoTrack?.removeSink(remoteRenderer)
        // Only one remote track is kept. The latest stream added by any peer replaces the earlier
        // one and gets the remote renderer as its sink.
        remoteVideoTrack = stream?.videoTracks?.takeIf { it.isNotEmpty() }?.get(0)
        remoteRenderer?.let {
            remoteVideoTrack?.addSink(it)
        }
    }

    override fun onStreamRemoved(peerId: String, stream: MediaStream?) {
        // Handle remote tracks removed
        Logger.i("Baby Monitor onPeerRemoteStreamRemoved")
        // The removed stream's first video track becomes the stored track, but it is not attached
        // to the renderer.
        remoteVideoTrack?.removeSink(remoteRenderer)
        remoteVideoTrack = stream?.videoTracks?.takeIf { it.isNotEmpty() }?.get(0)
    }

    override fun onDataMessage(peerId: String, buffer: ByteBuffer?) {
        // Started on the peer's thread, so the lock is asked in arrival order: one message is
        // handled at a time, in order.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // A null buffer returns inside withLock, and the lock is released as the block exits,
            // so the next message is not blocked.
            peerDataLock.withLock { receivePeerData(buffer ?: return@launch, peerId) }
        }
    }

    override fun onDataChannelStateChanged(
        peerId: String, state: DataChannel.State?) {
        Logger.i("Baby Monitor onPeerDataChannelStateChanged ($state)")
        // Peer DataChannel connected, send state to peer
        if (state == DataChannel.State.OPEN) {
            scope.launch {
                // State is sent each time a peer's data channel opens, including after a
                // reconnect, so the peer gets a fresh copy each time.
                sendState(peerId)
            }
        }
    }

    override fun onPeerError(peerId: String, error: ConnectionStatus) {
        // Let client know about the error
        Logger.e("ERROR: Baby Monitor onPeerErrorOccurred! $error")
        // If peer is still connected ...
        val device = devices[peerId]
        // An empty peerId is taken as a session-wide error and is still forwarded. Clients only
        // hear about errors while in CONNECTING.
        if (peerId.isEmpty() || device != null) {
            // If monitoring still active
            if (_monitoringRequested.value) {
                // The device is null only for the empty-peerId case. Such an error reaches clients
                // but arms no reconnect alert.
                if (device != null)
                // Start timer to wait for reconnection
                    startReconnectTimer(device)
            }
            // Let clients know about the error
            if (_stateHolder.state.value == ServiceState.CONNECTING) {
                scope.launch {
                    _errorChannel.send(error)
                }
            }
        }
    }

    // Helper methods
    fun handleResponse(response: Any?, responseId: String, peerId: String) {
        // Response received, removing peer from waiters list
        Logger.d("Response received: responseId = $responseId, peerId = $peerId")
        // A duplicate reply from the same peer overwrites its earlier response. An unknown id
        // gives null here and falls through to a harmless no-op timeout.
        val peers = responseMembers[responseId]
        // Example: a request goes to peers A and B. When A replies, A is removed and B is left, so
        // this returns. When B replies, the set is empty and the handler gets a map with answers
        // from both A and B.
        peers?.remove(peerId)
        responses[responseId]?.put(peerId, response)
        if (peers != null && peers.isNotEmpty())
        // There remained members, will wait for others or time out
            return
        else
        // No members left, just call the response handler
            handleResponseTimeout(responseId)
    }

    /**
     * Removing every entry for the id makes this idempotent. A second timeout or a late response
     * finds no handler and only logs. The timer is cancelled so it cannot fire after a full set of
     * replies.
     */
    fun handleResponseTimeout(responseId: String) {
        // Stop waiting for responses and call the handler
        Logger.d("Response handler will call: responseId = $responseId")
        // The maps are read and emptied before the state check, so even when the handler is
        // skipped in STOPPED, no entry is left behind.
        val handler = responseHandlers.remove(responseId)
        responseMembers.remove(responseId)
        val receivedResponses: MutableMap<String, Any?>? = responses.remove(responseId)
        val timer = responseTimeOutTimers.remove(responseId)
        timer?.cancel()

        // Call the response handlers with the received responses
        if (_stateHolder.state.value != ServiceState.STOPPED &&
            handler != null && receivedResponses != null)
            // Peers that never answered have no key in the map. The handler must treat a missing
            // key as no reply.
            handler(receivedResponses)
        // All four counts should match. After a full cleanup they all reach zero together.
        Logger.d(
            "Response handlers = ${responseHandlers.size}, " +
                    "Wait for peers = ${responseMembers.size}, " +
                    "Responses from peers = ${responses.size}, " +
                    "Time out timers = ${responseTimeOutTimers.size}")
    }

    override fun startStatistics() {
        // Requires at least one device, or indexing throws. mutableMapOf keeps insertion order, so
        // statistics follow the earliest-added peer.
        val peerId = devices.keys.toTypedArray()[0]
        // The session starts its own statistics timer. stopStatistics cancels it through
        // cancelStatsTimer.
        webRtcSession?.startStatistics(peerId, true, true)
        _statisticsActive.value = true

        // collectLatest cancels a pending send when newer stats arrive before a collector takes
        // the old string. A slow client therefore sees only the latest text.
        statisticsJob = scope.launch {
            // Collect statistics
            webRtcSession?.statsFlow?.collectLatest { stats ->
                _statusMessageChannel.send(stats)
            }
        }
    }

    override fun stopStatistics() {
        _statisticsActive.value = false

        // The job is cancelled before the session timer, so no stats are sent after the flag reads
        // false.
        statisticsJob?.cancel()
        statisticsJob = null

        webRtcSession?.cancelStatsTimer()
    }

    override fun toggleTalkToBaby() {
        // The collector in init applies the new value to the session's audio.
        _talkToBabyEnabled.value = !_talkToBabyEnabled.value
    }

    /**
     * The flag is the opposite of onLocalVideoTrack because it is read before the camera switch
     * runs, so it applies to the camera being switched to.
     */
    override fun switchCamera() {
        // Update local video mirror state and switch camera
        localRenderer?.setMirror(webRtcSession != null
                && webRtcSession?.isFrontCamera == false)
        // The mirror flag is set before the switch is requested. onLocalVideoTrack sets it again
        // if a new track is delivered.
        webRtcSession?.switchCamera()
    }

    /**
     * The local flag changes on both unit types, but the init collector applies it to the WebRTC
     * session only on the baby unit. The new state is sent to all peers.
     */
    fun setBabyVideo(enabled: Boolean) {
        // The flag is set before the send is launched, so the message carries the new value.
        _babyVideoEnabled.value = enabled
        scope.launch {
            sendBabyVideoState()
        }
    }

    override fun toggleBabyVideo() {
        setBabyVideo(!_babyVideoEnabled.value)
    }

    // Setter methods
    override fun setUnitType(unitType: UnitType) {
        // Must be called before startMonitoring and before any message is built, since both read
        // unitType.
        this.unitType = unitType
    }

    override fun setUuidListener(uuidListener: ((String) -> Unit)?) {
        this.uuidListener = uuidListener
    }

    override fun getUuidListener(): ((String) -> Unit)? {
        return uuidListener
    }

    // Message senders
    suspend fun sendBabyVideoState() {
        // Goes to every device without a handler, so no reply is waited for.
        val prefixUuid = preferencesDataSource.getPrefixUuid()
        val message = JSONObject()
        message.put("version", MonitorConstants.PROTOCOL_VERSION)
        message.put("prefixUUID", prefixUuid)
        message.put("unitType", unitType)
        message.put("babyVideo", _babyVideoEnabled.value)
        sendJsonToPeers(message)
    }

    /**
     * A request from a peer is answered here with the response 0 (see receivePeerData).
     */
    suspend fun sendResponse(response: Any?, responseId: String, peerId: String) {
        // Construct response message
        val prefixUuid = preferencesDataSource.getPrefixUuid()
        val message = JSONObject()
        message.put("version", MonitorConstants.PROTOCOL_VERSION)
        message.put("prefixUUID", prefixUuid)
        message.put("responseId", responseId)
        // The requester's id is echoed back and no handler is passed, so replying never opens a
        // new wait.
        message.put("response", response)

        // Send message to the requesting peer
        sendJsonToPeers(message, setOf(peerId))
    }

    /**
     * Subscription status and remaining count are read once with first(), so each message carries
     * the current values.
     */
    suspend fun sendState(peerId: String) {
        val prefixUuid = preferencesDataSource.getPrefixUuid()
        val message = JSONObject()
        message.put("version", MonitorConstants.PROTOCOL_VERSION)
        message.put("prefixUUID", prefixUuid)
        message.put("unitType", unitType)
        message.put("background", myBackgroundState)
        message.put("subscriptionActive",
            purchasesRepository.hasPurchase().first())
        // Every state message carries this key, and the receiver uses its presence to set
        // cameraPermissionGranted to true.
        message.put("remainingMonitorings",
            monitoringDataSource.value.first())
        // Include monitoring state if active, and video state for parent unit
        if (_monitoringRequested.value)
            // The key is added only while monitoring. A peer that is not monitoring sends no key
            // at all, so the receiver's monitoring branch does not run.
            message.put(
                "monitoring", _monitoringRequested.value)
        if (unitType == UnitType.PARENT_UNIT)
            message.put("babyVideo", _babyVideoEnabled.value)
        // Send message to the given peer
        sendJsonToPeers(message, setOf(peerId))
    }

    /**
     * Unlike sendState, the monitoring key is always present here. A false value during STOPPING
     * makes each receiving peer call its uuidListener.
     */
    suspend fun sendMonitoring(handler: ((Map<String, Any?>?) -> Unit)?) {
        // Construct monitoring message
        val prefixUuid = preferencesDataSource.getPrefixUuid()
        val message = JSONObject()
        message.put("version", MonitorConstants.PROTOCOL_VERSION)
        message.put("prefixUUID", prefixUuid)
        message.put("unitType", unitType)
        message.put("monitoring", _monitoringRequested.value)

        // Send message to all connected peers
        sendJsonToPeers(message, handler =  handler)
    }

    /**
     * Goes to every device in one message without waiting for replies.
     */
    suspend fun sendBackgroundState(inBackground: Boolean) {
        val prefixUuid = preferencesDataSource.getPrefixUuid()
        val message = JSONObject()
        message.put("version", MonitorConstants.PROTOCOL_VERSION)
        message.put("prefixUUID", prefixUuid)
        message.put("unitType", unitType)
        message.put("background", inBackground)
        sendJsonToPeers(message)
    }

    /**
     * The receiver sets its cameraPermissionGranted flow to false.
     */
    suspend fun sendCameraPermissionDenied() {
        val prefixUuid = preferencesDataSource.getPrefixUuid()
        val message = JSONObject()
        message.put("version", MonitorConstants.PROTOCOL_VERSION)
        message.put("prefixUUID", prefixUuid)
        message.put("unitType", unitType)
        message.put("cameraPermissionDenied", true)
        sendJsonToPeers(message)
    }

    // Other methods
    override fun hasConnectedPeers(): Boolean {
        // Returns true if any entry is flagged connected. An empty map gives false.
        if (devices.isNotEmpty()) {
            for (device in devices.values) {
                if (device.connected) {
                    return true
                }
            }
        }
        return false
    }

    // Monitoring related methods
    override fun startMonitoring() {
        Logger.i("Starting monitoring")
        // Launched because getPrefixUuid suspends. The state change is then made on the main
        // thread, where the renderers and the EGL context are used.
        scope.launch {
            val prefixUuid = preferencesDataSource.getPrefixUuid()
            // uuidString is the stored prefix plus this unit's own suffix. Everything that builds
            // room keys needs this to have run first.
            uuidString = prefixUuid + when (unitType) {
                UnitType.BABY_UNIT -> MonitorConstants.BABY_UNIT_SUFFIX
                UnitType.PARENT_UNIT -> MonitorConstants.PARENT_UNIT_SUFFIX
            }
            withContext(Dispatchers.Main) {
                // This does nothing unless the state is INITIALIZED, so a repeated startMonitoring
                // only recomputes uuidString.
                setStartingState()
            }
        }
    }

    /**
     * Repeated stop requests during shutdown are ignored, so STOPPING's teardown runs once.
     */
    override fun stopMonitoring() {
        Logger.i("Stopping monitoring")
        if (_stateHolder.state.value == ServiceState.STOPPED ||
                _stateHolder.state.value == ServiceState.STOPPING)
            return
        // Stop monitoring if started
        updateState(ServiceState.STOPPING)
    }

    /**
     * Only the baby unit can create a code. The result is null on the parent unit or when no
     * session exists.
     */
    override suspend fun generateCode(): String? {
        // Handle according to my unit type
        return when (unitType) {
            UnitType.PARENT_UNIT -> {
                // Parent unit can't generate codes
                Logger.e("ERROR: Code can be created on BABY UNIT only!")
                return null
            }
            UnitType.BABY_UNIT -> {
                // I'm Baby UNIT, make WebRTC session create & return a room code
                webRtcSession?.createRoomCode(uuidString)
            }
        }
    }

    /**
     * Each branch resumes the continuation once. On a parent unit the result is known when
     * redeemCode returns, and the room join then runs on its own without holding the caller.
     */
    override suspend fun redeemCode(code: String): Result<String, ConnectionStatus> =
        suspendCoroutine { continuation ->
            // Handle according to my unit type
            when (unitType) {
                UnitType.BABY_UNIT -> {
                    // Baby unit can't redeem codes
                    Logger.e("ERROR: Code can be redeemed on PARENT UNIT only!")
                    continuation.resume(Result.JoinFailure(ConnectionStatus.REDEEM_CODE_FAILED))
                }
                UnitType.PARENT_UNIT -> {
                    // I'm Parent UNIT, send redeemCode request to WebRTC session
                    scope.launch {
                        val result = webRtcSession?.redeemCode(code, uuidString)
                        if (result is Result.JoinSuccess) {
                            Logger.i("Redeem code entered successfully")
                            scope.launch {
                                // Launched so the caller is resumed at once instead of after the
                                // room join.
                                redeemRoomJoin(result)
                            }
                            continuation.resume(Result.JoinSuccess(result.data))
                        } else if (result is Result.JoinFailure) {
                            Logger.e("ERROR: Redeeming code failed! ${result.error}")
                            continuation.resume(Result.JoinFailure(result.error))
                        }
                    }
                }
            }
        }

    private fun connectAndJoinRooms() {
        // Rooms are joined only after connect invokes its callback. Without a session, nothing
        // happens.
        webRtcSession?.connect {
            scope.launch {
                joinRooms()
            }
        }
    }

    fun stopSession() {
        stopPairing()
        // The session object is reset but kept, so later callbacks and sends still find it.
        webRtcSession?.reset()
    }

    /**
     * Only the baby unit joins a room here. The parent unit ignores the callback.
     */
    override fun onRedeemCode(deviceId: String) {
        // Handle the received redeem code according to my unit type
        if (unitType == UnitType.BABY_UNIT) {
            // The code was sent by the other party, I'm the Baby UNIT, try to join the room
            Logger.i("Device $deviceId entered a redeem code")
            scope.launch {
                // As the baby, the key is this unit's UUID followed by the redeeming device's id.
                val joinRoom = webRtcSession?.joinRoom(buildPeerKey(deviceId))
                joinRoom?.let { result ->
                    if (result is Result.JoinFailure) {
                        Logger.e("ERROR: Joining room failed! ${result.error}")
                    }
                }
            }
        }
    }

    private suspend fun onServiceStateChanged(state: ServiceState) {
        // Example: STARTING gives true, STOPPING gives false, and STOPPED gives false.
        _monitoringRequested.value =
            state != ServiceState.INITIALIZED && state != ServiceState.STOPPED && state != ServiceState.STOPPING
    }

    private suspend fun joinRooms() {
        val pairedDevices = preferencesDataSource.getPairedDevices()
        // With no stored pairings, the unit can only find peers through BLE, so pairing starts and
        // no room is joined.
        if (pairedDevices.isEmpty()) {
            startPairing()
            return
        }
        // Paired devices are stored by prefix, so the other unit's suffix is appended to build its
        // full UUID. For example, a baby with stored prefix P joins the room named by its own
        // UUID, an underscore, and P plus the parent suffix.
        val suffix = when (unitType) {
            UnitType.BABY_UNIT -> MonitorConstants.PARENT_UNIT_SUFFIX
            UnitType.PARENT_UNIT -> MonitorConstants.BABY_UNIT_SUFFIX
        }
        pairedDevices.keys.forEachIndexed { index, peerId ->
            val otherDeviceId = "$peerId$suffix"
            val joinedRoomId = webRtcSession?.joinRoom(buildPeerKey(otherDeviceId))

            // Pairing starts after the last paired device's join attempt. Example with two paired
            // devices: index 0 gives 1 >= 2, which is false; index 1 gives 2 >= 2, which is true.
            // So BLE advertising runs even when pairings exist.
            if (index + 1 >= pairedDevices.size) {
                startPairing()
            }

            if (joinedRoomId is Result.JoinFailure) {
                Logger.e("ERROR: Joining room failed! ${joinedRoomId.error}")
            }
        }
    }

    private suspend fun notifyDisconnection() {
        // This suspends until a collector of errorFlow receives the value.
        _errorChannel.send(ConnectionStatus.DISCONNECTED)
    }

    private suspend fun receivePeerData(buffer: ByteBuffer, peerId: String) {
        // Decodes everything from the buffer's position to its limit.
        val data = StandardCharsets.UTF_8.decode(buffer).toString()
        Logger.i("Received data: $data")

        if (data.isEmpty()) return

        // Text that does not parse gives null, which makes the version 0 and rejects the message.
        // After this check, jsonData is not null.
        val jsonData = data.parseJsonObjectOrNull()
        // 0 means that version is not defined
        val version = jsonData?.optInt("version", 0) ?: 0

        // Only versions from 1 up to PROTOCOL_VERSION are accepted. A newer peer's messages are
        // dropped completely.
        if (version == 0 || version > MonitorConstants.PROTOCOL_VERSION) {
            Logger.e("ERROR: Received data has version '$version' and it should be '1' or less (if it is 0 then it is not defined).")
            return
        }

        // A message from an unknown peer skips the state handling, but its responseId is still
        // handled below.
        val deviceInfo = devices[peerId]
        if (deviceInfo == null) {
            Logger.e("ERROR: Received data from peer $peerId, but this peer is not in connected devices!")
        } else {
            handleDeviceData(jsonData, deviceInfo, peerId)
        }

        // A message with both a responseId and a response is a reply to one of this unit's
        // requests. A message with a responseId but no response is a request and is answered with
        // 0.
        val responseId = jsonData?.optString("responseId")
        if (!responseId.isNullOrEmpty()) {
            val responseData = jsonData?.opt("response")
            if (responseData != null) {
                handleResponse(responseData, responseId, peerId)
            } else {
                scope.launch {
                    sendResponse(0, responseId, peerId)
                }
            }
        }
    }

    private suspend fun handleDeviceData(jsonData: JSONObject?, deviceInfo: DeviceInfo, peerId: String) {
        // A missing prefix becomes an empty string, which skips both the pairing save and the
        // duplicate check.
        val prefixUuid = jsonData?.optString("prefixUUID") ?: ""
        val pairedDevices = preferencesDataSource.getPairedDevices()

        // The pairing is stored the first time an unknown prefix is seen, keyed by that prefix
        // with this peer's deviceId. It is skipped while the deviceId is empty.
        if (prefixUuid.isNotEmpty() && pairedDevices[prefixUuid] == null) {
            if (deviceInfo.deviceId.isNotEmpty()) {
                preferencesDataSource.savePairedDevice(prefixUuid, deviceInfo.deviceId)
            }
        }

        // Only one instance of the same device is kept; a message without a prefix tells nothing
        if (deviceInfo.prefixUuid.isEmpty() && prefixUuid.isNotEmpty()) {
            deviceInfo.updatePrefixUuid(prefixUuid)
            val peersToRemove: MutableList<String> = mutableListOf()
            // Example: a device was peer a and reconnects as peer b with the same prefix. b takes
            // a's monitoring flag and name, and a is removed. The ids are collected first and
            // removed after the loop, because removing from the map during forEach would throw.
            devices.forEach { (id, device) ->
                if (id != peerId) {
                    if (device.prefixUuid == deviceInfo.prefixUuid) {
                        deviceInfo.monitoring = device.monitoring
                        deviceInfo.deviceName = device.deviceName
                        peersToRemove.add(id)
                    }
                }
            }
            if (peersToRemove.isNotEmpty()) {
                Logger.i("The same device prefix uuid '${deviceInfo.prefixUuid}' exists in another devices (${peersToRemove.size}). Removing previous device(s) with peers (${peersToRemove}).")
                devices.keys.removeAll(peersToRemove.toSet())
            }
        }

        if (jsonData?.has("subscriptionActive") == true) {
            deviceInfo.subscriptionActive = jsonData.optBoolean("subscriptionActive")
        }
        if (jsonData?.has("remainingMonitorings") == true) {
            deviceInfo.remainingMonitorings = jsonData.optInt("remainingMonitorings")
        }

        if (jsonData?.has("monitoring") == true) {
            deviceInfo.monitoring = jsonData.optBoolean("monitoring")
            val state = _stateHolder.state.value
            // Only CONNECTING and MONITORING apply the allowance, so a peer reporting monitoring
            // as true can move this unit into MONITORING.
            if ((state == ServiceState.CONNECTING || state == ServiceState.MONITORING) && deviceInfo.monitoring) {
                applyAllowance(deviceInfo)
            }

            // The peer stopped while this unit still wants to monitor, so the listener is told
            // which device stopped.
            if (monitoringRequestedFlow.value && !deviceInfo.monitoring) {
                Logger.i("Monitoring terminated")
                uuidListener?.invoke(deviceInfo.deviceId)
            }
        }
        if (jsonData?.has("babyVideo") == true) {
            val videoEnabled = jsonData.optBoolean("babyVideo")
            // Only a different value triggers setBabyVideo, which sends the value back. Without
            // this check the two units would keep echoing the same value to each other.
            if (_babyVideoEnabled.value != videoEnabled) {
                setBabyVideo(videoEnabled)
            }
        }
        // A denial stands until the peer's next state message, which starts a new connection.
        if (jsonData?.has("cameraPermissionDenied") == true) {
            _cameraPermissionGranted.value = false
        } else if (jsonData?.has("remainingMonitorings") == true) {
            _cameraPermissionGranted.value = true
        }
    }

    private suspend fun applyAllowance(deviceInfo: DeviceInfo) {
        // The connection is allowed if this unit has a purchase or the peer reports an active
        // subscription. Otherwise it is allowed if free monitorings are left here. Example: 3 left
        // during CONNECTING becomes 2, and later messages during MONITORING consume none. With 0
        // left, it is blocked only if the peer reported exactly 0.
        val priorityAccess = purchasesRepository.hasPurchase().first()
        var connectionAllowed = true
        if (!priorityAccess && !deviceInfo.subscriptionActive) {
            val remaining = monitoringDataSource.value.first()
            if (remaining > 0) {
                // a free monitoring is consumed only when a new connection is being made
                if (_stateHolder.state.value == ServiceState.CONNECTING) {
                    monitoringDataSource.setValue(remaining - 1)
                }
            } else if (deviceInfo.remainingMonitorings == 0) {
                connectionAllowed = false
            }
        }

        // Audio follows the same rule as in STARTING, and video follows babyVideoEnabled. A
        // blocked connection forces both off.
        webRtcSession?.setAudioEnabled((unitType == UnitType.BABY_UNIT || _talkToBabyEnabled.value) && connectionAllowed)
        webRtcSession?.setVideoEnabled(_babyVideoEnabled.value && connectionAllowed)
        _soundEnabled.value = connectionAllowed
        Logger.i("Connection to device ${deviceInfo.deviceId} ${if (connectionAllowed) "allowed" else "blocked"}")

        if (connectionAllowed) {
            // Each allowed message re-enters MONITORING, which cancels and restarts the audio
            // level poll.
            updateState(ServiceState.MONITORING)
        } else {
            // A blocked connection keeps its current state, but this unit stops sending media to
            // every peer.
            webRtcSession?.removeSendersFromAllPeers()
        }
    }

    // joins the room of the redeemed code
    private suspend fun redeemRoomJoin(joinResult: Result.JoinSuccess<String, ConnectionStatus>) {
        // The join result's data is used as the peer id. On the parent this gives that id, an
        // underscore, and this unit's UUID.
        val joinedRoomId = webRtcSession?.joinRoom(buildPeerKey(joinResult.data))

        if (joinedRoomId is Result.JoinFailure) {
            Logger.e("ERROR: Joining room failed! ${joinedRoomId.error}")
        }
    }

    private fun setStartingState() {
        // Only INITIALIZED can start. A start during any other state is ignored.
        if (_stateHolder.state.value == ServiceState.INITIALIZED) {
            updateState(ServiceState.STARTING)
        }
    }

    /**
     * Gives out the renderer behind the RendererHolder interface. getRendererView returns the
     * SurfaceViewRenderer itself, so the renderer setters accept these handles again.
     */
    class RendererHandle(private val renderer: SurfaceViewRenderer) :
        RendererHolder {
        override fun getRendererView(): Any? {
            return renderer
        }
    }
}
