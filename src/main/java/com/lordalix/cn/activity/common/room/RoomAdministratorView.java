/*
 * Builds a page of room management actions laid out as a five-column grid of icon-and-title cells.
 * The constructor stores the dialog and room presenter and binds them into a BottomMenuUtils
 * factory. It then picks the actions once from the presenter's seat, mute, author and guild state.
 * Each cell passes its click to the item's own listener, and its title is dimmer when the item
 * shows R.mipmap.maikef_no_click_icon. loadData does nothing, so the menu is never rebuilt later.
 */
package com.lordalix.cn.activity.common.room;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.ixrivex.common_data.helper.LayoutHelperFactory;
import com.ixrivex.common_data.popup.sub.MenuItemView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.item.model.ItemModel;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.callback.ViewBinder;
import com.ixrivex.common_data.view.list.callback.ViewAttacher;
import com.ixrivex.common_data.view.list.adapter.TypedViewAdapter;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.activity.room.dialog.pk.BottomMenuUtils;

import java.util.ArrayList;

public class RoomAdministratorView extends MPagerSub1View {
    private MListView menuList;

    private BottomMenuUtils menuItemFactory;
    private ArrayList<ItemModel> menuItems = new ArrayList<>();
    private DialogFragment dialog;
    private RoomMidPresenter roomMidListener;

    public RoomAdministratorView(@NonNull Context context, DialogFragment dialog, RoomMidPresenter roomMidListener) {
        super(context, "管理");
        // Both fields must be set before initViews, because the factory is bound to them there and
        // the menu is chosen from roomMidListener.
        this.dialog = dialog;
        this.roomMidListener = roomMidListener;
        initViews();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_admin_list;
    }

    private void initViews() {
        menuList = findViewById(R.id.m_list_view);
        menuList.matchParentHeight();
        menuItemFactory = new BottomMenuUtils();
        menuItemFactory.bind(roomMidListener, dialog);
        setupList(menuList);
    }

    /**
     * Example: author 2, not seated and not a guild user gives the six management actions, then
     * report and minimize. That makes eight cells, which the five-column grid lays out as rows of
     * 5 and 3.
     */
    private void initMenuItems() {
        menuItems.clear();
        if (roomMidListener == null) {
            // With no presenter the list stays empty, so setupList returns without installing any
            // adapter.
            Logger.logFile("BaseView", "initMenuItem: roomMidListener == null");
            return;
        }
        if (roomMidListener.isSeated() || roomMidListener.isMuted()
                || roomMidListener.getAuthor() == 2 || roomMidListener.getRoomRankInfo().isGuildUser()) {
            addMenuItem(menuItemFactory.createClearMicValueItem());
            addMenuItem(menuItemFactory.createRoomFlowItem());
            addMenuItem(menuItemFactory.createBlacklistItem());
            addMenuItem(menuItemFactory.createBanItem());
            addMenuItem(menuItemFactory.createIdentityItem());
            addMenuItem(menuItemFactory.createRoomSettingsItem());
        }
        // Guild users get warn-all on top of the management block, which their guild status also
        // unlocks.
        if (roomMidListener.getRoomRankInfo().isGuildUser()) {
            addMenuItem(menuItemFactory.createWarnAllItem());
        }
        // The host starts a PK when the room's PK type offers one.
        if (roomMidListener.isSeated() && !roomMidListener.getHomeInfo().isForbidPkType()) {
            addMenuItem(menuItemFactory.createPkItem());
        }
        // Report is offered only to users who are not seated, the opposite of the seated condition
        // for PK.
        if (!roomMidListener.isSeated()) {
            addMenuItem(menuItemFactory.createReportItem());
        }
        // Appended last whenever a presenter exists, so minimize is the final cell unless the
        // factory returns null for it.
        addMenuItem(menuItemFactory.createMinimizeRoomItem());
    }

    private void addMenuItem(ItemModel item) {
        // Dropping nulls lets any factory method leave out its entry without a check at each call
        // site.
        if (item == null) return;
        item.setDefaultIconRes(0);
        menuItems.add(item);
    }

    private void setupList(MListView mListView) {
        initMenuItems();
        if (menuItems.isEmpty()) {
            return;
        }

        // Five columns, with rows spaced 5dp apart.
        GridLayoutHelper gridHelper = LayoutHelperFactory.createGridHelper(5, 0);
        gridHelper.setVGap(AppUtils.dp2px(5));

        mListView.setAdapters(
                TypedViewAdapter.createWithBinders(
                        getContext(),
                        MenuItemView.class,
                        menuItems,
                        gridHelper,
                        new ViewAttacher<MenuItemView>() {
                            @Override
                            public void attach(@NonNull ViewGroup parent, MenuItemView view, int viewType) {
                                // 设置图标尺寸
                                view.setIconSquareSize(AppUtils.dp2px(50));
                                view.setIconScaleType(ImageView.ScaleType.CENTER);
                                view.setTitleColor(Color.parseColor("#66ffffff"));
                            }
                        },
                        new ViewBinder<MenuItemView, ItemModel>() {
                            @Override
                            public void bind(MenuItemView view, ItemModel itemModel, int viewType) {
                                view.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        itemModel.getClickListener().onSelect(itemModel);
                                    }
                                });
                                // 动态更新文本颜色
                                if (itemModel.getIconRes() == R.mipmap.maikef_no_click_icon) {
                                    view.setTitleColor(Color.parseColor("#66ffffff"));
                                } else {
                                    view.setTitleColor(Color.parseColor("#99ffffff"));
                                }
                                // Runs last, so any title colour it applies overrides the one
                                // chosen above.
                                itemModel.bindMenuItemView(view);
                            }
                        }
                )
        );
    }
}
