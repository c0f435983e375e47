package app.apiclient.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import annotation.NonNull;

import api.ApiException;

import tasks.TaskSource;

/**
 * Base for API calls that report failures to a task source.
 *
 */
public abstract class TaskApiCall extends BaseApiCall {
    public final TaskSource completionSource;

    public TaskApiCall(int code, TaskSource completionSource) {
        super(code, 0);
        this.completionSource = completionSource;
    }

    @Override
    public final void failWithStatus(@NonNull Status status) {
        ApiException apiException = new ApiException(status);
        this.completionSource.setError(apiException);
    }

    @Override
    public final void failWithException(@NonNull Exception exception) {
        this.completionSource.setError(exception);
    }

    /**
     * DeadObjectException is caught first because it extends RemoteException. It fails the task
     * and is rethrown, whereas other RemoteExceptions only fail it. RuntimeException is set
     * unwrapped.
     */
    @Override
    public final void runOn(com.google.android.gms.common.api.internal.u_2 connection) throws DeadObjectException {
        try {
            execute(connection);
        } catch (DeadObjectException e2) {
            failWithStatus(ExceptionMapper.toStatus(e2));
            throw e2;
        } catch (RemoteException e3) {
            failWithStatus(ExceptionMapper.toStatus(e3));
        } catch (RuntimeException e4) {
            this.completionSource.setError(e4);
        }
    }

    @Override
    public void registerListener(@NonNull ListenerHolder listenerHolder, boolean flag) {
    }

    public abstract void execute(com.google.android.gms.common.api.internal.u_2 service) throws RemoteException;
}
