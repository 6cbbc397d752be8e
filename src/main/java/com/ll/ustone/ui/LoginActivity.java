/*
 * Signs a user in either with account and password or through QQ or WeChat authorization via the
 * Umeng SDK, then opens the main screen. Password login and third-party login each post to their
 * own endpoint. On code "1", both save the returned userinfo JSON in shared preferences under
 * "USER_INFOMATION", start MainActivity and finish. Third-party login first fetches the platform's
 * user data and then posts its openid; code "10001" opens a dialog that passes the stored openid
 * and platform on to account binding or registration. onActivityResult forwards results to the SDK
 * so the authorization flow can report back.
 */
package com.ll.ustone.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.ustone.R;
import com.ll.ustone.utils.L;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class LoginActivity extends IBaseActivity {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_forget_password)
    Button btnForgetPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_qq_login)
    Button btnQqLogin;
    @BindView(R.id.btn_wx_login)
    Button btnWxLogin;
    @BindView(R.id.tv_goto_register)
    Button tvGotoRegister;


    /**
     * Set by doThirdLoginEvent before its request and read by the dialog buttons, which open only
     * from that request's reply.
     */
    String openid;
    String platform;

    /**
     * 需要进行检测的权限数组
     */
    protected final String[] neededPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    @Override
    public int getLayoutId() {
        // The status bar colour is set here as a side effect of returning the layout id.
        steepStatusBar(R.color.hot_green);
        return R.layout.activity_loginn;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initPermission();
    }

    /**
     * 初始化权限
     */
    private void initPermission() {
        // Runtime requests exist only from API 23; below that, manifest permissions are granted at
        // install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//请求权限
            // All seven permissions are requested in one prompt with request code 1000.
            requestPermissions(neededPermissions, 1000);
        }
    }

    @OnClick({R.id.btn_forget_password, R.id.btn_login, R.id.btn_qq_login, R.id.btn_wx_login, R.id.tv_goto_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_password:
                // This and the register button both open RegisterActivity and differ only in the
                // mode string passed.
                RegisterActivity.jumpToActivity(this, "resetpwd");
                break;
            case R.id.btn_login:
                doLoginEvent(etAccount.getText().toString(), etPassword.getText().toString());
                break;
            case R.id.btn_qq_login:
                jumpThirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_wx_login:
                jumpThirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_goto_register:
                RegisterActivity.jumpToActivity(this, "register");
                break;
        }
    }


    /**
     * 登录事件： 账号 + 密码
     */
    private void doLoginEvent(String username, String password) {
        // The account is checked before the password, so only the first missing field is reported.
        if (TextUtils.isEmpty(username)) {
            showToast("请输入账号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://service.example/api/user/login")
                        .addParam("account", username)
                        .addParam("password", password)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject object = new JSONObject(info.getRetDetail());
                            // The server message is toasted for every parsed reply, before the
                            // code is checked.
                            showToast("" + object.optString("msg"));
                            if ("1".equals(object.optString("code"))) {
                                // If data or userinfo is absent, optJSONObject returns null, the
                                // dereference throws, and the catch below adds the generic failure
                                // toast.
                                JSONObject dataobj = object.optJSONObject("data");
                                JSONObject userinfo = dataobj.optJSONObject("userinfo");
                                // commit writes synchronously, so the saved user info is stored
                                // before MainActivity starts.
                                shared.edit().putString("USER_INFOMATION", userinfo.toString()).commit(); //存储用户信息

                                //登录成功后
                                        Intent intent = new Intent(mContext, MainActivity.class);
                                        startActivity(intent);
                                        // Finishing removes the login screen, so Back from the
                                        // main screen does not return here.
                                        finish();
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


    public void showTipsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("您还没有绑定澎澎账号,请先绑定账号");
        // Cancelable, so Back or a tap outside closes the dialog and leaves the user on the login
        // screen with no binding started.
        builder.setCancelable(true);
        builder.setPositiveButton("绑定已有账号", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Binding to an existing account receives the openid and platform from the last
                // third-party attempt.
                Intent intent = new Intent(mContext, AuthLoginActivity.class);
                intent.putExtra("openid", openid);
                intent.putExtra("platform", platform);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("没有账号去注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                intent.putExtra("openid", openid);
                // Registration gets the same openid and platform, plus this marker of the
                // third-party binding path.
                intent.putExtra("from", "bindlogin");  //第三方绑定登录
                intent.putExtra("platform", platform);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        builder.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Umeng SDK receives authorization results through the forwarding call below; the
        // listener in jumpThirdLogin depends on it to be notified.
        super.onActivityResult(requestCode, resultCode, data);

        /**第三方登录 回调 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void jumpThirdLogin(final SHARE_MEDIA platform) {
        UMShareConfig config = new UMShareConfig();
        // Asks the SDK to run the platform's authorization as part of fetching user info.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        // The outcome arrives asynchronously in this listener; onStart, onError and onCancel are
        // empty, so failures and cancellations show nothing.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {

                Set<String> keys = data.keySet();
                for (String key : keys) {
                    // values may hold access tokens, so only the keys are logged
                    System.out.println("key= " + key);
                    L.S("=================" + key);
                }
                // The branch tests the method's own platform argument rather than share_media. It
                // maps it to the server names "qq" or "wechat" and takes the openid from the map's
                // "openid" entry.
                if (platform == SHARE_MEDIA.QQ) {
                            doThirdLoginEvent("qq",data.get("openid"));

                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    doThirdLoginEvent("wechat",data.get("openid"));
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /*
     * 第三方登录 自动登录
     *
     * */

    private void doThirdLoginEvent(String platform,String openid) {
        // Stored before the request so showTipsDialog can forward them if the server reports no
        // bound account.
        this.platform = platform;
        this.openid = openid;
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://service.example/api/user/thirdParty")
                        .addParam("platform", platform)
                        .addParam("openid", openid)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject object = new JSONObject(info.getRetDetail());
                            // Unlike password login, no server message is toasted here, and codes
                            // other than "1" and "10001" produce no visible response.
                            if ("1".equals(object.optString("code"))) {  //可直接登录
                                JSONObject dataobj = object.optJSONObject("data");

                                // As in password login, a missing data or userinfo object throws
                                // and is caught as a generic failure.
                                JSONObject userinfo = dataobj.optJSONObject("userinfo");
                                shared.edit().putString("USER_INFOMATION", userinfo.toString()).commit(); //存储用户信息

                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }else if ("10001".equals(object.optString("code"))) { //第三方未绑定账号，弹出提示框

                                showTipsDialog();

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
