/*
 * On each real-time update, logs the changed keys and activates the fetched values, so later reads
 * see them without waiting for another activate call. A failed update is only logged, and the
 * values already active stay as they were.
 */
package app.config

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import timber.log.Timber

/** Makes remote config values current as soon as they change. */
object RemoteConfigListener : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        Timber.i("Remote config updated: ${configUpdate.updatedKeys}")
        FirebaseRemoteConfig.getInstance().activate()
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        Timber.e("ERROR: Remote config update failed! ${error.stackTraceToString()}")
    }
}
