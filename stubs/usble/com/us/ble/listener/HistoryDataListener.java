// Stand-in for the band's BLE SDK (the band is a device; no registry serves the SDK):
// the band's stored history.
package com.us.ble.listener;

import java.util.ArrayList;

public interface HistoryDataListener {
    void onHistoryTemperature(String deviceAddress, ArrayList<Long> timestamps, ArrayList<Float> values);

    void onHistorySprots(String deviceMac, ArrayList<Long> timestamps, ArrayList<Integer> values);

    void onHistoryHeart(String deviceMac, ArrayList<Long> timestamps, ArrayList<Integer> values);

    void onHistoryDetailedSleep(String deviceMac, ArrayList<Long> timestamps, ArrayList<Integer> values);

    void onHistoryTourniquet(String deviceMac, ArrayList<Long> timestamps, ArrayList<Integer[]> values);

    void onHistoryLocationAction(String deviceMac, ArrayList<Long> timestamps, ArrayList<Integer[]> values);
}
