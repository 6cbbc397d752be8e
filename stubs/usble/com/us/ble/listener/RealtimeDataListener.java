// Stand-in for the band's BLE SDK (the band is a device; no registry serves the SDK):
// the band's live readings.
package com.us.ble.listener;

public interface RealtimeDataListener {
    void onRealtimeTemperature(String deviceAddress, float temperarture);

    void onRealtimeSports(String deviceAddress, int step, int distance, int calorie);

    void onRealtimePressure(String deviceAddress, float pressure, float altitude, float environmentTemperature);

    void onRealtimeHearts(String deviceAddress, int hearts);

    void onRecentSleep(String deviceAddress, int[] startSleepDate, int[] stopSleepDate, int[] sleepDate);

    void onRealLocationAction(String ble_address, int stationNumber, int actionNumber);

    void onRealElectricity(String ble_address, int electricity);

    void onRealAllHealthData(String ble_address, int heartRate, int lowBlood, int highBlood, int bloodOxygen, int roomRate);

    void onRealRawHearrate(String ble_address, byte[] hearRate);

    void onRealRawAcceleration(String ble_address, int acceleration_x, int acceleration_y, int acceleration_z);

    void onRealRawGyroscope(String ble_address, int gyroscope_x, int gyroscope_y, int gyroscope_z);

    void onRealRawMagnetometer(String ble_address, int magnetometer_x, int magnetometer_y, int magnetometer_z);

    void onRealRaw9Axis(String ble_address, int acc_x, int acc_y, int acc_z, int gyr_x, int gyr_y, int gyr_z, int mag_x, int mag_y, int mag_z);

    void onRealRawEulerangles(String ble_address, int group, int pitch_x, int yaw_y, int roll_z);

    void onRealRawHearRatePeak(String ble_address, String hearRatePeak);

    void onRawHearRatePeakPointer(String ble_address, byte[] hearRatePeak);

    void measureStateNotification(boolean measureState, boolean isStart);
}
