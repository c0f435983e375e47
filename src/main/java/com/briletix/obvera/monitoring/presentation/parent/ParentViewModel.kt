/*
 * Turns the monitoring service's flows into screen state for the parent unit and applies the
 * user's screen actions back to the service. The constructor marks the unit as parent, registers
 * the termination listener, launches several collectors in viewModelScope and only then starts
 * monitoring. The connection, error, service-state and volume flows each write into private
 * MutableStateFlows that the screen reads through read-only views. One-off navigation goes through
 * a channel. onAction is the single entry for user input: it toggles features, stops monitoring,
 * routes to the purchase screens and drives the pairing-code dialog.
 */
package com.briletix.obvera.monitoring.presentation.parent

import com.briletix.obvera.R

import app.result.ConnectionStatus
import app.result.Result
import app.flow.lifecycle.UiText
import app.device.ObveRa
import app.device.ConnectionState
import app.device.ServiceState
import onVideoToggleClick.VibrationsHelper
import errors.ErrorMessageMapper
import vibration.VibrationPatterns
import logging.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import domain.PermissionsHelper
import domain.PurchasesRepository
import model.UnitType

/**
 * buildType is compared with "webrtcStats" to decide whether statistics start and stop along with
 * the connection.
 */
internal class ParentViewModel(
    private val obveRa: ObveRa,
    private val purchasesRepository: PurchasesRepository,
    private val vibrationsHelper: VibrationsHelper,
    permissionsHelper: PermissionsHelper,
    private val buildType: String,
) : ViewModel() {

    val monitoringRequested = obveRa.monitoringRequestedFlow
    val pairingActive = obveRa.pairingActiveFlow
    val soundEnabled = obveRa.soundEnabledFlow
    val statistics = obveRa.statusMessageFlow
    val babyVideoEnabled = obveRa.babyVideoEnabledFlow
    val statsVisible = obveRa.statisticsActiveFlow
    val talkToBabyEnabled = obveRa.talkToBabyEnabledFlow
    private val cameraPermissionGranted = obveRa.cameraPermissionGrantedFlow
    private val connectionState = obveRa.connectionStateFlow

    private val _stopping = MutableStateFlow(false)
    val stoppingState: StateFlow<Boolean> = _stopping.asStateFlow()

    private val _redeemCode = MutableStateFlow("")
    val redeemCodeState: StateFlow<String> = _redeemCode.asStateFlow()

    private val _redeemDialogOpen = MutableStateFlow(false)
    val redeemDialogOpenState: StateFlow<Boolean> = _redeemDialogOpen.asStateFlow()

    /**
     * Set true on a DISCONNECTED connection state and set false again only on CONNECTED.
     */
    private val _disconnected = MutableStateFlow(false)
    val disconnectedState: StateFlow<Boolean> = _disconnected.asStateFlow()

    /**
     * Starts true and is cleared only by a DISCONNECTED status on errorFlow, while a CONNECTED
     * connection state sets it back; it is kept apart from _disconnected, which follows the
     * connection-state flow.
     */
    private val _connected = MutableStateFlow(true)
    val connectedState: StateFlow<Boolean> = _connected.asStateFlow()

    /**
     * Holds a level from 0 to 6 derived from volumeFlow; the termination listener and a
     * disconnection also reset it to 0, and the vibration collector watches it.
     */
    private val _signalLevel = MutableStateFlow(0)
    val signalLevelState: StateFlow<Int> = _signalLevel.asStateFlow()

    /**
     * Counts volume samples so the quiet-reading override can alternate in blocks of seven.
     */
    private var sampleCount = 0

    // Lowest reading seen so far, used as the reference for the signal level
    private var lowestSignal = -20f

    /**
     * Re-checks the microphone permission each time the connection state emits, so this value only
     * refreshes on connection changes.
     */
    val microphonePermitted: Flow<Boolean> = connectionState.map {
        permissionsHelper.hasMicrophonePermission()
    }

    /**
     * True only while the camera permission is granted and the state is CONNECTED; for example, a
     * granted permission with a DISCONNECTED state gives false.
     */
    val videoAvailable: Flow<Boolean> = combine(
        cameraPermissionGranted,
        connectionState,
    ) { cameraPermissionGranted, connectionState ->
        cameraPermissionGranted && connectionState == ConnectionState.CONNECTED
    }

    private val _pendingMessage = MutableStateFlow<UiText?>(null)
    val pendingMessageState: StateFlow<UiText?> = _pendingMessage.asStateFlow()

    private val _connectionMessage = MutableStateFlow<UiText?>(null)
    val connectionMessageState: StateFlow<UiText?> = _connectionMessage.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until the screen collects eventFlow, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val events = Channel<ParentNavigation>()
    val eventFlow = events.receiveAsFlow()

    init {
        obveRa.setUnitType(UnitType.PARENT_UNIT)
        // The service calls this with a device name; it shows the monitoring-terminated message
        // for that device and drops the signal meter to 0.
        obveRa.setUuidListener { deviceName ->
            _connectionMessage.value = UiText.ResourceString(R.string.monitoring_terminated, deviceName)
            _signalLevel.value = 0
        }
        viewModelScope.launch {
            // STOPPING raises the stopping flag; STOPPED sends NavigateBack, and this collector
            // waits in send until the event is received.
            obveRa.state.collect { state ->
                _stopping.value = state == ServiceState.STOPPING
                // Stopped monitoring leaves the screen, as on the baby unit.
                if (state == ServiceState.STOPPED) events.send(ParentNavigation.NavigateBack.INSTANCE)
            }
        }

        viewModelScope.launch {
            connectionState.collect { connectionState ->
                when (connectionState) {
                    ConnectionState.CONNECTED -> {
                        _connected.value = true
                        _disconnected.value = false
                        _connectionMessage.value = null
                        // Statistics are only started and stopped for the webrtcStats build type.
                        if (buildType == "webrtcStats") {
                            obveRa.startStatistics()
                        }
                    }
                    ConnectionState.DISCONNECTED -> {
                        _disconnected.value = true
                        // Zeroing the level here keeps the meter from showing the last reading
                        // after the link drops.
                        _signalLevel.value = 0
                        if (buildType == "webrtcStats") {
                            obveRa.stopStatistics()
                        }
                    }
                    else -> Unit
                }
            }
        }

        viewModelScope.launch {
            // The reference only moves downward: a reading below it replaces it unless the reading
            // is -160 or lower. With the starting -20, a reading of -45 becomes the new reference,
            // while -170 is ignored.
            obveRa.volumeFlow.collect { decibels ->
                if (decibels < lowestSignal) {
                    if (decibels > -160.0f) {
                        lowestSignal = decibels
                    }
                }
                // Map the reading into levels 0..6 by sixths of the reference value
                _signalLevel.value =
                    when {
                        // Worked example with lowestSignal -60: bounds are -57, -50, -40, -30, -20
                        // and -10, so -58 gives 0, -45 gives 2 and -5 gives 6.
                        decibels <= lowestSignal + 3 -> 0
                        // With the starting reference of -20, the bounds are -17, about -16.7,
                        // -13.3, -10, -6.7 and -3.3, so -18 gives 0, -15 gives 2 and 0 gives 6.
                        decibels > lowestSignal + 3 && decibels <= 5 * (lowestSignal / 6) -> 1
                        decibels > 5 * (lowestSignal / 6) && decibels <= 4 * (lowestSignal / 6) -> 2
                        decibels > 4 * (lowestSignal / 6) && decibels <= 3 * (lowestSignal / 6) -> 3
                        decibels > 3 * (lowestSignal / 6) && decibels <= 2 * (lowestSignal / 6) -> 4
                        decibels > 2 * (lowestSignal / 6) && decibels <= 1 * (lowestSignal / 6) -> 5
                        decibels > 1 * (lowestSignal / 6) -> 6
                        else -> 0
                    }

                // Every other block of 7 samples, a quiet reading shows level 1
                if (sampleCount / 7 % 2 == 0) {
                    // This overrides the 0 just written: samples 0 to 6 and 14 to 20 can show 1,
                    // while samples 7 to 13 stay at 0.
                    if (decibels <= lowestSignal + 3) _signalLevel.value = 1
                }
                sampleCount++
            }
        }

        viewModelScope.launch {
            // StateFlow emits only on change, so a vibration fires when the level moves to 5 or 6
            // (including from 5 to 6), not on every loud sample. It is skipped while talk-to-baby
            // is on, judged by that flow's current value.
            _signalLevel.collect { signalLevel ->
                if (signalLevel >= 5) {
                    if (!talkToBabyEnabled.value) {
                        vibrationsHelper.vibrate(VibrationPatterns.getSignalLevelWarningVibration())
                    }
                }
            }
        }

        viewModelScope.launch {
            // The end of pairing closes the pairing dialog.
            pairingActive.collect { pairing ->
                if (!pairing) {
                   // Only the dialog flag is cleared; the typed code stays, unlike closing the
                   // popup by hand, which also empties it.
                   _redeemDialogOpen.value = false
                }
            }
        }

        viewModelScope.launch {
            obveRa.errorFlow.collect { connectionStatus ->
                Logger.e("ERROR: Error occurred in ParentUnitViewModel! $connectionStatus")
                when (connectionStatus) {
                    // These four failures show a mapped error message through _pendingMessage.
                    ConnectionStatus.CONNECTION_FAILED,
                    ConnectionStatus.ICE_FAILED,
                    ConnectionStatus.CREATING_SDP_FAILED,
                    ConnectionStatus.SETTING_SDP_FAILED -> {
                        showError(connectionStatus)
                    }
                    // A failed automatic pairing opens the redeem dialog so a code can be entered
                    // by hand.
                    ConnectionStatus.AUTOMATIC_PAIRING_FAILED -> {
                        _redeemDialogOpen.value = true
                    }
                    ConnectionStatus.DISCONNECTED -> {
                        _connected.value = false
                    }
                    else -> Unit
                }
            }
        }

        // Called last, after the unit type, the listener and all collectors are in place.
        obveRa.startMonitoring()
    }

    /**
     * Replaces any message already pending; OnCloseErrorDialogClicked clears it.
     */
    private fun showError(status: ConnectionStatus) {
        _pendingMessage.value = ErrorMessageMapper.map(status)
    }

    fun onAction(action: ParentEvent) {
        when (action) {
            is ParentEvent.OnTalkToBabyClicked -> {
                obveRa.toggleTalkToBaby()
            }

            is ParentEvent.OnTurnOnOffVideoClicked -> {
                obveRa.toggleBabyVideo()
            }

            is ParentEvent.OnStopMonitoringClicked -> {
                obveRa.stopMonitoring()
            }

            is ParentEvent.OnBuyClicked -> {
                viewModelScope.launch {
                    // Only the first value of hasPurchase is read: no purchase routes to
                    // NavigateToNewPurchases, otherwise to NavigateToPurchases.
                    if (!purchasesRepository.hasPurchase().first()) {
                        events.send(ParentNavigation.NavigateToNewPurchases.INSTANCE)
                    } else {
                        events.send(ParentNavigation.NavigateToPurchases.INSTANCE)
                    }
                }
            }

            is ParentEvent.OnCloseErrorDialogClicked -> {
                _pendingMessage.value = null
            }

            is ParentEvent.OnCloseTerminateDialogClicked -> {
                _connectionMessage.value = null
                // After a termination, monitoring stops only if no peer is still connected.
                if (!obveRa.hasConnectedPeers()) {
                    obveRa.stopMonitoring()
                }
            }

            is ParentEvent.OnRadarClicked -> {
                _redeemDialogOpen.value = true
            }

            is ParentEvent.OnCloseRedeemPopupClicked -> {
                _redeemCode.value = ""
                _redeemDialogOpen.value = false
            }

            is ParentEvent.OnPairingCodeChanged -> {
                _redeemCode.value = action.pairingCode
            }

            is ParentEvent.OnPairingCodeSubmitted -> {
                viewModelScope.launch {
                    // Redeems the code held in _redeemCode at submit time. A JoinFailure shows the
                    // REDEEM_CODE_FAILED message and keeps both the dialog and the code for
                    // another try, while a JoinSuccess clears both.
                    when (obveRa.redeemCode(_redeemCode.value)) {
                        is Result.JoinFailure -> {
                            showError(ConnectionStatus.REDEEM_CODE_FAILED)
                        }
                        is Result.JoinSuccess -> {
                            _redeemCode.value = ""
                            _redeemDialogOpen.value = false
                        }
                    }
                }
            }
        }
    }
}
