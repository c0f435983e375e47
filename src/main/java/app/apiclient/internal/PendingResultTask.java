package app.apiclient.internal;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BasePendingResult;

import annotation.WorkerThread;

import common.Preconditions;

import api.ApiExecutor;
import api.ApiResult;
import app.compliance.ReleasableMarker;
import api.ResultNotifier;

/**
 * The inner runnable that executes specified operation.
 *
 */
public final class PendingResultTask implements Runnable {
    public final PendingResult owner;
    public final ReleasableMarker request;

    public PendingResultTask(PendingResult owner, ReleasableMarker request) {
        this.owner = owner;
        this.request = request;
    }

    @WorkerThread
    @Override
    public final void run() {
        try {
            try {
                // Set for the duration of apply and cleared in finally, even when apply throws.
                BasePendingResult.p_3.set(Boolean.TRUE);
                ApiExecutor execution = this.owner.executor;
                Preconditions.checkNotNull(execution);
                ApiResult result = execution.apply(this.request);
                Handler momentListener = this.owner.handler;
                // Message 0 carries the result and message 1 carries the RuntimeException. Checked
                // exceptions are not caught here.
                momentListener.sendMessage(momentListener.obtainMessage(0, result));
            } catch (RuntimeException e2) {
                Handler handler = this.owner.handler;
                handler.sendMessage(handler.obtainMessage(1, e2));
            }
        } finally {
            BasePendingResult.p_3.set(Boolean.FALSE);
            // The request is released after every run, whatever the outcome.
            PendingResult.release(this.request);
            ResultNotifier baseGmsClient = (ResultNotifier) this.owner.notifierRef.get();
            // The notifier is held weakly; if it has been collected, completion is not reported.
            if (baseGmsClient != null) {
                baseGmsClient.notifyDone(this.owner);
            }
        }
    }
}
