/*
 * Bridges Firebase value events into a ProducerScope<Int>. Each data change sends the stored
 * count, and cancellation closes the flow with the database error.
 */
package y2

import com.briletix.obvera.core.data.MonitoringEntity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

class RemainingMonitoringsListener(private val producer: ProducerScope<Int>) : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        Timber.e("ERROR: An error occurred while observing remaining monitorings! ${error.toException().stackTraceToString()}")
        producer.close(error.toException())
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        val entity = snapshot.getValue(MonitoringEntity::class.java)
        // A missing or null node sends 0 rather than ending the flow.
        val value = entity?.value ?: 0
        producer.trySend(value)
    }
}
