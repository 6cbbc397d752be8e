package com.ll.ustone.bean;

import com.us.ble.central.BLEDevice;

import java.io.Serializable;

/**
 * A band found by a scan, or the saved one; passed to BleService as the extra "device".
 */
public class BleDeviceBean implements Serializable {
    private String name;
    private String address;
    /**
     * Signal strength is held as text, not a number.
     */
    private String rssi;
    private String uuid;
    /**
     * Serialising this bean, as the "device" extra does, also serialises device. A non-null device
     * must therefore be Serializable.
     */
    private BLEDevice device;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public BLEDevice getDevice() {
        return device;
    }

    public void setDevice(BLEDevice device) {
        this.device = device;
    }
}
