/*
 * Binds the users who sent gifts to a dynamic, loading each user's avatar into the single image
 * view of its row, and sets no click handling of its own.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.R;

import java.util.List;

/**动态礼物*/
public class DynamicGiftAdapter extends BaseQuickAdapter<DynamicItem.PostDonateInfo.DonateUser, BaseViewHolder> {

    public DynamicGiftAdapter(@Nullable List<DynamicItem.PostDonateInfo.DonateUser> data) {
        super(R.layout.item_dynamic_detail_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicItem.PostDonateInfo.DonateUser item) {
        // Only the avatar is bound; no name or gift detail from the donor is shown.
        AppUtils.loadImageDefault(mContext, item.getAvator(), (ImageView) baseViewHolder.getView(R.id.dynamic_detail_gift));
    }
}
