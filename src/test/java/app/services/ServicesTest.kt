/*
 * Robolectric tests for the app's Play services helpers: a status-code lookup, certificate
 * equality, parcel creators, a resolution exception, the error-notification handler, the
 * resolution dialog's click listener and two task continuations. Each test builds the helper
 * directly from library objects such as GoogleApiAvailability and ConnectionResult. It then checks
 * what the helper returns or what lands in the shadowed system services.
 */
package app.services

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Parcel
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    @Test
    fun statusCodeLookupMapsAsWritten() {
        // The pinned table maps 0, 1 and 2 to one more than themselves, while 3 and -1 both fall
        // to 1.
        assertEquals(listOf(1, 2, 3, 1, 1), listOf(0, 1, 2, 3, -1).map { StatusCodeLookup.findStatusCode(it) })
    }

    @Test
    fun certificatesAreEqualByTheirBytes() {
        // These are forty bytes 0..39. Equal content in a separate array must compare equal, so
        // equality cannot rest on array identity.
        val bytes = ByteArray(40) { it.toByte() }
        assertEquals(ArrayCertificate(bytes), ArrayCertificate(bytes.copyOf()))
        // Same 25-byte prefix, so the same hash: the whole bytes decide.
        assertNotEquals(ArrayCertificate(bytes), ArrayCertificate(bytes.copyOf().also { it[39] = 0 }))
        // The library's release and debug certificates are not the same.
        assertNotEquals(KnownCertificates.certificates[0], KnownCertificates.certificates[1])
    }

    @Test
    fun creatorsReadTheLibrarysParcels() {
        // Both objects go into one parcel back to back and are read in the same order after
        // rewinding. Each creator must therefore consume exactly its own fields, or the second
        // read starts misaligned.
        val parcel = Parcel.obtain()
        ConnectionResult(ConnectionResult.SERVICE_DISABLED, null, "disabled").writeToParcel(parcel, 0)
        Feature("telemetry", 3L).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val result = ConnectionResultCreator().createFromParcel(parcel) as ConnectionResult
        assertEquals(ConnectionResult.SERVICE_DISABLED, result.errorCode)
        assertEquals("disabled", result.errorMessage)
        val feature = TokenInfoCreator().createFromParcel(parcel) as Feature
        assertEquals("telemetry" to 3L, feature.name to feature.version)
    }

    @Test
    fun aResolutionExceptionHandsOutCopiesOfItsIntent() {
        // getIntent must hand out a fresh Intent on each call rather than the stored field, and
        // the copy keeps its action.
        val exception = ResolutionException("fix", Intent("resolve"))
        assertNotSame(exception.intent, exception.getIntent())
        assertEquals("resolve", exception.getIntent().action)
    }

    @Test
    fun missingPlayServicesRaisesTheErrorNotification() {
        val context = RuntimeEnvironment.getApplication()
        // With the Play Store but no Play services the error can be fixed from the store.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        // The handler processes message 1 on the main looper, so the looper is idled before the
        // notifications are counted. Exactly one must be posted.
        ErrorResolutionHandler(GoogleApiAvailability.getInstance(), context).sendEmptyMessage(1)
        ShadowLooper.idleMainLooper()
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(notifications).allNotifications.size)
    }

    @Test
    fun theResolutionButtonClosesTheDialogAndLaunchesTheFix() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        val launched = mutableListOf<IntentSenderRequest>()
        // It records each request instead of starting anything, so the test can count what the
        // listener launched.
        val launcher = object : ActivityResultLauncher<IntentSenderRequest>() {
            override fun launch(input: IntentSenderRequest, options: ActivityOptionsCompat?) { launched += input }
            override fun unregister() {}
            override fun getContract() = ActivityResultContracts.StartIntentSenderForResult()
        }
        val dialog = AlertDialog.Builder(activity).create().apply { show() }
        // SERVICE_MISSING has a fix here, so the click must dismiss the dialog and launch exactly
        // one request.
        ResolutionDialogListener(GoogleApiAvailability.getInstance(), activity, ConnectionResult.SERVICE_MISSING, launcher).onClick(dialog, 0)
        assertFalse(dialog.isShowing)
        assertEquals(1, launched.size)
        // No fix for this error: nothing is launched.
        ResolutionDialogListener(GoogleApiAvailability.getInstance(), activity, ConnectionResult.DEVELOPER_ERROR, launcher).onClick(dialog, 0)
        assertEquals(1, launched.size)
    }

    @Test
    fun mapContinuationsDiscardTheMap() {
        // Both continuations receive a task holding a map and must yield a successful task with a
        // null result. onSuccessTask without an executor runs on the main thread, hence the looper
        // idle before the check.
        val discarded = listOf<SuccessContinuation<Any, Any>>(EmptyMapTransform.EMPTY_MAP_TRANSFORM, MapDiscardTransform.INSTANCE)
            .map { Tasks.forResult<Any>(mapOf("api" to 1)).onSuccessTask(it) }
        ShadowLooper.idleMainLooper()
        assertTrue(discarded.all { it.isSuccessful && it.result == null })
    }
}
