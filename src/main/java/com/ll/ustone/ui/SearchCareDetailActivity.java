/*
 * Shows a found user's profile from the "data" string extra, lets the user enter a remark through
 * a text dialog, and posts an add-care request. initData parses the extra into a SearchCareBean,
 * then showViewData fills the views from that bean. The add button sends the bean id, and the
 * current remark text as both memo_name and tips. A reply with code "1" shows the server message
 * and closes the screen; other codes only show the message.
 */
package com.ll.ustone.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ll.ustone.R;
import com.ll.ustone.bean.SearchCareBean;
import com.ll.ustone.utils.JSONUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import org.json.JSONObject;

public class SearchCareDetailActivity extends IBaseActivity {

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.v_gender)
    View vGender;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.llayout_remark)
    LinearLayout llayoutRemark;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.btn_add_care)
    Button btnAddCare;

    /**
     * Set once in initData and read by both the display code and the add-care click.
     */
    SearchCareBean bean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_search_care_detail;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true,"详细资料");
    }

    @Override
    public void initData() {
        try {
            // A parse error is only printed; showViewData still runs afterwards with whatever bean
            // holds.
            bean = (SearchCareBean) JSONUtil.fromJsonToJava(new JSONObject(getIntent().getStringExtra("data")),SearchCareBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showViewData();
    }

    private void showViewData() {
        // Glide loads the avatar asynchronously into the image view.
        Glide.with(mContext).load(bean.getAvatar()).into(imgAvatar);
       tvName.setText(bean.getNickname());
       // The area and source rows show fixed text, not values from the bean.
       tvArea.setText("地区        江苏南京");
       tvFrom.setText("来源        手机号搜索");
       // A gender of "1" picks the male icon; any other string, such as "0" or "", picks the
       // female icon.
       if (bean.getGender().equals("1")){
           vGender.setBackgroundResource(R.drawable.icon_male);
       }else {
           vGender.setBackgroundResource(R.drawable.icon_female);
       }
    }

    @OnClick({R.id.llayout_remark, R.id.btn_add_care})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llayout_remark:
                // The dialog's confirm callback only updates the remark label. Nothing is sent to
                // the server until the add button is tapped.
                showEditTextDialog("设置备注和标签", new EditTextDialogCallBack() {
                    @Override
                    public void doOk(String message) {
                        tvRemark.setText(message);
                    }
                });
                break;
            case R.id.btn_add_care:
                // The remark is read from the label at click time, so it is whatever was last
                // confirmed in the dialog.
                addCare(getLoginInfo().getToken(),bean.getId(),tvRemark.getText().toString());
                break;
        }
    }

    private void addCare(String token ,String care_id,String memo_name) {
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.example/api/user/addCare")
                        .addParam("token",token)
                        .addParam("care_id",care_id)
                        .addParam("memo_name", memo_name)
                        .addParam("tips",memo_name)
                        .build()
                , new com.okhttplib.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // On success the screen closes after the toast; on a non-"1" code the
                            // user stays on the screen and can tap add again.
                            if ("1".equals(jsonObject.optString("code"))){
                                showToast(jsonObject.optString("msg"));
                                finish();
                            }else {
                                showToast(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            // A reply that is not valid JSON shows the generic failure toast
                            // instead of a server message.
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
