/*
 * Lets the signed-in user change their password using three fields: the current password and the
 * new one typed twice. Save passes all three strings to updatePassword. updatePassword stops with
 * a toast if any of them is empty and otherwise posts them with the token to updatepwd. Code "1"
 * in the reply closes the screen. Other codes show the server's msg, and transport failures or
 * unparsable bodies show a generic failure toast.
 */
package com.ll.ustone.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.ll.ustone.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import org.json.JSONObject;

public class ChangePasswordActivity extends IBaseActivity {
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_new_password1)
    EditText et_new_password1;
    @BindView(R.id.et_new_password2)
    EditText et_new_password2;
    @BindView(R.id.btn_save)
    Button btn_save;

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_change_password;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "修改密码");
    }

    @Override
    public void initData() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePassword(getLoginInfo().getToken(),
                        et_old_password.getText().toString(),
                        et_new_password1.getText().toString(),
                        et_new_password2.getText().toString()
                );
            }
        });
    }

    /**
     * The two new entries are not compared here. Both go to the server, new1 as new_password and
     * new2 as validate_new_password. One shared toast covers any empty field; for example, old and
     * new1 filled with new2 empty still stops here.
     */
    private void updatePassword(String token,String old,String new1,String new2) {
        if (TextUtils.isEmpty(old)||
                TextUtils.isEmpty(new1)||
                TextUtils.isEmpty(new2)) {
            showToast("密码不能为空");
            return;
        }
        HttpInfo info = HttpInfo.Builder().setUrl("https://cpr.example/api/user/updatepwd")
                .addParam("token", token)
                .addParam("password", old)
                .addParam("new_password", new1)
                .addParam("validate_new_password", new2)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    // getRetDetail is parsed as JSON, and a body that is not JSON throws a
                    // JSONException into the catch below.
                    JSONObject result = new JSONObject(info.getRetDetail());
                    if ("1".equals(result.optString("code"))) {
                       finish();
                    } else {
                        showToast(result.optString("msg"));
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
