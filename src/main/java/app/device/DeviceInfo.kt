/*
 * deviceId stays the name given at construction, while deviceName can change. prefixUuid starts
 * empty, and from outside only updatePrefixUuid changes it.
 */
package app.device

/** What the engine knows of one connected peer; name is the peer's device name. */
class DeviceInfo(val name: String) {
    val deviceId: String = name
    var deviceName: String = name
    var connected: Boolean = true
    var prefixUuid: String = ""
        private set
    var monitoring: Boolean = false
    var subscriptionActive: Boolean = false
    /** As the peer last reported it; -1 until it does. */
    var remainingMonitorings: Int = -1

    fun updatePrefixUuid(prefixUuid: String) {
        this.prefixUuid = prefixUuid
    }
}
