package com.ll.ustone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.ll.ustone.bean.BleDeviceBean;
import com.ll.ustone.ui.DevicesActivity;
import com.ll.ustone.ui.MainActivity;
import com.ll.ustone.ui.NoDeviceActivity;
import com.ll.ustone.ui.SearchDevicesActivity;
import com.ll.ustone.ui.SearchDevicesListActivity;
import com.ll.ustone.ui.SettingActivity;
import com.ll.ustone.ui.UnBoundActivity;
import com.us.ble.central.BLEDevice;
import com.us.ble.listener.RealtimeDataListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh instance, so these helpers and the recorded calls start empty every time.
 */
public class BandTest extends AppTestBase {
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    private BluetoothAdapter adapter() {
        return ((BluetoothManager) context().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences("USER_INFOMATION", Context.MODE_PRIVATE);
    }

    /** Taps search with Bluetooth on; the scanner finds the given bands. */
    private void scan(Activity screen, String... macs) {
        // Bluetooth is switched on before the tap, so the tap starts a scan and registers the
        // callbacks fed below.
        shadowOf(adapter()).setEnabled(true);
        click(screen, R.id.btn_search_device);
        for (String mac : macs) {
            BluetoothDevice device = adapter().getRemoteDevice(mac);
            // The name takes the last two characters of the address: "AA:BB:CC:DD:EE:01" gives
            // "Band 01".
            shadowOf(device).setName("Band " + mac.substring(15));
            // Every registered callback gets every result, and a repeated address is delivered
            // again, so the screen must drop duplicates itself.
            for (ScanCallback callback : shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -60, 0));
            }
        }
        // Lets the screen apply the results it posted to the main thread before the caller checks
        // the list.
        ShadowLooper.idleMainLooper();
    }

    /** Picks the first listed band ("连接中..."); the running MainActivity connects it through BleService. */
    private void pickAndConnect(Activity screen) {
        shadowOf((ListView) screen.findViewById(R.id.lv_main)).performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals("连接中...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // The service must run before the connection change, because the change reaches only GATT
        // connections that have already been opened.
        bleService();
        shadowOf(adapter().getRemoteDevice(MAC)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** Runs the BleService the app started, as Android would. */
    private ServiceController<BleService> bleService() {
        // Consumes the next started-service intent, so each call needs a fresh start by the app;
        // it fails if none is pending.
        return Robolectric.buildService(BleService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
    }

    private BluetoothGatt gatt() {
        // The first GATT opened for the band; it fails unless something has already connected to
        // it.
        return shadowOf(adapter().getRemoteDevice(MAC)).getBluetoothGatts().get(0);
    }

    /** What the app logs while the packet is notified. */
    private static String logged(BluetoothGatt gatt, int operation, int... body) throws Exception {
        // The app's log lines go to System.out, so they are captured by swapping the stream around
        // one notification.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // UTF-8 on both sides, so the Chinese log text survives the round trip.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            send(gatt, operation, body);
        } finally {
            // Restored in finally, so a failing callback cannot leave later tests writing into
            // this buffer.
            System.setOut(out);
        }
        return log.toString("UTF-8");
    }

    @Test
    public void findsPicksAndConnectsABand() throws Exception {
        login("13800000001", "123456");
        start(MainActivity.class);
        NoDeviceActivity none = start(NoDeviceActivity.class);
        click(none, R.id.btn_search_device);
        assertEquals(SearchDevicesActivity.class.getName(), nextStarted(none).getComponent().getClassName());
        SearchDevicesActivity search = start(SearchDevicesActivity.class);
        click(search, R.id.btn_search_device);
        assertEquals(SearchDevicesListActivity.class.getName(), nextStarted(search).getComponent().getClassName());

        SearchDevicesListActivity list = start(SearchDevicesListActivity.class);
        scan(list, MAC);
        ListView lv = list.findViewById(R.id.lv_main);
        assertEquals(1, lv.getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Band 01", text(row, R.id.tv_name));
        assertEquals(MAC, text(row, R.id.tv_address));
        assertEquals("-60", text(row, R.id.tv_rssi));

        pickAndConnect(list);
        waitFor(list::isFinishing);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        // The chosen band is saved under the keys the app reads at start.
        assertEquals(MAC, prefs().getString("currdevice_address", ""));
        assertEquals("Band 01", prefs().getString("currdevice_name", ""));
    }

    @Test
    public void scanListsEachBandOnceAndEndsAfterItsTime() throws Exception {
        SearchDevicesListActivity list = start(SearchDevicesListActivity.class);
        // The same address found twice still makes only two rows.
        scan(list, MAC, "AA:BB:CC:DD:EE:02", MAC);
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_main)).getCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("停止搜索", text(list.getWindow().getDecorView(), R.id.btn_search_device));
        // Thirty seconds of idle time outlasts the scan, which then closes its dialog and
        // unregisters every callback.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void theSearchButtonStopsARunningScanAndSearchingAgainEmptiesTheList() throws Exception {
        SearchDevicesListActivity list = start(SearchDevicesListActivity.class);
        scan(list, MAC);
        click(list, R.id.btn_search_device);
        assertTrue(shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        assertEquals("搜索设备", text(list.getWindow().getDecorView(), R.id.btn_search_device));
        // Stopping keeps the rows already found.
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_main)).getCount());

        UnBoundActivity unbound = start(UnBoundActivity.class);
        scan(unbound, MAC);
        // After this idle time, the tap starts a new search, and that search clears the row found
        // before.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        click(unbound, R.id.btn_search_device);
        assertEquals(0, ((ListView) unbound.findViewById(R.id.lv_main)).getCount());
    }

    @Test
    public void unboundScreenScansAndConnects() throws Exception {
        login("13800000001", "123456");
        start(MainActivity.class);
        UnBoundActivity unbound = start(UnBoundActivity.class);
        scan(unbound, MAC);
        pickAndConnect(unbound);
        waitFor(unbound::isFinishing);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MAC, prefs().getString("currdevice_address", ""));
    }

    @Test
    public void aSavedBandIsConnectedAtStartAndLetGoWhenUnbound() throws Exception {
        login("13800000001", "123456");
        // Saved before MainActivity starts, so the app connects to this band without a scan.
        prefs().edit().putString("currdevice_name", "Band 01").putString("currdevice_address", MAC).commit();
        start(MainActivity.class);
        ServiceController<BleService> service = bleService();
        BluetoothGatt gatt = gatt();
        assertTrue(logged(gatt, 0x02, SAMPLES).contains("加速度裸数据返回：x:4660,y:-100,z:10"));
        DevicesActivity devices = start(DevicesActivity.class);
        ListView lv = devices.findViewById(R.id.lv_main);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Band 01", text(row, R.id.tv_name));
        assertEquals(MAC, text(row, R.id.tv_address));

        lv.getOnItemLongClickListener().onItemLongClick(lv, row, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Unbinding stores an empty address; it does not remove the key.
        assertEquals("", prefs().getString("currdevice_address", null));
        assertEquals(0, lv.getCount());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(BleService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        // Destroying the service closes the band's GATT, after which notifications log nothing.
        assertTrue(shadowOf(gatt).isClosed());
        assertEquals("", logged(gatt, 0x02, SAMPLES));
    }

    @Test
    public void aRestartByTheSystemWithoutAnIntentWaitsForABand() {
        BleService service = Robolectric.buildService(BleService.class).create().get();
        // With a null intent there is no band to connect, and the service asks to be kept running.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
    }

    @Test
    public void theLightSwitchAndHeartIntervalReachTheConnectedBand() throws Exception {
        BleDeviceBean bean = new BleDeviceBean();
        bean.setDevice(new BLEDevice(MAC, context()));
        BleService.doConnect(context(), bean);
        bleService();
        // The write characteristic must be discoverable before the connection, or the settings
        // commands have nothing to go to.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt()).addDiscoverableService(service);
        shadowOf(adapter().getRemoteDevice(MAC)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.cb_light);
        assertArrayEquals(new byte[]{0x21, 1}, shadowOf(gatt()).getLatestWrittenBytes());
        click(settings, R.id.llayout_heart);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming without choosing sends the first interval, 0.
        assertArrayEquals(new byte[]{0x22, 0}, shadowOf(gatt()).getLatestWrittenBytes());
        click(settings, R.id.llayout_heart);
        AlertDialog heart = (AlertDialog) ShadowDialog.getLatestDialog();
        // The third item sends an interval of 10.
        heart.getListView().performItemClick(null, 2, 2);
        click(heart.getButton(DialogInterface.BUTTON_POSITIVE));
        assertArrayEquals(new byte[]{0x22, 10}, shadowOf(gatt()).getLatestWrittenBytes());
    }

    @Test
    public void devicesScreenWithoutABandOffersToAddOne() throws Exception {
        DevicesActivity devices = start(DevicesActivity.class);
        assertEquals("添加设备", text(devices.getWindow().getDecorView(), R.id.btn_search_device));
        assertEquals(View.GONE, devices.findViewById(R.id.lv_main).getVisibility());
        click(devices, R.id.btn_search_device);
        assertEquals(SearchDevicesActivity.class.getName(), nextStarted(devices).getComponent().getClassName());
    }

    // Band data: packets of type 0x07 reach the listeners through the device's GATT callback.

    private final List<String> calls = new ArrayList<>();

    /** A band connected with a listener of our own that records each call (address left out). */
    private BluetoothGatt band() {
        BLEDevice device = new BLEDevice(MAC, context());
        // Every listener method must return void or an object type, since this handler always
        // returns null.
        device.setRealtimeDataListener((RealtimeDataListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RealtimeDataListener.class}, (proxy, method, args) -> {
                    // The first argument is dropped, and the rest are recorded as "name[args]".
                    calls.add(method.getName() + Arrays.deepToString(Arrays.copyOfRange(args, 1, args.length)));
                    return null;
                }));
        device.connect();
        return gatt();
    }

    /** The band notifies the packet 0x07, operation, body. */
    private static void send(BluetoothGatt gatt, int operation, int... body) {
        byte[] packet = new byte[body.length + 2];
        packet[0] = 0x07;
        packet[1] = (byte) operation;
        // The int-to-byte cast keeps the low 8 bits, so 0xFF is sent as -1.
        for (int i = 0; i < body.length; i++) packet[i + 2] = (byte) body[i];
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, packet);
    }

    /** Three samples: (258, -2, -32768), (32767, 0, 255), (4660, -100, 10). */
    private static final int[] SAMPLES = {0x01, 0x02, 0xFF, 0xFE, 0x80, 0x00, 0x7F, 0xFF, 0x00, 0x00, 0x00, 0xFF,
            0x12, 0x34, 0xFF, 0x9C, 0x00, 0x0A};

    @Test
    public void bleServiceConnectsTheChosenBandAndLogsItsData() throws Exception {
        BleDeviceBean bean = new BleDeviceBean();
        bean.setAddress(MAC);
        bean.setDevice(new BLEDevice(MAC, context()));
        BleService.doConnect(context(), bean);
        bleService();
        assertTrue(logged(gatt(), 0x02, SAMPLES).contains("加速度裸数据返回：x:4660,y:-100,z:10"));
        // Flags 0x80,0x00 mark only the first value negative, which gives pitch -5.
        assertTrue(logged(gatt(), 0x06, 0x80, 0x00, 5, 6, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                .contains("欧拉角数据返回：第0组pitch:-5,yaw:6,row:7"));
    }

    @Test
    public void rawSamplesAreSignedPairsHighByteFirst() {
        BluetoothGatt gatt = band();
        send(gatt, 0x02, SAMPLES);
        send(gatt, 0x0a, SAMPLES);
        send(gatt, 0x0c, SAMPLES);
        send(gatt, 0x0e, SAMPLES);
        // 0x32 has low nibble 2, so it repeats the acceleration calls, matched by the copied first
        // three expectations.
        send(gatt, 0x32, SAMPLES); // only the low nibble picks the operation
        send(gatt, 0x01, SAMPLES); // not an operation of this type
        List<String> expected = new ArrayList<>();
        for (String kind : new String[]{"Acceleration", "Gyroscope", "Magnetometer"}) {
            expected.add("onRealRaw" + kind + "[258, -2, -32768]");
            expected.add("onRealRaw" + kind + "[32767, 0, 255]");
            expected.add("onRealRaw" + kind + "[4660, -100, 10]");
        }
        // A 0x0e packet delivers all nine values in a single call, rather than three samples.
        expected.add("onRealRaw9Axis[258, -2, -32768, 32767, 0, 255, 4660, -100, 10]");
        expected.addAll(expected.subList(0, 3));
        assertEquals(expected, calls);
    }

    @Test
    public void eulerAnglesTakeTheirSignsFromTheFlagBits() {
        // Flags 1010 0001 0100 1011: values 1, 3, 8, 10, 13, 15 negative; the last bit is unused.
        send(band(), 0x06, 0xA1, 0x4B, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 200, 0);
        assertEquals(Arrays.asList("onRealRawEulerangles[0, -10, 20, -30]", "onRealRawEulerangles[1, 40, 50, 60]",
                "onRealRawEulerangles[2, 70, -80, 90]", "onRealRawEulerangles[3, -100, 110, 120]",
                "onRealRawEulerangles[4, -130, 200, 0]"), calls);
    }

    @Test
    public void heartRatePeaksCarryTheirDatesAndTheOtherPacketsPassThrough() {
        BluetoothGatt gatt = band();
        // Records from byte 4: 2018-3-5 9:7:30 + 800*5 ms, an empty one (not sent), and every field at its maximum.
        send(gatt, 0x07, 0, 0, 0x23, 0x2A, 0x47, 0x7B, 0x20, 0, 0, 0, 0, 0, 0xFC, 0xFD, 0xFB, 0xEF, 0xFF);
        send(gatt, 0x08, 1, 2, 3);
        send(gatt, 0x04, 9);
        // Operations 0x08 and 0x04 pass the whole packet through, including its two header bytes.
        assertEquals(Arrays.asList("onRealRawHearRatePeak[2018-3-5 9:7:30:4000]", "onRealRawHearRatePeak[2031-12-31 23:59:59:5115]",
                "onRawHearRatePeakPointer[[7, 8, 1, 2, 3]]", "onRealRawHearrate[[7, 4, 9]]"), calls);
    }
}
