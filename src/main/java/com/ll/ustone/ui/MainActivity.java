package com.ll.ustone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ll.ustone.BleService;
import com.ll.ustone.R;
import com.ll.ustone.bean.BleDeviceBean;
import com.ll.ustone.ui.fragment.BbsFragment;
import com.ll.ustone.ui.fragment.HelpFragment;
import com.ll.ustone.ui.fragment.MineFragment;
import com.us.ble.central.BLEDevice;

/**
 * The main screen: the Help, Bbs and Mine tabs show their fragments, Sport opens the check-in
 * records. It connects the saved band when it starts, and while it runs the band picked in the
 * device screens.
 */
public class MainActivity extends IBaseActivity {
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.rb_help)
    RadioButton rbHelp;
    @BindView(R.id.rb_bbs)
    RadioButton rbBbs;
    @BindView(R.id.rb_sport)
    RadioButton rbSport;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rg_bottom)
    RadioGroup rgBottom;
    /**
     * The last fragment tab shown. Sport is never stored here because it opens another screen
     * instead of a tab.
     */
    private int currentTab = R.id.rb_help;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        // Checked before the listener is set, so this first check does not call it; showTab below
        // shows the first fragment.
        rgBottom.check(currentTab);
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Sport opens the check-in records, and the group goes back to the current tab so
                // Sport never stays checked. That re-check calls this listener again with
                // currentTab, which the test below ignores.
                if (checkedId == R.id.rb_sport) {
                    startActivity(new Intent(mContext, SignInActivity.class));
                    rgBottom.check(currentTab);
                } else if (checkedId != currentTab) {
                    showTab(checkedId);
                }
            }
        });
        showTab(currentTab);
    }

    @Override
    public void initData() {
        // The action must match the one the device screens send. The receiver is unregistered in
        // onDestroy.
        registerReceiver(connectReceiver, new IntentFilter("ustone_connect_device"));
        // An empty address means no band is saved, so nothing is connected at start.
        String address = shared.getString("currdevice_address", "");
        if (!TextUtils.isEmpty(address)) {
            connect(shared.getString("currdevice_name", ""), address);
        }
    }

    /** Shows the tab's fragment in main_content, adding it the first time; the others are hidden. */
    private void showTab(int tabId) {
        currentTab = tabId;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Each tab's fragment is tagged "tab" plus its radio id so it can be found again. Hiding
        // and showing keeps a fragment and its state instead of recreating it.
        for (int id : new int[]{R.id.rb_help, R.id.rb_bbs, R.id.rb_mine}) {
            Fragment fragment = fm.findFragmentByTag("tab" + id);
            if (id == tabId && fragment == null) {
                ft.add(R.id.main_content, newTab(id), "tab" + id);
            } else if (id == tabId) {
                ft.show(fragment);
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }

    private Fragment newTab(int tabId) {
        if (tabId == R.id.rb_bbs) {
            return new BbsFragment();
        }
        if (tabId == R.id.rb_mine) {
            return new MineFragment();
        }
        // Any id other than Bbs or Mine falls back to Help.
        return new HelpFragment();
    }

    /** A band picked in the device screens: saved as the current device and connected; "1" unbinds. */
    BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String address = intent.getStringExtra("address");
            String name = intent.getStringExtra("name");
            // The saved current device is left as it is; only the service is stopped.
            if ("1".equals(address)) {
                stopService(new Intent(mContext, BleService.class));
                return;
            }
            connect(name, address);
        }
    };

    /** Saves the band as the current device and connects it through BleService. */
    private void connect(String name, String address) {
        // commit() writes at once, so the band is saved before the connect starts.
        shared.edit().putString("currdevice_name", name)
                .putString("currdevice_address", address).commit();
        BleDeviceBean bean = new BleDeviceBean();
        bean.setName(name);
        bean.setAddress(address);
        bean.setDevice(new BLEDevice(address, getApplicationContext()));
        BleService.doConnect(mContext, bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectReceiver);
    }
}
