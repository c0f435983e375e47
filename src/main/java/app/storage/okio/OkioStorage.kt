package app.storage.okio

import androidx.datastore.core.WriteScope as Storage
import androidx.datastore.core.okio.OkioSerializer as Serializer
import okio.FileSystem
import okio.Path
import okio.buffer

internal class OkioStorage<T>(
    fileSystem: FileSystem,
    path: Path,
    serializer: Serializer<T>
) : AbstractStorage<T>(fileSystem, path, serializer), Storage<T> {
    override suspend fun writeData(newData: T) {
        // Checked before opening the file, so a closed storage never touches the file system.
        ensureNotClosed()
        fileSystem.openReadWrite(path).use { handle ->
            // Cut first, so that a shorter value leaves none of the old one behind.
            handle.resize(0)
            handle.sink().buffer().use { sink ->
                // Write the data to the file
                serializer.writeTo(newData, sink)
                // Flush the handle
                handle.flush()
            }
        }
    }
}
