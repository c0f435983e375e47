/*
 * Defines the calls this client makes to the remote location manager service. LocationManagerProxy
 * implements each one by writing the arguments to a Parcel and sending a fixed transaction code.
 * Only the three get methods return a value. The rest return nothing and report back, if at all,
 * through a callback argument. LocationClientImpl sends listener registrations, PendingIntent
 * registrations and their removals through applyRequest.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.location.LocationAvailability;

import androidx.annotation.Nullable;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationSettingsRequest;

public interface ILocationService extends IInterface {
    /**
     * Single entry point for adding or removing a location subscription. The update carries an
     * operation code (1 to register, 2 to remove in LocationClientImpl's uses) plus the request,
     * adapter, PendingIntent and status callback.
     */
    void applyRequest(LocationRequestUpdate update) throws RemoteException;

    /**
     * Results of adding geofences are reported to the callback rather than returned.
     */
    void addGeofences(GeofencingRequest request, GeofenceResultCallback callback) throws RemoteException;
    void addGeofencesIntent(GeofencingRequest request, PendingIntent intent, GeofenceResultCallback callback) throws RemoteException;

    /**
     * Removes geofences by request id; the outcome is reported to the callback.
     */
    void removeGeofencesByIds(String[] ids, GeofenceResultCallback callback, String packageName) throws RemoteException;
    void removeGeofencesIntent(PendingIntent intent, GeofenceResultCallback callback, String packageName) throws RemoteException;

    @Deprecated
    Location getLastLocation() throws RemoteException;
    /**
     * LocationClientImpl passes its own context's package name here.
     */
    LocationAvailability getLocationAvailability(String packageName) throws RemoteException;
    /**
     * The annotation allows a null package name.
     */
    Location getLastLocationForPackage(@Nullable String packageName) throws RemoteException;

    /**
     * The callback receives the completion status; FlushLocationsOp supplies it as a
     * StatusCallbackAdapter.
     */
    void flushLocations(ServiceCallback serviceCallback) throws RemoteException;

    /**
     * LocationClientImpl records the mode it last set here so restoreMockMode can switch it off
     * again.
     */
    void setMockMode(boolean mockMode) throws RemoteException;
    void setMockLocation(Location location) throws RemoteException;

    void removeActivityTransitionUpdates(PendingIntent intent) throws RemoteException;

    void removeLocationUpdatesIntent(PendingIntent intent, IStatusCallback statusCallback) throws RemoteException;
    void removeLocationUpdatesPendingIntent(PendingIntent intent, IStatusCallback statusCallback) throws RemoteException;

    void requestLocationUpdatesDelayed(long interval, boolean enabled, PendingIntent intent) throws RemoteException;
    void requestCurrentLocation(CurrentLocationRequest request) throws RemoteException;
    void requestActivityUpdates(ActivityTransitionRequest request, ISettingsCallback settingsCallback, String packageName) throws RemoteException;
    void requestLocationUpdatesWithSettings(LocationSettingsRequest settingsRequest, PendingIntent intent, com.google.android.gms.common.api.internal.IStatusCallback iStatusCallback) throws RemoteException;
    void requestLocationUpdatesWithCallback(PendingIntent intent, @Nullable ClientIdentity clientidentity, IStatusCallback callback) throws RemoteException;
}
