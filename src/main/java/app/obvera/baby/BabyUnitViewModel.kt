package app.obvera.baby

import notifications.NotificationsHelper
import Pa.b_2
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
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.Timer
import monitor.AppComponent
import monitor.ConnectionState
import monitor.ServiceState
import common.PermissionsHelper
import common.PurchasesRepository
import common.UnitType
import common.startTimer

class BabyUnitViewModel(
    private val obveRa: AppComponent,
    private val notificationsHelper: NotificationsHelper,
    private val purchasesRepository: PurchasesRepository,
    permissionsHelper: PermissionsHelper
) : ViewModel() {
    val connectedState = obveRa.connected

    val speakerState = obveRa.speaker
    val micState = obveRa.mic
    val videoState = obveRa.video

    val hasPermission = permissionsHelper.hasPermission()

    private val isStopping = MutableStateFlow(false)
    val isStoppingState = isStopping.asStateFlow()

    private val code = MutableStateFlow<String?>(null)
    val codeState = code.asStateFlow()

    private val isDialogVisible = MutableStateFlow(false)
    val dialogVisibleState = isDialogVisible.asStateFlow()

    private var timer: Timer? = null

    private val volumeLevel = MutableStateFlow(0)
    val volumeLevelState = volumeLevel.asStateFlow()
    private var counter = 0
    private var threshold = -20f

    private val error = MutableStateFlow<UiText?>(null)
    val errorState = error.asStateFlow()

    /**
     * Each event goes to a single collector, and send suspends until that collector takes it.
     */
    private val eventChannel = Channel<BabyUnitEvent>()
    val events = eventChannel.receiveAsFlow()

    init {
        obveRa.setUnitType(UnitType.BABY_UNIT)
        viewModelScope.launch {
            // Turning the speaker off clears any shown code.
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
                        eventChannel.send(BabyUnitEvent.Stopped)
                    }
                    else -> { }
                }
            }
        }
        viewModelScope.launch {
            obveRa.volumeLevels.collect { level ->
                if (level < threshold && level > -160) {
                    threshold = level
                }
                // Bands split the span from threshold+3 up to 0 into sixths. With threshold -60:
                // at most -57 is 0, up to -50 is 1, -40 is 2, -30 is 3, -20 is 4, -10 is 5, and
                // above -10 is 6.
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
                // Samples 0–6 show a quiet level as 1, samples 7–13 leave it at 0, and the cycle
                // repeats.
                if (counterFlash % 2 == 0) {
                    if (level <= (threshold + 3)) {
                        volumeLevel.value = 1
                    }
                }
                counter++
            }
        }
        viewModelScope.launch {
            obveRa.connectionStatus.collect { connectionStatus ->
                b_2.e("ERROR: Error occurred in BabyUnitViewModel! ${connectionStatus}")
                when (connectionStatus) {
                    ConnectionStatus.CONNECTION_FAILED,
                    ConnectionStatus.ICE_FAILED,
                    ConnectionStatus.CREATING_SDP_FAILED,
                    ConnectionStatus.SETTING_SDP_FAILED -> {
                        showError(connectionStatus)
                    }

                    ConnectionStatus.AUTOMATIC_PAIRING_FAILED -> {
                        // When automatic pairing fails, a code is generated for manual pairing.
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
            BabyEvent.OnFrontBackCameraClicked -> {
                obveRa.switchCamera()
            }

            BabyEvent.OnTurnOnOffVideoClicked -> {
                obveRa.toggleVideo()
            }

            BabyEvent.OnStopMonitoringClicked -> {
                obveRa.stopMonitoring()
            }

            BabyEvent.OnRadarClicked -> {
                createCode()
            }

            BabyEvent.OnCloseCodePopupClicked -> {
                code.value = null
            }

            BabyEvent.OnBuyClicked -> {
                viewModelScope.launch {
                    // Reads the current pro status once rather than observing later changes.
                    val isPro = purchasesRepository.proStatus.first()
                    if (isPro)
                        eventChannel.send(BabyUnitEvent.PremiumStart)
                    else
                        eventChannel.send(BabyUnitEvent.FreeStart)
                }
            }

            BabyEvent.OnScreenTapped -> {
                // A tap clears the flag and restarts the delay, so the flag is set again only
                // after a full delay without taps.
                isDialogVisible.value = false
                scheduleDialogHide()
            }

            BabyEvent.OnCloseErrorDialogClicked -> {
                error.value = null
            }

            BabyEvent.OnAppWentToForeground -> {
                // Returning to the foreground restarts monitoring only when not connected.
                if (!connectedState.value)
                    obveRa.startMonitoring()
                scheduleDialogHide()
            }

            BabyEvent.OnAppWentToBackground -> {
                timer?.cancel()
                isDialogVisible.value = false
                // Going to the background stops monitoring only when the connected flag is set and
                // the connection state is CONNECTED.
                if (connectedState.value && obveRa.connectionState.value == ConnectionState.CONNECTED)
                    obveRa.stopMonitoring()
            }
        }
    }

    fun scheduleDialogHide() {
        // Cancelling first keeps at most one pending timer, so an earlier timer cannot set the
        // flag early.
        timer?.cancel()
        // once the delay elapses the dialog flag is set again
        timer = startTimer(dialogDelay) {
            isDialogVisible.value = true
        }
    }

    fun showError(connectionStatus: ConnectionStatus) {
        error.value = ErrorMessageMapper.map(connectionStatus)
    }

    fun createCode() {
        viewModelScope.launch {
            code.value = obveRa.generateCode()
        }
    }
}
