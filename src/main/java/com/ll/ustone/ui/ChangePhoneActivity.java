/*
 * Changes the signed-in user's mobile number after SMS verification. The send-code button posts
 * the number with event "changemobile" to sms/send. On code "1" it disables the button and starts
 * a 60-second countdown that re-enables it. Save posts the token, the number and the entered code
 * to changemobile, and closes the screen on code "1". The countdown uses the shared timer and
 * recLen fields, which doGetCodeEvent resets and onDestroy stops.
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

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ChangePhoneActivity extends IBaseActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_send_code)
    Button btn_send_code;

    /**
     * Replaced by a new Timer for each countdown, because a cancelled java.util.Timer cannot be
     * scheduled again.
     */
    Timer timer = new Timer();
    /**
     * Seconds left on the countdown; reset to 60 before each new one.
     */
    int recLen = 60;
    /**
     * Returns a fresh task each time, because one TimerTask instance can be scheduled only once.
     * The task runs on the timer's background thread, so it posts the view update to the UI
     * thread.
     */
    TimerTask newTask() {
        return new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the first tick after 1 s gives 59 and shows the retry label with
                        // 59S. The 60th tick gives 0, cancels the timer, re-enables the button and
                        // drops the seconds from the label.
                        recLen--;
                        btn_send_code.setText("重新获取" + recLen + "S");
                        if (recLen == 0) {
                            timer.cancel();
                            btn_send_code.setEnabled(true);
                            btn_send_code.setText("重新获取");
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks once the activity is gone, so the task no longer touches its
        // views.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_change_phone;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "修改手机号");
    }

    @Override
    public void initData() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhone(getLoginInfo().getToken(),
                        et_phone.getText().toString(),
                        et_code.getText().toString()
                );
            }
        });
        btn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered number is checked only for emptiness before it is sent.
                doGetCodeEvent(et_phone.getText().toString(), "changemobile");
            }
        });
    }

    private void changePhone(String token, String mobile, String captcha) {
        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            showToast("验证码不能为空");
            return;
        }
        HttpInfo info = HttpInfo.Builder().setUrl("https://cpr.example/api/user/changemobile")
                .addParam("token", token)
                .addParam("mobile", mobile)
                .addParam("captcha", captcha)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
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

    private void doGetCodeEvent(String mobile, String event) {
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        HttpInfo info = HttpInfo.Builder().setUrl("https://cpr.example/api/sms/send")
                .addParam("mobile", mobile)
                .addParam("event", event)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject result = new JSONObject(info.getRetDetail());
                    // The server's msg is shown whether or not the code was sent.
                    showToast(result.optString("msg"));
                    if ("1".equals(result.optString("code"))) {
                        btn_send_code.setEnabled(false);
                        recLen = 60;
                        // Cancelling the old timer first ends any countdown still running, so two
                        // tasks never decrement recLen together.
                        timer.cancel();
                        timer = new Timer();
                        // The first tick comes after 1000 ms, then one every 1000 ms.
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
}
