/*
 * Collects an account and password, posts them to the login endpoint, and on a success code stores
 * the returned user object in shared preferences. It then posts a bind request pairing the token
 * with the openid and platform received in the launching intent. Control runs from the button
 * click through doLoginEvent to doBind, each step started inside the previous request's success
 * callback, so binding never starts unless login succeeded. On bind success it opens MainActivity
 * and finishes itself; any other outcome leaves the screen open with a toast.
 */
package com.ll.ustone.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.ustone.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import org.json.JSONObject;

/**
 * 第三方认证登录
 */

public class AuthLoginActivity extends IBaseActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Read from the intent in initData; it stays null if the extra is absent and is sent as-is in
     * the bind request.
     */
    String openid;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        openid = getIntent().getStringExtra("openid");
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //登录
            case R.id.btn_login:
                // Field text is passed unchanged, so surrounding spaces are kept and a field
                // holding only spaces passes the empty checks.
                doLoginEvent(etAccount.getText().toString(), etPassword.getText().toString());
                break;
        }
    }

    /**
     * 认证登录
     *
     * @param account
     * @param password
     */
    private void doLoginEvent(String account, String password) {
        // Empty checks run before any network call; the account check comes first, so with both
        // fields empty only the account toast shows.
        if (TextUtils.isEmpty(account)) {
            showToast("\u8bf7\u8f93\u5165\u8d26\u53f7");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("\u8bf7\u8f93\u5165\u5bc6\u7801");
            return;
        }

        HttpInfo info = HttpInfo.Builder().setUrl("https://app.example/api/user/login")
                .addParam("account", account)
                .addParam("password", password)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jObj = new JSONObject(info.getRetDetail());

                    // optString turns a numeric code into text, so a reply code of 1 counts as
                    // success whether the server sends it as a number or a string.
                    if ("1".equals(jObj.optString("code"))) {
                        //将用户信息记录下来
                        JSONObject jUser = jObj.optJSONObject("data").optJSONObject("userinfo");
                        // commit writes synchronously, so the user record is stored before doBind
                        // is called.
                        shared.edit().putString("USER_INFOMATION", jUser.toString()).commit();

                        doBind(getLoginInfo().getToken(), openid);
                    } else {
                        showToast(jObj.optString("msg"));
                    }

                } catch (Exception e) {
                    // Covers both malformed JSON and missing nested objects, so a bad reply shows
                    // a toast instead of crashing the callback.
                    e.printStackTrace();
                    showToast("\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast("\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    /**
     * 绑定第三方
     *
     * @param token
     * @param openid
     */
    private void doBind(String token, String openid) {
        this.openid = openid;

        HttpInfo info = HttpInfo.Builder().setUrl("https://app.example/api/user/bindThird")
                .addParam("token", token)
                .addParam("openid", openid)
                .addParam("platform", getIntent().getStringExtra("platform"))
                .build();

        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jObj = new JSONObject(info.getRetDetail());

                    showToast(jObj.optString("msg"));

                    // The server message is shown whatever the code; only code 1 opens
                    // MainActivity and finishes this screen, so pressing back does not return
                    // here.
                    if ("1".equals(jObj.optString("code"))) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);

                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast("\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Colours the status bar as a side effect each time the layout id is requested, since
        // initView is left empty.
        steepStatusBar(R.color.hot_green);
        return R.layout.activity_auth_login;
    }
}
