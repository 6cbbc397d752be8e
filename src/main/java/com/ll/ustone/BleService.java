/*
 * Connects one band per start and routes its data out, mostly to the log. doConnect puts a
 * BleDeviceBean in an intent and starts the service. onStartCommand takes the device from the
 * bean, connects it and attaches the listeners from setAnalysisListener. currDevice is the state
 * shared between that path, the settings receiver registered in onCreate and the teardown in
 * onDestroy. It is replaced on every start with a device. The only result sent onward is a
 * package-scoped "ustone_connected_device" broadcast after a successful login.
 */
package com.ll.ustone;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ll.ustone.bean.BleDeviceBean;
import com.ll.ustone.utils.L;
import com.us.Utils.Utils;
import com.us.ble.central.BLEDevice;
import com.us.ble.listener.ErrorListener;
import com.us.ble.listener.HistoryDataListener;
import com.us.ble.listener.OtherDataListener;
import com.us.ble.listener.RealtimeDataListener;

import java.util.ArrayList;

/**
 * Foreground-less service that connects one BLE device, logs every callback from it and hands it
 * SettingActivity's settings; it never binds, so it is driven only through startService.
 */
public class BleService extends Service {
    public final static int
            type_connet = 0;

    /**
     * Null until the first start that carries a device; the receiver and onDestroy both do nothing
     * with it while it is null.
     */
    BLEDevice currDevice;


    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here pairs with the single unregister in onDestroy; both run once per
        // service instance, so the receiver lives exactly as long as the service.
        IntentFilter filter = new IntentFilter("ustone_do_setting_open_light");
        filter.addAction("ustone_do_setting_heart_time");
        registerReceiver(settingReceiver, filter);
    }

    /** SettingActivity's light switch and heart-rate interval, handed to the connected band. */
    BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Settings sent before any device has been started are dropped, not queued for the
            // next device.
            if (currDevice == null) {
                return;
            }
            if ("ustone_do_setting_open_light".equals(intent.getAction())) {
                // A missing "open" extra reads as false, so the band's light is switched off.
                currDevice.setLight(intent.getBooleanExtra("open", false));
            } else {
                currDevice.setHeartTime(intent.getIntExtra("time", 0));
            }
        }
    };

    /** Unregisters the settings and lets the band go. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must mirror the register in onCreate; a receiver still registered when the service ends
        // is reported by Android as leaked.
        unregisterReceiver(settingReceiver);
        if (currDevice != null) {
            currDevice.disconnect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.S("=================onStartCommand");
        // A restart by the system after the process was killed brings no intent, so no band to
        // connect: MainActivity connects the saved one when it starts.
        if (intent == null) return START_STICKY;
        // Replaces any previously held device on each start, letting the old one go first. A
        // missing or non-BleDeviceBean "device" extra throws here.
        if (currDevice != null) currDevice.disconnect();
        currDevice = ((BleDeviceBean) intent.getSerializableExtra("device")).getDevice();
        currDevice.connect();
        setAnalysisListener();

        // The default return keeps the service sticky on current targets, which is how the
        // null-intent restart handled above can occur.
        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so callers reach the service only through doConnect.
        return null;
    }

    /**
     * Each call reaches onStartCommand even when the service is already running, so calling it
     * again drops the current band and connects the new one. The bean is read back with
     * getSerializableExtra.
     */
    public static void doConnect(Context context, BleDeviceBean device) {
        Intent intent = new Intent(context, BleService.class);
        intent.putExtra("device", device);
        context.startService(intent);
    }

    /**
     * Called once per start, right after connect, so each new device gets its own fresh listener
     * objects; callbacks use the service as Context for strings and broadcasts.
     */
    private void setAnalysisListener() {
        currDevice.setErrorListener(new ErrorListener() {
            @Override
            public void onError(String deviceAddress, int typeNumber, int result) {
                // typeNumber is shown in hex, e.g. 26 becomes "0x1a"; result stays decimal.
                String data = getString(R.string.result_order) + ":0x" + Integer.toHexString(typeNumber) + "," + getString(R.string.send_result) + ":" + result;
                L.S("setAnalysisListener============" + data);
            }
        });

        currDevice.setRealtimeDataListener(new RealtimeDataListener() {
            int temp = 0;

            @Override
            public void onRealtimeTemperature(String deviceAddress, float temperarture) {
                String data = "体温: " + temperarture + "°";
                L.S("setAnalysisListener============" + data);
            }

            @Override
            public void onRealtimeSports(String deviceAddress, int step, int distance, int calorie) {
                // Example: step 120, distance 80, calorie 5 gives "<steps>:120 ，<distance>:80m ,
                // ，<Calorie>:5cal".
                String data = (getString(R.string.steps) + ":" + step + " ，") + (getString(R.string.distance) + ":" +
                        distance + "m ,  ，") + (getString(R.string.Calorie) + ":" + calorie
                        + "cal");
                L.S("setAnalysisListener============" + data);
            }

            @Override
            public void onRealtimePressure(String deviceAddress, float pressure, float altitude, float environmentTemperature) {
                String data = "气压: " + pressure + "Kpa，海拔：" + altitude + "m , 环境温度：" + environmentTemperature + "°";
                L.S("setAnalysisListener============" + data);
            }

            @Override
            public void onRealtimeHearts(String deviceAddress, int hearts) {
                String data = getString(R.string.heartrate) + ": " + hearts;
                L.S("setAnalysisListener============" + data);
            }

            @Override
            public void onRecentSleep(String deviceAddress, int[] startSleepDate, int[] stopSleepDate, int[] sleepDate) {
                // Prints elements 0–4 of each date array as "a-b-c d:e", and elements 0 and 1 of
                // sleepDate with hour and minute labels; shorter arrays throw
                // ArrayIndexOutOfBoundsException inside the callback.
                String data = (getString(R.string.lastday_sleep_status) + "\n ") + (getString(R.string.start_sleep_time) +
                        startSleepDate[0] + "-" + startSleepDate[1] + "-" + startSleepDate[2] + " " + startSleepDate[3] + ":" + startSleepDate[4]
                        + "\n") + (getString(R.string.stop_sleep_time) + stopSleepDate[0] + "-" + stopSleepDate[1]
                        + "-" + stopSleepDate[2] + " " + stopSleepDate[3] + ":" + stopSleepDate[4] + "\n") +
                        (getString(R.string.sleep_time) + sleepDate[0] + getString(R.string.hour) + sleepDate[1] + getString(R.string.minute));
                L.S("setAnalysisListener============" + data);
            }

            @Override
            public void onRealLocationAction(String ble_address, int stationNumber, int actionNumber) {
                String data = "当前位置动作：" + stationNumber + " 基站编号," + actionNumber + " 动作编号";
                L.S("setAnalysisListener============" + data);
            }

            @Override
            public void onRealElectricity(String ble_address, int electricity) {
                String data = "电量：" + electricity;
                L.S("setAnalysisListener============" + data);
            }

            @Override
            public void onRealAllHealthData(String ble_address, int heartRate, int lowBlood, int highBlood, int bloodOxygen, int roomRate) {
                String data = "健康数据返回：心率:" + heartRate + ",低血压: " + lowBlood + ",高血压: " + highBlood
                        + ",血氧浓度:" + bloodOxygen + ",呼吸频率:" + roomRate;
                L.S("setAnalysisListener============" + data);
            }

            @Override
            public void onRealRawHearrate(String ble_address, byte[] hearRate) {
                byte[] valueArray = new byte[16];
                // Skips the first 4 bytes and copies the next 16, so the packet must hold at least
                // 20 bytes or arraycopy throws.
                System.arraycopy(hearRate, 4, valueArray, 0, 16);
                String heartRate = "";
                // Splits the 16 bytes into four 4-byte groups; all four values reach the log.
                for (int i = 0; i < 4; i++) {
                    byte[] heartRatePart = new byte[4];
                    System.arraycopy(valueArray, i * 4, heartRatePart, 0, 4);
                    // Each 4-byte group is turned into an int by Utils.bytesToInt from offset 0,
                    // using that utility's byte order; four values log as "a,b,c,d", with a comma
                    // before all but the first.
                    heartRate += (i == 0 ? "" : ",") + Utils.bytesToInt(heartRatePart, 0);
                }
                String s = "心率裸数据返回：" + heartRate;
                L.S("setAnalysisListener============" + s);
            }

            @Override
            public void onRealRawAcceleration(String ble_address, int acceleration_x, int acceleration_y, int acceleration_z) {
                String s = "加速度裸数据返回：x:" + acceleration_x + ",y:" + acceleration_y + ",z:" + acceleration_z;
                L.S("setAnalysisListener============" + s);
            }

            @Override
            public void onRealRawGyroscope(String ble_address, int gyroscope_x, int gyroscope_y, int gyroscope_z) {
                // Only the x component and the address reach the log; y and z are not printed.
                L.S("新的通知====onRealRawGyroscope===" + gyroscope_x + "=====" + ble_address);
            }

            @Override
            public void onRealRawMagnetometer(String ble_address, int magnetometer_x, int magnetometer_y, int magnetometer_z) {
                // As with the gyroscope, only the x value and the address are logged.
                L.S("新的通知====onRealRawMagnetometer==" + magnetometer_x + "======" + ble_address);
            }

            @Override
            public void onRealRaw9Axis(String ble_address, int acc_x, int acc_y, int acc_z, int gyr_x, int gyr_y, int gyr_z, int mag_x, int mag_y, int mag_z) {
                // Of the nine axes, only acc_x and the address are logged.
                L.S("新的通知====onRealRaw9Axis===" + acc_x + "=====" + ble_address);
            }

            @Override
            public void onRealRawEulerangles(String ble_address, int group, int pitch_x, int yaw_y, int roll_z) {
                String s = "欧拉角数据返回：第" + group + "组" + "pitch:" + pitch_x + ",yaw:" + yaw_y + ",row:" + roll_z;
                L.S("setAnalysisListener============" + s);
            }

            @Override
            public void onRealRawHearRatePeak(String ble_address, String hearRatePeak) {
                String s = "历史心率波峰数据：第" + hearRatePeak;
                L.S("setAnalysisListener============" + s);
            }

            @Override
            public void onRawHearRatePeakPointer(String ble_address, byte[] hearRatePeak) {
                byte date = hearRatePeak[4];
            }

            @Override
            public void measureStateNotification(boolean measureState, boolean isStart) {

            }


        });

        currDevice.setHistoryDataListener(new HistoryDataListener() {
            @Override
            public void onHistoryTemperature(String deviceAddress, ArrayList<Long> timestamps, ArrayList<Float> values) {
                String data = "历史体温数据长度：" + values.size();
                // Only the values list's toString is logged; timestamps are not printed by any
                // history handler.
                L.S("setAnalysisListener============" + values);
            }

            @Override
            public void onHistorySprots(String deviceMac, ArrayList<Long> timestamps, ArrayList<Integer> values) {
                L.S("setAnalysisListener============" + values);
            }

            @Override
            public void onHistoryHeart(String deviceMac, ArrayList<Long> timestamps, ArrayList<Integer> values) {
                L.S("setAnalysisListener============" + values);
            }

            @Override
            public void onHistoryDetailedSleep(String deviceMac, ArrayList<Long> timestamps, ArrayList<Integer> values) {
                L.S("setAnalysisListener============" + values);
            }

            @Override
            public void onHistoryTourniquet(String deviceMac, ArrayList<Long> timestamps, ArrayList<Integer[]> values) {
                L.S("setAnalysisListener============" + values);
            }

            @Override
            public void onHistoryLocationAction(String deviceMac, ArrayList<Long> timestamps, ArrayList<Integer[]> values) {
                L.S("setAnalysisListener============" + values);
            }
        });

        currDevice.setOtherDataListener(new OtherDataListener() {
            @Override
            public void onFunction(String ble_address, int oxygen, int blood, int temperature, int heart, int sleep, int step) {
                String s = "oxygen: " + oxygen + " ,blood：" + blood + ",temperature：" + temperature
                        + ",heart:" + heart + ",sleep:" + sleep + ",step:" + step;
                L.S("setAnalysisListener============" + s);
            }

            @Override
            public void onLogin(String mac, boolean isSuccess) {
                // Success text comes from resources, while the failure text is a literal string.
                String d = isSuccess ? getString(R.string.login_successful) + "" : "登录失败";
                L.S("setAnalysisListener============" + d);
                // Only a successful login announces itself, with isConnect true; setPackage limits
                // delivery to receivers in this app, and a failed login sends nothing.
                if (isSuccess) sendBroadcast(new Intent("ustone_connected_device").setPackage(getPackageName()).putExtra("isConnect", true));
            }

            @Override
            public void onbound(String mac, boolean isSuccess) {
                // Bind, unbind and login results all follow the same pattern: a resource string on
                // success, a literal on failure.
                String d = isSuccess ? getString(R.string.bindig_Success) + "" : "绑定失败";
                L.S("setAnalysisListener============" + d);
            }

            @Override
            public void onFall(String ble_address, int fall) {
                String s = getString(R.string.fall) + ": " + fall;
                L.S("setAnalysisListener============" + s);
            }

            @Override
            public void onDelbound(String mac, boolean isSuccess) {
                String d = isSuccess ? getString(R.string.delete_binding_success) + "" : "删除绑定失败";
                L.S("setAnalysisListener============" + d);
            }

            @Override
            public void onSendImageAndFontsResult(String address, int id, int result, int groupNum) {
                // The command id is printed in hex like the error handler's, e.g. 171 becomes
                // "0xab".
                String d = "cmd：0x" + Integer.toHexString(id) + "， 发送结束：" + result + " ,组编号" + groupNum;
                L.S("setAnalysisListener============" + d);

            }

            @Override
            public void onAlarmList(String ble_address, ArrayList<int[]> alarms) {

            }
        });
    }


}
