package com.ll.ustone.ui;

import android.content.Intent;
import android.view.View;

import com.ll.ustone.R;

/**
 * Ways to add a person to care for: search by phone, phone contacts, or my QR code.
 */
public class AddCareActivity extends IBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_care;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "添加牵挂");
    }

    @Override
    public void initData() {
        openOnClick(R.id.tv_search, SearchCareActivity.class);
        openOnClick(R.id.tv_phone_contact, PhoneContactActivity.class);
        openOnClick(R.id.tv_my_qrcode, MyQRCodeActivity.class);
    }

    /**
     * Each view id must exist in activity_add_care. Otherwise findViewById returns null and
     * setting the listener throws.
     */
    private void openOnClick(int viewId, final Class<?> activity) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final parameter lets the anonymous listener capture the target class.
                startActivity(new Intent(mContext, activity));
            }
        });
    }
}
