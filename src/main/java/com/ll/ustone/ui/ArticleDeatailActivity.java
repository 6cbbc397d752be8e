/*
 * Shows one article's detail screen. A header inflated above the comment list holds the author,
 * title, body, image grid and the row of users who liked the article, and one detail request fills
 * all of it, keyed by the article id from the launching Intent. Three adapters share lists that
 * the response handler clears and refills in place. Comment, reply, like, collect and follow each
 * post to the server with the user's token. Comment, reply and like reload the whole detail by
 * calling initData again on success; follow and collect only show a toast. event() dereferences
 * header views and the comment adapter, so it needs initView to have run first.
 */
package com.ll.ustone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.ll.ustone.R;
import com.ll.ustone.bean.ArticleBean;
import com.ll.ustone.bean.LikeUserBean;
import com.ll.ustone.ui.adapter.ArtcleImgAdapter;
import com.ll.ustone.ui.adapter.CommentAdapter;
import com.ll.ustone.ui.adapter.PraiseAdapter;
import com.ll.ustone.utils.JSONUtil;
import com.ll.ustone.utils.PopManager;
import com.ll.ustone.view.CircleImageView;
import com.ll.ustone.view.MyGridView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleDeatailActivity extends IBaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.bt_collection)
    TextView btCollection;
    @BindView(R.id.bt_transmit)
    TextView btTransmit;
    @BindView(R.id.bt_praise)
    TextView btPraise;
    @BindView(R.id.lv_comment)
    ListView lvComment;
    @BindView(R.id.springview)
    SpringView springview;


    //header view
    View viewHead;
    /**
     * The header fields from here on are not bound by ButterKnife. They stay null until initView
     * finds them by id inside the inflated header layout.
     */
    CircleImageView imgAvatar;
    TextView authorName;
    Button btFollow;
    TextView tvContent;
    MyGridView grid_img;
    TextView tvLocal;
    LinearLayout llPraise;
    TextView tvPraiseNumber;
    RecyclerView rlPraise;
    CommentAdapter mCommentAdapter;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_transmit)
    LinearLayout llTransmit;
    @BindView(R.id.ll_praises)
    LinearLayout llPraises;
    TextView authorTime;
    TextView tvTitle;
    ArtcleImgAdapter mArtcleImgAdapter;
    /**
     * Shared by reference with mArtcleImgAdapter. initData clears and refills this same list, so
     * the adapter sees the new images after notifyDataSetChanged; assigning a new list here would
     * leave the adapter on the old one.
     */
    List<String> mImgData = new ArrayList<>();
    TextView tv_comment_number;
    /**
     * Read from the Intent extra "article_id" in initData and sent by every article-level request
     * (detail, collect, comment, reply, article like). It is null if the extra is absent.
     */
    String article_id;
    /**
     * Like mImgData, these lists are owned by PraiseAdapter and CommentAdapter respectively and
     * are only ever cleared and refilled in place.
     */
    private List<LikeUserBean> mLikeUserdata = new ArrayList<>();
    private List<ArticleBean.DataBean.CommentBean> mCommentData = new ArrayList<>();
    PraiseAdapter mPraiseAdapter;
    /**
     * The author's user id, taken from "user_id" on each successful detail load. It is null until
     * that load completes, and the follow button sends whatever value it holds at click time.
     */
    String follow_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills etComment and btSubmit, which event's reply handling uses.
        ButterKnife.bind(this);
        steepStatusBar(R.color.white);
        // event() calls setOnClickListener on btFollow and setmAddClickListen on mCommentAdapter,
        // so both must already have been created by initView when this line runs.
        event();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_deatail;
    }

    @Override
    public void initView() {
        setSubTitle(true, "文章详情");
        // Inflated with no parent and then added as a ListView header, so the article content
        // scrolls together with the comments. addHeaderView is called before setAdapter at the end
        // of this method, which older ListView versions require.
        viewHead = getLayoutInflater().inflate(R.layout.head_article, null);
        lvComment.addHeaderView(viewHead);
        imgAvatar = viewHead.findViewById(R.id.img_avatar);
        authorName = viewHead.findViewById(R.id.author_name);
        authorTime = viewHead.findViewById(R.id.author_time);
        btFollow = viewHead.findViewById(R.id.bt_follow);
        tvContent = viewHead.findViewById(R.id.tv_content);
        grid_img = viewHead.findViewById(R.id.grid_img);
        tvLocal = viewHead.findViewById(R.id.tv_local);
        llPraise = viewHead.findViewById(R.id.ll_praise);
        tvPraiseNumber = viewHead.findViewById(R.id.tv_praise_number);
        rlPraise = viewHead.findViewById(R.id.rl_praise);
        tvTitle = viewHead.findViewById(R.id.tv_titles);
        tv_comment_number = viewHead.findViewById(R.id.tv_comment_number);
        mArtcleImgAdapter = new ArtcleImgAdapter(mContext, mImgData);
        grid_img.setAdapter(mArtcleImgAdapter);
        mPraiseAdapter = new PraiseAdapter(mContext, mLikeUserdata);
        // Likers are shown as a single horizontal, non-reversed row.
        rlPraise.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlPraise.setAdapter(mPraiseAdapter);
        mCommentAdapter = new CommentAdapter(mContext, mCommentData);
        lvComment.setAdapter(mCommentAdapter);
    }

    @Override
    public void initData() {
        article_id = getIntent().getStringExtra("article_id");
        // The dialog is dismissed in both onSuccess and onFailure, so it closes whichever way the
        // request ends.
        playProgressDialog(this, "");
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://app-server.example/api/index/getArticleDetail")
                        .addParam("token", access_token())
                        .addParam("article_id", article_id)
                        .build(),
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        dismissProgressDialog();
                        try {
                            Log.i("getArticleDetail", "onSuccess: ===getArticleDetail" + info.getRetDetail());
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // Only code 1 updates the screen. Any other code leaves the previous
                            // content in place and shows no toast.
                            if (jsonObject.getInt("code") == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject author = data.getJSONObject("author");
                                authorName.setText(author.getString("nickname"));
                                // The avatar value from the response is appended to a fixed base
                                // path. If the image fails to load, the default avatar drawable is
                                // shown instead.
                                Glide.with(mContext).load("http://app-server.example/api/" + author.getString("avatar")).error(R.drawable.default_touxiang).into(imgAvatar);
                                tvTitle.setText(data.getString("title"));
                                tvContent.setText(data.getString("content"));
                                authorTime.setText(data.getString("create_text"));
                                follow_id = data.getString("user_id");
                                // A count of 0 hides the label entirely. A count of 3 shows it
                                // with the text "3条评论".
                                if (data.getInt("comments") == 0) {
                                    tv_comment_number.setVisibility(View.GONE);
                                } else {
                                    tv_comment_number.setVisibility(View.VISIBLE);
                                    tv_comment_number.setText(data.getInt("comments") + "条评论");
                                }

                                JSONArray images = data.getJSONArray("images");
                                mImgData.clear();
                                for (int i = 0; i < images.length(); i++) {
                                    // Each entry is turned into a string by concatenation, so a
                                    // JSON string stays as it is and a number such as 12 becomes
                                    // "12".
                                    mImgData.add(images.get(i) + "");
                                }
                                mArtcleImgAdapter.notifyDataSetChanged();
                                Log.i("mArtcleImgAdapter", "mArtcleImgAdapter" + mImgData.size());
                                mLikeUserdata.clear();
                                JSONArray likeUser = data.getJSONArray("likeUser");
                                // The label is built from the array length, not from a separate
                                // count field; an array of 5 users gives "5人赞了".
                                tvPraiseNumber.setText(likeUser.length() + "人赞了");
                                for (int i = 0; i < likeUser.length(); i++) {
                                    // Each liker object is converted to a LikeUserBean through
                                    // JSONUtil; optJSONObject yields null for an entry that is not
                                    // an object.
                                    mLikeUserdata.add((LikeUserBean) JSONUtil.fromJsonToJava(likeUser.optJSONObject(i), LikeUserBean.class));
                                }
                                mPraiseAdapter.notifyDataSetChanged();
                                Log.i("mLikeUserdata", "onSuccess: ===mLikeUserdata" + mLikeUserdata.size());

                                mCommentData.clear();
                                // Comments are parsed a second time, through Gson, from the full
                                // response body rather than from the JSONObject above. If
                                // getComment() returns null, addAll throws and the catch below
                                // shows the failure toast, with the header fields already updated.
                                ArticleBean ab = new Gson().fromJson(info.getRetDetail(), ArticleBean.class);
                                mCommentData.addAll(ab.getData().getComment());
                                mCommentAdapter.notifyDataSetChanged();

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

    /**
     * One handler serves the four bound click targets, told apart by view id.
     */
    @OnClick({R.id.bt_submit, R.id.ll_collection, R.id.ll_praises, R.id.ll_transmit})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // isEmpty checks only for zero length, so a comment made of spaces still passes
                // and is sent.
                if (TextUtils.isEmpty(etComment.getText().toString())) {
                    showToast("请输入评论");
                    return;
                }
                comment();
                break;
            case R.id.ll_collection:
                collection();
                break;
            case R.id.ll_praises:
                // Type "1" with the article id likes the article itself. Likes on a comment go
                // through the same method with type "2" and that comment's id (see event).
                praise("1", article_id);
                break;
            case R.id.ll_transmit:
                showTransmitPop();
                break;
        }
    }

    private void showTransmitPop() {
        // Shows PopManager's selection popup anchored to the share row.
        PopManager.selectCharactor(mContext, llTransmit, new PopManager.OnSelect() {
            @Override
            public void onselect(String s) {

            }
        });
    }

    /**
     * The type chooses what is liked, as the callers pass it: "1" for the article, "2" for a
     * comment. On code 1 it reloads the whole detail through initData so the like count and liker
     * row refresh, then toasts the server's message.
     */
    private void praise(String type, final String id) {
        playProgressDialog(mContext, "");
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://app-server.example/api/user/pointLike")
                        .addParam("token", access_token())
                        .addParam("id", id)
                        .addParam("type", type)
                        .build(),
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        dismissProgressDialog();
                        try {
                            Log.i("comment", "onSuccess: ===pointLike" + info.getRetDetail());
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            if (jsonObject.getInt("code") == 1) {
                                initData();
                                showToast(jsonObject.getString("msg"));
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

    /**
     * Collecting does not reload the detail. Success shows a fixed toast, and every other outcome
     * shows the generic failure toast.
     */
    private void collection() {
        playProgressDialog(mContext, "");
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://app-server.example/api/user/collection")
                        .addParam("token", access_token())
                        .addParam("article_id", article_id)
                        .build(),
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        dismissProgressDialog();
                        try {
                            Log.i("collection", "onSuccess: ===collection" + info.getRetDetail());
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            if (jsonObject.getInt("code") == 1) {
                                showToast("收藏成功啦!");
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


    /**
     * Posts a top-level comment: the empty parent_id is what separates it from reply(), which
     * sends a comment's id there. On success the detail is reloaded and the input is cleared; on a
     * non-1 code the typed text stays in the box.
     */
    private void comment() {
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://app-server.example/api/user/comment")
                        .addParam("token", access_token())
                        .addParam("id", article_id)
                        .addParam("comments", etComment.getText().toString())
                        .addParam("parent_id", "")
                        .build(),
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        dismissProgressDialog();
                        try {
                            Log.i("comment", "onSuccess: ===comment" + info.getRetDetail());
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            if (jsonObject.getInt("code") == 1) {
                                initData();
                                etComment.setText("");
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
                        showToast("请求失败");
                    }
                });
    }


    /**
     * Wires the follow button and the per-row comment callbacks.
     */
    private void event() {
        btFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playProgressDialog(mContext, "");
                // type "1" and follow_id from the last detail load identify the author to follow.
                // The result is only toasted, and the header is not reloaded.
                OkHttpUtil.getDefault(this).doPostAsync(
                        HttpInfo.Builder().setUrl("https://app-server.example/api/user/follow")
                                .addParam("token", access_token())
                                .addParam("type", "1")
                                .addParam("follow_id", follow_id)
                                .build(),
                        new com.okhttplib.callback.Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) {
                                dismissProgressDialog();
                                try {
                                    Log.i("follow", "onSuccess: ===follow" + info.getRetDetail());
                                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                    if (jsonObject.getInt("code") == 1) {
                                        showToast(jsonObject.getString("msg"));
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
        });
        // Both callbacks receive the row's position in mCommentData.
        mCommentAdapter.setmAddClickListen(new CommentAdapter.AddClickListen() {
            @Override
            public void onPraise(final int pos) {
                // Likes a comment rather than the article. For example, position 0 whose comment
                // id is 17 sends id "17" with type "2".
                praise("2", mCommentData.get(pos).getId()+"");
            }
            @Override
            public void onReply(final int pos) {
                // Enters reply mode: the input is focused, its hint changed and the keyboard
                // shown. The submit button is hidden, so a reply is sent only through the keyboard
                // action handled below.
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                etComment.setHint("输入您的回复");
                btSubmit.setVisibility(View.INVISIBLE);
                InputMethodManager imm = (InputMethodManager) ArticleDeatailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etComment, 0);
                // The listener captures pos. Tapping reply on another row replaces it, so only the
                // most recently chosen comment becomes the parent.
                etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        Log.e("msg", "11111city=");
                        // Reacts to the search IME action or to an Enter key event. The event is
                        // null for plain IME actions, hence the null check before reading its key
                        // code.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            Log.e("msg", "city=======");
                            if (TextUtils.isEmpty(etComment.getText().toString())) {
                                showToast("请输入您的回复");
                                // Returning true consumes the action when the box is empty, so
                                // nothing is sent. After a reply is sent the method returns false.
                                return true;
                            }
                            reply(etComment.getText().toString(),mCommentData.get(pos).getId()+"");
                        }
                        return false;
                    }
                });
            }
        });
    }


    /**
     * Posts a reply with the chosen comment's id as parent_id. On success it reloads the detail,
     * clears the input, shows the submit button again and removes the editor listener, which
     * leaves reply mode; on failure reply mode stays so the user can try again.
     */
    private void reply(String comment, String parent_id) {
        playProgressDialog(mContext, "");
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://app-server.example/api/user/comment")
                        .addParam("token", access_token())
                        .addParam("id",article_id)
                        .addParam("comments", comment)
                        .addParam("parent_id",parent_id)
                        .build(),
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        dismissProgressDialog();
                        try {
                            Log.i("follow", "onSuccess: ===follow" + info.getRetDetail());
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            if (jsonObject.getInt("code") == 1) {
                                initData();
                                etComment.setText("");
                                btSubmit.setVisibility(View.VISIBLE);
                                etComment.setOnEditorActionListener(null);
                                showToast(jsonObject.getString("msg"));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // hand the result on to the share SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
