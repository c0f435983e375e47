/*
 * When run, stores the manager's scopes on the host client and then asks each listed client for
 * its remote service, passing the manager's account accessor.
 */
package app.apiclient.internal;

import java.util.ArrayList;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.Api;

/**
 * Requests the remote service from each listed client.
 */
public final class NotifyListenersOperation extends ListenerOperation {

    public final com.google.android.gms.common.api.internal.ConnectingState manager;

    /**
     * Elements must be Api.Client instances, because each one is cast on use.
     */
    public final ArrayList listeners;

    public NotifyListenersOperation(com.google.android.gms.common.api.internal.ConnectingState manager, ArrayList readyResult) {
        super(manager, null);
        this.manager = manager;
        this.listeners = readyResult;
    }

    @WorkerThread
    @Override
    public final void runLocked() {
        // Scopes are written to the host client first, so every getRemoteService call below
        // receives that same set.
        this.manager.host.client.scopes = com.google.android.gms.common.api.internal.ConnectingState.getScopes(this.manager);
        ArrayList arrayList = this.listeners;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            ((Api.Client) obj).getRemoteService(this.manager.accountAccessor, this.manager.host.client.scopes);
        }
    }
}
