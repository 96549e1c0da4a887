/*
 * Binds each ToupiaoList item to an item_news row: the thumbnail URL goes to the image loader, and
 * the title, author name and date go into three text views.
 */
package com.valrenia.toupiao;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrenia.toupiao.http.ToupiaoList;
import com.valrenia.toupiao.utils.XUtilsImageUtils;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<ToupiaoList> {
    public NewsAdapter(List<ToupiaoList> data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToupiaoList item) {
        XUtilsImageUtils.display((ImageView) helper.getView(R.id.img_path), item.getThumbnail_pic_s(), 4);
        // setText returns the holder, so the three text bindings chain.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_type, item.getAuthor_name())
                .setText(R.id.tv_date, item.getDate());
    }


}
