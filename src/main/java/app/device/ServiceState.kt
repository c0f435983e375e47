/*
 * The engine's lifecycle steps, the values that ObveRa.state wraps.
 */
package app.device

enum class ServiceState {
    INITIALIZED,
    STARTING,
    CONNECTING,
    MONITORING,
    STOPPING,
    STOPPED
}
