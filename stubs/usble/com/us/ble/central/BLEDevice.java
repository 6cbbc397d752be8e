// Stand-in for the band's BLE SDK (the band is a device; no registry serves the SDK):
// one band, connected over GATT; notified packets go to the decoder of their type byte (byte 0),
// and the two settings are written to its writable characteristic as a command packet.
package com.us.ble.central;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.us.ble.listener.ErrorListener;
import com.us.ble.listener.HistoryDataListener;
import com.us.ble.listener.OtherDataListener;
import com.us.ble.listener.RealtimeDataListener;
import com.us.ble.message.AccelerationMessage;
import com.us.ble.message.MessageHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serializable (it travels in an Intent inside the app's bean): only the address and name are
 * kept; the GATT, listeners and decoders are transient, and the application context is static.
 */
public class BLEDevice implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** This stand-in's command types: a command packet is the type byte, then the value. */
    private static final byte CMD_LIGHT = 0x21, CMD_HEART_TIME = 0x22;

    private static Context appContext;

    private final String address;
    String name;

    private transient BluetoothGatt gatt;
    private transient BluetoothGattCharacteristic writable; // found at service discovery
    private transient ErrorListener errorListener;
    private transient RealtimeDataListener realtimeDataListener;
    private transient HistoryDataListener historyDataListener;
    private transient OtherDataListener otherDataListener;
    private transient Map<Byte, MessageHandler> handlers;

    public BLEDevice(String address, Context context) {
        this.address = address;
        appContext = context.getApplicationContext();
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setErrorListener(ErrorListener l) {
        errorListener = l;
    }

    public void setRealtimeDataListener(RealtimeDataListener l) {
        realtimeDataListener = l;
    }

    public void setHistoryDataListener(HistoryDataListener l) {
        historyDataListener = l;
    }

    public void setOtherDataListener(OtherDataListener l) {
        otherDataListener = l;
    }

    /** Connects (again) with connectGatt; a made connection is reported as onLogin(address, true). */
    public void connect() {
        BluetoothManager manager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (gatt != null) gatt.close();
        gatt = manager.getAdapter().getRemoteDevice(address).connectGatt(appContext, false, new GattCallback());
    }

    /** Lets the band go: closes the GATT, so no more packets come from it. */
    public void disconnect() {
        if (gatt != null) gatt.close();
        gatt = null;
    }

    /** Turns the band's light on or off. */
    public void setLight(boolean open) {
        write(CMD_LIGHT, open ? 1 : 0);
    }

    /** Sets how often the band measures the heart rate, in minutes; 0 turns it off. */
    public void setHeartTime(int minutes) {
        write(CMD_HEART_TIME, minutes);
    }

    /** Writes one command packet; nothing is sent while no band is connected. */
    private void write(byte type, int value) {
        if (gatt == null || writable == null) return;
        writable.setValue(new byte[]{type, (byte) value});
        gatt.writeCharacteristic(writable);
    }

    /** Hands a notified packet to the decoder of its type byte, packet[0]. */
    private void handlePacket(byte[] packet) {
        if (packet == null || packet.length == 0) return;
        if (handlers == null) {
            handlers = new HashMap<>();
            handlers.put(AccelerationMessage.TYPE, new AccelerationMessage(this));
        }
        MessageHandler handler = handlers.get(packet[0]);
        if (handler != null) handler.handleMessage(packet);
    }

    private class GattCallback extends BluetoothGattCallback {
        private final List<BluetoothGattDescriptor> pending = new ArrayList<>();

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (otherDataListener != null) otherDataListener.onLogin(address, true);
                    }
                });
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                g.close();
                if (gatt == g) gatt = null;
            }
        }

        /**
         * Keeps the writable characteristic and turns on notification for every characteristic that
         * has it, one descriptor write at a time.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            pending.clear();
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) writable = c;
                    if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) continue;
                    g.setCharacteristicNotification(c, true);
                    BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
                    if (d != null) pending.add(d);
                }
            }
            writeNext(g);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            writeNext(g);
        }

        private void writeNext(BluetoothGatt g) {
            if (pending.isEmpty()) return;
            BluetoothGattDescriptor d = pending.remove(0);
            d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(d);
        }

        // Android 13+ calls this one; older versions call the two-argument one below.
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            if (g == gatt) handlePacket(value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            if (g == gatt) handlePacket(c.getValue());
        }
    }

    // Called by the decoders; each forwards to the matching listener method with this address.

    public void sendRawAcceleration(int x, int y, int z) {
        if (realtimeDataListener != null) realtimeDataListener.onRealRawAcceleration(address, x, y, z);
    }

    public void sendRawHearRate(byte[] msg) {
        if (realtimeDataListener != null) realtimeDataListener.onRealRawHearrate(address, msg);
    }

    public void sendRawGyroscope(int x, int y, int z) {
        if (realtimeDataListener != null) realtimeDataListener.onRealRawGyroscope(address, x, y, z);
    }

    public void sendRawMagnetometer(int x, int y, int z) {
        if (realtimeDataListener != null) realtimeDataListener.onRealRawMagnetometer(address, x, y, z);
    }

    public void sendRaw9Axis(int accX, int accY, int accZ, int gyrX, int gyrY, int gyrZ, int magX, int magY, int magZ) {
        if (realtimeDataListener != null) {
            realtimeDataListener.onRealRaw9Axis(address, accX, accY, accZ, gyrX, gyrY, gyrZ, magX, magY, magZ);
        }
    }

    public void sendRawEulerangles(int group, int pitch, int yaw, int roll) {
        if (realtimeDataListener != null) realtimeDataListener.onRealRawEulerangles(address, group, pitch, yaw, roll);
    }

    public void sendRawHearRatePeak(String time) {
        if (realtimeDataListener != null) realtimeDataListener.onRealRawHearRatePeak(address, time);
    }

    public void sendRawHearRatePeakPointer(byte[] msg) {
        if (realtimeDataListener != null) realtimeDataListener.onRawHearRatePeakPointer(address, msg);
    }
}
