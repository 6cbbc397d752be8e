/*
 * Shows the signed-in user's nickname, ID and avatar from login JSON stored in SharedPreferences,
 * and routes taps on the profile and menu rows to other screens. On each resume it reads the
 * stored login info again and posts its token to a server endpoint. A response with code "1" and a
 * non-empty data array makes the v_point indicator visible. Views are bound in onCreateView and
 * unbound in onDestroyView through the same Unbinder. The person info, collection and settings
 * screens are started with request code 100, and an OK result from any of them finishes the
 * hosting activity.
 */
package com.ll.ustone.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.LoginInfoBean;
import com.ll.ustone.ui.AboutUsActivity;
import com.ll.ustone.ui.ClauseActivity;
import com.ll.ustone.ui.CollectionActivity;
import com.ll.ustone.ui.DevicesActivity;
import com.ll.ustone.ui.MyCareActivity;
import com.ll.ustone.ui.NoDeviceActivity;
import com.ll.ustone.ui.PersonInfoActivity;
import com.ll.ustone.ui.SafeActivity;
import com.ll.ustone.ui.SettingActivity;
import com.ll.ustone.utils.JSONUtil;
import com.ll.ustone.utils.L;
import com.ll.ustone.view.CircleImageView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineFragment extends Fragment {
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.rlayout_care)
    LinearLayout rlayoutCare;
    @BindView(R.id.rlayout_setting)
    LinearLayout rlayoutSetting;
    @BindView(R.id.rlayout_device)
    LinearLayout rlayoutDevice;
    @BindView(R.id.rlayout_safe)
    LinearLayout rlayoutSafe;
    @BindView(R.id.rlayout_help)
    LinearLayout rlayoutHelp;
    @BindView(R.id.rlayout_about)
    LinearLayout rlayoutAbout;
    @BindView(R.id.rlayout_collection)
    LinearLayout rlayout_collection;

    /**
     * Shown or hidden according to the newCare response in loadNewCareData. It stays in its layout
     * state until a response with code "1" arrives.
     */
    @BindView(R.id.v_point)
    View v_point;


    /**
     * Returned by bind in onCreateView. onDestroyView calls unbind on it, which nulls every bound
     * field.
     */
    Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding has to happen here, before onResume calls showViewData, because that method
        // writes to tvName, tvId and imgAvatar.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so edits made in screens opened from here show up when the user
        // comes back.
        showViewData();

        LoginInfoBean info = getLoginInfo();
        // Even when no login info is stored, the request is still posted, with an empty token.
        loadNewCareData(info == null ? "" : info.getToken());


    }


    /**
     * Posts the token asynchronously. onSuccess parses getRetDetail as JSON, and only a code of
     * "1" changes the indicator. Any other code leaves v_point as it was.
     */
    private void loadNewCareData(String token) {
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.example/api/user/newCare")
                .addParam("token", token)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info,
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject obj = new JSONObject(info.getRetDetail());
                            String code = obj.optString("code");
                            // For example, {"code":"1","data":[{...}]} shows the dot, and
                            // {"code":"1","data":[]} hides it.
                            if ("1".equals(code)) {
                                JSONArray array = obj.optJSONArray("data");
                                if (array.length() > 0) {
                                    v_point.setVisibility(View.VISIBLE);
                                } else {
                                    v_point.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) {

                    }
                });

    }


    private void showViewData() {
        LoginInfoBean info = getLoginInfo();
        L.S("========================1");
        // With no stored login, the method returns without touching the views, so they keep their
        // layout defaults or the last values shown.
        if (info == null) {
            L.S("========================2");
            return;
        }
        L.S("========================3");
        tvName.setText(info.getNickname());
        // For example, a user_id of 42 is shown as "ID:42".
        tvId.setText("ID:" + info.getUser_id());
        // Glide loads the avatar URL into the circular view and shows the default_touxiang
        // drawable if the load fails.
        Glide.with(getActivity())
                .load(info.getAvatar_url())
                .error(R.drawable.default_touxiang)
                .into(imgAvatar);

    }


    /**
     * Reads the JSON string stored under the key USER_INFOMATION in the preferences file of the
     * same name, then converts it with JSONUtil. Returns null if nothing is stored or if parsing
     * throws. It needs the fragment to be attached, since it calls getActivity.
     */
    public LoginInfoBean getLoginInfo() {
        SharedPreferences share = getActivity().getSharedPreferences("USER_INFOMATION", Context.MODE_PRIVATE);
        String loginInfo = share.getString("USER_INFOMATION", "");
        if (TextUtils.isEmpty(loginInfo)) {
            return null;
        }
        LoginInfoBean info = null;
        try {
            JSONObject obj = new JSONObject(loginInfo);
            info = (LoginInfoBean) JSONUtil.fromJsonToJava(obj, LoginInfoBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return info;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A single handler serves ten view ids. The avatar, the name and the ID all lead to the same
     * person info screen.
     */
    @OnClick({R.id.rlayout_about, R.id.img_avatar, R.id.tv_name, R.id.tv_id, R.id.rlayout_care, R.id.rlayout_setting
            , R.id.rlayout_device, R.id.rlayout_safe, R.id.rlayout_help, R.id.rlayout_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlayout_about:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.img_avatar:
                gotoPersonInfo();
                break;
            case R.id.tv_name:
                gotoPersonInfo();
                break;
            case R.id.tv_id:
                gotoPersonInfo();
                break;
            case R.id.rlayout_care:
                gotoCare();
                break;
            case R.id.rlayout_setting:
                gotoSetting();
                break;
            case R.id.rlayout_device:
                gotoDevice();
                break;
            case R.id.rlayout_safe:
                startActivity(new Intent(getActivity(), SafeActivity.class));
                break;
            // The help row reuses ClauseActivity, passing the page address under "shareUrl" along
            // with a title.
            case R.id.rlayout_help:
                Intent intent = new Intent(getActivity(), ClauseActivity.class);
                intent.putExtra("shareUrl", "http://203.0.113.10/h5/xx/bz.html");
                intent.putExtra("title", "帮助");
                startActivity(intent);
                break;
            case R.id.rlayout_collection:
                gettoCollection();
                break;


        }
    }

    private void gotoPersonInfo() {
        // Request code 100 is the value onActivityResult checks.
        startActivityForResult(new Intent(getActivity(), PersonInfoActivity.class), 100);
    }

    private void gettoCollection() {
        startActivityForResult(new Intent(getActivity(), CollectionActivity.class), 100);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If any of the three screens started with code 100 returns RESULT_OK, the whole hosting
        // activity is closed, not just this fragment.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    private void gotoCare() {
        startActivity(new Intent(getActivity(), MyCareActivity.class));
    }

    private void gotoDevice() {
        // Chooses DevicesActivity when a non-empty currdevice_address is stored in the same
        // preferences file as the login info, and NoDeviceActivity otherwise.
        SharedPreferences share = getActivity().getSharedPreferences("USER_INFOMATION", Context.MODE_PRIVATE);
        String cur_device_addr = share.getString("currdevice_address", "");
        if (!TextUtils.isEmpty(cur_device_addr)) {
            startActivity(new Intent(getActivity(), DevicesActivity.class));
        } else {
            // 没有绑定设备
            startActivity(new Intent(getActivity(), NoDeviceActivity.class));
        }

    }

    private void gotoSetting() {
        startActivityForResult(new Intent(getActivity(), SettingActivity.class), 100);
    }
}
