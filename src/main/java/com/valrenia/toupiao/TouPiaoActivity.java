/*
 * Hosts a purchase page in a WebView. The page address carries the urlType extra (1 to 6) from
 * HomeFragment as its type parameter, and the bar title is chosen from the same number. Once a
 * page finishes loading, the device ID is handed to the page's funFromjs function. The page can
 * call back through the AndroidWebView bridge with an order string. The bridge starts a payment
 * only while the WebView is on the expected host, and the payment helper reports to the handler as
 * message 1. A result status of 9000 closes this screen and notifies MainActivity.mainActivity;
 * any other status shows a failure toast.
 */
package com.valrenia.toupiao;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valrenia.toupiao.alipayUtils.AliPayUtils;
import com.valrenia.toupiao.alipayUtils.PayResult;
import com.valrenia.toupiao.base.BaseActivity;
import com.valrenia.toupiao.utils.LogUtil;
import com.valrenia.toupiao.utils.ToastUtils;

import java.util.Map;

public class TouPiaoActivity extends BaseActivity {

    /**
     * Holds the urlType extra. It is 0 when the extra is absent, which leaves the bar title empty
     * and still loads the page with type=0.
     */
    private int type;

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_toupiao;
    }

    @Override
    protected String setBarTitle() {
        return "";
    }

    @Override
    public void initCreat() {
        // The dialog is closed in onPageFinished, so it stays up until the first page load
        // completes.
        showDialog();
        type = getIntent().getIntExtra("urlType", 0);
        if (type == 1) {
            setBarTitle("直接投票");
        } else if (type == 2) {
            setBarTitle("关注投票");
        } else if (type == 3) {
            setBarTitle("验证码投票");
        } else if (type == 4) {
            setBarTitle("特殊投票");
        } else if (type == 5) {
            setBarTitle("增加粉丝量");
        } else if (type == 6) {
            setBarTitle("增加阅读量");
        }

        initWebView();

    }

    private void initWebView() {
        webView.setVerticalScrollbarOverlay(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webView.loadUrl("http://app.vote-service.example/Index/buy.html?type=" + type);
        // Page scripts reach the bridge under the name AndroidWebView, and only its
        // @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Boolean bool;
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
                dismissDialog();
                // ct is cast to Activity for the permission check; on success the device ID is
                // sent to the page after every finished load.
                if (isGrantPhoneState((Activity) ct)) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String DEVICE_ID = tm.getDeviceId();
                    LogUtil.E("DEVICE_ID===" + DEVICE_ID);
                    webView.loadUrl("javascript:funFromjs('" + DEVICE_ID + "')");
                } else {
                    ToastUtils.showShortToast(ct, "请打开允许获取手机信息权限");
                }

            }
        });
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void aliPayOrder(final String name) {
            LogUtil.E("name===" + name);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The host of the page currently shown must equal the fixed host; if a call
                    // comes from a page on any other host, no payment starts.
                    if ("app.vote-service.example".equals(Uri.parse(webView.getUrl()).getHost())) {
                        AliPayUtils.pay(TouPiaoActivity.this, name, handler);
                    }
                }
            });
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; this is the handler passed to the pay helper in the bridge.
            switch (msg.what) {
                case 1:// 支付
                    alipayResult(msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void alipayResult(Object data) {
        // The payment result map is wrapped in PayResult; the cast is unchecked, so a non-map obj
        // fails with ClassCastException.
        @SuppressWarnings("unchecked")
        PayResult payResult = new PayResult((Map<String, String>) data);

        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        LogUtil.E("resultInfo===" + resultInfo);
        LogUtil.E("resultStatus===" + resultStatus);
        // Only the status string 9000 counts as success; any other value, including null, shows
        // the failure toast and keeps the screen open.
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtils.showShortToast(ct, "支付成功");
            finish();
            // This relies on the static MainActivity.mainActivity field being set when the result
            // arrives.
            MainActivity.mainActivity.successPayResult();
        } else {
            ToastUtils.showShortToast(ct, "支付失败");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history, and with no history the screen finishes;
        // in that case, and for every other key, the method returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            } else
                finish();
        }
        return false;
    }
}
