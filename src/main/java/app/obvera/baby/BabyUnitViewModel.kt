/*
 * Bridges the obveRa device service to the baby-unit screen: it exposes the service's flows as
 * screen state, turns raw volume readings into a 0–6 meter, and maps service states and connection
 * errors to the notification, one-shot events and an error dialog. The init block sets the unit
 * type and starts four collectors in viewModelScope, which run until the model is cleared.
 * onAction handles every screen event. It starts and stops monitoring as the app moves between
 * foreground and background, requests pairing codes, routes purchases and restarts the idle timer
 * that raises the sleep overlay. Each piece of mutable state is a private MutableStateFlow exposed
 * read-only.
 */
package app.obvera.baby

import notifications.NotificationsHelper
import timber.log.Timber
import errors.ErrorMessageMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.lifecycle.UiText
import app.result.ConnectionStatus
import com.briletix.obvera.monitoring.presentation.baby.BabyEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.Timer
import app.data.TimerFactory
import app.device.ObveRa
import app.device.ConnectionState
import app.device.ServiceState
import domain.PermissionsHelper
import domain.PurchasesRepository
import model.UnitType

class BabyUnitViewModel(
    private val obveRa: ObveRa,
    private val notificationsHelper: NotificationsHelper,
    private val purchasesRepository: PurchasesRepository,
    permissionsHelper: PermissionsHelper
) : ViewModel() {
    /**
     * Read synchronously through value in onAction to decide whether to start or stop monitoring.
     */
    val connectedState = obveRa.monitoringRequestedFlow

    val speakerState = obveRa.pairingActiveFlow
    /** True while the connection is blocked and sends no sound (the screen reads it as mic off). */
    val micState = obveRa.soundEnabledFlow.map { !it }
    val videoState = obveRa.babyVideoEnabledFlow

    val hasPermission = permissionsHelper.hasCameraPermission()

    /**
     * Mirrors whether the service is in STOPPING; updated on every state emission in init.
     */
    private val isStopping = MutableStateFlow(false)
    val isStoppingState = isStopping.asStateFlow()

    /**
     * Pairing code shown in a popup; null hides it.
     */
    private val code = MutableStateFlow<String?>(null)
    val codeState = code.asStateFlow()

    private val isDialogVisible = MutableStateFlow(false)
    val dialogVisibleState = isDialogVisible.asStateFlow()

    private var timer: Timer? = null

    private val volumeLevel = MutableStateFlow(0)
    val volumeLevelState = volumeLevel.asStateFlow()
    /**
     * Counts volume readings so the quiet level can alternate between 1 and 0 every 7 readings.
     */
    private var counter = 0
    /**
     * Adaptive noise floor in the same units as volumeFlow; it only moves down, toward the
     * quietest reading seen.
     */
    private var threshold = -20f

    private val error = MutableStateFlow<UiText?>(null)
    val errorState = error.asStateFlow()

    /**
     * Default rendezvous channel, so each send suspends until the screen collects the event.
     */
    private val eventChannel = Channel<BabyUnitEvent>()
    val events = eventChannel.receiveAsFlow()

    init {
        obveRa.setUnitType(UnitType.BABY_UNIT)
        viewModelScope.launch {
            speakerState.collect { isOn ->
                if (!isOn)
                    code.value = null
            }
        }
        viewModelScope.launch {
            obveRa.state.collect { state ->
                isStopping.value = (state == ServiceState.STOPPING)
                when (state) {
                    ServiceState.STARTING -> {
                        notificationsHelper.setActive(true)
                    }
                    ServiceState.STOPPED -> {
                        notificationsHelper.setActive(false)
                        // Because the channel is rendezvous, this collector pauses here until the
                        // screen receives Stopped.
                        eventChannel.send(BabyUnitEvent.Stopped)
                    }
                    else -> { }
                }
            }
        }
        viewModelScope.launch {
            obveRa.volumeFlow.collect { level ->
                if (level < threshold && level > -160) {
                    threshold = level
                }
                // With threshold -60 the band edges are -57, -50, -40, -30, -20 and -10, so -45
                // falls in (-50, -40] and gives 2, while -5 gives 6.
                val volume =
                    if (level <= (threshold + 3))
                        0
                    else if (level > (threshold + 3) && level <= threshold / 6 * 5)
                        1
                    else if (level > threshold / 6 * 5 && level <= threshold / 6 * 4)
                        2
                    else if (level > threshold / 6 * 4 && level <= threshold / 6 * 3)
                        3
                    else if (level > threshold / 6 * 3 && level <= threshold / 6 * 2)
                        4
                    else if (level > threshold / 6 * 2 && level <= threshold / 6)
                        5
                    else if (level > threshold / 6)
                        6
                    else 0

                volumeLevel.value = volume

                // make volume level flash
                // while counter / 7 is even, a quiet level is shown as 1 instead of 0
                val counterFlash = counter / 7
                if (counterFlash % 2 == 0) {
                    if (level <= (threshold + 3)) {
                        volumeLevel.value = 1
                    }
                }
                counter++
            }
        }
        viewModelScope.launch {
            obveRa.errorFlow.collect { connectionStatus ->
                Timber.e("ERROR: Error occurred in BabyUnitViewModel! ${connectionStatus}")
                when (connectionStatus) {
                    ConnectionStatus.CONNECTION_FAILED,
                    ConnectionStatus.ICE_FAILED,
                    ConnectionStatus.CREATING_SDP_FAILED,
                    ConnectionStatus.SETTING_SDP_FAILED -> {
                        // Fatal connection and SDP/ICE failures surface as the error dialog.
                        showError(connectionStatus)
                    }

                    ConnectionStatus.AUTOMATIC_PAIRING_FAILED -> {
                        // A failed automatic pairing falls back to a manually shared code.
                        createCode()
                    }
                    else -> {

                    }
                }
            }
        }
    }

    fun onAction(action: BabyEvent) {
        when (action) {
            is BabyEvent.OnFrontBackCameraClicked -> {
                obveRa.switchCamera()
            }

            is BabyEvent.OnTurnOnOffVideoClicked -> {
                obveRa.toggleBabyVideo()
            }

            is BabyEvent.OnStopMonitoringClicked -> {
                obveRa.stopMonitoring()
            }

            is BabyEvent.OnRadarClicked -> {
                createCode()
            }

            is BabyEvent.OnCloseCodePopupClicked -> {
                code.value = null
            }

            is BabyEvent.OnBuyClicked -> {
                viewModelScope.launch {
                    // Takes only the current purchase value once instead of observing changes.
                    val isPro = purchasesRepository.hasPurchase().first()
                    if (isPro)
                        eventChannel.send(BabyUnitEvent.PremiumStart)
                    else
                        eventChannel.send(BabyUnitEvent.FreeStart)
                }
            }

            is BabyEvent.OnScreenTapped -> {
                // A tap hides the sleep overlay and restarts the idle countdown.
                isDialogVisible.value = false
                scheduleSleepDialog()
            }

            is BabyEvent.OnCloseErrorDialogClicked -> {
                error.value = null
            }

            is BabyEvent.OnAppWentToForeground -> {
                // Starts monitoring only if it is not already requested, so returning to the
                // foreground does not start it twice.
                if (!connectedState.value)
                    obveRa.startMonitoring()
                scheduleSleepDialog()
            }

            is BabyEvent.OnAppWentToBackground -> {
                timer?.cancel()
                isDialogVisible.value = false
                // Monitoring is stopped only when it is both requested and fully connected;
                // otherwise it is left running.
                if (connectedState.value && obveRa.connectionStateFlow.value == ConnectionState.CONNECTED)
                    obveRa.stopMonitoring()
            }
        }
    }

    fun scheduleSleepDialog() {
        // Cancelling first keeps at most one pending overlay timer.
        timer?.cancel()
        // once the delay elapses the dialog flag is set again
        timer = TimerFactory.schedule(dialogDelay) {
            isDialogVisible.value = true
        }
    }

    fun showError(connectionStatus: ConnectionStatus) {
        error.value = ErrorMessageMapper.map(connectionStatus)
    }

    override fun onCleared() {
        // Cancels any pending timer so its callback does not set the overlay flag after the model
        // is cleared.
        timer?.cancel()
    }

    private companion object {
        /** Idle time before the screen dims to its sleep overlay, in milliseconds. */
        const val dialogDelay = 60_000L
    }

    fun createCode() {
        viewModelScope.launch {
            // Launched in viewModelScope, so it is cancelled together with the model.
            code.value = obveRa.generateCode()
        }
    }
}
