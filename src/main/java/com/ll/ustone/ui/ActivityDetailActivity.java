package com.ll.ustone.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.ActivityBean;

/**
 * One city activity (extra "bean", an ActivityBean): title, picture, time, place and text.
 */
public class ActivityDetailActivity extends IBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_detail;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "活动详情");
    }

    @Override
    public void initData() {
        // The caller must supply an ActivityBean under "bean"; without it the next lines throw.
        ActivityBean bean = (ActivityBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(bean.getTime());
        ((TextView) findViewById(R.id.tv_address)).setText(bean.getAddress());
        ((TextView) findViewById(R.id.tv_content)).setText(bean.getContent());
        // Glide with this activity's context drops the load when the screen is destroyed.
        Glide.with(mContext).load(bean.getImage()).into((ImageView) findViewById(R.id.img_pic));
    }
}
