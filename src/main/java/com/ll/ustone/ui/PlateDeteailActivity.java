package com.ll.ustone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.ll.ustone.R;
import com.ll.ustone.bean.PlateStoryBean;
import com.ll.ustone.bean.RecommedBean;
import com.ll.ustone.ui.adapter.PlateStoryAdapter;
import com.ll.ustone.ui.adapter.RecommendAdapter;
import com.ll.ustone.utils.JSONUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专栏详情页面
 */
public class PlateDeteailActivity extends IBaseActivity implements SpringView.OnFreshListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.btn_right_add_care)
    Button btnRightAddCare;
    @BindView(R.id.springview)
    SpringView springview;
    LinearLayout ll_next;
    @BindView(R.id.lv_article)
    ListView lvArticle;
    PlateStoryAdapter mPlateStoryAdapter;
    private List<RecommedBean> mRecommendData = new ArrayList<>();
    RecyclerView rlFollow;
    private int page;
    RecommendAdapter mRecommendAdapter;
    private String category_id;
    List<PlateStoryBean.DataBean.ListBeanX.ListBean> mStoryData = new ArrayList<>();
    @BindView(R.id.img_add)
    ImageView img_add;
    View viewHead;
    boolean isfisrt = true;
    int type = 0;
    private int switchPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        steepStatusBar(R.color.hot_green);
        event();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_platedeteail;
    }


    @Override
    public void initView() {
        viewHead = getLayoutInflater().inflate(R.layout.head_plate_deteail, null);
        lvArticle.addHeaderView(viewHead);
        ll_next = viewHead.findViewById(R.id.ll_next);
        rlFollow = viewHead.findViewById(R.id.rl_follow);
        mRecommendAdapter = new RecommendAdapter(mContext, mRecommendData);
        rlFollow.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlFollow.setAdapter(mRecommendAdapter);
        mPlateStoryAdapter = new PlateStoryAdapter(mContext, mStoryData);
        lvArticle.setAdapter(mPlateStoryAdapter);
        springview.setFooter(new DefaultFooter(mContext));
        springview.setHeader(new DefaultHeader(mContext));
    }

    @Override
    public void initData() {
        category_id = getIntent().getStringExtra("category_id");
        setSubTitle(true, getIntent().getStringExtra("category_name"));
        page = 1;
        switchPage = 1;
        mRecommendData.clear();
        mStoryData.clear();
        getData(isfisrt, type);
    }

    /**
     * 获取详情
     */
    private void getData(boolean isfisrt, int type) {
        playProgressDialog(this, "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.example/api/index/getCategoryDetail")
                .addParam("token", access_token())
                .addParam("category_id", category_id)
                .addParam("page", "" + page)
                .addParam("p", "" + switchPage)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                dismissProgressDialog();
                springview.onFinishFreshAndLoad();
                try {
                    Log.i("getCategoryDetail", "onSuccess: ===getCategoryDetail" + info.getRetDetail());
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    PlateStoryBean mPlateStoryBean = new Gson().fromJson(info.getRetDetail(), PlateStoryBean.class);
                    if (jsonObject.getInt("code") == 1) {
                        JSONArray recommend = jsonObject.getJSONObject("data").getJSONArray("recommend");
                        for (int j = 0; j < recommend.length(); j++) {
                            mRecommendData.add((RecommedBean) JSONUtil.fromJsonToJava(recommend.optJSONObject(j), RecommedBean.class));
                        }
                        mRecommendAdapter.notifyDataSetChanged();
                        if (!isfisrt && type == 1 || isfisrt) {
                            mStoryData.addAll(mPlateStoryBean.getData().getList().getList());
                            mPlateStoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    springview.onFinishFreshAndLoad();
                    showToast("请求失败");
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                dismissProgressDialog();
                springview.onFinishFreshAndLoad();
                if (type == 1 && page > 1) {
                    page--;
                }
                showToast("请求失败");
            }
        });
    }

    private void event() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(this);
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPage++;
                mRecommendData.clear();
                mRecommendAdapter.notifyDataSetChanged();
                isfisrt = false;
                type = 0;
                getData(isfisrt, type);
            }
        });
        mRecommendAdapter.setmOnItemClickListen(new RecommendAdapter.OnItemClickListen() {
            @Override
            public void onFollow(int po) {
                follow(po);
            }
        });
        mPlateStoryAdapter.setmOnItemClickListen(new PlateStoryAdapter.OnItemClickListen() {
            @Override
            public void OnDeteail(int po) {
                Intent intent = new Intent(mContext, ArticleDeatailActivity.class);
                intent.putExtra("article_id", "" + mStoryData.get(po).getId());
                startActivity(intent);
            }
        });
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 关注
     */
    private void follow(int i) {
        playProgressDialog(mContext, "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.example/api/user/follow")
                .addParam("token", access_token())
                .addParam("type", "1")
                .addParam("follow_id", "" + mRecommendData.get(i).getId())
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                dismissProgressDialog();
                try {
                    Log.i("follow", "onSuccess: ===follow" + info.getRetDetail());
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    if (jsonObject.getInt("code") == 1) {
                        showToast(jsonObject.getString("msg"));
                        mRecommendData.clear();
                        mRecommendAdapter.notifyDataSetChanged();
                        isfisrt = false;
                        type = 0;
                        getData(isfisrt, type);
                    } else {
                        showToast("请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

    @Override
    public void onRefresh() {
        mRecommendData.clear();
        mStoryData.clear();
        mRecommendAdapter.notifyDataSetChanged();
        mPlateStoryAdapter.notifyDataSetChanged();
        page = 1;
        isfisrt = false;
        type = 1;
        getData(isfisrt, type);
    }

    @Override
    public void onLoadmore() {
        mRecommendData.clear();
        mRecommendAdapter.notifyDataSetChanged();
        isfisrt = false;
        type = 1;
        page += 1;
        getData(isfisrt, type);
    }
}
