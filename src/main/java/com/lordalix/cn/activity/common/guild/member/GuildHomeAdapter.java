/*
 * Lists guilds with their cover, name, ID, type and member count, plus an optional rank column on
 * the left. A flag set through setEditMode decides, on each bind, whether that column shows and
 * which margins the cover card gets. The flag is only read in convert, so callers must refresh the
 * list after changing it before rows that are already bound will change.
 */
package com.lordalix.cn.activity.common.guild.member;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.guild.model.GuildDetail;
import java.util.List;

public class GuildHomeAdapter extends BaseQuickAdapter<GuildDetail, BaseViewHolder> {

    /**
     * This flag is read on every bind. It starts false, so the rank column stays hidden until
     * setEditMode(true) is called and the list is rebound.
     */
    private boolean mEditMode = false;

    public GuildHomeAdapter(@Nullable List<GuildDetail> data) {
        super(R.layout.item_guild_home_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuildDetail item) {
        TextView leftText = helper.getView(R.id.item_guild_home_left_tv);
        TextView tvPeopleCount = helper.getView(R.id.tv_people_count);
        if (mEditMode) {
            helper.setVisible(R.id.item_guild_home_left_fram, true);
            ViewUtils.setMargin(helper.getView(R.id.iv_guild_cover_card_view), 2,6);
            // The rank comes from the layout position, not from the data. Positions 0, 1 and 2
            // show a medal drawable with empty text, and later positions show a plain number.
            if (helper.getLayoutPosition() == 0) {
                leftText.setText("");
                Drawable drawable = mContext.getDrawable(R.mipmap.guild_num_one_icon);
                leftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (helper.getLayoutPosition() == 1) {
                leftText.setText("");
                Drawable drawable = mContext.getDrawable(R.mipmap.guild_num_two_icon);
                leftText.setCompoundDrawablesWithIntrinsicBounds(drawable,  null,null,  null);
            } else if (helper.getLayoutPosition() == 2) {
                leftText.setText("");
                Drawable drawable = mContext.getDrawable(R.mipmap.guild_num_three_icon);
                leftText.setCompoundDrawablesWithIntrinsicBounds(drawable,  null,null,  null);
            } else {
                // The drawable is cleared first because a recycled row may still carry a medal
                // from positions 0 to 2. For example, position 3 shows the text 4.
                leftText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                leftText.setText(String.format("%d", helper.getLayoutPosition() + 1));
            }
        } else {
            helper.setVisible(R.id.item_guild_home_left_fram, false);
            ViewUtils.setMargin(helper.getView(R.id.iv_guild_cover_card_view), 2,15);
        }
        AppUtils.loadImageDefault(mContext, item.getCoverImg(), helper.getView(R.id.item_guild_home_cover));
        helper.setText(R.id.item_guild_home_name, item.getName())
                .setText(R.id.item_guild_home_id, "ID: " + item.getGuildNumber())
                .setText(R.id.item_guild_home_type, item.getGuildTypeName());
        tvPeopleCount.setText(String.valueOf(item.getUserCount()));
    }

    /**
     * This only stores the flag. Nothing here refreshes the list.
     */
    public void setEditMode(boolean index) {
        mEditMode = index;
    }
}
