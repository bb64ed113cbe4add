/*
 * Binds each lit gift from a user's profile data to one gift-wall cell, loading its lit image and
 * showing its name and count.
 */
package com.lordalix.cn.activity.user.gift;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.model.user3.UserInfo2;

import java.util.List;

public class GifWallAdapter extends BaseQuickAdapter<UserInfo2.LightGift, BaseViewHolder> {

    public GifWallAdapter(@Nullable List<UserInfo2.LightGift> data){
        super(R.layout.item_gif_wall,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserInfo2.LightGift item) {
        AppUtils.loadImageNoCrop(mContext,item.getLightImg(),(ImageView) helper.getView(R.id.gif_img));
        // The count gets a lowercase x in front, so a count of 3 shows as x3.
        helper.setText(R.id.gif_name,item.getGiftName())
                .setText(R.id.gif_num,"x"+item.getGiftNum());
    }

}
