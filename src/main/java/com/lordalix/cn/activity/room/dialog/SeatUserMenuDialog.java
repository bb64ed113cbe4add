/*
 * Builds the action menus a viewer sees for a user in a room and carries out the chosen action.
 * Entry points first store the target user and seat with setTargetSeat. They then fetch that
 * user's info or permissions from the room controller, build a list of MenuItem2 labels, and pass
 * it to showMenuDialog. Each row's click goes to handleAction, which picks a branch by label text:
 * a controller call, a network request, or a second list of durations loaded asynchronously. The
 * controller is looked up again through ARouter on each use, and the optional UserSettingListener
 * is told before a fetched menu opens and after some requests succeed.
 */
package com.lordalix.cn.activity.room.dialog;

import rx.core.functions.Callback;

import support.annotation.marker.SvgaVideoItemMarker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.sysavia.common_lib.view.picker.PickerDialog;
import com.sysavia.common_lib.view.picker.PickerItem;
import com.sysavia.common_lib.view.loopview.MLoopView;
import com.ixrivex.common_data.dialog.ListDialog;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.ixrivex.common_data.view.list.callback.ItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.KeyValueItem;
import com.lordalix.cn.room.model.user.CharmInfo;
import com.lordalix.cn.room.model.user.UserBase;
import com.lordalix.cn.room.model.bean.UserPermission;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.request.RoomNetRequest;
import com.lordalix.cn.activity.room.dialog.authormanage.AuthorManageDialog;
import com.lordalix.cn.activity.room.dialog.placetime.PlaceTimeDialog;
import com.lordalix.cn.activity.room.service.IRoomSubService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds and shows the menus of actions that can be taken on a user in a room.
 */
public class SeatUserMenuDialog {

    /**
     * handleAction matches clicks against these exact texts. Labels built with a "(当前:...)" status
     * suffix are matched with contains instead of equals, so the suffix does not stop the match.
     */
    private final String menuLabel1 = "设置角色";
    private final String menuLabel2 = "房间拉黑";
    private final String menuLabel3 = "资料卡";
    private final String menuLabel4 = "警告";
    private final String menuLabel5 = "禁言";
    private final String menuLabel6 = "禁麦";
    private final String menuLabel7 = "抱上麦";
    private final String menuLabel8 = "踢下麦";
    private final String menuLabel9 = "下麦";
    private final String menuLabel10 = "设置身份";
    private final String menuLabel11 = "全平台封禁账号";
    private final String menuLabel12 = "全平台冻结账号";

    /**
     * menuLabel13 to menuLabel17 are role entries that handleTimedAction turns into numeric role
     * codes; menuLabel18 opens the seat timer dialog.
     */
    private final String menuLabel13 = "设为普通用户";
    private final String menuLabel14 = "设为贵宾";
    private final String menuLabel15 = "取消贵宾";
    private final String menuLabel16 = "设为主持";
    private final String menuLabel17 = "取消主持";
    private final String menuLabel18 = "麦位计时";
    /**
     * Public and compared with equals in handleAction; showClearMicMenu and the seat checks in the
     * menu builders add it as a row of its own.
     */
    public static final String CLEAR_MIC_LABEL = "清空麦位值";

    /**
     * The log tag used by every Logger call in this class.
     */
    private static final String TAG = "UserListWheelDialog";
    /**
     * Set only through setTargetSeat or setTargetSeatFlag and read only when opening
     * AuthorManageDialog.
     */
    private int targetSeatNum;
    /**
     * Host for every dialog this class shows, so it must stay attached while menus and their
     * follow-up duration lists are open.
     */
    private FragmentManager fragmentManager;

    public SeatUserMenuDialog(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The fromRole argument is the userType passed into addRoleItems.
     */
    private void addVipItem(List<MenuItem2> menuItemList, int fromRole) {
        // 3 is the code handleTimedAction sends for the VIP label. A user already at
        // that code gets no "set as VIP" entry.
        if (fromRole != 3) {
            menuItemList.add(new MenuItem2(menuLabel14));
        }
    }

    /**
     * Resolved through ARouter on every call rather than cached. getMicManager on the result can
     * be null, and most callers check for that before going on.
     */
    private IRoomSubService getRoomSubService() {
        return ARouter.getInstance().navigation(IRoomSubService.class);
    }

    /**
     * Appends role entries chosen by room type and fromRange. Room types 1 and 8 share one table,
     * type 2 has a shorter one, and any other type adds nothing. For example, roomType 1,
     * fromRange 4 and userType 2 add menuLabel14, then menuLabel16.
     */
    private void addRoleItems(int userType, int roomType, List<MenuItem2> menuItems, int fromRange) {
        RoomHomeController homeController = getRoomSubService().getMicManager();
        if (roomType == 1 || roomType == 8) {
            if (fromRange == 2) {
                addVipItem(menuItems, userType);
                menuItems.add(new MenuItem2(menuLabel13));
            } else if (fromRange == 3) {
                menuItems.add(new MenuItem2(menuLabel16));
                menuItems.add(new MenuItem2(menuLabel13));
            } else if (fromRange == 4) {
                addVipItem(menuItems, userType);
                menuItems.add(new MenuItem2(menuLabel16));
            }
        } else if (roomType == 2) {
            if (fromRange == 3) {
                menuItems.add(new MenuItem2(menuLabel13));
            } else if (fromRange == 4) {
                addVipItem(menuItems, userType);
            }
        }
    }

    /**
     * Reached after the permission load in fetchUserAndShowMenu. The listener hears onBeforeAction
     * before the menu is built, so it can react while the dialog is still unshown.
     */
    private void showMenuAfterFetch(RoomHomeController roomHomeController, CharmInfo userInfo, UserPermission userPermission) throws Exception {
        if (userSettingListener != null) {
            userSettingListener.onBeforeAction();
        }
        buildUserMenu(roomHomeController.getRoomName(), roomHomeController.getHomeInfo().getTemplateId(), userInfo, userPermission);
    }

    /**
     * Shows one row per KeyValueItem with the item value as text. A click sends the item key for
     * userId through requestGift and closes the list at once, without waiting for the reply.
     */
    private void showKickOutTimeDialog(String userId, List<KeyValueItem> items) throws Exception {
        ListDialog.Options options = new ListDialog.Options();
        options.setShowClose(true);
        options.setWidthPercent(1f);
        options.setHideTitle(true);
        options.setTitleMargin(80);
        options.setFakeBold(true);
        options.setEnabled(false);
        options.enableDismissOnClick();
        options.setButtonText("kick_out_time_list_dialog");
        options.setBackgroundRes(R.drawable.shape_round_gray_translucent_m_1);
        options.setTextColor(R.color.theme_black);
        DialogManager.showCenterListDialog(
                fragmentManager, AppBase.getContext(), options, R.layout.view_item_textview_3,
                items, new ItemBinder<DialogFragment, KeyValueItem>() {

                    @Override
                    public void bind(
                            DialogFragment dialog,
                            CommonViewHolder holder,
                            KeyValueItem item,
                            int position) {
                        TextView textView = (TextView) holder.findViewTyped(R.id.item_title);
                        textView.setTextColor(AppBase.getContext().getColor(R.color.theme_black));
                        String label = item.getValue();

                        int code = item.getKey();
                        holder.setText4(R.id.item_title, label);
                        holder.itemView.setOnClickListener(
                                new View.OnClickListener() {

                                    // Ignores the request result and reports only the user id to
                                    // onActionSelected.
                                    private void selectAction(String userId, Object result) throws Exception {
                                        if (userSettingListener!=null){
                                            userSettingListener.onActionSelected(userId);
                                        }
                                    }

                                    @Override
                                    public void onClick(View v) {


                                        RoomHomeController homeController = getRoomSubService().getMicManager();
                                        // Runs asynchronously, so the listener call in
                                        // selectAction can arrive after the dismissal on the next
                                        // line.
                                        homeController.requestGift(userId, item.getKey(), (o) -> {
                                            selectAction(userId, o);
                                        });
                                        dialog.dismissAllowingStateLoss();
                                    }
                                });
                    }
                });
    }

    /**
     * Reads the targetUserId field, so setTargetSeat must have run before showUserMenu starts the
     * load that leads here.
     */
    private void showMenuAfterLoad(RoomHomeController roomHomeController, UserPermission result) throws Exception {
        if (userSettingListener != null) {
            userSettingListener.onBeforeAction();
        }
        showSecondMenu(roomHomeController.getRoomName(), targetUserId, result);
    }

    /**
     * Same list style as the kick-out list. A click hands the callback the item key, not the row
     * index, then dismisses.
     */
    private void showForbiddenTimeDialog(ForbiddenTimeCallback callback, List<KeyValueItem> items) throws Exception {
        ListDialog.Options options = new ListDialog.Options();
        options.setShowClose(true);
        options.setWidthPercent(1f);
        options.setHideTitle(true);
        options.setTitleMargin(80);
        options.setFakeBold(true);
        options.setEnabled(false);
        options.enableDismissOnClick();
        options.setBackgroundRes(R.drawable.shape_round_gray_translucent_m_1);
        options.setTextColor(R.color.theme_black);
        options.setButtonText("forbidden_time_list_dialog");

        DialogManager.showCenterListDialog(
                fragmentManager, AppBase.getContext(), options, R.layout.view_item_textview_3,
                items, new ItemBinder<DialogFragment, KeyValueItem>() {

                    @Override
                    public void bind(
                            DialogFragment dialog,
                            CommonViewHolder holder,
                            KeyValueItem item,
                            int position) {
                        TextView textView = (TextView) holder.findViewTyped(R.id.item_title);
                        textView.setTextColor(AppBase.getContext().getColor(R.color.theme_black));
                        String label = item.getValue();

                        int code = item.getKey();
                        holder.setText4(R.id.item_title, label);
                        holder.itemView.setOnClickListener(
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (callback != null) {
                                            // The argument named position in ForbiddenTimeCallback
                                            // gets this key; callers forward it as the chosen
                                            // duration code.
                                            callback.onItemChosen(dialog, v, code);
                                        }
                                        dialog.dismissAllowingStateLoss();
                                    }
                                });
                    }
                });
    }

    /**
     * Builds the menu for a user whose permissions are loaded. canTakeUp is true when the viewer's
     * author code is 2 or the viewer is seated, and isBanned comes from isMuted. For example, an
     * unseated, unmuted viewer with author 2 and an unseated target with author 3 gets:
     * menuLabel3, three status entries, menuLabel7 and menuLabel10.
     */
    private void buildSecondMenu(String roomName, String targetUserId, UserPermission userPermission, RoomHomeController roomHomeController) {
        int targetUserType = userPermission.getAuthor();
        boolean isUin = roomHomeController.getAuthor() == 2;
        String frontStr = "" + roomHomeController.getAuthor();
        boolean canTakeUp = isUin || roomHomeController.isSeated();
        boolean isBanned = roomHomeController.isMuted();
        boolean unmuted1 = targetUserType != 1;
        boolean unmuted2 = targetUserType != 2;
        List<MenuItem2> menuItems = new ArrayList<>();
        try {
            menuItems.add(new MenuItem2(menuLabel3));
            // The clear entry needs both the target on a seat and canTakeUp. This check reads the
            // parameter while the kick or pull check below reads the field; from showUserMenu both
            // hold the same id.
            if (roomHomeController.getRoomAction().hasUserByUid(targetUserId) && canTakeUp) {
                menuItems.add(new MenuItem2(CLEAR_MIC_LABEL));
            }
            // A target with author code 1 gets no status or seat entries here, whatever the
            // viewer's rights.
            if (canTakeUp || isBanned) {

                if (unmuted1) {
                    if (roomHomeController.isSeated() || isBanned || unmuted2) {
                        // Each status label carries the current value from the permission object,
                        // such as "label(当前:value)". A null sub-object throws here and is caught
                        // below, so no menu opens.
                        menuItems.add(new MenuItem2(String.format("%s(当前:%s)", menuLabel5, userPermission.getIsForbiddenWords().getValue())));
                        menuItems.add(new MenuItem2(String.format("%s(当前:%s)", menuLabel6, userPermission.getIsForbiddenMic().getValue())));
                        menuItems.add(new MenuItem2(String.format("%s(当前:%s)", menuLabel2, userPermission.getIsForbiddenRoom().getValue())));
                    }

                    if (roomHomeController.getRoomAction().hasUserByUid(this.targetUserId)) {
                        menuItems.add(new MenuItem2(menuLabel8));
                    } else {
                        menuItems.add(new MenuItem2(menuLabel7));
                    }
                }
            }
            // The platform-wide entries and the warning go only to viewers for whom isMuted is
            // true; others may get the identity entry instead.
            if (isBanned) {
                menuItems.add(new MenuItem2(String.format("%s(当前:%s)", menuLabel11, userPermission.getIsForbiddenApp().getValue())));
                menuItems.add(new MenuItem2(menuLabel12));
                menuItems.add(new MenuItem2(menuLabel4));
            } else {
                // Author codes are compared numerically: the viewer's code must be lower than the
                // target's. A viewer at 2 can act on a target at 3 but not on one at 2.
                if (roomHomeController.getAuthor() < targetUserType) {
                    if (canTakeUp) {
                        menuItems.add(new MenuItem2(menuLabel10));
                    }
                }
            }
        } catch (Exception e) {
            Logger.logWarn(TAG, "showSecondMenuDialog: ", e);
            return;
        }
        showMenuDialog(roomName, targetUserId, userPermission, menuItems);
    }

    /**
     * Loads permissions for the targetUserId field, not for the user inside userInfo, so the field
     * must match that user.
     */
    private void fetchUserAndShowMenu(CharmInfo userInfo, RoomHomeController roomHomeController) {
        roomHomeController.getPkProgress().loadUserPermission(targetUserId, (result) -> {
            showMenuAfterFetch(roomHomeController, userInfo, result);
        });
    }

    /**
     * Used for both the mic ban and the chat ban. Without a controller it only logs; otherwise the
     * duration list opens once loadForbiddenTimes answers.
     */
    private void showTimeSelectDialog(ForbiddenTimeCallback forbiddenTimeCallback) {
        if (getRoomSubService().getMicManager() == null) {
            Logger.logFile(TAG, "showForbiddenWordSelectTimeDialog:showForbiddenWordSelectTimeDialog ");

            return;
        }
        getRoomSubService().getMicManager().getPkProgress().loadForbiddenTimes((chargeItemModels) -> showForbiddenTimeDialog(forbiddenTimeCallback, chargeItemModels));
    }

    /**
     * Maps a role menu label to the role code sent to the server; returns false for any other label.
     */
    private boolean handleTimedAction(String key, String roomId, String userId) {
        // These fields can be case labels because each is a final String initialized from a
        // literal, which makes it a constant. Codes: menuLabel13, menuLabel15 and menuLabel17 give
        // 4; menuLabel16 gives 2; menuLabel14 gives 3.
        final int duration;
        switch (key) {
            case menuLabel13:
            case menuLabel17:
            case menuLabel15:
                duration = 4; //普通用户
                break;
            case menuLabel16:
                duration = 2;
                break;
            case menuLabel14:
                duration = 3;
                break;
            default:
                return false;
        }
        // The listener gets the role code only after the server replies with onNext. The method
        // itself returns true as soon as the request is sent.
        RoomNetRequest.postRoomEvent(roomId, userId, duration, new SimpleObserver<Object>() {
            @Override
            public void onNext(@NonNull Object o) {
                if (userSettingListener != null) {
                    userSettingListener.onDurationChosen(duration);
                }
            }
        });
        return true;
    }

    /**
     * Loads the platform ban durations and lists them. The chosen item key goes, with userId, to
     * setPassword on the controller, and the list closes.
     */
    private void showPlatformBanTimeDialog(String userId) {

        if (getRoomSubService().getMicManager() == null) {
            Logger.logFile(TAG, "showForbiddenWordSelectTimeDialog:showForbiddenWordSelectTimeDialog ");

            return;
        }

        getRoomSubService().getMicManager().getPkProgress().loadPlatformBanTimes(new Callback<List<KeyValueItem>>() {
            @Override
            public void accept(List<KeyValueItem> chargeItemModels) throws Exception {
                ListDialog.Options options = new ListDialog.Options();
                options.setShowClose(true);
                options.setWidthPercent(1f);
                options.setHideTitle(true);
                options.setTitleMargin(80);
                options.setFakeBold(true);
                options.setEnabled(false);
                options.enableDismissOnClick();
                options.setBackgroundRes(R.drawable.shape_round_gray_translucent_m_1);
                options.setTextColor(R.color.theme_black);
                options.setButtonText("forbidden_time_list_dialog");
                DialogManager.showCenterListDialog(
                        fragmentManager, AppBase.getContext(), options, R.layout.view_item_textview_3,
                        chargeItemModels, new ItemBinder<DialogFragment, KeyValueItem>() {

                            @Override
                            public void bind(
                                    DialogFragment dialog,
                                    CommonViewHolder holder,
                                    KeyValueItem item,
                                    int position) {
                                TextView textView = (TextView) holder.findViewTyped(R.id.item_title);
                                textView.setTextColor(AppBase.getContext().getColor(R.color.theme_black));
                                String label = item.getValue();

                                int code = item.getKey();
                                holder.setText4(R.id.item_title, label);
                                holder.itemView.setOnClickListener(
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                                // Looks up the controller again at click time, not
                                                // reusing the one checked before loading.
                                                getRoomSubService().getMicManager().setPassword(userId, item.getKey());
                                                dialog.dismissAllowingStateLoss();
                                            }
                                        });
                            }
                        });
            }
        });

    }

    /**
     * Lists menuLabel13 followed by the entries from addRoleItems in a picker. The picked label
     * goes to handleTimedAction, which ignores any label that is not a role label.
     */
    private void showRoleDialog(String roomId, int userType, int roomType, int fromRange, UserBase bean, BasePagingAdapter<?> adapter) {
        List<MenuItem2> menuItems = new ArrayList<>();
        String targetUserId = bean.getUserId();
        menuItems.add(new MenuItem2(menuLabel13));
        addRoleItems(userType, roomType, menuItems, fromRange);

        if (menuItems.size() == 0) {
            return;
        }

        PickerDialog dialog = new PickerDialog();
        dialog.prepare();
        dialog.setItems(menuItems);
        dialog.setPickedListener(new PickerDialog.PickedListener() {
            @Override
            public void onPicked(@SvgaVideoItemMarker ArrayList<MLoopView> loopViews, @Nullable MLoopView.Item item) {

                if (item instanceof MenuItem2) {
                    String label = ((MenuItem2) item).text;
                    handleTimedAction(label, roomId, targetUserId);
                }
            }
        });
        dialog.show(fragmentManager, "testDialog");
    }

    /**
     * Same guard as the other duration selectors; the room-ban durations come from
     * loadKickOutTimes and open showKickOutTimeDialog.
     */
    private void showKickOutSelector(String userId) {
        if (getRoomSubService().getMicManager() == null) {
            Logger.logDebug(TAG, "showKickOutSelectTimeDialog: ");

            return;
        }
        getRoomSubService().getMicManager().getPkProgress().loadKickOutTimes((items) -> showKickOutTimeDialog(userId, items));
    }

    /**
     * Works only for a seated user: the seat bean gives the seat number, and a user with no seat
     * gets a log entry and no dialog.
     */
    private void showPlaceTimeDialog(String userId) {
        RoomHomeController homeController = getRoomSubService().getMicManager();
        if (homeController == null) {
            Logger.logFile(TAG, "showPlaceTimeDialog: midListener == null");
            return;
        }
        JoinRoomInfoModel.SeatUser seatUserBean = homeController.getRoomAction().getBeanByUid(userId);
        if (seatUserBean == null) {
            Logger.logFile(TAG, "showPlaceTimeDialog: seatUserBean == null");
            return;
        }
        // The seat number is read when the dialog opens. If the user moves before picking a time,
        // the timer still goes to this seat.
        int place = seatUserBean.getSeatNum();
        PlaceTimeDialog placeTimeDialog = new PlaceTimeDialog();
        placeTimeDialog.setListener(new PlaceTimeDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(int resultTime) {
                Logger.logFile(TAG, "resultTime: " + resultTime);
                // Success is only logged; failures do not reach this callback.
                homeController.getPkProgress().setSeatTimer(userId, place, resultTime, new Callback<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        Logger.logFile(TAG, "accept: 设置成功");
                    }
                });
            }
        });
        placeTimeDialog.show(fragmentManager, "place_time");
    }

    /**
     * A null permission means there is no per-user data. The viewer's own seat menu is shown
     * instead, which is also where showUserMenu sends blocked targets.
     */
    private void showSecondMenu(String roomName, String targetUserId, UserPermission userPermission) {
        RoomHomeController roomHomeController = getRoomSubService().getMicManager();
        if (roomHomeController == null) {
            Logger.logFile(TAG, "showSecondMenuDialog: midListener == null");

            return;
        }

        boolean self = userPermission == null;
        if (self) {
            showSelfMicMenu();
        } else {
            buildSecondMenu(roomName, targetUserId, userPermission, roomHomeController);
        }
    }

    /**
     * Menu for a target whose info and permissions were fetched. Card, warning and chat-ban status
     * always lead; seat and identity entries follow only when a controller exists. A null
     * userPermission throws at the status label, which is caught below.
     */
    private void buildUserMenu(String roomName, int templateId, CharmInfo roomAction, UserPermission userPermission) {

        String targetUserId = roomAction.getUserInfo().getUserId();
        int targetUserType = roomAction.getAuthor();

        List<MenuItem2> menuItems = new ArrayList<>();
        try {
            menuItems.add(new MenuItem2(menuLabel3));
            menuItems.add(new MenuItem2(menuLabel4));
            menuItems.add(new MenuItem2(String.format("%s(当前:%s)", menuLabel5, userPermission.getIsForbiddenWords().getValue())));
            RoomHomeController homeController = getRoomSubService().getMicManager();
            if (homeController != null) {
                // Uses the targetUserId field, the same id fetchUserAndShowMenu loaded permissions
                // for.
                if (homeController.getRoomAction().hasUserByUid(this.targetUserId)) {
                    menuItems.add(new MenuItem2(menuLabel8));
                } else {
                    menuItems.add(new MenuItem2(menuLabel7));//是否在麦上,如果在麦上默认是踢下麦
                }

                // When this holds, the identity entry is offered; choosing it opens the
                // role-change dialog (handleAction).
                if (homeController.getAuthor() != targetUserType) {
                    menuItems.add(new MenuItem2(menuLabel10));
                }
            }
        } catch (Exception e) {
            Logger.logWarn(TAG, "showSecondMenuDialog: ", e);
            return;
        }
        showMenuDialog(roomName, targetUserId, userPermission, menuItems);
    }

    interface ForbiddenTimeCallback {

        /**
         * position receives the chosen item key from showForbiddenTimeDialog, not a list index.
         */
        void onItemChosen(DialogFragment dialog, View v, int position);
    }

    /**
     * Shows menuItems1 as a list whose rows call handleAction. userPermission may be null, as it
     * is for the self and clear-mic menus.
     */
    protected void showMenuDialog(
            String roomName,
            String targetUserId,
            @Nullable UserPermission userPermission,
            List<MenuItem2> menuItems1) {
        // When the profile card is the only entry, the list is skipped and the card opens
        // directly. For example, a self menu for an unseated, unexpanded and unsilenced viewer
        // holds only menuLabel3. The card opens for the targetUserId field, not the argument.
        if (menuItems1.size() == 1 && menuItems1.get(0).text.equals(menuLabel3)) {

            RoomHomeController roomHomeController = getRoomSubService().getMicManager();
            if (roomHomeController != null) {
                roomHomeController.setNotice(this.targetUserId);
            }
            return;
        }

        ListDialog.Options options = new ListDialog.Options();
        options.setShowClose(true);
        options.setWidthPercent(1f);
        options.setHideTitle(true);
        options.setTitleMargin(80);
        options.setFakeBold(true);
        options.setEnabled(false);
        options.enableDismissOnClick();
        options.setBackgroundRes(R.drawable.shape_round_gray_translucent_m_1);
        options.setTextColor(R.color.theme_black);
        // Each row is bound with the arguments of this call, so a click acts on the targetUserId
        // and permission given here.
        DialogManager.showCenterListDialog(
                fragmentManager, AppBase.getContext(), options, R.layout.view_item_textview_3,
                menuItems1, new ItemBinder<DialogFragment, MenuItem2>() {

                    // Branches are tried in order and the first match wins. handleTimedAction sits
                    // in the chain as a condition: for role labels it sends the request before
                    // returning true. The roomId argument is the roomName passed to
                    // showMenuDialog.
                    private void handleAction(String label, String userId, UserPermission permission, String roomId, DialogFragment dialog, View v) {
                        if (label != null) {
                            IRoomSubService roomSubService = getRoomSubService();
                            // contains, not equals, because the mic-ban label carries the
                            // current-status suffix.
                            if (label.contains(menuLabel6)) {
                                showTimeSelectDialog(new ForbiddenTimeCallback() {
                                    @Override
                                    public void onItemChosen(DialogFragment dialog, View v, int position) {
                                        // Passes the chosen duration key with the user to
                                        // setStatus2.
                                        getRoomSubService().getMicManager().setStatus2(userId, position);
                                    }
                                });
                            } else if (label.equals(menuLabel9)) {
                                RoomHomeController homeController = roomSubService.getMicManager();
                                if (homeController != null) {
                                    homeController.hideFooter();
                                }
                            } else if (label.contains(menuLabel11)) {
                                showPlatformBanTimeDialog(userId);
                            } else if (label.equals(menuLabel12)) {
                                // Sends the freeze flag 1 for the user; the reply is not used.
                                ApiFactory.getAccountApi().setAccountFrozen(userId, 1).compose(RequestTransformer.transformDefault())
                                        .subscribe(new SimpleObserver<Object>() {
                                            @Override
                                            public void onNext(@NonNull Object o) {

                                            }
                                        });
                            } else if (label.equals(menuLabel10)) {
                                RoomHomeController homeController = roomSubService.getMicManager();
                                if (homeController != null) {
                                    // Without permission data the target's current role is
                                    // unknown, so the identity dialog cannot open.
                                    if (permission == null) {
                                        return;
                                    }
                                    int targetUserType = permission.getAuthor();
                                    // The seat number comes from the targetSeatNum field set by
                                    // setTargetSeat.
                                    AuthorManageDialog.showAuthorChangeDialog(fragmentManager, homeController.getRoomName(),
                                            targetSeatNum, targetUserType, userId, new SimpleObserver<Integer>() {
                                                @Override
                                                public void onNext(@NonNull Integer integer) {

                                                }
                                            });
                                }
                            } else if (label.equals(menuLabel3)) {//查看资料卡
                                RoomHomeController homeController = roomSubService.getMicManager();
                                if (homeController != null) {
                                    // Opens the card for the targetUserId field rather than the
                                    // clicked row's userId; the warning below does the same.
                                    homeController.setNotice(SeatUserMenuDialog.this.targetUserId);
                                }
                            } else if (label.equals(menuLabel4)) {//警告

                                RoomHomeController homeController = roomSubService.getMicManager();
                                if (homeController != null) {
                                    homeController.setTopTitle(SeatUserMenuDialog.this.targetUserId);
                                }

                            } else if (label.equals(menuLabel8)) {//踢下麦
                                if (roomSubService != null) {
                                    RoomHomeController homeController = roomSubService.getMicManager();
                                    if (homeController != null) {
                                        String currentRoomId = homeController.getRoomId();
                                        // The controller must still list the user on a seat when
                                        // the click happens, or no kick request is sent.
                                        if (homeController.getRoomAction().getBeanByUid(userId) != null) {
                                            homeController.getPkProgress().kickOffSeat(currentRoomId, userId, new SimpleObserver<Object>() {
                                                @Override
                                                public void onNext(@NonNull Object o) {

                                                }
                                            });
                                        }
                                    }
                                }
                            } else if (label.equals(menuLabel7)) {//抱上麦
                                if (roomSubService != null) {
                                    RoomHomeController homeController = roomSubService.getMicManager();
                                    if (homeController != null) {
                                        String currentRoomId = homeController.getRoomId();
                                        // Sends the user with a seat index of 0 and shows a toast
                                        // when the callback fires.
                                        homeController.getPkProgress().pullOnSeat(0, currentRoomId, userId, new Callback<Object>() {
                                            @Override
                                            public void accept(Object o) throws Exception {
                                                ToastUtil.showToast("操作成功");
                                            }
                                        });
                                    }
                                }
                            } else if (handleTimedAction(label, roomId, userId)) {
                                dialog.dismissAllowingStateLoss();
                            } else if (label.equals(CLEAR_MIC_LABEL)) {//清空麦位
                                // Both the service and its controller are checked, since either
                                // can be missing at click time.
                                if (roomSubService != null && roomSubService.getMicManager() != null) {
                                    roomSubService.getMicManager().sendMessage(userId);
                                }
                            } else if (label.contains(menuLabel2)) {
                                showKickOutSelector(userId);
                            } else if (label.contains(menuLabel5)) {
                                // The chat-ban durations use the same selector as the mic ban, but
                                // the chosen key goes to setEffect.
                                showTimeSelectDialog(new ForbiddenTimeCallback() {
                                    @Override
                                    public void onItemChosen(DialogFragment dialog, View v, int position) {
                                        getRoomSubService().getMicManager().setEffect(userId, position);
                                    }
                                });
                            } else if (label.equals(menuLabel18)) {
                                // Opens the seat timer, which does nothing if the user holds no
                                // seat.
                                showPlaceTimeDialog(userId);
                            }
                        }

                        // Closes the menu after any branch that returns normally, including a null
                        // label or one that matches nothing.
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void bind(
                            DialogFragment dialog,
                            CommonViewHolder holder,
                            MenuItem2 item,
                            int position) {
                        // Sets the row text directly and wires the click with the label captured
                        // here.
                        TextView textView = (TextView) holder.findViewTyped(R.id.item_title);
                        String label = item.text;
                        textView.setText(label);
                        textView.setTextColor(AppBase.getContext().getColor(R.color.theme_black));
                        holder.itemView.setOnClickListener(
                                v -> handleAction(label, targetUserId, userPermission, roomName, dialog, v));
                    }
                });
    }

    /**
     * onBeforeAction fires just before a fetched menu is built; onDurationChosen gets the role
     * code after a role change succeeds; onActionSelected gets the user id once the kick-out
     * request answers.
     */
    public interface UserSettingListener {

        void onDurationChosen(int duration);

        void onBeforeAction();

        void onActionSelected(String label);
    }

    /**
     * Optional; every use checks it for null first, so leaving it unset only drops the
     * notifications.
     */
    private UserSettingListener userSettingListener;
    /**
     * Read by most show methods and by several handleAction branches, so it must be set before any
     * menu is shown.
     */
    private String targetUserId;

    /**
     * Must run before showUserMenu, showSeatUserMenu or showDefaultMenu, which read these fields.
     */
    public void setTargetSeat(int targetSeatNum, String targetUserId) {
        this.targetUserId = targetUserId;
        this.targetSeatNum = targetSeatNum;
    }

    /**
     * Wraps one label. Its text is both what rows and the picker show and what handleAction
     * matches, so changing a label constant changes both together.
     */
    class MenuItem2 implements PickerItem {

        String text;

        @Override
        public List<? extends PickerItem> getChildList() {
            return null;
        }

        public MenuItem2(String text) {
            this.text = text;
        }

        @Override
        public String getColumnSubTitle() {
            return text;
        }
    }

    /**
     * Stores the same two fields as setTargetSeat.
     */
    public void setTargetSeatFlag(int targetSeatNum, String targetUserId, boolean isHot) {
        this.targetUserId = targetUserId;
        this.targetSeatNum = targetSeatNum;
    }

    /**
     * The viewer's own menu: profile card first, then clear-mic if the viewer is seated or
     * expanded and the target is on a seat. The leave-seat entry is added only when isSilenced is
     * true and the viewer is not seated. Errors are logged and no menu opens.
     */
    public void showSelfMicMenu() {
        List<MenuItem2> menuItems = new ArrayList<>();
        try {
            RoomHomeController homeController = getRoomSubService().getMicManager();

            if (homeController == null) {
                Logger.logFile(TAG, "micUpUserClickSelf: midListener == null");

                return;
            }
            String roomName = homeController.getRoomName();
            String roomId = homeController.getRoomId();
            menuItems.add(new MenuItem2(menuLabel3));

            if ((homeController.isSeated() || homeController.isExpanded())) {
                if (homeController.getRoomAction().hasUserByUid(this.targetUserId)) {
                    menuItems.add(new MenuItem2(CLEAR_MIC_LABEL));
                }
            }

            if (homeController.isSilenced()) {
                if (!homeController.isSeated()) {
                    menuItems.add(new MenuItem2("下麦"));
                }

            }
            // The targetUserId field is passed in the targetUserId slot of showMenuDialog.
            showMenuDialog(roomName, this.targetUserId, null, menuItems);
        } catch (Exception e) {
            Logger.logWithException(TAG, "micUpUserClickSelf: ", e);
        }
    }

    /**
     * Blocked targets skip the permission load and fall through to the self menu via the
     * null-permission path. Other targets get their permissions loaded first, then the second
     * menu.
     */
    public void showUserMenu(RoomHomeController controller) {
        if (controller.isBlocked(targetUserId)) {
            showSecondMenu(controller.getRoomName(), targetUserId, null);
        } else {
            controller.getPkProgress().loadUserPermission(targetUserId, (permission -> {
                showMenuAfterLoad(controller, permission);
            }));
        }
    }

    /**
     * Passing null makes showSeatUserMenu load the user info before anything else.
     */
    public void showDefaultMenu() {
        showSeatUserMenu(null);
    }

    /**
     * The full chain is: user info if not given, then permissions, then onBeforeAction, then
     * buildUserMenu, then the list. Without a controller nothing happens and nothing is logged.
     */
    public void showSeatUserMenu(CharmInfo userInfo) {
        RoomHomeController roomHomeController = getRoomSubService().getMicManager();
        if (roomHomeController != null) {
            if (userInfo == null) {
                roomHomeController.getPkProgress().loadUserInfo(targetUserId,
                        new Callback<CharmInfo>() {
                            @Override
                            public void accept(CharmInfo charmInfo) throws Exception {
                                fetchUserAndShowMenu(charmInfo, roomHomeController);
                            }
                        });
            } else {
                fetchUserAndShowMenu(userInfo, roomHomeController);
            }

        }
    }

    /**
     * A single clear-mic entry, so the list dialog opens instead of the card shortcut. The roomId
     * argument fills the roomName slot, which handleAction later receives as its roomId.
     */
    public void showClearMicMenu(String roomId, String userId) {
        showMenuDialog(roomId, userId, null, Arrays.asList(new MenuItem2[]{new MenuItem2(CLEAR_MIC_LABEL)}));
    }

    /**
     * Replaces any listener set before; passing null turns the notifications off.
     */
    public void setUserSettingListener(UserSettingListener userSettingListener) {
        this.userSettingListener = userSettingListener;
    }
}
