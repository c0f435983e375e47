/*
 * Robolectric tests of Play Services client code that expect failures: an unregister-result
 * checker, a connect operation, a telemetry log and a GoogleApiClient connect. Asynchronous work
 * completes on the main looper, so each test idles the looper before it asserts.
 */
package app.apiclient.internal

import android.os.Looper
import app.gmscore.CommonApi
import app.gmscore.CommonServiceClient
import app.gmscore.TelemetryClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.internal.ApiClientHost
import com.google.android.gms.common.api.internal.ConnectingState
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.TelemetryLoggingOptions
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 100 times while done() is false, idling the main looper and sleeping 20 ms each
     * round, so it waits about 2 seconds at most. It never fails itself; the assertion after it
     * reports a timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) { if (!done()) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
    }

    @Test
    fun aFalseUnregisterResultFailsWithStatus13() {
        val failed = Tasks.forResult(false).continueWith(UnregisterResultChecker())
        // continueWith without an executor runs the checker on the main thread, so the looper must
        // be idled before the result is read.
        ShadowLooper.idleMainLooper()
        assertEquals(13, (failed.exception as ApiException).statusCode)
        // A true result passes: the continuation completes with a null result.
        assertNull(Tasks.forResult(true).continueWith(UnregisterResultChecker()).also { ShadowLooper.idleMainLooper() }.result)
    }

    @Test
    fun connectingWithoutPlayServicesReportsItMissing() {
        var connected = false
        val host = ApiClientHost(Looper.getMainLooper()) { connected = true }
        val state = ConnectingState(host, context, GoogleApiAvailability.getInstance(), 1, emptySet())
        val client = CommonServiceClient(context, Looper.getMainLooper(),
            com.google.android.gms.common.internal.ClientSettings.Builder().build(),
            object : GoogleApiClient.ConnectionCallbacks {
                override fun onConnected(hint: android.os.Bundle?) {}
                override fun onConnectionSuspended(cause: Int) {}
            }, GoogleApiClient.OnConnectionFailedListener { })
        // run() starts the connect, and its outcome arrives through the main looper, which is why
        // the test idles before asserting.
        ClientConnectOperation(state, mapOf(client to ServiceBindingCallback(state, CommonApi.COMMON_API, false))).run()
        ShadowLooper.idleMainLooper()
        // The expected code is whatever GoogleApiAvailability returns here rather than a fixed
        // one, so the test holds for any unavailability reason.
        assertEquals(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context), host.failure.errorCode)
        // The connected callback must not have fired, and the host must be left without a state.
        assertTrue(!connected && host.state == null)
    }

    @Test
    fun telemetryAndCommonStatusEndUnavailableWithoutPlayServices() {
        val logged = TelemetryClient(context, TelemetryLoggingOptions.builder().build()).log(TelemetryData(0, null))
        idleUntil { logged.isComplete }
        assertTrue(logged.exception is ApiException)

        var failure: ConnectionResult? = null
        val client = GoogleApiClient.Builder(context).addApi(CommonApi.COMMON_API)
            .addOnConnectionFailedListener { failure = it }.build()
        client.connect()
        // The failure listener is called asynchronously, so the test polls until it has set
        // failure.
        idleUntil { failure != null }
        assertEquals(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context), failure!!.errorCode)
    }
}
