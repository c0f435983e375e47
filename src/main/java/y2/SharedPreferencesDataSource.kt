/*
 * Persists app preferences in SharedPreferences under fixed string keys: a user identifier, two
 * permission-request counters, a paired-device map stored as Gson JSON, a prefix UUID and the set
 * of read news item ids. Counters and the read-id set are updated by reading the current value and
 * writing a new one. Every write goes through the androidx edit extension, which applies changes
 * asynchronously by default.
 */
package y2

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import domain.PreferencesDataSource

class SharedPreferencesDataSource(private val sharedPreferences: SharedPreferences) :
    PreferencesDataSource {
    override suspend fun getUserIdentifier(): String? {
        return sharedPreferences.getString("userIdentifier", null)
    }

    override suspend fun saveUserIdentifier(value: String) {
        sharedPreferences.edit {
            putString("userIdentifier", value)
        }
    }

    /**
     * A missing counter reads as 0, so the first call stores 1.
     */
    override suspend fun incrementNumBabyPermissionsRequests() {
        val current = getNumBabyPermissionsRequest()
        sharedPreferences.edit {
            putInt("numBabyPermissionsRequest", current + 1)
        }
    }

    override suspend fun getNumBabyPermissionsRequest(): Int {
        return sharedPreferences.getInt("numBabyPermissionsRequest", 0)
    }

    override suspend fun incrementNumParentPermissionsRequests() {
        val current = getNumParentPermissionsRequest()
        sharedPreferences.edit {
            putInt("numParentPermissionsRequest", current + 1)
        }
    }

    override suspend fun getNumParentPermissionsRequest(): Int {
        return sharedPreferences.getInt("numParentPermissionsRequest", 0)
    }

    /**
     * Writes a one-entry map, replacing whatever was under pairedDevices; for example, babyId "a"
     * and parentId "b" become {"a":"b"}.
     */
    override suspend fun savePairedDevice(babyId: String, parentId: String) {
        val devices = mapOf(babyId to parentId)
        val json = Gson().toJson(devices)
        sharedPreferences.edit {
            putString("pairedDevices", json)
        }
    }

    override suspend fun getPairedDevices(): Map<String, String> {
        val json = sharedPreferences.getString("pairedDevices", null)
        // With no stored JSON, the caller gets an empty map instead of null.
        return if (json == null) emptyMap() else {
            Gson().fromJson(json, PairedDevicesType().type)
        }
    }

    override suspend fun savePrefixUuid(uuid: String) {
        sharedPreferences.edit {
            putString("prefixUuid", uuid)
        }
    }

    override suspend fun getPrefixUuid(): String? {
        return sharedPreferences.getString("prefixUuid", null)
    }

    override suspend fun getReadItemIds(): Set<String> {
        return sharedPreferences.getStringSet("readItemIds", emptySet()) ?: emptySet()
    }

    override suspend fun addReadNewsItemId(id: String) {
        // The set is copied before adding because the set returned by getStringSet must not be
        // modified in place.
        val current = getReadItemIds().toMutableSet()
        current.add(id)
        sharedPreferences.edit {
            putStringSet("readItemIds", current)
        }
    }
}
