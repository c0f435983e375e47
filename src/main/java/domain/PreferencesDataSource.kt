/*
 * Stores across runs a user identifier, separate baby and parent permission-request counters,
 * paired device ids, a prefix UUID and the ids of read news items. Every call suspends, so it
 * needs a coroutine.
 */
package domain

/** What the app keeps on the device between runs. */
interface PreferencesDataSource {
    suspend fun getUserIdentifier(): String?
    suspend fun saveUserIdentifier(value: String)
    suspend fun incrementNumBabyPermissionsRequests()
    suspend fun getNumBabyPermissionsRequest(): Int
    suspend fun incrementNumParentPermissionsRequests()
    suspend fun getNumParentPermissionsRequest(): Int
    suspend fun savePairedDevice(babyId: String, parentId: String)
    suspend fun getPairedDevices(): Map<String, String>
    suspend fun savePrefixUuid(uuid: String)
    suspend fun getPrefixUuid(): String?
    suspend fun getReadItemIds(): Set<String>
    suspend fun addReadNewsItemId(id: String)
}
