/*
 * Binds a multi-type list of anchor room cards and a banner row. The constructor maps type 1 to
 * the room card layout and type 2 to the banner layout, and convert dispatches on the holder's
 * view type. Room rows are filled by the static bindRoomItem, which works only through the
 * ItemHolder interface. Banner rows only record their AnchorBannerView, which releaseBanner later
 * stops.
 */
package com.lordalix.cn.activity.anchor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.list.holder.ItemHolder;
import com.lordalix.cn.room.model.HomeListItem;
import com.lordalix.cn.room.model.RoomListItem;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.view.AnchorBannerView;

import java.util.List;

public class AnchorRoomAdapter extends BaseMultiItemQuickAdapter<HomeListItem, AnchorRoomAdapter.ViewHolder> {

    /**
     * Set from convert each time a type 2 row binds, so it holds the most recently bound banner;
     * it stays null before that.
     */
    private AnchorBannerView bannerView;

    public AnchorRoomAdapter(Context context, List<HomeListItem> data) {
        super(data);
        // These type numbers must match the cases in convert.
        addItemType(1, R.layout.item_anchor_room);
        addItemType(2, R.layout.item_anchor_banner);
    }


    /**
     * Static and typed on ItemHolder, so any holder with findView and setText4 can reuse it. The
     * cover comes from the home head image, the status icon is always the fixed living drawable,
     * and a tap on the card opens the room by the item's id.
     */
    public static void bindRoomItem(ItemHolder holder, final RoomListItem item) {
        Context context = holder.getItemView().getContext();

        FrameLayout roomLayout = holder.findView(R.id.room_lock);
        ImageView imgCover = holder.findView(R.id.room_cover);
        ImageView imgStatus = holder.findView(R.id.room_gif);
        ImageView imgHeadFrame = holder.findView(R.id.img_frame);

        AppUtils.loadImageDefault(context, item.getHomeHead(), imgCover);
        AppUtils.loadImageDefault(context, R.mipmap.living_white, imgStatus);
        // Both branches set visibility because list holders are recycled and would otherwise keep
        // the previous row's state. An empty or null frame uses INVISIBLE, which keeps the view's
        // layout space.
        if (TextUtils.isEmpty(item.getHeadFrame())) {
            imgHeadFrame.setVisibility(View.INVISIBLE);
        } else {
            imgHeadFrame.setVisibility(View.VISIBLE);
            AppUtils.loadImageFallback(context, item.getHeadFrame(), imgHeadFrame, 0);
        }

        // The lock overlay uses GONE rather than INVISIBLE, so rooms without a password give up
        // its space entirely.
        if (item.isPwd()){
            roomLayout.setVisibility(View.VISIBLE);
        }else {
            roomLayout.setVisibility(View.GONE);
        }
        // The charm count goes through formatWanCount before it is shown.
        holder.setText4(R.id.room_name, item.getHomeName())
                .setText4(R.id.room_manage, item.getHomeDesc())
                .setText4(R.id.tv_id, item.getHomeUserName())
                .setText4(R.id.room_pop_count, AppConfig.NumberFormatter.formatWanCount(item.getHomeCharm()));

        holder.findView(R.id.anchor_room_fl).setOnClickListener(view -> {
            RoomActivity.enterRoomById(item.getId());
        });
    }

    /**
     * Stops the bound banner's auto-scroll; does nothing until a banner row has been bound.
     */
    public void releaseBanner() {
        if (bannerView != null) {
            bannerView.releaseBanners();
        }
    }

    @Override
    protected void convert(ViewHolder holder, HomeListItem item) {
        int itemViewType = holder.getItemViewType();

        // View types other than 1 and 2 bind nothing.
        switch (itemViewType) {
            case 1:
                // A HomeListItem is passed where a RoomListItem is expected, so it must be
                // assignable to RoomListItem.
                bindRoomItem(holder, item);
                break;

            case 2:
                bannerView = holder.getView(R.id.anchor_banner_view);
                break;
        }
    }


    /**
     * Adapts the list holder to ItemHolder. setText4 and setVisible return this, so calls can be
     * chained as in bindRoomItem.
     */
    static class ViewHolder extends BaseViewHolder implements ItemHolder {

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public View getItemView() {
            // Exposes the base holder's itemView, which bindRoomItem uses to get a Context.
            return itemView;
        }

        @Override
        public ViewHolder setText4(@IdRes int viewId, String value) {
            super.setText(viewId, value);
            return this;
        }

        @Override
        public ViewHolder setVisible(@IdRes int viewId, boolean value) {
            super.setVisible(viewId, value);
            return this;
        }
    }

}
