/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript, plugins, zoom, a
 * wide viewport and no cache. initView reads the URL, sets the WebView options, loads the page and
 * then attaches a plain WebViewClient.
 */
package com.ll.ustone.ui;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.ustone.R;

public class VideoDeteailActivity extends IBaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progressBar1)
    ProgressBar pg1;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound again here; the base onCreate has already bound them and run initView.
        ButterKnife.bind(this);
        steepStatusBar(R.color.hot_green);
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptEnabled(true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // A wide viewport combined with overview mode lays the page out at its own width and then
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(true);

        webSettings.setLoadWithOverviewMode(true);
        //设置缓存方式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setMixedContentMode exists only from API 21, so older devices skip it; compatibility
        // mode lets some plain-http content load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);
        // With a WebViewClient set, links tapped in the page load in this WebView instead of being
        // passed to another app.
        webView.setWebViewClient(new WebViewClient() {
        });

    }

    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_deteail;
    }
}
