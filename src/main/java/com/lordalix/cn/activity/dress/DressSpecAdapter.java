/*
 * Binds each sale duration of a dress-up item to a check text. Validity 0 reads 永久, and any other
 * value is formatted by DateUtils.gettimeString. Taps go to the child-click listener.
 */
package com.lordalix.cn.activity.dress;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.view.check.CheckTextView;
import com.luck.picture.lib.tools.DateUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.model.user3.DressUpPageInfo;

import java.util.List;

/**
 * The durations one dress-up item is sold for; the chosen one (isClok) is drawn checked.
 */
public class DressSpecAdapter extends BaseQuickAdapter<DressUpPageInfo.DressUpItem.DressUpSpec, BaseViewHolder> {

    public DressSpecAdapter(Activity activity, List<DressUpPageInfo.DressUpItem.DressUpSpec> data) {
        super(R.layout.view_about_checktext, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DressUpPageInfo.DressUpItem.DressUpSpec item) {
        CheckTextView day = helper.getView(R.id.ctv_day);
        day.setText(item.getValidity() == 0 ? "永久" : DateUtils.gettimeString(item.getValidity()));
        // The checked state is redrawn from isClok on every bind, so a change to isClok shows only
        // after the adapter is notified.
        day.setChecked(item.isClok());
        helper.addOnClickListener(R.id.ctv_day);
    }
}
