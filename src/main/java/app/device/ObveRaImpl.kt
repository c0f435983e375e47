package app.device

import app.json.toJsonObjectOrNull
import app.result.ConnectionStatus
import app.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

class ObveRaImpl : AppService {

    private suspend fun onServiceStateChanged(state: ServiceState) {
        monitoringRequested.value =
            state != ServiceState.INITIALIZED && state != ServiceState.STOPPED && state != ServiceState.STOPPING
    }

    private suspend fun joinRooms() {
        val pairedDevices = preferencesDataSource.getPairedDevices()
        if (pairedDevices.isEmpty()) {
            startPairing()
            return
        }
        val suffix = when (unitType) {
            UnitType.BABY_UNIT -> "AEAE"
            UnitType.PARENT_UNIT -> "BABA"
        }
        pairedDevices.keys.forEachIndexed { index, peerId ->
            val otherDeviceId = "${peerId}FBFB$suffix"
            val joinedRoomId = webRtcSession?.joinRoom(toRoomId(otherDeviceId))

            if (index + 1 >= pairedDevices.size) {
                startPairing()
            }

            if (joinedRoomId is Result.JoinFailure) {
                Logger.e("ERROR: Joining room failed! ${joinedRoomId.error}")
            }
        }
    }

    private suspend fun notifyDisconnection() {
        errorSource.setStatus(ConnectionStatus.DISCONNECTED)
    }

    private suspend fun receivePeerData(buffer: ByteBuffer, peerId: String) {
        val data = StandardCharsets.UTF_8.decode(buffer).toString()
        Logger.i("Received data: $data")

        if (data.isEmpty()) return

        val jsonData = data.toJsonObjectOrNull()
        // 0 means that version is not defined
        val version = jsonData?.optInt("version", 0) ?: 0

        if (version == 0 || version > 1) {
            Logger.e("ERROR: Received data has version '$version' and it should be '1' or less (if it is 0 then it is not defined).")
            return
        }

        val deviceInfo = connectedPeers[peerId]
        if (deviceInfo == null) {
            Logger.e("ERROR: Received data from peer $peerId, but this peer is not in connected devices!")
        } else {
            handleDeviceData(jsonData, deviceInfo, peerId)
        }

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
        val prefixUuid = jsonData?.optString("prefixUUID") ?: ""
        val pairedDevices = preferencesDataSource.getPairedDevices()

        if (prefixUuid.isNotEmpty() && pairedDevices[prefixUuid] == null) {
            if (deviceInfo.deviceId.isNotEmpty()) {
                preferencesDataSource.savePairedDevice(prefixUuid, deviceInfo.deviceId)
            }
        }

        // Only one instance of the same device is kept
        if (deviceInfo.prefixUuid.isEmpty()) {
            deviceInfo.updatePrefixUuid(prefixUuid)
            val peersToRemove: MutableList<String> = mutableListOf()
            connectedPeers.forEach { (id, device) ->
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
                connectedPeers.keys.removeAll(peersToRemove.toSet())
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
            val state = stateHolder.state.value
            if ((state == ServiceState.CONNECTING || state == ServiceState.MONITORING) && deviceInfo.monitoring) {
                applyAllowance(deviceInfo)
            }

            if (monitoringRequestedFlow.value && !deviceInfo.monitoring) {
                Logger.i("Monitoring terminated")
                uuidListener?.invoke(deviceInfo.deviceId)
            }
        }
        if (jsonData?.has("babyVideo") == true) {
            val videoEnabled = jsonData.optBoolean("babyVideo")
            if (babyVideoEnabled.value != videoEnabled) {
                setBabyVideo(videoEnabled)
            }
        }
        if (jsonData?.has("cameraPermissionDenied") == true) {
            cameraPermissionState.value = false
        } else {
            cameraPermissionState.value = true
        }
    }

    private suspend fun applyAllowance(deviceInfo: DeviceInfo) {
        val priorityAccess = purchasesRepository.hasPriorityAccess().first()
        var connectionAllowed = true
        if (!priorityAccess && !deviceInfo.subscriptionActive) {
            val remaining = monitoringDataSource.value.first()
            if (remaining > 0) {
                // a free monitoring is consumed only when a new connection is being made
                if (stateHolder.state.value == ServiceState.CONNECTING) {
                    monitoringDataSource.schedule(remaining - 1)
                }
            } else if (deviceInfo.remainingMonitorings == 0) {
                connectionAllowed = false
            }
        }

        webRtcSession?.setAudioEnabled((unitType == UnitType.BABY_UNIT || cameraEnabled.value) && connectionAllowed)
        webRtcSession?.setVideoEnabled(babyVideoEnabled.value && connectionAllowed)
        soundEnabled.value = connectionAllowed
        Logger.i("Connection to device ${deviceInfo.deviceId} ${if (connectionAllowed) "allowed" else "blocked"}")

        if (connectionAllowed) {
            updateState(ServiceState.MONITORING)
        } else {
            webRtcSession?.removeSendersFromAllPeers()
        }
    }

    // joins the room of the redeemed code
    private suspend fun redeemRoomJoin(joinResult: Result.JoinSuccess<String, ConnectionStatus>) {
        val joinedRoomId = webRtcSession?.joinRoom(toRoomId(joinResult.data))

        if (joinedRoomId is Result.JoinFailure) {
            Logger.e("ERROR: Joining room failed! ${joinedRoomId.error}")
        }
    }

    private fun setStartingState() {
        if (stateHolder.state.value == ServiceState.INITIALIZED) {
            updateState(ServiceState.STARTING)
        }
    }
}
