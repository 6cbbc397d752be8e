/*
 * Screen titled "设备连接" whose single button opens SearchDevicesActivity and closes this screen.
 */
package com.ll.ustone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.ustone.R;

/**
 * 描述：// 无设备界面
 */
public class NoDeviceActivity extends IBaseActivity {


    @BindView(R.id.btn_search_device)
    Button btnSearchDevice;

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true,"设备连接");
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_devices;
    }

    @OnClick(R.id.btn_search_device)
    public void onViewClicked() {
        startActivity(new Intent(mContext,SearchDevicesActivity.class));
        // Calling finish() right after startActivity takes this screen off the back stack, so
        // pressing back on the search screen skips it.
        finish();
    }
}
