/*
 * Shows a top-anchored dialog fragment with a three-column grid of room menu actions and, below
 * it, a paged single-column list of rooms. A RoomHomeController and room id must be supplied
 * through initRoom before the view is created. onViewCreated fills the shared items list through
 * setupItems and then builds the grid adapter over that same list. Single-state entries come from
 * createItem, whose wrapper runs the action and then dismisses the dialog. Two-state entries from
 * ItemModel.createFromStates carry listeners that dismiss the dialog themselves.
 */
package com.lordalix.cn.activity.room.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.popup.sub.MenuItemView;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.item.model.ItemModel;
import com.ixrivex.common_data.view.item.model.ModelSelectListener;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.adapter.TypedViewAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.callback.ViewAttacher;
import com.ixrivex.common_data.view.list.callback.ViewBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.room.model.RoomListItem;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.BlurUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.roomlist.RoomListAdapter;
import com.lordalix.cn.activity.room.helper.RoomHomeController;

import org.jetbrains.annotations.NotNull;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RoomTopMoreDialog extends BaseDialogFragment {

    private static final String TAG = "RoomTopMoreDialog";

    private BlurView blurView;

    private MListView menuListView;
    private MListView roomListView;

    private RoomHomeController roomController;

    private String roomId;

    /**
     * Shared by addItem, which only appends to it, and createMenuAdapter, which hands it to the
     * grid. Grid order is the order of the addItem calls, so the list must be filled before
     * setupMenuGrid runs.
     */
    private ArrayList<ItemModel> items = new ArrayList<>();

    /**
     * No entry can be built without a controller or its room data, so the dialog closes instead.
     * Otherwise the grid gets report (conditionally), then leave, then minimize, in that order.
     */
    private void setupItems() {
        if (roomController == null || roomController.getRoomData() == null) {
            dismissAllowingStateLoss();
            return;
        }

        // The report entry is added only when the user is not seated, getAuthor() is not 2 and the
        // controller is not loading.
        if (!roomController.isSeated() && roomController.getAuthor() != 2 && !roomController.isLoading()) {
            if (roomController.getAuthor() == 3) {
                addItem(createReportItem());//举报
            } else {
                addItem(createReportItem());
            }
        }

        addItem(createLeaveRoomItem());

        addItem(createMinimizeItem());//最小化房间

    }

    /**
     * Used as the ksong item's second-state listener. It is not wrapped by createItem, so it
     * dismisses the dialog itself after setAdminEnabled(false).
     */
    private void disableKsong(ItemModel itemModel) {
        roomController.setAdminEnabled(false);
        dismissAllowingStateLoss();
    }

    /**
     * First-state counterpart of disableKsong, passing true before dismissing.
     */
    private void enableKsong(ItemModel itemModel) {
        roomController.setAdminEnabled(true);
        dismissAllowingStateLoss();
    }

    /**
     * Blurs the activity's decor view behind blurView at radius 25, using the decor background as
     * the frame-clear drawable. Any exception, such as a null activity, is logged and blurView
     * gets a static background instead.
     */
    private void applyBlurToDecorView(@NonNull final View mainView, final View view) {
        try {
            View decorView = getActivity().getWindow().getDecorView();
            Drawable backgroundDrawable = decorView.getBackground();
            blurView.setupWith((ViewGroup) decorView, createBlurAlgorithm())
                    .setFrameClearDrawable(backgroundDrawable)
                    .setBlurRadius(25f);
        } catch (Exception e) {
            Logger.logWarn("RoomTopMoreDialog", "onViewCreated: ", e);
            blurView.setBackgroundResource(R.drawable.room_top_bg_btm);
        }
    }

    /**
     * refreshBadge runs inside createItem's wrapper, which then dismisses the dialog.
     */
    private ItemModel createMinimizeItem() {
        return createItem(R.mipmap.room_black_icon103, "最小化房间", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.refreshBadge();
            }
        });
    }

    /**
     * Returns null for non-owners, and addItem drops null, so for them the entry does not appear.
     */
    private ItemModel createUnlockItem() {
        if (roomController.isOwner()) {
            return createItem(R.mipmap.ic_room_menu_unlock, "房间解锁", new ModelSelectListener() {
                @Override
                public void onSelect(ItemModel item) {
                }
            });
        }
        return null;
    }

    @Nullable
    private ItemModel createClearCharmItem() {
        // Only template ids 1, 2, 3, 5, 6 and 7 get this entry. For example, templateId 4 makes
        // need false, the method returns null, and addItem skips it.
        int i = roomController.getHomeInfo().getTemplateId();
        boolean need = i == 2 || i == 1 || i == 3 || i == 5 || i == 6 || i == 7;
        if (!need) {
            return null;
        }

        return createItem(R.mipmap.ic_room_clear_charm, "清空麦位值", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.resetAction();
            }
        });
    }

    private void leaveRoomAction(ItemModel itemModel) {
        roomController.leaveRoom();
    }

    private void addFreeMicItem() {
        addItem(createFreeMicItem());
    }

    /**
     * Rooms without the ksong function get no entry at all, rather than an entry in either state.
     */
    private void addKsongItem() {
        if (!roomController.getHomeInfo().isKsongFunctionRoom()) {
            return;
        }
        addItem(createKsongItem());
    }

    private void addScreenCommentItem() {
        addItem(createScreenCommentItem());
    }

    private void addAutoUpMicItem() {
        addItem(createAutoUpMicItem());
    }

    @Nullable
    private void addCancelCollectItem() {
        addItem(createItem(R.mipmap.ic_room_tan_quxiao_icon, "取消收藏", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                leaveRoomAction(item);
            }
        }));
    }


    @NotNull
    private ItemModel createLeaveRoomItem() {
        return createItem(R.mipmap.room_black_icon100, "离开房间", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.joinRoom();
            }
        });
    }

    private ItemModel createCloseRoomItem() {
        return createItem(R.mipmap.ic_room_menu_close, "关闭房间", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.startGame();
            }
        });
    }

    /**
     * The numeric argument to navigateByPathWithObject is 20 while the controller is loading and 5
     * otherwise. Both calls pass the same home info object.
     */
    private ItemModel createRoomSettingsItem() {
        return createItem(R.mipmap.ic_room_menu_set, "房间设置", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                if (roomController.isLoading()) {
                    RouterBaseManager.navigateByPathWithObject("房间设置", 20, roomController.getHomeInfo());
                } else {
                    RouterBaseManager.navigateByPathWithObject("房间设置", 5, roomController.getHomeInfo());
                }
            }
        });
    }

    @NotNull
    private ItemModel createReportItem() {
        return createItem(R.mipmap.room_black_icon102, "举报房间", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                // Integer.valueOf(roomId) throws NumberFormatException for a null or non-numeric
                // room id. createItem's wrapper catches and logs it and still dismisses the
                // dialog, so the report screen does not open.
                RouterBaseManager.navigateByPathWithPairs("/module/ReportActivity",
                        Pair.create("report_type", 1),
                        Pair.create("report_upload_id", Integer.valueOf(roomId)),
                        Pair.create("report_userId", roomController.getHomeInfo().getHomeUserId()));
            }
        });
    }

    @NotNull
    private ItemModel createStatisticItem() {
        return createItem(R.mipmap.ic_room_statistic, "房间流水", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.toggleSwitch();
            }
        });
    }


    @NonNull
    private ItemModel createDynamicAdItem() {
        return createItem(R.mipmap.ic_room_dynamic_adv, "房间动态广告", new ModelSelectListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onSelect(ItemModel item) {
                // The null check covers a controller that was never set through initRoom. The try
                // block covers only building and subscribing the request; reportDynamicAd runs in
                // the success callback. createItem's wrapper dismisses the dialog as soon as
                // onSelect returns.
                if (roomController != null) {
                    try {
                        ApiFactory.getAccountApi()
                                .getHomeDynamics(roomController.getRoomName())
                                .compose(RequestTransformer.defaultSingleTransformer())
                                .subscribe(dynamicItem -> {
                                    reportDynamicAd(dynamicItem);
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // If a dynamic exists, the content route opens with the room name and the fetched
            // item. Otherwise the edit route opens with a payload built from 3, false and the room
            // name.
            private void reportDynamicAd(DynamicItem dynamicItem) throws Exception {
                if (dynamicItem.isHasDynamic()) {
                    RouterBaseManager.navigateByPathWithObject("动态广告内容", 72, Payload.ofTagData(roomController.getRoomName(), dynamicItem));

                } else {
                    RouterBaseManager.navigateByPathWithObject("编辑动态广告内容", 1, Payload.ofCodeFlagTag(3, false, roomController.getRoomName()));
                }
            }
        });
    }

    private void setupMenuGrid(MListView view) {
        view.setAdapters(createMenuAdapter());
    }

    /**
     * Uses three columns with auto-expand. attach configures each created MenuItemView once, while
     * bind runs for every position. As a result, the FIT_CENTER set in bind overrides the
     * CENTER_INSIDE from attach for every displayed item.
     */
    @NonNull
    private TypedViewAdapter<MenuItemView, ItemModel> createMenuAdapter() {
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        layoutHelper.setAutoExpand(true);
        return TypedViewAdapter.createWithBinders(getContext(), MenuItemView.class, items, layoutHelper, new ViewAttacher<MenuItemView>() {
            @Override
            public void attach(@NonNull ViewGroup parent, MenuItemView itemView, int viewType) {
                itemView.setSize(-2, -2);
                itemView.setIconSize(AppUtils.dp2px(45), AppUtils.dp2px(45));
                itemView.setIconPadding(AppUtils.dp2px(5));
                itemView.setContentVisibility(View.VISIBLE, View.VISIBLE);
                itemView.setTitleColor(0xFFFFFFFF);
                itemView.setIconScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }, new ViewBinder<MenuItemView, ItemModel>() {
            @Override
            public void bind(MenuItemView itemView, ItemModel item, int position) {
                itemView.setIconScaleType(ImageView.ScaleType.FIT_CENTER);
                // A fresh click listener is set on each bind, so a recycled view always calls the
                // item now bound to it rather than the one it showed before.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.getClickListener().onSelect(item);
                    }
                });
                item.bindMenuItemView(itemView);
            }
        });

    }

    @NonNull
    private ItemModel createFreeMicItem() {
        // The first state turns free mic on and the second turns it off. restoreLastState() runs
        // only when the room already has free mic on. These listeners are not wrapped by
        // createItem, so each one dismisses the dialog itself.
        ItemModel item = ItemModel.createFromStates(ItemModel.ItemState.create(R.mipmap.ic_room_top_free_up_mic, "自由上麦", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.setCollapsed(true);
                dismissAllowingStateLoss();
            }
        }), ItemModel.ItemState.create(R.mipmap.ic_room_top_cancel_free_up_mic, "取消自由麦", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.setCollapsed(false);
                dismissAllowingStateLoss();
            }
        }));
        if (roomController.getHomeInfo().isFreeMic()) {
            item.restoreLastState();
        }
        return item;
    }

    @NonNull
    private ItemModel createAutoUpMicItem() {
        // Follows the free mic pattern, keyed on isAutoUpseat() and driving setVisible, with each
        // state dismissing the dialog itself.
        ItemModel item = ItemModel.createFromStates(ItemModel.ItemState.create(R.mipmap.ic_room_top_auto_up_mic, "自动上麦", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.setVisible(true);
                dismissAllowingStateLoss();
            }
        }), ItemModel.ItemState.create(R.mipmap.ic_room_top_cancel_auto_up_mic, "自动上麦关", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.setVisible(false);
                dismissAllowingStateLoss();
            }
        }));
        if (roomController.getHomeInfo().isAutoUpseat()) {
            item.restoreLastState();
        }
        return item;
    }


    @NonNull
    private ItemModel createKsongItem() {
        // Uses the same two-state pattern, with enableKsong first and disableKsong second.
        // restoreLastState() runs only when isKsongState() is true.
        ItemModel item = ItemModel.createFromStates(ItemModel.ItemState.create(R.mipmap.ic_room_open_ksong_comment, "开启K歌", itemModel -> {
            enableKsong(itemModel);
        }), ItemModel.ItemState.create(R.mipmap.ic_room_close_ksong_comment, "关闭K歌", itemModel -> {
            disableKsong(itemModel);
        }));
        if (roomController.getHomeInfo().isKsongState()) {
            item.restoreLastState();
        }
        return item;
    }

    @NonNull
    private ItemModel createScreenCommentItem() {
        // Same pattern for the public screen: setGiftVisible(true) first, false second, and
        // restoreLastState() when isPublic() is true.
        ItemModel item = ItemModel.createFromStates(ItemModel.ItemState.create(R.mipmap.ic_room_open_screen_comment, "开启公屏", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.setGiftVisible(true);
                dismissAllowingStateLoss();
            }
        }), ItemModel.ItemState.create(R.mipmap.ic_room_close_screen_comment, "关闭公屏", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.setGiftVisible(false);
                dismissAllowingStateLoss();
            }
        }));
        if (roomController.getHomeInfo().isPublic()) {
            item.restoreLastState();
        }
        return item;
    }

    @NonNull
    private ItemModel createGiftEffectItem() {
        // Here the first state turns gift effects off and the check is negated. restoreLastState()
        // runs when gift play is already off.
        ItemModel item = ItemModel.createFromStates(ItemModel.ItemState.create(R.mipmap.ic_room_menu_close_effect, "关闭礼物特效", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.setPermission(false);
                dismissAllowingStateLoss();
            }
        }), ItemModel.ItemState.create(R.mipmap.ic_room_menu_open_effect, "开启礼物特效", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.setPermission(true);
                dismissAllowingStateLoss();
            }
        }));
        if (!roomController.getRoomData().isGiftPlay()) {
            item.restoreLastState();
        }
        return item;
    }

    @NotNull
    private ItemModel createMuteItem() {
        // The first state passes true to setKSongEnabled and the second passes false.
        // restoreLastState() runs when the voice bean reports the speaker disabled.
        ItemModel item = ItemModel.createFromStates(ItemModel.ItemState.create(R.mipmap.ic_room_mute, "房间静音", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.setKSongEnabled(true);
                dismissAllowingStateLoss();
            }
        }), ItemModel.ItemState.create(R.mipmap.ic_room_mute_cancel, "取消静音", new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                roomController.setKSongEnabled(false);
                dismissAllowingStateLoss();
            }
        }));
        if (!roomController.getRoomData().getVoiceBean().isSpeakerEnable()) {
            item.restoreLastState();
        }
        return item;
    }

    /**
     * Wraps the given listener so that a null listener is allowed and any Exception it throws is
     * logged under TAG. The dialog is then dismissed in every case, including after a failure.
     */
    private ItemModel createItem(int iconId, String label, ModelSelectListener listener) {
        return ItemModel.create(iconId, label, new ModelSelectListener() {
            @Override
            public void onSelect(ItemModel item) {
                try {
                    if (listener != null) {
                        listener.onSelect(item);
                    }
                } catch (Exception e) {
                    Logger.logWithException(TAG, "createItem: onClick: ", e);
                }
                RoomTopMoreDialog.this.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Null is ignored, which lets create methods return null for entries that do not apply. Each
     * kept item has its default icon resource set to 0 before being appended.
     */
    private void addItem(ItemModel roomListItem) {
        if (roomListItem == null) {
            return;
        }
        roomListItem.setDefaultIconRes(0);
        items.add(roomListItem);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_room_top_menu;
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public boolean useAnimStyle() {
        return true;
    }

    @Override
    public float getDimAmount() {
        return 0;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CompatibleFullScreenDialog2;
    }

    @Override
    public void applyLayoutParams(WindowManager.LayoutParams attributes) {
        super.applyLayoutParams(attributes);
        // Display cutout modes exist only from API 28. SHORT_EDGES lets the top-anchored window
        // extend into the cutout area, and the status-bar margin added in onViewCreated keeps the
        // grid below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * Must be called before the view is created, because setupItems reads the controller in
     * onViewCreated and closes the dialog if it is missing.
     */
    public void initRoom(RoomHomeController controller, String roomId) {
        this.roomController = controller;
        this.roomId = roomId;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // NO_LIMITS lets the window extend under the status bar, and DRAWS_SYSTEM_BAR_BACKGROUNDS
        // lets it draw behind the system bars. The right-in, right-out animation is also set on
        // the window here.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window win = dialog.getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setWindowAnimations(R.style.DialogAnimRightInRightOut);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int statusBarHeight = AppUtils.getStatusBarHeight(getContext());

        blurView = view.findViewById(R.id.blur_view);

        View _mainView = view.findViewById(R.id.ll_main);

        menuListView = view.findViewById(R.id.m_list_view);
        roomListView = view.findViewById(R.id.room_list_view);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) menuListView.getLayoutParams();
        // Because the window extends under the status bar, the grid is pushed down by the status
        // bar height plus 15dp. For example, a 72px status bar gives a top margin of 72px plus the
        // pixel value of 15dp.
        lp.topMargin = statusBarHeight + AppUtils.dp2px(15);

        // Taps on the main container and on the blur layer both close the dialog, so tapping
        // anywhere outside a menu item dismisses it.
        _mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        BlurUtils.applyBlurBackground(blurView);
        blurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomTopMoreDialog.this.dismiss();
            }
        });

        // setupItems must run before setupMenuGrid because the adapter is built over the items
        // list. If setupItems dismisses the dialog, the grid and the room list are still set up,
        // with an empty grid.
        setupItems();
        setupMenuGrid(menuListView);

        setupRoomList(roomListView);
    }

    /**
     * Uses one vertical column with pull-to-refresh turned off, so more rows arrive only through
     * paging. Each page request passes the constant 800 with the helper, and each returned page is
     * appended rather than replacing earlier rows.
     */
    private void setupRoomList(MListView view) {
        final LayoutAdapter<RoomListItem> adapter = LayoutAdapter.createWithClass(getContext(), R.layout.item_part_room4, RoomListItem.class, new IoItemBinder<RoomListItem>() {
            @Override
            public void bind(CommonViewHolder holder, RoomListItem item, int position) throws IOException {
                RoomListAdapter.bindRoom(holder, item, true);
            }
        });
        view.setAdaptersWithDefaultDecoration(adapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false);
        view.setLayoutManager(layoutManager);
        view.getSmartRefreshLayout().setEnableRefresh(false);
        adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @Override
            public void onPageLoad(PagingHelper helper) {
                ApiFactory.getAccountApi()
                        .getHomesByType(800, helper)
                        .compose(RequestTransformer.listWithLoading(getContext(), helper))
                        .subscribe(new SimpleObserver<List<RoomListItem>>() {
                            @Override
                            public void onNext(@NonNull List<RoomListItem> items) {
                                adapter.addDataAndNotify(items);
                            }
                        });
            }
        });
    }

    /**
     * RenderEffect blur needs API 31 (S); older devices use RenderScript blur, which needs a
     * context.
     */
    @NonNull
    private BlurAlgorithm createBlurAlgorithm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new RenderEffectBlur();
        } else {
            return new RenderScriptBlur(getContext());
        }
    }

}
