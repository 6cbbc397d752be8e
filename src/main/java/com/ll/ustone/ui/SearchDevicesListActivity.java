/*
 * Scans for BLE devices, lists each distinct address, then hands the chosen device off by
 * broadcast and waits for a connection result. initData builds the adapter over deviceList,
 * creates the BLEManager with its scan listener, and registers the result receiver. After that,
 * the button toggles scanning through the scaning flag. Scan callbacks run on the UI thread: they
 * add addresses not seen before, and on the end-of-scan result they reset the flag and the button.
 * Tapping a row broadcasts the address and name and shows a connecting dialog. Only a broadcast
 * with isConnect true closes that dialog and finishes with RESULT_OK.
 */
package com.ll.ustone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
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

public class SearchDevicesListActivity extends IBaseActivity {

    @BindView(R.id.lv_main)
    ListView lvMain;
    @BindView(R.id.btn_search_device)
    Button btnSearchDevice;
    private BLEManager mBleManager;
    /**
     * The adapter reads this same list. It is only changed from clicks or from scan callbacks
     * posted to the UI thread.
     */
    List<BleDeviceBean> deviceList = new ArrayList<>();
    SearchDevicesAdapter adapter;
    /**
     * True from startScan until stopScan or the end-of-scan callback; the button text follows it.
     */
    boolean scaning = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_devices_list;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "搜索设备");
    }

    @Override
    public void initData() {
        adapter = new SearchDevicesAdapter(mContext, deviceList);
        lvMain.setAdapter(adapter);
        // searchDevice only creates the manager and its listener and does not start a scan.
        // Scanning begins on the first button tap, which relies on the manager created here.
        searchDevice();
        initEvent();
        registerBroadCastReciver();
    }

    private void initEvent() {
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.S("=======================onItemClick");
                // setPackage limits the broadcast to receivers inside this app.
                Intent intent = new Intent("ustone_connect_device");
                intent.setPackage(getPackageName());
                // position indexes deviceList directly, which holds because the adapter was built
                // over this same list.
                intent.putExtra("address", deviceList.get(position).getAddress());
                intent.putExtra("name",deviceList.get(position).getName());
                sendBroadcast(intent);
                // The scan is stopped before the connecting dialog replaces the scanning one.
                stopScan();
                playProgressDialog(mContext, "连接中...");
            }
        });
    }


    private void scanLeDevice() {
        // deviceList is created at declaration, so this always clears it. Notifying the adapter
        // removes the old rows before the new scan starts.
        if (deviceList != null) {
            deviceList.clear();
            adapter.notifyDataSetChanged();
        }
        // Stops a scan that is still running before starting a new one.
        if (scaning) {
            stopScan();
        }
        playProgressDialog(mContext, "扫描中...");
        // The dialog opened above stays up until the end-of-scan callback or a connection result
        // dismisses it.
        mBleManager.startScan(30);
        btnSearchDevice.setText("停止搜索");
        scaning = true;
    }


    /**
     * 执行handler关闭弹出进度条命令
     */
    private void closeDilog() {
        // A zero delay still defers the dismissal to a later pass of the main message queue
        // instead of running it inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 0);

    }

    /**
     * Stopping here does not itself close any progress dialog.
     */
    private void stopScan() {
        scaning = false;
        mBleManager.stopScan();
        btnSearchDevice.setText("搜索设备");
    }

    /**
     * @param address 设备地址
     * @return 列表中已有该地址的设备时返回true
     */
    public boolean haveThisDevice(String address) {
        // Linear scan of the list. For example, with addresses A and B listed, a second sighting
        // of B returns true, so B keeps the RSSI from its first sighting.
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
        //设置扫描监听器
        mBleManager.setScanListener(new ScanListener() {
            @Override
            public void onScanResult(final int result, final BLEDevice bleDevice, final int rssi,
                                     byte[] scanRecord, final String deviceUUID) { //扫描到设备的回调
                //result为0时是一个扫描到的设备，否则扫描结束
                SearchDevicesListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            if (!haveThisDevice(bleDevice.getAddress())) {
                                BleDeviceBean deviceBean = new BleDeviceBean();
                                deviceBean.setName(bleDevice.getName());
                                deviceBean.setAddress(bleDevice.getAddress());
                                // RSSI is stored as text, for example -60 becomes "-60".
                                deviceBean.setRssi(rssi + "");
                                deviceBean.setUuid(deviceUUID);
                                deviceBean.setDevice(bleDevice);
                                deviceList.add(deviceBean);
                                adapter.notifyDataSetChanged();
                                System.out.println("找到了device:" + bleDevice.getName() + " Rssi : " + rssi + "Address : " + bleDevice.getAddress() + ",uuid:" + deviceUUID);
                            }
                        } else {
                            // The end of a scan resets the flag and button and closes the scanning
                            // dialog.
                            scaning = false;
                            btnSearchDevice.setText("搜索设备");
                            closeDilog();
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_search_device)
    public void onViewClicked() {
        if (scaning) {
            stopScan();
        } else {
            scanLeDevice();
        }
    }

    /**
     * 注册连接结果广播
     */
    private void registerBroadCastReciver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("ustone_connected_device");        //接收连接成功的信号
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ustone_connected_device".equals(action)) {
                // A missing extra reads as false. A false result leaves the connecting dialog up
                // and the screen open.
                boolean isConnect = intent.getBooleanExtra("isConnect", false);
                if (isConnect) { //连接成功
                    showToast("连接成功");
                    dismissProgressDialog();
                    // RESULT_OK tells a caller that started this screen for a result that a device
                    // connected.
                    SearchDevicesListActivity.this.setResult(RESULT_OK);
                    SearchDevicesListActivity.this.finish();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; stopScan ends any scan still running.
        unregisterReceiver(mBroadcastReceiver);
        mBleManager.stopScan();
    }

}
