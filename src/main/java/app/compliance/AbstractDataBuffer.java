package app.compliance;

import android.os.Bundle;

import app.annotation.NonNull;
import app.annotation.Nullable;
import app.data.DataBuffer;
import app.data.DataBufferInterface;
import app.sdk.Keep;

import java.util.Iterator;

/**
 * Every method forwards to the buffer returned by getResult().
 */
@Keep
public class AbstractDataBuffer<T, R extends DataBuffer<T> & ReleasableMarker>
    extends DataBufferRefBase<R>
    implements DataBufferInterface<T>, AutoCloseable {

    @Keep
    public AbstractDataBuffer() {
        super(0);
    }

    @Keep
    public AbstractDataBuffer(@NonNull final R dataBuffer) {
        super(dataBuffer);
    }

    /**
     * close and release both release the wrapped buffer. A try-with-resources block therefore
     * frees it the same way as an explicit release call.
     */
    @Override
    public final void close() {
        getResult().release();
    }

    @Override
    @NonNull
    public final T get(final int index) {
        return getResult().get(index);
    }

    @Override
    public final int getCount() {
        return getResult().getCount();
    }

    @Override
    public final boolean isClosed() {
        return getResult().isClosed();
    }

    @Override
    @NonNull
    public final Iterator<T> iterator() {
        return getResult().iterator();
    }

    @Override
    @NonNull
    public final Iterator<T> getIterator() {
        return getResult().getIterator();
    }

    @Override
    public final void release() {
        getResult().release();
    }

    @Override
    @Nullable
    public final Bundle getMetadata() {
        return getResult().getMetadata();
    }
}
