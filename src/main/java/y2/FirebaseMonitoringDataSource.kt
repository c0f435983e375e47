/*
 * Keeps a per-device remaining-monitorings count in Firebase Realtime Database under
 * RemainingMonitorings, keyed by the device's ANDROID_ID. Construction starts a one-shot read that
 * seeds a default entity when the node has no children. setValue patches only the value child. The
 * value flow streams live updates through RemainingMonitoringsListener, which turns each snapshot
 * into an Int.
 */
package y2

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.briletix.obvera.core.data.MonitoringEntity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber
import domain.MonitoringDataSource

@SuppressLint("HardwareIds")
class FirebaseMonitoringDataSource(context: Context) : MonitoringDataSource {
    private val androidId = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )
    private val remainingMonitorings: DatabaseReference =
        FirebaseDatabase.getInstance().getReference("RemainingMonitorings").child(androidId)
    override suspend fun setValue(value: Int) {
        val updates = mapOf("value" to value)
        remainingMonitorings.updateChildren(updates)
    }

    /**
     * This is a getter, so each access builds a new cold flow. Every collector registers its own
     * listener, and awaitClose removes it when collection is cancelled.
     */
    override val value: Flow<Int> get() = callbackFlow {
        val listener = RemainingMonitoringsListener(this)
        remainingMonitorings.addValueEventListener(listener)
        awaitClose {
            remainingMonitorings.removeEventListener(listener)
        }
    }

    private fun onInitialLoadSuccess(snapshot: DataSnapshot) {
        // Seed a default count when nothing is stored for this device yet
        if (snapshot.children.toList().isEmpty()) {
            val entity = MonitoringEntity(5)
            remainingMonitorings.setValue(entity)
                .addOnSuccessListener(::onDefaultsAdded)
                .addOnFailureListener(::onDefaultsError)
        }
    }

    private fun onDefaultsAdded(aVoid: Void?) {
        Timber.i("Default remaining monitorings added")
    }

    private fun onDefaultsError(e: Exception) {
        Timber.e("ERROR: Failed to add default remaining monitorings! ${e.stackTraceToString()}")
    }

    private fun onInitialLoadError(e: Exception) {
        Timber.e("ERROR: Failed to get initial remaining monitorings! ${e.stackTraceToString()}")
    }

    /**
     * The init block is declared after the properties, so it runs once remainingMonitorings
     * exists. The read and any seeding finish asynchronously, so a collector may first see the
     * empty node as 0.
     */
    init {
        remainingMonitorings.get()
            .addOnSuccessListener(::onInitialLoadSuccess)
            .addOnFailureListener(::onInitialLoadError)
    }
}
