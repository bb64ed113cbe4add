/*
 * Renders room cards showing the cover, a lock badge, a room tag, a live animation chosen by dark
 * mode, overlapping visitor avatars, and the room number, name and charm. Taps are not handled
 * here. Only fl_part_parent is registered as a child click target, and the owning screen reacts to
 * it through the adapter's item child click listener.
 */
package com.lordalix.cn.activity.common.guild.member;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.room.model.RoomListItem;

import java.util.List;

public class PartRoomAdapter extends BaseQuickAdapter<RoomListItem, BaseViewHolder> {

    public PartRoomAdapter(@Nullable List<RoomListItem> data) {
        super(R.layout.item_part_room, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomListItem item) {
        FrameLayout flLock = holder.getView(R.id.iv_lock);
        ImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivLabel = holder.getView(R.id.iv_label);
        ImageView roomGif = holder.getView(R.id.room_gif);
        RelativeLayout bottomHeadRl = holder.getView(R.id.bottom_head_rl);
        // 加密图标
        if (item.isPwd()) {
            flLock.setVisibility(View.VISIBLE);
        } else {
            flLock.setVisibility(View.GONE);
        }
        AppUtils.loadImageDefault(mContext, item.getHomeHead(), ivCover);
        // The animation resource is picked from the dark-mode flag at bind time, so a theme change
        // shows once rows are rebound.
        if (AppUtils.getInstance().isDarkMode()) {
            AppUtils.loadImageDefault(mContext, R.mipmap.living_color, roomGif);
        } else {
            AppUtils.loadImageDefault(mContext, R.mipmap.living_color2, roomGif);
        }
        // 房间标签
        AppUtils.loadImageFallback(mContext, item.getTagUrl(), ivLabel, 0);
        // The avatar container is cleared before it is refilled. Otherwise a recycled card would
        // keep the avatars of the room it showed before.
        bottomHeadRl.removeAllViews();
        if (item.getUserList() != null && !item.getUserList().isEmpty()) {
            // The loop runs once per user entry. A null or empty list leaves the avatar row empty
            // after the clear above.
            for (int j = 0; j < item.getUserList().size(); j++) {
                @SuppressLint("InflateParams") LinearLayout inflate = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_part_bottom_img, null);
                CircleImageView itemCircleImg = inflate.findViewById(R.id.item_circle_img);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        AppUtils.dp2px(24),
                        AppUtils.dp2px(24)
                );
                // Each 24dp avatar is offset by 20dp times its index, so neighbours overlap by
                // 4dp. The third avatar, j=2, starts at 40dp.
                layoutParams.leftMargin = AppUtils.dp2px(20) * j;
                inflate.setLayoutParams(layoutParams);
                // 设置动态数据
                AppUtils.loadImageDefault(mContext, item.getUserList().get(j), itemCircleImg);
                bottomHeadRl.addView(inflate);
            }

        }
        holder.setText(R.id.tv_id, String.format("ID:%d", item.getHomeNumber()))
                .setText(R.id.tv_room_name, item.getHomeName())
                .setText(R.id.tv_hot, String.valueOf(item.getHomeCharm()));
        holder.addOnClickListener(R.id.fl_part_parent);
    }
}
