/*
 * Builds Play services task calls around a remote call. Executor keeps a RemoteCall that is given
 * the connected client and a TaskCompletionSource<R>; setting that source's result or exception is
 * what settles the task. ApiOperation passes its three constructor values to TaskApiCall
 * unchanged.
 */
package app.apiclient.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;

/** A task API call whose work is the remote call its executor holds. */
public abstract class ApiOperation<A extends Api.AnyClient, R> extends TaskApiCall<A, R> {
    public static final class Executor<A extends Api.AnyClient, R> {
        public final RemoteCall<A, com.google.android.gms.tasks.TaskCompletionSource<R>> remoteCall;

        public Executor(RemoteCall<A, com.google.android.gms.tasks.TaskCompletionSource<R>> remoteCall) {
            this.remoteCall = remoteCall;
        }
    }

    public ApiOperation(Feature[] features, boolean offlineCapable, int minApkVersion) {
        super(features, offlineCapable, minApkVersion);
    }
}
