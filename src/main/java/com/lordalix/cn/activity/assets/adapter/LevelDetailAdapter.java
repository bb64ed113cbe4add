/*
 * Shows each LevelItem as an item_level_detail row, loading the item's icon into the image view
 * through AppUtils.loadImageDefault and setting its text. The list passed in goes straight to the
 * base adapter.
 */
package com.lordalix.cn.activity.assets.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.model.user3.LevelItem;

import java.util.List;

public class LevelDetailAdapter  extends BaseQuickAdapter<LevelItem, BaseViewHolder> {
    public LevelDetailAdapter(@Nullable List<LevelItem> data) {
        super(R.layout.item_level_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelItem item) {
        AppUtils.loadImageDefault(mContext,item.getIcon(),(ImageView) helper.getView(R.id.item_level_detail_img));
        helper.setText(R.id.item_level_detail_txt,item.getText());
    }
}
