/*
 * Runs a chat room screen: it reads a room id from its intent, joins the room through a routed
 * room service and lays out a two-page pager with a main room view on page 0 and a side view on
 * page 1. initBaseInfo drives loading: it builds the pages, calls loadRoomData, and that call's
 * success callback sets the background, hands the join result to each page view and fades the
 * pager in. dispatchTouchEvent sends gestures to a RoomTransitionHelper and, in game mode, keeps
 * touches on the game area from paging the pager. A latency loop runs in the background and shows
 * its result on the main view. Static enterRoom helpers check the request and then open the room.
 */
package com.lordalix.cn.activity;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.event.DismissMarker;
import com.bumptech.glide.Glide;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.permission.PermissionDialog;
import com.ixrivex.common_data.network.event.exception.ExceptionCallback;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.markers.SharedMarker;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.umeng.socialize.UMShareAPI;
import com.lordalix.cn.room.model.RoomAccessState;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.message.fragment.MessageFragment;
import com.lordalix.cn.nav.host.HostPage;
import com.lordalix.cn.nav.DialogUtils;
import com.lordalix.cn.nav.event.ActivityResult;
import com.lordalix.cn.nav.event.EmptyHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomTransitionHelper;
import com.lordalix.cn.activity.room.helper.VideoHelper;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomInfoHelper;
import com.lordalix.cn.activity.room.main.RoomMidView;
import com.lordalix.cn.activity.room.main.RoomRightView;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.service.IRoomService;

import io.agora.rtc.RtcEngine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The class implements DismissMarker, which lets enterRoomWithPairs tell, from the top activity
 * alone, that a room screen is already in front.
 */
@Route(path = "/module/RoomActivity")
public class RoomActivity extends BaseActivity implements RoomInfoHelper.RoomEventListener, SharedMarker, DismissMarker, HostPage {
    private static final String TAG = "RoomActivity";
    public static final String EXTRA_LIVE_USER_ID = "live_user_id";
    public static final String EXTRA_OPEN_GIF_DIALOG = "false";
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_ACTIVE = 1;
    public static int pingCount = 0;
    @BindView(R.id.room_root_cl_parent)
    ViewGroup parentView;
    @BindView(R.id.iv_room_bg)
    ImageView ivRoomBg;
    @BindView(R.id.vp_content)
    MViewPager vpContent;
    @BindView(R.id.iv_loading_cover)
    ImageView ivLoadingCover;
    private RoomMidView midView;
    private RoomRightView rightView;
    private RoomTransitionHelper transitionHelper;
    /**
     * Receives onActivityResult calls before they are posted on the event bus; it is set from
     * outside through setActivityResultHandler.
     */
    private MessageFragment activityResultHandler;
    /**
     * Gates initBaseInfo: it is cleared when loading starts and set again only after loadPages
     * ends, so intents that arrive while a load is running do nothing.
     */
    private boolean baseInfoNeeded = true;
    private VideoHelper videoBackground;
    private ViewPager.SimpleOnPageChangeListener pageChangeListener;
    private ViewPager.OnPageChangeListener roomPageListener;
    private PowerManager.WakeLock wakeLock;
    private String roomId;
    private IRoomSubService roomSubService;
    private boolean allowPing = true;
    /**
     * One flag object shared by reference: loadPages passes it to every page child, and
     * dispatchTouchEvent reads it on each touch to tell the transition helper how to treat the
     * swipe.
     */
    private RoomInfoHelper.ToggleFlag touchGestureState = new RoomInfoHelper.ToggleFlag();
    /**
     * Set from outside through setGameModeActive; when true, touches inside the game area stop the
     * pager from scrolling.
     */
    private boolean gameModeActive = false;
    /**
     * Set when game mode turns on, so the first gesture after that goes to the transition helper
     * with a false flag; ACTION_UP or ACTION_CANCEL clears it.
     */
    private boolean gameTouchPending = false;
    /**
     * -1 means the current gesture is not yet classified, 1 means it started inside the game area
     * and 0 means outside. Once set, the value holds until ACTION_UP or ACTION_CANCEL resets it, so one gesture
     * never switches between paging and game input.
     */
    private int gameTouchState = -1;
    /**
     * Written by the ping thread and read on the main thread by refreshLatency; it holds the
     * whole-millisecond part of the last average seen.
     */
    private String pingLatency = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run shows the last latency and, while allowed, starts a new ping, and that ping posts
     * this task again, so the loop keeps itself going every 10 seconds.
     */
    private final Runnable pingTask = () -> refreshLatency();

    /**
     * Runs the system ping binary on a new thread because the call blocks until all four probes
     * finish.
     */
    private void pingNetwork() {
        new Thread() {
            @Override
            public void run() {
                try {
                    //IP地址是指自己想ping的服务器IP地址
                    Process process = Runtime.getRuntime().exec("/system/bin/ping -c 4 www.baidu.com");
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line = new String();
                    while ((line = bufferedReader.readLine()) != null) {
                        // With a summary line such as "rtt min/avg/max/mdev =
                        // 10.123/12.456/15.789/2.000 ms", the label takes up the first 20
                        // characters, so the first slash at or after index 20 is the one before
                        // the average and the next dot ends its whole part, which gives "12".
                        if (line.contains("avg")) {
                            int startIndex = line.indexOf("/", 20);
                            int endIndex = line.indexOf(".", startIndex);
                            System.out.println("延迟:" + line.substring(startIndex + 1, endIndex));
                            pingLatency = line.substring(startIndex + 1, endIndex);
                        }
                    }

                    bufferedReader.close();
                    process.destroy();
                    // The next run is scheduled only after output was read without an IOException,
                    // and it is removed first so only one run stays queued.
                    mainHandler.removeCallbacks(pingTask);
                    mainHandler.postDelayed(pingTask, 10000);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Returns null as the Unit value that the dialog's Kotlin callbacks need when called from
     * Java.
     */
    private Unit runTransition(boolean messageBack) {
        transitionHelper.moveRoomToBack(messageBack);
        return null;
    }

    private void refreshLatency() {
        midView.settagUp(pingLatency);
        // allowPing is cleared by onDestroy and by any key press, after which the latency loop
        // stops on its next turn.
        if(allowPing){
            pingNetwork();
        }
    }

    /**
     * 退出房间
     *
     * @param back 是否提示房间不存在（后台返回的状态）
     */
    private void exitRoom(boolean back) {
        if (back) {
            showToast("房间找不到了");
        }

        // finish comes first so the screen closes even when no room service can be resolved; the
        // service is looked up again if initBaseInfo never set it.
        finish();
        if (roomSubService == null) {
            roomSubService = ARouter.getInstance().navigation(IRoomSubService.class);
        }
        if (roomSubService != null) {
            roomSubService.leaveRoom();
        }
    }

    private void exitRoomNotFound() {
        exitRoom(true);
    }

    /**
     * 通过反射调用上一个页面的 onStop：true 取当前页面之前的页面，false 取栈顶页面
     */
    private void stopLastActivity(boolean nextActivity) {
        // The flag picks which activity to stop: onCreate passes false for the top activity and
        // onResume passes true for the one before this one.
        Activity lastActivity;
        if (nextActivity) {
            lastActivity = LifeCycleHelper.getInstance().getPreviousActivity(this);
        } else {
            lastActivity = LifeCycleHelper.getInstance().getTopActivity();
        }

        if (lastActivity != null && lastActivity != this) {
            try {
                // getDeclaredMethod searches only the runtime class itself, so if that class does
                // not declare onStop the lookup throws and only an error is logged.
                Method stopMethod = lastActivity.getClass().getDeclaredMethod("onStop");
                stopMethod.setAccessible(true);
                stopMethod.invoke(lastActivity);
            } catch (Exception e) {
                Logger.error(TAG, "performLastActivityStop: ");
            }
        } else {
            Logger.info(TAG, "performLastActivityStop: ");
        }


    }

    private void showPermissionDialog(String permTip) {
        // The prompt template gets the app name twice and then the permission text, in that order.
        String appName = getStringRes(R.string.app_name);
        String tip = String.format(getStringRes(R.string.permission_prompt), appName, appName, permTip);
        DialogManager.showPermissionDialog(getSupportFragmentManager(), false,
                String.format("允许\"%s\"访问您的%s权限吗?", appName, permTip), tip,
                new PermissionDialog.PermissionListenerAdapter() {
                    @Override
                    public void onCancel(PermissionDialog dialog) {
                        // 如果没有授权，退出房间
                        exitRoom(false);
                    }

                    @Override
                    public void onConfirm(PermissionDialog dialog) {
                        dialog.dismissSilently();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadRoomData() {
        // joinRoom2 reports through two callbacks: the ExceptionCallback on failure and the
        // Consumer with the join result on success.
        roomSubService.joinRoom2(this.roomId, this, new ExceptionCallback() {
            @Override
            public void onError(@androidx.annotation.NonNull Exception throwable) {
                Logger.errorWithCause(TAG, "call: ", throwable);
                exitRoom(false);
                try {
                    // The RTC engine is torn down after a failed join; a failure during that
                    // teardown is only logged as a warning, so the error path always ends.
                    RtcEngine.destroy();
                } catch (Exception e) {
                    Logger.warnWithCause(TAG, "call: RtcEngine.destroy ",e);
                }
            }
        }, new Consumer<JoinRoomInfoModel>() {
            @Override
            public void accept(JoinRoomInfoModel joinRoomInfoModel) throws Exception {
                JoinRoomInfoModel.HomeInfo homeInfo = joinRoomInfoModel.getHomeInfoBean();

                // onRoomInfo runs before the mic manager is checked, so the background updates
                // even when the screen exits right after.
                reportRoomEntry(homeInfo.getHomeNumber(), homeInfo.getId());
                onRoomInfo(homeInfo);
                RoomHomeController micManager = roomSubService.getMicManager();
                if (micManager == null) {
                    Logger.info(TAG, "accept: roomMidListener null ");
                    exitRoom(false);
                    return;
                }

                Intent intent = getIntent();
                String liveUserId = intent.getStringExtra(EXTRA_LIVE_USER_ID);
                // The focus user id is taken off the intent once it has been read, so a later
                // reload from the same intent does not focus that user again.
                if (liveUserId != null) {
                    getIntent().removeExtra(EXTRA_LIVE_USER_ID);
                }

                homeInfo.setSignLiveUserId(liveUserId);

                String openGiftDialog = getIntent().getStringExtra(EXTRA_OPEN_GIF_DIALOG);
                // Only the exact value "true" turns the gift dialog on; any other non-empty value,
                // an empty one or a missing one turns it off.
                if (!TextUtils.isEmpty(openGiftDialog)) {
                    homeInfo.setOpenGifDialog("true".equals(openGiftDialog));
                } else {
                    homeInfo.setOpenGifDialog(false);
                }

                int roomTypeId = homeInfo.getHomeTypeId();
                midView.setRoomTypeId(roomTypeId);
                rightView.setRoomTypeId(roomTypeId);
                if (vpContent == null) {
                    Logger.error(TAG, "run: 加载失败");
                    exitRoom(false);
                    return;
                }

                if (transitionHelper != null) {
                    transitionHelper.setRoomData(joinRoomInfoModel);
                }
                micManager.getRoomTimer().setMode(joinRoomInfoModel.getArrangeMicCount());
                // With no children laid out yet, the load waits for the pager's next frame and
                // runs without the fade flag; otherwise it runs at once with the flag set.
                if (vpContent.getChildCount() == 0) {
                    vpContent.post(() -> postLoadPages(joinRoomInfoModel, micManager));
                } else {
                    loadPages(true, joinRoomInfoModel, micManager, vpContent.getChildCount());
                }

            }

            private void postLoadPages(JoinRoomInfoModel joinRoomInfoModel, RoomHomeController micManager) {
                if (vpContent != null) {
                    loadPages(false, joinRoomInfoModel, micManager, vpContent.getChildCount());
                }
            }

            // Gives the join result, the mic manager and the shared touch flag to each page child
            // that is an ActionHandler, then ends the loading state and reconnects the room
            // service.
            private void loadPages(boolean animation, JoinRoomInfoModel joinRoomInfoModel, RoomHomeController micManager, int childCount) {
                Logger.info(TAG, "loadViewPage: ");
                for (int i = 0; i < childCount; i++) {
                    View child = vpContent.getChildAt(i);
                    if (child instanceof RoomInfoHelper.ActionHandler) {
                        ((RoomInfoHelper.ActionHandler) child).handle(joinRoomInfoModel, micManager, touchGestureState);
                    }
                }

                setLoadingState(false, animation);
                vpContent.animate().alpha(1f).setDuration(200).start();

                DialogManager.dismissAllWaitDialogs();
                if (roomSubService != null) {
                    roomSubService.reconnect();
                }

                // Setting this again allows the next onNewIntent to start a new load through
                // initBaseInfo.
                baseInfoNeeded = true;

                // The old listener is removed before a new one is added, so each reload keeps only
                // one listener, bound to the latest mic manager.
                if (roomPageListener != null) {
                    vpContent.removeOnPageChangeListener(roomPageListener);
                }
                roomPageListener = new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Saves the selected pager index in the room data so other code reading
                        // the mic manager knows which page is showing.
                        micManager.getRoomData().setCurrentPos(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                };
                vpContent.addOnPageChangeListener(roomPageListener);
            }


        });
    }


    /**
     * Gives the target user id under EXTRA_LIVE_USER_ID; loadRoomData reads it once and then
     * removes it.
     */
    public static void enterRoomWithUser(String roomId, String focusUserId) {
        enterRoomWithPairs(roomId, null, Pair.create(EXTRA_LIVE_USER_ID, focusUserId));
    }

    public static void enterRoomById(String roomId) {
        enterRoomWithPairs(roomId, null);
    }

    /**
     * The home id becomes the EXTRA_OPEN_GIF_DIALOG value, and loadRoomData opens the gift dialog
     * only when that value is exactly "true".
     */
    public static void enterRoomWithGifDialog(String roomId, String homeId) {
        enterRoomWithPairs(roomId, null, Pair.create(EXTRA_OPEN_GIF_DIALOG, homeId));
    }

    @SuppressLint("CheckResult")
    @SafeVarargs
    public static void enterRoomWithPairs(String roomId, ResponseTransformers.ErrorCallback errorCallback, Pair<String, String>... params) {
        if (AppUtils.isEmptyText(roomId)) {
            Logger.debug(TAG, "skip: roomId empty");
            return;
        }

        // A second call within 1000 ms of the first returns here, so a double tap opens the room
        // only once.
        if (AppUtils.isFastClickWithin(1000)) {
            Logger.info(TAG, "skip: 多次点击");
            return;
        }

        // The routed IRoomSubService is kept as an IRoomService, which compiles only because the
        // first type is assignable to the second.
        IRoomService roomService = ARouter.getInstance().navigation(IRoomSubService.class);

        if (roomService != null && roomService.isUserBlocked(roomId)) {
            // 房间已打开，默认打开房间
            Activity activity = LifeCycleHelper.getInstance().getTopActivity();
            // When a room screen is already on top, the room is reopened only if an activity sits
            // below it; otherwise the call does nothing.
            if (activity instanceof DismissMarker) {
                // 打开的房间
                Activity parent = LifeCycleHelper.getInstance().getPreviousActivity(activity);
                if (parent != null) {
                    RoomInfoHelper.openRoom(roomId);
                }
            } else {
                RoomInfoHelper.openRoom(roomId);
            }
            return;
        }

        // enterRoom decides whether the room can be entered; success opens it with the caller's
        // extra pairs, and cancel shows a wrong-password toast and closes the waiting dialogs.
        RoomInfoHelper.EnterRoomCallback enterRoomCallback = new RoomInfoHelper.EnterRoomCallback() {

            @Override
            public void onSuccess(RoomAccessState state) {
                RoomInfoHelper.openRoom(roomId, params);
            }

            @Override
            public void onCancel() {
                showToast("房间密码不对哦~");
                DialogManager.dismissAllWaitDialogs();
            }
        };
        RoomInfoHelper.enterRoom(roomId, errorCallback, enterRoomCallback);

    }


    private static void reportRoomEntry(String roomId, String txId) {

    }

    private void setLoadingState(boolean fromImg, boolean fadeOut) {

    }

    private void updateHomeInfo(JoinRoomInfoModel.HomeInfo homeInfo) {

    }


    /**
     * 房间信息
     */
    @Override
    public void onRoomInfo(JoinRoomInfoModel.HomeInfo homeInfo) {
        // 房间背景
        Logger.info(TAG, "updateHomeImg: ");

        // The color drawable serves as both placeholder and error image, so the view is never left
        // blank while the image loads or after it fails.
        Glide.with(this).load(homeInfo.getHomeImg())
                .error(R.drawable.bg_room_color)
                .placeholder(R.drawable.bg_room_color)
                .into(ivRoomBg);

        String fileType = homeInfo.getSuffix();
        String url = homeInfo.getSourceUrl();
        // With no suffix the method returns early, so any video background already playing keeps
        // playing.
        if (TextUtils.isEmpty(fileType)) {
            return;
        }

        // The suffix is checked by substring match, so "jpg" or "gif" match the combined list; an
        // image type stops any video and drops its helper, so later controlVideoBackground calls
        // do nothing.
        if ("png/jpeg/jpg/gif".contains(fileType.toLowerCase())) {
            if (videoBackground != null) {
                videoBackground.stop();
                videoBackground = null;
            }
        } else if ("mp4".contains(fileType.toLowerCase())) {
            //这个是K歌房
            if (homeInfo.getPid() == 16 && homeInfo.getTemplateId() == 5) {
                Logger.info(TAG, "updateHomeImg: K歌房");
                return;
            }
            // The video view is inflated only once and added at index 0 so it stays behind every
            // other child of the root layout.
            VideoView videoView = parentView.findViewById(R.id.video_bg);
            if (videoView == null) {
                videoView = (VideoView) LayoutInflater.from(this).inflate(R.layout.view_room_video_bg, parentView, false);
                videoView.setDrawingCacheEnabled(true);
                parentView.addView(videoView, 0);
            }
            // The helper is reused across room updates; stopping the old one before init keeps two
            // playbacks from running on the same view.
            if (videoBackground == null) {
                videoBackground = new VideoHelper();
            } else {
                videoBackground.stop();
            }
            videoBackground.init(videoView, ivRoomBg);
            videoBackground.playUrl(url);
        }

    }


    @Override
    public void onLeaveRoom() {
        if (roomSubService != null) {
            roomSubService.leaveRoom();
        }
    }

    @Override
    public void onSettingsChanged() {
        if (vpContent != null) {
            // Returns the pager to the main room page; onKeyDown also uses this when back is
            // pressed on another page.
            vpContent.setCurrentItem(0);
        }
    }

    @Override
    public void onMuteChanged(boolean messageBack) {
        if (transitionHelper != null) {
            // The stored flag is checked first; without it the system battery whitelist is
            // checked, and only when both are false does the dialog appear.
            boolean batteryPermission = AppUtils.getInstance().isBatteryPermission();
            if (!batteryPermission) {
                batteryPermission = isBatteryOptimizationIgnored();
                if (batteryPermission) {
                    transitionHelper.moveRoomToBack(messageBack);
                } else {
                    // The confirm action opens the whitelist request, and the other action moves
                    // the room to the back anyway.
                    DialogUtils.showDialog(this,
                            "权限提醒",
                            "检测到您未将星语加入[电池优化白名单]，可能会导致app无法正常后台运行，忽略后可在[设置—应用权限]中重新配置",
                            300,
                            255,
                            "去加入",
                            () -> onBatteryViewClick(),
                            () -> runTransition(messageBack));
                    // This runs as soon as the dialog is shown, before the user picks either
                    // choice.
                    AppUtils.getInstance().setBatteryPermission();
                }
            } else {
                transitionHelper.moveRoomToBack(messageBack);
            }
        }
    }

    /**
     * Picks how each touch is routed before passing it on; super.dispatchTouchEvent always runs at
     * the end, so the views get every event whatever happens here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Pager scrolling is turned off only for a touch in game mode, on page 0 and inside the
        // game area, and is turned on again for every other event.
        if (midView != null && midView.getGameContainer() != null && gameModeActive
                && vpContent.getCurrentItem() == 0 && isInGameArea(midView.getGameContainer(), event)) {
            vpContent.setScrollEnabled(false);
        } else {
            vpContent.setScrollEnabled(true);
        }


        if (gameModeActive) {
            // The first gesture after game mode turns on goes to the helper with a false flag,
            // whatever its position, until it ends.
            if (gameTouchPending) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    gameTouchPending = false;
                }
                if (transitionHelper != null) {
                    transitionHelper.onSwipeTouch(event, false);
                }
            } else {
                // On page 0 only touches outside the game area reach the transition helper, so
                // game input never starts a room transition.
                if (transitionHelper != null && vpContent.getCurrentItem() == 0
                        && !isInGameArea(midView.getGameContainer(), event)) {
                    transitionHelper.onSwipeTouch(event, touchGestureState.getFlag());
                }
                // 如果事件已处理完成
                if (transitionHelper != null && (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    // A gesture that began outside the game area and ended off page 0 still sends
                    // its ACTION_UP, so the helper sees the end of the swipe that changed the
                    // page.
                    if (gameTouchState == 0 && event.getAction() == MotionEvent.ACTION_UP
                            && vpContent.getCurrentItem() != 0) {
                        transitionHelper.onSwipeTouch(event, touchGestureState.getFlag());
                    }
                    // Resets the classification for the next gesture.
                    gameTouchState = -1;
                }
            }
        } else if (transitionHelper != null) {
            transitionHelper.onSwipeTouch(event, touchGestureState.getFlag());
        }

        return super.dispatchTouchEvent(event);
    }

    public void setActivityResultHandler(MessageFragment activityResultHandler) {
        this.activityResultHandler = activityResultHandler;
    }

    public void refreshRoomView() {
        try {
            if (roomSubService != null) {
                if (roomSubService.getMicManager() != null) {
                    roomSubService.getMicManager().refreshRoomType();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void controlVideoBackground(boolean isPlay, String fileType) {
        if (fileType == null) {
            return;
        }
        if ("mp4".contains(fileType.toLowerCase())) {
            if (isPlay) {
                if (videoBackground != null) {
                    videoBackground.start();
                }
            } else {
                if (videoBackground != null) {
                    videoBackground.pause();
                }
            }
        }
    }

    public void setGameModeActive(boolean gameModeActive) {
        // Only a change from false to true arms gameTouchPending; setting true again while already
        // active does not arm it again.
        if (this.gameModeActive != gameModeActive && gameModeActive) {
            // activated game mode
            gameTouchPending = true;
        }
        this.gameModeActive = gameModeActive;
    }

    /**
     * Decides once for each gesture and keeps the answer in gameTouchState until
     * dispatchTouchEvent resets it. Only the Y position is checked, with strict bounds: with a top
     * of 200 and a bottom of 800, y = 500 is inside and y = 200 is outside.
     */
    private boolean isInGameArea(View gameArea, MotionEvent event) {
        if (gameTouchState == 1) {
            return true;
        }
        if (gameTouchState == 0) {
            return false;
        }
        if (event.getY() > midView.getGameViewTop() && event.getY() < midView.getGameViewBottom()) {
            gameTouchState = 1;
            return true;
        }
        gameTouchState = 0;
        return false;
    }


    /**
     * Uses screen coordinates and inclusive edges: a view at left 100 that is 50 pixels wide
     * contains x = 150 but not x = 151.
     */
    private boolean isPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }


    public RoomMidView getRoomMidView() {
        return midView;
    }


    public boolean isBatteryOptimizationIgnored() {
        PowerManager pm = (PowerManager) AppBase.getContext().getSystemService(Context.POWER_SERVICE);
        // isIgnoringBatteryOptimizations exists only from API 23 on, so older devices always get
        // false here and see the whitelist dialog unless the stored flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isIgnoring = pm.isIgnoringBatteryOptimizations(getApplication().getPackageName());
            return isIgnoring;
        }
        return false;
    }

    private void requestIgnoreBatteryOptimization() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The request screen needs this app's package as a "package:" URI; if no activity can
        // handle the intent, startActivity throws and onBatteryViewClick opens the app settings
        // instead.
        intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
        startActivity(intent);
    }


    public void setupPages() {
        initPage3();
    }


    public void initPage3() {
        Logger.info(TAG, "initPage() called");
        if (vpContent == null) {
            Logger.info(TAG, "initPage: 界面已销毁");
            return;
        }

        // Old page views are removed first, so a reload always rebuilds both pages from scratch.
        vpContent.removeAllViews();
        midView = new RoomMidView(this);
        // The main view is attached to the room service and the side view gets its messages before
        // both are placed in the pager.
        roomSubService.attachView(midView);

        rightView = new RoomRightView(this);
        roomSubService.setMessageListener(rightView);
        vpContent.setViewsWithFlags(true, false, midView, rightView);
        vpContent.setScrollEnabled(true);
        bindPageListener(midView, rightView);
    }

    /**
     * Swaps the room service's sub listener to the view of the page the pager settles on, first
     * removing the listener this method added last time.
     */
    private void bindPageListener(RoomMidView midView, RoomRightView rightView) {
        if (pageChangeListener != null) {
            vpContent.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            // Starts at -1 so that the first time any page settles, its listener is always set.
            private int lastPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager has stopped on a page, so the listener is not
                // swapped on every frame of a scroll.
                if (positionOffset == 0) {
                    if (lastPosition != position) {
                        lastPosition = position;
                        switch (position) {
                            case 0:
                                if (midView != null) {
                                    roomSubService.setSubListener(midView);
                                }
                                break;
                            case 1:
                                if (rightView != null) {
                                    roomSubService.setSubListener(rightView);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
        vpContent.addOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageSelected(vpContent.getCurrentItem());

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes to the message fragment first, then to event bus subscribers, then to
        // the share SDK, which needs it for its login and share callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
        // others
        EventBus.post(new ActivityResult(requestCode, resultCode, data));
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the activity underneath is stopped before this screen is
        // set up.
        stopLastActivity(false);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatusBarDefault();

        // Starts the room load straight from the launch intent.
        loadRoomIdFromIntent();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag and removing the queued task ends the latency loop; a ping already
        // running may still post one more run, which then stops at the flag check.
        allowPing = false;
        mainHandler.removeCallbacks(pingTask);
        if (videoBackground != null) {
            videoBackground.stop();
        }
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // The fragments' own callbacks run once, in order, from super.onDestroy below.
            Logger.info(TAG, "onDestroy: " + fragments);
            fragments.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
        if (vpContent != null) {
            // The pager listener is removed after super.onDestroy, since the pager still exists at
            // that point.
            vpContent.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }

        if (roomSubService != null) {
            // Hands this closing activity to the room service through openRoom.
            roomSubService.openRoom(this);
        }

        if (transitionHelper != null) {
            transitionHelper.release();
            transitionHelper = null;
        } else {
            Logger.warn(TAG, "onDestroy: roomTransitionHelper == null");
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press clears allowPing, so the latency loop stops on its next turn.
        allowPing = false ;
        // 房间内处理返回事件
        if (vpContent != null && vpContent.getCurrentItem() == 0) {
            // 特殊处理
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // Volume keys on page 0 go to the first pager child, which decides whether
                    // they are used; with no child, false is returned.
                    View view = vpContent.getChildAt(0);
                    if (view == null) {
                        return false;
                    }
                    return view.onKeyDown(keyCode, event);
                case KeyEvent.KEYCODE_BACK:
                    if (!isMidViewNull()) {
                        View child = vpContent.getChildAt(0);
                        if (child != null) {
                            child.onKeyDown(keyCode, event);
                        }
                        // Returns false without calling super, so the activity's default back
                        // handling does not run here; the main view handles back itself.
                        return false;
                    }
                // When midView is null the back case falls through to here, and the normal
                // handling applies.
                default:
                    return super.onKeyDown(keyCode, event);
            }
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back on any page other than 0 returns to the main page and posts an
                    // EmptyHelper event instead of leaving the screen.
                    onSettingsChanged();
                    EventBus.post(new EmptyHelper());
                    return false;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    private boolean isMidViewNull() {
        return midView == null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because loadRoomIdFromIntent reads getIntent.
        setIntent(intent);
        loadRoomIdFromIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoBackground != null) {
            videoBackground.pause();
        }
        // Releases the wake lock taken in onResume; each onResume makes and acquires a new one.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {

        try {
            if (videoBackground != null) {
                videoBackground.resume();
            }
            // Stops the activity below this one again each time the screen comes back.
            stopLastActivity(true);
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            int levelAndFlags = PowerManager.PARTIAL_WAKE_LOCK |
                    PowerManager.ON_AFTER_RELEASE;
            // The lock keeps the CPU running while the room is in front; ON_AFTER_RELEASE affects
            // the screen timeout when it is released.
            wakeLock = powerManager.newWakeLock(levelAndFlags, "Tag");
            wakeLock.acquire();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // super.onResume sits in finally so the lifecycle call still happens if video resume,
            // the reflection call or the wake lock throws.
            super.onResume();
        }


    }

    private void loadRoomIdFromIntent() {
        Intent intent = getIntent();
        // The room id may be null if the extra is missing; it is still passed to sendText and
        // joinRoom2 as is.
        roomId = intent.getStringExtra("attr_room_id");
        initBaseInfo();
    }

    private Unit onBatteryViewClick() {
        //点击加入白名单
        try {
            requestIgnoreBatteryOptimization();
        } catch (Exception e) {
            Logger.errorWithCause(TAG, "batteryView onClick: ", e);
            // If the whitelist request cannot be opened, the app settings page is shown so the
            // user can set it there.
            AppUtils.openAppSettings(this);
        }

        return null;
    }

    public boolean isBaseInfoNeeded() {
        return baseInfoNeeded;
    }

    private void initBaseInfo() {
        Logger.info(TAG, "initBaseInfo: ");
        if (!baseInfoNeeded) {
            return;
        }
        // The flag is cleared before any work is done, so a second call returns early until
        // loadPages sets it again.
        baseInfoNeeded = false;
        setLoadingState(true, false);

        roomSubService = ARouter.getInstance().navigation(IRoomSubService.class);
        // Without the routed room service nothing can load, so the screen shows an error toast and
        // closes.
        if (roomSubService == null) {
            showToast("房间出错");
            finish();
            return;
        }
        roomSubService.sendText(roomId);

        // The old transition helper is released before a new one is made, so a reload does not
        // leave the old one holding the pager.
        if (transitionHelper != null) {
            transitionHelper.release();
        }
        transitionHelper = new RoomTransitionHelper(this, vpContent);
        // The pages must exist before loadRoomData, because its success callback reads midView,
        // rightView and the pager's children.
        setupPages();
        loadRoomData();

        // Starts the latency loop with its first run 10 seconds from now, first removing any run
        // already queued.
        mainHandler.removeCallbacks(pingTask);
        mainHandler.postDelayed(pingTask, 10000);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room;
    }

    @Override
    public void skipPage(View view) {
        try {
            // Adds the view as a new pager page with the flag set to true; any exception is
            // printed and the current pages stay as they are.
            vpContent.addPage(view, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
