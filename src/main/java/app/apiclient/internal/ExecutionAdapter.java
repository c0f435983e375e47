package app.apiclient.internal;

import android.os.RemoteException;

import api.Api;
import app.services.SignInInfo;
import tasks.TaskSource;

public final class ExecutionAdapter extends ApiOperation {

    public final ApiOperation.Executor callback;

    public ExecutionAdapter(ApiOperation.Executor callback, SignInInfo[] features, boolean offlineCapable, int minApkVersion) {
        super(features, offlineCapable, minApkVersion);
        this.callback = callback;
    }

    @Override
    public final void doExecute(Api.AnyClient client, TaskSource completionSource) throws RemoteException {
        // Delegates to the executor's remoteCall. Anything it throws, including RemoteException,
        // reaches the caller unchanged.
        this.callback.remoteCall.accept(client, completionSource);
    }
}
