package com.ll.ustone.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.ustone.R;
import com.ll.ustone.bean.ContactBean;
import com.ll.ustone.ui.adapter.ContactAdapter;
import com.ll.ustone.utils.PhoneUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户选择通讯录
 */
public class PhoneContactActivity extends IBaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.btn_right_add_care)
    Button btnRightAddCare;
    @BindView(R.id.btn_right_share)
    Button btnRightShare;
    @BindView(R.id.lv)
    ListView lv;
    private List<ContactBean> phoneDtos;
    private List<ContactBean> mData = new ArrayList<>();
    ContactAdapter mContactAdapter;

    //申请的权限码
    private static final int REQUEST_CONTACTS = 1;

    private static String[] PERMISSIONS_CONTACT = {
            Manifest.permission.READ_CONTACTS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        steepStatusBar(R.color.hot_green);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_phone_contact;
    }


    @Override
    public void initView() {
        setSubTitle(true, "手机通讯录");
        //获取读取联系人权限
        mContactAdapter = new ContactAdapter(mData, PhoneContactActivity.this);
        lv.setAdapter(mContactAdapter);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            Log.i("", "权限已经被授予，显示细节页面！");
            showContactDetails();
        } else {
            Log.i("", "读写联系人权限未被授予，需要申请！");
            requestContactsPermissions();
        }
        //查看详请
        mContactAdapter.setmOnItemClickListen(new ContactAdapter.OnItemClickListen() {
            @Override
            public void OnDeteail(String only) {
                doSearchEvent(getLoginInfo().getToken(), only);
            }
        });
    }

    /**
     * 请求该明片详情
     */
    private void doSearchEvent(String token, String only) {
        HttpInfo info;
        playProgressDialog(mContext, "查找中...");
        info = HttpInfo.Builder()
                .setUrl("https://api.example/api/user/getCareInfo")
                .addParam("token", token)
                .addParam("only", only)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    if ("1".equals(jsonObject.optString("code"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        Intent intent = new Intent(mContext, SearchCareDetailActivity.class);
                        intent.putExtra("data", data.toString());
                        startActivity(intent);
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("请求失败");
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                dismissProgressDialog();
                showToast("请求失败");
            }
        });
    }

    private void showContactDetails() {
        mData.clear();
        PhoneUtil phoneUtil = new PhoneUtil(this);
        phoneDtos = phoneUtil.getPhone();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < phoneDtos.size(); i++) {
            if (i != phoneDtos.size() - 1) {
                buffer.append(phoneDtos.get(i).getTel() + ",");
            } else {
                buffer.append(phoneDtos.get(i).getTel());
            }
        }
        matchPhone(buffer + "");
    }

    /**
     * 匹配手机号
     */
    private void matchPhone(String mobiles) {
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://api.example/api/user/getAddressList")
                .addParam("token", access_token())
                .addParam("mobiles", mobiles)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                Log.i("", "matchPhone，matchPhone！" + info.getRetDetail());
                try {
                    mData.clear();
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    int code = jsonObject.optInt("code");
                    if (1 == code) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        for (int i = 0; i < phoneDtos.size(); i++) {
                            for (int j = 0; j < data.length(); j++) {
                                if (data.optJSONObject(j).getString("mobile").equals(phoneDtos.get(i).getTel())) {
                                    phoneDtos.get(i).setFlag(true);
                                    phoneDtos.get(i).setId(data.optJSONObject(j).getString("id"));
                                    phoneDtos.get(i).setUsername(data.optJSONObject(j).getString("username"));
                                    phoneDtos.get(i).setAvatar(data.optJSONObject(j).getString("avatar"));
                                }
                            }
                            mData.add(phoneDtos.get(i));
                        }
                        mContactAdapter.notifyDataSetChanged();
                        Log.i("showContactDetails", "phoneDtos，phoneDtos！===" + mData.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("请求失败");
                }
                mContactAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast("请求失败");
            }
        });
    }

    /**
     * 申请权限
     */
    private void requestContactsPermissions() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)) {
            //申请读写权限
            ActivityCompat.requestPermissions(this, PERMISSIONS_CONTACT, REQUEST_CONTACTS);
        } else {
            //如果是第二次申请，需要向用户说明为何使用此权限，会带出一个不再询问的复选框！
            Log.i("", "如果是第二次申请，需要向用户说明为何使用此权限，会带出一个不再询问的复选框！");
            Toast.makeText(this, "需要设置读取权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, PERMISSIONS_CONTACT, REQUEST_CONTACTS);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 结果存在这里
        if (requestCode == REQUEST_CONTACTS) {
            if (hasAllPermissionsGranted(grantResults)) {
                showContactDetails();
            } else {
                Toast.makeText(this, "需要设置读取权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 遍历请求结果
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void initData() {

    }

}
