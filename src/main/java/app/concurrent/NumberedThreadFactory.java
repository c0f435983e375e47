/*
 * Creates threads from the platform default factory, wraps each task in PriorityRunnable, and
 * names each thread after the factory name plus a bracketed sequence number kept per factory.
 */
package app.concurrent;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.annotation.KeepForSdk;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@KeepForSdk
public class NumberedThreadFactory implements ThreadFactory {
    public final String name;
    public final AtomicInteger threadCounter = new AtomicInteger();
    public final ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();

    @KeepForSdk
    public NumberedThreadFactory(@NonNull String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @NonNull
    @Override
    public final Thread newThread(@NonNull Runnable runnable) {
        Runnable wrapperRunnable = new PriorityRunnable(runnable, 0);
        Thread thread = defaultThreadFactory.newThread(wrapperRunnable);
        // getAndIncrement returns the old value from a counter starting at 0, so with name "io"
        // the threads become io[0], io[1], and so on; concurrent calls never share a number.
        int countForName = threadCounter.getAndIncrement();
        thread.setName(name + "[" + countForName + "]");
        return thread;
    }
}
