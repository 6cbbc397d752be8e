package com.ll.ustone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.LoginInfoBean;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's own profile (getuserInfo): avatar, nickname, ID, mobile, and the way to my
 * QR code. It never returns RESULT_OK, which would close the main screen.
 */
public class PersonInfoActivity extends IBaseActivity {
    /**
     * These are looked up in initView rather than bound by annotations.
     */
    ImageView imgAvatar;
    TextView tvName;
    TextView tvId;
    TextView tvMobile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "个人信息");
        imgAvatar = findViewById(R.id.img_avatar);
        tvName = findViewById(R.id.tv_name);
        tvId = findViewById(R.id.tv_id);
        tvMobile = findViewById(R.id.tv_mobile);
    }

    @Override
    public void initData() {
        findViewById(R.id.tv_my_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyQRCodeActivity.class));
            }
        });
        // The stored login info is shown first, and the server request below then refreshes it.
        showData();
        loadData(access_token());
    }

    private void showData() {
        LoginInfoBean info = getLoginInfo();
        tvName.setText(info.getNickname());
        tvId.setText("ID:" + info.getUser_id());
        tvMobile.setText("手机号    " + info.getMobile());
        // The default avatar is shown when the URL is empty or fails to load.
        Glide.with(mContext)
                .load(info.getAvatar_url())
                .error(R.drawable.default_touxiang)
                .into(imgAvatar);
    }

    private void loadData(String token) {
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.service.example/api/user/getuserInfo")
                .addParam("token", token)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    // optString also turns a numeric code into text, so both 1 and "1" count as
                    // success.
                    if ("1".equals(jsonObject.optString("code"))) {
                        JSONObject userinfoObject = jsonObject.optJSONObject("data");
                        // The fresh user data replaces the stored copy, and then the screen is
                        // filled again from it.
                        shared.edit().putString("USER_INFOMATION", userinfoObject.toString()).commit();
                        showData();
                    } else {
                        // The server's own message is shown when the code is not "1".
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON gets the same toast as a network failure.
                    showToast("请求失败");
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast("请求失败");
            }
        });
    }
}
