/*
 * Sends each Timber line through a java.util.logging FileHandler that rotates between numbered
 * files. Builder prepares the directory first: it drops files older than maxHistoryDays, gzips
 * older generations if asked, then opens the handler. log formats the line and flushes it at once,
 * so nothing waits in a buffer.
 */
package app.filelog

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.zip.GZIPOutputStream
import timber.log.Timber

/** A Timber tree that writes log lines to rotating files in a directory. */
class FileLogTree private constructor(private val handler: FileHandler) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val text = buildString {
            // For example, Log.WARN with no tag and message "x" gives "W/-: x"; unknown priorities
            // print "?".
            append(PRIORITIES.getOrElse(priority) { "?" }).append('/').append(tag ?: "-").append(": ").append(message)
            if (t != null) append('\n').append(Log.getStackTraceString(t))
        }
        // Every record is published at INFO; the real priority is kept in the text.
        handler.publish(LogRecord(Level.INFO, text))
        handler.flush()
    }

    class Builder {
        private var fileName = "log%g.log"
        var directory: String = "."
        /** Bytes one file may hold before the next one is started. */
        var fileLimit = 1024 * 1024
        /** Files older than this many days are deleted when the tree is built. */
        var maxHistoryDays = 7
        var maxFiles = 3
        /** Whether older files are kept gzip-compressed. */
        var compress = false

        /** The name pattern of the files; %g stands for the file's number, 0 being the newest. */
        fun setFileName(name: String) {
            fileName = name
        }

        fun build(): FileLogTree {
            val dir = File(directory).apply { mkdirs() }
            // For example, 7 days gives 604,800,000 ms before now; 24L keeps the product a Long.
            val oldest = System.currentTimeMillis() - maxHistoryDays * 24L * 60 * 60 * 1000
            // Deletes every regular file past that age in the directory, whatever its name.
            dir.listFiles()?.filter { it.isFile && it.lastModified() < oldest }?.forEach { it.delete() }
            if (compress) {
                // Earlier generations are compressed; FileHandler starts its rotation afresh.
                for (generation in 1 until maxFiles) {
                    val file = File(dir, fileName.replace("%g", "$generation"))
                    if (!file.exists()) continue
                    // Writes name.gz beside the file, e.g. log1.log.gz, then removes the plain
                    // file.
                    GZIPOutputStream(File(dir, file.name + ".gz").outputStream()).use { out -> file.inputStream().use { it.copyTo(out) } }
                    file.delete()
                }
            }
            // The pattern's %g lets FileHandler number files 0 to maxFiles-1. With append set to
            // true, file 0 is reopened rather than truncated.
            val handler = FileHandler(File(dir, fileName).path, fileLimit, maxFiles, true)
            handler.formatter = LineFormatter()
            handler.level = Level.ALL
            return FileLogTree(handler)
        }
    }

    private class LineFormatter : Formatter() {
        private val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        override fun format(record: LogRecord) = "${time.format(Date(record.millis))} ${record.message}\n"
    }

    private companion object {
        val PRIORITIES = mapOf(
            Log.VERBOSE to "V", Log.DEBUG to "D", Log.INFO to "I", Log.WARN to "W", Log.ERROR to "E", Log.ASSERT to "A"
        )
    }
}
