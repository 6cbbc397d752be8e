/*
 * Monthly check-in record screen that pages through months with the two title buttons and lists
 * the records the server returns for the shown month. changeData moves year and month, updates the
 * label and the next-month button, empties the list and starts loadData. loadData's callback
 * refills the same list the adapter shows. initData must run first, since it builds the adapter
 * and sets both the shown month and the current month where paging stops.
 */
package com.ll.ustone.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ll.ustone.R;
import com.ll.ustone.bean.SignInBean;
import com.ll.ustone.ui.adapter.SignInAdapter;
import com.ll.ustone.utils.L;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInActivity extends IBaseActivity {
    @BindView(R.id.btn_title_left)
    Button btn_title_left;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.btn_title_right)
    Button btn_title_right;
    @BindView(R.id.lv_main)
    ListView lvMain;
    /**
     * The adapter and the list share one List instance, so changes to list show only after
     * notifyDataSetChanged.
     */
    SignInAdapter signInAdapter;

    List<SignInBean> list=new ArrayList<>();
    /**
     * initData overwrites year and month with today's values before any load.
     */
    int year=2019;
    int month=1;

    /**
     * Holds the current year and month, used to decide when the next-month button is disabled.
     */
    int currY=0;
    int currM=0;

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true,"打卡记录");
    }

    @Override
    public void initData() {
        signInAdapter=new SignInAdapter(mContext,list);
        lvMain.setAdapter(signInAdapter);

        Calendar calendar=Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for December,
        // the range changeData works in.
        month=calendar.get(Calendar.MONTH)+1;

        currY=calendar.get(Calendar.YEAR);
        currM=calendar.get(Calendar.MONTH)+1;
        // An offset of 0 keeps the current month and only sets the button state and triggers the
        // first load.
        changeData(0);
    }

    /**
     * Year and month are sent as decimal strings, together with the token from access_token.
     */
    private void loadData(String year,String month){
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://server.example/api/motion/getRecord")
                        .addParam("token",access_token())
                        .addParam("year",year)
                        .addParam("month",month)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject jsonObject=new JSONObject(info.getRetDetail());
                            if ("1".equals(jsonObject.optString("code"))){
                                // changeData emptied the list when the month changed, so other
                                // codes leave it empty.
                                list.clear();
                                // Each element goes to Gson as JSON text to build a SignInBean. A
                                // missing "data" array leaves array null, and the resulting
                                // exception ends in the catch toast.
                                JSONArray array= jsonObject.optJSONArray("data");
                                for (int i=0;i<array.length();i++){
                                    JSONObject object=array.optJSONObject(i);
                                    Gson gson=new Gson();
                                    SignInBean bean= gson.fromJson(object.toString(),SignInBean.class);
                                    list.add(bean);
                                }
                                signInAdapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){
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
        return R.layout.activity_sign_in;
    }



    @OnClick({R.id.btn_title_left, R.id.btn_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                changeData(-1);
                break;
            case R.id.btn_title_right:
                changeData(1);
                break;
        }
    }

    private void changeData(int no){
        L.S("点击======================="+no);
        // Example: month 1 with no=-1 gives ym=0, so the year drops by one and month becomes 12.
        // Month 12 with no=1 gives ym=13, so the year rises and month becomes 1.
        int ym=month+no;

        // Only offsets of -1, 0 and 1 are passed, so a single wrap of 12 keeps month within 1 to
        // 12.
        if (ym<1){
            year=year-1;
            month=ym+12;
        }else if (ym>12){
            year=year+1;
            month=ym-12;
        }else {
            month=ym;
        }
        // Disables the right button when the current month is shown.
        if (month==currM&&year==currY){
            btn_title_right.setEnabled(false);
        }else {
            btn_title_right.setEnabled(true);
        }
        // The label shows only the month number, not the year.
        tvMonth.setText(month+"月");
        // Clearing before the request leaves the list empty if the request fails or returns
        // another code.
        list.clear();
        signInAdapter.notifyDataSetChanged();
        loadData(""+year,""+month);
    }
}
