/*
 * Binds each dress-up item from the knapsack data into an item_dress_list row showing its image,
 * its name with a formatted validity, and an expiry line. The adapter registers itself as the
 * item-click listener, but its click handler does nothing.
 */
package com.lordalix.cn.activity.common.mine.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.luck.picture.lib.tools.DateUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.model.user3.KnapsackPageInfo;

import java.util.List;

public class DressListAdapter extends BaseQuickAdapter<KnapsackPageInfo.KnapsackItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public DressListAdapter(@Nullable List<KnapsackPageInfo.KnapsackItem> data) {
        super(R.layout.item_dress_list, data);
        // The adapter passes its own onItemClick as the listener, so a tap reaches the empty
        // method below.
        setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void convert(BaseViewHolder helper, KnapsackPageInfo.KnapsackItem item) {
        AppUtils.loadImageDefault(mContext, item.getDressUpImg(), helper.getView(R.id.lw_img));
        // The validity value is formatted by DateUtils.gettimeString and placed in parentheses
        // after the name.
        helper.setText(R.id.name, item.getDressUpName() + "(" + DateUtils.gettimeString(item.getValidity()) + ")");
        // Activated items show their expiration time. Other items show their activation time. Both
        // get the same fixed suffix.
        if (item.isActivate()) {
            helper.setText(R.id.tv_gqsj, item.getExpirationDateTime() + "过期");
        } else {
            helper.setText(R.id.tv_gqsj, item.getActivateDateTime() + "过期");
        }

    }
}
