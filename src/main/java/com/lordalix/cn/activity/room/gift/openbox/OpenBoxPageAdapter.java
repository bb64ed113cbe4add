/*
 * Supplies banner pages in which each page's data is a list of GiftRecord. onCreateHolder builds a
 * full-size OpenBoxGifView for each page and wraps it in OpenBoxViewHolder. onBindView passes the
 * page's list to that view together with a flag for whether the banner has more than one page.
 */
package com.lordalix.cn.activity.room.gift.openbox;

import android.view.ViewGroup;

import com.lordalix.cn.gift.bean.GiftRecord;
import com.lordalix.cn.activity.room.gift.OpenBoxGifView;
import com.youth.bannerex.adapter.BaseBannerAdapter;

import java.util.List;

public class OpenBoxPageAdapter extends BaseBannerAdapter<List<GiftRecord>, OpenBoxViewHolder> {
    public OpenBoxPageAdapter( List<List<GiftRecord>> datas) {
        super(datas);
    }

    @Override
    public void onBindView(OpenBoxViewHolder holder, List<GiftRecord> data, int position, int pageSize) {
        // The flag is true only when pageSize exceeds 1; for example, a single page gives false.
        holder.gifView.setData(data,pageSize>1);
    }

    @Override
    public OpenBoxViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        OpenBoxGifView itemView=new OpenBoxGifView(parent.getContext());
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return new OpenBoxViewHolder(itemView);
    }

}
