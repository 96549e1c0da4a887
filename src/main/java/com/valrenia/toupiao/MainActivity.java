/*
 * Hosts the three tab pages in one container and swaps them by hiding and showing the same
 * Fragment instances as the RadioGroup selection changes. It stores itself in a static field so
 * other screens can reach it. successPayResult uses that path to jump to the order tab and have
 * OrderFragment reload.
 */
package com.valrenia.toupiao;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.valrenia.toupiao.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tabs)
    RadioGroup tabs;

    public static MainActivity mainActivity;

    /**
     * Created once per activity; showTab adds each page on its first selection and afterwards only
     * hides or shows it, so a page keeps its state across tab switches.
     */
    private Fragment[] fragments = {new HomeFragment(), new NewsFragment(), new OrderFragment()};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected String setBarTitle() {
        return "投票";
    }

    @Override
    public void initCreat() {
        mainActivity = this;
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked button id into its child index, so the buttons must sit in the
                // group in the same order as the fragments array.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Checking fires the listener above, so the home page is added and shown on start.
        tabs.check(R.id.tab_home);
    }

    private void showTab(int index) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.content, fragments[index]);
        }
        // Commits at once, so the page is shown before this returns; state loss is tolerated if
        // this runs after the state was saved.
        ft.commitNowAllowingStateLoss();
    }

    /**
     * 支付成功：显示订单页并刷新
     */
    public void successPayResult() {
        tabs.check(R.id.tab_order);
        OrderFragment.orderFragment.init();
    }
}
