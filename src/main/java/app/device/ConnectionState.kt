/*
 * The values that ObveRa.connectionStateFlow carries to the screens.
 */
package app.device

/** The connection to the other unit, as the screens show it. */
enum class ConnectionState {
    UNKNOWN,
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
