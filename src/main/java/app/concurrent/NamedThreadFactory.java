/*
 * Creates threads from the platform default factory, giving every one the same fixed name and
 * wrapping its task in PriorityRunnable so the thread resets its priority before the work starts.
 */
package app.concurrent;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.annotation.KeepForSdk;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@KeepForSdk
public class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();

    @KeepForSdk
    public NamedThreadFactory(@NonNull String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @NonNull
    @Override
    public final Thread newThread(@NonNull Runnable runnable) {
        Runnable wrapperRunnable = new PriorityRunnable(runnable, 0);
        Thread thread = defaultThreadFactory.newThread(wrapperRunnable);
        // Names are not unique, so thread dumps cannot tell this factory's threads apart;
        // NumberedThreadFactory adds a counter for that.
        thread.setName(name);
        return thread;
    }
}
