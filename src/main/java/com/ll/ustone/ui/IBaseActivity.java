package com.ll.ustone.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ll.ustone.R;
import com.ll.ustone.bean.LoginInfoBean;
import com.ll.ustone.utils.JSONUtil;

import org.json.JSONObject;

/**
 * Base of the app's screens: opens the "USER_INFOMATION" prefs, sets the layout given by
 * getLayoutId, binds the views, then runs initView and initData once.
 */
public abstract class IBaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected SharedPreferences shared;
    private ProgressDialog progressDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The prefs file and its key are both spelled "USER_INFOMATION". The place that saves the
        // login must use the same spelling.
        shared = getSharedPreferences("USER_INFOMATION", MODE_PRIVATE);
        // Order matters: layout first, then ButterKnife binding, then initView and initData, which
        // rely on bound views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public String access_token() {
        LoginInfoBean loginInfo = getLoginInfo();
        // Gives "" when signed out, so requests still carry a token parameter.
        return loginInfo == null ? "" : loginInfo.getToken();
    }

    /** The saved login, or null when none is saved (or it can't be read). */
    public LoginInfoBean getLoginInfo() {
        String userinfo = shared.getString("USER_INFOMATION", "");
        if (TextUtils.isEmpty(userinfo)) {
            return null;
        }
        LoginInfoBean loginbean = null;
        try {
            // Saved text that is not valid JSON is logged and treated as signed out (null).
            loginbean = (LoginInfoBean) JSONUtil.fromJsonToJava(new JSONObject(userinfo), LoginInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginbean;
    }

    /** Colours the status bar (Android 5.0 and later). */
    public void steepStatusBar(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /** Fills the shared title bar (include_title_bar); a shown back button finishes the screen. */
    public void setSubTitle(boolean showBack, String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Every screen calling this must include both tv_title and rl_back in its layout.
        View rlBack = findViewById(R.id.rl_back);
        rlBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden; a GONE view gets no clicks.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Shows one progress dialog; "" shows a default text. */
    public void playProgressDialog(Context context, String message) {
        // One dialog is reused per screen; the context is used only on the first call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(TextUtils.isEmpty(message) ? "数据加载中..." : message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** A confirm dialog: OK runs onOk, Cancel closes it. */
    public void showDialog(String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", onOk)
                .setNegativeButton("取消", null)
                .show();
    }

    /** A dialog with one text field: OK hands its text to callBack. */
    public void showEditTextDialog(String title, final EditTextDialogCallBack callBack) {
        final EditText editText = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands over the text as typed, which may be "".
                        callBack.doOk(editText.getText().toString());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface EditTextDialogCallBack {
        void doOk(String message);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog does not outlive its screen.
        dismissProgressDialog();
        super.onDestroy();
    }
}
