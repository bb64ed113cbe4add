/*
 * Shows a list of strings in item_how_level rows, setting each string as the row text and a
 * background image chosen by row position. Positions 0 to 3 each get their own mipmap; rows at
 * position 4 or later get no image set here.
 */
package com.lordalix.cn.activity.assets.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;

import java.util.List;

public class HowLevelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HowLevelAdapter(@Nullable List<String> data) {
        super(R.layout.item_how_level, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.how_level_tv, item);
        // The image follows the layout position, not the string, so reordering the data moves the
        // text but leaves the images in place. A recycled row at position 4 or later keeps
        // whatever image its view already had.
        if (helper.getLayoutPosition()==0){
            AppUtils.loadImageDefault(mContext,R.mipmap.wealth_bg_gift,(ImageView) helper.getView(R.id.how_level_img));
        }else if (helper.getLayoutPosition()==1){
            AppUtils.loadImageDefault(mContext,R.mipmap.wealth_bg_game,(ImageView) helper.getView(R.id.how_level_img));
        }else if (helper.getLayoutPosition()==2){
            AppUtils.loadImageDefault(mContext,R.mipmap.wealth_bg_chat,(ImageView) helper.getView(R.id.how_level_img));
        }else if (helper.getLayoutPosition()==3){
            AppUtils.loadImageDefault(mContext,R.mipmap.wealth_bg_buy,(ImageView) helper.getView(R.id.how_level_img));
        }
    }
}
