package app.concurrent;

import android.os.Handler;
import android.os.Looper;


import com.google.android.gms.common.annotation.KeepForSdk;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Executor that runs Runnables on the thread associated with the Handler's Looper.
 */
@KeepForSdk
public class HandlerExecutor implements Executor {

    public final Handler handler;

    @KeepForSdk
    public HandlerExecutor(@NonNull Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public final void execute(@NonNull Runnable runnable) {
        // Runs the runnable later, in post order, on the looper's thread. The boolean result of
        // post is discarded.
        handler.post(runnable);
    }
}
