/*
 * Shows the signed-in user's list of cared-for people, with a footer giving their count and a dot
 * tied to a second request. initView prepares the header, the add button and a footer text view.
 * initData starts the list request with the login token and wires row taps to a detail screen that
 * receives the row's id. Each onResume re-queries the newCare endpoint and shows the dot only if
 * it returned entries. The add button and the new-care row open their own screens.
 */
package com.ll.ustone.ui;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ll.ustone.R;
import com.ll.ustone.bean.CareListBean;
import com.ll.ustone.ui.adapter.CareListAdapter;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：// 我的关注界面
 */
public class MyCareActivity extends IBaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_main)
    ListView lvMain;
    @BindView(R.id.btn_right_add_care)
    Button btnRightAddCare;
    @BindView(R.id.llayout_newcare)
    LinearLayout llayoutNewcare;
    @BindView(R.id.v_point)
    View v_point;
    TextView tvCareCount;
    /**
     * Backing list shared by the adapter, the footer count and the row click handler; loadData
     * appends parsed rows to it.
     */
    List<CareListBean> mListData = new ArrayList<>();
    @BindView(R.id.v_delete)
    View vDelete;

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "我牵挂的人");
        btnRightAddCare.setVisibility(View.VISIBLE);
        // The footer is built in code rather than bound. Adding it here in initView puts it on the
        // ListView before the setAdapter call in loadData.
        tvCareCount = new TextView(mContext);
        tvCareCount.setGravity(Gravity.CENTER);
        lvMain.addFooterView(tvCareCount);
    }

    @Override
    public void initData() {
        loadData(getLoginInfo().getToken());
        // 列表项点击监听
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits just past the data rows. With three people, a tap at position 3
                // is the footer and is ignored.
                if (position < mListData.size()) {
                    Intent intent = new Intent(mContext, CareDetailActivity.class);
                    intent.putExtra("id", mListData.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Posts the token to the getMyCare endpoint. A "code" of "1" is success; any other value shows
     * the server's "msg".
     */
    private void loadData(String token) {
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl("https://api.service.example/api/user/getMyCare")
                        .addParam("token", token).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject object = new JSONObject(info.getRetDetail());
                            Log.d("loadData", "onSuccess: ===" + info.getRetDetail());
                            if ("1".equals(object.optString("code"))) {
                                // If "data" is missing, optJSONArray returns null and length()
                                // throws; the catch below then shows the generic failure toast.
                                JSONArray jsonArray = object.optJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each array element is turned back into a JSON string and
                                    // parsed by Gson into a CareListBean, which is appended to
                                    // mListData.
                                    mListData.add(new Gson().fromJson(jsonArray.opt(i).toString(),CareListBean.class));
                                }
                                // A new adapter is built over the same list on each success. The
                                // footer then reports the list size, e.g. "共2位牵挂的人" for two
                                // entries.
                                lvMain.setAdapter(new CareListAdapter(mContext,mListData));
                                tvCareCount.setText("共" + mListData.size() + "位牵挂的人");
                            } else {
                                showToast(object.optString("msg"));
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


    @Override
    public int getLayoutId() {
        return R.layout.activity_mycare;
    }

    /**
     * Both bound views share this handler, and the clicked view's id picks the screen to open.
     */
    @OnClick({R.id.btn_right_add_care, R.id.llayout_newcare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_right_add_care://添加牵挂
                startActivity(new Intent(mContext, AddCareActivity.class));
                break;
            case R.id.llayout_newcare:
                startActivity(new Intent(mContext, CareApplyActivity.class));
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.v_delete)
    public void onViewClicked() {
    }

    @Override
    protected void onResume() {
        // onResume also runs on each return from the add or request screens, so the dot is
        // refreshed every time the user comes back.
        super.onResume();
        loadNewCareData(getLoginInfo().getToken());
    }

    private void loadNewCareData(String token) {
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl("https://api.service.example/api/user/newCare")
                        .addParam("token", token).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject object = new JSONObject(info.getRetDetail());
                            if ("1".equals(object.optString("code"))) {
                                JSONArray jsonArray = object.optJSONArray("data");
                                // An empty array hides the dot with GONE, so it takes no layout
                                // space; a single entry is enough to show it.
                                if (jsonArray.length() > 0) {
                                    v_point.setVisibility(View.VISIBLE);
                                } else {
                                    v_point.setVisibility(View.GONE);
                                }
                            } else {
                                showToast(object.optString("msg"));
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
