// Stand-in for the band's BLE SDK (the band is a device; no registry serves the SDK):
// base of the per-type packet decoders a BLEDevice hands notified packets to.
package com.us.ble.message;

import com.us.ble.central.BLEDevice;

public abstract class MessageHandler {
    protected BLEDevice mBLEDevice;

    public MessageHandler(BLEDevice device) {
        mBLEDevice = device;
    }

    public abstract void handleMessage(byte[] msg);
}
