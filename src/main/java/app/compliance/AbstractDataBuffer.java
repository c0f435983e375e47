/*
 * Wraps a result that is both a Play services data buffer and a Result, and exposes that buffer
 * through the DataBuffer interface. Response stores the result, and every method here forwards to
 * it through getResult(). Because the class is AutoCloseable, try-with-resources releases the
 * wrapped buffer.
 */
package app.compliance;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.data.DataBuffer;

import java.util.Iterator;

@Keep
public class AbstractDataBuffer<T, R extends com.google.android.gms.common.data.AbstractDataBuffer<T> & Result>
    extends Response<R>
    implements DataBuffer<T>, AutoCloseable {

    /**
     * Nothing in this constructor supplies a result, so one must reach Response before any
     * forwarding method is called.
     */
    @Keep
    public AbstractDataBuffer() {
        super();
    }

    @Keep
    public AbstractDataBuffer(@NonNull final R dataBuffer) {
        super(dataBuffer);
    }

    /**
     * Calls release on the wrapped buffer, the same as release() below, so closing and releasing
     * are interchangeable.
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
    public final Iterator<T> singleRefIterator() {
        return getResult().singleRefIterator();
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
