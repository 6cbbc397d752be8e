// Stand-in for the band's BLE SDK (the band is a device; no registry serves the SDK):
// hex formatting for logs.
package com.us.Utils;

public class UtilsTools {
    /** One two-digit upper-case hex string per byte. */
    public static String[] byteTo16String(byte[] b) {
        String[] out = new String[b.length];
        for (int i = 0; i < b.length; i++) {
            out[i] = String.format("%02X", b[i] & 0xFF);
        }
        return out;
    }
}
