package app.apiclient.internal;

import com.google.android.gms.common.api.Status;

import annotation.NonNull;

import api.ApiException;

import tasks.PendingTask;
import tasks.TaskContinuation;

/** Fails with status 13 when the task reports that nothing was unregistered. */
public final class UnregisterResultChecker implements TaskContinuation<Boolean, Void> {

    public UnregisterResultChecker() {}

    @Override
    public final Void then(@NonNull PendingTask<Boolean> task) throws Exception {
        // A null Boolean result throws NullPointerException on unboxing instead of the
        // ApiException.
        if (!task.getResult().booleanValue()) {
            throw new ApiException(new Status(13, "listener already unregistered", null, null));
        }
        // Void continuation, so success always yields null.
        return null;
    }

    public UnregisterResultChecker(int ignored) {}
}
