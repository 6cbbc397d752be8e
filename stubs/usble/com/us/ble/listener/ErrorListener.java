// Stand-in for the band's BLE SDK (the band is a device; no registry serves the SDK):
// a command's error result.
package com.us.ble.listener;

public interface ErrorListener {
    void onError(String deviceAddress, int typeNumber, int result);
}
