/*
 * Base for the tab pages. onCreateView inflates the subclass layout, binds its views and records
 * the host activity as ct before calling initCreat, so both are ready there.
 */
package com.valrenia.toupiao.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected Context ct;

    protected abstract int getContentView();

    protected abstract void initCreat(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false, because the fragment manager attaches the returned view; attaching here as well
        // would add it twice.
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        ct = getActivity();
        initCreat(view);
        return view;
    }

    public static boolean isGrantPhoneState(Activity activity) {
        return BaseActivity.isGrantPhoneState(activity);
    }

    protected void setSwipeRefresh(SwipeRefreshLayout refresh) {
        // The refresh spinner cycles through these three colors.
        refresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
    }
}
