/*
 * Shows users on a guild detail page. Each row has an avatar, a nickname, a live animation chosen
 * by dark mode and an hzbs badge that appears only at position 0. Tapping a row opens
 * PersonHomeActivity for that user. The adapter builds and starts the intent from mContext itself,
 * so the owning screen attaches no listener.
 */
package com.lordalix.cn.activity.common.guild.member;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.room.model.user.UserDetail;
import java.util.List;

public class TwoRoomAdapter extends BaseQuickAdapter<UserDetail, BaseViewHolder> {

    public TwoRoomAdapter(@Nullable List<UserDetail> data) {
        super(R.layout.item_guild_detail_two_room, data);
    }

    /**
     * Starts the profile screen from the adapter's context. The user's id is passed under the
     * extra key user_id.
     */
    private void openPersonHome(UserDetail item, View v) {
        Intent intent = new Intent(mContext, PersonHomeActivity.class);
        intent.putExtra("user_id", item.getUserId());
        mContext.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserDetail item) {
        FrameLayout flLock = holder.getView(R.id.iv_lock);
        CircleImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivLabel = holder.getView(R.id.iv_label);
        ImageView roomGif = holder.getView(R.id.room_gif);
        RelativeLayout firstHead = holder.getView(R.id.hzbs);
        RelativeLayout bottomHeadRl = holder.getView(R.id.bottom_head_rl);
        AppUtils.loadImageDefault(mContext, item.getAvator(), ivCover);
        if (AppUtils.getInstance().isDarkMode()) {
            AppUtils.loadImageDefault(mContext, R.mipmap.living_color, roomGif);
        } else {
            AppUtils.loadImageDefault(mContext, R.mipmap.living_color2, roomGif);
        }
        // 房间标签
        AppUtils.loadImageFallback(mContext, item.getAvator(), ivLabel, 0);
        // Visibility is set in both branches, so only the item at position 0 shows hzbs even after
        // views are recycled.
        if (holder.getPosition() == 0) {
            firstHead.setVisibility(View.VISIBLE);
        } else {
            firstHead.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_room_name, item.getNickname());
        // The listener is replaced on each bind so that it captures this row's user.
        holder.itemView.setOnClickListener(v -> {
            openPersonHome(item, v);
        });
    }
}
