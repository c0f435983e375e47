/*
 * Wraps a single integer value, zero by default, kept from code shrinking.
 */
package com.briletix.obvera.core.data

import androidx.annotation.Keep

@Keep
data class MonitoringEntity(
    val value: Int = 0
)
