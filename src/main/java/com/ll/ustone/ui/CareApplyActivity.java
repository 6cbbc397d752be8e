/*
 * Lists care requests fetched for the logged-in token, lets the user accept or reject each one
 * from the list rows, and opens a search screen from the search bar. initData triggers loadData,
 * which parses the data array into CareApplyBean objects and installs a new CareApplyAdapter whose
 * accept callback calls doAcceptEvent. A successful accept or reject reloads the whole list
 * through loadData, so the list is rebuilt rather than updated in place. Failures only show a
 * toast and leave the current list as it was.
 */
package com.ll.ustone.ui;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.ustone.R;
import com.ll.ustone.bean.CareApplyBean;
import com.ll.ustone.ui.adapter.CareApplyAdapter;
import com.ll.ustone.utils.JSONUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申请关怀
 */

public class CareApplyActivity extends IBaseActivity {
    @BindView(R.id.llayout_search)
    LinearLayout llayoutSearch;
    @BindView(R.id.lv_main)
    ListView lvMain;

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "\u65b0\u7684\u7275\u6302");

    }

    @Override
    public void initData() {
        // The token is read from getLoginInfo on every request rather than kept in a field.
        loadData(getLoginInfo().getToken());
    }

    /**
     * 加载数据
     *
     * @param token
     */
    private void loadData(String token) {
        HttpInfo info = HttpInfo.Builder().setUrl("https://app.example/api/user/newCare")
                .addParam("token", token)
                .build();

        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jObj = new JSONObject(info.getRetDetail());

                    if ("1".equals(jObj.optString("code"))) {
                        // If data is absent or not an array, jArr is null, and jArr.length throws
                        // into the catch toast.
                        JSONArray jArr = jObj.optJSONArray("data");

                        List<CareApplyBean> list = new ArrayList<>();
                        for (int i = 0; i < jArr.length(); i++) {
                            // Each element is converted with JSONUtil; an empty array yields an
                            // empty list and so an empty ListView.
                            list.add((CareApplyBean) JSONUtil.fromJsonToJava(jArr.optJSONObject(i), CareApplyBean.class));
                        }

                        // A new adapter is built and set on each load instead of refreshing the
                        // previous one.
                        CareApplyAdapter adapter = new CareApplyAdapter(mContext, list, new CareApplyAdapter.OnAcceptListener() {
                            @Override
                            public void doAccept(String careid, String operate) {
                                // careid and operate from the row are passed to the server
                                // unchanged as care_id and operate.
                                doAcceptEvent(getLoginInfo().getToken(), careid, operate);
                            }
                        });
                        lvMain.setAdapter(adapter);

                    } else {
                        showToast(jObj.optString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast("\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    /**
     * 接受或拒绝关怀
     *
     * @param token
     */
    private void doAcceptEvent(String token, String careid, String operate) {
        HttpInfo info = HttpInfo.Builder().setUrl("https://app.example/api/user/confirmAdopt")
                .addParam("token", token)
                .addParam("care_id", careid)
                .addParam("operate", operate)
                .build();

        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jObj = new JSONObject(info.getRetDetail());

                    if ("1".equals(jObj.optString("code"))) {
                        // On success the list is fetched again to show the server's current state,
                        // and no toast is shown in this case.
                        loadData(getLoginInfo().getToken());

                    } else {
                        showToast(jObj.optString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast("\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    @OnClick(R.id.llayout_search)
    public void onViewClicked() {
        // Opens SearchCareActivity on top; this screen stays in the back stack.
        startActivity(new Intent(mContext, SearchCareActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_care_apply;
    }
}
