/*
 * Checks the availability of each client in a client-to-callback map, then either reports one
 * failure or starts connecting. Clients that require sign-in and whose ServiceBindingCallback has
 * autoManage false form one group, and all other clients form a second. The availability helper's
 * code decides the outcome, and 0 is treated as available. A failure is posted to the manager's
 * host as a ReportResultOperation; on success, sign-in may start and each client is connected or
 * sent a ListenerCallbackOperation.
 */
package app.apiclient.internal;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import androidx.annotation.WorkerThread;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.zal;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.errorprone.annotations.concurrent.GuardedBy;
import com.google.android.gms.common.ConnectionResult;

public final class ClientConnectOperation extends ListenerOperation {
    public final com.google.android.gms.common.api.internal.ConnectingState manager;
    /**
     * Keys are Api.Client instances, and each value must be a ServiceBindingCallback, because
     * runLocked casts it both to that type and to the connection progress callbacks.
     */
    public final Map clients;

    public ClientConnectOperation(com.google.android.gms.common.api.internal.ConnectingState manager, Map clients) {
        super(manager, null);
        this.manager = manager;
        this.clients = clients;
    }

    @Override
    @GuardedBy("lock")
    @WorkerThread
    public final void runLocked() {
        int errorCode;
        // Holds the last availability code read; it stays -1 if the list that gets checked is
        // empty, and that then counts as a failure.
        int i = -1;
        zal availabilityHelper = new zal(this.manager.availability);
        ArrayList<Api.Client> groupedClients = new ArrayList<>();
        ArrayList<Api.Client> otherClients = new ArrayList<>();
        for (Api.Client client : (Set<Api.Client>) clients.keySet()) {
            if (client.requiresSignIn()) {
                if (!((ServiceBindingCallback) this.clients.get(client)).autoManage) {
                    groupedClients.add(client);
                    continue;
                }
            }
            otherClients.add(client);
        }
        // With no grouped clients, one available client is enough: codes 2, 0 stop at the second
        // client with i = 0. With grouped clients, every one must be available: codes 0, 2, 0 stop
        // at the second with i = 2, and the other clients are not checked.
        if (groupedClients.isEmpty()) {
            int size = otherClients.size();
            int i2 = 0;
            while (true) {
                if (i2 >= size) {
                    break;
                }
                Api.Client client = otherClients.get(i2);
                errorCode = availabilityHelper.zab(this.manager.context, client);
                i2++;
                i = errorCode;
                // stops at the first available client
                if (errorCode == 0) {
                    break;
                }
            }
        } else {
            int size = groupedClients.size();
            int i3 = 0;
            while (true) {
                if (i3 >= size) {
                    break;
                }
                Api.Client client = groupedClients.get(i3);
                errorCode = availabilityHelper.zab(this.manager.context, client);
                i3++;
                i = errorCode;
                if (errorCode != 0) {
                    break;
                }
            }
        }
        if (i != 0) {
            ConnectionResult connectionResult = new ConnectionResult(i, null);
            this.manager.host.post(new ReportResultOperation(this, this.manager, connectionResult));
            return;
        }
        // Sign-in starts before any client connects, and only when the manager requires it and has
        // a sign-in object.
        if (this.manager.signInRequired && this.manager.signIn != null) {
            this.manager.signIn.start();
        }
        for (Api.Client client : (Set<Api.Client>) clients.keySet()) {
            BaseGmsClient.ConnectionProgressReportCallbacks callbacks = (BaseGmsClient.ConnectionProgressReportCallbacks) clients.get(client);
            if (!client.requiresSignIn() || availabilityHelper.zab(this.manager.context, client) == 0) {
                client.connect(callbacks);
            } else {
                this.manager.host.post(new ListenerCallbackOperation(this, this.manager, callbacks));
            }
        }
    }
}
