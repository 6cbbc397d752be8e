/*
 * Lists the user's collected articles in a paged list that supports pull-to-refresh and load-more.
 * initData attaches the adapter to the shared list and asks for the first page. loadData posts the
 * token and page number, appends the parsed entries to that list, and then updates the adapter and
 * the list view. A refresh reloads page 1, which clears the list when it arrives, while load-more
 * asks for the page after currPage. Tapping an entry opens the detail screen with that entry's
 * share URL and id.
 */
package com.ll.ustone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ll.ustone.R;
import com.ll.ustone.bean.NewsBean;
import com.ll.ustone.ui.adapter.NewsAdapter;
import com.ll.ustone.view.AutoListView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionActivity extends IBaseActivity {


    @BindView(R.id.lv_news)
    AutoListView lv_news;


    /**
     * Shares the list instance below, so entries added in loadData appear after
     * notifyDataSetChanged.
     */
    NewsAdapter adapter;
    List<NewsBean> list = new ArrayList<>();
    /**
     * Pages start at 1; a refresh resets to 1 and each page loaded becomes the current one.
     */
    int currPage = 1;


    View view;
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSubTitle(true, "我的收藏");
        steepStatusBar(R.color.hot_green);
        initEvent();

    }

    private void initEvent() {
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Positions run one ahead of list indexes here: position 1 opens list entry 0.
                Intent intent=new Intent(CollectionActivity.this,NewsDeatailActivity.class);
                intent.putExtra("shareUrl",list.get(position-1).getShareUrl());
                intent.putExtra("id",list.get(position-1).getId());
                Log.i("bbs", "onSuccess: ==bbs"+list.get(position-1).getShareUrl()
                );
                startActivity(intent);

            }
        });


        lv_news.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            public void onRefresh() {
                currPage = 1;
                loadData(currPage);

            }
        });


        //加载更多监听
        lv_news.setOnLoadListener(new AutoListView.OnLoadListener() {
            public void onLoad() {
                // The page count goes up only once the page arrives, so a failed page is asked
                // for again on the next load.
                loadData(currPage + 1);
            }
        });
    }

    @Override
    public void initData() {

        // The adapter wraps the same list that loadData fills, so that list must be changed in
        // place rather than replaced.
        adapter = new NewsAdapter(CollectionActivity.this, list);
        lv_news.setAdapter(adapter);
        loadData(currPage);
    }

    private void loadData(final int page) {

        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://app.example/api/user/getMyCollection")
                        .addParam("token", access_token())
                   .addParam("page",""+page)
                        .build(),
                new Callback() {

                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            // The code is compared as text, so a numeric 1 and the string "1" both
                            // pass; any other code leaves the list unchanged and shows no message.
                            JSONObject obj = new JSONObject(info.getRetDetail());
                            //此处拆分实体类时，需要注意大小写
                            if ("1".equals(obj.optString("code"))) {
                                Log.i("bbs", "onSuccess: ==bbs"+info.getRetDetail()
                                );
                              // Page 1 comes from the first load or a refresh, so the old entries
                              // are dropped before the new ones are appended; later pages only
                              // append.
                              if(page == 1) {
                                    list.clear();
                                }
                              // A missing data object or list makes this throw, which lands in the
                              // catch and shows the failure toast.
                              JSONArray array=obj.optJSONObject("data").optJSONArray("list");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object=array.optJSONObject(i);
                                    // Gson maps each entry onto NewsBean by field name.
                                    NewsBean news=new Gson().fromJson(object.toString(),NewsBean.class);
                                    list.add(news);
                                }
                                currPage = page;
                                // The list view is given the fixed page size 10 and the count
                                // actually received, such as 7 for a short last page.
                                lv_news.setPageSize(10);
                                lv_news.setResultSize(array.length());
                                adapter.notifyDataSetChanged();
                                lv_news.onComplete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("请求失败");

                        }
                        // Calling onComplete here as well ends the loading state for every
                        // successful response, including a rejected code or a parse error.
                        lv_news.onComplete();
                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                        // A failed request also ends the loading state and leaves currPage where
                        // it was.
                        lv_news.onComplete();
                        showToast("请求失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();



    }
}
