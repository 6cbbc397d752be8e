/*
 * Collects an applicant's name, a picked date, phone, SMS code and an optional WeChat id, and
 * posts them to the sign-up endpoint. Clicks reach onViewClicked through the generated binding,
 * which routes them to the date picker, the SMS request or the sign-up request. When the SMS
 * request succeeds, the code button is disabled and a one-second countdown starts on a Timer. The
 * tick task, the request callback and onDestroy all share that timer and recLen. Sign-up converts
 * the date text to epoch seconds and closes the screen when the server answers code "1".
 */
package com.ll.ustone.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.ustone.R;
import com.ll.ustone.utils.DateTimePickDialogUtil1;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class JoinActivity2Activity extends IBaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_wx)
    EditText etWx;
    @BindView(R.id.btn_send)
    Button btnSend;

    /**
     * Replaced with a new instance on each successful code request, because a cancelled Timer
     * cannot accept new tasks.
     */
    Timer timer = new Timer();
    /**
     * Seconds left on the resend countdown; reset to 60 when a code is sent and lowered once per
     * tick.
     */
    int recLen = 60;

    /**
     * A fresh task is built for each countdown, since a TimerTask cannot be scheduled twice.
     */
    TimerTask newTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's background thread, so the button update is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Decrementing before display means the first tick shows 59 and the
                        // sixtieth tick reaches 0.
                        recLen--;
                        btnGetCode.setText("重新获取" + recLen + "S");
                        if (recLen == 0) {
                            // At zero the countdown stops and the button is re-enabled, with the
                            // plain label replacing the "0S" text set just above.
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
        // Stops pending ticks so no runnable touches the button after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }


    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true,"申请加入爱帮公益行动");


    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_activity_2;
    }


    @OnClick({R.id.tv_date, R.id.btn_get_code, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                choseDate();
                break;
            case R.id.btn_get_code:
                doGetCodeEvent(etPhone.getText().toString(), "enter");
                break;
            case R.id.btn_send:
                doRegisterEvent(etName.getText().toString(),tvDate.getText().toString(),etWx.getText().toString(),etPhone.getText().toString()
                        ,etCode.getText().toString());
                break;
        }
    }

    private void choseDate() {
        // The picker is handed tvDate as its target; the send button later reads tvDate's text as
        // the join time.
        DateTimePickDialogUtil1 dateTimePicKDialog = new DateTimePickDialogUtil1(this, "");
        dateTimePicKDialog.dateTimePicKDialog(tvDate);
    }

    /**
     * 获取短信验证码
     */
    private void doGetCodeEvent(String mobile, String event) {
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }

        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://service.example/api/sms/send")
                        .addParam("mobile", mobile)
                        .addParam("event", event)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject object = new JSONObject(info.getRetDetail());
                            // The server message is shown for every parsed reply, whether or not
                            // it reports success.
                            showToast("" + object.optString("msg"));

                            // Only code "1" starts the countdown; any other code leaves the button
                            // enabled for another try.
                            if ("1".equals(object.optString("code"))) {
                                btnGetCode.setEnabled(false);
                                recLen = 60;
                                // Cancelling first stops a countdown still running from an earlier
                                // request before the replacement timer starts.
                                timer.cancel();
                                timer = new Timer();
                                timer.schedule(newTask(), 1000, 1000);
                            }


                        } catch (Exception e) {
                            // A reply body that is not valid JSON ends here with the generic
                            // failure toast.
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



    /*
     * 申请加入爱帮公益行动
     * */
    private void doRegisterEvent(String name,String jointime,String wechat,String mobile,String code) {
        // Checks stop at the first empty field, in the order name, date, phone, code; the WeChat
        // id is not checked and may be sent empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(jointime)) {
            showToast("请选择参训日期");
            return;
        }


        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }




        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://service.example/api/index/signUp")

                        .addParam("city_id",getIntent().getStringExtra("city_id"))
                        .addParam("city_name",getIntent().getStringExtra("city_name"))
                        .addParam("name",name)
                        .addParam("jointime",""+dateToTimestamp(jointime))
                        .addParam("wechat",wechat)
                        .addParam("mobile",mobile)
                        .addParam("code",code)
                        .addParam("token",getLoginInfo().getToken())

                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject object = new JSONObject(info.getRetDetail());
                            showToast("" + object.optString("msg"));

                            if ("1".equals(object.optString("code"))) {
                                // Other codes keep the form open for correction after the message
                                // toast.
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



    /*
     * 将时间转换为时间戳
     */
    public long dateToTimestamp(String dateStr) {
        // Parsing uses the device's default time zone, so the same text can give different seconds
        // in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            return 0;
        }

        // Milliseconds become whole seconds by truncation; for example, 90,500 ms gives 90.
        return date.getTime() / 1000;
    }
}
