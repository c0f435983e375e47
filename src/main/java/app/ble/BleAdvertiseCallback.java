/*
 * Receives the outcome of the BLE advertising that BleManager starts. A failure is logged with a
 * readable description of its error code, and a success is logged only when no settings come back.
 */
package app.ble;

import logging.Logger;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

public final class BleAdvertiseCallback extends AdvertiseCallback {
    @Override
    public void onStartFailure(int errorCode) {
        Logger.e("ERROR: BLE failed to start advertising! " + BleErrorCodes.describeAdvertiseError(errorCode));
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingInEffect) {
        if (settingInEffect == null) {
            Logger.i("BLE advertising started successfully, settingInEffect is null");
        }
    }
}
