/*
 * Collapses WebRTC's seven ICE connection states into three: NEW and CHECKING become CONNECTING,
 * and FAILED and CLOSED count as DISCONNECTED like DISCONNECTED itself.
 */
package app.json

import app.device.ConnectionState
import org.webrtc.PeerConnection.IceConnectionState

object ConnectionStateMapper {
    fun map(state: IceConnectionState): ConnectionState = when (state) {
        IceConnectionState.NEW, IceConnectionState.CHECKING -> ConnectionState.CONNECTING
        IceConnectionState.CONNECTED, IceConnectionState.COMPLETED -> ConnectionState.CONNECTED
        IceConnectionState.DISCONNECTED, IceConnectionState.FAILED, IceConnectionState.CLOSED -> ConnectionState.DISCONNECTED
    }
}
