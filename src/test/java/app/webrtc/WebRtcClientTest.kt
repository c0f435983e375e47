/*
 * Runs two real WebRtcClient instances against a local signalling server: a baby unit with video
 * and a parent unit without. It checks the pairing-code handshake, room joining, ICE and
 * data-channel setup, media streams, a data message and leaving. Every callback goes into a
 * blocking queue per client, and the test pulls the next event of a given kind in the order the
 * clients must report them. A second test feeds a received candidate-removal message straight into
 * a client.
 */
package app.webrtc

import app.result.ConnectionStatus
import app.result.Result
import com.briletix.obvera.App
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.webrtc.CameraVideoCapturer
import org.webrtc.DataChannel
import org.webrtc.EglBase
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.VideoTrack
import testutil.SignalingServer

@RunWith(RobolectricTestRunner::class)
class WebRtcClientTest {
    /**
     * The server starts and its URL goes into the system property as each test instance is built,
     * before any client exists. stopServer clears both.
     */
    private val server = SignalingServer().also { System.setProperty("obvera.signalingUrl", it.url) }

    @Before
    fun grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
    }

    @After
    fun stopServer() {
        System.clearProperty("obvera.signalingUrl")
        server.close()
    }

    /** Records what a client reports, in order. */
    private class Events : PeerEventListener {
        /**
         * Callbacks come from threads other than the test's, so a thread-safe blocking queue holds
         * them as kind-and-payload pairs.
         */
        val all = LinkedBlockingQueue<Pair<String, Any?>>()
        override fun onPeerError(peerId: String, status: ConnectionStatus) { all += "error" to status }
        override fun onRedeemCode(name: String) { all += "redeemed" to name }
        override fun onLocalVideoTrack(videoCapturer: CameraVideoCapturer?, videoTrack: VideoTrack) { all += "localVideo" to videoTrack.id() }
        override fun onDataMessage(peerId: String, buffer: ByteBuffer?) {
            all += "data" to (peerId to Charsets.UTF_8.decode(buffer!!).toString())
        }
        override fun onDataChannelStateChanged(peerId: String, state: DataChannel.State?) { all += "channel" to (peerId to state) }
        override fun onStreamAdded(peerId: String, stream: MediaStream?) { all += "stream" to stream!!.videoTracks.size }
        override fun onStreamRemoved(peerId: String, stream: MediaStream?) { all += "streamRemoved" to peerId }
        override fun onIceConnectionChanged(peerId: String, state: PeerConnection.IceConnectionState?) { all += "ice" to state }

        /**
         * Waits up to 20 seconds for each event and drops events of other kinds on the way. Two
         * calls for the same kind therefore return its occurrences in order, but anything skipped
         * is lost.
         */
        fun next(kind: String): Any? {
            while (true) {
                val event = all.poll(20, TimeUnit.SECONDS) ?: error("no '$kind' event")
                if (event.first == kind) return event.second
            }
        }
    }

    /**
     * Each client gets its own EGL context and a Default-dispatcher scope. Only the name, the
     * video flag and the listener differ between the two units.
     */
    private fun client(name: String, video: Boolean, events: Events) = WebRtcClient(
        RuntimeEnvironment.getApplication(), name, true, video, true, EglBase.create(), App.appModule.permissionsHelper,
        CoroutineScope(Dispatchers.Default), events
    )

    /**
     * Suspends until connect's callback fires, so no room or code call is made before the client
     * is online.
     */
    private suspend fun WebRtcClient.online() {
        val connected = CompletableDeferred<Unit>()
        connect { connected.complete(Unit) }
        connected.await()
    }

    @Test
    fun babyAndParentPairWithACodeAndExchangeData() = runBlocking {
        withTimeout(30_000) {
            val babyEvents = Events()
            val parentEvents = Events()
            val baby = client("Baby phone", true, babyEvents)
            val parent = client("Parent phone", false, parentEvents)
            baby.online()
            parent.online()

            // The baby asks for a six-digit code for its room. The parent redeems it and gets back
            // the baby's room name, and the baby hears the parent's name.
            val code = baby.createRoomCode("BABY")!!
            assertTrue(code, code.matches(Regex("\\d{6}")))
            assertEquals(Result.JoinSuccess<String, ConnectionStatus>("BABY"), parent.redeemCode(code, "PARENT"))
            assertEquals("PARENT", babyEvents.next("redeemed"))
            // A code is used once.
            assertEquals(Result.JoinFailure<String, ConnectionStatus>(ConnectionStatus.REDEEM_CODE_FAILED), parent.redeemCode(code, "PARENT"))

            assertEquals(Result.JoinSuccess<Unit, ConnectionStatus>(Unit), baby.joinRoom("BABY_PARENT"))
            assertEquals(Result.JoinSuccess<Unit, ConnectionStatus>(Unit), parent.joinRoom("BABY_PARENT"))
            // Joining a room already joined answers at once.
            assertEquals(Result.JoinSuccess<Unit, ConnectionStatus>(Unit), parent.joinRoom("BABY_PARENT"))

            // The parent sees ICE pass from CHECKING to CONNECTED. Each side's channel event
            // carries the other side's peer id, which is used below to address data and look up
            // names.
            assertEquals(PeerConnection.IceConnectionState.CHECKING, parentEvents.next("ice"))
            assertEquals(PeerConnection.IceConnectionState.CONNECTED, parentEvents.next("ice"))
            val (babyId, parentState) = parentEvents.next("channel") as Pair<*, *>
            assertEquals(DataChannel.State.OPEN, parentState)
            val (parentId, babyState) = babyEvents.next("channel") as Pair<*, *>
            assertEquals(DataChannel.State.OPEN, babyState)
            // The baby sends video, the parent audio only.
            assertEquals(1, parentEvents.next("stream"))
            assertEquals(0, babyEvents.next("stream"))
            assertEquals("Parent phone", baby.getPeerName(parentId as String))

            // The baby addresses the parent by the id from its own channel event. The parent's
            // data event must name the baby by the id the parent saw.
            assertTrue(baby.sendDataToPeer(ByteBuffer.wrap("""{"version":1}""".toByteArray()), parentId))
            assertEquals(babyId to """{"version":1}""", parentEvents.next("data"))

            // The parent leaves: the baby's channel to it closes.
            parent.removeAllPeers()
            parent.leaveRoom("BABY_PARENT")
            assertEquals(parentId to DataChannel.State.CLOSED, babyEvents.next("channel"))
        }
    }

    /**
     * Calls onMessageReceived directly on a client that never connected; the test passes as long
     * as the call returns.
     */
    @Test
    fun aRemovedCandidateWithoutAnSdpMidIsRead() {
        // The sender leaves sdpMid out when it has none; reading the message must not throw.
        client("Parent phone", false, Events()).onMessageReceived(arrayOf(JSONObject(
            """{"type":"candidate_removal","from":"baby","to":"parent","candidates":[{"sdp":"candidate:1","sdpMLineIndex":0}]}"""
        )))
    }
}
