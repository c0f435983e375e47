/*
 * Round-trips a ComplianceOptions built with non-default values through a Parcel and checks that
 * equality and hashCode survive the trip. It then rebuilds the read copy with the default field
 * values, showing that DEFAULT equals exactly those settings.
 */
package app.compliance

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComplianceOptionsTest {
    @Test
    fun optionsBuiltAndParcelledReadBackEqual() {
        val options = ComplianceOptions.newBuilder().setCallerProductId(7).setDataOwnerProductId(9)
            .setProcessingReason(2).setUserData(false).build()
        val parcel = Parcel.obtain()
        options.writeToParcel(parcel, 0)
        // Reading would start where writing ended, so the position is rewound to the start first.
        parcel.setDataPosition(0)
        val read = ComplianceOptions.CREATOR.createFromParcel(parcel)
        assertEquals(options, read)
        assertEquals(options.hashCode(), read.hashCode())
        assertNotEquals(ComplianceOptions.DEFAULT, read)
        // Product ids of -1, reason 0 and userData true are the settings that make a build equal
        // to DEFAULT.
        assertEquals(ComplianceOptions.DEFAULT, read.toBuilder().setCallerProductId(-1).setDataOwnerProductId(-1)
            .setProcessingReason(0).setUserData(true).build())
    }
}
