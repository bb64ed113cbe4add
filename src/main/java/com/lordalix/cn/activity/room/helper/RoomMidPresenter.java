/*
 * Drives a voice room screen: it holds the joined room's model, the Activity's FragmentManager and
 * event listener, and a set of helpers, and turns controller calls into dialogs, server requests
 * through RoomNetRequest and voice-engine calls through RoomVoiceHelper. openRoomPage has to run
 * first, because it builds the request, data, role, seat and chat helpers; openRoom and
 * setRoomInfo later rebind a new model onto those existing helpers. Server results come back in
 * callbacks that update the shared model, show a toast, or refresh a dialog found by its fragment
 * tag. setSoundEnabled tears down the voice channel, timers and seat views, and showAdminPanel
 * drops the references to the Activity, dialogs and listeners.
 */
package com.lordalix.cn.activity.room.helper;

import io.reactivex.functions.Consumer;
import reactive.core.functions.Callback;
import support.annotation.marker.SvgaVideoItemMarker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.event.DismissMarker;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.lordalix.cn.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialog;
import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.helper.TimerHelper;
import com.ixrivex.common_data.helper.TimerHelper2;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.TimeUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.callback.ItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.MicEmbraceDialog;
import com.lordalix.cn.activity.room.dialog.BottomMenuDialog;
import com.lordalix.cn.activity.room.dialog.CommentRoomDialog;
import com.lordalix.cn.activity.room.dialog.RoomCommentDialogManager;
import com.lordalix.cn.activity.room.dialog.GiftDialog;
import com.lordalix.cn.activity.room.dialog.GiftDialogExt;
import com.lordalix.cn.activity.room.dialog.LotteryDialogFragment;
import com.lordalix.cn.activity.room.dialog.RoomNoticeDialog;
import com.lordalix.cn.activity.room.dialog.RoomBroadcastDialog;
import com.lordalix.cn.activity.room.dialog.RoomChatDialog;
import com.lordalix.cn.activity.room.dialog.RoomTopMoreDialog;
import com.lordalix.cn.activity.room.dialog.SkyFallBoxDialog;
import com.lordalix.cn.activity.room.dialog.SkimmerBottleDialog;
import com.lordalix.cn.activity.room.dialog.SeatUserMenuDialog;
import com.lordalix.cn.activity.room.dialog.WelcomeMsgDialog;
import com.lordalix.cn.activity.room.dialog.guard.GuardDialog;
import com.lordalix.cn.activity.room.dialog.ksong.KSongChooseDialog;
import com.lordalix.cn.activity.room.dialog.ksong.KSongSetDialog;
import com.lordalix.cn.activity.room.dialog.authormanage.AuthorManageDialog;
import com.lordalix.cn.activity.room.dialog.authormanage.BannedManageDialog;
import com.lordalix.cn.activity.room.dialog.authormanage.RoomBlackListDialog;
import com.lordalix.cn.activity.room.dialog.authormanage.RoomStatisticDialog;
import com.lordalix.cn.activity.room.dialog.authormanage.SeatStatisticDialog;
import com.lordalix.cn.activity.room.dialog.pk.PkRecordRankDialogFragment;
import com.lordalix.cn.activity.room.dialog.pk.BottomPkMenuDialog;
import com.lordalix.cn.activity.room.dialog.pk.RoomInsidePkDialogFragment;
import com.lordalix.cn.activity.room.dialog.pk.RoomPkDialogFragment;
import com.lordalix.cn.activity.room.dialog.pk.result.PkResultDialog;
import com.lordalix.cn.activity.room.dialog.rankdialog.RoomRankDialog;
import com.lordalix.cn.activity.room.dialog.userinfocard.UserInfoCardDialog;
import com.lordalix.cn.activity.room.main.sendmsg.RoomSendMsgHelper;
import com.lordalix.cn.activity.room.main.sub.ChatListenerHolder;
import com.lordalix.cn.activity.room.helper.relay.RelayOutsideVoiceUtils;
import com.lordalix.cn.activity.room.service.RoomService;
import com.lordalix.cn.activity.room.view.FloatKSongChooseView;
import com.lordalix.cn.activity.room.view.FloatingBoxView;
import com.lordalix.cn.activity.room.view.RoomPlaceBaseView;
import com.lordalix.cn.activity.room.view.pk.inside.InsidePkMainView;
import com.lordalix.cn.activity.room.request.RoomNetRequest;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.room.model.SeatUser;
import com.lordalix.cn.room.model.WaitingQueueItem;
import com.lordalix.cn.room.model.NobleInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.GoddessHolder;
import com.lordalix.cn.guard.GuardInfo;
import com.lordalix.cn.karaoke.PlayItem;
import com.lordalix.cn.karaoke.AudioSettings;
import com.lordalix.cn.karaoke.SongModel;

import com.lordalix.cn.pk.bean.PkInfo;
import com.lordalix.cn.pk.bean.PkContestInfo;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.dialog.UserWarnDialog;
import com.lordalix.cn.dialog.SetCheckPwdDialog;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.net.msg.view.AwjGenderView;
import com.lordalix.cn.nav.NobleIconKt;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.util.event.RoomEvent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Several controller methods only delegate: showLoading, joinRoom and resetTop all run the
 * teardown in setSoundEnabled with the Activity finished, and setRoomInfo reruns openRoom with a
 * null context.
 */
public class RoomMidPresenter implements RoomHomeController {
    private static final String LOG_TAG = "RoomMidListenerImpl";
    private RoomInfoHelper roomOpHelper;
    /**
     * Set by showRoomDialog, including to null when setRoomInfo passes no context, and cleared by
     * showAdminPanel; finishActivity and the lottery dialogs read it.
     */
    private Context context;
    /**
     * Taken from the context when it is a FragmentActivity and left unchanged otherwise. Many
     * dialogs here are shown on it without a null check, so after showAdminPanel sets it to null
     * those calls need openRoomPage or showRoomDialog to have run again.
     */
    FragmentManager fragmentManager;
    /**
     * Room model shared with the helpers; getHomeInfo, getRoomRankInfo and getRoomData all read
     * through it, so openRoomPage or openRoom must set it before any of them runs.
     */
    private JoinRoomInfoModel roomInfo;
    /**
     * The context when it implements RoomInfoHelper.RoomEventListener. setDesc, refreshBadge and
     * setRoomKey null-check it before forwarding; refreshState, refreshSeat and setBackground call
     * it directly.
     */
    private RoomInfoHelper.RoomEventListener opListener;
    /**
     * Created in openRoomPage and also returned by getPkProgress, so calls made through either
     * name reach the same request object.
     */
    RoomNetRequest roomRequest;
    /**
     * Tracks the local user's mic place (isOnPlace, getMicSeat). It is reset in openRoom and
     * setSoundEnabled, and the role checks isGameStarted, isPlaying and isLocked combine it with
     * the author code.
     */
    private RoomUserStateHelper roleHelper;
    /**
     * The RoomVoiceHelper singleton, stored by initVoiceHelper and null until then; the mute, mic
     * and volume methods check for that.
     */
    private RoomVoiceHelper roomVoiceHelper;
    /**
     * Chat sender built lazily by getChatHelper and set to null by showAdminPanel, after which the
     * next getChatHelper call builds a new one.
     */
    private RoomSendMsgHelper roomMainHelper;
    private RoomPlaceListHelper placeListHelper;
    /**
     * Reused buffer for bottom list menus; resetMenuItems clears it before setLinkUser and
     * setTopUser fill it, so one menu's items do not carry into the next.
     */
    private List<String> menuItems;
    /**
     * Built in openRoomPage; openRoom reloads it with the new model and showAdminPanel refreshes
     * it.
     */
    private HomeDataManager giftHelper;
    /**
     * Luck-throne countdown, created by setPkType only when no run is active; hideLoading and
     * setSoundEnabled stop it.
     */
    private TimerHelper luckCountDownTimer;
    /**
     * Goddess countdown, created by setPkRecord only when no run is active; it stops itself at
     * zero and setSoundEnabled stops and drops it.
     */
    private TimerHelper goddessTimer;
    /**
     * Created on first use by showGiftDialog; openMic and showSettings skip their work while it is
     * null, and setSoundEnabled and showAdminPanel set it back to null.
     */
    private GiftDialogExt giftDialogExt;
    /**
     * One broadcast dialog reused by every onStart call; showAdminPanel dismisses it and drops the
     * reference.
     */
    private RoomBroadcastDialog broadcastDialog;
    private DialogInterface.OnDismissListener lotteryDismissListener;
    /**
     * The last mic-order list shown by showArrangeMicDialog; closeMic refreshes its items and
     * title in place while it is visible.
     */
    private ListDialog<SeatUser> arrangeMicDialog;
    /**
     * A single RoomTypeHelper reused by getRoomTypeHelper, which re-inits it from the current home
     * info on every call.
     */
    private RoomTypeHelper guardPermissionHelper;
    private FloatKSongChooseView.Position kSongChooseConfig;
    /**
     * Kept so the key-4 listener registered in initRoomListeners can refresh it while it is
     * visible.
     */
    private GuardDialog guardDialog;
    /**
     * Backing field for getSeatInfo; startContestCountDown replaces its listener on each start.
     */
    private TimerHelper contestTimer;
    /**
     * Built once by setRecordEnabled and shown again on later calls; showAdminPanel drops it so
     * the next call builds a new one.
     */
    private CommentRoomDialog chatInputDialog;
    // 是否允许上麦
    private boolean seatingAllowed = true;
    // 指定所选麦位
    private int selectedSeatIndex = 0;
    /**
     * Used as a busy flag: showGiftDialog refuses to open a second gift dialog while it is held,
     * and unlockGift releases it when the dialog reports an error or is dismissed. A ReentrantLock
     * belongs to the thread that locked it, so the release has to come from that same thread.
     */
    private ReentrantLock giftLock = new ReentrantLock();
    /**
     * Both collaborators come from the constructor, and every method that uses them null-checks
     * first.
     */
    private RoomService roomService;
    private RoomEventHelper roomHost;

    /**
     * Stores only the service and host; methods that read roomInfo or the helpers depend on
     * openRoomPage having run afterwards.
     */
    public RoomMidPresenter(RoomService service, RoomEventHelper host) {
        this.roomService = service;
        this.roomHost = host;
    }

    /**
     * Puts userId on seatIndex through embraceUpMic, sending the room id from getRoomId when the
     * caller is an admin and "-1" otherwise. On success closeMic refreshes whichever mic-order
     * dialog is open; on error a no-free-seat toast is shown. It returns false, so the adapter's
     * click handler goes on to its dismiss step.
     */
    public static boolean requestMicUp(String userId, boolean isAdminIn, int seatIndex, RoomMidPresenter curEntity) {
        //直接上麦
        curEntity.getPkProgress()
                .embraceUpMic(seatIndex, isAdminIn ? curEntity.getRoomId() : "-1", userId,
                        new SimpleObserver<Object>() {

                            @Override
                            public void onError(Throwable e) {
                                BaseActivity.showToast("没有空麦位，上麦失败");
                            }

                            @Override
                            public void onNext(@NonNull Object o) {
                                curEntity.closeMic();
                            }
                        });
        return false;
    }

    /**
     * Used by the embrace-user menu item and by hideGiftPanel, which passes seat 0.
     */
    private void openSeatOrderDialog(int seatIndex) {
        showArrangeMicList(seatIndex);
    }

    /**
     * With needSave the values are first written into the current song's AudioSettings; that step
     * is skipped when there is no song or no settings object. The engine is then configured in any
     * case: origin or accompaniment track, in-ear monitor, mixing volume, mic recording volume and
     * effect preset, in that order.
     */
    private void applyKSongSettings(boolean needSave, boolean keepOriginal, boolean back, int accompanyVolume,
            int micVolume, int soundEffects) {
        if (needSave) {
            PlayItem kSongModel = getRoomData().getKSongModel();
            if (kSongModel != null) {
                AudioSettings item = kSongModel.getkSongSetDetailModel();
                if (item != null) {
                    item.setOriginal(keepOriginal);
                    item.setBack(back);
                    item.setAccompanyVolume(accompanyVolume);
                    item.setMicVolume(micVolume);
                    item.setSoundEffects(soundEffects);
                }
            }
        }

        if (keepOriginal) {
            getRoomTask().setAudioMixingOrigin();
        } else {
            getRoomTask().setAudioMixingAccompany();
        }

        getRoomTask().enableInEarMonitor(back);
        getRoomTask().setMixingVolume(accompanyVolume);
        getRoomTask().setRecordingVolumeByMic(micVolume);
        getRoomTask().setAudioEffectPreset2(soundEffects);
    }

    /**
     * A null list is replaced by an empty one. An empty list gets the admin entry, stamped with
     * the current room type and seat number 88, so RoomPlaceListHelper is built from at least one
     * seat.
     */
    private void initSeatList(JoinRoomInfoModel info) {
        List<JoinRoomInfoModel.SeatUser> seatList = info.getSeatUserList();
        if (seatList == null) {
            seatList = new ArrayList<>();
        }

        // When the model handed back an empty list object, the admin is added to that same list,
        // not to a separate one.
        if (seatList.isEmpty()) {
            JoinRoomInfoModel.SeatUser admin = info.getAdmin();
            admin.setHomeTypeId(getGameType());
            admin.setSeatNum(88);
            seatList.add(admin);
        }
        placeListHelper = new RoomPlaceListHelper(getHomeInfo(), seatList);
    }

    /**
     * Delegates the teardown to setSoundEnabled; finishActivity decides whether the Activity is
     * finished as well.
     */
    private void quitRoom(boolean finishActivity) {
        setSoundEnabled(finishActivity);
    }

    /**
     * Opens the room gift dialog one at a time. A second call while the lock is held only logs.
     * tags is passed through, together with the current seat list, the room name, the room type
     * and whether an inside PK is starting or running.
     */
    @SuppressLint("CheckResult")
    private void showGiftDialog(String tags) {
        if (giftLock.isLocked()) {
            Logger.d(LOG_TAG, "dialogGift: locked");
            return;
        }
        // The lock is taken before the dialog is shown, so a quick repeat call sees it held and
        // returns.
        giftLock.lock();
        if (giftDialogExt == null) {
            giftDialogExt = new GiftDialogExt();
        }
        //获取当前麦位
        List<JoinRoomInfoModel.SeatUser> mlist = placeListHelper.getUserPlaceList();

        PkContestInfo pkInfo = roomInfo.getInsidePkInfoBean();
        // A null inside PK info counts as not running; otherwise it counts as running when the PK
        // is starting or in progress.
        boolean pkRunning = pkInfo != null && (pkInfo.isPkStart() || pkInfo.isPKing());
        giftDialogExt.showRoomGiftDialog(pkRunning, false, fragmentManager, tags, mlist, getRoomName(),
                getGameType(), new Callback<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        unlockGift();
                    }
                });

        //关闭时释放锁
        BaseDialogFragment giftDialog = giftDialogExt.getGiftDialog();
        // Dismissing the dialog releases the lock, so the next showGiftDialog call can open it
        // again.
        if (giftDialog != null) {
            giftDialog.setDismissListener(dialog -> onGiftDismiss(dialog));
        }
    }

    /**
     * Shows the mic-order list from model, or a toast when its list is null or empty. The dialog
     * is kept in arrangeMicDialog so closeMic can refresh it later.
     */
    private void showArrangeMicDialog(int seatIndex, WaitingQueueItem model) {
        int total = model.getTotal();
        List list = model.getList();
        if (list != null && !list.isEmpty()) {
            ListDialog.Options builder = new ListDialog.Options();
            builder.setHideTitle(false);
            // FM guard rooms show the local user's 1-based place in the list (0 when absent, see
            // findMySeatIndex). Template-8 rooms show the total, with a different label for a
            // guest. Other rooms get a plain title.
            if (getRoomTypeHelper().isFmGuard()) {
                builder.setTitle(String.format("您当前的位置(%s)", Integer.valueOf(findMySeatIndex(list))));
            } else if (getRoomTypeHelper().isTemplate8()) {
                if (getRoomTimer().isGuest()) {
                    builder.setTitle(String.format("相亲嘉宾(%s)", Integer.valueOf(total)));
                } else {
                    builder.setTitle(String.format("麦序列表(%s)", Integer.valueOf(total)));
                }
            } else {
                builder.setTitle("麦序列表");
            }
            builder.setButtonText("取消排麦");
            builder.setHeightPercent(0.7F);
            builder.setWidthPercent(1.0F);
            builder.setBackgroundRes(R.drawable.shape_round_gray_translucent_m_2);
            builder.setTextColor(R.color.white);
            // 80 is Gravity.BOTTOM; the title gravity 8388611 set below is Gravity.START.
            builder.setButtonGravity(80);
            builder.setEnabled(true);
            builder.setTitleGravity(8388611);
            // The bottom button cancels the local user's queue entry through reloadRoom, which
            // does nothing while the user already holds a mic place.
            builder.setBottomTitleListener(view -> onCancelArrangeClick(view));
            // isAdminIn is true here, so tapping a row dismisses this dialog once the request has
            // been sent.
            ItemBinder<DialogFragment, SeatUser> adapter = createArrangeMicAdapter(this, seatIndex, true);
            arrangeMicDialog = DialogManager.showCenterListDialog(fragmentManager, context, builder,
                    R.layout.view_item_arrange_mic, list, adapter);
            return;
        }
        BaseActivity.showToast("没有排麦用户了");
    }

    private void showGiftDialogDefault() {
        showGiftDialog("");
    }

    /**
     * Finishes the context only when it is an Activity that is not yet destroyed; a null or
     * non-Activity context does nothing.
     */
    private void finishActivity() {
        Context context = this.context;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /**
     * Returns the 1-based position of the local user in repList, or 0 when the list is null or the
     * user is absent. Example: ids [a, me, c] give 2; the loop stops at the first match.
     */
    private int findMySeatIndex(List<SeatUser> repList) {
        int index = 0;
        if (repList == null) {
            return 0;
        }

        for (int i = 0; i < repList.size(); i++) {
            if (isBlocked(repList.get(i).getUserId())) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    /**
     * Builds the chat helper on first use with the current home and user info; later calls return
     * the same instance until showAdminPanel clears it.
     */
    private RoomSendMsgHelper getChatHelper() {
        if (roomMainHelper == null) {
            roomMainHelper = new RoomSendMsgHelper(getHomeInfo(), getRoomRankInfo());
        }
        return roomMainHelper;
    }

    /**
     * Both branches fetch the queue through the same request object and end in
     * showArrangeMicDialog; they differ only in who may ask.
     */
    private void showArrangeMicList(int seatIndex) {
        boolean isOwnerRole = isPlaying();
        boolean adminStatus;
        // adminStatus is true for author code 1 or 2 or a super admin.
        if (!isSeated() && !isExpanded() && !isMuted()) {
            adminStatus = false;
        } else {
            adminStatus = true;
        }

        // A user who is neither admin-like nor isPlaying fetches the list only when getRoomTimer
        // allows going on mic, and otherwise just logs.
        if (!adminStatus && !isOwnerRole) {
            if (getRoomTimer().isAllowedOnMic()) {
                getPkProgress().getArrangeMicList(new Callback<WaitingQueueItem>() {
                    @Override
                    public void accept(WaitingQueueItem model) throws Exception {
                        showArrangeMicDialog(seatIndex, model);
                    }
                });
            } else {
                Logger.v(LOG_TAG, "initArrangeMicList: 检查用户author");
            }
        } else {
            roomRequest.getArrangeMicList(new ArrangeMicListCallback(this, seatIndex, adminStatus));
        }
    }

    /**
     * Releases only while the lock is held, so a dismiss that follows an error callback, or the
     * reverse, does not unlock twice.
     */
    private void unlockGift() {
        ReentrantLock lock = giftLock;
        if (lock != null && lock.isLocked()) {
            giftLock.unlock();
        }
    }

    /**
     * Replaces the song's settings object with model, then applies model's values to the engine
     * with needSave false, because the stored object already holds them. With no current song only
     * the engine is updated.
     */
    private void applyKSongDetail(AudioSettings model) {
        PlayItem kSongModel = getRoomData().getKSongModel();
        if (kSongModel != null) {
            kSongModel.setkSongSetDetailModel(model);
        }
        applyKSongSettings(false, model.isOriginal(), model.isBack(), model.getAccompanyVolume(),
                model.getMicVolume(), model.getSoundEffects());
    }

    /**
     * Marks the local user as on a place when their id appears in the current seat list, then
     * registers a key-4 listener on roleHelper that refreshes the guard dialog while it is
     * visible; showAdminPanel clears these listeners.
     */
    private void initRoomListeners() {
        // The loop stops at the first seat holding the local user, so only that seat is passed to
        // setOnPlaceWithUser.
        for (JoinRoomInfoModel.SeatUser seatUser : getRoomAction().getUserPlaceList()) {
            if (isBlocked(seatUser.getUserId())) {
                getRoomTimer().setOnPlaceWithUser(true, seatUser);
                break;
            }
        }
        roleHelper.addKeyListener(4, new RoomUserStateHelper.KeyChangeListener() {
            @Override
            public void onKeyChanged(RoomUserStateHelper helper) {
                if (guardDialog != null && guardDialog.isVisible()) {
                    guardDialog.refresh();
                }
            }
        });
    }

    /**
     * Rebinds the chat helper to the current home and user info and, when a host exists, sets the
     * host's chat holder as its message listener; onDestroy calls this too.
     */
    private void initRoomHelpers() {
        getChatHelper().setRoomAndUser(getHomeInfo(), getRoomRankInfo());
        RoomEventHelper host = roomHost;
        if (host != null) {
            ChatListenerHolder messageView = host.getChatHolder();
            getChatHelper().setChatMsgListener(messageView);
        }
    }

    /**
     * Initializes the RoomVoiceHelper singleton with the app context, the model and the role
     * helper, then wires its callbacks, joins a temporary channel unless it is already in the same
     * one, and forwards volume maps to the seat ripples.
     */
    private void initVoiceHelper(JoinRoomInfoModel roomInfoModel, RoomUserStateHelper rolePartHelper) {
        roomVoiceHelper = RoomVoiceHelper.getInstance();
        roomVoiceHelper.initialize(AppBase.getContext(), roomInfoModel, rolePartHelper);
        // 设置监听事件
        roomVoiceHelper.setMixController(new RoomVoiceHelper.MixMusicController() {
            @Override
            public void onMixMusicId(String id) {
                getPkProgress().report(id);
            }

            @Override
            public void onMicStateChanged(boolean enable) {
                // Off a place there is nothing to sync; on a place hideFrame then checks whether
                // the PK relay should stay up.
                if (getRoomTimer().isOnPlace()) {
                    getPkProgress().syncMicState(enable);
                    hideFrame();
                }
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                //暂停或开始
                PlayItem kSongModel = getRoomData().getKSongModel();
                if (kSongModel != null) {
                    // Pause and resume identify the song by its order id as a string; with no
                    // current song nothing is sent.
                    int orderId = kSongModel.getOrderId();
                    if (isPlaying) {
                        getPkProgress().resumeSong(String.valueOf(orderId), null);
                    } else {
                        getPkProgress().pauseSong(String.valueOf(orderId), null);
                    }
                }
            }

            @Override
            public void onMusicStateChanged(boolean networkError) {
                Logger.d(LOG_TAG, "onMusicPlayEnd: ");
                // A music state change, whether from a network error or not, goes to skipSong,
                // which decides whether the local user may move on.
                skipSong(networkError);
            }
        });

        roomVoiceHelper.setConnectionLostListener(new RoomVoiceHelper.ConnectionLostListener() {
            @Override
            public void onConnectionLost2() {
            }
        });

        //初始化
        if (!roomVoiceHelper.isSameChannel()) {
            // The temporary join is skipped when the helper reports it is already in this room's
            // channel.
            roomVoiceHelper.tempJoinChannel();
        }

        //数据监听
        roomVoiceHelper.setVolumeListener(map -> onMusicMapUpdate(map));
    }

    /**
     * False while no timer has been created.
     */
    private boolean isLuckTimerRunning() {
        TimerHelper timer = luckCountDownTimer;
        if (timer != null) {
            return timer.isRunning();
        }
        return false;
    }

    private void onCancelArrangeClick(View view) {
        reloadRoom();
    }

    private void onGiftDismiss(DialogInterface dialog) {
        unlockGift();
    }

    /**
     * Runs after the server accepts switchKSong: stores the new state, refreshes the music view
     * when one exists, and toasts the on or off text.
     */
    private void onKSongSwitched(boolean success, Object data) throws Exception {
        getHomeInfo().setKsongState(success);
        //页面维护
        RoomView roomView = getRoomView();
        if (roomView != null) {
            roomView.updateMusicView();
        }
        BaseActivity.showToast(success ? "已开启K歌" : "已关闭K歌");
    }

    private void onMicCloseClick(View view) {
        setHomeVisible(false);
    }

    /**
     * Leaves the mic; in template-8 rooms tryArrangeMicWithBlind first checks the blind state.
     */
    private void onArrangeClick(View v) {
        if (getRoomTypeHelper().isTemplate8()) {
            tryArrangeMicWithBlind();
        } else {
            unblock();
        }
    }

    private void onMicOpenClick(View v) {
        setHomeVisible(true);
    }

    private void onInsidePkClick(View view) {
        showInsidePkDialog();
    }

    private void onOutsidePkClick(View view) {
        showOutsidePkDialog();
    }

    private void setKSongMode(boolean newOriginal) {
        roomRequest.setKSongMode(newOriginal);
    }

    /**
     * Stops by resetting; a timer that was never created is ignored.
     */
    private void stopGoddessTimer() {
        TimerHelper timer = goddessTimer;
        if (timer != null) {
            timer.reset();
        }
    }

    /**
     * Asks the server for relay tokens for rivalId and hands them to relayTo once they arrive;
     * nothing happens when the voice helper or its relay util is missing.
     */
    private void connectPkRival(String rivalId) {
        roomRequest.getRelayToken(rivalId, new Callback<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                // The relay needs all three values from one response: this room's source token and
                // the rival's channel id and token. initRelayVoiceUtil runs before relayTo.
                String token = jsonObject.getString("srcToken");
                String rtcId = jsonObject.getString("destAgoraId");
                String rtcToken = jsonObject.getString("destToken");
                if (roomVoiceHelper != null) {
                    roomVoiceHelper.initRelayVoiceUtil();
                    RelayOutsideVoiceUtils rtcEngine = roomVoiceHelper.getRelayUtil();
                    if (rtcEngine != null) {
                        rtcEngine.relayTo(token, rtcId, rtcToken);
                    }
                }
            }
        });
    }

    /**
     * Moves past the current song; the other branch and a default song state do nothing. After a
     * network error the user chooses: the cancel button, labelled next, asks for the next song,
     * and confirm restarts mixing from the song's play URL when it has one. Without an error the
     * next song is requested at once. A successful nextSong stops local mixing.
     */
    private void skipSong(boolean networkError) {
        PlayItem kSongModel = getRoomData().getKSongModel();
        if (kSongModel != null) {
            JoinRoomInfoModel.SeatUser userInfo = kSongModel.getUserInfo();
            // Allowed when the song state is not the default one and the singer is the local user,
            // getRoomTimer reports the special seat, or isGameStarted holds.
            if (!kSongModel.getStateInfo().isDefault() && (isBlocked(userInfo.getUserId())
                    || getRoomTimer().isSpecialSeat() || isGameStarted())) {
                // orderId is captured for the dialog callbacks, which run after this method
                // returns.
                int orderId = kSongModel.getOrderId();
                if (networkError) {
                    DialogManager.showConfirmSimpleText(fragmentManager, "当前网络不畅，是否\n重新连接？", "下一首", "再试一下",
                            new ConfirmDialogFragment.ButtonListenerAdapter() {
                                @Override
                                public void onCancel(ConfirmDialogFragment dialog) {
                                    roomRequest.nextSong(orderId, new Callback<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            getRoomTask().stopAudioMixing2();
                                        }
                                    });
                                }

                                @Override
                                public void onConfirm(ConfirmDialogFragment dialog) {
                                    // A song with no music model or URL info leaves the retry
                                    // button without effect.
                                    SongModel musicModel = kSongModel.getMusicModel();
                                    if (musicModel != null && musicModel.getUrlInfo() != null) {
                                        String playUrl = musicModel.getUrlInfo().getPlayUrl();
                                        getRoomTask().startAudioMixing(playUrl, false, false, 1);
                                    }
                                }
                            });
                } else {
                    roomRequest.nextSong(orderId, new Callback<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            getRoomTask().stopAudioMixing2();
                        }
                    });
                }
            }
        }
    }

    /**
     * Blind states 4 and 5 block leaving the mic and show a toast; any other state leaves through
     * unblock.
     */
    private void tryArrangeMicWithBlind() {
        int status = getRoomData().getBlindState();
        if (status != 4 && status != 5) {
            unblock();
        } else {
            BaseActivity.showToast("该环节不可下麦，继续享受吧～");
        }
    }

    /**
     * Runs two passes over the seat data; a null seat helper skips both.
     */
    private void resetPlaceViews() {
        RoomPlaceListHelper placeListHelper = getRoomAction();
        if (placeListHelper != null) {
            //1.计时器释放
            List<JoinRoomInfoModel.SeatUser> mlist = placeListHelper.getUserPlaceList();
            try {
                // Bound seat users in the user list get their time reset; an exception is printed
                // so the second pass still runs.
                for (JoinRoomInfoModel.SeatUser bean : mlist) {
                    if (bean.isBindPlaceView()) {
                        bean.resetTime();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        if (placeListHelper != null) {
            //2.view管理
            SparseArray<JoinRoomInfoModel.SeatUser> placeMap = placeListHelper.getMicSeatBeans();
            // Every non-null seat in the map releases its time helper and, when bound, drops its
            // view.
            int size = placeMap.size();
            for (int i = 0; i < size; i++) {
                JoinRoomInfoModel.SeatUser bean = placeMap.valueAt(i);
                if (bean != null) {
                    bean.releaseTimeHelper();
                    if (bean.isBindPlaceView()) {
                        bean.setPlaceView(null);
                    }
                }
            }
        }
    }

    private void stopLuckTimer() {
        TimerHelper timer = luckCountDownTimer;
        if (timer != null) {
            timer.reset();
        }
    }

    /**
     * Closes the bottom menu found by its tag when it is showing; state-loss dismissal lets this
     * run after the Activity has saved its state.
     */
    private void dismissBottomMenu() {
        Fragment fragment = fragmentManager.findFragmentByTag("bottom_menu_dialog");
        if (fragment instanceof BottomMenuDialog && fragment.isVisible()) {
            ((BottomMenuDialog) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * For bound seats in the common place list, true starts the ripple and false refreshes the
     * ripple view; a null list does nothing.
     */
    private void setPlaceViewsVisible(boolean visible) {
        List<JoinRoomInfoModel.SeatUser> mlist = getRoomAction().getCommonPlaceList();
        if (mlist != null) {
            for (JoinRoomInfoModel.SeatUser bean : mlist) {
                if (bean.isBindPlaceView()) {
                    RoomPlaceBaseView placeBaseView = bean.getRoomPlaceBaseView();
                    if (visible) {
                        placeBaseView.startRipple();
                    } else {
                        placeBaseView.refreshRippleView();
                    }
                }
            }
        }
    }

    /**
     * Only templates 6 and 7 look at the seat's guard type; other templates go up at once.
     */
    private void sendSeatIfAllowed(JoinRoomInfoModel.SeatUser seat, int seatIndex) {
        // A seat with a guard type opens the guard dialog when the user's current guard id is 0 or
        // above the seat's, and goes up otherwise. Example: seat guard 2 with current guard 3 or 0
        // opens the dialog; current guard 1 or 2 calls upSeat directly.
        if (getHomeInfo().getTemplateId() == 6 || getHomeInfo().getTemplateId() == 7) {
            if (seat.getGuardTypeId() == 0) {
                getPkProgress().upSeat(seatIndex, getRoomId());
            } else if (getRoomRankInfo().getCurrentGuardId() == 0 ||
                               getRoomRankInfo().getCurrentGuardId() > seat.getGuardTypeId()) {
                setSeatListener(seat);
            } else {
                getPkProgress().upSeat(seatIndex, getRoomId());
            }
            return;
        }
        getPkProgress().upSeat(seatIndex, getRoomId());
    }

    private void showNoticeDialog(String noticeContent) {
        RoomNoticeDialog dialog = new RoomNoticeDialog();
        dialog.setContent(noticeContent);
        dialog.show(fragmentManager, "show_notice_dialog");
    }

    /**
     * Sets up the shared timer from getSeatInfo with remainSecond and installs a new listener in
     * place of the previous one.
     */
    private void startContestCountDown(int remainSecond, TimerHelper.TimerCallbackAdapter callback) {
        TimerHelper timer = getSeatInfo();
        //数据初始化，倒计时开始
        timer.initTime2(1, remainSecond, 0, 1);
        // A null callback gets an empty adapter, so the timer runs with nothing listening.
        if (callback == null) {
            timer.setListener(new TimerHelper.TimerCallbackAdapter());
        } else {
            timer.setListener(new TimerHelper.TimerCallbackAdapter() {

                @Override
                public void finish(TimerHelper helper) {
                    callback.update(helper.getCurrentText(), helper.getCount());
                    callback.finish(helper);
                }

                @Override
                public void update(String time, int second) {
                    // Each update first caches the text and seconds on the inside and outside PK
                    // info (the outside one also gets the live countdown), then forwards to the
                    // callback; finish sends one last update with the timer's current text and
                    // count before finish.
                    if (roomInfo != null) {
                        // 缓存pk结束时间
                        PkContestInfo insidePkInfoBean = roomInfo.getInsidePkInfoBean();
                        if (insidePkInfoBean != null) {
                            insidePkInfoBean.setShowCacheTime(time, second);
                        }
                        PkInfo contestInfo = roomInfo.getOutsidePkInfoBean();
                        if (contestInfo != null) {
                            //缓存秒
                            contestInfo.setShowCacheTime(time, second);
                            //当前倒计时
                            contestInfo.setRealCountDown(second);
                        }
                    }

                    callback.update(time, second);
                }

                @Override
                public void updateSecond(int second) {
                    callback.updateSecond(second);
                }
            });
        }
    }

    /**
     * Icon menu with the arrange item and one mic toggle: while the mic is enabled the item turns
     * it off, otherwise it turns it on.
     */
    private void showRoomMenuDefault() {
        ArrayList list = new ArrayList<>();
        list.add(new ListDialogFragment.ListItem(R.mipmap.ic_fmg_xm_btn, v -> onArrangeClick(v)));
        if (getRoomSettings().isMicEnable()) {
            list.add(new ListDialogFragment.ListItem(R.mipmap.ic_fmg_kai_btn, v -> onMicCloseClick(v)));
        } else {
            list.add(new ListDialogFragment.ListItem(R.mipmap.ic_fmg_guan_btn, v -> onMicOpenClick(v)));
        }

        //设置菜单
        ListDialogFragment.PaddingInfo config = new ListDialogFragment.PaddingInfo();
        config.setCornerRadius(0);
        config.setHorizontalPadding(AppUtils.dp2px(15));
        config.setVerticalPadding(AppUtils.dp2px(15));
        DialogManager.showIconListDialogWithOptions(fragmentManager, config, list);
    }

    /**
     * Binds one mic-order row per SeatUser: rank, avatar, grade, noble icon, gender and age, and
     * guard medal. Admin-like users see the embrace button and others see the time the user
     * queued. Tapping a row puts that user on seatIndex through requestMicUp, and when isAdminIn
     * is true the dialog is then dismissed.
     */
    @SvgaVideoItemMarker
    public static ItemBinder<DialogFragment, SeatUser> createArrangeMicAdapter(
            RoomMidPresenter curEntity, int seatIndex, boolean isAdminIn) {
        return new ItemBinder<DialogFragment, SeatUser>() {
            // Any other guard type id, including 0, hides the image.
            private void applyGuardMedal(SeatUser arrangeMicBean, ImageView iv_medal) {
                // 设置家族徽章  1金卫士，2银卫士，3铜卫士
                int guardTypeId = arrangeMicBean.getGuardTypeId();
                if (guardTypeId == 1) {
                    iv_medal.setVisibility(View.VISIBLE);
                    iv_medal.setImageResource(R.mipmap.ic_fmg_gold2_medal);
                } else if (guardTypeId == 2) {
                    iv_medal.setVisibility(View.VISIBLE);
                    iv_medal.setImageResource(R.mipmap.ic_fmg_silver2_medal);
                } else if (guardTypeId == 3) {
                    iv_medal.setVisibility(View.VISIBLE);
                    iv_medal.setImageResource(R.mipmap.ic_fmg_bronze2_medal);
                } else {
                    iv_medal.setVisibility(View.GONE);
                }
            }

            @Override
            public void bind(final DialogFragment fragment, CommonViewHolder holder,
                    final SeatUser data, final int position) {
                // 排行
                final TextView textView = (TextView) holder.findView(R.id.tv_id);
                // 头像
                CircleImageView avatarImg = (CircleImageView) holder.findView(R.id.civ_head_portrait);
                // 名字
                TextView name = (TextView) holder.findView(R.id.tv_name);
                //性别 等级
                AwjGenderView awj_gender_view = (AwjGenderView) holder.findView(R.id.gender_view);
                //报名时间
                TextView applytime = (TextView) holder.findView(R.id.tv_applytime);
                //抱上麦
                TextView embrace = (TextView) holder.findView(R.id.tv_embrace_mic);
                //级别
                ImageView level = (ImageView) holder.findView(R.id.iv_grade);
                ImageView iv_noble = (ImageView) holder.findView(R.id.iv_noble);
                // 底色
                ConstraintLayout constraintLayout = (ConstraintLayout) holder.findView(R.id.arrange_mic_cl);
                // 家族卫士
                ImageView iv_guard_img = (ImageView) holder.findView(R.id.iv_guard_img);
                ImageView iv_medal = (ImageView) holder.findView(R.id.iv_medal);

                //贵族图标
                String nobleId = data.getNobleId();
                //对贵族区域整体显示和隐藏
                ViewUtils.setVisible(iv_noble, !nobleId.equals("") && !nobleId.equals("0"));
                // The icon is loaded even when the view was just hidden for an empty or "0" noble
                // id.
                AppUtils.loadImageNoCrop(AppBase.getContext(), NobleIconKt.getNobleIconById(nobleId), iv_noble);

                //设置数据
                textView.setText(String.valueOf(position + 1));
                // The rank text above is position plus 1, so the first row reads 1. A missing
                // avatar falls back to the default for the user's sex, and a missing grade icon
                // falls back to resource 0.
                AppUtils.loadImageFallback(AppBase.getContext(), data.getAvator(), avatarImg,
                        AppConfig.Gender.getDefaultAvatar(data.getSex()));
                AppUtils.loadImageFallback(AppBase.getContext(), data.getGradeIcon(), level, 0);

                name.setText(data.getNickname());
                awj_gender_view.bindOptionValue(data.getSex(), data.getAge());
                //设置家族卫士
                applyGuardMedal(data, iv_guard_img);

                // Recomputed on each bind from the presenter's current role (author 1 or 2, super
                // admin, or isPlaying), so rows bound after a role change use the new layout.
                final boolean isAuthor = curEntity.isSeated() || curEntity.isExpanded()
                        || curEntity.isMuted() || curEntity.isPlaying();
                if (isAuthor) {
                    embrace.setVisibility(View.VISIBLE);
                    applytime.setVisibility(View.GONE);
                } else {
                    embrace.setVisibility(View.GONE);
                    applytime.setVisibility(View.VISIBLE);
                    // The order time is parsed and shown as a day/time label; if parsing fails,
                    // the raw text is reformatted with the yyyy-MM-dd HH:mm:ss pattern instead.
                    try {
                        applytime.setText(TimeUtils.formatDayTimeLabel(
                                TimeUtils.parseDateTime(data.getOrderTime()).longValue(), false));
                    } catch (ParseException pe) {
                        applytime.setText(AppUtils.formatParsedTime("yyyy-MM-dd HH:mm:ss", data.getOrderTime(), true));
                        pe.printStackTrace();
                    }
                }
                // iv_medal is hidden on every row; the guard medal is drawn in iv_guard_img above.
                iv_medal.setVisibility(View.GONE);
                final boolean finalIsAdmin = isAuthor;
                holder.itemView.setOnClickListener(v -> {
                    // Taps within one second of the last one under this key are dropped, so a
                    // double tap sends one request.
                    if (AppUtils.throttleIntercept("filter_arrange_mic_fast_click", 1L, TimeUnit.SECONDS)) {
                        return;
                    }

                    // requestMicUp returns false, so this return is not taken and the dismiss
                    // below runs for admin lists.
                    if (requestMicUp(data.getUserId(), finalIsAdmin, seatIndex, curEntity)) {
                        return;
                    }
                    if (isAdminIn) {
                        fragment.dismissAllowingStateLoss();
                    }
                });
            }
        };
    }

    /**
     * Creates the list on first use and clears it; with no arguments, as both callers pass, the
     * list ends up empty.
     */
    private void resetMenuItems(String... items) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.clear();
        if (items != null && items.length > 0) {
            menuItems.addAll(Arrays.asList(items));
        }
    }

    /**
     * Seats 1 to 6 and seat 30 ask for confirmation first, each with its own text; any other seat
     * goes up at once because message stays null. Example: seat 3 prompts, while seat 0 or 7 calls
     * upSeat directly.
     */
    private void confirmSeatUp(int seat) {
        final String message;
        if (seat <= 6 && seat > 0) {
            message = "确定上麦吗?";
        } else if (seat == 30) {
            message = "确定申请上麦相亲嘉宾吗?";
        } else {
            message = null;
        }

        if (!isEmptyString(message)) {
            ConfirmDialogFragment.Builder dialogBuild = new ConfirmDialogFragment.Builder();
            dialogBuild.setBottomActionText(message);
            dialogBuild.setButtonListener(new ConfirmDialogFragment.ButtonListenerAdapter() {
                @Override
                public void onConfirm(ConfirmDialogFragment dialog) {
                    getPkProgress().upSeat(seat, getRoomId());
                }
            });
            DialogManager.showConfirmWithTitle(fragmentManager, dialogBuild);
        } else {
            getPkProgress().upSeat(seat, getRoomId());
        }
    }

    private boolean isGoddessTimerRunning() {
        TimerHelper timer = goddessTimer;
        if (timer != null) {
            return timer.isRunning();
        }
        return false;
    }

    /**
     * Volume map from the voice helper's listener; the seat helper turns it into ripples.
     */
    private void onMusicMapUpdate(HashMap urlMap) {
        placeListHelper.rippleByCounts(urlMap);
    }

    /**
     * True when the local user is on a place, that place is seat 1, and the author code is 2.
     */
    @Override
    public boolean isGameStarted() {
        return roleHelper.isOnPlace() && roleHelper.getMicSeat() == 1 && getAuthor() == 2;
    }

    @Override
    public JoinRoomInfoModel.HomeInfo getHomeInfo() {
        return roomInfo.getHomeInfoBean();
    }

    /**
     * Returns the user id held in getRoomRankInfo, the same value that isBlocked compares against.
     */
    @Override
    public String getRoomId() {
        return getRoomRankInfo().getUserId();
    }

    /**
     * Forwards to onLeaveRoom without a null check, so opListener must be set.
     */
    @Override
    public void refreshState() {
        opListener.onLeaveRoom();
    }

    /**
     * A null user sends seat 0.
     */
    @Override
    public void setUserInfoListener(JoinRoomInfoModel.SeatUser repBo) {
        getPkProgress().upSeat(repBo == null ? 0 : repBo.getMic_seat(), getRoomId());
    }

    /**
     * Runs the full teardown in setSoundEnabled and finishes the Activity.
     */
    @Override
    public void showLoading() {
        quitRoom(true);
    }

    /**
     * Author code 1.
     */
    @Override
    public boolean isSeated() {
        return getRoomRankInfo().getAuthor() == 1;
    }

    @Override
    public String getRoomName() {
        return getHomeInfo().getId();
    }

    /**
     * Same effect as showLoading: teardown with the Activity finished.
     */
    @Override
    public void joinRoom() {
        setTopVisible(true);
    }

    /**
     * Un-collects the room on the server; on success marks the collect state 0 and shows the
     * collect control again when a view exists.
     */
    @Override
    public void leaveRoom() {
        getPkProgress().collectRoom(false, new Callback<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseActivity.showToast("已取消收藏");
                roomInfo.getOwnerInfo().setCollectRoomState(0);
                RoomView roomView = getRoomView();
                if (roomView != null) {
                    roomView.showCollect();
                }
            }
        });
    }

    @Override
    public JoinRoomInfoModel getRoomData() {
        return roomInfo;
    }

    /**
     * Refreshes the diamond count of an existing gift dialog; without one nothing happens.
     */
    @Override
    public void showSettings() {
        GiftDialogExt dialogExt = giftDialogExt;
        if (dialogExt != null) {
            GiftDialog giftDialog = dialogExt.getGiftDialog();
            if (giftDialog != null) {
                giftDialog.refreshDiamond();
            }
        }
    }

    /**
     * Opens the rank dialog for this room's home id; an exception while showing it is logged.
     */
    @Override
    public void hideSettings() {
        try {
            RoomRankDialog dialog = new RoomRankDialog();
            dialog.setRankId(getRoomName());
            dialog.show(fragmentManager, "show_rank_dialog");
        } catch (Exception e) {
            Logger.error(LOG_TAG, "showRank: ", e);
        }
    }

    @Override
    public void refreshSeat() {
        opListener.onSettingsChanged();
    }

    //关闭房间
    @Override
    @SuppressLint("CheckResult")
    public void startGame() {
        // Asks the user to confirm closing the room; nothing happens before roomRequest exists.
        if (roomRequest == null) {
            return;
        }
        DialogManager.showConfirmSimpleText(fragmentManager, "确定关闭房间", "取消", "确定",
                new ConfirmDialogFragment.ButtonListenerAdapter() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        super.onConfirm(dialog);
                        roomRequest.closeRoom();
                    }
                });
    }

    @Override
    public int getGameType() {
        return getHomeInfo().getHomeTypeId();
    }

    /**
     * Hands the view to the room service as its event callback.
     */
    @Override
    public void setView(RoomView roomView) {
        RoomService service = roomService;
        if (service != null) {
            service.setEventCallback(roomView);
        }
    }

    /**
     * Shows the welcome-message dialog for this room through showWhenReady, only while a fragment
     * manager is set.
     */
    @Override
    public void detachView() {
        if (fragmentManager != null) {
            //房间欢迎语
            WelcomeMsgDialog dialog = new WelcomeMsgDialog();
            dialog.setTargetId(getRoomName());
            dialog.showWhenReady(fragmentManager, "welcome_msg");
        }
    }

    /**
     * Empty or null titles are dropped; others go out as an operation message.
     */
    @Override
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        getChatHelper().sendOpMessage(title);
    }

    /**
     * Removes the seat from the seat helper.
     */
    @Override
    public void setMicState(int seat, boolean refreshGift) {
        placeListHelper.removeSeat(seat);
        // With refreshGift the gift dialog is brought up to date through showTop and openMic.
        if (refreshGift) {
            showTop();
        }
    }

    @Override
    public boolean isMuted() {
        return getRoomData().isSuperAdmin();
    }

    @Override
    public TimerHelper getSeatInfo() {
        // Created lazily and reused, so every countdown shares one timer. Format style and
        // keep-running are set once, on first use.
        if (contestTimer == null) {
            contestTimer = new TimerHelper();
            contestTimer.setFormatStyle(TimerHelper.STYLE_MINUTE_SECOND);
            contestTimer.setRestoreTiming(true);
        }
        return contestTimer;
    }

    /**
     * Loads guard info for the owner seat's user and opens the guard dialog with it and the
     * requested seat, keeping the dialog in guardDialog; with no owner seat nothing is shown.
     */
    @Override
    public void setSeatListener(final JoinRoomInfoModel.SeatUser userBean) {
        JoinRoomInfoModel.SeatUser hostSeatUser = getRoomAction().getOwnerBean();
        if (hostSeatUser != null) {
            roomRequest.getGuardInfo(hostSeatUser.getUserId(), new Callback<GuardInfo>() {
                @Override
                public void accept(GuardInfo guardBean) throws Exception {
                    guardDialog = new GuardDialog();
                    guardDialog.setData(guardBean, hostSeatUser, RoomMidPresenter.this, userBean);
                    guardDialog.show(fragmentManager, "fm_guard_dialog");
                }
            });
        }
    }

    /**
     * The switch is made unclickable while the request is started and clickable again right after.
     */
    @Override
    public void onSwitchChanged(final CompoundButton buttonView, final boolean isChecked) {
        buttonView.setClickable(false);
        // Only a user for whom isGameStarted or isSeated holds sends the setting; both an error
        // response and a failed call flip the switch back to !isChecked.
        if (isGameStarted() || isSeated()) {
            roomRequest.switchRoomSetting(isChecked,
                    new ResponseTransformers.ErrorCallback() {
                        @Override
                        public void onError(String errorMsg) throws Exception {
                            buttonView.setClickable(false);
                            buttonView.setChecked(!isChecked);
                            buttonView.setClickable(true);
                        }
                    },
                    new Callback<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                        }
                    },
                    new Callback<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            buttonView.setClickable(false);
                            buttonView.setChecked(!isChecked);
                            buttonView.setClickable(true);
                        }
                    });
        }
        buttonView.setClickable(true);
    }

    /**
     * Brings an existing gift dialog up to date; without the dialog extension it only logs.
     */
    @Override
    public void openMic() {
        GiftDialogExt dialogExt = giftDialogExt;
        if (dialogExt == null) {
            Logger.w(LOG_TAG, "updateGiftDialog: giftDialogExt == null");
            return;
        }

        GiftDialog giftDialog = dialogExt.getGiftDialog();
        if (giftDialog != null) {
            if (giftDialog.isVisible()) {
                // While visible the dialog gets the PK mode, the current seat list, the footer
                // state and the top-mic refresh; while hidden its last selection is reset.
                List<JoinRoomInfoModel.SeatUser> mlist = placeListHelper.getUserPlaceList();
                PkContestInfo pkInfo = roomInfo.getInsidePkInfoBean();
                if (pkInfo == null) {
                    giftDialog.setPkMode(false);
                } else {
                    giftDialog.setPkMode(pkInfo.isPkStart() || pkInfo.isPKing());
                }
                giftDialog.setSendGiftList(mlist);
                // 刷新连击按钮状态
                giftDialog.updateFooterState();
                // 指定对象
                giftDialog.refreshTopMic();
            } else {
                // 重置最后一次打赏状态
                giftDialog.resetSelectionData();
            }
        }
    }

    /**
     * Refreshes whichever mic-order dialog is open. The normal list dialog gets new items and a
     * title built as in showArrangeMicDialog, except that the FM-guard position comes from the
     * server's order index. requestMicUp calls this after a successful request.
     */
    @Override
    public void closeMic() {
        Fragment fragment = arrangeMicDialog;
        if (fragment != null && fragment.isVisible()) {
            roomRequest.getArrangeMicList(new Callback<WaitingQueueItem>() {
                @Override
                public void accept(WaitingQueueItem bean) throws Exception {
                    List<SeatUser> list = bean.getList();
                    arrangeMicDialog.updateItems(list);

                    //刷新子标题
                    if (getRoomTypeHelper().isFmGuard()) {
                        int index = bean.getOrderIndex();
                        arrangeMicDialog.setTitle(String.format("您当前的位置 (%s)", Integer.valueOf(index)));
                    } else if (getRoomTypeHelper().isTemplate8()) {
                        int total = bean.getTotal();
                        if (getRoomTimer().isGuest()) {
                            arrangeMicDialog.setTitle(String.format("相亲嘉宾(%s)", Integer.valueOf(total)));
                        } else {
                            arrangeMicDialog.setTitle(String.format("麦序列表(%s)", Integer.valueOf(total)));
                        }
                    } else {
                        arrangeMicDialog.setTitle("麦序列表");
                    }
                }
            });
        } else {
            // When the normal list is not showing, a visible admin embrace dialog gets both the
            // queue list and the admin list.
            Fragment adminDialog = fragmentManager.findFragmentByTag("init_admin_arrange_mic_dialog");
            if (adminDialog instanceof MicEmbraceDialog && adminDialog.isVisible()) {
                roomRequest.getArrangeMicList(new Callback<WaitingQueueItem>() {
                    @Override
                    public void accept(final WaitingQueueItem bean) throws Exception {
                        // The queue list is fetched first and held as the old list; the admin list
                        // is fetched inside its callback, so both are present when updateData
                        // runs.
                        final List oldList = bean.getList();
                        //刷新数据
                        roomRequest.getAdminArrangeMicList(new Callback<WaitingQueueItem>() {
                            @Override
                            public void accept(WaitingQueueItem loadDataModel) throws Exception {
                                List<SeatUser> newList = loadDataModel.getList();
                                ((MicEmbraceDialog) adminDialog).updateData(oldList, newList);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void lockRoom() {
        showRoomChatDialog();
    }

    @Override
    public RoomVoiceHelper getRoomTask() {
        return roomVoiceHelper;
    }

    @Override
    public void sendMessage(String message) {
        roomRequest.sendMessage(message);
    }

    @Override
    public void setMemberListener(final JoinRoomInfoModel.SeatUser repBo) {
        setUserRole(repBo, true);
    }

    /**
     * Shows the room notice from the home description, or loads it from the server when that is
     * empty.
     */
    @Override
    @SuppressLint("CheckResult")
    public void refreshMembers() {
        final String noticeContent = getHomeInfo().getHomeDesc();
        // An empty server notice gives a toast instead of the dialog.
        if (isEmptyString(noticeContent)) {
            getPkProgress().loadNotice(new Callback<String>() {
                @Override
                public void accept(String s) throws Exception {
                    //房间公告
                    if (isEmptyString(s)) {
                        BaseActivity.showToast("房间没有公告哦~");
                    } else {
                        showNoticeDialog(s);
                    }
                }
            });
        } else {
            showNoticeDialog(noticeContent);
        }
    }

    /**
     * Stops all seat effects.
     */
    @Override
    public void onResume() {
        placeListHelper.stopAllSeatEffects();
    }

    /**
     * Opens the lottery dialog for the model's mind-think URL with the room name and number; it is
     * shown only when a fragment manager exists, and any exception is logged.
     */
    @Override
    public void onPause() {
        try {
            String mindThinkUrl = getRoomData().getMindThinkUrl();
            LotteryDialogFragment dialog = new LotteryDialogFragment();
            dialog.showWithUrl(context, mindThinkUrl, getRoomName(), getHomeInfo().getHomeNumber(), null);
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                dialog.show(manager, "show_XYLX_lottery");
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "showXYLXDialog: ", e);
        }
    }

    /**
     * Returns seatingAllowed, which setSwitch sets.
     */
    @Override
    public boolean isAdmin() {
        return seatingAllowed;
    }

    /**
     * A null listener is logged and ignored, so the empty-adapter branch of startContestCountDown
     * is not reached from here.
     */
    @Override
    public void requestSeatInfo(int remainSecond, TimerHelper.TimerCallbackAdapter listener) {
        if (listener == null) {
            Logger.d(LOG_TAG, "startContestPreCountDown: mTimeListener == null");
            return;
        }
        startContestCountDown(remainSecond, listener);
    }

    /**
     * Reports the home's password flag.
     */
    @Override
    public boolean isOwner() {
        return getRoomData().getHomeInfoBean().isPwd();
    }

    /**
     * Cancels the queue entry only when the local user is not on a mic place.
     */
    @Override
    public void reloadRoom() {
        if (roleHelper.isOnPlace()) {
            return;
        }
        roomRequest.cancelArrangeMic();
    }

    /**
     * Loads userId's card and shows it. Choosing the reward option opens the gift dialog with the
     * given tags and closes the card.
     */
    @Override
    public void setNotice(String userId) {
        roomRequest.getUserCard(userId, new SimpleObserver<UserInfo2>() {
            @Override
            public void onNext(@NonNull UserInfo2 userCard) {
                // The reward option appears only when the user sits in the seat list.
                boolean onSeat = getRoomAction().hasUserByUid(userId);
                UserInfoCardDialog dialog = new UserInfoCardDialog();
                dialog.setUserInfo(userCard);
                dialog.setShowReward(onSeat);
                dialog.setRewardListener(new UserInfoCardDialog.OnRewardListener() {
                    @Override
                    public void onReward(DialogFragment fragment, String tags) {
                        showGiftDialog(tags);
                        fragment.dismissAllowingStateLoss();
                    }
                });
                dialog.show(fragmentManager, "user_info_dialog");
            }
        });
    }

    @Override
    public void hideNotice() {
        if (getHomeInfo().isOutsidePkType()) {
            showOutsidePkDialog();
        }
    }

    /**
     * Lottery dialog with a transparent background for url; any exception is logged.
     */
    @Override
    public void showNotice(String url) {
        try {
            LotteryDialogFragment dialog = new LotteryDialogFragment();
            dialog.enableTransparentBackground();
            dialog.showWithParams(context, url, getRoomName(), getHomeInfo().getHomeNumber(), null, null);
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                dialog.show(manager, "show_lottery");
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "showHoursRank: ", e);
        }
    }

    @Override
    public int getAuthor() {
        return getRoomRankInfo().getAuthor();
    }

    /**
     * Chooses the PK entry by room type: a room with both PK kinds gets a menu, with a red dot
     * while an outside invite is pending; otherwise the inside or outside PK dialog opens
     * directly, and a room with neither type gets nothing.
     */
    @Override
    public void clearMessages() {
        if (getHomeInfo().isAllPkType()) {
            BottomPkMenuDialog dialog = new BottomPkMenuDialog();
            dialog.setShowRedDot(getRoomData().hasOutsidePkInvite());
            dialog.setClickListeners(view -> onInsidePkClick(view), view -> onOutsidePkClick(view));
            dialog.show(fragmentManager, "bottom_pk_menu");
        } else if (getHomeInfo().isInsidePkType()) {
            showInsidePkDialog();
        } else if (getHomeInfo().isOutsidePkType()) {
            showOutsidePkDialog();
        }
    }

    /**
     * Rebinds the chat helper through initRoomHelpers.
     */
    @Override
    public void onDestroy() {
        initRoomHelpers();
    }

    @Override
    public JoinRoomInfoModel.VoiceBean getRoomSettings() {
        return getRoomData().getVoiceBean();
    }

    /**
     * Stores a new author code and notifies the listener and the user pager observers; an
     * unchanged code returns early, so observers are not notified for a no-op.
     */
    @Override
    public void setBackground(int author) {
        if (getRoomRankInfo().getAuthor() == author) {
            return;
        }
        getRoomRankInfo().setAuthor(author);
        opListener.onLeaveRoom();
        giftHelper.getUserPager().notifyObservers();
    }

    @Override
    public void setGiftListener(JoinRoomInfoModel.SeatUser seatUser) {
        roomOpHelper.onSeatClick(seatUser);
    }

    /**
     * Releases the presenter's ties to the screen: bound seat views, the chat listener, fragment
     * manager, listener, voice event handler, context, gift dialog, chat input dialog, role key
     * listeners and broadcast dialog. The chat listener is detached before the helper is dropped,
     * and the gift dialog is dismissed before it is released. Afterwards, calls that use
     * fragmentManager or opListener directly need openRoomPage or showRoomDialog again.
     */
    @Override
    public void showAdminPanel() {
        Logger.d(LOG_TAG, "finishReleaseView: ");
        SparseArray<JoinRoomInfoModel.SeatUser> placeMap = getSeatUsers();
        if (placeMap != null) {
            int size = placeMap.size();
            for (int i = 0; i < size; i++) {
                JoinRoomInfoModel.SeatUser bean = placeMap.valueAt(i);
                if (bean != null && bean.isBindPlaceView()) {
                    bean.release();
                }
            }
        }
        RoomSendMsgHelper chatHelper = roomMainHelper;
        if (chatHelper != null) {
            chatHelper.setChatMsgListener(null);
        }
        roomMainHelper = null;
        fragmentManager = null;
        opListener = null;
        RoomVoiceHelper voiceHelper = roomVoiceHelper;
        if (voiceHelper != null) {
            voiceHelper.removeEventHandler();
        }
        context = null;
        GiftDialogExt dialogExt = giftDialogExt;
        if (dialogExt != null) {
            GiftDialog giftDialog = dialogExt.getGiftDialog();
            if (giftDialog != null) {
                giftDialog.dismissAllowingStateLoss();
                giftDialog.release();
            }
            giftDialogExt = null;
        }
        chatInputDialog = null;
        HomeDataManager helper = giftHelper;
        if (helper != null) {
            helper.refresh();
        }
        RoomUserStateHelper role = roleHelper;
        if (role != null) {
            role.clearKeyListeners();
        }
        DialogFragment fragment = broadcastDialog;
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
            broadcastDialog.refreshHall();
        }
        broadcastDialog = null;
        guardDialog = null;
    }

    @Override
    public JoinRoomInfoModel.OwnerInfo getRoomRankInfo() {
        return roomInfo.getUserInfo();
    }

    @Override
    public RoomInfoHelper getRoomFrame() {
        return roomOpHelper;
    }

    /**
     * Acts only during an outside PK that is starting or running while isGameStarted holds.
     */
    @Override
    public void hideFrame() {
        boolean shareChannelEnable = getHomeInfo().isShareChannelEnable();
        boolean micEnableInternal = getRoomSettings().isMicEnableInternal();

        //结果同步
        PkInfo contestInfo = roomInfo.getOutsidePkInfoBean();
        // The relay flag is true when both the shared channel and the internal mic are enabled.
        if (contestInfo != null && isGameStarted() && (contestInfo.isPkStart() || contestInfo.isPKing())) {
            boolean result = shareChannelEnable && micEnableInternal;
            // The server is told only when the flag differs from the last value stored. Example:
            // last true, now false: the new value is stored and synced once, and a repeat call
            // with false sends nothing.
            if (contestInfo.isLastRelayStatus() != result) {
                contestInfo.setLastRelayStatus(result);
                roomRequest.syncRelayStatus();
            }

            // With the flag on and PK mic allowed, setPinned reconnects the relay; otherwise the
            // relay channel is stopped.
            if (result && getHomeInfo().isPkMicEnable()) {
                setPinned(true);
            } else {
                RoomVoiceHelper.getInstance().stopRelayChannel();
            }
        }
    }

    @Override
    public JoinRoomInfoModel.GameInfo getRoomConfig() {
        return getRoomData().getGameInfo();
    }

    /**
     * Opens the seat user menu for userId with the local author code; the listener's callbacks do
     * nothing here.
     */
    @Override
    public void updateTag(String userId, String nickname) {
        SeatUserMenuDialog dialog = new SeatUserMenuDialog(getFragmentManager());
        dialog.setTargetSeat(getAuthor(), userId);
        dialog.setUserSettingListener(new SeatUserMenuDialog.UserSettingListener() {
            @Override
            public void onDurationChosen(int position) {
            }

            @Override
            public void onBeforeAction() {
            }

            @Override
            public void onActionSelected(String remark) {
            }
        });
        dialog.showUserMenu(this);
    }

    /**
     * False without a room model; true when the home game id is positive.
     */
    @Override
    public boolean isRecording() {
        JoinRoomInfoModel info = getRoomData();
        if (info == null) {
            return false;
        }
        return getRoomData().getHomeGameId() > 0L;
    }

    @Override
    public void stopRecording() {
        new KSongChooseDialog().show(fragmentManager, "ksong_choose");
    }

    /**
     * Stores the seat index that getLevel returns; setSwitch(true) resets it to 0.
     */
    @Override
    public void setVolume(int index) {
        selectedSeatIndex = index;
    }

    @Override
    public void setAvatar(String message) {
        getChatHelper().sendRemoteMessage(message);
    }

    @Override
    public void setEffect(String userId, int type) {
        getPkProgress().operateUser(userId, type);
    }

    /**
     * Opening seating also resets the chosen seat index to 0; closing keeps it.
     */
    @Override
    public void setSwitch(boolean open) {
        seatingAllowed = open;
        if (open) {
            selectedSeatIndex = 0;
        }
    }

    @Override
    public void toggleSwitch() {
        RoomStatisticDialog dialog = new RoomStatisticDialog();
        dialog.setListener(this);
        dialog.show(fragmentManager, "room_statistic");
    }

    /**
     * Sends the original-vocal switch along with the current song's settings; on success the local
     * setting is updated before the callback runs. Without a current song no request is made.
     */
    @Override
    public void requestAction(boolean original, Consumer<Object> callback) {
        PlayItem model = getRoomData().getKSongModel();
        if (model != null) {
            AudioSettings info = model.getkSongSetDetailModel();
            roomRequest.setOriginal(info, original, new Callback<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    info.setOriginal(original);
                    Consumer<Object> resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.accept(o);
                    }
                }
            });
        }
    }

    /**
     * After confirmation asks the server to clear the seat values.
     */
    @Override
    public void resetAction() {
        DialogManager.showConfirmDefault(fragmentManager, "是否要清零麦位值 ?",
                new ConfirmDialogFragment.ButtonListenerAdapter() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        roomRequest.clearSeatValue();
                    }
                });
    }

    @Override
    public int getPid() {
        return getHomeInfo().getPid();
    }

    /**
     * Needs a room of the outside PK type; otherwise it only logs.
     */
    @Override
    public void setPinned(boolean fresh) {
        if (!getHomeInfo().isOutsidePkType()) {
            Logger.d(LOG_TAG, "internalContestMicToDestRoom: PK 功能未开启");
            return;
        }

        PkInfo contestInfo = roomInfo.getOutsidePkInfoBean();
        // During a starting or running PK with isGameStarted, a known rival gets the relay
        // connected; without a rival the relay channel is stopped.
        if (contestInfo != null && (contestInfo.isPKing() || contestInfo.isPkStart()) && isGameStarted()) {
            PkInfo.PkTeamInfo rivalBean = contestInfo.getRivalBean();
            if (rivalBean != null) {
                connectPkRival(rivalBean.getHomeId());
            } else {
                RoomVoiceHelper voiceHelper = roomVoiceHelper;
                if (voiceHelper != null) {
                    voiceHelper.stopRelayChannel();
                }
            }
        }
    }

    /**
     * Saves the K song settings on the server; on success the caller's callback runs first, then
     * the values are stored in the song model and applied to the engine.
     */
    @Override
    public void requestRoomEnter(int soundEffects, int accompanyVolume, int micVolume, boolean back, boolean original,
            final Consumer<Object> callback) {
        roomRequest.saveKSongSetting(soundEffects, accompanyVolume, micVolume, back, original,
                new Callback<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Consumer<Object> resultCallback = callback;
                        if (resultCallback != null) {
                            resultCallback.accept(o);
                        }
                        applyKSongSettings(true, original, back, accompanyVolume, micVolume, soundEffects);
                    }
                });
    }

    /**
     * Closes the two dialogs registered under these tags, if present.
     */
    @Override
    public void onRoomEntered() {
        AppUtils.dismissDialogs(fragmentManager, "xq_reset_dialog", "show_xq_hold_light_user_dialog");
    }

    /**
     * Adds user to the seat helper; refreshGift also brings the gift dialog up to date through
     * openMic.
     */
    @Override
    public void setUserRole(JoinRoomInfoModel.SeatUser user, boolean refreshGift) {
        placeListHelper.addPlaceUser(user);
        if (refreshGift) {
            openMic();
        }
    }

    /**
     * After confirmation clears the mic order with clearMicOrder; unmute uses clearAllMicOrder
     * behind the same prompt.
     */
    @Override
    public void hideUserRole() {
        DialogManager.showConfirmSimpleText(fragmentManager, "确定清空麦序?", "取消", "确定",
                new ConfirmDialogFragment.ButtonListenerAdapter() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        roomRequest.clearMicOrder(new Callback<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                BaseActivity.showToast("已清空麦序");
                            }
                        });
                    }
                });
    }

    @Override
    public void showUserRole() {
        KSongSetDialog dialog = new KSongSetDialog();
        dialog.setRoomInfo(this);
        dialog.show(getFragmentManager(), "k_song_music_set");
    }

    @Override
    public void requestGift(String userId, int type, Consumer<Object> callback) {
        getPkProgress().operateSeatUser(userId, type, callback);
    }

    /**
     * True while the local user holds a mic place.
     */
    @Override
    public boolean isSilenced() {
        return roleHelper.isOnPlace();
    }

    @Override
    public void unmute() {
        DialogManager.showConfirmSimpleText(fragmentManager, "确定清空麦序?", "取消", "确定",
                new ConfirmDialogFragment.ButtonListenerAdapter() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        roomRequest.clearAllMicOrder(new Callback<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                BaseActivity.showToast("已清空麦序");
                            }
                        });
                    }
                });
    }

    /**
     * On a place, at seat 1, with author code 8.
     */
    @Override
    public boolean isLocked() {
        return roleHelper.isOnPlace() && roleHelper.getMicSeat() == 1 && getAuthor() == 8;
    }

    @Override
    public DialogInterface.OnDismissListener getDismissListener() {
        return lotteryDismissListener;
    }

    @Override
    public boolean isLoading() {
        return getHomeInfo().isOwnerType();
    }

    /**
     * Stops the luck timer only while it is running.
     */
    @Override
    public void hideLoading() {
        if (isLuckTimerRunning()) {
            stopLuckTimer();
        }
    }

    /**
     * Refreshes the outside PK dialog's state and random-PK flag and returns true while it is
     * showing; returns false without a fragment manager, when the dialog is not shown, or on an
     * exception.
     */
    @Override
    public boolean hasPermission() {
        FragmentManager manager = fragmentManager;
        if (manager == null) {
            return false;
        }

        try {
            Fragment fragment = manager.findFragmentByTag("room_pk_dialog");
            if (fragment instanceof RoomPkDialogFragment) {
                RoomPkDialogFragment dialogFragment = (RoomPkDialogFragment) fragment;
                if (dialogFragment.isVisible()) {
                    dialogFragment.refreshPkState();
                    dialogFragment.setAllowRandomPk(getHomeInfo().isAllowRandomPk());
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "updateOutsidePkDialog: ", e);
        }

        return false;
    }

    @Override
    public void showPermission() {
        BottomMenuDialog dialog = new BottomMenuDialog();
        dialog.setCallback(this);
        dialog.show(fragmentManager, "bottom_menu_dialog");
    }

    /**
     * The banner gift is removed before the request; the toast and the local gift-play flag follow
     * only on success.
     */
    @Override
    public void setPermission(final boolean switchOpen) {
        if (getRoomView() != null) getRoomView().removeUserGiftInBanner();
        getPkProgress().setGiftEffect(switchOpen, new Callback<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (switchOpen) {
                    BaseActivity.showToast("礼物特效已打开");
                } else {
                    BaseActivity.showToast("礼物特效已关闭");
                }
                getRoomData().setGiftPlay(switchOpen);
            }
        });
    }

    /**
     * Author code 3.
     */
    @Override
    public boolean isVisible() {
        return getAuthor() == 3;
    }

    /**
     * Toggles auto up-seat on the server and mirrors the flag locally only on success;
     * setCollapsed and setGiftVisible follow the same pattern.
     */
    @Override
    public void setVisible(final boolean visible) {
        roomRequest.setAutoUpSeat(visible, new Callback<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getHomeInfo().setAutoUpseat(visible);
                BaseActivity.showToast(visible ? "已开启自动上麦" : "已关闭自动上麦");
            }
        });
    }

    /**
     * Author code 2.
     */
    @Override
    public boolean isExpanded() {
        return getAuthor() == 2;
    }

    /**
     * A non-empty description triggers the listener's onLeaveRoom; an empty one does nothing.
     */
    @Override
    public void setDesc(String desc) {
        if (isEmptyString(desc)) {
            return;
        }

        RoomInfoHelper.RoomEventListener listener = opListener;
        if (listener != null) {
            listener.onLeaveRoom();
        }
    }

    /**
     * Rebinds the presenter to a new model. The request, data and role helpers must already exist
     * from openRoomPage. roomInfo and the helpers are updated before initSeatList and
     * initRoomListeners read them, roleHelper is reset before it is handed to the voice helper,
     * and any open bottom menu is closed last.
     */
    @Override
    public void openRoom(Context context, JoinRoomInfoModel roomInfoModel) {
        Logger.d(LOG_TAG, "initPartReset() called with: context = [" + context
                + "], roomInfoModel = [" + roomInfoModel + "]");
        roomInfo = roomInfoModel;
        roomRequest.setRoomInfo(roomInfoModel);
        giftHelper.load(roomInfoModel);
        roleHelper.reset();
        showRoomDialog(context);
        initSeatList(roomInfoModel);
        initRoomListeners();
        initVoiceHelper(roomInfoModel, roleHelper);
        dismissBottomMenu();
    }

    @Override
    public void setCollapsed(final boolean visible) {
        roomRequest.setFreeMic(visible, new Callback<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getHomeInfo().setFreeMic(visible);
                BaseActivity.showToast(visible ? "自由上麦已开启" : "自由上麦已关闭");
            }
        });
    }

    /**
     * In FM guard rooms a seat with a guard type opens the guard dialog; any other seat goes up at
     * once.
     */
    @Override
    public void setSeatUser(JoinRoomInfoModel.SeatUser seatUserInfo) {
        int seat = seatUserInfo.getSeatNum();
        //守护麦
        if (getRoomTypeHelper().isFmGuard() && seatUserInfo.getGuardTypeId() > 0) {
            setSeatListener(seatUserInfo);
        } else {
            getPkProgress().upSeat(seat, getRoomId());
        }
    }

    /**
     * The first call builds the chat input dialog with the send callbacks; later calls switch it
     * to compact mode according to banned and show it again under its own tag.
     */
    @Override
    public void setRecordEnabled(boolean banned) {
        //聊天框
        CommentRoomDialog dialog = chatInputDialog;
        if (dialog == null) {
            chatInputDialog = RoomCommentDialogManager.showCommentDialogDefault(fragmentManager, banned, true, 150, "", "",
                    new CommentRoomDialog.SendCallback() {
                        @Override
                        public void onSend(String content, int type) {
                            getChatHelper().trySendRemoteMessage(content);
                        }

                        // Returns the local user id, or "" when reading it throws.
                        @Override
                        public String getDraftText() {
                            try {
                                return getRoomRankInfo().getUserId();
                            } catch (Exception e) {
                                Logger.error(LOG_TAG, "getUserId: ", e);
                                return "";
                            }
                        }

                        @Override
                        public void onSendComment(String content, int type, NobleInfo editInfo) {
                            // Type 2 only checks the 20-character limit and sends nothing; type 1
                            // sends the content; other types are ignored.
                            if (type == 2) {
                                if (content.length() > 20) {
                                    BaseActivity.showToast("最多输入20个字符");
                                    return;
                                }
                            } else if (type == 1) {
                                getChatHelper().sendRemoteMessage(content);
                            }
                        }
                    });
        } else {
            dialog.setCompactMode(banned);
            CommentRoomDialog inputDialog = chatInputDialog;
            inputDialog.show(fragmentManager, inputDialog.getTag());
        }
    }

    /**
     * Starts a luck-throne countdown from luckEnergy's countdown value; a null input is logged and
     * ignored.
     */
    @Override
    public void setPkType(JoinRoomInfoModel.LuckyInfo luckEnergy) {
        if (luckEnergy == null) {
            Logger.e(LOG_TAG, "startLuckThroneTime: luckEnergy == null");
            return;
        }
        int countDown = luckEnergy.getCountDown();
        // A running countdown is left alone, so a second call does not replace it.
        if (!isLuckTimerRunning()) {
            luckCountDownTimer = new TimerHelper(1, countDown, 0, "");
            luckCountDownTimer.setListener(new TimerHelper.TimerCallbackAdapter() {
                @Override
                public void updateSecond(int second) {
                    RoomView roomView = getRoomView();
                    // At zero the diamond and start values are cleared and the progress is shown
                    // with the state's total and diamond, or 0 and 0 without a state; on each tick
                    // the remaining seconds are stored and shown.
                    if (second == 0) {
                        int totalDiamond = 0;
                        luckEnergy.setDiamondValue(0);
                        luckEnergy.setLuckStart(0);
                        JoinRoomInfoModel.LuckyInfo.LuckyState stateInfo = luckEnergy.getStateInfo();
                        int diamond;
                        if (stateInfo != null) {
                            totalDiamond = stateInfo.getTotalDiamond();
                            diamond = stateInfo.getDiamond();
                        } else {
                            diamond = 0;
                        }
                        if (roomView != null) {
                            roomView.updateLuckThroneProgress(totalDiamond, diamond);
                        }
                    }
                    if (luckEnergy != null) {
                        luckEnergy.setCountDown(second);
                    }
                    if (roomView != null) {
                        roomView.updateTimeLuckThroneView(second);
                    }
                }
            });
        }
    }

    @Override
    public void updateBadge(String userId, String content) {
        getPkProgress().reportUser(userId, content);
    }

    @Override
    public void refreshBadge() {
        //刷新PK数据
        RoomInfoHelper.RoomEventListener listener = opListener;
        if (listener != null) {
            listener.onMuteChanged(false);
        }
    }

    /**
     * Masked users in template-8 rooms get no menu.
     */
    @Override
    public void setSpeaker(JoinRoomInfoModel.SeatUser seatUser) {
        if (getRoomTypeHelper().isTemplate8() && seatUser.isMask()) {
            Logger.d(LOG_TAG, "dialogMicUpUserMenu: 神秘嘉宾不显示用户信息");
            return;
        }
        updateTag(seatUser.getUserId(), seatUser.getNickname());
    }

    /**
     * Starts the goddess countdown from the current time in goddessBean; a null input is logged
     * and ignored.
     */
    @Override
    public void setPkRecord(GoddessHolder.GoddessData goddessBean) {
        if (goddessBean == null) {
            Logger.e(LOG_TAG, "startGoddessTime: goddessBean == null");
            return;
        }

        int currentTime = goddessBean.getCurrentTime();
        // A running countdown is left alone; a new timer is created only when none is active.
        if (!isGoddessTimerRunning()) {
            goddessTimer = new TimerHelper();
            goddessTimer.initTime2(1, currentTime, 0, 1);
            goddessTimer.setListener(new TimerHelper.TimerCallbackAdapter() {

                @Override
                public void update(String time, int second) {
                    Logger.d(LOG_TAG, "update: " + time);
                    RoomView roomView = getRoomView();
                    if (roomView != null) {
                        roomView.updateTimeGoddessView(time);
                    }
                }

                @Override
                public void updateSecond(int second) {
                    Logger.d(LOG_TAG, "updateSecond: " + second);
                    // At zero the goddess status is cleared, its value set to 0, the progress
                    // shown and the timer stopped.
                    if (second == 0) {
                        getRoomData().getGoddessBean().setStatus(false);
                        getRoomData().getGoddessBean().setCurrentValue(0);
                        RoomView roomView = getRoomView();
                        if (roomView != null) {
                            roomView.updateGoddessProgress(getRoomData().getGoddessBean());
                        }
                        stopGoddessTimer();
                    }
                }
            });
        }
    }

    /**
     * After confirmation skipSong decides whether the local user may skip.
     */
    @Override
    public void clearRecord() {
        DialogManager.showConfirmSimpleText(fragmentManager, "确定切歌吗", "取消", "确定",
                new ConfirmDialogFragment.ButtonListenerAdapter() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        skipSong(false);
                    }
                });
    }

    @Override
    public void setStatusColor(String data, @ColorInt int color) {
        getChatHelper().sendSimulateMsg(data, color);
    }

    /**
     * For the local user the menu offers the card and, unless the author code is 1, leaving the
     * mic. Choosing the card opens it through setNotice; leaving calls unblock.
     */
    @Override
    public void setLinkUser(JoinRoomInfoModel.SeatUser seatUser) {
        String userId = seatUser.getUserId();
        resetMenuItems();
        if (seatUser.isSelf()) {
            menuItems.add("查看资料卡");
            if (!isSeated()) {
                menuItems.add("下麦");
            }
        }
        DialogManager.showBottomListDialog(fragmentManager, new ListDialogFragment.EmptySelectCallback() {
            @Override
            public void onSelect(String data) {
                super.onSelect(data);
                if (!data.equals("查看资料卡")) {
                    if (data.equals("下麦")) {
                        unblock();
                    }
                } else {
                    setNotice(userId);
                }
            }
        }, menuItems);
    }

    @Override
    public RoomUserStateHelper getRoomTimer() {
        return roleHelper;
    }

    /**
     * A dialog that cannot be dismissed by cancelling; both buttons report the choice to
     * confirmReset, true for confirm and false for cancel.
     */
    @Override
    public void setTagLine(final String confirmWord) {
        ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
        builder.setConfirmText("xq_reset_dialog");
        builder.setBottomActionText(confirmWord);
        builder.setCancelable(false);
        builder.setButtonListener(new ConfirmDialogFragment.ButtonListenerAdapter() {

            @Override
            public void onConfirm(ConfirmDialogFragment dialog) {
                getPkProgress().confirmReset(true, null);
            }

            @Override
            public void onCancel(ConfirmDialogFragment dialog) {
                getPkProgress().confirmReset(false, null);
            }
        });
        DialogManager.showConfirmWithTitle(fragmentManager, builder);
    }

    /**
     * Refreshes the seat ripples only for a live Activity and a positive group id.
     */
    @Override
    public void openGroup(Activity activity, long pkGroupId) {
        if (!activity.isDestroyed() && pkGroupId > 0L) {
            setPlaceViewsVisible(false);
        }
    }

    @Override
    public RoomNetRequest getPkProgress() {
        return roomRequest;
    }

    @Override
    public void requestPk(int seat, Consumer<Object> callback) {
        getPkProgress().getSeatInfo(seat, callback);
    }

    /**
     * Mirrors the outside PK's running state onto the floating box view when it is that type.
     */
    @Override
    public void resetPk() {
        PkInfo contestInfo = roomInfo.getOutsidePkInfoBean();
        if (contestInfo != null) {
            View view = LifeCycleHelper.getInstance().getFloatView();
            if (view instanceof FloatingBoxView) {
                ((FloatingBoxView) view).setPkStatus(contestInfo.isPKing());
            }
        }
    }

    /**
     * Opens the inside PK dialog for matchId; submitting an invite group closes it and joins that
     * group.
     */
    @Override
    public void setPkTitle(String matchId) {
        final RoomInsidePkDialogFragment dialog = new RoomInsidePkDialogFragment();
        dialog.setPkIds(matchId, getRoomName());
        dialog.setInsidePkListener(new InsidePkMainView.OnSubmitListener() {
            @Override
            public void onSubmit(String inviteGroupId) {
                dialog.dismissAllowingStateLoss();
                getPkProgress().joinInsidePk(inviteGroupId);
            }
        });
        dialog.show(getFragmentManager(), "show_room_inside_pk");
    }

    /**
     * Enables random PK on the visible outside PK dialog while a PK is starting or running.
     */
    @Override
    public void showPkPanel() {
        FragmentManager manager = fragmentManager;
        if (manager == null) {
            return;
        }
        Fragment fragment = manager.findFragmentByTag("room_pk_dialog");
        if (fragment instanceof RoomPkDialogFragment) {
            RoomPkDialogFragment dialogFragment = (RoomPkDialogFragment) fragment;
            if (dialogFragment.isVisible()) {
                PkInfo contestInfo = roomInfo.getOutsidePkInfoBean();
                if (contestInfo != null) {
                    dialogFragment.setRandomPkEnabled(contestInfo.isPkStart() || contestInfo.isPKing());
                }
            }
        }
    }

    /**
     * True when uid is the room admin's id; any exception, such as a missing admin, gives false.
     */
    @Override
    public boolean hasFollowed(String uid) {
        try {
            return TextUtils.equals(roomInfo.getAdmin().getUserId(), uid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Re-inits the shared helper with the current pid, room type, template and owner flag on every
     * call, so its answers follow changes to the home info.
     */
    @Override
    public RoomTypeHelper getRoomTypeHelper() {
        int pid = getPid();
        int homeTypeId = getGameType();
        int templateId = getHomeInfo().getTemplateId();
        boolean isOwner = getHomeInfo().isOwnerType();

        if (guardPermissionHelper == null) {
            guardPermissionHelper = new RoomTypeHelper();
        }
        guardPermissionHelper.init(pid, homeTypeId, templateId, isOwner, getHomeInfo());

        return guardPermissionHelper;
    }

    /**
     * Opens the gift dialog with empty tags.
     */
    @Override
    public void refreshRoomType() {
        showGiftDialogDefault();
    }

    /**
     * Null until a seat helper exists.
     */
    @Override
    @Nullable
    public SparseArray<JoinRoomInfoModel.SeatUser> getSeatUsers() {
        RoomPlaceListHelper helper = placeListHelper;
        if (helper == null) {
            Logger.w(LOG_TAG, "getPlaceMap: roomPlaceListHelper is null !!!");
            return null;
        }
        return helper.getMicSeatBeans();
    }

    @Override
    public void clearSeatUsers() {
        SeatStatisticDialog dialog = new SeatStatisticDialog();
        dialog.setPresenter(this);
        dialog.show(fragmentManager, "seat_statistic_dialog");
    }

    /**
     * Sends the current home info to the listener, when one is set.
     */
    @Override
    public void setRoomKey(String title) {
        RoomInfoHelper.RoomEventListener listener = opListener;
        if (listener != null) {
            listener.onRoomInfo(getHomeInfo());
        }
    }

    @Override
    public void setRoomUsers(ArrayList<JoinRoomInfoModel.SeatUser> users) {
        Fragment fragment = fragmentManager.findFragmentByTag("show_xq_hold_light_user_dialog");
        if (fragment != null && fragment.isVisible()) {
        }
    }

    @Override
    public void hideRoomUsers() {
        RoomService service = roomService;
        if (service != null) {
            service.connect();
        }
    }

    @Override
    public void showRoomUsers() {
        setPlaceViewsVisible(true);
    }

    /**
     * Collects the room; on success it hides collectView, or the room view's collect control when
     * collectView is null.
     */
    @Override
    public void addFooterView(final View collectView) {
        getPkProgress().collectRoom(true, new Callback<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseActivity.showToast("房间已收藏");
                roomInfo.getOwnerInfo().setCollectRoomState(1);
                View view = collectView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                } else {
                    RoomView roomView = getRoomView();
                    if (roomView != null) {
                        roomView.hideCollect();
                    }
                }
            }
        });
    }

    @Override
    public void hideFooter() {
        setAdminUser(null);
    }

    /**
     * In FM guard rooms a user whose guard type is non-zero and equal to the local current guard
     * id opens the guard dialog, null leaves the mic, and anyone else gets the user menu. In other
     * rooms null leaves the mic (template 8 checks the blind state first) and a user gets the
     * menu.
     */
    @Override
    public void setAdminUser(JoinRoomInfoModel.SeatUser userBean) {
        if (getRoomTypeHelper().isFmGuard()) {
            if (userBean != null && userBean.getGuardTypeId() != 0
                        && getRoomRankInfo().getCurrentGuardId() != 0
                        && getRoomRankInfo().getCurrentGuardId() == userBean.getGuardTypeId()) {
                setSeatListener(userBean);
            } else if (userBean == null) {
                unblock();
            } else {
                updateTag(userBean.getUserId(), userBean.getNickname());
            }
        } else if (userBean == null) {
            if (getRoomTypeHelper().isTemplate8()) {
                tryArrangeMicWithBlind();
            } else {
                unblock();
            }
        } else {
            updateTag(userBean.getUserId(), userBean.getNickname());
        }
    }

    /**
     * Stores context and, when it is of the right type, takes the fragment manager and event
     * listener from it; a context of another type, including null, leaves those two fields
     * unchanged and logs.
     */
    @Override
    public void showRoomDialog(Context context) {
        this.context = context;

        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        } else {
            Logger.e(LOG_TAG, "initPart: fragmentManager null");
        }

        if (context instanceof RoomInfoHelper.RoomEventListener) {
            opListener = (RoomInfoHelper.RoomEventListener) context;
        } else {
            Logger.e(LOG_TAG, "initPart: RoomEventListener null");
        }
    }

    /**
     * Prompts the local singer to start. The song must exist, have a state, be in state 3, belong
     * to the local user, and that user must be on a place.
     */
    @Override
    public void dismissRoomDialog() {
        PlayItem kSongModel = roomInfo.getKSongModel();
        if (kSongModel == null) {
            Logger.d(LOG_TAG, "confirmSingerPrepare: kSongModel == null");
            return;
        }

        PlayItem.PlayState stateInfo = kSongModel.getStateInfo();
        if (stateInfo == null) {
            Logger.d(LOG_TAG, "confirmSingerPrepare: stateInfo == null");
            return;
        }

        int waitTime = stateInfo.getWaitTime();
        boolean hasWait = waitTime > 0;

        // The dialog goes on the top Activity's fragment manager, not the presenter's. Confirm
        // stops the countdown and reports the singer ready; cancel skips the song.
        if (stateInfo.getState() == 3 && isBlocked(kSongModel.getUserInfo().getUserId()) && isSilenced()) {
            TimerHelper2 countTimer = new TimerHelper2();
            // With a positive wait time the give-up label carries the seconds, e.g. waitTime 15
            // puts 15 in the label; with 0 the plain label is used.
            String giveUp = hasWait ? String.format("放弃(%ss)", Integer.valueOf(waitTime)) : "放弃";
            ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
            builder.setCancelText("到你喽~");
            builder.setBottomActionText("戴上【有线耳机】一展歌喉吧！\n （要打开麦克风哟）");
            builder.setShowCancel(true);
            builder.setTreatyContent(giveUp);
            builder.setTitle("确认");
            builder.setButtonListener(new ConfirmDialogFragment.ButtonListenerAdapter() {
                @Override
                public void onConfirm(ConfirmDialogFragment dialog) {
                    super.onConfirm(dialog);
                    countTimer.reset();
                    roomRequest.singerReady();
                }

                @Override
                public void onCancel(ConfirmDialogFragment dialog) {
                    skipSong(false);
                }
            });

            Activity activity = LifeCycleHelper.getInstance().getTopActivity();
            ConfirmDialogFragment confirmDialog = null;
            if (activity instanceof FragmentActivity) {
                confirmDialog = DialogManager.showConfirmWithTitle(((FragmentActivity) activity).getSupportFragmentManager(),
                        builder);
            }

            // Without a FragmentActivity on top no dialog exists, and the countdown is never set
            // up.
            if (confirmDialog == null) {
                Logger.e(LOG_TAG, "confirmSingerPrepare: confirmDialogFragment == null");
                return;
            }
            confirmDialog.blockBackKey();
            confirmDialog.setCancelOnTouchOutside(false);

            //开启计时
            if (hasWait) {
                // Uses the same label format as the initial text; each tick replaces the cancel
                // label, and the dialog is dismissed when the countdown finishes.
                countTimer.configureDelayed(true, 1000L, 1, waitTime, 0, "放弃(%ss)");
                final ConfirmDialogFragment dialogRef = confirmDialog;
                countTimer.setListener(new TimerHelper2.TimerListenerAdapter() {
                    @Override
                    public void onText(String text, long leftTime) {
                        ConfirmDialogFragment current = dialogRef;
                        if (current != null) {
                            current.updateCancelText(text);
                        }
                    }

                    @Override
                    public void finish() {
                        DialogFragment fragment = dialogRef;
                        if (fragment != null) {
                            fragment.dismissAllowingStateLoss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches the K song settings, applies them through applyKSongDetail, then passes them to the
     * callback if one was given.
     */
    @Override
    public void loadAdminList(Consumer<AudioSettings> callback) {
        getPkProgress().getKSongSetting(new Callback<AudioSettings>() {
            @Override
            public void accept(AudioSettings model) throws Exception {
                //保存并配置设置
                applyKSongDetail(model);
                Consumer<AudioSettings> resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.accept(model);
                }
            }
        });
    }

    /**
     * Asks the server to switch K song; onKSongSwitched handles the result.
     */
    @Override
    public void setAdminEnabled(boolean state) {
        // 开启K歌
        roomRequest.switchKSong(state, o -> onKSongSwitched(state, o));
    }

    /**
     * True when uid equals the user id from getRoomRankInfo.
     */
    @Override
    public boolean isBlocked(String uid) {
        return getRoomRankInfo().getUserId().equals(uid);
    }

    /**
     * Leaves the mic for getRoomId, passing the current room view (possibly null).
     */
    @Override
    public void unblock() {
        roomRequest.leaveMic(getRoomId(), getRoomView());
    }

    @Override
    @Nullable
    public FloatKSongChooseView.Position getKSongChooser() {
        return kSongChooseConfig;
    }

    @Override
    public void setKSongIndex(int seat) {
        setMicState(seat, true);
    }

    /**
     * Mutes or unmutes all remote audio when the voice helper exists, and posts the state message
     * either way.
     */
    @Override
    public void setKSongEnabled(boolean muted) {
        RoomVoiceHelper voiceHelper = roomVoiceHelper;
        if (voiceHelper != null) {
            voiceHelper.setMuteAllAudioStream2(muted);
        }
        getChatHelper().sendOpMessage(muted ? "声音已关闭" : "声音已打开");
    }

    /**
     * Replaces the home info object; setHomeInfoData instead copies fields into the existing one.
     */
    @Override
    public void setHomeInfo(JoinRoomInfoModel.HomeInfo homeInfo) {
        roomInfo.setHomeInfoBean(homeInfo);
    }

    /**
     * Posts a message only when the requested state differs from the current one, then sets local
     * audio in either case; without a voice helper it only logs.
     */
    @Override
    public void setHomeVisible(boolean enable) {
        RoomVoiceHelper voiceHelper = roomVoiceHelper;
        if (voiceHelper == null) {
            Logger.w(LOG_TAG, "setMicEnable: roomVoiceHelper null");
            return;
        }
        if (voiceHelper.getVoiceBean().isMicEnable() != enable) {
            getChatHelper().sendOpMessage(enable ? "麦克风已打开" : "麦克风已关闭");
        }
        roomVoiceHelper.enableLocalAudio2(enable);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Opens the top menu dialog; a null fragment manager returns early and exceptions are printed.
     */
    @Override
    public void showHome() {
        try {
            if (fragmentManager == null) {
                Logger.d(LOG_TAG, "showRoomMenuDialog: fragmentManager == null");
                return;
            }
            RoomTopMoreDialog dialog = new RoomTopMoreDialog();
            dialog.initRoom(this, getRoomName());
            dialog.show(fragmentManager, "room_menu_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public RoomView getRoomView() {
        RoomEventHelper host = roomHost;
        if (host != null) {
            return host.getRoomView();
        }
        return null;
    }

    /**
     * After confirmation moves to the seat through setSeatUser.
     */
    @Override
    public void setRoomCallback(JoinRoomInfoModel.SeatUser info) {
        DialogManager.showConfirmDefault(fragmentManager, "是否切换麦位 ?", new ConfirmDialogFragment.ButtonListenerAdapter() {
            @Override
            public void onConfirm(ConfirmDialogFragment dialog) {
                setSeatUser(info);
            }
        });
    }

    @Override
    public void setTopVisible(boolean finishActivity) {
        quitRoom(finishActivity);
    }

    /**
     * An empty userId sends the global warning, otherwise a warning to that user; the dialog
     * closes only after a successful send.
     */
    @Override
    public void setTopTitle(final String userId) {
        UserWarnDialog dialog = new UserWarnDialog();
        dialog.setHintAndListener(isEmptyString(userId) ? "最多20个字，将发给麦上的每一个人" : "最多20个字",
                new UserWarnDialog.OnContentListener() {
                    @Override
                    public void onContentConfirmed(DialogFragment dialogFragment, String data) {
                        if (isEmptyString(userId)) {
                            //全服广播
                            roomRequest.sendGlobalWarn(data, new SimpleObserver<Object>() {
                                @Override
                                public void onNext(@NonNull Object o) {
                                    dialogFragment.dismissAllowingStateLoss();
                                }
                            });
                        } else {
                            //个体警告
                            roomRequest.sendUserWarn(userId, data, new SimpleObserver<Object>() {
                                @Override
                                public void onNext(@NonNull Object o) {
                                    dialogFragment.dismissAllowingStateLoss();
                                }
                            });
                        }
                    }
                });
        dialog.show(fragmentManager, "global_warn");
    }

    /**
     * Builds the seat menu for the tapped seat. Users banned from the mic get a toast and stop
     * here.
     */
    @Override
    public void setTopUser(JoinRoomInfoModel.SeatUser seatUser) {
        //禁麦不允许上麦
        if (AppUtils.getInstance().isBannedMic()) {
            BaseActivity.showToast("您已被管理员禁麦");
            return;
        }

        int seat = seatUser.getSeatNum();
        // Seat 1 is ignored for author code 1.
        if (seat == 1 && isSeated()) {
            return;
        }

        resetMenuItems();
        //公共菜单
        if (isGameStarted() || isSeated() || isMuted() || isPlaying()) {
            // Admin-like roles get lock and embrace; they also get go-up when they already hold a
            // place.
            menuItems.add("上锁");
            menuItems.add("抱用户上麦");
            if (isSilenced()) {
                menuItems.add("上麦");
            }
        }

        //其他
        if (!isSilenced() && (getRoomTimer().isManager() || isMuted()
                || getAuthor() == 4 || getAuthor() == 3)) {
            // A user off a place who is a manager, super admin, or author 3 or 4 goes up at once
            // when the menu is still empty, and otherwise gets a go-up item. Go-up is added at
            // most once, since this block and the one above need opposite isSilenced values.
            // Example: author 4 off a place leaves the menu empty, so upSeat is sent and no dialog
            // shows.
            if (menuItems.isEmpty()) {
                getPkProgress().upSeat(seat, getRoomId());
            } else {
                menuItems.add("上麦");
            }
        }

        if (!menuItems.isEmpty()) {
            ListDialogFragment.EmptySelectCallback dialogListener = new ListDialogFragment.EmptySelectCallback() {
                @Override
                public void onSelect(String data) {
                    super.onSelect(data);
                    switch (data) {
                        case "抱用户上麦":
                            openSeatOrderDialog(seat);
                            break;
                        case "上锁":
                            getPkProgress().lockSeat(true, seat, new SimpleObserver<Object>() {
                                @Override
                                public void onNext(@NonNull Object o) {
                                }
                            });
                            break;
                        case "上麦":
                            getPkProgress().upSeat(seat, getRoomId());
                            break;
                        default:
                            break;
                    }
                }
            };
            // A single item runs directly, skipping the list dialog.
            if (menuItems.size() == 1) {
                dialogListener.onSelect(menuItems.get(0));
            } else {
                DialogManager.showBottomListDialog(fragmentManager, dialogListener, menuItems);
            }
        }
    }

    /**
     * Shows the outside PK result once the PK has ended; without PK info it only logs.
     */
    @Override
    public void hideTop() {
        PkInfo contestInfo = roomInfo.getOutsidePkInfoBean();
        if (contestInfo == null) {
            Logger.e(LOG_TAG, "dialogPkResult: contest_info == null ");
            return;
        }

        if (contestInfo.isPkEnd()) {
            PkInfo.PkResult resultData = contestInfo.getResultBean();
            PkInfo.PkTeamInfo rivalData = contestInfo.getRivalBean();
            PkInfo.PkTeamInfo selfBean = contestInfo.getSelfBean();

            //基本数据
            int resultFlag = resultData.getResultFlag();
            JSONArray awardArray = resultData.getAwards();
            String mvpName = resultData.getMvpName();
            String mvpAvator = resultData.getMvpAvator();
            String selfAvator = selfBean.getHomeHead();
            String selfName = selfBean.getHomeName();

            // The rival id falls back to "" when the rival is unknown.
            String rivalId = rivalData != null ? rivalData.getHomeId() : "";

            // The result is shown only while the current Activity is a DismissMarker and no
            // lottery dialog is showing.
            if (LifeCycleHelper.getInstance().getCurrentActivity() instanceof DismissMarker) {
                Fragment fragment = fragmentManager.findFragmentByTag("show_lottery");
                if (fragment instanceof LotteryDialogFragment && fragment.isVisible()) {
                    Logger.d(LOG_TAG, "dialogOutsidePkResult: 不显示pk结果 ");
                    return;
                }

                PkResultDialog dialog = new PkResultDialog(rivalId, this);
                dialog.setResultData(isGameStarted() || isSeated(), contestInfo.isPkReceiver(),
                        selfAvator, selfName, mvpName, mvpAvator, resultFlag, awardArray);
                dialog.show(fragmentManager, "PK_result");
            }
        }
    }

    /**
     * Brings the gift dialog up to date through openMic.
     */
    @Override
    public void showTop() {
        openMic();
    }

    /**
     * Sends an unlock for seat; the result is not read.
     */
    @Override
    public void setTopRank(int seat) {
        roomRequest.lockSeat(false, seat, new SimpleObserver<Object>() {
            @Override
            public void onNext(@NonNull Object o) {
            }
        });
    }

    @Override
    public void setTopTag(String title) {
        getChatHelper().sendChatItem(99, title);
    }

    @Override
    public void resetTop() {
        setTopVisible(true);
    }

    /**
     * After confirmation puts the local user on seat 0 with room id "-1" and posts an up-mic event
     * on success.
     */
    @Override
    public void onRoomReady() {
        DialogManager.showConfirmSimpleText(fragmentManager, "仅支持麦上点歌，是否上麦？", "取消", "确认",
                new ConfirmDialogFragment.ButtonListenerAdapter() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        super.onConfirm(dialog);
                        roomRequest.embraceUpMic(0, "-1", DbHelper.getUserId2(),
                                new SimpleObserver<Object>() {
                                    @Override
                                    public void onNext(@NonNull Object o) {
                                        EventBus.post(new RoomEvent(RoomEvent.TYPE_UP_MIC));
                                    }
                                });
                    }
                });
    }

    /**
     * True for null or "".
     */
    public boolean isEmptyString(String source) {
        return TextUtils.isEmpty(source);
    }

    public void showGlobalWarnDefault() {
        setTopTitle("");
    }

    /**
     * Shows the outside PK dialog without a duplicate: it is created when no fragment has the tag,
     * and an existing hidden one is shown again; exceptions are logged.
     */
    public void showRoomPkDialog() {
        FragmentManager manager = fragmentManager;
        if (manager == null) {
            return;
        }

        try {
            Fragment fragment = manager.findFragmentByTag("room_pk_dialog");
            if (fragment == null) {
                RoomPkDialogFragment dialogFragment = new RoomPkDialogFragment();
                dialogFragment.setPkArgs(getRoomName(), getHomeInfo(), this);
                dialogFragment.show(fragmentManager, "room_pk_dialog");
            } else if (fragment instanceof RoomPkDialogFragment) {
                RoomPkDialogFragment dialogFragment = (RoomPkDialogFragment) fragment;
                if (!dialogFragment.isVisible()) {
                    dialogFragment.show(fragmentManager, "room_pk_dialog");
                }
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "showRoomMsg: ", e);
        }
    }

    /**
     * Sends unlockRoom with the caller's observer.
     */
    public void requestRoomLock(SimpleObserver<Object> requestCallback) {
        roomRequest.unlockRoom(requestCallback);
    }

    /**
     * Collects a password in set mode, sends lockRoom and closes the dialog without waiting for
     * the result.
     */
    public void showRoomLock(SimpleObserver<Object> requestCallback) {
        SetCheckPwdDialog dialog = new SetCheckPwdDialog();
        dialog.setModeAndListener(SetCheckPwdDialog.MODE_SET, new SetCheckPwdDialog.OnPasswordListener() {
            @Override
            public void onPasswordEntered(DialogFragment fragment, String pwd) {
                roomRequest.lockRoom(pwd, requestCallback);
                fragment.dismissAllowingStateLoss();
            }
        });
        dialog.show(fragmentManager, "room_lock_dialog");
    }

    /**
     * Passes the room id, author code and isGameStarted to the banned-list dialog;
     * showBlackListDialog does the same for the black list.
     */
    public void showBannedListDialog() {
        BannedManageDialog dialog = new BannedManageDialog();
        dialog.init(getRoomName(), getAuthor(), isGameStarted());
        dialog.show(fragmentManager, "banned_list_dialog");
    }

    public void showAuthorListDialog() {
        AuthorManageDialog dialog = new AuthorManageDialog();
        dialog.setPresenter(this);
        dialog.show(fragmentManager, "author_list_manage");
    }

    public void showBlackListDialog() {
        RoomBlackListDialog dialog = new RoomBlackListDialog();
        dialog.setBlackListParams(getRoomName(), getAuthor(), isGameStarted());
        dialog.show(fragmentManager, "black_list_dialog");
    }

    /**
     * Users who are neither author 1 nor isGameStarted see the PK record dialog; the others get
     * the inside PK dialog with an empty match id.
     */
    public void showInsidePkDialog() {
        if (!isSeated() && !isGameStarted()) {
            PkRecordRankDialogFragment pkDialog = new PkRecordRankDialogFragment();
            pkDialog.setInsideRoomArgs(true, getRoomName());
            pkDialog.show(fragmentManager, "normalUserShowPkDialog");
        } else {
            setPkTitle("");
        }
    }

    /**
     * This dialog and the one in showSkyFallBoxDialog share the same fragment tag.
     */
    public void showSkyFallBox() {
        SkyFallBoxDialog dialog = new SkyFallBoxDialog();
        dialog.setRewardConfig(this);
        dialog.show(fragmentManager, "show_sky_fall_box");
    }

    public void showSkyFallBoxDialog() {
        SkimmerBottleDialog dialog = new SkimmerBottleDialog();
        dialog.setListener(this);
        dialog.show(fragmentManager, "show_sky_fall_box");
    }

    /**
     * Does nothing without a fragment manager; exceptions while showing are logged.
     */
    public void showRoomChatDialog() {
        if (fragmentManager == null) {
            return;
        }

        try {
            new RoomChatDialog().show(fragmentManager, "RoomChatDialog");
        } catch (Exception e) {
            Logger.error(LOG_TAG, "showRoomMsg: ", e);
        }
    }

    /**
     * Adjusts the vocal, accompaniment and music ratios when the voice helper exists.
     */
    @Override
    public void updateLegacyState(int vocal, int apart, int music) {
        RoomVoiceHelper voiceHelper = roomVoiceHelper;
        if (voiceHelper != null) {
            voiceHelper.adjustVolumeByRatio(vocal, apart, music);
        }
    }

    @Override
    public void setGiftVisible(boolean state) {
        roomRequest.setPublicScreen(state, new Callback<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getHomeInfo().setIsPublic(state);
                BaseActivity.showToast(state ? "公屏已开启" : "公屏已关闭");
            }
        });
    }

    /**
     * Opens the mic-order list for seat 0.
     */
    @Override
    public void hideGiftPanel() {
        openSeatOrderDialog(0);
    }

    @Override
    public RoomPlaceListHelper getRoomAction() {
        return placeListHelper;
    }

    @Override
    public int getLevel() {
        return selectedSeatIndex;
    }

    /**
     * On a place other than seat 1, with author code 2; it complements isGameStarted, which needs
     * seat 1.
     */
    @Override
    public boolean isPlaying() {
        return roleHelper.isOnPlace() && roleHelper.getMicSeat() != 1 && getAuthor() == 2;
    }

    /**
     * While the local user holds a place, reloads the K song settings and applies them.
     */
    @Override
    public void reset() {
        if (isSilenced()) {
            getPkProgress().getKSongSetting(new Callback<AudioSettings>() {
                @Override
                public void accept(AudioSettings model) throws Exception {
                    applyKSongDetail(model);
                }
            });
        }
    }

    /**
     * After confirmation takes the room offline; the result is not read.
     */
    public void confirmLeaveRoom() {
        DialogManager.showConfirmSimpleText(fragmentManager, "确认下线房间", "取消", "确认",
                new ConfirmDialogFragment.ButtonListenerAdapter() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        super.onConfirm(dialog);
                        roomRequest.offlineRoom(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object o) {
                            }
                        });
                    }
                });
    }

    /**
     * Reuses one broadcast dialog, setting the current home id before each show.
     */
    @Override
    public void onStart() {
        if (broadcastDialog == null) {
            broadcastDialog = new RoomBroadcastDialog();
        }
        broadcastDialog.setHomeId2(getRoomName());
        broadcastDialog.show(fragmentManager, "room_broadcast_dialog");
    }

    /**
     * Disconnects the room service when one exists.
     */
    @Override
    public void onStop() {
        RoomService service = roomService;
        if (service != null) {
            service.disconnect();
        }
    }

    @Override
    public void setPassword(String passwordText, int position) {
        getPkProgress().updateRoomPassword(passwordText, position);
    }

    /**
     * Stores the values for getKSongChooser.
     */
    @Override
    public void setVolumeLevel(boolean setApart, float apartVolume, float vocalVolume) {
        kSongChooseConfig = new FloatKSongChooseView.Position(setApart, apartVolume, vocalVolume);
    }

    /**
     * Leaves the room: clears unread counts, releases seat timers and views, resets the role,
     * optionally finishes the Activity, stops mixing and leaves the voice channel, clears room
     * data and the floating view, then stops both countdowns before dropping them and closes wait
     * dialogs.
     */
    @Override
    public void setSoundEnabled(boolean finishActivity) {
        //清除消息数
        RoomNetRequest request = roomRequest;
        if (request != null) {
            request.clearUnread();
        }
        resetPlaceViews();
        RoomUserStateHelper role = roleHelper;
        if (role != null) {
            role.reset();
        }
        if (finishActivity) {
            finishActivity();
        }
        // Before leaveChannel: it drops the voice helper whose engine this stops.
        RoomVoiceHelper.getInstance().stopMixingAndEffects();
        RoomVoiceHelper voiceHelper = roomVoiceHelper;
        if (voiceHelper != null) {
            voiceHelper.leaveChannel();
        }
        giftDialogExt = null;
        RoomService service = roomService;
        if (service != null) {
            service.clearRoomData();
        }
        LifeCycleHelper.getInstance().detachFloatView();
        stopLuckTimer();
        stopGoddessTimer();
        luckCountDownTimer = null;
        goddessTimer = null;
        DialogManager.dismissAllWaitDialogs();
        System.gc();
    }

    /**
     * Same as setTopUser.
     */
    @Override
    public void setOperator(JoinRoomInfoModel.SeatUser userInfo) {
        setTopUser(userInfo);
    }

    /**
     * Warning notice with a single button; the cancel button and message are hidden and warnText
     * fills the bottom text.
     */
    @Override
    public void setReason(final String warnText) {
        ConfirmDialogFragment.Builder dialogBuild = new ConfirmDialogFragment.Builder();
        dialogBuild.setCancelText("收到警告");
        dialogBuild.setBottomActionText(warnText);
        dialogBuild.setTitle("我知道了");
        dialogBuild.setMessageGravity(AppUtils.dp2px(5));
        dialogBuild.setShowCancel(false);
        dialogBuild.setShowMessage(false);
        DialogManager.showConfirmWithParams(fragmentManager, dialogBuild);
    }

    /**
     * Rebinds through openRoom with a null context: context becomes null, while the fragment
     * manager and listener keep their values, because showRoomDialog replaces them only from a
     * matching context.
     */
    @Override
    public void setRoomInfo(JoinRoomInfoModel info) {
        openRoom(null, info);
    }

    /**
     * Users who are neither author 1 nor isGameStarted see the PK record dialog; the others get
     * the outside PK dialog.
     */
    public void showOutsidePkDialog() {
        if (!isSeated() && !isGameStarted()) {
            PkRecordRankDialogFragment pkDialog = new PkRecordRankDialogFragment();
            pkDialog.setInsideRoomArgs(false, getRoomName());
            pkDialog.show(fragmentManager, "normalUserShowPkDialog");
        } else {
            showRoomPkDialog();
        }
    }

    @Override
    public void setStatus2(String userId, int flag) {
        getPkProgress().setUserFlag(userId, String.valueOf(flag));
    }

    /**
     * Closes the outside PK dialog when it is showing.
     */
    @Override
    public void refreshStatus() {
        FragmentManager manager = fragmentManager;
        if (manager == null) {
            return;
        }
        RoomPkDialogFragment fragment = (RoomPkDialogFragment) manager.findFragmentByTag("room_pk_dialog");
        if (fragment != null && fragment.isVisible()) {
            fragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Copies the new values into the existing home info object, so helpers holding that object see
     * them, then pushes it to the seat helper, listener and floating box. setDesc with the new
     * name triggers the listener's onLeaveRoom when the name is non-empty.
     */
    @Override
    public void setHomeInfoData(JoinRoomInfoModel.HomeInfo homeInfo) {
        AppUtils.copyFields(getHomeInfo(), homeInfo);
        getRoomAction().updateHomeInfo(getHomeInfo());
        setRoomKey(getHomeInfo().getHomeImg());
        String homeHead = getHomeInfo().getHomeHead();
        String homeName = getHomeInfo().getHomeName();
        String homeNumber = getHomeInfo().getHomeNumber();
        setDesc(homeName);
        View view = LifeCycleHelper.getInstance().getFloatView();
        if (view instanceof FloatingBoxView) {
            ((FloatingBoxView) view).bindData(homeHead, homeName, homeNumber, false);
        }
    }

    /**
     * First-time setup of the model, fragment manager, listener and helpers. roleHelper must exist
     * before initVoiceHelper and initRoomListeners use it, and initRoomListeners reads the seat
     * helper that initSeatList builds. The voice helper is set up here only for a RoomActivity
     * context.
     */
    @Override
    public void openRoomPage(Context context, JoinRoomInfoModel roomInfoModel) {
        Logger.d(LOG_TAG, "init() called with: context = [" + context
                + "], fragmentManager = [" + fragmentManager + "], roomInfoModel = ["
                + roomInfoModel + "], roomBaseOpListener = [" + opListener + "]");

        roomInfo = roomInfoModel;
        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }

        if (context instanceof RoomInfoHelper.RoomEventListener) {
            opListener = (RoomInfoHelper.RoomEventListener) context;
        }

        showRoomDialog(context);

        //初始化参数
        roomOpHelper = new RoomInfoHelper(this);
        roomRequest = new RoomNetRequest(roomInfoModel);
        giftHelper = new HomeDataManager(roomInfoModel);
        roleHelper = new RoomUserStateHelper(getHomeInfo(), roomInfoModel.getOwnerInfo());

        initRoomHelpers();

        //初始化语音工具
        if (context instanceof RoomActivity) {
            initVoiceHelper(roomInfoModel, roleHelper);
        }

        //初始化麦序
        initSeatList(roomInfoModel);

        initRoomCallbacksEmpty();

        initRoomListeners();
    }

    /**
     * Stored and returned by getDismissListener.
     */
    @Override
    public void setOnLotteryDismiss(DialogInterface.OnDismissListener listener) {
        lotteryDismissListener = listener;
    }

    private void initRoomCallbacksEmpty() {
    }

    @Override
    public void showGiftPanel() {
    }

    /**
     * Loads the mic order list for an admin-type user and shows it.
     */
    private static class ArrangeMicListCallback implements Callback<WaitingQueueItem> {
        /**
         * Presenter and target seat captured for the list response, which arrives after
         * showArrangeMicList returns.
         */
        private final RoomMidPresenter presenter;
        private final int seatIndex;

        ArrangeMicListCallback(RoomMidPresenter presenter, int seatIndex, boolean adminStatus) {
            this.presenter = presenter;
            this.seatIndex = seatIndex;
        }

        /**
         * Shows the list on the presenter, as the other branch of showArrangeMicList does.
         */
        @Override
        public void accept(WaitingQueueItem model) throws Exception {
            presenter.showArrangeMicDialog(seatIndex, model);
        }
    }
}
