/*
 * Runs two ObveRaImpl engines, one as baby unit and one as parent unit, against a local signaling
 * server. It checks pairing by code, reaching MONITORING, meeting again without a code, blocking
 * when no free monitorings remain, and peer bookkeeping when a message lacks a prefix. Each Phone
 * wraps an engine and records its states and errors. The server's url is passed through the
 * obvera.signalingUrl system property. Every phone is added to phones so teardown can stop them
 * all before the server closes.
 */
package app.device

import app.result.ConnectionStatus
import app.result.Result
import com.android.billingclient.api.PlayStoreStandIn
import model.UnitType
import java.nio.ByteBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.webrtc.PeerConnection.IceConnectionState
import org.robolectric.RobolectricTestRunner
import testutil.Phone
import testutil.SignalingServer
import testutil.onMainLooper
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class ObveRaImplTest {
    init {
        PlayStoreStandIn.reset()  // unpaid users
    }
    /**
     * Set in a field initializer, so the property exists before any Phone is constructed in a test
     * body.
     */
    private val server = SignalingServer().also { System.setProperty("obvera.signalingUrl", it.url) }
    private val phones = mutableListOf<Phone>()

    @After
    fun stop() {
        // Monitoring is stopped on every phone before the property is cleared and the server is
        // closed.
        phones.forEach { it.engine.stopMonitoring() }
        System.clearProperty("obvera.signalingUrl")
        server.close()
    }

    /**
     * Starts both engines and waits until both report the automatic pairing failure. The baby then
     * generates a code and the parent redeems it, each call made on the main looper through
     * onMainLooper.
     */
    private fun pairByCode(baby: Phone, parent: Phone) {
        baby.engine.startMonitoring()
        parent.engine.startMonitoring()
        // No Bluetooth LE here: automatic pairing fails and the code is the way in.
        waitUntil(what = "pairing failure") {
            ConnectionStatus.AUTOMATIC_PAIRING_FAILED in baby.errors && ConnectionStatus.AUTOMATIC_PAIRING_FAILED in parent.errors
        }
        // generateCode returns a nullable value; a null code fails the test here.
        val code = onMainLooper { baby.engine.generateCode() }!!
        val redeemed = onMainLooper { parent.engine.redeemCode(code) }
        assertTrue(redeemed is Result.JoinSuccess)
    }

    @Test
    fun unitsPairByCodeMonitorAndEachUsesAFreeMonitoring() {
        val baby = Phone("baby", UnitType.BABY_UNIT).also { phones += it }
        val parent = Phone("parent", UnitType.PARENT_UNIT).also { phones += it }
        pairByCode(baby, parent)
        waitUntil(what = "monitoring") {
            baby.engine.state.state.value == ServiceState.MONITORING && parent.engine.state.state.value == ServiceState.MONITORING
        }
        // distinct collapses repeated emissions, so the check is on the order of states passed
        // through, not on how often each was set.
        assertEquals(listOf(ServiceState.INITIALIZED, ServiceState.STARTING, ServiceState.CONNECTING, ServiceState.MONITORING),
            baby.states.distinct())
        assertTrue(baby.engine.hasConnectedPeers())
        assertTrue(parent.engine.soundEnabledFlow.value)
        // Each side has four free monitorings left after this session.
        assertEquals(4, baby.remaining())
        assertEquals(4, parent.remaining())
        // The baby has no camera permission here and says so; later messages keep that.
        waitUntil(what = "camera denial") { !parent.engine.cameraPermissionGrantedFlow.value }
        // The parent switches the baby's video off and the baby's flag follows over the
        // connection; the camera permission flag stays false afterwards.
        parent.engine.toggleBabyVideo()
        waitUntil(what = "baby video off") { !baby.engine.babyVideoEnabledFlow.value }
        assertFalse(parent.engine.cameraPermissionGrantedFlow.value)

        var terminatedBy: String? = null
        // The parent's listener receives a string when the baby ends the session by stopping.
        parent.engine.setUuidListener { terminatedBy = it }
        baby.engine.stopMonitoring()
        waitUntil(what = "baby stopped") { baby.engine.state.state.value == ServiceState.INITIALIZED }
        waitUntil(what = "termination") { terminatedBy != null }
        // Stopping passes through STOPPING and STOPPED and ends at INITIALIZED, the state from
        // which startMonitoring begins again.
        assertEquals(listOf(ServiceState.STOPPING, ServiceState.STOPPED, ServiceState.INITIALIZED), baby.states.takeLast(3))
    }

    @Test
    fun pairedUnitsMeetAgainWithoutACode() {
        val baby = Phone("baby", UnitType.BABY_UNIT).also { phones += it }
        val parent = Phone("parent", UnitType.PARENT_UNIT).also { phones += it }
        pairByCode(baby, parent)
        waitUntil(what = "monitoring") { parent.engine.state.state.value == ServiceState.MONITORING }
        // Both sides stop and must reach INITIALIZED before they are restarted below.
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
        // Both sides start with zero free monitorings.
        val baby = Phone("baby", UnitType.BABY_UNIT, freeMonitorings = 0).also { phones += it }
        val parent = Phone("parent", UnitType.PARENT_UNIT, freeMonitorings = 0).also { phones += it }
        pairByCode(baby, parent)
        // Once blocked, sound is disabled on both engines even though the peer link itself is up.
        waitUntil(what = "blocked") { !baby.engine.soundEnabledFlow.value && !parent.engine.soundEnabledFlow.value }
        assertTrue(baby.engine.hasConnectedPeers())
        // The parent stays in CONNECTING, so blocking happens after the link is up but before
        // MONITORING.
        assertEquals(ServiceState.CONNECTING, parent.engine.state.state.value)
        assertEquals(0, parent.remaining())
    }

    @Test
    fun aMessageWithoutAPrefixLeavesTheOtherPeersConnected() {
        // Cast to ObveRaImpl so the test can call its connection and message callbacks directly,
        // without pairing.
        val engine = Phone("parent", UnitType.PARENT_UNIT).also { phones += it }.engine as ObveRaImpl
        engine.onIceConnectionChanged("first", IceConnectionState.CONNECTED)
        engine.onIceConnectionChanged("second", IceConnectionState.CONNECTED)
        // Neither has said its prefix yet; the first message carries none.
        engine.onDataMessage("first", ByteBuffer.wrap("""{"version":1,"remainingMonitorings":5}""".toByteArray()))
        waitUntil(what = "the message") { engine.cameraPermissionGrantedFlow.value }
        engine.onIceConnectionChanged("first", IceConnectionState.CLOSED)
        // The second peer is still CONNECTED, so closing the first one, which sent the unprefixed
        // message, must leave hasConnectedPeers true.
        assertTrue(engine.hasConnectedPeers())
    }
}
