/*
 * Binder callback interface through which the service reports geofence add and remove outcomes as
 * a status code plus the request ids or PendingIntent involved.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

public interface GeofenceResultCallback extends IInterface {
    void onAddGeofencesResult(int statusCode, String[] geofenceRequestIds) throws RemoteException;

    void onRemoveGeofencesResult(int statusCode, String[] geofenceRequestIds) throws RemoteException;

    void onRemoveGeofencesPendingIntentResult(int statusCode, PendingIntent intent) throws RemoteException;
}
