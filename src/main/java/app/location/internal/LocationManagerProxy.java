/*
 * Client-side binder proxy for the location manager service. Each method obtains a parcel from the
 * base class, writes its arguments in a fixed order with ParcelHelper or Parcel writers, and sends
 * the parcel under a fixed transaction code. The service reads the fields back in that order, so
 * changing the order or the code breaks the call. The three getters use transactForResult, read
 * one parcelable from the reply and then recycle the reply. The other methods use transact and
 * return nothing.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.location.LocationAvailability;

import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationSettingsRequest;

public final class LocationManagerProxy extends BinderProxy implements ILocationService {
    public LocationManagerProxy(IBinder binder) {
        // Interface descriptor for the remote service. In the usual binder pattern the service
        // checks it on each transaction, so it must match exactly.
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override //ILocationService
    public final void applyRequest(LocationRequestUpdate update) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, update);
        transact(59, obtainParcel);
    }

    @Override //ILocationService
    public final void addGeofences(GeofencingRequest request, GeofenceResultCallback callback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, request);
        ParcelHelper.writeStrongInterface(obtainParcel, callback);
        transact(74, obtainParcel);
    }

    @Override //ILocationService
    public final void addGeofencesIntent(GeofencingRequest request, PendingIntent intent, GeofenceResultCallback callback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, request);
        ParcelHelper.writeParcelable(obtainParcel, intent);
        ParcelHelper.writeStrongInterface(obtainParcel, callback);
        transact(57, obtainParcel);
    }

    @Override //ILocationService
    public final void removeGeofencesByIds(String[] ids, GeofenceResultCallback callback, String packageName) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeStringArray(ids);
        ParcelHelper.writeStrongInterface(obtainParcel, callback);
        obtainParcel.writeString(packageName);
        transact(3, obtainParcel);
    }

    @Override //ILocationService
    public final void removeGeofencesIntent(PendingIntent intent, GeofenceResultCallback callback, String packageName) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, intent);
        ParcelHelper.writeStrongInterface(obtainParcel, callback);
        obtainParcel.writeString(packageName);
        transact(2, obtainParcel);
    }

    @Override //ILocationService
    public final Location getLastLocation() throws RemoteException {
        Parcel transactForResult = transactForResult(7, obtainParcel());
        Location location = ParcelHelper.readParcelable(transactForResult, Location.CREATOR);
        transactForResult.recycle();
        return location;
    }

    @Override //ILocationService
    public final LocationAvailability getLocationAvailability(String packageName) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(packageName);
        Parcel transactForResult = transactForResult(34, obtainParcel);
        LocationAvailability locationAvailability = ParcelHelper.readParcelable(transactForResult, LocationAvailability.CREATOR);
        transactForResult.recycle();
        return locationAvailability;
    }

    @Override //ILocationService
    public final Location getLastLocationForPackage(String packageName) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(packageName);
        Parcel transactForResult = transactForResult(80, obtainParcel);
        Location location = ParcelHelper.readParcelable(transactForResult, Location.CREATOR);
        transactForResult.recycle();
        return location;
    }

    @Override //ILocationService
    public final void flushLocations(ServiceCallback serviceCallback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeStrongInterface(obtainParcel, serviceCallback);
        transact(67, obtainParcel);
    }

    @Override //ILocationService
    public final void setMockMode(boolean mockMode) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeBoolean(obtainParcel, mockMode);
        transact(12, obtainParcel);
    }

    @Override //ILocationService
    public final void setMockLocation(Location location) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, location);
        transact(13, obtainParcel);
    }

    @Override //ILocationService
    public final void removeActivityTransitionUpdates(PendingIntent intent) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, intent);
        transact(6, obtainParcel);
    }

    @Override //ILocationService
    public final void removeLocationUpdatesIntent(PendingIntent intent, IStatusCallback statusCallback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, intent);
        ParcelHelper.writeStrongInterface(obtainParcel, statusCallback);
        transact(73, obtainParcel);
    }

    @Override //ILocationService
    public final void removeLocationUpdatesPendingIntent(PendingIntent intent, IStatusCallback statusCallback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, intent);
        ParcelHelper.writeStrongInterface(obtainParcel, statusCallback);
        transact(69, obtainParcel);
    }

    @Override //ILocationService
    public final void requestLocationUpdatesDelayed(long interval, boolean enabled, PendingIntent intent) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeLong(interval);
        // The flag argument is ignored; true is always sent.
        ParcelHelper.writeBoolean(obtainParcel, true);
        ParcelHelper.writeParcelable(obtainParcel, intent);
        transact(5, obtainParcel);
    }

    @Override //ILocationService
    public final void requestCurrentLocation(CurrentLocationRequest request) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, request);
        transact(75, obtainParcel);
    }

    @Override //ILocationService
    public final void requestActivityUpdates(ActivityTransitionRequest request, ISettingsCallback settingsCallback, String packageName) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, request);
        ParcelHelper.writeStrongInterface(obtainParcel, settingsCallback);
        // The string argument is ignored; null is always sent.
        obtainParcel.writeString(null);
        transact(63, obtainParcel);
    }

    @Override //ILocationService
    public final void requestLocationUpdatesWithSettings(LocationSettingsRequest request, PendingIntent intent, IStatusCallback callback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, request);
        ParcelHelper.writeParcelable(obtainParcel, intent);
        ParcelHelper.writeStrongInterface(obtainParcel, callback);
        transact(72, obtainParcel);
    }

    @Override //ILocationService
    public final void requestLocationUpdatesWithCallback(PendingIntent intent, ClientIdentity clientidentity, IStatusCallback callback) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, intent);
        ParcelHelper.writeParcelable(obtainParcel, clientidentity);
        ParcelHelper.writeStrongInterface(obtainParcel, callback);
        transact(79, obtainParcel);
    }
}
