/*
 * One screen serving three flows chosen by the "from" extra: "register", "resetpwd" and
 * "bindlogin". initData adapts the hints, the submit label and the two bottom layouts to the flow.
 * onViewClicked then routes the get-code and submit buttons to the matching request method. A
 * successful code request disables its button and starts a 60-tick countdown on a java.util.Timer
 * that posts each tick to the UI thread. Register and bind-login both post to the register
 * endpoint; on success the user info is saved to shared preferences, and bind-login then calls
 * doBind with the login token and the openid extra before opening MainActivity.
 */
package com.ll.ustone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.ustone.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterActivity extends IBaseActivity {
    /**
     * Flow selector read from the intent in initData. Any value other than the three known
     * strings, including null, keeps the layout defaults and makes the get-code and submit buttons
     * do nothing.
     */
    String from;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.img_close)
    View imgClose;
    @BindView(R.id.rb_agree)
    RadioButton rbAgree;
    @BindView(R.id.rl_agree)
    RelativeLayout rlAgree;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    @BindView(R.id.tv_priacy)
    TextView tvPriacy;
    @BindView(R.id.ll_bottom_a)
    LinearLayout llBottomA;
    @BindView(R.id.ll_bottom_b)
    LinearLayout llBottomB;

    /**
     * Agreement state, toggled by taps on rl_agree. It starts false, so registration is refused
     * until the user taps the row once. The state is kept here rather than in rbAgree's checked
     * state, whose background is swapped by hand instead.
     */
    private boolean isAgree;
    /**
     * Third-party id taken from the "openid" extra only in bind-login mode; it stays null in the
     * other flows.
     */
    String openid;

    /**
     * Starts this screen with the flow name under "from". Bind-login also reads "openid" and
     * "platform" extras, which this helper does not set.
     */
    public static void jumpToActivity(Activity activity, String from) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setTextLink();
    }

    /**
     * Paint.setFlags replaces the paint's whole flag set with just the underline flag rather than
     * adding it to the existing flags.
     */
    private void setTextLink() {
        tvClause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvPriacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @Override
    public void initData() {
        // Each branch sets the hints and submit label for its flow. Reset-password hides both
        // bottom layouts, while the other two flows show them.
        from = getIntent().getStringExtra("from");
        if ("register".equals(from)){
            etAccount.setHint("请输入您的手机号码");
            etPassword.setHint("设置密码");
            btnSend.setText("注        册");
            llBottomA.setVisibility(View.VISIBLE);
            llBottomB.setVisibility(View.VISIBLE);
        }
        else if ("resetpwd".equals(from)){
            etAccount.setHint("绑定的号码");
            etPassword.setHint("设置新密码");
            btnSend.setText("确        认");
            llBottomA.setVisibility(View.GONE);
            llBottomB.setVisibility(View.GONE);
        }
        else if ("bindlogin".equals(from)){
            etAccount.setHint("绑定手机号码    86+");
            etPassword.setHint("设置密码");
            btnSend.setText("绑        定");
            // Kept for doBind, which runs only after registration succeeds.
            openid = getIntent().getStringExtra("openid");
            llBottomA.setVisibility(View.VISIBLE);
            llBottomB.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches onViewClicked to the listed views; those fields
        // stay null until this returns.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_registerr;
    }

    /**
     * All six clickable views share this handler and are told apart by id.
     */
    @OnClick({R.id.btn_get_code, R.id.btn_send, R.id.img_close, R.id.rl_agree, R.id.tv_clause, R.id.tv_priacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Bind-login asks for its code with the "register" event, the same as plain
            // registration, matching its submit path, which also goes through doRegisterEvent.
            case R.id.btn_get_code:
                if ("register".equals(from)){
                    doGetCodeEvent(etAccount.getText().toString(),"register");
                }
                else if ("resetpwd".equals(from)){
                    doGetCodeEvent(etAccount.getText().toString(),"resetpwd");
                }
                else if ("bindlogin".equals(from)){
                    doGetCodeEvent(etAccount.getText().toString(),"register");
                }
                break;
            case R.id.btn_send:
                // Field values are read at click time and passed as plain strings; validation
                // happens inside each request method.
                if ("register".equals(from)){
                    doRegisterEvent(etAccount.getText().toString(),
                            etPassword.getText().toString(),
                            etPassword2.getText().toString(),
                            etCode.getText().toString());
                }
                else if ("resetpwd".equals(from)){
                    doRestPasswordrEvent(etAccount.getText().toString(),
                            etPassword.getText().toString(),
                            etPassword2.getText().toString(),
                            etCode.getText().toString());
                }
                else if ("bindlogin".equals(from)){
                    doRegisterEvent(etAccount.getText().toString(),
                            etPassword.getText().toString(),
                            etPassword2.getText().toString(),
                            etCode.getText().toString());
                }
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.rl_agree:
                // Flips the flag and sets the matching drawable as rbAgree's background, so the
                // shown state always follows isAgree.
                if (isAgree){
                    isAgree = false;
                    rbAgree.setBackground(getResources().getDrawable(R.drawable.white_uncheck));
                }else {
                    isAgree = true;
                    rbAgree.setBackground(getResources().getDrawable(R.drawable.white_check));
                }
                break;
            case R.id.tv_clause:
                // Both clause links open ClauseActivity with the page to load under "shareUrl" and
                // its heading under "title".
                Intent intent = new Intent(this,ClauseActivity.class);
                intent.putExtra("shareUrl","http://pages.service.example/shouhuan/2.html");
                intent.putExtra("title","服务条款");
                startActivity(intent);
                break;
            case R.id.tv_priacy:
                Intent privacyIntent = new Intent(this,ClauseActivity.class);
                privacyIntent.putExtra("shareUrl","http://pages.service.example/shouhuan/1.html");
                privacyIntent.putExtra("title","隐私条款");
                startActivity(privacyIntent);
                break;
        }
    }

    /**
     * Replaced with a fresh Timer on every successful code request, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    Timer timer = new Timer();
    /**
     * Seconds left on the code countdown; reset to 60 before each run and decremented once per
     * tick.
     */
    int recLen = 60;

    /**
     * Builds one countdown tick; a new task is needed for each schedule call, since a TimerTask
     * can be scheduled only once. Each tick runs on the timer thread but hops to the UI thread
     * before changing the button. Example: with a 1000 ms delay and period, the first tick shows
     * 59S after one second. The sixtieth tick, at sixty seconds, reaches 0, stops the timer and
     * re-enables the button.
     */
    TimerTask newTask() {
        return new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        recLen--;
                        btnGetCode.setText("重新获取"+recLen+"S");
                        if (recLen == 0) {
                            timer.cancel();
                            btnGetCode.setEnabled(true);
                            btnGetCode.setText("重新获取");
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown so no further ticks are scheduled for a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }
    /**
     * 获取验证码
     * @param mobile
     */
    private void doGetCodeEvent(String mobile,String event){
        // Only emptiness is checked here; the number is sent as typed.
        if (TextUtils.isEmpty(mobile)){
            showToast("请输入手机号");
            return;
        }
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.service.example/api/sms/send")
                .addParam("mobile", mobile)
                .addParam("event",event).
                        build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                // The reply is JSON whose "msg" is shown whatever the outcome and whose "code" is
                // "1" on success. optString yields "" for a missing key, so a reply without a code
                // counts as failure. A body that is not JSON throws and lands in the catch, which
                // shows the generic failure toast.
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    showToast(jsonObject.optString("msg"));
                    if ("1".equals(jsonObject.optString("code"))){
                        // Cancels the previous timer before creating a new one, so a repeated
                        // request restarts the countdown from 60 instead of running two at once.
                        btnGetCode.setEnabled(false);
                        recLen = 60;
                        timer.cancel();
                        timer = new Timer();
                        // First tick after one second, then one every second.
                        timer.schedule(newTask(), 1000, 1000);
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

    /**
     * 注册
     * @param mobile
     * @param password
     * @param password2
     * @param code
     */
    private void doRegisterEvent(String mobile, String password, String password2, String code){
        // Checks run in this order and stop at the first failure, each with its own toast, so no
        // request is sent for bad input. The second password is only compared, never checked for
        // emptiness: "abc" against "" fails as a mismatch. Agreement is checked last.
        if (TextUtils.isEmpty(mobile)){
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)){
            showToast("请输入密码");
            return;
        }
        if (!password.equals(password2)){
            showToast("两次密码不同");
            return;
        }
        if (TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }
        if (!isAgree){
            showToast("请勾选我同意!");
            return;
        }
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.service.example/api/user/register")
                .addParam("mobile", mobile)
                .addParam("password",password)
                .addParam("code",code).
                        build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    showToast(jsonObject.optString("msg"));
                    if ("1".equals(jsonObject.optString("code"))){
                        // Only data.userinfo is stored, as a JSON string under USER_INFOMATION. If
                        // either object is absent, the resulting exception ends in the catch's
                        // failure toast.
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        JSONObject userinfoObject = dataObject.optJSONObject("userinfo");
                        shared.edit().putString("USER_INFOMATION",userinfoObject.toString()).commit();

                        // Bind-login stays on this screen and chains doBind, which opens
                        // MainActivity only if binding succeeds. The token comes from
                        // getLoginInfo(), called after the user info above was committed.
                        if ("bindlogin".equals(from)){
                            doBind(getLoginInfo().getToken(),openid);
                        }
                        else {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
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
    /**
     * 重置密码
     * @param mobile
     * @param password
     * @param password2
     * @param code
     */
    private void doRestPasswordrEvent(String mobile, String password, String password2, String code){
        // Same checks as doRegisterEvent except the agreement flag, which this flow never asks
        // for.
        if (TextUtils.isEmpty(mobile)){
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)){
            showToast("请输入密码");
            return;
        }
        if (!password.equals(password2)){
            showToast("两次密码不同");
            return;
        }
        if (TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }
        // This endpoint takes the password as newpassword and the code as captcha, unlike
        // register's password and code, and also sends type as "mobile".
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.service.example/api/user/resetpwd")
                .addParam("mobile", mobile)
                .addParam("newpassword",password)
                .addParam("captcha",code)
                .addParam("type","mobile").
                        build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    showToast(jsonObject.optString("msg"));
                    // On success the screen just closes; nothing is stored locally.
                    if ("1".equals(jsonObject.optString("code"))){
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
    /**
     * 绑定
     * @param token
     * @param openid
     */
    private void doBind(String token, String openid){
        // Overwrites the field with the passed id; the one caller passes that same field.
        this.openid = openid;
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.service.example/api/user/bindThird")
                .addParam("token", token)
                .addParam("openid",openid)
                .addParam("platform",getIntent().getStringExtra("platform")).
                        build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    showToast(jsonObject.optString("msg"));
                    // Only a successful bind moves on to MainActivity. Otherwise the user stays
                    // here, already registered, with the server's message shown.
                    if ("1".equals(jsonObject.optString("code"))){
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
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
}
