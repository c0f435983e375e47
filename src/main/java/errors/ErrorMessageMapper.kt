/*
 * Maps each connection status to a string resource wrapped in UiText.ResourceString. Both SDP
 * failures share one message, as do room-join and automatic-pairing failures.
 */
package errors

import app.flow.lifecycle.UiText
import app.result.ConnectionStatus
import com.briletix.obvera.R

/** The message a unit shows for a connection failure. */
object ErrorMessageMapper {
    fun map(status: ConnectionStatus): UiText = UiText.ResourceString(
        when (status) {
            ConnectionStatus.CONNECTION_FAILED -> R.string.error_connection_failed
            ConnectionStatus.ICE_FAILED -> R.string.error_ice_failed
            ConnectionStatus.CREATING_SDP_FAILED, ConnectionStatus.SETTING_SDP_FAILED -> R.string.error_session_failed
            ConnectionStatus.REDEEM_CODE_FAILED -> R.string.error_redeem_code_failed
            ConnectionStatus.DISCONNECTED -> R.string.error_disconnected
            ConnectionStatus.JOIN_ROOM_FAILED, ConnectionStatus.AUTOMATIC_PAIRING_FAILED -> R.string.error_pairing_failed
        }
    )
}
