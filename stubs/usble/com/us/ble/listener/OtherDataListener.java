// Stand-in for the band's BLE SDK (the band is a device; no registry serves the SDK):
// connection (onLogin), binding and other device events.
package com.us.ble.listener;

import java.util.ArrayList;

public interface OtherDataListener {
    void onFunction(String ble_address, int oxygen, int blood, int temperature, int heart, int sleep, int step);

    void onLogin(String mac, boolean isSuccess);

    void onbound(String mac, boolean isSuccess);

    void onFall(String ble_address, int fall);

    void onDelbound(String mac, boolean isSuccess);

    void onSendImageAndFontsResult(String address, int id, int result, int groupNum);

    void onAlarmList(String ble_address, ArrayList<int[]> alarms);
}
