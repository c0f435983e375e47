/*
 * Base for a DataStore read scope over one okio file; subclasses call ensureNotClosed before each
 * access, and close ends the scope for good.
 */
package app.storage.okio

import androidx.datastore.core.ReadScope
import androidx.datastore.core.okio.OkioSerializer
import okio.FileNotFoundException
import okio.FileSystem
import okio.Path

/** Reads one file through a serializer; the default value stands for a file not written yet. */
internal abstract class AbstractStorage<T>(
    protected val fileSystem: FileSystem,
    protected val path: Path,
    protected val serializer: OkioSerializer<T>
) : ReadScope<T> {
    private var closed = false

    protected fun ensureNotClosed() = check(!closed) { "This scope has already been closed." }

    override suspend fun readData(): T {
        ensureNotClosed()
        return try {
            // Okio's read closes the file after the serializer returns or throws.
            fileSystem.read(path) { serializer.readFrom(this) }
        } catch (e: FileNotFoundException) {
            // Only a missing file yields the default; parse or other I/O errors still propagate.
            serializer.defaultValue
        }
    }

    override fun close() {
        closed = true
    }
}
