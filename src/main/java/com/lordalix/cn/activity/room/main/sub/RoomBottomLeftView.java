/*
 * Builds and maintains the bottom-left toolbar of a room screen. Buttons are created lazily as
 * BottomSubView instances, cached in a SparseArray under the integer keys declared below, and
 * moved between two LinearLayouts: llParent holds the action buttons and llParentBase holds the
 * mic toggle. initBottomLayout picks the first arrangement from the room's template and author
 * through a RoomTypeHelper callback. It then syncs toggle states from the voice data and wires the
 * text input. After that, refreshMicLayout clears and refills llParent, and refreshBottomBar
 * rewrites the arrange-mic count and may swap the up-mic and arrange-mic buttons. An EventBus
 * subscription switches the input ban on and off.
 */
package com.lordalix.cn.activity.room.main.sub;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.callback.BooleanCallback;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.permission.PermissionDialog;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.CommentRoomDialog;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomStateListenerAdapter;
import com.lordalix.cn.activity.room.helper.RoomTypeHelper;
import com.lordalix.cn.activity.room.helper.RoomUserStateHelper;
import com.lordalix.cn.activity.room.helper.RoomVoiceHelper;
import com.lordalix.cn.activity.room.view.BottomSubInputView;
import com.lordalix.cn.activity.room.view.BottomSubView;
import com.lordalix.cn.nav.event.IntBox;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every builder checks isIdAbsent first, so each key is created at most once per instance; later
 * layouts reuse the cached button and only move it between parents.
 */
public class RoomBottomLeftView extends RoomBottomBaseView {

    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    @BindView(R.id.ll_parent_base)
    LinearLayout llParentBase;

    @BindView(R.id.bottom_sub_input_view)
    BottomSubInputView bottomSubInputView;

    /**
     * A key exists only after its builder has run, so get() returns null for buttons the current
     * layout never made; callers null-check for that reason.
     */
    private SparseArray<BottomSubView> subViews;
    /**
     * Remembered so that resetActionViews can put it back after clearing llParent.
     */
    private View pendingExtraView;
    private RoomHomeController roomPresenter;

    /**
     * These are keys into subViews, separate from the R.id values that each builder sets on its
     * button.
     */
    private final int upMicId = 1;
    private final int arrangeMicId = 2;
    private final int speakerId = 3;
    private final int micStateId = 4;
    private final int slotIdSix = 6;
    private final int slotIdSeven = 7;
    private final int slotIdEight = 8;
    private final int slotIdNine = 9;
    private final int downMicId = 10;
    private final int pickSongId = 12;
    private final int broadcastId = 13;
    private final int arrangeMicXqId = 14;

    /**
     * With a null controller the constructor returns before subViews is created and before
     * EventBus registration, so that instance receives no IntBox events.
     */
    public RoomBottomLeftView(@NonNull Context context, RoomHomeController roomPresenter) {
        super(context);
        this.roomPresenter = roomPresenter;
        if (roomPresenter == null) {
            return;
        }
        this.subViews = new SparseArray<>();
        EventBus.register(this);
    }

    /**
     * The title embeds the count at creation time, so a count of 3 gives 麦序(3); updateOrderTitle
     * later overwrites it with the value from countOrderMics.
     */
    private void addArrangeMicItem(View.OnClickListener onClickListener) {
        if (isIdAbsent(arrangeMicId)) {
            int arrangeMicCount = roomPresenter.getRoomData().getArrangeMicCount();
            BottomSubView bottomSubView = new BottomSubView(getContext());
            bottomSubView.setIconScale(true, 1.5f);
            bottomSubView.setId(R.id.room_bottom_arrange_mic);
            bottomSubView.setBackground(R.drawable.shape_room_edit_bg2);
            bottomSubView.setTitle(String.format("麦序(%s)", arrangeMicCount));
            bottomSubView.setTitleColor(getColor2(R.color.white));
            bottomSubView.setOnClickListener(onClickListener);
            putSubView(arrangeMicId, bottomSubView);
        }
    }

    /**
     * Uses the same R.id as the plain arrange-mic button but its own cache key, so both can exist;
     * its title has no count, and updateOrderTitle never touches it.
     */
    private void addArrangeMicItemXq(View.OnClickListener onClickListener) {
        if (isIdAbsent(arrangeMicXqId)) {
            BottomSubView bottomSubView = new BottomSubView(getContext());
            bottomSubView.setId(R.id.room_bottom_arrange_mic);
            bottomSubView.setBackground(R.drawable.shape_room_edit_bg2);
            bottomSubView.setTitle("麦序");
            bottomSubView.setTitleColor(getColor2(R.color.white));
            bottomSubView.setOnClickListener(onClickListener);
            putSubView(arrangeMicXqId, bottomSubView);
        }
    }

    /**
     * A controller pid of 16 selects the yellow gradient and any other pid the purple one.
     */
    private void addPickSongItem(View.OnClickListener listener) {
        if (isIdAbsent(pickSongId)) {
            BottomSubView bottomSubView = new BottomSubView(getContext());
            bottomSubView.setId(R.id.room_bottom_pick_song);
            if (roomPresenter.getPid() == 16) {
                bottomSubView.setBackground(R.drawable.shape_round_rect_gradient_yellow);
            } else {
                bottomSubView.setBackground(R.drawable.shape_round_rect_gradient_mc_purple);
            }
            bottomSubView.setTitle("点歌");
            bottomSubView.setTitleColor(getColor2(R.color.white));
            bottomSubView.setOnClickListener(listener);
            putSubView(pickSongId, bottomSubView);
        }
    }

    private void handleArrangeMicClick(RoomHomeController controller, View view) {
        onArrangeMicAction(controller, view);
    }

    /**
     * On the first call this creates the toggle; on later calls it only reapplies the selector
     * background to the cached view. The selector callback passes both this view and the clicked
     * view on to onMicStateChanged.
     */
    private void updateMicStateItem() {
        if (isIdAbsent(micStateId)) {
            BottomSubView micStateView = new BottomSubView(getContext());
            micStateView.setId(R.id.room_bottom_mic_state);
            micStateView.setBanPrompt("您已被禁麦");
            setMicStateBackground(micStateView);
            micStateView.setSelectorClickListener((clicked, checked) -> {
                onMicStateChanged(micStateView, clicked, checked);
            });
            putSubView(micStateId, micStateView);
        } else {
            setMicStateBackground(subViews.get(micStateId));
        }
    }

    private void addActionViewAtEnd(View subView) {
        addActionView(subView, -1);
    }

    private void addBaseActionViewAtEnd(View subView) {
        addBaseActionView(subView, -1);
    }

    /**
     * ViewGroup.addView throws IllegalStateException for a child that already has a parent, so v
     * is detached first; this is what lets a cached button move between llParent and llParentBase.
     * An index of -1 appends.
     */
    private void addActionView(View v, int index) {
        if (v == null) {
            Logger.logFile("BaseView", "addActionView: view == null");
            return;
        }
        ViewParent parent = v.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(v);
        }
        llParent.addView(v, index);
    }

    /**
     * Same as addActionView, except the destination is llParentBase.
     */
    private void addBaseActionView(View v, int index) {
        if (v == null) {
            Logger.logFile("BaseView", "addBaseActionView: view == null");
            return;
        }
        ViewParent parent = v.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(v);
        }
        llParentBase.addView(v, index);
    }

    private void addBroadcastItem() {
        if (isIdAbsent(broadcastId)) {
            BottomSubView broadcastView = new BottomSubView(getContext());
            broadcastView.setId(R.id.room_bottom_broadcast);
            broadcastView.setSelectorImg(R.mipmap.ic_launcher_round);
            broadcastView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roomPresenter.onStart();
                }
            });
            putSubView(broadcastId, broadcastView);
        }
    }

    /**
     * Clicking it asks the controller to hide the footer.
     */
    private void addDownMicItem(RoomHomeController controller) {
        if (isIdAbsent(downMicId)) {
            BottomSubView downMicView = new BottomSubView(getContext());
            downMicView.setId(R.id.room_bottom_down_mic);
            downMicView.setIconScale(true, 1.5f);
            downMicView.setBackground(R.drawable.shape_room_edit_bg2);
            downMicView.setTitle("下麦");
            
            downMicView.setOnClickListener(v -> {
                controller.hideFooter();
            });
            
            putSubView(downMicId, downMicView);
        }
    }

    /**
     * Each view is inserted at index 0, so the last argument ends up first: passing a then b gives
     * the order b, a.
     */
    private void addActionViews(View... views) {
        for (View view : views) {
            if (view != null) {
                addActionView(view, 0);
            }
        }
    }

    /**
     * Guests get getLockedSeat alone, pending-leave users get getMode alone, and everyone else
     * gets the sum; for example, lockedSeat 2 and mode 3 give 5 in the last case.
     */
    private int countOrderMics(RoomUserStateHelper state) {
        int mode;
        if (state.isGuest()) {
            mode = state.getLockedSeat();
        } else if (state.isPendingLeave()) {
            mode = state.getMode();
        } else {
            int count = state.getMode();
            mode = state.getLockedSeat() + count;
        }
        return mode;
    }

    private void removeFromParent(View view) {
        if (view == null || view.getParent() == null) {
            return;
        }
        ((ViewGroup)view.getParent()).removeView(view);
    }

    private boolean containsActionView(View v) {
        if (v == null) {
            return false;
        }
        return llParent.indexOfChild(v) != -1;
    }

    /**
     * indexOfKey returns a negative value for a missing key, which marks the button as not built
     * yet.
     */
    private boolean isIdAbsent(int id) {
        return subViews.indexOfKey(id) < 0;
    }

    private void putSubView(int id, BottomSubView view) {
        subViews.put(id, view);
    }

    /**
     * The ban flag is read only once here; later changes arrive through allStopTimeEnumEvent. The
     * listener checks the public screen, the room ban and the admin ban in that order, and returns
     * at the first failure without saving anything.
     */
    private void initInputView() {
        if (AppUtils.getInstance().isBannedSpeak()) {
            bottomSubInputView.setBanned(true, roomPresenter.isSeated());
        } else {
            bottomSubInputView.setBanned(false, roomPresenter.isSeated());
        }
        bottomSubInputView.setActionClickListener(new BottomSubInputView.OnActionClickListener() {
            @Override
            public void onAction(View view, boolean checked, int id) {
                // 检查公屏是否可用
                if (!roomPresenter.getHomeInfo().isPublic()) {
                    showLongToast("管理员已禁用公屏");
                    return;
                }

                // 检查是否被禁言
                if (roomPresenter.getRoomRankInfo().isForbidden()) {
                    showLongToast("您已被禁言");
                    return;
                }

                // 检查用户是否被管理员禁言
                if (AppUtils.getInstance().isBannedSpeak()) {
                    ToastUtil.showToast("您已被管理员禁言");
                    return;
                }

                // 持久化输入类型选择到SharedPreferences
                SharedPreferences.Editor editor = AppUtils.getInstance().getPrefs().edit();
                // The preference is written before the id is examined, so any id that passes the
                // checks saves it, including ids other than 1 and 3, which change nothing else.
                editor.putInt(CommentRoomDialog.PREF_INPUT_TYPE_KEY, checked ? 1 : 2);
                editor.apply();

                if (id == 1) { // 文字按钮被点击
                    roomPresenter.setRecordEnabled(false);
                } else if (id == 3) { // 语音按钮被点击
                    roomPresenter.setRecordEnabled(true);
                }
            }
        });
    }

    /**
     * Switching the toggle off forwards the unchecked state at once with no permission check.
     * Switching it on needs RECORD_AUDIO; without that permission a dialog opens, and the
     * controller is updated only after the user answers.
     */
    private void onMicStateChanged(BottomSubView micStateView, BottomSubView clickedView, boolean checked) {
        String activityPackageName = getActivity().getPackageName();
        boolean hasPermission = false;

        // 检查麦克风初始权限
        if ((getActivity().getPackageManager().checkPermission("android.permission.RECORD_AUDIO", activityPackageName) == 0)) {
            hasPermission = true;
        }

        if (!clickedView.isChecked()) {
            roomPresenter.setHomeVisible(clickedView.isChecked());
        } else if (hasPermission) {
            roomPresenter.setHomeVisible(clickedView.isChecked());
        } else {
            String appName = getString2(R.string.app_name);
            String rationale = String.format(getString2(R.string.permission_prompt)
                    , appName
                    , appName
                    , "麦克风");
            DialogManager.showPermissionDialog(getFragmentManager(), false, String.format("允许\"%s\"访问您的%s权限吗?", appName, "麦克风"), rationale,
                    new PermissionDialog.PermissionListenerAdapter() {
                        @Override
                        public void onCancel(PermissionDialog dialog) {
                            roomPresenter.setHomeVisible(false);
                            micStateView.setChecked(false);
                        }

                        @Override
                        public void onConfirm(PermissionDialog dialog) {
                            // The system request runs only when the context is a BaseActivity;
                            // otherwise the dialog closes and no state is sent.
                            dialog.dismissSilently();
                            if (getContext() instanceof BaseActivity) {
                                ((BaseActivity)getContext()).requestRecordAudio(new BooleanCallback()
                                {
                                    @Override
                                    public void onChanged(boolean granted) {
                                        if (granted) {
                                            roomPresenter.setHomeVisible(clickedView.isChecked());
                                        } else {
                                            roomPresenter.setHomeVisible(false);
                                            micStateView.setChecked(false);
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }

    private void setMicStateBackground(BottomSubView view) {
        view.setSelectorBackground(R.drawable.selector_room_mic);
    }

    /**
     * Each non-null view is moved to the end of llParent through addActionViewAtEnd.
     */
    private void removeActionViews(View... views) {
        for (View view : views) {
            if (view != null) {
                addActionViewAtEnd(view);
            }
        }
    }

    /**
     * Builds the count-free 麦序 button if it is missing and appends it to llParent.
     */
    private void setupArrangeXqItem() {
        addArrangeMicItemXq(view -> onArrangeXqClick(view));
        addActionViewAtEnd(subViews.get(arrangeMicXqId));
    }

    private void onArrangeXqClick(View v) {
        onArrangeMicAction(roomPresenter, v);
    }

    /**
     * The speaker selector's checked state goes straight to setKSongEnabled.
     */
    private void onSpeakerToggled(BottomSubView speakerView, boolean checked) {
        roomPresenter.setKSongEnabled(checked);
    }

    private void addSpeakerItem() {
        if (isIdAbsent(speakerId)) {
            BottomSubView speakerView = new BottomSubView(getContext());
            speakerView.setId(R.id.room_bottom_speaker_state);
            speakerView.setSelectorBackground(R.drawable.selector_room_speaker);
            speakerView.setSelectorClickListener((clicked, checked) -> onSpeakerToggled(clicked, checked));
            putSubView(speakerId, speakerView);
        }
    }

    /**
     * A pid of 2 gives a two-line title and any other pid 上麦. refreshLayoutCommon skips this
     * builder when the controller is muted.
     */
    private void addUpMicItem(RoomHomeController controller) {
        if (isIdAbsent(upMicId)) {
            BottomSubView upMicView = new BottomSubView(getContext());
            upMicView.setId(R.id.room_bottom_up_mic);
            upMicView.setIconScale(true, 1.5f);
            upMicView.setBackground(R.drawable.shape_room_edit_bg2);
            if (controller.getPid() == 2) {
                upMicView.setTitle("申请\n连麦");
            } else {
                upMicView.setTitle("上麦");
            }

            // An admin mic ban shows a toast and stops. Otherwise setSeatListener(null) is reached
            // only for an fm-guard room where the user is not a guest, the current guard id is 0,
            // and either the template is not 7 or areSeatsOccupied(5, 6) is true; every other path
            // calls setUserInfoListener(null).
            upMicView.setOnClickListener(v -> {
                if (AppUtils.getInstance().isBannedMic()) {
                    ToastUtil.showToast("您已被管理员禁麦");
                    return;
                }
                if (controller.getRoomTypeHelper().isFmGuard()) {
                    if (controller.getRoomTimer().isGuestUser()) {
                        controller.setUserInfoListener(null);
                    } else if (controller.getRoomRankInfo().getCurrentGuardId() != 0) {
                        controller.setUserInfoListener(null);
                    } else if (controller.getHomeInfo().getTemplateId() != 7 || controller.getRoomAction().areSeatsOccupied(5, 6)) {
                        controller.setSeatListener(null);
                    } else {
                        controller.setUserInfoListener(null);
                    }
                } else {
                    controller.setUserInfoListener(null);
                }
            });
            putSubView(upMicId, upMicView);
        }
    }

    /**
     * The mic toggle mirrors isMicEnable directly, while the speaker toggle is set to the inverse
     * of isSpeakerEnable, so an enabled speaker shows as unchecked. A null voice bean or a missing
     * button is skipped, but refreshBottomBar runs in every case.
     */
    private void updateVoiceState() {
        JoinRoomInfoModel.VoiceBean roomData = roomPresenter.getRoomData().getVoiceBean();
        if (roomData != null) {
            boolean micEnable = roomData.isMicEnable();
            BottomSubView micStateView = subViews.get(micStateId);
            if (micStateView != null) {
                micStateView.setChecked(micEnable);
            }
            boolean speakerEnable = roomData.isSpeakerEnable();
            BottomSubView speakerView = subViews.get(speakerId);
            if (speakerView != null) {
                speakerView.setChecked(!speakerEnable);
            }
        }
        refreshBottomBar();
    }

    /**
     * A muted controller keeps the current order. When swap is true the arrange-mic button takes
     * the up-mic button's slot; when it is false the up-mic button takes the arrange-mic slot.
     */
    private void updateArrangeMicOrder(boolean swap) {
        if (roomPresenter.isMuted()) {
            Logger.logFile("BaseView", "commonArrangeMic:超管不设置排麦上麦按钮 ");
            return;
        }
        BottomSubView upMicView = subViews.get(upMicId);
        BottomSubView arrangeMicView = subViews.get(arrangeMicId);
        if (swap) {
            swapViews(upMicView, arrangeMicView);
        } else {
            swapViews(arrangeMicView, upMicView);
        }
    }

    /**
     * Used for author 2. The mic and speaker items are built into the cache, but only the
     * arrange-mic button is placed, at the end of llParent.
     */
    private void refreshLayoutNormal(RoomHomeController controller) {
        updateMicStateItem();
        addSpeakerItem();
        addArrangeMicItem(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onArrangeMicAction(controller, view);
            }
        });
        addActionViewAtEnd(subViews.get(arrangeMicId));
    }

    /**
     * Used for authors 1 and 8 and for the expanded or muted cases in updateMicLayout. It does the
     * same as refreshLayoutNormal and also appends the mic toggle to llParentBase.
     */
    private void refreshLayoutWithQueue(RoomHomeController controller) {
        updateMicStateItem();
        addSpeakerItem();
        addArrangeMicItem(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onArrangeMicAction(controller, view);
            }
        });
        addActionViewAtEnd(subViews.get(arrangeMicId));
        addBaseActionViewAtEnd(subViews.get(micStateId));
    }

    private void onArrangeMicAction(RoomHomeController controller, View view) {
        controller.hideGiftPanel();
    }

    /**
     * Builds up-mic only when the controller is not muted, then down-mic, arrange-mic, mic and
     * speaker. It places up-mic, then arrange-mic when muted, then pick-song. A key that was never
     * built yields null, and addActionView logs it and skips it.
     */
    private void refreshLayoutCommon(RoomHomeController controller) {
        if (!controller.isMuted()) {
            addUpMicItem(controller);
        }
        addDownMicItem(controller);
        addArrangeMicItem(view -> {
            handleArrangeMicClick(controller, view);
        });
        updateMicStateItem();
        addSpeakerItem();
        addActionViewAtEnd(subViews.get(upMicId));
        if (controller.isMuted()) {
            addActionViewAtEnd(subViews.get(arrangeMicId));
        }
        addActionViewAtEnd(subViews.get(pickSongId));
    }

    /**
     * Each rebuild therefore starts from only the extra view. llParentBase is not cleared here, so
     * the mic toggle stays there until it is removed or moved.
     */
    private void resetActionViews() {
        llParent.removeAllViews();
        View view = pendingExtraView;
        if (view != null) {
            llParent.addView(view);
        }
    }

    private void removeViews(View... views) {
        for (View view : views) {
            if (view != null) {
                removeView3(view);
            }
        }
    }

    private void removeView3(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent != null) {
            if (parent == llParent) {
                llParent.removeView(view);
            } else {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * Rebuilds llParent. An expanded or muted controller always gets the queue layout plus a fresh
     * count title, and when showDownMic is false the mic toggle is then taken out again.
     * Otherwise, true places down-mic and then either pick-song (pid 16) or the mic toggle in
     * llParentBase; false removes the mic toggle and uses refreshLayoutCommon.
     */
    private void updateMicLayout(boolean showDownMic) {
        resetActionViews();
        boolean isPid16 = false;
        if (showDownMic) {
            if (roomPresenter.isExpanded() || roomPresenter.isMuted()) {
                refreshLayoutWithQueue(roomPresenter);
                RoomUserStateHelper timer = roomPresenter.getRoomTimer();
                int orderCount = countOrderMics(timer);
                updateOrderTitle(orderCount);
                return;
            }
            BottomSubView speakerView = subViews.get(speakerId);
            BottomSubView upMicView = subViews.get(upMicId);
            BottomSubView micStateView = subViews.get(micStateId);
            BottomSubView downMicView = subViews.get(downMicId);
            // This check covers the whole branch: if up-mic was never built, nothing is placed and
            // llParent keeps only the extra view.
            if (upMicView == null) {
                Logger.logFile("BaseView", "commonRoomUpMic: upMicView == null");
                return;
            }
            if (roomPresenter.getPid() == 16) {
                isPid16 = true;
            }
            if (isPid16) {
                addActionViewAtEnd(downMicView);
            } else {
                addActionViewAtEnd(downMicView);
                addBaseActionViewAtEnd(micStateView);
            }
            if (isPid16) {
                addActionViewAtEnd(subViews.get(pickSongId));
            }
        } else {
            if (roomPresenter.isExpanded() || roomPresenter.isMuted()) {
                refreshLayoutWithQueue(roomPresenter);
                removeViews(subViews.get(micStateId));
                RoomUserStateHelper timer = roomPresenter.getRoomTimer();
                int orderCount = countOrderMics(timer);
                updateOrderTitle(orderCount);
                return;
            }
            removeViews(subViews.get(micStateId));
            refreshLayoutCommon(roomPresenter);
        }
    }

    /**
     * Returns true when the arrange-mic button is missing, and false after rewriting its title; a
     * count of 5 gives 麦序(5). refreshBottomBar treats false as a signal to reorder.
     */
    private boolean updateOrderTitle(int micCount) {
        BottomSubView bottomSubView = subViews.get(arrangeMicId);
        if (bottomSubView == null) {
            Logger.logDebug("BaseView", "orderMicInfoUpdate: bottomSubView == null");
            return true;
        } else {
            bottomSubView.setTitle(String.format("麦序(%s)", micCount));
            return false;
        }
    }

    /**
     * The target takes the current view's slot in llParent: it is inserted at that index, pushing
     * the current view right, and the current view is then removed. For example, [A, B, C] with
     * swapViews(B, X) becomes [A, X, B, C] and then [A, X, C]. If the current view is not in
     * llParent, the target is appended unless it is already there.
     */
    private void swapViews(View currentView, View targetView) {
        if (currentView == null || targetView == null) {
            return;
        }
        int indexOfCurrentView = llParent.indexOfChild(currentView);
        if (indexOfCurrentView == -1) {
            if (targetView.getParent() == llParent) {
                return;
            }
            addActionViewAtEnd(targetView);
        } else {
            addActionView(targetView, indexOfCurrentView);
            removeView3(currentView);
        }
    }

    private void emptyAction() {
        return;
    }

    /**
     * Returns the screen coordinates of the up-mic button's top-left corner, or null if that
     * button was never built.
     */
    public Point getMicUpLocation() {
        BottomSubView micUpView = subViews.get(upMicId);
        if (micUpView != null) {
            int[] location = new int[2];
            micUpView.getLocationOnScreen(location);
            return new Point(location[0], location[1]);
        }
        return null;
    }

    /**
     * The view is added immediately and remembered for resetActionViews. Passing null clears the
     * remembered view but does not remove one that was added earlier.
     */
    public void setExtraView(View view) {
        pendingExtraView = view;
        if (view != null) {
            llParent.addView(view);
        }
    }

    /**
     * Delivered on the main thread: 5 lifts the input ban, 3 sets it, and other values are
     * ignored. Seated state is read when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allStopTimeEnumEvent(IntBox intBox) {
        if (intBox.getValue() == 5) {
            bottomSubInputView.setBanned(false, roomPresenter.isSeated());
        } else if (intBox.getValue() == 3) {
            bottomSubInputView.setBanned(true, roomPresenter.isSeated());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_mid_bottom_left_1;
    }

    /**
     * Needs the bound fields and a non-null controller. templateId is read here so that the
     * callback can branch on it.
     */
    public void initBottomLayout() {
        JoinRoomInfoModel.HomeInfo homeInfo = this.roomPresenter.getHomeInfo();
        bottomSubInputView.setShowBrowIcon(true);
        int templateId = homeInfo.getTemplateId();
        RoomTypeHelper.process(homeInfo, this.roomPresenter.getAuthor(), new RoomStateListenerAdapter() {
            @Override
            public void onStep6(int author, int pid, int homeTypeId) {
                // Pick-song is built before the layout choice so that refreshLayoutCommon can
                // place it for authors 3 and 4.
                if (pid == 16) {
                    addPickSongItem(view -> {
                        roomPresenter.stopRecording();
                    });
                }
                // Template 4 gets no layout for any author.
                if (templateId == 4) {
                    if (author == 1) {
                        emptyAction();
                    }
                } else if (author == 1 || author == 8) {
                    refreshLayoutWithQueue(roomPresenter);
                } else if (author == 2) {
                    refreshLayoutNormal(roomPresenter);
                } else if (author == 3 || author == 4) {
                    refreshLayoutCommon(roomPresenter);
                }
            }
        });
        // Sets toggles only on items that exist once process returns.
        updateVoiceState();
        initInputView();
    }

    public void refreshMicLayout(boolean showDownMic) {
        updateMicLayout(showDownMic);
    }

    /**
     * Uses the same count as updateMicLayout, and the reordering direction comes from whether a
     * guest is on seat one.
     */
    public void refreshBottomBar() {
        RoomUserStateHelper timer = roomPresenter.getRoomTimer();
        boolean guestIsOneMic = timer.isGuestOnSeatOne();
        int orderCount = countOrderMics(timer);
        // Because of short-circuiting, updateOrderTitle runs only when the first group is false. A
        // user who is not allowed on mic, not muted, not a guest and has a count of 0 or less
        // therefore reorders without a title rewrite; any other user reorders only when the title
        // was rewritten.
        if ((!timer.isAllowedOnMic() && !roomPresenter.isMuted() && orderCount <= 0 && !timer.isGuestUser()) || !updateOrderTitle(orderCount)) {
            updateArrangeMicOrder(guestIsOneMic);
        }
    }

    /**
     * Locking with true also turns off local audio through RoomVoiceHelper. In both cases the
     * toggle is re-synced to the settings' mic flag when settings exist, and any exception is
     * printed and swallowed.
     */
    @Override
    public void setBottomEnabled(boolean bBottomEnable) {
        try {
            BottomSubView micStateView = subViews.get(micStateId);
            if (micStateView == null) {
                return;
            }
            micStateView.setLocked(bBottomEnable);
            if (bBottomEnable) {
                RoomVoiceHelper.getInstance().enableLocalAudio2(false);
            }
            JoinRoomInfoModel.VoiceBean roomSettings = roomPresenter.getRoomSettings();
            if (roomSettings != null) {
                micStateView.setCheckedAction(roomSettings.isMicEnable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the mic toggle was never built; exceptions are logged as warnings.
     */
    public void setMicState(boolean enabled) {
        try {
            BottomSubView micStateView = this.subViews.get(this.micStateId);
            if (micStateView == null) {
                return;
            }
            micStateView.setChecked(enabled);
        } catch (Exception e) {
            Logger.logWarn("BaseView", "setMicState: ", e);
        }
    }
}
