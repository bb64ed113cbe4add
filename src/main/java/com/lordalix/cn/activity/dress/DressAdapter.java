/*
 * Binds mall dress-up items to grid cells with image, name and, as the price, the first spec's
 * price in diamonds. The cell's selected state follows isClok, and taps on the cell go to the
 * child-click listener.
 */
package com.lordalix.cn.activity.dress;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.model.user3.DressUpPageInfo;

import java.util.List;

/**
 * Dress-up items on sale in the mall: picture, name and the price of the first duration.
 */
public class DressAdapter extends BaseQuickAdapter<DressUpPageInfo.DressUpItem, BaseViewHolder> {

    public DressAdapter(@Nullable List<DressUpPageInfo.DressUpItem> data) {
        super(R.layout.item_dress_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DressUpPageInfo.DressUpItem item) {
        AppUtils.loadImageDefault(mContext, item.getDressUpImg(), helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name, item.getDressUpName());
        List<DressUpPageInfo.DressUpItem.DressUpSpec> specs = item.getSpecList();
        // A null or empty spec list leaves the price blank; a first spec priced 30, for example,
        // shows "30钻石".
        helper.setText(R.id.tv_desc, specs == null || specs.isEmpty() ? "" : specs.get(0).getPrice() + "钻石");
        helper.getView(R.id.cl_item).setSelected(item.isClok());
        helper.addOnClickListener(R.id.cl_item);
    }
}
