/*
 * Fills one room card in a list of the user's rooms: cover, live animation, optional head frame,
 * PK badge, tag image, number, name, formatted charm count and lock icon. The buttons tv_sy, tv_sf
 * and tv_sz are registered as child clicks, so they are handled by the adapter's child-click
 * listener. A tap on the card body opens the room by its id.
 */
package com.lordalix.cn.activity.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.room.model.RoomListItem;
import com.lordalix.cn.nav.AppConfig;

import java.util.List;

public class MineRoomAdapter extends BaseQuickAdapter<RoomListItem, BaseViewHolder> {

    public MineRoomAdapter(@Nullable List<RoomListItem> data) {
        super(R.layout.item_mine_room, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListItem item) {
        View partParentLy = helper.getView(R.id.fl_part_parent);
        View deleteTip = helper.getView(R.id.tv_delete_tip);
        LinearLayout bottomLy = helper.getView(R.id.bottom_parent);
        // The delete tip follows the item's flag on every bind, so a recycled row never keeps the
        // previous item's state.
        ViewUtils.setVisible(deleteTip, item.isReadyToDelete());
        // The bottom bar is hidden for every item, whatever its data.
        bottomLy.setVisibility(View.GONE);

        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView pkIcon = helper.getView(R.id.item_iv_pk);
        LinearLayout llPk = helper.getView(R.id.item_iv_pk_ll);
        ImageView ivLabel = helper.getView(R.id.iv_label);
        ImageView formRoomListGif = helper.getView(R.id.room_gif);
        ImageView framHead = helper.getView(R.id.room_frame);
        RelativeLayout relativeLayout = helper.getView(R.id.bottom_head_rl);

        AppUtils.loadImageNoCrop(mContext, item.getHomeHead(), ivCover);
        // The live animation has two variants, chosen by the app's dark-mode setting at bind time.
        if(AppUtils.getInstance().isDarkMode()){
            AppUtils.loadImageNoCrop(mContext, R.mipmap.living_color, formRoomListGif);
        }else{
            AppUtils.loadImageNoCrop(mContext, R.mipmap.living_color2, formRoomListGif);
        }




        // INVISIBLE rather than GONE keeps the frame's space in the layout when the frame URL is
        // null or empty.
        if (TextUtils.isEmpty(item.getHeadFrame())) {
            framHead.setVisibility(View.INVISIBLE);
        } else {
            framHead.setVisibility(View.VISIBLE);
            AppUtils.loadImageFallback(mContext, item.getHeadFrame(), framHead, 0);
        }


        if (item.isPking()) {
            llPk.setVisibility(View.VISIBLE);
            AppUtils.loadImageSkipCache(mContext, R.mipmap.room_list_pk, pkIcon, false, 0);
        } else {
            llPk.setVisibility(View.GONE);
        }

        AppUtils.loadImageFallback(mContext, item.getTagUrl(), ivLabel, 0);

        // Appending an empty string turns the room number into text for setText.
        helper.setText(R.id.tv_id, item.getHomeNumber() + "")
                .setText(R.id.tv_room_name, item.getHomeName())
                .setText(R.id.tv_hot, AppConfig.NumberFormatter.formatWanCount(item.getHomeCharm()));

        helper.setVisible(R.id.iv_lock, item.isPwd());

        helper.addOnClickListener(R.id.tv_sy)
                .addOnClickListener(R.id.tv_sf)
                .addOnClickListener(R.id.tv_sz);

        // The listener is replaced on each bind, so it always enters the room of the item
        // currently shown.
        helper.getView(R.id.part_parent_cl).setOnClickListener(view -> RoomActivity.enterRoomById(item.getId()));
    }
}
