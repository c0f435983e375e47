/*
 * Turns the failure codes of AdvertiseCallback.onStartFailure and ScanCallback.onScanFailed into
 * short text for messages. The two callbacks number their failures separately, so the same int can
 * mean different things in each. Pick the method that matches the callback the code came from.
 */
package app.ble;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.ScanCallback;

/** Names the error codes that BLE advertising and scanning report. */
public final class BleErrorCodes {

    private BleErrorCodes() {
    }

    public static String describeAdvertiseError(int errorCode) {
        switch (errorCode) {
            case AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE: return "data too large";
            case AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS: return "too many advertisers";
            case AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED: return "already started";
            case AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR: return "internal error";
            case AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED: return "feature unsupported";
            // A code not listed falls through to here and keeps its number, e.g. "unknown error
            // 99".
            default: return "unknown error " + errorCode;
        }
    }

    public static String describeScanError(int errorCode) {
        switch (errorCode) {
            // This text is also "already started", but it comes from the scan constant; the text
            // alone doesn't show which operation failed.
            case ScanCallback.SCAN_FAILED_ALREADY_STARTED: return "already started";
            case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED: return "application registration failed";
            case ScanCallback.SCAN_FAILED_INTERNAL_ERROR: return "internal error";
            case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED: return "feature unsupported";
            case ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES: return "out of hardware resources";
            case ScanCallback.SCAN_FAILED_SCANNING_TOO_FREQUENTLY: return "scanning too frequently";
            default: return "unknown error " + errorCode;
        }
    }
}
