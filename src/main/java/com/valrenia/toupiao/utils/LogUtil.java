/*
 * Logs at error level under the fixed tag toupiao.
 */
package com.valrenia.toupiao.utils;

import android.util.Log;

public class LogUtil {
    public static void E(String msg) {
        Log.e("toupiao", msg);
    }
}
