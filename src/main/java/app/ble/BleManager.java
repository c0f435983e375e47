/*
 * Finds nearby peers over BLE by advertising one service UUID while scanning for advertisements
 * whose single service UUID ends in a given suffix. Each new match is reported once to a listener.
 * startAdvertising stops any earlier session, resets the suffix, listener and found list, then
 * starts the scan and the advertising; stop halts both. The scan callback reads the state that
 * startAdvertising sets.
 */
package app.ble;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import logging.Logger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import domain.PermissionsHelper;

public final class BleManager {

    @NotNull
    public final Context context;

    @NotNull
    public final PermissionsHelper permissionsHelper;


    /**
     * Null when the device lacks the BLE feature, in which case startAdvertising returns false and
     * stop only clears running.
     */
    @Nullable
    public BluetoothAdapter adapter;

    /**
     * Set true at the end of a successful startAdvertising and false by stop, though setRunning
     * can override it. Advertising failures arrive later and do not reset it.
     */
    public boolean running;

    /**
     * Upper-case UUIDs already reported in the current session. It is cleared on each start, and
     * lookups scan the list linearly.
     */
    @NotNull
    public final List<String> foundUuids;

    /**
     * Compared with the upper-cased UUID, so a suffix holding lower-case hex letters never
     * matches.
     */
    public String requiredSuffix;

    @Nullable
    public UuidListener listener;

    /**
     * The same instances are reused so that stop can hand them to stopScan and stopAdvertising,
     * which identify the session by its callback object.
     */
    @NotNull
    public final BleAdvertiseCallback advertiseCallback;
    @NotNull
    public final ScanCallback scanCallback;

    public BleManager(@NotNull Context context, @NotNull PermissionsHelper permissionsHelper) {
        this.context = context;
        this.permissionsHelper = permissionsHelper;

        this.foundUuids = new ArrayList<String>();
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            final BluetoothManager bluetoothManager = context.getSystemService(BluetoothManager.class);
            this.adapter = bluetoothManager.getAdapter();
        } else {
            Logger.warn("WARNING: BLE not supported!");
        }
        this.advertiseCallback = new BleAdvertiseCallback();
        this.scanCallback = new ScanCallback() {
            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Logger.e("ERROR: BLE failed to scan! " + BleErrorCodes.describeScanError(errorCode));
            }

            @Override
            public void onScanResult(int callbackType, @NotNull ScanResult result) {
                super.onScanResult(callbackType, result);
                final ScanRecord scanRecord = result.getScanRecord();
                final List<ParcelUuid> serviceUuids = scanRecord != null ? scanRecord.getServiceUuids() : null;
                // Advertisements with no service UUIDs or with several are ignored; only one with
                // exactly one UUID can match.
                if (serviceUuids == null || serviceUuids.size() != 1) {
                    return;
                }
                String uuidString = serviceUuids.get(0).toString();
                // Upper-casing makes matching and de-duplication case-insensitive. For example,
                // "...abcd" and "...ABCD" become one entry, checked against requiredSuffix in
                // upper case.
                final Locale locale = Locale.getDefault();
                uuidString = uuidString.toUpperCase(locale);
                if (!uuidString.endsWith(requiredSuffix) || foundUuids.contains(uuidString)) {
                    return;
                }
                final UuidListener uuidListener = listener;
                if (uuidListener != null) {
                    uuidListener.onUuidFound(uuidString);
                }
                // The UUID is recorded whether or not a listener is set, so each UUID is reported
                // at most once per session.
                foundUuids.add(uuidString);
            }
        };
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @NotNull
    public final PermissionsHelper getPermissionsHelper() {
        return this.permissionsHelper;
    }

    /**
     * Returns "Unknown device" without Bluetooth permission, the adapter name when there is one,
     * and an empty string when there is no adapter or no name.
     */
    @NotNull
    public final String getDeviceName() {
        if (!permissionsHelper.hasBluetoothPermissions()) {
            return "Unknown device";
        }
        final BluetoothAdapter bluetoothAdapter = this.adapter;
        if (bluetoothAdapter != null) {
            final String name = bluetoothAdapter.getName();
            if (name != null) {
                return name;
            }
        }
        return "";
    }

    public final boolean getRunning() {
        return this.running;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }


    /**
     * Returns false and leaves all state untouched if the adapter, scanner or advertiser is
     * missing or permission is lacking. uuidString must be a well-formed UUID, or
     * ParcelUuid.fromString throws.
     */
    public final boolean startAdvertising(
            @NotNull String uuidString,
            @NotNull String requiredSuffix,
            @NotNull UuidListener listener) {
        final BluetoothAdapter bluetoothAdapter = this.adapter;
        if (bluetoothAdapter == null) return false;
        if (bluetoothAdapter.getBluetoothLeScanner() == null) return false;
        if (bluetoothAdapter.getBluetoothLeAdvertiser() == null) return false;
        if (!permissionsHelper.hasBluetoothPermissions()) return false;


        // Ends any earlier scan and advertising first, because starting again with a callback
        // still in use is reported as already started.
        this.stop();
        Logger.i("Starting BLEManager");

        // These are set before startScan so that the first results see the new suffix and an empty
        // found list.
        this.requiredSuffix = requiredSuffix;
        this.listener = listener;
        this.foundUuids.clear();
        final BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(this.scanCallback);
        }

        // The advertising is non-connectable, and a timeout of 0 means it never stops on its own.
        final AdvertiseSettings advertiseSettings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                .setConnectable(false)
                .setTimeout(0)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .build();

        // Only the one service UUID is advertised, which fits the single-UUID rule that peers'
        // scan callbacks apply.
        final AdvertiseData advertiseData = new AdvertiseData.Builder()
                .addServiceUuid(ParcelUuid.fromString(uuidString))
                .build();

        final BluetoothLeAdvertiser advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        if (advertiser != null) {
            advertiser.startAdvertising(advertiseSettings, advertiseData, this.advertiseCallback);
        }
        this.running = true;
        return true;
    }

    /**
     * Without Bluetooth permission this returns before stopping anything, and running keeps its
     * old value.
     */
    public final void stop() {
        Logger.i("Stopping BLEManager");
        if (!permissionsHelper.hasBluetoothPermissions()) return;

        final BluetoothAdapter bluetoothAdapter = this.adapter;
        if (bluetoothAdapter != null) {
            final BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(this.scanCallback);
            }
            final BluetoothLeAdvertiser advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if (advertiser != null) {
                advertiser.stopAdvertising(this.advertiseCallback);
            }
        }
        this.running = false;
    }
}
