/*
 * Adapts an ApiOperation.Executor into an ApiOperation: the feature list, offline flag and minimum
 * APK version go to the base class, and each execution forwards the client and task source to the
 * executor's remoteCall.
 */
package app.apiclient.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ExecutionAdapter extends ApiOperation {

    public final ApiOperation.Executor callback;

    public ExecutionAdapter(ApiOperation.Executor callback, Feature[] features, boolean offlineCapable, int minApkVersion) {
        super(features, offlineCapable, minApkVersion);
        this.callback = callback;
    }

    @Override
    public final void doExecute(Api.AnyClient client, TaskCompletionSource completionSource) throws RemoteException {
        this.callback.remoteCall.accept(client, completionSource);
    }
}
