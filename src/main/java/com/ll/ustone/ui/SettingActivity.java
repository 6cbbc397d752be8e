/*
 * Settings screen that turns user choices into broadcasts. The light switch sends
 * "ustone_do_setting_open_light" with an "open" flag. The heart row opens a single-choice dialog
 * whose pick is sent in minutes as "ustone_do_setting_heart_time". The logout button asks for
 * confirmation, blanks the stored user record and opens the login screen. onCreate binds the
 * annotated views and the click handler with ButterKnife right after super.onCreate.
 */
package com.ll.ustone.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.ustone.R;

public class SettingActivity extends IBaseActivity {

    @BindView(R.id.llayout_heart)
    LinearLayout llayoutHeart;
    @BindView(R.id.cb_light)
    Switch cbLight;
    @BindView(R.id.llayout_light)
    LinearLayout llayoutLight;
    @BindView(R.id.llayout_light_time)
    LinearLayout llayoutLightTime;
    @BindView(R.id.btn_login_out)
    Button btnLoginOut;

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "我的设置");
    }

    @Override
    public void initData() {
        // Every change of the switch's checked state, whether by a tap or by code, sends one
        // broadcast carrying the new state.
        cbLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Intent intent = new Intent("ustone_do_setting_open_light");
                intent.putExtra("open", isChecked);
                sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler from the window's current
        // views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.llayout_heart, R.id.llayout_light_time, R.id.btn_login_out})
    public void onViewClicked(View view) {
        // One handler serves the heart row, the light-time row and the logout button, chosen by
        // the clicked view's id.
        switch (view.getId()) {
            case R.id.llayout_heart:
                showDialog();
                break;
            case R.id.llayout_light_time:
                break;
            case R.id.btn_login_out:
                showDialog("提示", "您确定要注销当前账号吗", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // commit writes the emptied user record synchronously, so it is stored
                        // before the login screen opens.
                        shared.edit().putString("USER_INFOMATION", "").commit();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        // A caller that started this screen for a result receives RESULT_OK only
                        // on this logout path.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Index of the picked item in the heart-time dialog, written by the list listener and read by
     * the confirm button.
     */
    int yourChoice;

    private void showDialog() {
        final String[] items = { "关闭", "5分钟","10分钟","15分钟" };
        // Reset to 0 on each open, the item shown as checked, so confirming without touching the
        // list sends "off".
        yourChoice = 0;
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(this);
        singleChoiceDialog.setTitle("请选择时间");
        // 第二个参数是默认选项，此处设置为0
        singleChoiceDialog.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yourChoice = which;
                    }
                });
        // Maps each item index to minutes: picking index 3 ("15分钟") sends time=15, and index 0
        // sends 0.
        final int times[]={0,5,10,15};
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // yourChoice comes from the reset above or from the list listener, which
                        // passes item indexes 0 to 3, so times[yourChoice] stays in range.
                        if (yourChoice != -1) {
                            Intent intent = new Intent("ustone_do_setting_heart_time");
                            intent.putExtra("time", times[yourChoice]);
                            sendBroadcast(intent);
                        }
                    }
                });
        singleChoiceDialog.show();
    }
}
