package com.ll.ustone.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A volunteer's profile (extra "user_id"), looked up with getCareInfo.
 */
public class HelperInfoActivity extends IBaseActivity {
    ImageView imgAvatar;
    TextView tvName;
    TextView tvGender;

    @Override
    public int getLayoutId() {
        return R.layout.activity_helper_info;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "志愿者信息");
        imgAvatar = (ImageView) findViewById(R.id.img_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvGender = (TextView) findViewById(R.id.tv_gender);
    }

    @Override
    public void initData() {
        // The volunteer's id is sent as "only". The token is "" when no login is saved.
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.example/api/user/getCareInfo")
                .addParam("token", access_token())
                .addParam("only", getIntent().getStringExtra("user_id"))
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    if ("1".equals(jsonObject.optString("code"))) {
                        // getJSONObject throws when "data" is missing, which lands in the catch
                        // and the generic toast.
                        JSONObject data = jsonObject.getJSONObject("data");
                        tvName.setText(data.optString("nickname"));
                        // Shows the server's worded gender_text, not a gender code.
                        tvGender.setText(data.optString("gender_text"));
                        Glide.with(mContext)
                                .load(data.optString("avatar"))
                                .error(R.drawable.default_touxiang)
                                .into(imgAvatar);
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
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
