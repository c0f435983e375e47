/*
 * Failure reasons passed with a peer id to PeerEventListener.onPeerError, such as ICE_FAILED.
 */
package app.result

/** Why a connection to the other unit failed or ended. */
enum class ConnectionStatus {
    AUTOMATIC_PAIRING_FAILED,
    CONNECTION_FAILED,
    CREATING_SDP_FAILED,
    DISCONNECTED,
    ICE_FAILED,
    JOIN_ROOM_FAILED,
    REDEEM_CODE_FAILED,
    SETTING_SDP_FAILED
}
