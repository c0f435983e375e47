/*
 * When run, cancels any availability error notifications for the manager's context through the
 * manager's availability object.
 */
package app.apiclient.internal;

public final class ReconnectRunnable implements Runnable {

    public final com.google.android.gms.common.api.internal.ConnectingState manager;

    public ReconnectRunnable(com.google.android.gms.common.api.internal.ConnectingState manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.availability.cancelAvailabilityErrorNotifications(manager.context);
    }
}
