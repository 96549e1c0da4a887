/*
 * Runs Alipay's payV2, which blocks, on a new background thread and posts its result map to the
 * caller's handler as message what 1.
 */
package com.valrenia.toupiao.alipayUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayUtils {
    /**
     * 支付宝支付，结果以 what 1 交给 handler
     */
    public static void pay(final Activity activity, final String orderInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits here until payment ends; true asks for the SDK's loading view.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
