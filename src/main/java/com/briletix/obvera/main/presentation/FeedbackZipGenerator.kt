/*
 * On the IO dispatcher, zips each regular file of the logs folder in name order.
 */
package com.briletix.obvera.main.presentation

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Packs the app's log files into one zip to attach to a feedback mail. */
class FeedbackZipGenerator(private val logsPath: String) {

    /** Writes the zip at zipPath, replacing any earlier one. */
    suspend fun generate(zipPath: String) = withContext(Dispatchers.IO) {
        // A missing folder gives null from listFiles and so an empty zip; subfolders are skipped.
        val logs = File(logsPath).listFiles()?.filter { it.isFile }?.sortedBy { it.name }.orEmpty()
        // Closing the stream writes the zip's directory; use does that even when copying fails.
        ZipOutputStream(File(zipPath).outputStream()).use { zip ->
            for (log in logs) {
                zip.putNextEntry(ZipEntry(log.name))
                log.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }
}
