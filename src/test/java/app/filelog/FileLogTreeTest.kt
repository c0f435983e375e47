/*
 * Plants a FileLogTree in Timber over a temporary directory and logs one line. It then checks that
 * the line is in the newest file, that the previous file was gzipped and its plain copy removed,
 * and that a stale file was deleted.
 */
package app.filelog

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class FileLogTreeTest {
    @Test
    fun writesLinesAndCompressesOlderFilesAndDropsExpiredOnes() {
        val dir = Files.createTempDirectory("logs").toFile()
        // Left over from an earlier run in slot 1; the tree compresses it when it starts writing.
        File(dir, "bm-log1.log").writeText("older run")
        // A modified time of 0 makes this file older than any expiry, so it is deleted even though
        // its name does not match the pattern.
        val expired = File(dir, "old.txt").apply { writeText("x"); setLastModified(0) }
        val tree = FileLogTree.Builder().also {
            // %g is the file index: 0 is the current file and higher numbers are older ones.
            it.setFileName("bm-log%g.log")
            it.directory = dir.path
            it.maxFiles = 3
            it.compress = true
        }.build()
        Timber.plant(tree)
        Timber.tag("Launch").i("Application launching")
        Timber.uproot(tree)

        // Lines are written as priority letter, slash, tag, colon and message.
        assertTrue(File(dir, "bm-log0.log").readText().contains("I/Launch: Application launching"))
        assertTrue(File(dir, "bm-log1.log.gz").exists())
        assertFalse(File(dir, "bm-log1.log").exists())
        assertFalse(expired.exists())
    }
}
