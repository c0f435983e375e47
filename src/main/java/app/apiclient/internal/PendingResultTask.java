/*
 * Applies the owner's result transform to one result and posts the outcome to the owner's handler:
 * message 0 carries the transformed pending result, and message 1 carries a runtime exception. The
 * finally block clears the transforming flag, releases the input result, and tells the owner's
 * notifier that the work is done if that notifier is still reachable.
 */
package app.apiclient.internal;

import android.os.Handler;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.ResultTransform;
import com.google.android.gms.common.api.Result;

/**
 * The inner runnable that executes specified operation.
 *
 */
public final class PendingResultTask implements Runnable {
    public final PendingResult owner;
    public final Result request;

    public PendingResultTask(PendingResult owner, Result request) {
        this.owner = owner;
        this.request = request;
    }

    @WorkerThread
    @Override
    public final void run() {
        try {
            try {
                PendingResult.transforming.set(Boolean.TRUE);
                ResultTransform execution = this.owner.executor;
                // A missing transform throws NullPointerException, and the catch below turns it
                // into message 1.
                Preconditions.checkNotNull(execution);
                com.google.android.gms.common.api.PendingResult result = execution.onSuccess(this.request);
                Handler momentListener = this.owner.handler;
                momentListener.sendMessage(momentListener.obtainMessage(0, result));
            } catch (RuntimeException e2) {
                Handler handler = this.owner.handler;
                handler.sendMessage(handler.obtainMessage(1, e2));
            }
        } finally {
            PendingResult.transforming.set(Boolean.FALSE);
            PendingResult.release(this.request);
            ResultNotifier baseGmsClient = this.owner.notifierRef.get();
            if (baseGmsClient != null) {
                baseGmsClient.notifyDone(this.owner);
            }
        }
    }
}
