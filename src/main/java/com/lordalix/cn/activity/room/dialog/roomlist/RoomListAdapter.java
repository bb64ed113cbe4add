/*
 * Lists rooms with two row types: type 1 uses the day-rank layout and gets only horizontal
 * padding, and type 2 is a room card. The static bindRoomWithListener fills any ItemHolder with a
 * room's cover, live animation, optional head frame, PK badge, tag, ID, name, formatted heat, lock
 * icon and member avatars. It also sets a click that enters the room. convert sends type 2 rows
 * through it and then through bindPartStyle, which recolours text when a title colour is set and
 * compacts the card when users are hidden. The nested ViewHolder adapts the library holder to
 * ItemHolder.
 */
package com.lordalix.cn.activity.room.dialog.roomlist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.holder.ItemHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.room.model.RoomListItem;

import java.util.List;

public class RoomListAdapter extends BaseMultiItemQuickAdapter<RoomListItem, RoomListAdapter.ViewHolder> {
    public RoomListAdapter(@Nullable List<RoomListItem> data) {
        super(data);
        // These type numbers must match the item type each RoomListItem reports; convert and
        // onCreateViewHolder branch on the same values.
        addItemType(1, R.layout.view_day_rank);
        addItemType(2, R.layout.item_part_room);
    }

    /**
     * 用与绑定房间
     */
    public static void bindRoom(ItemHolder holder, RoomListItem homeData, boolean showFrame) {
        bindRoomWithListener(holder, homeData, showFrame, null);
    }

    /**
     * Every view is looked up by ID, so the holder's layout must contain all of them;
     * itemClickListener may be null.
     */
    public static void bindRoomWithListener(ItemHolder holder, RoomListItem homeData, boolean showFrame, View.OnClickListener itemClickListener) {
        Context context = holder.getItemView().getContext();
        ImageView ivCover = (ImageView) holder.findView(R.id.iv_cover);
        ImageView pkImage = (ImageView) holder.findView(R.id.item_iv_pk);
        LinearLayout pkLayout = (LinearLayout) holder.findView(R.id.item_iv_pk_ll);
        ImageView ivHead = (ImageView) holder.findView(R.id.iv_head);
        ImageView ivLabel = (ImageView) holder.findView(R.id.iv_label);
        ImageView roomGif = (ImageView) holder.findView(R.id.room_gif);
        ImageView room_frame = (ImageView) holder.findView(R.id.room_frame);
        RelativeLayout rl_bottom_head = (RelativeLayout) holder.findView(R.id.bottom_head_rl);
        AppUtils.loadImageDefault(context, homeData.getHomeHead(), ivCover);
        // The live animation resource follows the app's dark-mode flag.
        if (AppUtils.getInstance().isDarkMode()) {
            AppUtils.loadImageDefault(context, R.mipmap.living_color, roomGif);
        } else {
            AppUtils.loadImageDefault(context, R.mipmap.living_color2, roomGif);
        }
        // The frame shows only when the room has a frame URL and the caller allows frames.
        // Otherwise it is INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(homeData.getHeadFrame()) && showFrame) {
            room_frame.setVisibility(View.VISIBLE);
            AppUtils.loadImageFallback(context, homeData.getHeadFrame(), room_frame, 0);
        } else {
            room_frame.setVisibility(View.INVISIBLE);
        }
        if (homeData.isPking()) {
            pkLayout.setVisibility(View.VISIBLE);
            AppUtils.loadImageSkipCache(context, R.mipmap.room_list_pk, pkImage, false, 0);
        } else {
            pkLayout.setVisibility(View.GONE);
        }
        AppUtils.loadImageFallback(context, homeData.getTagUrl(), ivLabel, 0);
        // Example: home number 1024 is shown as "ID:1024". The %d pattern needs getHomeNumber to
        // return an integer type, or format throws.
        holder.setText4(R.id.tv_id, String.format("ID:%d", homeData.getHomeNumber()))
                .setText4(R.id.tv_room_name, homeData.getHomeName())
                .setText4(R.id.tv_hot, AppConfig.NumberFormatter.formatWanCount(homeData.getHomeCharm()));

        holder.setVisible(R.id.iv_lock, homeData.isPwd());

        // The caller's listener runs before the room is entered. The lambda captures this
        // homeData, so rebinding the holder replaces it.
        holder.getItemView().setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }

            RoomActivity.enterRoomById(homeData.getId());
        });
        // Any exception while building the avatar row is logged and dropped, so the cover, texts
        // and click already set stay bound.
        try {
            // 复用已有的头像视图，数量不够时重新创建
            if (homeData.getUserList() != null && !homeData.getUserList().isEmpty()) {
                rl_bottom_head.setVisibility(View.VISIBLE);
                // Reuse path, taken when the row already has at least as many children as users:
                // child i becomes visible and shows user i. For example, 3 users and 5 children
                // load children 0 to 2 and hide children 3 and 4. Children that are not
                // LinearLayouts are skipped.
                if (rl_bottom_head.getChildCount() > 0 && rl_bottom_head.getChildCount() >= homeData.getUserList().size()) {
                    for (int index = 0; index < homeData.getUserList().size(); index++) {
                        if (rl_bottom_head.getChildAt(index) instanceof LinearLayout) {
                            if (rl_bottom_head.getChildAt(index) != null) {
                                rl_bottom_head.getChildAt(index).setVisibility(View.VISIBLE);
                                CircleImageView circleImageView = rl_bottom_head.getChildAt(index).findViewById(R.id.item_circle_img);
                                AppUtils.loadImageDefault(context, homeData.getUserList().get(index), circleImageView);
                            }
                        }
                    }
                    if (rl_bottom_head.getChildCount() > homeData.getUserList().size()) {
                        for (int i = homeData.getUserList().size(); i < rl_bottom_head.getChildCount(); i++) {
                            if (rl_bottom_head.getChildAt(i) != null) {
                                rl_bottom_head.getChildAt(i).setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Rebuild path: for example, 4 users and 2 children clear the row and inflate
                    // four 24 dp avatars from index 3 down to 0, with left margins of 60, 40, 20
                    // and 0 dp. Index 0 is added last, so it is drawn above the others.
                    rl_bottom_head.removeAllViews();
                    for (int index = homeData.getUserList().size() - 1; index >= 0; index--) {
                        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_part_bottom_img, null);
                        CircleImageView circleImageView = view.findViewById(R.id.item_circle_img);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dp2px(24), AppUtils.dp2px(24));
                        layoutParams.leftMargin = AppUtils.dp2px(20) * index;
                        view.setLayoutParams(layoutParams);
                        AppUtils.loadImageFallback(context, homeData.getUserList().get(index), circleImageView, 0);
                        rl_bottom_head.addView(view);
                    }
                }
            } else {
                // With no users, the whole avatar row is hidden.
                rl_bottom_head.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logVerbose(TAG, "partItemProcess: " + e);
        }
    }

    /**
     * Styling options are read on each bind, so rows already bound keep their old look until they
     * are rebound. A titleColor of 0 means no colour is set.
     */
    private int titleColor;
    private boolean showFrame = true;
    private View.OnClickListener itemClickListener;
    private boolean hideUsers;

    @Override
    protected void convert(ViewHolder helper, RoomListItem item) {
        int itemViewType = helper.getItemViewType();
        // Rank rows get nothing bound here and show their layout as inflated.
        if (itemViewType == 1) {
            return;
        }
        // Hiding users clears the user list on the data item itself. bindRoomWithListener then
        // hides the avatar row, and the item stays without users afterwards.
        if (hideUsers) {
            item.setUserList(null);
        }
        bindRoomWithListener(helper, item, showFrame, itemClickListener);
        bindPartStyle(helper, item);
    }

    private void bindPartStyle(ViewHolder helper, RoomListItem item) {
        // 设置了标题颜色时改用定制的文字颜色并去掉背景
        if (titleColor != 0) {
            View flPartParent = helper.getView(R.id.fl_part_parent);
            TextView timeText = helper.getView(R.id.tv_id);
            TextView moneyText = helper.getView(R.id.tv_hot);
            TextView contentText = helper.getView(R.id.tv_room_name);
            TextView nameView = helper.getView(R.id.tv_waiter_name);
            // ID and host-name text use a fixed translucent white, while room name and heat take
            // titleColor.
            timeText.setTextColor(Color.parseColor("#ccffffff"));
            moneyText.setTextColor(titleColor);
            contentText.setTextColor(titleColor);
            nameView.setTextColor(Color.parseColor("#ccffffff"));
            flPartParent.setBackground(null);
        }
        boolean userIsEmpty = hideUsers;
        if (userIsEmpty) {
            ViewGroup rlUserParent = helper.getView(R.id.rl_users_parent);
            TextView nameView = helper.getView(R.id.tv_waiter_name);
            ViewGroup clParentView = helper.getView(R.id.part_parent_cl);
            LinearLayout bottomParent = helper.getView(R.id.bottom_parent);
            TextView contentText = helper.getView(R.id.tv_room_name);

            // The card's start and end margins are zeroed on its existing LayoutParams object.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) clParentView.getLayoutParams();
            lp.setMarginStart(0);
            lp.setMarginEnd(0);

            ViewUtils.setMargin(contentText, 0, 5);
            ViewUtils.setMargin(bottomParent, 1, 5);
            // The host name is shown only when the host avatar string is non-empty.
            if (!item.getHostAvator().isEmpty()) {
                nameView.setText(item.getHostName());
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }

            rlUserParent.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rank rows get 10 dp of left and right padding when created, keeping the inflated top and
        // bottom padding; it is not reapplied on each bind.
        if (viewType == 1) {
            ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            int margin = AppUtils.dp2px(10);
            viewHolder.itemView.setPadding(margin, viewHolder.itemView.getPaddingTop(), margin, viewHolder.itemView.getPaddingBottom());
            return viewHolder;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public void setTitleColor(@ColorInt int titleColor) {
        this.titleColor = titleColor;
    }

    public void setShowFrame(boolean showFrame) {
        this.showFrame = showFrame;
    }

    public void setHideUsers(boolean hideUsers) {
        this.hideUsers = hideUsers;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Implements ItemHolder so the static bind methods can fill this holder. The overrides return
     * ViewHolder so calls chain, as the setText4 chain in bindRoomWithListener does.
     */
    public static class ViewHolder extends BaseViewHolder implements ItemHolder {
        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public View getItemView() {
            return itemView;
        }

        @Override
        public ViewHolder setVisible(@IdRes int viewId, boolean visible) {
            super.setVisible(viewId, visible);
            return this;
        }

        @Override
        public ViewHolder setText4(@IdRes int viewId, String text) {
            super.setText(viewId, text);
            return this;
        }
    }
}
