/*
 * Shows the activity list for one city in a ListView whose header holds a reminder button and two
 * join buttons. The list is loaded from the server when the view is created and again whenever the
 * parent pager calls setCity_id, and each good response replaces the shared list that the adapter
 * displays. city_id and city_name are the state that both the request and the join buttons read,
 * so a later city change also changes what the join screens receive.
 */
package com.ll.ustone.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ll.ustone.R;
import com.ll.ustone.bean.ActivityBean;
import com.ll.ustone.ui.ActivityDetailActivity;
import com.ll.ustone.ui.ClauseActivity;
import com.ll.ustone.ui.JoinActivity1Activity;
import com.ll.ustone.ui.JoinActivity2Activity;
import com.ll.ustone.ui.adapter.ActivityAdapter;
import com.ll.ustone.utils.JSONUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BbsCityFragment extends BaseFragemnt {
    View view;
    @BindView(R.id.lv_main)
    ListView lv_main;
    List<ActivityBean> list = new ArrayList<>();
    ActivityAdapter adapter;
    Unbinder unbinder;
    LinearLayout llayout_join_1,llayout_join_2;
    /**
     * These start with their own defaults rather than the values from getCityId() or
     * getCityName(); only setCity_id changes them.
     */
    String city_id = "821";
    String city_name = "南京市";

    @SuppressLint("ValidFragment")
    public BbsCityFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Called from BbsFragment when a city is picked; the fields are updated first so the header
     * buttons pass the new city, then the list is reloaded for that city.
     */
    public void setCity_id(String city_id, String city_name) {
        this.city_id = city_id;
        this.city_name = city_name;
        loadData(city_id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //指定该fragment所加载的布局
        view = inflater.inflate(R.layout.fragment_bbs_city, container, false);
        // Binding must come before initHeadView, which adds the header to lv_main.
        unbinder = ButterKnife.bind(this, view);
        initHeadView();
        // The adapter wraps the same list instance that loadData clears and refills, so
        // notifyDataSetChanged is enough to show new data.
        adapter = new ActivityAdapter(getActivity(), list);
        lv_main.setAdapter(adapter);
        loadData(city_id);
        return view;
    }

    private void initHeadView() {
        // The header is inflated without a parent and added to lv_main, which shifts every item
        // position by the header count.
        final View headView = View.inflate(getActivity(), R.layout.headview_bbs_activity, null);
        llayout_join_1 = (LinearLayout) headView.findViewById(R.id.llayout_join_1);
        llayout_join_2 = (LinearLayout) headView.findViewById(R.id.llayout_join_2);
        lv_main.addHeaderView(headView);
        final Button bt_pass= (Button) llayout_join_1.findViewById(R.id.bt_pass);

        final Button bt_jineng= (Button) llayout_join_2.findViewById(R.id.bt_jineng);
        Button bt_pass_0= (Button) headView.findViewById(R.id.bt_pass_0);
        bt_pass_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClauseActivity.class);
                intent.putExtra("shareUrl", "http://203.0.113.10/h5/xx/zy.html");
                intent.putExtra("title", "重要提醒");
                startActivity(intent);
            }
        });
        // Both join buttons read city_id and city_name when clicked, not when created, so they
        // follow later setCity_id calls.
        bt_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JoinActivity1Activity.class);
                intent.putExtra("city_id", city_id);
                intent.putExtra("city_name", city_name);
                startActivity(intent);
            }
        });
        bt_jineng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JoinActivity2Activity.class);
                intent.putExtra("city_id", city_id);
                intent.putExtra("city_name", city_name);
                startActivity(intent);
            }
        });
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include headers: with one header, position 0 is the header and is
                // ignored, and position 1 maps to list index 0; the upper bound also drops any
                // positions past the data.
                if (position >= lv_main.getHeaderViewsCount() && position < list.size() + lv_main.getHeaderViewsCount()) {
                    ActivityBean bean = list.get(position - lv_main.getHeaderViewsCount());
                    Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
            }
        });
    }
    private void loadData(String city_id) {
        OkHttpUtil.getDefault(BbsCityFragment.this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.example/api/index/getActivityList")
                        .addParam("token", access_token())
                        .addParam("city_id", city_id)
                        .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject json = new JSONObject(info.getRetDetail());
                            // Only code "1" replaces the list; any other code leaves the old items
                            // shown and gives no message.
                            if("1".equals(json.optString("code"))){
                                list.clear();
                                JSONArray jsonArray = json.optJSONArray("data");
                                // If "data" is missing, jsonArray is null and this line throws;
                                // the catch turns that into the failure toast.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ActivityBean bean = (ActivityBean) JSONUtil.fromJsonToJava(jsonArray.optJSONObject(i), ActivityBean.class);
                                    list.add(bean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("请求失败");
                        }
                    }
                    @Override
                    public void onFailure(HttpInfo info) {
                        dismiss();
                        showToast("请求失败");
                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears lv_main through the generated binding; a second unbind would throw.
        unbinder.unbind();
    }
}
