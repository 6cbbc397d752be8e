// Stand-in for the band's BLE SDK (the band is a device; no registry serves the SDK):
// byte arithmetic for the packet decoders (values are big-endian, high byte first).
package com.us.Utils;

public class Utils {
    /** Splits b into signed 16-bit values, two bytes each, high byte first. */
    public static int[] testtoint(byte[] b) {
        int[] out = new int[b.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) (((b[2 * i] & 0xFF) << 8) | (b[2 * i + 1] & 0xFF));
        }
        return out;
    }

    /** The unsigned value of one byte (0..255). */
    public static int bytetoint(byte b) {
        return b & 0xFF;
    }

    /** The 32-bit value of src[offset..offset+3], high byte first. */
    public static int bytesToInt(byte[] src, int offset) {
        return ((src[offset] & 0xFF) << 24) | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8) | (src[offset + 3] & 0xFF);
    }
}
