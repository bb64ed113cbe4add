/*
 * Builds a paged menu of room settings actions in a PageMenuLayout. The constructor stores the
 * dialog and presenter, binds them into a BottomMenuUtils factory and fills menuItems once from
 * the presenter's state. It then hands the list to the layout with a holder factory that styles
 * each cell and passes its click to the item's own listener. Users who are seated, muted, of
 * author 2 or guild members take the extended path; everyone else gets only sound and gift effect.
 */
package com.lordalix.cn.activity.common.room;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.popup.sub.MenuItemView2;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.item.model.ItemModel;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.pagemenulayout.holder.PageViewHolder;
import com.ixrivex.common_data.view.pagemenulayout.PageMenuLayout;
import com.ixrivex.common_data.view.pagemenulayout.holder.PageItemFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.activity.room.dialog.pk.BottomMenuUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomOtherView extends MPagerSub1View {
    private PageMenuLayout pageMenuLayout;

    private BottomMenuUtils menuItemFactory;
    private List<ItemModel> menuItems = new ArrayList<>();
    private DialogFragment dialog;
    private RoomMidPresenter roomMidListener;

    public RoomOtherView(@NonNull Context context, DialogFragment dialog, RoomMidPresenter roomMidListener) {
        super(context, "设置");
        this.dialog = dialog;
        this.roomMidListener = roomMidListener;
        initViews();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_admin_other_list;
    }

    private void initViews() {
        pageMenuLayout = findViewById(R.id.page_menu_layout);
        menuItemFactory = new BottomMenuUtils();
        menuItemFactory.bind(roomMidListener, dialog);
        // Items must be in place before setupPageMenu passes menuItems to the layout. With no
        // presenter the list is empty, and an empty menu is still installed.
        initTopMenuItems();
        setupPageMenu();
    }

    private void addBasicItems() {
        addMenuItem(menuItemFactory.createSoundItem());
        addMenuItem(menuItemFactory.createGiftEffectItem());
    }

    /**
     * Passing the check does not ensure extra items: a user who is only muted gets just sound and
     * gift effect here. A seated non-guild user gets six: sound, gift effect, public message, free
     * mic, room lock and close room. A guild member also gets offline.
     */
    private void addAllItems() {
        addMenuItem(menuItemFactory.createSoundItem());
        addMenuItem(menuItemFactory.createGiftEffectItem());
        if (roomMidListener.getAuthor() == 2
                || roomMidListener.isSeated()) {
            addMenuItem(menuItemFactory.createPublicMessageItem());
            addMenuItem(menuItemFactory.createFreeMicItem());
            addMenuItem(menuItemFactory.createRoomLockItem());
        }
        if (roomMidListener.isSeated()
                || roomMidListener.getRoomRankInfo().isGuildUser()) {
            addMenuItem(menuItemFactory.createCloseRoomItem());
        }
        if (roomMidListener.getRoomRankInfo().isGuildUser()) {
            addMenuItem(menuItemFactory.createOfflineItem());
        }
    }

    private void setupPageMenu() {
        pageMenuLayout.setPages(menuItems, new PageItemFactory() {
            @Override
            public PageViewHolder createViewHolder(View view) {
                return new PageViewHolder<ItemModel>(view) {
                    private MenuItemView2 menuItemView;

                    @Override
                    protected void initView(View view) {
                        // The holder keeps this view in a field, so bindItem depends on initView
                        // having run for the same holder.
                        menuItemView = view.findViewById(R.id.item_menu_item);
                        menuItemView.setIconSize(AppUtils.dp2px(36), AppUtils.dp2px(16));
                        menuItemView.setSize(-1, -1);
                        menuItemView.setTitleColor(Color.parseColor("#ffffff"));
                        // Each cell is fixed at 165 by 40 dp with 7dp on every side, so it takes
                        // 179 by 54 dp of space.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dp2px(165), AppUtils.dp2px(40));
                        params.setMargins(AppUtils.dp2px(7), AppUtils.dp2px(7), AppUtils.dp2px(7), AppUtils.dp2px(7));
                        view.setLayoutParams(params);
                    }

                    @Override
                    public void bindItem(RecyclerView.ViewHolder holder, ItemModel itemModel, int position) {
                        // A new listener is set on every bind, so a reused cell passes clicks to
                        // the item now bound to it.
                        menuItemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemModel.getClickListener().onSelect(itemModel);
                            }
                        });
                        itemModel.bindMenuItemView(menuItemView);
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_bottom_menu_top;
            }
        });
    }

    private void addMenuItem(ItemModel item) {
        if (item == null) return;
        item.setDefaultIconRes(0);
        menuItems.add(item);
    }

    private void initTopMenuItems() {
        if (roomMidListener == null) {
            Logger.logFile("BaseView", "initTopMenuItem: roomMidListener == null");
            return;
        }
        // Same test that unlocks the management block on the administrator page.
        if (roomMidListener.isSeated() || roomMidListener.isMuted()
                || roomMidListener.getAuthor() == 2 || roomMidListener.getRoomRankInfo().isGuildUser()) {
            addAllItems();
        } else {
            addBasicItems();
        }
    }
}
