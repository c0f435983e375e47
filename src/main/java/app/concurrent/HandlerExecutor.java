package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import handlers.MainThreadHandler;

import markers.KeepAnnotation;

import annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Executor that runs Runnables on the thread associated with the Handler's Looper.
 */
@KeepAnnotation
public class HandlerExecutor implements Executor {

    public final Handler handler;

    @KeepAnnotation
    public HandlerExecutor(@NonNull Looper looper) {
        handler = new MainThreadHandler(looper);
    }

    @Override
    public final void execute(@NonNull Runnable runnable) {
        // Runs the runnable later, in post order, on the looper's thread. The boolean result of
        // post is discarded.
        handler.post(runnable);
    }
}
