/*
 * Shows the one Bluetooth device stored under the currdevice_name and currdevice_address keys, and
 * lets the user unbind it or go to the search screen. initData reads the stored pair, builds a
 * one-item list when an address is present and labels the button for either case. A long press
 * asks for confirmation, blanks both keys, broadcasts the change and empties the list. The button
 * replaces this screen with the search screen.
 */
package com.ll.ustone.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.ustone.R;
import com.ll.ustone.bean.BleDeviceBean;
import com.ll.ustone.ui.adapter.DevicesAdapter;
import com.us.ble.central.BLEDevice;
import com.us.ble.central.BLEManager;

import java.util.ArrayList;
import java.util.List;

public class DevicesActivity extends IBaseActivity {


    @BindView(R.id.lv_main)
    ListView lvMain;
    @BindView(R.id.btn_search_device)
    Button btnSearchDevice;
    @BindView(R.id.view_has_device)
    View viewHasDevice;
    @BindView(R.id.tv_has_device)
    TextView tvHasDevice;


    private BluetoothManager myBluetoothManager;
    private BluetoothAdapter myBluetoothAdapter;
    private BLEManager mBleManager;
    String name;
    String address;
    /**
     * Filled only in initData, with one entry when an address is stored; the adapter shows this
     * same list.
     */
    List<BleDeviceBean> deviceList=new ArrayList<>();
    DevicesAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true,"我的设备");
    }

    @Override
    public void initData() {
        name=shared.getString("currdevice_name","");
        address=shared.getString("currdevice_address","");
        // An empty address, including one blanked by an unbind, means there is no device: the list
        // area is hidden and the button is labelled for adding one.
        if (TextUtils.isEmpty(address)){
            viewHasDevice.setVisibility(View.GONE);
            lvMain.setVisibility(View.GONE);
            tvHasDevice.setVisibility(View.GONE);
        btnSearchDevice.setText("添加设备");

        }else {
            BleDeviceBean bdb=new BleDeviceBean();
            bdb.setName(name);
            bdb.setAddress(address);
            // The device wrapper is built from the stored address, with this activity passed as
            // the second argument.
            bdb.setDevice(new BLEDevice(address,this));
            deviceList.add(bdb);
            viewHasDevice.setVisibility(View.VISIBLE);
            lvMain.setVisibility(View.VISIBLE);
            tvHasDevice.setVisibility(View.VISIBLE);
            btnSearchDevice.setText("搜索设备");
        }

        adapter=new DevicesAdapter(mContext,deviceList);
        lvMain.setAdapter(adapter);
        lvMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                showDialog("提示","是否要解绑该设备", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each key is cleared with its own commit. Storing blank strings rather
                        // than removing the keys still makes the empty-address check in initData
                        // treat the device as gone.
                        shared.edit().putString("currdevice_name","").commit();
                        shared.edit().putString("currdevice_address","").commit();

                        // Receivers of the ustone_connect_device action get "1" as both the
                        // address and the name.
                        Intent intent = new Intent("ustone_connect_device");
                        intent.putExtra("address", "1");
                        intent.putExtra("name", "1");
                        sendBroadcast(intent);
                        // Emptying the list and notifying the adapter clears the list view, while
                        // the header views and button label stay as initData set them.
                        deviceList.clear();
                        adapter.notifyDataSetChanged();
                    }
                });

                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_search_device)
    public void onViewClicked() {
        // finish closes this screen, so leaving the search screen does not come back to it.
        startActivity(new Intent(mContext,SearchDevicesActivity.class));
        finish();
    }
}
