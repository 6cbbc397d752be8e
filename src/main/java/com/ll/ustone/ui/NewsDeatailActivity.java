/*
 * Displays a web page in a WebView and lets the user share or collect it. initData reads the
 * address from the "shareUrl" extra and loads it with JavaScript enabled. It keeps link navigation
 * inside the same WebView and drives a progress bar from load progress. The share button wraps the
 * same address in a UMWeb card for a share panel. The collect button posts the token with the "id"
 * extra as article_id and, on success, switches the button to the collected icon.
 */
package com.ll.ustone.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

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

public class NewsDeatailActivity extends IBaseActivity {
	@BindView(R.id.progressBar1)
	ProgressBar pg1;
	/**
	 * Set from the intent in initData; both the WebView and the share card read it.
	 */
	private String url;
	private String id;

	@BindView(R.id.webview)
	WebView webview;
	@BindView(R.id.btn_right_share)
	Button btnRightShare;
	@BindView(R.id.btn_right_collect)
	Button btnRightCollect;

	@Override
	public void initView() {
		steepStatusBar(R.color.hot_green);
	}

	@Override
	public void initData() {
		url = getIntent().getStringExtra("shareUrl");
		webview.setVerticalScrollbarOverlay(true);
		initWebView();
	}

	@SuppressLint("NewApi")
	private void initWebView() {
		webview.loadUrl(url);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;// 返回true,链接在当前WebView中打开
			}
		});
		webview.getSettings().setJavaScriptEnabled(true);
		//启用支持javascript
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress runs up to 100. Any later navigation that reports less than 100 makes
				// the bar visible again.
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
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_news_detail;
	}

	@OnClick({R.id.btn_right_collect, R.id.btn_right_share})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_right_share://分享
				// The thumbnail is the launcher icon and the title and description are fixed text,
				// so only the link differs between pages.
				UMImage image = new UMImage(NewsDeatailActivity.this,R.drawable.ic_launcher);
				UMWeb web = new UMWeb(url);
				web.setTitle("CPR+");//标题
				web.setThumb(image);  //缩略图
				web.setDescription("救人一命");//描述

				// The panel offers only the three listed targets, and the listener below reports
				// each outcome with a toast.
				new ShareAction(NewsDeatailActivity.this).withMedia(web)
						.setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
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
								// The error toast appends the throwable's message to "失败".
								showToast("失败"+throwable.getMessage());
							}

							@Override
							public void onCancel(SHARE_MEDIA share_media) {
								showToast("分享取消了");
							}
						}).open();
				break;
			case R.id.btn_right_collect://收藏
				collection();
				break;
			default:
				break;
		}
	}

	/**
	 * 收藏
	 */
	private void collection() {
		// The dialog is dismissed first thing in both callbacks, so it closes on success, server
		// error or network failure alike.
		playProgressDialog(mContext,"");
		// article_id is read from the intent's "id" extra at tap time.
		OkHttpUtil.getDefault(NewsDeatailActivity.this).doPostAsync(HttpInfo.Builder().setUrl("https://api.service.example/api/user/collection")
						.addParam("token", access_token())
						.addParam("article_id",getIntent().getStringExtra("id"))
						.build()
				, new Callback() {
					@Override
					public void onSuccess(HttpInfo info) {
						dismissProgressDialog();
						try {
							Log.i("collection", "onSuccess: ===collection" + info.getRetDetail());
							JSONObject object = new JSONObject(info.getRetDetail());
							// getInt throws if "code" is missing or not numeric, which falls into
							// the catch with the generic failure toast. Any code other than 1
							// leaves the icon unchanged.
							if (object.getInt("code") == 1) {
								showToast("收藏成功啦!");
								// Only a code of 1 switches the background to icon_collected;
								// nothing here switches it back.
								btnRightCollect.setBackground(getResources().getDrawable(R.drawable.icon_collected));
							}else {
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



}
