package com.ll.ustone.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ll.ustone.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A volunteer's view of a help call (extra "cry_id"): the call from getHelpInfo and a button to
 * accept it, which sends this device's last location with acceptHelp.
 */
public class HelpAcceptActivity extends IBaseActivity {
    TextView tvInfo;
    TextView tvState;
    Button btnAccept;
    private String cry_id;
    private LocationClient locationClient;
    /**
     * Start empty and stay "" until the first location fix. Accepting before then sends empty
     * coordinates.
     */
    private String lat = "";
    private String lng = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_accept;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "救援");
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvState = (TextView) findViewById(R.id.tv_state);
        btnAccept = (Button) findViewById(R.id.btn_accept);
    }

    @Override
    public void initData() {
        cry_id = getIntent().getStringExtra("cry_id");
        // Opened from a push while signed out: nothing can be shown or accepted.
        if (getLoginInfo() == null) {
            showToast("请先登录");
            // Finishing here also skips creating the location client, so onDestroy must allow for
            // null.
            finish();
            return;
        }
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptHelp();
            }
        });
        // Created only after the sign-in check, so a signed-out open never starts location.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Each new fix overwrites the last; only the latest is sent with acceptHelp.
                lat = location.getLatitude() + "";
                lng = location.getLongitude() + "";
            }
        });
        locationClient.start();
        // The lookup and the location fix run independently; neither waits for the other.
        loadData();
    }

    private void loadData() {
        HttpInfo info = HttpInfo.Builder().setUrl("https://rescue.example/api/user/getHelpInfo")
                .addParam("token", access_token())
                .addParam("cry_id", cry_id)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    // Only code "1" counts as success; any other code shows the server's msg.
                    if ("1".equals(jsonObject.optString("code"))) {
                        showHelp(jsonObject.optJSONObject("data"));
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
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

    /** The caller's fields the answer offers, and the volunteers already on their way. */
    private void showHelp(JSONObject data) {
        StringBuilder sb = new StringBuilder();
        // Expects data to hold "user" and "rescue"; if either is missing, opt* returns null and
        // the next use throws.
        JSONObject caller = data.optJSONObject("user");
        appendLine(sb, "求救人", caller.optString("nickname"));
        appendLine(sb, "电话", caller.optString("mobile"));
        // Never empty, since the comma is always present: with no coordinates this line reads "位置:
        // ,".
        appendLine(sb, "位置", data.optString("lat") + "," + data.optString("lng"));
        JSONArray rescue = data.optJSONArray("rescue");
        // Counts every listed volunteer, e.g. three entries show "3人".
        appendLine(sb, "已响应志愿者", rescue.length() + "人");
        tvInfo.setText(sb.toString());
        for (int i = 0; i < rescue.length(); i++) {
            // If this user already responded, the button is disabled so they cannot accept twice.
            // The loop has no break, because showAccepted can safely run more than once.
            if (rescue.optJSONObject(i).optString("id").equals(getLoginInfo().getId())) {
                showAccepted();
            }
        }
    }

    private void appendLine(StringBuilder sb, String label, String value) {
        // Empty values drop the whole line, label included.
        if (!TextUtils.isEmpty(value)) {
            sb.append(label).append(": ").append(value).append("\n");
        }
    }

    private void acceptHelp() {
        HttpInfo info = HttpInfo.Builder().setUrl("https://rescue.example/api/user/acceptHelp")
                .addParam("token", access_token())
                .addParam("cry_id", cry_id)
                .addParam("lat", lat)
                .addParam("lng", lng)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    // The server's msg is shown whether or not the accept succeeded.
                    showToast(jsonObject.optString("msg"));
                    if ("1".equals(jsonObject.optString("code"))) {
                        showAccepted();
                    }
                } catch (JSONException e) {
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
     * Reached from both the initial load and a successful accept; repeating it changes nothing.
     */
    private void showAccepted() {
        tvState.setText("您已接受求救,请尽快赶往求救人身边");
        btnAccept.setEnabled(false);
        btnAccept.setText("已接受");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initData finished early for a signed-out user.
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
