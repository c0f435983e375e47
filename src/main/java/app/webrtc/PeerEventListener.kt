/*
 * Callbacks from the WebRTC layer to the app: failures carry a ConnectionStatus, and per-peer
 * events carry the peer's id and a payload that may be null.
 */
package app.webrtc

import app.result.ConnectionStatus
import java.nio.ByteBuffer
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.VideoTrack

/** What the WebRTC client and its peers report; an empty peerId concerns the whole session. */
interface PeerEventListener {
    fun onPeerError(peerId: String, status: ConnectionStatus)
    fun onRedeemCode(name: String)
    /**
     * The capturer may be null; the track never is.
     */
    fun onLocalVideoTrack(videoCapturer: CameraVideoCapturer?, videoTrack: VideoTrack)
    /**
     * A null buffer is allowed, so handlers check before reading it.
     */
    fun onDataMessage(peerId: String, buffer: ByteBuffer?)
    fun onDataChannelStateChanged(peerId: String, state: DataChannel.State?)
    fun onStreamAdded(peerId: String, stream: MediaStream?)
    fun onStreamRemoved(peerId: String, stream: MediaStream?)
    fun onIceConnectionChanged(peerId: String, state: PeerConnection.IceConnectionState?)
}
