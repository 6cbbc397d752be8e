// Stand-in for the band's BLE SDK (the band is a device; no registry serves the SDK):
// its log helper.
package com.us.ble.central;

import android.util.Log;

public class L {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
