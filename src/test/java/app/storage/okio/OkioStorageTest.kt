/*
 * Checks OkioStorage on the real file system with a plain UTF-8 String serializer. A missing file
 * reads as the serializer's default, and written values read back. A closed storage rejects
 * writes, and a shorter write replaces the whole previous content.
 */
package app.storage.okio

import androidx.datastore.core.okio.OkioSerializer
import kotlinx.coroutines.runBlocking
import okio.BufferedSink
import okio.BufferedSource
import okio.Path.Companion.toPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OkioStorageTest {
    private object Text : OkioSerializer<String> {
        override val defaultValue = "none"
        override suspend fun readFrom(source: BufferedSource) = source.readUtf8()
        override suspend fun writeTo(t: String, sink: BufferedSink) { sink.writeUtf8(t) }
    }

    @Test
    fun writesThroughTheSerializerAndRefusesOnceClosed() = runBlocking {
        val fs = okio.FileSystem.SYSTEM
        val path = kotlin.io.path.createTempFile().toString().toPath()
        // The temp file is deleted so the first read finds no file and must return the default
        // "none".
        fs.delete(path)
        val storage = OkioStorage(fs, path, Text)
        assertEquals("none", storage.readData())
        storage.writeData("paired")
        assertEquals("paired", storage.readData())
        storage.close()
        assertTrue(runCatching { storage.writeData("x") }.isFailure)
    }

    @Test
    fun aShorterValueReplacesTheWholeFile() = runBlocking {
        val path = kotlin.io.path.createTempFile().toString().toPath()
        val storage = OkioStorage(okio.FileSystem.SYSTEM, path, Text)
        storage.writeData("baby-unit:pixel7\nparent-unit:galaxy")
        // The first value is 35 characters and this one 14. Without truncation, the old tail would
        // follow "baby-unit:none" in the read.
        storage.writeData("baby-unit:none")
        assertEquals("baby-unit:none", storage.readData())
    }
}
