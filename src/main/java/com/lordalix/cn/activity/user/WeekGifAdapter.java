/*
 * RecyclerView adapter that shows weekly feed gifts, one item_weeks_gif row per gift in the
 * supplied list.
 */
package com.lordalix.cn.activity.user;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.R;

import java.util.List;

public class WeekGifAdapter extends BaseQuickAdapter<UserInfo2.FeederInfo.FeedGift, BaseViewHolder> {


    public WeekGifAdapter(@Nullable List<UserInfo2.FeederInfo.FeedGift> data) {
        super(R.layout.item_weeks_gif,data);

    }

    /**
     * Each row loads only the gift's light image into gif_img, using the adapter's context.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserInfo2.FeederInfo.FeedGift feedGift) {
        AppUtils.loadImageDefault(mContext,feedGift.getLightImg(),(ImageView) helper.getView(R.id.gif_img));
    }
}
