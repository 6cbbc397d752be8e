/*
 * Shows the profile of the user named by the "user_id" intent extra and lets the signed-in user
 * flip a visibility switch for that user. Each onResume posts getCareDetail with the login token,
 * then fills the text views, the avatar and the switch from the reply's "data" object. Flipping
 * the switch posts openSee. The lastStatus string is shared by the load callback and the switch
 * listener, so setting the switch from server data does not send a toggle back. Tapping the
 * scan-picture row opens the QR code screen.
 */
package com.ll.ustone.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.view.CircleImageView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import org.json.JSONObject;

public class CarePersonInfoActivity extends IBaseActivity {
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.v_edit)
    View vEdit;
    @BindView(R.id.rlayout_scan_pic)
    LinearLayout rlayoutScanPic;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_help_times)
    TextView tvHelpTimes;
    @BindView(R.id.switch_see)
    Switch switch_see;

    /**
     * Filled from data.care_id on each successful load; optInt gives 0 when the key is missing.
     */
    private int care_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_care_personinfo;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "个人信息");
    }

    /**
     * Last switch value known to match the server, as "1" or "0". It starts empty, so the first
     * user toggle before any load always differs and sends a request.
     */
    String lastStatus="";
    @Override
    public void initData() {
        // Registered once. It fires on user taps and also on the setChecked calls in loadData, so
        // the comparison with lastStatus is what filters out the calls made by the code.
        switch_see.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: the server said "1", so lastStatus is "1". The user turns the switch
                // off, status becomes "0", which differs, so lastStatus becomes "0" and one
                // openSee request goes out.
                String status=isChecked?"1":"0";
                if (!lastStatus.equals(status)){
                    lastStatus=status;
                    doChangeSeeState(getLoginInfo().getToken());
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen refreshes the profile and the
        // switch.
        loadData(getLoginInfo().getToken());
    }

    /**
     * Posts asynchronously, and every view update happens in the callback. A code other than "1"
     * shows the server's msg. A body that is not JSON, or that lacks the "data" or "user" object,
     * throws inside the try (a missing object gives a null from optJSONObject), and the catch
     * shows the generic failure toast.
     */
    private void loadData(String token) {
        HttpInfo info = HttpInfo.Builder().setUrl("https://cpr.example/api/user/getCareDetail")
                .addParam("token", token)
                .addParam("user_id", getIntent().getStringExtra("user_id"))
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject result = new JSONObject(info.getRetDetail());
                    if ("1".equals(result.optString("code"))) {
                        JSONObject jobj = result.optJSONObject("data")
                                .optJSONObject("user");
                        // optString returns "" for a missing key, so an absent field blanks its
                        // view instead of failing.
                        tvName.setText(jobj.optString("username"));
                        // If the avatar URL cannot be loaded, the default_touxiang drawable is
                        // shown instead.
                        Glide
                                .with(mContext)
                                .load(jobj.optString("avatar"))
                                .error(R.drawable.default_touxiang)
                                .into(imgAvatar);
                        tvGender.setText(jobj.optString("gender_text"));
                        tvAge.setText(jobj.optString("age"));
                        tvHeight.setText(jobj.optString("height"));
                        tvWeight.setText(jobj.optString("weight"));
                        tvPhone.setText(jobj.optString("mobile"));
                        care_id = result.optJSONObject("data")
                                .optInt("care_id");
                        Log.i("loadData", "onSuccess: ==" + result.optJSONObject("data")
                                .optString("is_see"));
                        // lastStatus must be set before setChecked. When setChecked changes the
                        // state, the listener runs, sees a status equal to lastStatus and skips
                        // doChangeSeeState. Swapping these steps would post a toggle each time the
                        // screen loads.
                        lastStatus=result.optJSONObject("data").optString("myself_is_see");
                        if ("1".equals(result.optJSONObject("data").optString("myself_is_see"))) {
                            switch_see.setChecked(true);
                        } else {
                            switch_see.setChecked(false);
                        }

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

    /**
     * Both the name and the scan-picture row are routed here, but only the scan-picture row has a
     * case, so a click on the name does nothing.
     */
    @OnClick({R.id.tv_name, R.id.rlayout_scan_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlayout_scan_pic:
                gotoQRCode();
                break;
        }
    }

    private void gotoQRCode() {
        startActivity(new Intent(this, MyQRCodeActivity.class));
    }

    /**
     * Posts the token, with the "user_id" intent extra sent as care_id. Success shows nothing. A
     * code other than "1" shows the server's msg, and the switch keeps its new position.
     */
    private void doChangeSeeState(String token) {
        HttpInfo info = HttpInfo.Builder().setUrl("https://cpr.example/api/user/openSee")
                .addParam("token", token)
                .addParam("care_id", getIntent().getStringExtra("user_id"))
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject result = new JSONObject(info.getRetDetail());
                    Log.i("doChangeSeeState", "onSuccess: "+info.getRetDetail());
                    if (!"1".equals(result.optString("code"))) {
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
