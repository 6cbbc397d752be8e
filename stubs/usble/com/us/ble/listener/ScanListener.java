// Stand-in for the band's BLE SDK (the band is a device; no registry serves the SDK):
// receives the devices a BLEManager scan finds (result 0) and the end of the scan (result 1).
package com.us.ble.listener;

import com.us.ble.central.BLEDevice;

public interface ScanListener {
    void onScanResult(int result, BLEDevice bleDevice, int rssi, byte[] scanRecord, String deviceUUID);
}
