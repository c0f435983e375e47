/*
 * Tests the module install classes: the argument checks on ModuleInstallRequest, that each
 * response type keeps its fields through a Parcel, the names of status codes, and how
 * ModuleInstallClients behaves in a Robolectric app. The client tests drive each returned task
 * toward completion with finished, which idles the main looper and sleeps between checks.
 */
package modules.install

import android.app.PendingIntent
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.tasks.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class ModuleInstallTest {
    private val api = OptionalModuleApi { arrayOf(Feature("module", 1)) }

    @Test
    fun aRequestNeedsAnApiAndAListenerForItsExecutor() {
        // An empty builder fails on build, while passing an executor with no listener fails in the
        // constructor with a NullPointerException.
        assertThrows(IllegalArgumentException::class.java) { ModuleInstallRequest.builder().build() }
        val executor = Executor { it.run() }
        assertThrows(NullPointerException::class.java) { ModuleInstallRequest(listOf(api), null, executor, true) }
        val listener = StatusUpdateListener { }
        val request = ModuleInstallRequest.builder().addApi(api).setListener(listener).build()
        assertEquals(listOf(api), request.apis)
        // The builder was given no executor, so the request holds null for it.
        assertNull(request.executor)
    }

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<*>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // The parcel is rewound to position 0 so the creator reads from the start of what was
        // written.
        parcel.setDataPosition(0)
        @Suppress("UNCHECKED_CAST")
        return creator.createFromParcel(parcel) as T
    }

    @Test
    fun eachResponseSurvivesAParcel() {
        val availability = roundTrip(ModuleAvailabilityResponse(true, 2), ModuleAvailabilityResponse.CREATOR)
        assertTrue(availability.available)
        assertEquals(2, availability.availabilityStatus)
        val install = roundTrip(ModuleInstallResponse(0, true), ModuleInstallResponse.CREATOR)
        assertTrue(install.hasNoSession())
        assertTrue(install.shouldUnregisterListener)
        val context = RuntimeEnvironment.getApplication()
        val pending = PendingIntent.getActivity(context, 0, Intent("install"), PendingIntent.FLAG_IMMUTABLE)
        assertEquals(pending, roundTrip(ModuleInstallIntentResponse(pending), ModuleInstallIntentResponse.CREATOR).pendingIntent)
        // With 400 total bytes the update carries progress of 100 out of 400. With a total of 0,
        // as in the last assert, progress comes back null.
        val update = roundTrip(ModuleInstallStatusUpdate(4, 2, 100L, 400L, 0), ModuleInstallStatusUpdate.CREATOR)
        assertEquals(4, update.sessionId)
        assertEquals(100L, update.progress!!.bytesDownloaded)
        assertEquals(400L, update.progress!!.totalBytesToDownload)
        assertNull(roundTrip(ModuleInstallStatusUpdate(4, 2, 100L, 0L, 0), ModuleInstallStatusUpdate.CREATOR).progress)
    }

    @Test
    fun statusCodesHaveTheirNames() {
        assertEquals("MODULE_NOT_FOUND", ModuleStatusCodes.getStatusMessage(ModuleStatusCodes.MODULE_NOT_FOUND))
        assertEquals("NETWORK_ERROR", ModuleStatusCodes.getStatusMessage(7))
    }

    private fun <T> Task<T>.finished() = apply {
        // This allows at most 50 rounds of 20 ms, about one second. A task still running after
        // that is returned as it is, and the caller's read then fails.
        repeat(50) { if (!isComplete) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
    }

    @Test
    fun withoutPlayServicesTheClientEndsUnavailable() {
        val task = ModuleInstallClients.forContext(RuntimeEnvironment.getApplication()).getAvailability(api).finished()
        // The Robolectric app has no Play services, so the task must fail with an ApiException
        // whose code the test expects to be 17.
        assertEquals(17, (task.exception as ApiException).statusCode)
    }

    @Test
    fun registeringAListenerAsksTheService() {
        val task = ModuleInstallClients.forContext(RuntimeEnvironment.getApplication()).registerListener { }.finished()
        assertEquals(17, (task.exception as ApiException).statusCode)
    }

    @Test
    fun modulesAlreadyThereNeedNoListener() {
        // An api that lists no features needs nothing installed, so startInstall answers without a
        // session and asks for the listener to be unregistered.
        val installed = OptionalModuleApi { arrayOf() }
        val request = ModuleInstallRequest.builder().addApi(installed).setListener { }.build()
        val response = ModuleInstallClients.forContext(RuntimeEnvironment.getApplication()).startInstall(request).finished().result
        assertTrue(response.hasNoSession() && response.shouldUnregisterListener)
    }
}
