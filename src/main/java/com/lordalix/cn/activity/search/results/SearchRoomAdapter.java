/*
 * Binds room search results to item_part_room rows and enters a room when a row is tapped. The
 * constructor registers the adapter as its own item click listener, so a tap reaches onItemClick,
 * which reads the tapped item from the adapter data by position and enters that room by its id.
 * convert fills each reused row view: cover, live animation picked by dark mode, PK badge, tag,
 * head frame, the ID, name and heat texts, and the lock icon.
 */
package com.lordalix.cn.activity.search.results;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.room.model.RoomListItem;
import com.lordalix.cn.helper.FormatUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;

import java.util.List;

public class SearchRoomAdapter extends BaseQuickAdapter<RoomListItem, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    public SearchRoomAdapter(@Nullable List<RoomListItem> data) {
        super(R.layout.item_part_room, data);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(
            BaseQuickAdapter adapter,
            View view,
            int position) {
        // Any exception here is caught and logged rather than thrown, for example a position
        // outside the current data after the list changed, so a stale tap does not crash the list.
        try {
            RoomActivity.enterRoomById(
                    getData()
                            .get(position)
                            .getId()
            );
        } catch (Exception e) {
            Logger.logWithException(
                    BaseQuickAdapter.TAG,
                    "onItemClick: ",
                    e
            );
        }
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           RoomListItem item) {

        //房间背景
        final ImageView ivCover = helper.getView(R.id.iv_cover);
        //pk图
        final ImageView item_iv_pk = helper.getView(R.id.item_iv_pk);
        final LinearLayout item_iv_pk_ll = helper.getView(R.id.item_iv_pk_ll);
        //房间标签
        final ImageView item_iv_label = helper.getView(R.id.iv_label);
        //音浪动态图
        final ImageView room_gif = helper.getView(R.id.room_gif);
        //头像框
        final ImageView room_frame = helper.getView(R.id.room_frame);
        //房间图片底部容器
        final RelativeLayout bottom_head_rl = helper.getView(R.id.bottom_head_rl);
        AppUtils.loadImageDefault(
                mContext,
                item.getHomeHead(),
                ivCover);
        // Two drawables serve the live animation, and which one is used depends on dark mode. The
        // animation is reloaded on every bind.
        if (AppUtils.getInstance()
                .isDarkMode()) {
            AppUtils.loadImageDefault(
                    mContext,
                    R.mipmap.living_color,
                    room_gif);
        } else {
            AppUtils.loadImageDefault(
                    mContext,
                    R.mipmap.living_color2,
                    room_gif);
        }

        // Visibility is set in both branches because row views are reused. Without the GONE
        // branch, a row that last showed a PK room would keep the badge for a room that is not in
        // PK.
        if (item.isPking()) {
            //pk中
            item_iv_pk_ll.setVisibility(View.VISIBLE);
            AppUtils.loadImageSkipCache(
                    mContext,
                    R.mipmap.room_list_pk,
                    item_iv_pk,
                    false,
                    ResourcesCompat.ID_NULL
            );
        } else {
            //非pk中
            item_iv_pk_ll.setVisibility(View.GONE);
        }
        AppUtils.loadImageFallback(
                mContext,
                item.getTagUrl(),
                item_iv_label,
                ResourcesCompat.ID_NULL
        );
        // A null or empty frame URL hides the frame with INVISIBLE, which keeps the view's layout
        // space, unlike GONE.
        if (TextUtils.isEmpty(item.getHeadFrame())) {
            room_frame.setVisibility(View.INVISIBLE);
        } else {
            room_frame.setVisibility(View.VISIBLE);
            AppUtils.loadImageFallback(
                    mContext,
                    item.getHeadFrame(),
                    room_frame,
                    ResourcesCompat.ID_NULL
            );
        }

        // The ID text is built with %d, so a home number of 1234 shows as "ID:1234". The heat text
        // is the charm value passed through formatWanCount.
        helper.setText(
                        R.id.tv_id,
                        String.format("ID:%d", item.getHomeNumber())
                )
                .setText(
                        R.id.tv_room_name,
                        item.getHomeName()
                )
                .setText(
                        R.id.tv_hot,
                        FormatUtils.Companion
                                .formatWanCount(item.getHomeCharm())
                );

        // The lock icon is shown only for rooms where isPwd is true. It is set on every bind so a
        // reused row does not keep the previous room's lock state.
        helper.setVisible(R.id.iv_lock, item.isPwd());
    }
}
