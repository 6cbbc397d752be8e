/*
 * Security settings screen with three rows that open the change-password, change-phone and
 * change-name screens. Each time the screen resumes, it posts the login token to the user-info
 * endpoint. On a "1" code, the returned data object is saved as JSON under USER_INFOMATION, and
 * showData refreshes the name and phone labels from getLoginInfo(). Other codes show the server's
 * message, and transport or parse failures show a generic failure toast.
 */
package com.ll.ustone.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ll.ustone.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import org.json.JSONObject;

public class SafeActivity extends IBaseActivity {

    @BindView(R.id.llayout_change_password)
    LinearLayout llayout_change_password;
    @BindView(R.id.llayout_change_phone)
    LinearLayout llayout_change_phone;
    @BindView(R.id.llayout_name)
    LinearLayout llayout_name;
    @BindView(R.id.tv_change_phone)
    TextView tv_change_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "安全中心");
    }

    @Override
    public void initData() {
        // Listeners are attached here in initData; each row only starts its target activity and
        // expects no result back.
        llayout_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        llayout_change_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChangePhoneActivity.class);
                startActivity(intent);
            }
        });
        llayout_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChangeNameActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_safe;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on creation, so values changed on the screens opened
        // above are fetched again when the user returns.
        loadData(getLoginInfo().getToken());
    }

    private void showData() {
        // An empty or missing real name leaves only the label: "" gives the prefix followed by
        // spaces and nothing more.
        if (TextUtils.isEmpty(getLoginInfo().getTruename())) {
            tv_name.setText("姓名    ");
        } else {
            tv_name.setText("姓名    " + getLoginInfo().getTruename());
        }

        tv_change_phone.setText("修改手机号    " + getLoginInfo().getMobile());

    }


    private void loadData(String token) {
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.service.example/api/user/getuserInfo")
                .addParam("token", token).
                        build();

        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {

                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    if ("1".equals(jsonObject.optString("code"))) {
                        JSONObject userinfoObject = jsonObject.optJSONObject("data");
                        // Unlike registration, which stores data.userinfo, this stores the whole
                        // data object; showData runs only after the commit.
                        shared.edit().putString("USER_INFOMATION", userinfoObject.toString()).commit();
                        showData();

                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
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
