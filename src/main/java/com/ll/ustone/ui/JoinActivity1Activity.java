/*
 * Collects an application form (name, phone, SMS code, an ID-card photo, up to four certificate
 * photos and a training description) and posts it to a remote endpoint. Each photo slot opens an
 * image picker with its own request code from 100 to 104. onActivityResult stores the returned
 * relative path in the matching imgUrl field and previews it. The get-code button posts an SMS
 * request; on a reply code of "1" it starts a 60-second Timer countdown that re-enables the button
 * at the end. The send button checks the fields in a fixed order, joins the certificate paths into
 * one string and posts them with city extras from the launching Intent and the login token.
 */
package com.ll.ustone.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.ui.selectpic.SelectImageActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class JoinActivity1Activity extends IBaseActivity {
    @BindView(R.id.btn_jump_to_train)
    Button btnJumpToTrain;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.img_idcard)
    ImageView imgIdcard;
    @BindView(R.id.img_zhengshu_1)
    ImageView imgZhengshu1;
    @BindView(R.id.img_zhengshu_2)
    ImageView imgZhengshu2;
    @BindView(R.id.img_zhengshu_3)
    ImageView imgZhengshu3;
    @BindView(R.id.img_zhengshu_4)
    ImageView imgZhengshu4;
    @BindView(R.id.et_peixun_desc)
    EditText etPeixunDesc;
    @BindView(R.id.rb_agree)
    RadioButton rbAgree;
    @BindView(R.id.tv_tiaokuan)
    TextView tvTiaokuan;
    @BindView(R.id.btn_send)
    Button btnSend;

    /**
     * Relative image paths returned by the picker, empty until a photo is chosen for that slot. A
     * result without an imgUrl extra sets the slot to null, which TextUtils.isEmpty treats the
     * same as empty, so the slot is skipped for preview and request building.
     */
    String imgUrlIdCard = "";
    String imgUrlZhengshu1 = "";
    String imgUrlZhengshu2 = "";
    String imgUrlZhengshu3 = "";
    String imgUrlZhengshu4 = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_join_activity_1;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "申请加入爱帮公益行动");

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound here, so setTextLink has to come after bind; tvTiaokuan is null before
        // it.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTextLink();
    }

    private void setTextLink() {
        SpannableString ss = new SpannableString("本人承诺以上信息真实有效.并同意依据《爱帮CPR+公益护照执照志愿者行为条款》实施志愿行为");
        // The span runs from index 18 inclusive to 39 exclusive: 《 sits at index 18 and 》 at index
        // 38 of this string. Any edit to the text before or inside the brackets shifts these
        // offsets, which must be recounted.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
        // colour the 《...》 clause title
        ss.setSpan(span, 18, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTiaokuan.setText(ss);
    }

    @OnClick({R.id.btn_jump_to_train, R.id.btn_get_code, R.id.img_idcard, R.id.img_zhengshu_1, R.id.img_zhengshu_2, R.id.img_zhengshu_3, R.id.img_zhengshu_4, R.id.tv_tiaokuan, R.id.btn_send})
    public void onViewClicked(View view) {
        // Each picker launch passes a distinct request code, 100 for the ID card and 101 to 104
        // for the certificate slots, so onActivityResult can route the returned path back to its
        // slot. The four leading arguments are the same for every slot.
        switch (view.getId()) {
            case R.id.btn_jump_to_train:
                startActivity(new Intent(mContext, JoinActivity2Activity.class));
                break;
            case R.id.btn_get_code:
                // The event tag "apply" is sent with the SMS request; only the phone number is
                // checked before sending.
                doGetCodeEvent(etPhone.getText().toString(), "apply");
                break;
            case R.id.img_idcard:
                SelectImageActivity.jumpToActivity(this, 1, 1, false, true, 100);
                break;
            case R.id.img_zhengshu_1:
                SelectImageActivity.jumpToActivity(this, 1, 1, false, true, 101);
                break;
            case R.id.img_zhengshu_2:
                SelectImageActivity.jumpToActivity(this, 1, 1, false, true, 102);
                break;
            case R.id.img_zhengshu_3:
                SelectImageActivity.jumpToActivity(this, 1, 1, false, true, 103);
                break;
            case R.id.img_zhengshu_4:
                SelectImageActivity.jumpToActivity(this, 1, 1, false, true, 104);
                break;
            case R.id.btn_send:
                // The certificate paths are flattened into one string here. The ID photo path is
                // passed as stored and checked in doApplyEvent.
                doApplyEvent(etName.getText().toString(), getZhengshuUrlStr(), etPeixunDesc.getText().toString(), imgUrlIdCard, etPhone.getText().toString(), etCode.getText().toString());
                break;
            case R.id.tv_tiaokuan:
                // The terms page is handed to ClauseActivity through the shareUrl and title
                // extras.
                Intent intent = new Intent(this, ClauseActivity.class);
                intent.putExtra("shareUrl", "http://203.0.113.10/h5/xy/passport.html");
                intent.putExtra("title", "服务条款");
                startActivity(intent);
                break;
        }
    }

    /**
     * Collects the non-empty certificate paths in slot order and formats them with
     * Arrays.toString, so gaps close up. With only slots 1 and 3 set to /a.jpg and /c.jpg, the
     * result is "[/a.jpg, /c.jpg]". With no slot set, the result is "[]", which is not an empty
     * string, so the request always carries the brackets.
     */
    private String getZhengshuUrlStr() {
        List<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(imgUrlZhengshu1)) {
            strings.add(imgUrlZhengshu1);
        }

        if (!TextUtils.isEmpty(imgUrlZhengshu2)) {
            strings.add(imgUrlZhengshu2);
        }

        if (!TextUtils.isEmpty(imgUrlZhengshu3)) {
            strings.add(imgUrlZhengshu3);
        }

        if (!TextUtils.isEmpty(imgUrlZhengshu4)) {
            strings.add(imgUrlZhengshu4);
        }

        String[] array = new String[strings.size()];
        strings.toArray(array);

        return Arrays.toString(array);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            imgUrlIdCard = data.getStringExtra("imgUrl");
            showImageView(imgIdcard, imgUrlIdCard);

        }

        if (requestCode == 101 && resultCode == RESULT_OK) {
            imgUrlZhengshu1 = data.getStringExtra("imgUrl");
            showImageView(imgZhengshu1, imgUrlZhengshu1);

        }

        if (requestCode == 102 && resultCode == RESULT_OK) {
            imgUrlZhengshu2 = data.getStringExtra("imgUrl");
            showImageView(imgZhengshu2, imgUrlZhengshu2);

        }

        if (requestCode == 103 && resultCode == RESULT_OK) {
            imgUrlZhengshu3 = data.getStringExtra("imgUrl");
            showImageView(imgZhengshu3, imgUrlZhengshu3);

        }

        if (requestCode == 104 && resultCode == RESULT_OK) {
            imgUrlZhengshu4 = data.getStringExtra("imgUrl");
            showImageView(imgZhengshu4, imgUrlZhengshu4);

        }
    }

    /**
     * Glide loads the relative path appended to a fixed base URL. An empty or null path leaves the
     * view as it is. Padding is cleared only when a path is present, so the loaded picture fills
     * the view rather than sitting inside the placeholder's inset.
     */
    public void showImageView(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load("http://cpr.example/public" + url).into(imageView);
            imageView.setPadding(0, 0, 0, 0);

        }
    }

    /**
     * The Timer is replaced each time a countdown starts, because a cancelled java.util.Timer
     * cannot schedule new tasks. recLen holds the seconds left.
     */
    Timer timer = new Timer();
    int recLen = 60;
    /**
     * Each tick fires on the timer thread but posts its work to the UI thread, where the button
     * can be touched. With recLen reset to 60, the first tick, one second after scheduling, shows
     * 59S. The 60th tick reaches 0, cancels the timer, re-enables the button and replaces the
     * countdown text.
     */
    TimerTask newTask() {
        return new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recLen--;
                        btnGetCode.setText("重新获取" + recLen + "S");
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
        // Stops any running countdown so no tick posts to the button after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Sends the phone number and event tag as POST parameters. The reply's msg is shown whatever
     * the outcome. Only code "1" disables the button and starts the countdown, so a rejected
     * request leaves the button clickable.
     */
    private void doGetCodeEvent(String mobile, String event) {
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        HttpInfo info;
        info = HttpInfo.Builder().setUrl("https://cpr.example/api/sms/send")
                .addParam("mobile", mobile)
                .addParam("event", event)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            showToast(jsonObject.optString("msg"));

                            if ("1".equals(jsonObject.optString("code"))) {
                                btnGetCode.setEnabled(false);
                                recLen = 60;
                                // The old timer is cancelled first so that a second successful
                                // request does not run two countdowns. The new task first fires
                                // after 1000 ms and then repeats every 1000 ms.
                                timer.cancel();
                                timer = new Timer();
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
     * The checks run in this order and stop at the first failure: agreement ticked, name, ID
     * photo, phone, SMS code. The certificate list and training description are not required, so
     * "[]" and an empty description can be sent.
     */
    private void doApplyEvent(String name, String prove, String prove_desc, String id_photo, String mobile, String code) {

        if (!rbAgree.isChecked()) {
            showToast("请先同意条款");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }


        if (TextUtils.isEmpty(id_photo)) {
            showToast("请上传身份证照片");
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

        HttpInfo info;
        // city_id and city_name come from the Intent that started this screen, and getStringExtra
        // returns null when either is absent. The token comes from the stored login info.
        info = HttpInfo.Builder().setUrl("https://cpr.example/api/index/applyPass")
                .addParam("city_id", getIntent().getStringExtra("city_id"))
                .addParam("city_name", getIntent().getStringExtra("city_name"))
                .addParam("name", name)
                .addParam("mobile", mobile)
                .addParam("id_photo", id_photo)
                .addParam("prove", prove)
                .addParam("prove_desc", prove_desc)
                .addParam("code", code)
                .addParam("token", getLoginInfo().getToken())
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            showToast(jsonObject.optString("msg"));
                            // Only code "1" closes the form. Any other code keeps the user's
                            // input, so it can be corrected after reading msg.
                            if ("1".equals(jsonObject.optString("code"))) {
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
