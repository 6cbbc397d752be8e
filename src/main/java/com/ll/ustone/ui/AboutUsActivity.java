package com.ll.ustone.ui;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ll.ustone.R;

/**
 * About: the app's name and version.
 */
public class AboutUsActivity extends IBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "关于我们");
    }

    @Override
    public void initData() {
        // If the package lookup fails, version stays null and the label reads "版本 null".
        String version = null;
        try {
            // Flag 0: only the basic package info is needed.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
    }
}
