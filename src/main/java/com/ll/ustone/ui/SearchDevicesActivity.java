/*
 * Entry screen for device search. Its button opens SearchDevicesListActivity and then finishes
 * this activity.
 */
package com.ll.ustone.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.ustone.R;

public class SearchDevicesActivity extends IBaseActivity {

    @BindView(R.id.lv_main)
    ListView lvMain;
    @BindView(R.id.btn_search_device)
    Button btnSearchDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_devices;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true,"搜索设备");
    }

    @Override
    public void initData() {
        initEvent();
    }

    private void initEvent() {

    }

    @OnClick(R.id.btn_search_device)
    public void onViewClicked() {
        Intent intent = new Intent(mContext,SearchDevicesListActivity.class);
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so going back from the list does
        // not return to it.
        finish();
    }
}
