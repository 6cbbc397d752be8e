/*
 * Shows a web page in a WebView, with a title and a progress bar, taken from the shareUrl and
 * title extras of the starting intent. initData reads the extras, hides the share and collect
 * buttons and hands off to initWebView, which loads the page and links load progress to the bar.
 * Clicks on either button reach onViewClicked. That handler either opens a share panel, or calls
 * collection to post the intent's id extra to the server and mark the collect button on success.
 * Views are bound in onCreate after the superclass call.
 */
package com.ll.ustone.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.ustone.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;

public class ClauseActivity extends IBaseActivity {


    private String id;

    @BindView(R.id.btn_right_share)
    Button btnRightShare;
    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.progressBar1)
    ProgressBar pg1;


    @BindView(R.id.btn_right_collect)
    Button btnRightCollect;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Page address read from the shareUrl extra in initData; initWebView loads it, so it has to be
     * assigned before that call.
     */
    private String url;

    @Override
    public int getLayoutId() {
        // Reuses the news detail layout, which supplies the header buttons, web view, progress bar
        // and title bound below.
        return R.layout.activity_news_detail;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.white);
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("shareUrl");

        webview.setVerticalScrollbarOverlay(true);
        // GONE also removes the buttons from the header's layout, not just from sight.
        btnRightShare.setVisibility(View.GONE);
        btnRightCollect.setVisibility(View.GONE);
        tv_title.setText(getIntent().getStringExtra("title"));
        initWebView();
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        webview.loadUrl(url);
        // Links tapped inside the page load into this same WebView; returning true tells the
        // WebView the navigation was handled here.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100: at 40 the bar is shown and set to 40, and only the
                // final 100 hides it.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pg1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    pg1.setProgress(newProgress);//设置进度值
                }

            }

        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);


    }


    @OnClick({R.id.btn_right_share, R.id.btn_right_collect})
    public void onViewClicked(View view) {
        // Both buttons share this one handler, so the clicked view's id picks the branch.
        switch (view.getId()) {
            case R.id.btn_right_collect:
                collection();

                break;

            case R.id.btn_right_share:
              //分享
                UMImage image = new UMImage(ClauseActivity.this, R.drawable.ic_launcher);//资源文件
                // The shared content is fixed: the link, title, description and launcher-icon
                // thumbnail do not depend on the page being shown.
                UMWeb web = new UMWeb("http://www.baidu.com");
                web.setTitle("CPR+");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("救人一命");//描述
                // Opens the share panel limited to the three listed platforms; the listener only
                // reports the outcome with a toast, and onStart does nothing.
                new ShareAction(ClauseActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                showToast("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                showToast("失败" + throwable.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                showToast("分享取消了");
                            }
                        }).open();
                break;
        }
    }

    private void collection() {
        // A progress dialog with an empty message covers the request; both callbacks dismiss it
        // before doing anything else.
        playProgressDialog(mContext, "");
        // Sends the login token and the intent's id extra as article_id.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://app.example/api/user/collection")
                        .addParam("token", access_token())
                        .addParam("article_id", getIntent().getStringExtra("id"))
                        .build(),
                new Callback() {

                    @SuppressLint({"NewApi", "LongLogTag"})
                    @Override
                    public void onSuccess(HttpInfo info) {
                        dismissProgressDialog();
                        try {
                            Log.i("collection", "onSuccess: ===collection" + info.getRetDetail());
                            // A body that is not JSON, or has no code readable as an integer,
                            // throws here and ends in the failure toast in the catch.
                            JSONObject obj = new JSONObject(info.getRetDetail());
                            if (obj.getInt("code") == 1) {
                                showToast("收藏成功啦!");
                                // Only a code of 1 swaps the collect button to the collected icon;
                                // any other code leaves it unchanged and shows the failure toast.
                                btnRightCollect.setBackground(getResources().getDrawable(R.drawable.icon_collected));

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, and the annotated view fields stay null until it has
        // run.
        ButterKnife.bind(this);
    }

}
