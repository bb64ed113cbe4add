/*
 * Binds each GiftRecord into an item_open_gif_box row by loading the gift image, showing the gift
 * name, and composing one text from the price, "丸子", "*" and the count.
 */
package com.lordalix.cn.activity.room.gift.openbox;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.gift.bean.GiftRecord;
import com.lordalix.cn.R;

import java.util.List;

public class OpenBoxItemAdapter extends BaseQuickAdapter<GiftRecord, BaseViewHolder> {
    public OpenBoxItemAdapter(@Nullable List<GiftRecord> data) {
        super(R.layout.item_open_gif_box, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftRecord item) {
        AppUtils.loadImageDefault(mContext, item.getGiftImg(), (ImageView) helper.getView(R.id.dialog_open_box_one_gift));
        // The price and count are joined directly, so price 10 and count 3 show as "10丸子*3".
        helper.setText(R.id.dialog_open_box_one_gift_title, item.getGiftName())
                .setText(R.id.dialog_open_box_one_gift_num, item.getPrice() + "丸子" + "*" + item.getCount());
    }
}
