// Stand-in for the band's BLE SDK (the band is a device; no registry serves the SDK):
// scans with Android's Bluetooth LE scanner for the given seconds and reports what it finds.
package com.us.ble.central;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.us.ble.listener.ScanListener;

public class BLEManager {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanListener scanListener;
    private BluetoothLeScanner scanner;

    /** Each result is one device found: result 0. */
    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice found = result.getDevice();
            BLEDevice device = new BLEDevice(found.getAddress(), context);
            device.name = found.getName();
            ScanRecord record = result.getScanRecord();
            String uuid = "";
            if (record != null && record.getServiceUuids() != null && !record.getServiceUuids().isEmpty()) {
                uuid = record.getServiceUuids().get(0).toString();
            }
            scanListener.onScanResult(0, device, result.getRssi(), record != null ? record.getBytes() : null, uuid);
        }
    };

    /** The scan time is over: stop and report result 1. */
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            stopScan();
            scanListener.onScanResult(1, null, 0, null, null);
        }
    };

    public BLEManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    /** Scans for the given number of seconds (with Bluetooth off, finds nothing and just ends). */
    public void startScan(int seconds) {
        stopScan();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null) scanner.startScan(callback);
        handler.postDelayed(end, seconds * 1000L);
    }

    /** Stops the scan without reporting its end. */
    public void stopScan() {
        handler.removeCallbacks(end);
        if (scanner != null) {
            scanner.stopScan(callback);
            scanner = null;
        }
    }
}
