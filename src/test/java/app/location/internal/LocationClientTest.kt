/*
 * Exercises the location operations of LocationServiceApi against an in-process binder that plays
 * the Play services location service and records every transaction. connect binds the client
 * through Broker, which answers the broker call by sending the service binder back on the client's
 * callbacks binder, then idles the main looper until the client is connected. Each test runs an
 * operation, reads the recorded parcel for its transaction code and checks the arguments. The
 * listener test then pushes locations into the adapter binders the client sent and checks that
 * they reach the user's listener on its looper only until it is removed.
 */
package app.location.internal

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocationClientTest {
    /** Play services' location service: records each call and its parcel. */
    private class LocationService : Binder() {
        /**
         * Keeps a copy of each incoming parcel, with its position reset to the start, so the
         * arguments can be read after the call returns.
         */
        val calls = mutableListOf<Pair<Int, Parcel>>()
        init {
            // With a null owner, queryLocalInterface returns null, so the client wraps this binder
            // in a proxy and every call goes through onTransact, where it is recorded.
            attachInterface(null, "com.google.android.gms.location.internal.IGoogleLocationManagerService")
        }

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            calls += code to Parcel.obtain().apply { appendFrom(data, 0, data.dataSize()); setDataPosition(0) }
            // Every call succeeds with an empty reply.
            reply?.writeNoException()
            return true
        }

        /** The arguments of the last call, past the interface token. */
        fun last(code: Int): Parcel = calls.last().also { assertEquals(code, it.first) }.second.apply {
            enforceInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService")
        }
    }

    /** Play services' broker: hands the location service to the client that asks. */
    private class Broker(val service: IBinder) : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Reads past the broker token; the callbacks binder is taken as the first value after
            // it.
            data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker")
            val answer = Parcel.obtain()
            answer.writeInterfaceToken("com.google.android.gms.common.internal.IGmsCallbacks")
            // Transaction 1 on the client's callbacks binder carries an int, the service binder
            // and a final int, which the client takes as its connected service.
            answer.writeInt(0)
            answer.writeStrongBinder(service)
            answer.writeInt(0)
            data.readStrongBinder().transact(1, answer, Parcel.obtain(), 0)
            reply?.writeNoException()
            return true
        }
    }

    companion object {
        // Play services' connection pool is static and keeps its binding from test to test.
        private val service = LocationService()
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The operations are given this client, but each is run against api directly with run(api).
     */
    private val googleApiClient = GoogleApiClient.Builder(context).addApi(LocationServiceApi.API).build()
    /**
     * The callbacks do nothing; connect checks isConnected instead.
     */
    private val api = LocationServiceApi(context, Looper.getMainLooper(), ClientSettings.Builder().build(),
        object : ConnectionCallbacks {
            override fun onConnected(hint: android.os.Bundle?) {}
            override fun onConnectionSuspended(cause: Int) {}
        }, OnConnectionFailedListener { })

    private fun connect() {
        // The service object is shared, so calls recorded by an earlier test are cleared first.
        service.calls.clear()
        // Binding to the Location component in the Play services package returns Broker, which
        // hands out the shared service.
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName("com.google.android.gms", "Location"), Broker(service))
        // Once the connection succeeds, getRemoteService asks the broker for the location service.
        api.connect(BaseGmsClient.ConnectionProgressReportCallbacks { result: ConnectionResult ->
            if (result.isSuccess) api.getRemoteService(null, emptySet())
        })
        // Idled repeatedly because each connection step may post further work to the main looper;
        // after ten rounds the client must report connected.
        repeat(10) { ShadowLooper.idleMainLooper() }
        assertTrue(api.isConnected)
    }

    /** The LocationRequestUpdate a call 59 carries: its operation, request and binders by field id. */
    private fun update(parcel: Parcel): Map<Int, Any?> {
        // The leading 1 marks a non-null parcelable argument ahead of its safe-parcel object.
        assertEquals(1, parcel.readInt())
        val fields = mutableMapOf<Int, Any?>()
        // Returns the end position of the object, which bounds the field loop below.
        val end = SafeParcelReader.validateObjectHeader(parcel)
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            // Field 1 is read as an int, field 4 as a PendingIntent, field 2 is skipped and
            // recorded as the text request, and any other field is read as a binder.
            fields[SafeParcelReader.getFieldId(header)] = when (SafeParcelReader.getFieldId(header)) {
                1 -> SafeParcelReader.readInt(parcel, header)
                4 -> SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
                2 -> { SafeParcelReader.skipUnknownField(parcel, header); "request" }
                else -> SafeParcelReader.readIBinder(parcel, header)
            }
        }
        return fields
    }

    @Test
    fun eachOperationSendsItsRequestThroughTheService() {
        connect()
        val context = OpContext()
        val request = LocationRequest.Builder(1000).build()
        val intent = PendingIntent.getBroadcast(this.context, 0, Intent("location"), PendingIntent.FLAG_IMMUTABLE)

        SetMockModeOp(context, googleApiClient, true).run(api)
        // Past the token, a mock mode call carries a single int: 1 when mock mode is set on.
        assertEquals(1, service.last(12).readInt())
        SetMockLocationOp(context, googleApiClient, Location("mock").apply { latitude = 48.5 }).run(api)
        // The non-null marker int is skipped before the Location itself is read.
        assertEquals(48.5, service.last(13).let { it.readInt(); Location.CREATOR.createFromParcel(it) }.latitude, 0.0)
        val flush = FlushLocationsOp(context, googleApiClient).also { it.run(api) }
        // A flush call carries a callback binder, which the service uses to report completion.
        val flushCallback = service.last(67).readStrongBinder()
        assertNotNull(flushCallback)

        RequestPendingIntentUpdatesOp(context, googleApiClient, request, intent).run(api)
        // Subtracting 6 drops field 6 from the map before comparing; a request update has
        // operation 1 and carries the request and the intent.
        assertEquals(mapOf(1 to 1, 2 to "request", 4 to intent), update(service.last(59)) - 6)
        RemovePendingIntentUpdatesOp(context, googleApiClient, intent).run(api)
        // A removal update has operation 2 and carries the intent but no request.
        assertEquals(mapOf(1 to 2, 4 to intent), update(service.last(59)) - 6)

        // The service answers the flush through its callback, which completes the operation.
        val answer = Parcel.obtain().apply {
            writeInterfaceToken("com.google.android.gms.location.internal.IFusedLocationProviderCallback")
            writeInt(1)
            StatusResult(Status.RESULT_SUCCESS).writeToParcel(this, 0)
        }
        flushCallback.transact(1, answer, null, 0)
        // The callback completes the operation, so await with a zero timeout returns its
        // successful result at once.
        assertTrue(flush.isReady && flush.await(0, TimeUnit.SECONDS).isSuccess)

        // Disconnecting turns off the mock mode this client set.
        api.disconnect()
        // Disconnecting sends code 12 again with 0, turning mock mode off.
        assertEquals(0, service.last(12).readInt())
    }

    @Test
    fun aListenerGetsLocationsOnItsLooperUntilRemoved() {
        connect()
        val received = mutableListOf<Pair<Location, Looper?>>()
        // Records each location together with the looper it arrived on.
        val listener = LocationListener { received += it to Looper.myLooper() }
        RequestLocationUpdatesLooperOp(OpContext(), googleApiClient, LocationRequest.Builder(1000).build(), listener, Looper.getMainLooper()).run(api)
        // Field 3 of the update holds the binder the client created to forward locations to this
        // listener.
        val adapter = update(service.last(59))[3] as IBinder

        // Each transaction is sent from a new thread that is joined, so arrival on the main looper
        // shows that the client moved the call there; FLAG_ONEWAY sends no reply parcel.
        fun deliver(binder: IBinder, descriptor: String, code: Int, value: Parcel.() -> Unit) = Thread {
            val data = Parcel.obtain().apply { writeInterfaceToken(descriptor); writeInt(1); value() }
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY)
        }.apply { start(); join() }
        fun deliver(latitude: Double) = deliver(adapter, "com.google.android.gms.location.ILocationListener", 1) {
            Location("gps").apply { this.latitude = latitude }.writeToParcel(this, 0)
        }
        deliver(1.0)
        // The forwarded location waits on the main looper until it is idled.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1.0 to Looper.getMainLooper()), received.map { it.first.latitude to it.second })

        RemoveLocationUpdatesOp(OpContext(), googleApiClient, listener).run(api)
        // The removal carries the same adapter binder in field 3 that the request registered.
        assertEquals(adapter, update(service.last(59))[3])
        deliver(2.0)
        ShadowLooper.idleMainLooper()
        // A location sent after removal is not delivered, so the count stays at 1.
        assertEquals(1, received.size)

        // A LocationCallback gets results and availability the same way.
        val results = mutableListOf<Any>()
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) { results += result.lastLocation!!.latitude }
            override fun onLocationAvailability(availability: LocationAvailability) { results += availability.isLocationAvailable }
        }
        RequestListenerUpdatesOp(OpContext(), googleApiClient, LocationRequest.Builder(1000).build(), callback, null).run(api)
        // A LocationCallback's adapter travels in field 5, not field 3.
        val callbackAdapter = update(service.last(59))[5] as IBinder
        fun deliverResult() {
            val descriptor = "com.google.android.gms.location.ILocationCallback"
            // Code 1 carries a LocationResult; code 2 carries a LocationAvailability written field
            // by field.
            deliver(callbackAdapter, descriptor, 1) { LocationResult.create(listOf(Location("gps").apply { latitude = 3.0 })).writeToParcel(this, 0) }
            deliver(callbackAdapter, descriptor, 2) {
                val start = SafeParcelWriter.beginObjectHeader(this)
                // A single field 4 of 0 gives an availability whose isLocationAvailable is true,
                // as the next assertion expects.
                SafeParcelWriter.writeInt(this, 4, 0)
                SafeParcelWriter.finishObjectHeader(this, start)
            }
            ShadowLooper.idleMainLooper()
        }
        deliverResult()
        assertEquals(listOf(3.0, true), results)
        RemoveListenerOp(OpContext(), googleApiClient, callback).run(api)
        deliverResult()
        // After RemoveListenerOp both deliveries are dropped, leaving only the two earlier
        // results.
        assertEquals(2, results.size)
    }
}
