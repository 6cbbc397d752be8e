/*
 * Lets the signed-in user change their real name. Tapping save reads the text field and calls
 * updateName. updateName rejects an empty string locally and otherwise posts the token and the
 * name to updatetruename. A reply with code "1" closes the screen, any other code shows the
 * server's msg, and a network failure or unparsable body shows a generic failure toast.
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

public class ChangeNameActivity extends IBaseActivity {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.btn_save)
    Button btn_save;

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_change_name;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "修改姓名");
    }

    @Override
    public void initData() {
        // The text is read when save is tapped, so whatever is typed at that moment is sent.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateName(getLoginInfo().getToken(),
                        et_name.getText().toString());
            }
        });
    }

    private void updateName(String token, String truename) {
        // TextUtils.isEmpty catches only a zero-length string, so a name made only of spaces
        // passes and is sent.
        if (TextUtils.isEmpty(truename)) {
            showToast("名字不能为空");
            return;
        }
        HttpInfo info = HttpInfo.Builder().setUrl("https://cpr.example/api/user/updatetruename")
                .addParam("token", token)
                .addParam("truename", truename)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject result = new JSONObject(info.getRetDetail());
                    if ("1".equals(result.optString("code"))) {
                        // Closing the screen is the only feedback on success; no toast is shown.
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
