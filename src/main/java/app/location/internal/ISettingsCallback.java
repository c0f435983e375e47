/*
 * Binder callback carrying one LocationSettingsResult; SettingsCallbackStub decodes it from
 * transaction 1 and calls onSettingsResult.
 */
package app.location.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public interface ISettingsCallback extends IInterface {
    void onSettingsResult(LocationSettingsResult settingsResult) throws RemoteException;
}
