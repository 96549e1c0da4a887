/*
 * Lists headlines fetched by HttpRequest.httpToutiao. The first load starts in initCreat, and each
 * pull-to-refresh repeats the same request. The reply arrives in the handler as message 1 holding
 * a ToutiaoModel. The handler stops the spinner, builds a new NewsAdapter from the result data and
 * attaches it. A tapped row opens NewsInfoActivtiy with that item's url under the getUrl extra.
 */
package com.valrenia.toupiao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrenia.toupiao.base.BaseFragment;
import com.valrenia.toupiao.http.HttpRequest;
import com.valrenia.toupiao.http.ToutiaoModel;

public class NewsFragment extends BaseFragment {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recyclierView)
    RecyclerView recyclierView;

    NewsAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initCreat(View view) {
        // initRefresh turns the spinner on before the first request, so it shows until the
        // handler's case 1 turns it off.
        initRefresh();
        HttpRequest.httpToutiao(ct, handler, 1);
    }

    private void initRefresh() {
        setSwipeRefresh(refresh);
        refresh.setRefreshing(true);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HttpRequest.httpToutiao(ct, handler, 1);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    refresh.setRefreshing(false);
                    final ToutiaoModel bean = (ToutiaoModel) msg.obj;
                    // Each reply replaces the adapter and layout manager instead of updating the
                    // previous list.
                    adapter = new NewsAdapter(bean.getResult().getData());
                    recyclierView.setLayoutManager(new LinearLayoutManager(ct, LinearLayoutManager.VERTICAL, false));
                    recyclierView.setAdapter(adapter);
                    adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // position indexes the same data list the adapter was built from, read
                            // through the captured final bean.
                            startActivity(new Intent(ct,NewsInfoActivtiy.class).putExtra("getUrl",bean.getResult().getData().get(position).getUrl()));
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };
}
