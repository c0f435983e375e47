package app.device

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.provider.Settings
import app.di.AppComponentImpl
import app.result.ConnectionStatus
import app.result.Result
import com.android.billingclient.api.PlayStoreStandIn
import com.briletix.obvera.core.data.MonitoringEntity
import com.google.firebase.database.FirebaseDatabase
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.UnitType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.SignalingServer
import testutil.onMainLooper
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
class ObveRaImplTest {
    private val app = RuntimeEnvironment.getApplication()
    init {
        PlayStoreStandIn.reset()  // unpaid users
    }
    private val server = SignalingServer().also { System.setProperty("obvera.signalingUrl", it.url) }
    private val engines = mutableListOf<AppComponentImpl>()

    @After
    fun stop() {
        engines.forEach { it.alertManager.stopMonitoring() }
        System.clearProperty("obvera.signalingUrl")
        server.close()
    }

    /** One phone: its own preferences, device id and prefix, the engine as the app builds it. */
    private inner class Unit(val name: String, unitType: UnitType, freeMonitorings: Int? = null) {
        val deviceId = "$name-${System.nanoTime()}"
        val context = object : ContextWrapper(app) {
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$deviceId.$file", mode)
        }
        val component: AppComponentImpl
        val engine: AppComponent
        val states: MutableList<ServiceState> = Collections.synchronizedList(mutableListOf())
        val errors: MutableList<ConnectionStatus> = Collections.synchronizedList(mutableListOf())

        init {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
            if (freeMonitorings != null) {
                FirebaseDatabase.getInstance().getReference("RemainingMonitorings").child(deviceId)
                    .setValue(MonitoringEntity(freeMonitorings))
            }
            context.getSharedPreferences("com.briletix.obvera.preferences", Context.MODE_PRIVATE).edit()
                .putString("prefixUuid", "%08X-0000-4000-8000-0000%04X".format(deviceId.hashCode(), name.length)).commit()
            component = AppComponentImpl(context).also { engines += it }
            engine = component.alertManager
            engine.setUnitType(unitType)
            GlobalScope.launch(Dispatchers.Unconfined) { engine.state.collect { states += it } }
            GlobalScope.launch(Dispatchers.Unconfined) { engine.errorFlow.collect { errors += it } }
        }

        fun remaining() = onMainLooper { component.notificationHelper.value.first() }
    }

    private fun pairByCode(baby: Unit, parent: Unit) {
        baby.engine.startMonitoring()
        parent.engine.startMonitoring()
        // No Bluetooth LE here: automatic pairing fails and the code is the way in.
        waitUntil(what = "pairing failure") {
            ConnectionStatus.AUTOMATIC_PAIRING_FAILED in baby.errors && ConnectionStatus.AUTOMATIC_PAIRING_FAILED in parent.errors
        }
        val code = onMainLooper { baby.engine.generateCode() }!!
        val redeemed = onMainLooper { parent.engine.redeemCode(code) }
        assertTrue(redeemed is Result.JoinSuccess)
    }

    @Test
    fun unitsPairByCodeMonitorAndEachUsesAFreeMonitoring() {
        val baby = Unit("baby", UnitType.BABY_UNIT)
        val parent = Unit("parent", UnitType.PARENT_UNIT)
        pairByCode(baby, parent)
        waitUntil(what = "monitoring") {
            baby.engine.state.state.value == ServiceState.MONITORING && parent.engine.state.state.value == ServiceState.MONITORING
        }
        assertEquals(listOf(ServiceState.INITIALIZED, ServiceState.STARTING, ServiceState.CONNECTING, ServiceState.MONITORING),
            baby.states.distinct())
        assertTrue(baby.engine.hasConnectedPeers())
        assertTrue(parent.engine.soundEnabledFlow.value)
        assertEquals(4, baby.remaining())
        assertEquals(4, parent.remaining())
        // The baby has no camera permission here and says so; later messages keep that.
        waitUntil(what = "camera denial") { !parent.engine.videoEnabledFlow.value }
        parent.engine.toggleBabyVideo()
        waitUntil(what = "baby video off") { !baby.engine.babyVideoEnabledFlow.value }
        assertFalse(parent.engine.videoEnabledFlow.value)

        var terminatedBy: String? = null
        parent.engine.setUuidListener { terminatedBy = it }
        baby.engine.stopMonitoring()
        waitUntil(what = "baby stopped") { baby.engine.state.state.value == ServiceState.INITIALIZED }
        waitUntil(what = "termination") { terminatedBy != null }
        assertEquals(listOf(ServiceState.STOPPING, ServiceState.STOPPED, ServiceState.INITIALIZED), baby.states.takeLast(3))
    }

    @Test
    fun pairedUnitsMeetAgainWithoutACode() {
        val baby = Unit("baby", UnitType.BABY_UNIT)
        val parent = Unit("parent", UnitType.PARENT_UNIT)
        pairByCode(baby, parent)
        waitUntil(what = "monitoring") { parent.engine.state.state.value == ServiceState.MONITORING }
        listOf(baby, parent).forEach { it.engine.stopMonitoring() }
        waitUntil(what = "stopped") { listOf(baby, parent).all { it.engine.state.state.value == ServiceState.INITIALIZED } }

        // Each remembers the other and joins their room at start.
        listOf(baby, parent).forEach { it.engine.startMonitoring() }
        waitUntil(what = "monitoring again") {
            baby.engine.state.state.value == ServiceState.MONITORING && parent.engine.state.state.value == ServiceState.MONITORING
        }
    }

    @Test
    fun withNoFreeMonitoringsOnEitherSideTheConnectionIsBlocked() {
        val baby = Unit("baby", UnitType.BABY_UNIT, freeMonitorings = 0)
        val parent = Unit("parent", UnitType.PARENT_UNIT, freeMonitorings = 0)
        pairByCode(baby, parent)
        waitUntil(what = "blocked") { !baby.engine.soundEnabledFlow.value && !parent.engine.soundEnabledFlow.value }
        assertTrue(baby.engine.hasConnectedPeers())
        assertEquals(ServiceState.CONNECTING, parent.engine.state.state.value)
        assertEquals(0, parent.remaining())
    }
}
