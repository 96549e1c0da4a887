/*
 * Shows an order page from a fixed address in a WebView with pull-to-refresh. initCreat stores the
 * instance in the static orderFragment field and runs init. init is public, so other code holding
 * that field can reload the page. Each refresh re-runs initWebView, which reloads the page and
 * installs new clients. When a page finishes, the spinner stops. If the phone-state permission is
 * granted, the device ID is passed to the page by calling its funFromjs function through a
 * javascript: URL; otherwise a toast asks for the permission.
 */
package com.valrenia.toupiao;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valrenia.toupiao.base.BaseFragment;
import com.valrenia.toupiao.utils.LogUtil;
import com.valrenia.toupiao.utils.ToastUtils;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    public static OrderFragment orderFragment;

    @Override
    protected int getContentView() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initCreat(View view) {
        // The static field keeps the latest instance and is overwritten each time a new view is
        // created.
        orderFragment = this;
        init();
    }

    public void init() {
        initRefresh();
        initWebView();
    }

    private void initRefresh() {
        setSwipeRefresh(refresh);
        // The spinner shows from the start and is turned off only in onPageFinished.
        refresh.setRefreshing(true);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initWebView();
            }
        });
    }


    private void initWebView() {
        webView.setVerticalScrollbarOverlay(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webView.loadUrl("http://app.vote-service.example/Index/order.html");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Boolean bool;
                // A matching URL is loaded here and reported as handled; any other URL is left to
                // the WebView.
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
                refresh.setRefreshing(false);
                // The check runs on every finished page, so the device ID is pushed to each page
                // this WebView loads.
                if (BaseFragment.isGrantPhoneState((Activity) ct)) {
                    TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    String DEVICE_ID = tm.getDeviceId();
                    LogUtil.E("DEVICE_ID===" + DEVICE_ID);
                    // The ID is wrapped in single quotes inside a JavaScript call, so the page
                    // must define a global funFromjs that takes one string.
                    webView.loadUrl("javascript:funFromjs('" + DEVICE_ID + "')");
                } else {
                    ToastUtils.showShortToast(ct, "请打开允许获取手机信息权限");
                }

            }
        });
    }

}
