/*
 * Per-API callback that records a client's service binding result in the connecting manager.
 * ClientConnectOperation reads autoManage to group clients, then either passes this callback to
 * client.connect or posts a ListenerCallbackOperation that calls it directly.
 */
package app.apiclient.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.ConnectionResult;

import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

public final class ServiceBindingCallback implements BaseGmsClient.ConnectionProgressReportCallbacks {
    public final WeakReference managerRef;
    public final Api api;
    public final boolean autoManage;

    public ServiceBindingCallback(com.google.android.gms.common.api.internal.ConnectingState manager, Api api, boolean autoManage) {
        this.managerRef = new WeakReference<>(manager);
        this.api = api;
        this.autoManage = autoManage;
    }

    public static boolean isAutoManage(ServiceBindingCallback callback) {
        return callback.autoManage;
    }

    @Override
    public final void onReportServiceBinding(@NonNull ConnectionResult connectionResult) {
        Lock lock;
        com.google.android.gms.common.api.internal.ConnectingState manager = (com.google.android.gms.common.api.internal.ConnectingState) this.managerRef.get();
        // The manager is held only weakly; once it has been collected, the report is ignored.
        if (manager == null) {
            return;
        }
        // Throws IllegalStateException when called off the host client's looper, before the lock
        // is taken.
        Preconditions.checkState(Looper.myLooper() == manager.host.client.looper, "onReportServiceBinding must be called on the GoogleApiClient handler thread");
        Lock lock2 = manager.lock;
        lock2.lock();
        try {
            // Reports are acted on only while the manager is at step 0; later reports are dropped,
            // and the lock is still released in finally.
            if (manager.isAtStep(0)) {
                if (!connectionResult.isSuccess()) {
                    manager.keepFailure(connectionResult, this.api, this.autoManage);
                }
                if (manager.clientReported()) {
                    manager.connectOrAwaitSignIn();
                }
            }
        } finally {
            lock = manager.lock;
            lock.unlock();
        }
    }
}
