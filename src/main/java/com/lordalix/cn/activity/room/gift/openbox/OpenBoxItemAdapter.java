package com.lordalix.cn.activity.room.gift.openbox;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.OooO0O0.OooO00o.OooO0OO_2;
import com.chad.library.OooO0O0.OooO00o.OooO_2;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.gift.bean.GiftRecord;
import com.lordalix.cn.R;

import java.util.List;

public class OpenBoxItemAdapter extends OooO0OO_2<GiftRecord, OooO_2> {
    public OpenBoxItemAdapter(@Nullable List<GiftRecord> data) {
        super(R.layout.item_open_gif_box, data);
    }

    @Override
    protected void Oooo0O0(OooO_2 helper, GiftRecord item) {
        AppUtils.loadImageDefault(OooOoo, item.getGiftImg(), (ImageView) helper.OooO0O0(R.id.dialog_open_box_one_gift));
        // The count text is the price, the fixed unit text, "*", then the count: price 10 and
        // count 3 give "10丸子*3".
        helper.OoooO00(R.id.dialog_open_box_one_gift_title, item.getGiftName())
                .OoooO00(R.id.dialog_open_box_one_gift_num, item.getPrice() + "丸子" + "*" + item.getCount());
    }
}
