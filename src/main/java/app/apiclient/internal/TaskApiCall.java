/*
 * Subclasses implement execute against the service, and zaf runs it and maps each kind of failure
 * onto the task. trySetException leaves a task that has already completed unchanged.
 */
package app.apiclient.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zai;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Base for API calls that report failures to a task source.
 *
 */
public abstract class TaskApiCall extends zai {
    public final TaskCompletionSource completionSource;

    public TaskApiCall(int code, TaskCompletionSource completionSource) {
        super(code);
        this.completionSource = completionSource;
    }

    @Override
    public final void zad(@NonNull Status status) {
        ApiException apiException = new ApiException(status);
        this.completionSource.trySetException(apiException);
    }

    @Override
    public final void zae(@NonNull Exception exception) {
        this.completionSource.trySetException(exception);
    }

    @Override
    public final void zaf(zabq connection) throws DeadObjectException {
        try {
            execute(connection);
        } catch (DeadObjectException e2) {
            zad(ExceptionMapper.toStatus(e2));
            throw e2;
        } catch (RemoteException e3) {
            zad(ExceptionMapper.toStatus(e3));
        } catch (RuntimeException e4) {
            this.completionSource.trySetException(e4);
        }
    }

    @Override
    public void zag(@NonNull zaad listenerHolder, boolean flag) {
    }

    public abstract void execute(zabq service) throws RemoteException;
}
