/*
 * Shows a paged news list with pull-to-refresh and load-more, and lets the user collect an item
 * through a second request. Pages are fetched one at a time: page 1 replaces the shared list,
 * later pages append to it, and currPage records the last page that loaded, so load-more asks for
 * the one after it. A successful collect reloads page 1, and a progress dialog covers the collect
 * request from tap to reply.
 */
package com.ll.ustone.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ll.ustone.R;
import com.ll.ustone.bean.NewsBean;
import com.ll.ustone.ui.NewsDeatailActivity;
import com.ll.ustone.ui.adapter.NewsAdapter;
import com.ll.ustone.view.AutoListView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BbsNewsFragment extends BaseFragemnt {
    View view;
    @BindView(R.id.lv_news)
    AutoListView lv_news;
    List<NewsBean> list = new ArrayList<>();
    NewsAdapter adapter;
    Unbinder unbinder;
    /**
     * Last page that arrived successfully; it only advances in loadData's success path.
     */
    int currPage = 1;
  private ProgressDialog progressDialog;
    @SuppressLint("ValidFragment")
    public BbsNewsFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //指定该fragment所加载的布局
        view = inflater.inflate(R.layout.fragment_bbs_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new NewsAdapter(getActivity(), list);
        lv_news.setAdapter(adapter);
        // Reset because the view can be built again while list and currPage survive on the
        // fragment instance.
        currPage = 1;
        loadData(currPage);
        initEvent();
        return view;
    }
    private void initEvent() {
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        lv_news.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                loadData(currPage);
            }
        });
        lv_news.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for the page after the last one loaded; if that request fails currPage is
                // unchanged, so the next load-more repeats it, e.g. with currPage 2 both tries ask
                // for page 3.
                loadData(currPage + 1);
            }
        });
        adapter.setOnItemClick(new NewsAdapter.OnItemClick() {
            @Override
            public void onCollect(int position, Button bt_star) {

                // Shown before the request and dismissed in every callback path of collection.
                playProgressDialog(getActivity(), "");
                collection(list.get(position).getId()+"",bt_star);
            }


            @Override
            public void toDeteail(int position) {
                Intent intent = new Intent(getActivity(), NewsDeatailActivity.class);
                // Passes both a detail address built from the item id and the id itself.
                intent.putExtra("shareUrl", "http://203.0.113.10/h5/shouhuan/article.html?article_id=" + list.get(position).getId());
                intent.putExtra("id", list.get(position).getId());
                Log.i("bbs", "onSuccess: ==bbs"+list.get(position).getShareUrl());
                startActivity(intent);
            }
        });
    }

    private void collection(String articleId, final Button bt_star) {
        OkHttpUtil.getDefault(BbsNewsFragment.this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.example/api/user/collection")
                        .addParam("token", access_token())
                        .addParam("article_id", articleId)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            Log.i("collection", "onSuccess: ===collection"+info.getRetDetail());
                            // Dismissed before parsing, so a parse error still leaves no dialog;
                            // the catch's second call then finds the field already null.
                            dismissProgressDialog();
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // getInt throws if code is missing or not numeric, which lands in the
                            // catch with the failure toast.
                            if (jsonObject.getInt("code") ==1) {
                                showToast(jsonObject.getString("msg"));

                                // Reloads from the first page, which clears the list and drops any
                                // pages added by load-more.
                                currPage = 1;
                                loadData(currPage);
                            } else {
                                showToast("请求失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            showToast("请求失败");
                        }
                    }
                    @Override
                    public void onFailure(HttpInfo info) {
                        dismissProgressDialog();
                        showToast("请求失败");
                    }
                });
    }

    private void loadData(final int page) {
        OkHttpUtil.getDefault(BbsNewsFragment.this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.example/api/index/videoList")
                        .addParam("token", access_token())
                        .addParam("page", page + "")
                        .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        // The pager destroyed this page's view; the next view loads page 1 again.
                        if (lv_news == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(info.getRetDetail());
                            if ("1".equals(json.optString("code"))) {
                                Log.i("bbs", "onSuccess: ==bbs"+info.getRetDetail());
                                // Page 1 replaces the list and later pages append, e.g. three full
                                // pages of 10 give 30 items.
                                if (page == 1) {
                                    list.clear();
                                }
                                // A missing data object or list makes this line throw; the catch
                                // below then leaves the list as it was.
                                JSONArray jsonArray = json.optJSONObject("data").optJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    NewsBean bean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), NewsBean.class);
                                    list.add(bean);
                                }
                                // Set only after the items are added, so currPage never points at
                                // a page that failed to arrive.
                                currPage = page;
                                // Tells the list view the fixed page size of 10 and how many items
                                // this response held.
                                lv_news.setPageSize(10);
                                lv_news.setResultSize(jsonArray.length());
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("请求失败");
                        }
                        // Runs on every outcome while the view is live, including other codes and
                        // parse errors, so the pending refresh or load is ended each time.
                        lv_news.onComplete();
                    }
                    @Override
                    public void onFailure(HttpInfo info) {
                        if (lv_news == null) {
                            return;
                        }
                        lv_news.onComplete();
                        showToast("请求失败");
                    }
                });
    }
  public void playProgressDialog(Context mContext, String message) {
    // Created lazily and reused until dismissProgressDialog drops it, so the message is applied
    // only when a new dialog is built; null or empty gets the default loading text.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(mContext);
      if ("".equals(message) || message == null) {
        progressDialog.setMessage("数据加载中...");
      } else {
        progressDialog.setMessage(message);
      }
      // If the user cancels, isShowing becomes false but the field is kept, so the next call shows
      // that same dialog again with its old message.
      progressDialog.setCancelable(true);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  public void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      // Nulled so the next playProgressDialog builds a fresh dialog for the current context and
      // message.
      progressDialog = null;
    }
  }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
