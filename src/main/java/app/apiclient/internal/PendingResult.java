/*
 * Groups what running a result transform needs: the transform, the Handler its outcome goes to,
 * and the ResultNotifier. The notifier is held only weakly, so a pending result does not keep it
 * alive.
 */
package app.apiclient.internal;

import android.os.Handler;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultTransform;

import java.lang.ref.WeakReference;

/**
 * A transformed result: the transform to run on the input, the handler that gets its outcome and
 * the notifier told when it is done.
 */
public final class PendingResult {
    /** Set on the thread while a transform runs. */
    public static final ThreadLocal<Boolean> transforming = new ThreadLocal<>();

    public final ResultTransform executor;
    public final Handler handler;
    /**
     * get() returns null once the notifier has been collected, so check the result before calling
     * notifyDone.
     */
    public final WeakReference<ResultNotifier> notifierRef;

    public PendingResult(ResultTransform executor, Handler handler, ResultNotifier notifier) {
        this.executor = executor;
        this.handler = handler;
        this.notifierRef = new WeakReference<>(notifier);
    }

    /**
     * Frees only Releasable results; any other Result, and null, is left untouched.
     */
    public static void release(Result result) {
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }
}
