/*
 * Starts the node signalling server and takes its URL from the first line the server prints; close
 * kills the process.
 */
package testutil

import java.io.File

/** The signalling stand-in (stubs/signaling) in a node process on a free loopback port. */
class SignalingServer : AutoCloseable {
    private val process: Process = ProcessBuilder("node", File("stubs/signaling/server.js").absolutePath, "0")
        .redirectErrorStream(true).start()
    val url: String

    init {
        // Errors are merged into the output, so a start-up failure shows in the message.
        val line = process.inputStream.bufferedReader().readLine() ?: error("the signalling stand-in did not start")
        url = Regex("http://[0-9.]+:\\d+").find(line)?.value ?: error("unexpected output: $line")
    }

    override fun close() {
        process.destroy()
    }
}
