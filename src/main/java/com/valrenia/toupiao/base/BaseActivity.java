/*
 * Base for the app's activities. onCreate sets the layout, binds ButterKnife views, sets the title
 * and only then calls initCreat, so subclasses can use bound views there. It also holds one lazily
 * made progress dialog and a helper that checks READ_PHONE_STATE and requests it when missing.
 */
package com.valrenia.toupiao.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class BaseActivity extends Activity {

    protected Context ct;
    private ProgressDialog dialog;

    protected abstract int getContentViewId();

    protected abstract String setBarTitle();

    public abstract void initCreat();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ct = this;
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        setBarTitle(setBarTitle());
        initCreat();
    }

    public void setBarTitle(String title) {
        setTitle(title);
    }

    public void showDialog() {
        // Made once and reused, so repeated calls show the same dialog.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("加载中...");
        }
        dialog.show();
    }

    public void dismissDialog() {
        // Does nothing if showDialog was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 是否有获取手机信息权限，没有则申请
     */
    public static boolean isGrantPhoneState(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 1; the answer comes later in onRequestPermissionsResult, so false means not
        // granted yet, not denied.
        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        return false;
    }
}
