/*
 * Shows the signed-in user's QR code together with name, id and avatar. initData starts an
 * asynchronous request for the code and, without waiting for it, fills the profile views from the
 * cached login info. The response's "data" string is handed to Glide as the image source for the
 * code view.
 */
package com.ll.ustone.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.LoginInfoBean;
import com.ll.ustone.utils.L;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import org.json.JSONObject;

/**
 * 描述：// 我的二维码
 */
public class MyQRCodeActivity extends IBaseActivity {
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.v_gender)
    View vGender;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true,"我的二维码");
    }

    @Override
    public void initData() {
        loadData(access_token());
        showViewData();
    }

    private void showViewData() {
        LoginInfoBean loginInfo = getLoginInfo();
        L.S("========================1");
        // Without login info the profile views keep their layout defaults. The QR request has
        // already been sent either way.
        if(loginInfo == null){
            L.S("========================2");
            return;
        }
        L.S("========================3");
        tvName.setText(loginInfo.getNickname());
        // The id gets an "ID:" prefix, e.g. "ID:123" for user id 123.
        tvId.setText("ID:"+loginInfo.getUser_id());
        Glide.with(mContext)
                .load(loginInfo.getAvatar_url())
                .error(R.drawable.default_touxiang)
                .into(imgAvatar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    public void loadData(String token) {
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl("https://api.service.example/api/user/getMyCode")
                        .addParam("token", token).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject object = new JSONObject(info.getRetDetail());
                            if ("1".equals(object.optString("code"))) {
                                // optString returns an empty string, not null, when "data" is
                                // absent.
                                String data = object.optString("data");
                                Glide.with(mContext).load(data).into(imgQrCode);
                            } else {
                                showToast(object.optString("msg"));
                            }
                        } catch (Exception e) {
                            // Malformed JSON is reported with the same message as a network
                            // failure.
                            e.printStackTrace();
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
