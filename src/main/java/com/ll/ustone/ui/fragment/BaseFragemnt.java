/*
 * Base fragment that gives subclasses one private preferences file: the user id, a stored city and
 * province with fixed fallbacks, and a login record kept as a JSON string from which the token is
 * read. onAttach stores the Activity before onCreate opens the preferences, and every getter then
 * relies on shared being set.
 */
package com.ll.ustone.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.ll.ustone.bean.LoginInfoBean;
import com.ll.ustone.utils.JSONUtil;

import org.json.JSONObject;

public class BaseFragemnt extends Fragment {
    private Dialog dialog;
    protected Activity mActivity;
    public SharedPreferences shared;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so mActivity is already set; calling any getter before onCreate
        // would hit a null shared.
        shared = mActivity.getSharedPreferences("USER_INFOMATION", Context.MODE_PRIVATE);
    }
public String getUserId() {
        return shared.getString("uid", "");
}
    public String getCityId() {
        return shared.getString("city_id", "220");
    }

    public String getProId() {
        return shared.getString("pro_id", "16");
    }

    public String getCityName() {
        return shared.getString("city_name", "南京市");
    }
    public String access_token() {
        LoginInfoBean loginInfo = getLoginInfo();
        return loginInfo == null ? "" : loginInfo.getToken();
    }
    /**
     * Returns null both when nothing is stored and when parsing throws, so access_token gives ""
     * for a missing or a malformed record alike.
     */
    public LoginInfoBean getLoginInfo() {
        String userinfo = shared.getString("USER_INFOMATION", "");
        if (TextUtils.isEmpty(userinfo)) {
            return null;
        }
        LoginInfoBean loginbean = null;
        try {
            loginbean = (LoginInfoBean) JSONUtil.fromJsonToJava(new JSONObject(userinfo), LoginInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginbean;
    }
    public void showToast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }
    /**
     * Shows the number itself as text, e.g. 42 is shown as "42"; it is not used as a string
     * resource id.
     */
    public void showToast(int str) {
        showToast(str + "");
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }
    /**
     * Empty hooks, so the dismiss() call in BbsCityFragment's failure path does nothing unless a
     * subclass overrides it.
     */
    public void showLoad(String message) { }
    public void dismiss() { }
}
