/*
 * Builds GET requests on the server root held in URL and runs them through xUtils. Gson parses
 * each reply into the given model class, and the result goes to the caller's Handler under the
 * caller's what. A failure shows a short toast and sends no message, so a caller waiting on that
 * message never gets it.
 */
package com.valrenia.toupiao.http;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.valrenia.toupiao.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpRequest {

    /**
     * 投票服务器地址
     */
    public static String URL = "http://app.vote-service.example/";

    /**
     * 注册会员：按手机设备号取会员ID
     */
    public static void httpAddMember(Context ct, Handler handler, int what, String deviceId) {
        // URL must end with '/', since paths are appended directly.
        RequestParams params = new RequestParams(URL + "Index/addMember");
        params.addQueryStringParameter("device_id", deviceId);
        get(ct, handler, what, params, AddMember.class);
    }

    /**
     * 头条新闻列表
     */
    public static void httpToutiao(Context ct, Handler handler, int what) {
        get(ct, handler, what, new RequestParams(URL + "Index/toutiao"), ToutiaoModel.class);
    }

    private static void get(final Context ct, final Handler handler, final int what, RequestParams params, final Class<?> type) {
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // obtainMessage pairs the parsed model with what, so one handler can tell several
                // requests apart.
                handler.obtainMessage(what, new Gson().fromJson(result, type)).sendToTarget();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast; callers get no failure message.
                ToastUtils.showShortToast(ct, "网络请求失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
