/*
 * Robolectric tests of the two data sources. The free-monitoring counter is checked through a flow
 * that is collected synchronously. The preferences source is checked by writing through one
 * instance and reading through a second instance over the same file.
 */
package y2

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.onMainLooper

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theFreeMonitoringCounterSeedsFiveAndReadsBackWrites() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-counter")
        val counter = FirebaseMonitoringDataSource(context)
        val seen = mutableListOf<Int>()
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val job = GlobalScope.launch(Dispatchers.Unconfined) { counter.value.collect { seen += it } }
        // Runs the main-looper callbacks that deliver the counter's values.
        shadowOf(context.mainLooper).idle()
        assertEquals(5, seen.last())

        // setValue is awaited through onMainLooper before the looper is idled again.
        onMainLooper { counter.setValue(4) }
        shadowOf(context.mainLooper).idle()
        assertEquals(4, seen.last())

        // A second start on the same device keeps the stored count instead of seeding again.
        FirebaseMonitoringDataSource(context)
        shadowOf(context.mainLooper).idle()
        // Still 4, not 5: the second instance did not write the seed again.
        assertEquals(4, seen.last())
        job.cancel()
    }

    /**
     * The whole body runs as one block on the main thread, so the preference calls may suspend.
     */
    @Test
    fun preferencesKeepIdentifiersPairingsAndCounters() = onMainLooper {
        val prefs = SharedPreferencesDataSource(context.getSharedPreferences("test", Context.MODE_PRIVATE))
        assertEquals(null, prefs.getUserIdentifier())
        prefs.saveUserIdentifier("user-1")
        prefs.savePrefixUuid("ABCD")
        prefs.savePairedDevice("baby-1", "parent-1")
        prefs.incrementNumBabyPermissionsRequests()
        prefs.incrementNumBabyPermissionsRequests()
        prefs.addReadNewsItemId("n1")

        // A fresh instance over the same file sees every value, so each save and increment is kept
        // in the file and not only in the first instance.
        val again = SharedPreferencesDataSource(context.getSharedPreferences("test", Context.MODE_PRIVATE))
        assertEquals("user-1", again.getUserIdentifier())
        assertEquals("ABCD", again.getPrefixUuid())
        assertEquals(mapOf("baby-1" to "parent-1"), again.getPairedDevices())
        assertEquals(2, again.getNumBabyPermissionsRequest())
        // Two baby requests leave the parent counter at 0, so the two counters are separate.
        assertEquals(0, again.getNumParentPermissionsRequest())
        assertEquals(setOf("n1"), again.getReadItemIds())
    }
}
