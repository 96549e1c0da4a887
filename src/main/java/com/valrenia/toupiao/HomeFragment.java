/*
 * Shows the home screen. On creation it checks the phone-state permission, reads the device ID and
 * sends it through HttpRequest.httpAddMember. The reply comes back to the handler as message 1
 * carrying an AddMember bean. The handler closes the progress dialog that
 * MainActivity.mainActivity opened and shows the member ID offset by 10000. Taps on the large
 * image and on six tiles open TouPiaoActivity with a urlType extra from 1 to 6, which that
 * activity uses to pick its title and page.
 */
package com.valrenia.toupiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrenia.toupiao.base.BaseFragment;
import com.valrenia.toupiao.http.AddMember;
import com.valrenia.toupiao.http.HttpRequest;
import com.valrenia.toupiao.utils.ToastUtils;

public class HomeFragment extends BaseFragment {


    @BindView(R.id.tv_member_id)
    TextView tv_member_id;

    /**
     * 获取会员ID
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled, matching the code passed to httpAddMember below; any other
            // code does nothing.
            switch (msg.what) {
                case 1:
                    MainActivity.mainActivity.dismissDialog();
                    AddMember bean = (AddMember) msg.obj;
                    // The shown number is the server id parsed as an integer plus 10000, so an id
                    // of "7" shows as 10007; a non-numeric id makes Integer.valueOf throw
                    // NumberFormatException.
                    tv_member_id.setText("" + (Integer.valueOf(bean.getId()) + 10000));
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initCreat(View v) {
        // Without the permission no request is sent and no dialog opens, so the member ID view
        // keeps its layout text.
        if (isGrantPhoneState((Activity) ct)) {
            TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
            String DEVICE_ID = tm.getDeviceId();
            // The dialog is closed only in the handler's case 1.
            MainActivity.mainActivity.showDialog();
            HttpRequest.httpAddMember(ct, handler, 1, DEVICE_ID);
        } else {
            ToastUtils.showShortToast(ct, "请打开允许获取手机信息权限");
        }
    }

    @OnClick({R.id.img_big, R.id.rel_01, R.id.rel_02, R.id.rel_03, R.id.rel_04, R.id.rel_05, R.id.rel_06})
    public void onClick(View view) {
        switch (view.getId()) {
            // The large image and the first tile both open type 1.
            case R.id.img_big:
                startActivity(new Intent(ct, TouPiaoActivity.class).putExtra("urlType", 1));
                break;
            case R.id.rel_01:
                startActivity(new Intent(ct, TouPiaoActivity.class).putExtra("urlType", 1));
                break;
            case R.id.rel_02:
                startActivity(new Intent(ct, TouPiaoActivity.class).putExtra("urlType", 2));
                break;
            case R.id.rel_03:
                startActivity(new Intent(ct, TouPiaoActivity.class).putExtra("urlType", 3));
                break;
            case R.id.rel_04:
                startActivity(new Intent(ct, TouPiaoActivity.class).putExtra("urlType", 4));
                break;
            case R.id.rel_05:
                startActivity(new Intent(ct, TouPiaoActivity.class).putExtra("urlType", 5));
                break;
            case R.id.rel_06:
                startActivity(new Intent(ct, TouPiaoActivity.class).putExtra("urlType", 6));
                break;
            default:
                break;
        }
    }
}
