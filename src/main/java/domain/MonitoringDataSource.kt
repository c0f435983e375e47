/*
 * Read the count through the value flow; setValue suspends while it stores a new count.
 */
package domain

import kotlinx.coroutines.flow.Flow

/** The number of free monitorings left on this device. */
interface MonitoringDataSource {
    val value: Flow<Int>
    suspend fun setValue(value: Int)
}
