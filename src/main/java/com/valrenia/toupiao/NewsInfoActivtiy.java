/*
 * Shows one headline page in a WebView, loading the URL that NewsFragment passes under the getUrl
 * extra. A progress dialog opens on creation and is closed by a timer after 2000 ms, whatever the
 * state of the page. Links whose URL contains a fixed substring are loaded explicitly in the same
 * WebView; others get the WebView's default handling.
 */
package com.valrenia.toupiao;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valrenia.toupiao.base.BaseActivity;

public class NewsInfoActivtiy extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_news;
    }

    @Override
    protected String setBarTitle() {
        return "头条详情";
    }

    @Override
    public void initCreat() {
        showDialog();
        initWebView();
        // The dialog closes after a fixed 2000 ms delay rather than in onPageFinished, so a slow
        // page can still be loading when it goes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        },2000);
    }


    private void initWebView() {
        webView.setVerticalScrollbarOverlay(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webView.loadUrl(getIntent().getStringExtra("getUrl"));

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Boolean bool;
                // For a matching URL the link is loaded here and true marks the navigation as
                // handled; false lets the WebView load the URL itself.
                if (url.contains("sina.cn")) {
                    view.loadUrl(url);
                    bool = true;

                } else {
                    bool = false;
                }
                return bool;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Boolean bool;
                // This request-based overload applies the same substring rule as the string
                // overload, using the request's URL; below Lollipop it returns false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getUrl().toString().contains("sina.cn")) {
                        view.loadUrl(request.getUrl().toString());
                        bool = true;

                    } else {
                        bool = false;
                    }
                } else {
                    bool = false;
                }
                return bool;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

}
