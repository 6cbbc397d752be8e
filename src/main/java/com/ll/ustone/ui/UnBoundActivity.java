/*
 * Lists nearby BLE devices found by a BLEManager scan and asks for a connection to the tapped one
 * by broadcast. initData creates the adapter over deviceList, builds the manager with its scan
 * listener, wires row taps and registers the receiver. Scan results go to the UI thread, are
 * dropped if their address is already listed, and are otherwise appended to deviceList before the
 * adapter is notified. A tap broadcasts "ustone_connect_device" with address and name, stops the
 * scan and shows a progress dialog. A later "ustone_connected_device" broadcast with isConnect
 * true finishes the screen with RESULT_OK.
 */
package com.ll.ustone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.ustone.R;
import com.ll.ustone.bean.BleDeviceBean;
import com.ll.ustone.ui.adapter.SearchDevicesAdapter;
import com.ll.ustone.utils.L;
import com.us.ble.central.BLEDevice;
import com.us.ble.central.BLEManager;
import com.us.ble.listener.ScanListener;

import java.util.ArrayList;
import java.util.List;

public class UnBoundActivity extends IBaseActivity {
    @BindView(R.id.lv_main)
    ListView lvMain;
    @BindView(R.id.btn_search_device)
    Button btnSearchDevice;
    /**
     * Devices shown by the list, in row order; each change here is followed by
     * adapter.notifyDataSetChanged.
     */
    List<BleDeviceBean> deviceList = new ArrayList<BleDeviceBean>();

    SearchDevicesAdapter adapter;

    /**
     * True from scanLeDevice until stopScan runs or the listener gets a nonzero result; it picks
     * what the search button does.
     */
    boolean scaning = false;

    private BLEManager mBleManager;

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "我的设备");
    }

    @Override
    public void initData() {
        adapter = new SearchDevicesAdapter(mContext, deviceList);
        lvMain.setAdapter(adapter);
        // searchDevice creates mBleManager, so it must run before any scan starts and before
        // onDestroy, which both use it.
        searchDevice();
        initEvent();
        registerBroadCastReciver();
    }


    private void initEvent() {
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.S("=======================onItemClick");
                Intent i = new Intent("ustone_connect_device");
                // The row position indexes deviceList directly, so row order and list order have
                // to match.
                i.putExtra("address", deviceList.get(position).getAddress());
                i.putExtra("name", deviceList.get(position).getName());
                sendBroadcast(i);
                // The scan is stopped before the connect request is handled, and the dialog stays
                // up until the connected broadcast arrives.
                stopScan();
                playProgressDialog(mContext, "连接中...");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices;
    }

    /**
     * 扫描设备
     */
    private void scanLeDevice() {
        if (deviceList != null) {
            deviceList.clear();
            adapter.notifyDataSetChanged();
        }
        // Only relevant if this is reached while a scan is running: the scan is stopped first, so
        // the restart begins from a stopped state.
        if (scaning) {
            stopScan();
        }
        // The argument 5 is passed to the library as is; the label switches to stop, and tapping
        // again stops the scan.
        mBleManager.startScan(5);
        btnSearchDevice.setText("停止搜索");
        scaning = true;
    }

    private void stopScan() {
        scaning = false;
        mBleManager.stopScan();
        btnSearchDevice.setText("搜索设备");
    }

    /**
     * Linear search by address; address must not be null, since equals is called on it.
     */
    public boolean haveThisDevice(String address) {
        for (int i = 0; i < deviceList.size(); i++) {
            if (address.equals(deviceList.get(i).getAddress())) {
                return true;
            }
        }
        return false;
    }

    private void searchDevice() {
        deviceList.clear();
        mBleManager = new BLEManager(this);
        mBleManager.setScanListener(new ScanListener() {
            @Override
            public void onScanResult(final int result, final BLEDevice device, final int rssi, byte[] scanRecord, final String deviceUUID) {
                // The callback's thread is not fixed by this code, so list and view changes are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any result other than 0 ends the scan: the flag and the button text reset.
                        if (result == 0) {
                            // The first report for an address is kept; later reports, with new
                            // RSSI values, do not update the row.
                            if (haveThisDevice(device.getAddress())) {
                                return;
                            }
                            BleDeviceBean bleDeviceBean = new BleDeviceBean();
                            bleDeviceBean.setName(device.getName());
                            bleDeviceBean.setAddress(device.getAddress());
                            // RSSI is stored as text, so -60 becomes "-60".
                            bleDeviceBean.setRssi(rssi + "");
                            bleDeviceBean.setUuid(deviceUUID);
                            bleDeviceBean.setDevice(device);
                            deviceList.add(bleDeviceBean);
                            adapter.notifyDataSetChanged();
                            System.out.println("找到了device:" + device.getName() + " Rssi : " + rssi + "Address : " + device.getAddress() + ",uuid:" + deviceUUID);
                        } else {
                            scaning = false;
                            btnSearchDevice.setText("搜索设备");
                        }
                    }
                });
            }
        });
    }


    @OnClick(R.id.btn_search_device)
    public void onViewClicked() {
        // The single button toggles: it stops a running scan, otherwise it clears the list and
        // starts a new one.
        if (scaning) {
            stopScan();
        } else {
            scanLeDevice();
        }
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ustone_connected_device".equals(intent.getAction())) {
                // A false or missing isConnect is ignored, which leaves the progress dialog
                // showing.
                if (intent.getBooleanExtra("isConnect", false)) {
                    showToast("连接成功");
                    dismissProgressDialog();
                    UnBoundActivity.this.setResult(RESULT_OK);
                    finish();
                }
            }
        }
    };

    private void registerBroadCastReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ustone_connected_device");
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData; the scan is also stopped so results stop
        // arriving after the screen is gone.
        unregisterReceiver(mBroadcastReceiver);
        mBleManager.stopScan();
    }
}
