/*
 * Used as a task continuation on a Boolean result; a true result passes through as a null Void.
 */
package app.apiclient.internal;

import com.google.android.gms.common.api.Status;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Fails with status 13 when the task reports that nothing was unregistered. */
public final class UnregisterResultChecker implements Continuation<Boolean, Void> {

    public UnregisterResultChecker() {}

    @Override
    public final Void then(@NonNull Task<Boolean> task) throws Exception {
        // getResult rethrows the task's own failure, so only a successful false result becomes the
        // status-13 ApiException.
        if (!task.getResult().booleanValue()) {
            throw new ApiException(new Status(13, "listener already unregistered"));
        }
        return null;
    }

    public UnregisterResultChecker(int ignored) {}
}
