/*
 * Shows a two-level place picker: when the view is created it posts the token to the city-list
 * endpoint, parses each element of the reply's "data" array into a CityBean and fills the left
 * list. Tapping a left entry parses that entry's childlist JSON into the right list and reveals
 * the right panel, while starting a finger-drag on the left list hides the panel again. Tapping a
 * right entry hands that CityBean to the listener given through setOnCitySelectListener, if one is
 * set. Both adapters wrap the same list objects that the handlers clear and refill, so screen
 * updates go through notifyDataSetChanged and not through new adapters.
 */
package com.ll.ustone.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ll.ustone.R;
import com.ll.ustone.bean.CityBean;
import com.ll.ustone.ui.adapter.CityAdapter;
import com.ll.ustone.utils.JSONUtil;
import com.ll.ustone.utils.L;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BbsSelectCityFragment extends BaseFragemnt {


    /**
     * Binding returned by ButterKnife.bind in onCreateView; onDestroyView releases it, so it is
     * only valid between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.lv_pro)
    ListView lvPro;
    @BindView(R.id.lv_city)
    ListView lvCity;
    @BindView(R.id.llayout_city)
    LinearLayout llayout_city;

    View view;
    /**
     * May stay null, in which case city taps do nothing.
     */
    OnCitySelectListener onCitySelectListener;
    /**
     * The province adapter is built over this exact list instance. The list is cleared and
     * refilled in place and never reassigned, so the adapter sees the new rows after
     * notifyDataSetChanged.
     */
    List<CityBean> proListData=new ArrayList<>();
    /**
     * Same in-place rule as proListData; rebuilt from the tapped province's childlist on every
     * left-hand tap.
     */
    List<CityBean> cityListData=new ArrayList<>();
    CityAdapter proAdapter;
    CityAdapter cityAdapter;

    @SuppressLint("ValidFragment")
    public BbsSelectCityFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.onCitySelectListener = onCitySelectListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_bbs_select_city, container, false);
        unbinder=ButterKnife.bind(this,view);
        proAdapter = new CityAdapter(getActivity(),proListData);
        lvPro.setAdapter(proAdapter);
        cityAdapter = new CityAdapter(getActivity(),cityListData);
        lvCity.setAdapter(cityAdapter);
        // Only SCROLL_STATE_TOUCH_SCROLL, when a finger starts dragging, hides the city panel;
        // flinging or going idle leaves it as it is.
        lvPro.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                L.S("onScrollStateChanged================================"+i);
                if(i==AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                {
                    llayout_city.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        lvPro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // childlist holds a JSON array as text. If parsing fails here, nothing has
                    // been cleared yet, so the previous city list and panel state stay on screen.
                    JSONArray jsonArray=new JSONArray(proListData.get(i).getChildlist());
                    // Cleared first so cities of the previously tapped province do not remain
                    // mixed into the new list.
                    cityListData.clear();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        CityBean cityBean  = (CityBean) JSONUtil.fromJsonToJava(jsonArray.optJSONObject(index), CityBean.class);
                        cityListData.add(cityBean);
                    }
                    cityAdapter.notifyDataSetChanged();
                    llayout_city.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(onCitySelectListener!=null)
                {
                    // The tap position indexes cityListData directly, because the adapter is
                    // backed by that same list.
                    onCitySelectListener.onSelected(cityListData.get(i));
                }
            }
        });
        // Runs on every view creation, so recreating the view refetches the province list.
        loadData();
        return view;
    }
    private void loadData() {
        // The loading indicator is dismissed in both onSuccess and onFailure.
        showLoad("");
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://app-server.example/api/index/getCityList")
                        .addParam("token", access_token())
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // A code other than "1" leaves the province list unchanged and shows
                            // no toast. A parse error, or a missing "data" array (a null array
                            // fails at length()), is caught and shows the failure toast.
                            if ("1".equals(jsonObject.optString("code"))) {
                                proListData.clear();
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    CityBean cityBean  = (CityBean) JSONUtil.fromJsonToJava(jsonArray.optJSONObject(index), CityBean.class);
                                    proListData.add(cityBean);
                                }
                                proAdapter.notifyDataSetChanged();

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
    interface OnCitySelectListener
    {
        void onSelected(CityBean cityBean);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they are not reached after the view is gone.
        unbinder.unbind();
    }
}
