/*
 * Exposes the engine's state as flows and its controls as calls. The StateFlows always hold a
 * current value, so a collector gets the latest one at once. volumeFlow, statusMessageFlow and
 * errorFlow are plain Flows with no such guarantee. The renderer and uuid listener setters accept
 * null.
 */
package app.device

import app.result.ConnectionStatus
import app.result.MonitorState
import app.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import model.UnitType

/** The monitoring engine: pairs this unit with the other one and streams between them. */
interface ObveRa {
    val state: MonitorState<ServiceState>
    val monitoringRequestedFlow: StateFlow<Boolean>
    val pairingActiveFlow: StateFlow<Boolean>
    val connectionStateFlow: StateFlow<ConnectionState>
    val statisticsActiveFlow: StateFlow<Boolean>
    val soundEnabledFlow: StateFlow<Boolean>
    val cameraPermissionGrantedFlow: StateFlow<Boolean>
    val babyVideoEnabledFlow: StateFlow<Boolean>
    val talkToBabyEnabledFlow: StateFlow<Boolean>
    val volumeFlow: Flow<Float>
    val statusMessageFlow: Flow<String>
    val errorFlow: Flow<ConnectionStatus>

    fun setRemoteRenderer(remoteRenderer: RendererHolder?)
    fun setLocalRenderer(localRenderer: RendererHolder?)
    fun getLocalRenderer(): RendererHolder?
    fun getRemoteRenderer(): RendererHolder?
    fun startStatistics()
    fun stopStatistics()
    fun toggleTalkToBaby()
    fun switchCamera()
    fun toggleBabyVideo()
    fun setUnitType(unitType: UnitType)
    fun setUuidListener(uuidListener: ((String) -> Unit)?)
    fun getUuidListener(): ((String) -> Unit)?
    fun hasConnectedPeers(): Boolean
    fun startMonitoring()
    fun stopMonitoring()
    /**
     * Both of these suspend, so they must be called from a coroutine. generateCode can return
     * null, and redeemCode's error side is the same ConnectionStatus type that errorFlow emits.
     */
    suspend fun generateCode(): String?
    suspend fun redeemCode(code: String): Result<String, ConnectionStatus>
}
