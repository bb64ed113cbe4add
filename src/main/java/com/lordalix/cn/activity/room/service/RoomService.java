/*
 * Keeps the state of the single live-room session and drives its join, reload and teardown.
 * joinRoom2 either requests room info through the session API and hands the result to
 * RoomInfoCallback, or restores the page from the cached model. Socket reconnects call joinRoom3
 * again, so the callback takes its reload path. Server events arrive in globalEventListener and,
 * like locally built chat notices, are posted to a main-looper Handler that passes them to
 * RoomEventHelper and drops them once destroyed is set. Events cached by the helper are released
 * only after both the page and the data readiness flags are set, and clearRoomData tears the
 * session down.
 */
package com.lordalix.cn.activity.room.service;

import reactive.functions.Callback;
import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.event.DismissMarker;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.websocket.client.listener.SocketConnectionListener;
import com.ixrivex.common_data.network.event.exception.ExceptionCallback;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.helper.RoomEventHelper;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomInfoHelper;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.activity.room.helper.RoomView;
import com.lordalix.cn.activity.room.observer.VolumeChangeObserver;
import com.lordalix.cn.activity.room.dialog.pk.PkInvitedDialogFragment;
import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;
import com.lordalix.cn.activity.room.main.sub.ChatListListener;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.callback.base.ReservedPlaceholder;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.callback.base.response.ResponseMapper;
import com.lordalix.cn.callback.base.string.ProxyStringCallback;
import com.lordalix.cn.chat.media.BellHelper;
import com.lordalix.cn.data.json.JsonResponse;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.service.IRoomService;
import com.lordalix.cn.user.DbHelper;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 房间服务
 * 数据：直播房间相关
 * 职责：
 * 1. 执行UI操作
 */
@Route(path = "/module/IRoomService")
public class RoomService implements IRoomSubService {

    private static final String TAG = "RoomService";

    /**
     * 消息类型 - 动作
     */
    private static final int MSG_TYPE_ACTION = 1;

    public static final int MSG_TYPE_SECOND = 2;

    private static final int MSG_TYPE_RESERVED = 3;

    public static final int MSG_TYPE_NOTIFY = 4;

    /**
     * The what value used by refreshRoomInfo; the main-looper handler bumps the outside PK invite
     * count and notifies the room view.
     */
    public static final int MSG_TYPE_OUTSIDE_PK = 5;

    /**
     * 消息类型 - 房间主播的动作们动作已经被处理好
     */
    private static final int MSG_TYPE_ACTION_PROCESSED = 6;


    //获取房间数据相关==================================================================================


    private RoomInfoHelper.ResultCallback roomCallback;


    //流程状态等.....
    /**
     * 标记是否绘制页面
     */
    private boolean dataReady;


    /**
     * service调UI层相关接口列表
     */
    RoomHomeController roomMidListener;


    /**
     * Set through addRoomListener or attachView and released and nulled in releasePlaceLayout;
     * openRoom compares its context with the finishing activity.
     */
    private RoomLayoutView roomLayoutView;


    /**
     * 过滤主播事件,构造的动作事件
     */
    private Handler messageHandler;


    /**
     * 房间监听器
     */
    private IRoomService.RoomCallback roomCloseListener;

    /**
     * Registered with the IM dispatcher in initJoinRoomData and unregistered in clearRoomData;
     * sendCommand feeds it directly as well.
     */
    private ResponseMapper<JSONObject> globalEventListener;

    /**
     * Set by bindRoom and cleared to empty by releaseState; reconnects and isUserBlocked read it.
     */
    private String roomId;


    /**
     * Created for each fresh join in initJoinRoomData; joinRoom3 reads it when the response
     * arrives, and a null value (after releaseState) makes the response be dropped.
     */
    private JoinRoomCallback joinRoomCallback;


    /**
     * 房间是否销毁
     */
    boolean destroyed = true;


    /**
     * activity finish的标记
     */
    boolean activityFinishing;


    private RoomPageListener pageListener;


    /**
     * Cached room model; while it is non-null, joinRoom2 restores from it instead of sending a
     * request, and resetOldRoomModel drops it only once its view has finished loading.
     */
    private JoinRoomInfoModel roomInfoModel;


    /**
     * Set by reconnect() and cleared by showRoomMenu, resetOldRoomModel and clearRoomData;
     * together with dataReady it gates checkViewLoadFinish.
     */
    private boolean pageReady;

    /**
     * 幸运礼物
     */
    Handler delayHandler;

    /**
     * The limit gift show that RoomInfoCallback posts on delayHandler; clearRoomData removes it.
     */
    Runnable delayRunnable;
    /**
     * Count of consecutive socket reconnects less than 2 seconds apart; initJoinRoomData and any
     * gap of 2 seconds or more reset it.
     */
    private int connectionCount = 0;
    /**
     * 无限重连的次数限制
     */
    private final int retryLimit = 3;
    /**
     * Installed on ImHelper by bindRoom and removed in clearRoomData.
     */
    SocketConnectionListener connectionListener;
    /**
     * A new observer is registered on each joinRoom2 and unregistered in openRoom.
     */
    private VolumeChangeObserver volumeObserver;

    private CountDownTimer countDownTimer;


    /**
     * Created lazily by getEventHelper and dropped by clearRoomData, so any call after teardown
     * builds a fresh helper.
     */
    private RoomEventHelper eventHelper;
    /**
     * Cached by initRoomBaseInfo; getRoomState returns it, and the PK invite path compares its id.
     */
    private JoinRoomInfoModel.HomeInfo homeInfoBean;
    private JoinRoomInfoModel.OwnerInfo userInfo;

    /**
     * 运气礼物
     */
    boolean lotteryShowing;

    /**
     * Builds the three collaborators that outlive a single room: the event mapper, the socket
     * listener and the main-looper handler. Nothing is registered with the IM layer here; bindRoom
     * and initJoinRoomData do that.
     */
    public RoomService() {
        globalEventListener = new ResponseMapper<JSONObject>() {
            @Nullable
            @Override
            public ReservedPlaceholder createCallback(@NonNull String events, @NonNull final JSONObject jsonObject) {
                // user410 carries an outside PK invite and user415 a toast text; every other event
                // is parsed as a room action list. The mapper returns null in every case.
                if ("user410".equals(events)) {
                    handleOutsidePkInvite(jsonObject);
                } else if ("user415".equals(events)) {
                    handleToastEvent(jsonObject);
                } else {
                    handleGeneralEvent(events, jsonObject);
                }
                return null;
            }

            private void handleGeneralEvent(@NonNull String events, @NonNull JSONObject jsonObject) {
                try {
                    // Parsing runs on the dispatching thread, and only the prepared model is
                    // handed to the main looper, so the message is processed on the UI thread.
                    JsonResponse actionListModel = jsonObject.toJavaObject(JsonResponse.class);
                    actionListModel.extraText();
                    actionListModel.loadSubData();

                    Message message = messageHandler.obtainMessage();
                    message.what = MSG_TYPE_ACTION;
                    message.obj = actionListModel;
                    messageHandler.sendMessage(message);
                } catch (Exception e) {
                    Logger.logWithException(TAG, "eventSuccess: events: " + events, e);
                }
            }

            private void handleToastEvent(@NonNull JSONObject jsonObject) {
                // An event without a data object shows nothing.
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    String msg = data.getString("msg");
                    showToastMessage(msg);
                }
            }
        };

        connectionListener = new SocketConnectionListener() {

            // Time of the previous reconnect callback; it starts at 0, so the first call is always
            // far apart and resets the count.
            long lastConnectTime = 0;

            // Counts reconnect callbacks that arrive less than 2 seconds after the previous one.
            // Example: calls at 0 s, 1 s, 1.5 s and 2.2 s give counts 0, 1, 2 and 3. At 3, equal
            // to retryLimit, the controller's joinRoom is asked instead and the caller skips
            // joinRoom3. The count is not reset there, so further quick calls keep taking that
            // branch until a gap of 2 s or more resets it.
            private boolean checkReconnectLimit() {
                long l = System.currentTimeMillis();
                long dValue = Math.abs(lastConnectTime - l);
                if (dValue < 2 * 1000) {
                    connectionCount++;
                    Logger.logFile(TAG, String.format("connection: %s", connectionCount));
                } else {
                    Logger.logFile(TAG, "connection: reset");
                    connectionCount = 0;
                }
                // The clock is read again rather than reusing l, so the next gap is measured from
                // the end of this check.
                lastConnectTime = System.currentTimeMillis();
                if (connectionCount >= retryLimit) {
                    RoomHomeController controller = getMicManager();
                    if (controller != null) {
                        controller.joinRoom();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void connection() {
                // Ignored after clearRoomData, when no room is bound.
                if (destroyed) {
                    return;
                }
                if (checkReconnectLimit()) {
                    return;
                }
                // Requests the current room again; after a successful first load, the response
                // takes RoomInfoCallback's reload path.
                joinRoom3(roomId);
            }

            @Override
            public void close() {
                super.close();
            }
        };


        // Main-looper handler: room actions and chat notices reach RoomEventHelper through here in
        // posting order.
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_TYPE_ACTION:
                        try {
                            // Messages still queued when clearRoomData runs are dropped once
                            // destroyed is set.
                            if (destroyed) {
                                return;
                            }
                            JsonResponse actionListModel = (JsonResponse) msg.obj;
                            // Actions are marked delayed until the current model reports its view
                            // loaded (set by checkViewLoadFinish); with no model they are delayed
                            // too.
                            boolean delay = true;
                            if (roomInfoModel != null) {
                                if (roomInfoModel.isViewLoadFinish()) {
                                    delay = false;
                                }
                            }
                            getEventHelper().processMsgAction(actionListModel, delay);
                        } catch (Exception e) {
                            Logger.logWarn(TAG, "MSG_TYPE_ACTION: ", e);
                        }
                        break;
                    case MSG_TYPE_ACTION_PROCESSED:
                        try {
                            if (destroyed) {
                                return;
                            }
                            RoomChatMsgModel chatMsgEntity = (RoomChatMsgModel) msg.obj;
                            getEventHelper().onMsgProcessed(chatMsgEntity);
                        } catch (Exception e) {
                            Logger.logWarn(TAG, "MSG_TYPE_ACTION_PROCESSED: ", e);
                        }
                        break;
                    // There is no destroyed check here: the invite count goes on the cached model,
                    // and the view is notified only while a controller exists.
                    case MSG_TYPE_OUTSIDE_PK:
                        if (roomInfoModel != null) {
                            roomInfoModel.addOutsidePkInvite();
                        }

                        if (roomMidListener != null) {
                            roomMidListener.hasPermission();
                            getEventHelper().getRoomView().notifyOutsidePkInvite();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Runs whenever either readiness flag is set, so the order of reconnect() and disconnect()
     * does not matter. Only when both are true does it mark the model's view loaded, which stops
     * later actions from being delayed. It then flushes the events RoomEventHelper cached for this
     * room.
     */
    private void checkViewLoadFinish() {
        if (pageReady && dataReady) {
            if (roomInfoModel != null) {
                roomInfoModel.setViewLoadFinish();
            }
            if (eventHelper != null) {
                eventHelper.sendCacheEvents(roomId);
            }
        }
    }

    /**
     * Base for the join-room response handler: it holds the activity and the caller's callbacks,
     * and counts successful responses to tell a first load from a reload.
     */
    abstract class JoinRoomCallback extends ProxyStringCallback<JoinRoomInfoModel> {

        /**
         * Number of non-null models delivered; reset() sets it back to 0, so the next session's
         * first response is again a first load.
         */
        private int callCount = 0;
        private ExceptionCallback failCallback;
        private RoomActivity activity;
        private Consumer<JoinRoomInfoModel> successCallback;

        /**
         * Called by openRoom when the activity finishes, so a later response sees null getters;
         * joinRoom3 checks the fail callback for null before using it.
         */
        public void clearCallbacks() {
            activity = null;
            successCallback = null;
            failCallback = null;
        }

        public RoomActivity getActivity() {
            return activity;
        }

        public ExceptionCallback getFailCallback() {
            return failCallback;
        }

        public Consumer<JoinRoomInfoModel> getSuccessCallback() {
            return successCallback;
        }

        /**
         * Full reset used by clearRoomData; setCallback(null) is inherited from
         * ProxyStringCallback.
         */
        public void reset() {
            callCount = 0;
            setCallback(null);
            clearCallbacks();
        }

        public void setActivity(RoomActivity activity) {
            this.activity = activity;
        }

        public void setFailCallback(ExceptionCallback failCallback) {
            this.failCallback = failCallback;
        }

        public void setSuccessCallback(Consumer<JoinRoomInfoModel> successCallback) {
            this.successCallback = successCallback;
        }

        @Override
        public void onSuccess(@NonNull String events, @Nullable JoinRoomInfoModel value) throws Exception {
            // A null model counts as a failure and does not advance callCount.
            if (value == null) {
                onFailure(events, null, "roomInfoModel == null");
                return;
            }
            if (callCount > 0) {
                onRoomInfoReloaded(events, value);
            } else {
                onRoomInfoLoaded(events, value);
            }
            // Incremented after the handler returns, even when RoomInfoCallback reported an error,
            // because its handlers catch their own exceptions.
            callCount++;
        }

        /**
         * 第一次进入房间，初始化数据。
         */
        public abstract void onRoomInfoLoaded(@NonNull String events, @Nullable JoinRoomInfoModel value);

        /**
         * 重新加载房间数据
         */
        public abstract void onRoomInfoReloaded(@NonNull String events, @Nullable JoinRoomInfoModel value);
    }


    /**
     * Starts a background thread that logs the socket client's executor statistics every 2
     * seconds; the loop ends only when getExecutor returns null.
     */
    private void monitorExecutor() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ScheduledThreadPoolExecutor executorService;
                while (true) {
                    executorService = WebSocketClient.getInstance().getExecutor();
                    if (executorService == null) {
                        Logger.logFile(TAG, "run: executorService == null");
                        break;
                    }
                    int activeCount = executorService.getActiveCount();
                    long completedTaskCount = executorService.getCompletedTaskCount();
                    long taskCount = executorService.getTaskCount();
                    long keepAliveTime = executorService.getKeepAliveTime(TimeUnit.SECONDS);
                    boolean terminated = executorService.isTerminated();
                    boolean shutdown = executorService.isShutdown();
                    boolean terminating = executorService.isTerminating();

                    Logger.logFile(TAG,
                            String.format("run: activeCount:%s completedTaskCount:%s taskCount:%s keepAliveTime:%s terminated:%s shutdown:%s terminating:%s ",
                                    activeCount, completedTaskCount, taskCount, keepAliveTime, terminated, shutdown, terminating));
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 事件监听器
     */
    @support.annotation.marker.SvgaVideoItemMarker
    private RoomEventHelper getEventHelper() {
        // Created on first use, so callers never get null, even after clearRoomData has dropped
        // the previous helper.
        if (eventHelper == null) {
            eventHelper = new RoomEventHelper();
            Logger.logFile(TAG, "getEventHelper: roomEventHelper == null");
        }
        return eventHelper;
    }

    /**
     * A null model leaves the previously cached home info and owner info in place.
     */
    final void initRoomBaseInfo(JoinRoomInfoModel roomInfo) {
        if (roomInfo == null) {
            Logger.logFile(TAG, "initRoomBaseInfo: roomInfoModel == null");
            return;
        }
        this.homeInfoBean = roomInfo.getHomeInfoBean();
        this.userInfo = roomInfo.getUserInfo();
    }

    /**
     * Requests room info for roomId. First, resetOldRoomModel clears pageReady and drops a cached
     * model whose view already loaded, so the page must report ready again. An error response goes
     * both to roomCloseListener, with the room id, and to the join callback's fail callback. A
     * model goes through joinRoomCallback.onSuccess with an empty event name.
     */
    @SuppressLint("CheckResult")
    private void joinRoom3(final String roomId) {
        Logger.logFile(TAG, "joinRoom() called with: roomId = [" + roomId + "]");
        resetOldRoomModel();
        ApiFactory.getSessionApi().joinHome(roomId)
                .compose(RequestTransformer.singleWithoutContextLoading(new ResponseTransformers.ErrorCallback() {
                    @Override
                    public void onError(@Nullable String errorMsg) throws Exception {
                        if (roomCloseListener != null) {
                            roomCloseListener.onResult(roomId, errorMsg);
                        }
                        // The fail callback is cleared once the page finishes, while a reconnect
                        // may still enter the room again.
                        if (joinRoomCallback != null && joinRoomCallback.getFailCallback() != null) {
                            joinRoomCallback.getFailCallback().onError(new Exception(errorMsg));
                        }
                    }
                }))
                .subscribe(
                        new Callback<JoinRoomInfoModel>() {
                            @Override
                            public void accept(JoinRoomInfoModel roomInfoModel) throws Exception {
                                // joinRoomCallback is null if clearRoomData ran while the request
                                // was in flight; the response is then dropped.
                                if (joinRoomCallback != null) {
                                    joinRoomCallback.onSuccess("", roomInfoModel);
                                }
                            }
                        },
                        new Callback<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (joinRoomCallback != null && joinRoomCallback.getFailCallback() != null) {
                                    joinRoomCallback.getFailCallback().onError(new Exception(throwable));
                                }
                            }
                        }
                );
    }

    /**
     * 发送房主信息
     */
    final void sendRoomOwnerInfo(JoinRoomInfoModel roomInfo) {
        // Builds the welcome notice from the signed-in user's wallet data plus the owner's new
        // flag and level. It is queued as an already processed message, so it skips the action
        // parsing step.
        JoinRoomInfoModel.OwnerInfo userInfo = roomInfo.getOwnerInfo();
        MyInfoModel myWalletEntity = DbHelper.getMyWallet();
        RoomChatMsgModel chatMsgEntity = new RoomChatMsgModel();
        chatMsgEntity.setNotifyEnabled(true);
        chatMsgEntity.setSex(myWalletEntity.getSex());
        chatMsgEntity.setUserId(myWalletEntity.getUserId());
        chatMsgEntity.setNobleId((myWalletEntity.getNobleId()));
        chatMsgEntity.setNickname((myWalletEntity.getNickname()));
        chatMsgEntity.setGradeIcon((myWalletEntity.getGradeIcon()));
        chatMsgEntity.setMultiplier(((myWalletEntity.getGradeId())));
        chatMsgEntity.setRead(((myWalletEntity.isBirthDay())));
        chatMsgEntity.setWelcomeColor(((myWalletEntity.getGradeWelcomeColor())));
        chatMsgEntity.setNickColors(((myWalletEntity.getGradeNicknameColor())));
        if (userInfo != null) {
            String level = "" + userInfo.getAuthor();
            chatMsgEntity.setNew(userInfo.isNew());
            chatMsgEntity.setLevel(userInfo.getAuthor());
        }
        chatMsgEntity.setKey("home101");
        chatMsgEntity.setMsgType(1);
        // Posting instead of calling the event helper directly keeps the work on the main looper
        // and behind the destroyed check.
        Message message = messageHandler.obtainMessage();
        message.what = MSG_TYPE_ACTION_PROCESSED;
        message.obj = chatMsgEntity;
        messageHandler.sendMessage(message);
    }

    /**
     * 加载通知信息
     */
    final void loadNotifyInfo(JoinRoomInfoModel roomInfo) {
        // Queues the room notice text as a chat entry attributed to the current user; an exception
        // while building it is only logged, so the first load continues.
        try {
            String notify = roomInfo.getNotify();
            RoomChatMsgModel chatMsgEntity;
            chatMsgEntity = new RoomChatMsgModel();
            chatMsgEntity.setUserId(DbHelper.getUserId2());
            chatMsgEntity.setKey("screen_notify_info");
            chatMsgEntity.setMessage(notify);
            Message message = messageHandler.obtainMessage();
            message.what = MSG_TYPE_ACTION_PROCESSED;
            message.obj = chatMsgEntity;
            messageHandler.sendMessage(message);
        } catch (Exception e) {
            Logger.logWarn(TAG, "loadNotifyInfo: ", e);
        }
    }

    /**
     * 释放布局
     */
    final void releasePlaceLayout() {
        // Needs a controller: the controller is asked to showAdminPanel first, then the layout
        // view is released once and dropped.
        try {
            if (roomMidListener == null) {
                Logger.logVerbose(TAG, "releasePlaceLayout: roomMidListener null ");
                return;
            }
            roomMidListener.showAdminPanel();
            if (roomLayoutView != null) {
                roomLayoutView.onRelease();
                roomLayoutView = null;
            }
        } catch (Exception e) {
            Logger.logWarn(TAG, "releasePlaceLayout: ", e);
        }
    }

    /**
     * 释放状态相关数据
     */
    private void releaseState() {
        // Drops every per-room reference; only clearRoomData calls it, and it sets the session
        // flags afterwards.
        Logger.logFile(TAG, "release() called");
        roomId = "";
        roomMidListener = null;
        roomCallback = null;
        roomLayoutView = null;
        roomInfoModel = null;

        joinRoomCallback = null;

        pageListener = null;

        homeInfoBean = null;
        userInfo = null;
    }

    /**
     * 在房间里面发送消息
     */
    final void loadHomeDescNotify(JoinRoomInfoModel roomInfo) {
        // If getHomeInfoBean() is null, this line throws; the exception is logged and no
        // description notice is queued.
        try {
            String notify = roomInfo.getHomeInfoBean().getHomeDesc();
            RoomChatMsgModel chatMsgEntity;
            chatMsgEntity = new RoomChatMsgModel();
            chatMsgEntity.setUserId(DbHelper.getUserId2());
            chatMsgEntity.setKey("screen_notify_info2");
            chatMsgEntity.setMessage(notify);
            Message message = messageHandler.obtainMessage();
            message.what = MSG_TYPE_ACTION_PROCESSED;
            message.obj = chatMsgEntity;
            messageHandler.sendMessage(message);
        } catch (Exception e) {
            Logger.logWarn(TAG, "loadNotifyInfo: ", e);
        }
    }


    /**
     * 获取房间
     */
    @SuppressLint("CheckResult")
    private void initJoinRoomData(String roomId, RoomActivity tarRoomActivity, ExceptionCallback failCallback, Consumer<JoinRoomInfoModel> successConsumer) {

        // Fresh join: registers the event mapper with the IM dispatcher, replaces joinRoomCallback
        // with a new RoomInfoCallback whose count starts at 0, resets the reconnect counter and
        // sends the request.
        Logger.logFile(TAG, "iniJoinRoomData() called with: roomId = [" + roomId + "], activity = [" + tarRoomActivity + "], failCallback = [" + failCallback + "], successConsumer = [" + successConsumer + "]");
        ImHelper.getImState().setDispatcher(true, globalEventListener);

        joinRoomCallback = new RoomInfoCallback(this);
        joinRoomCallback.setSuccessCallback(successConsumer);
        joinRoomCallback.setFailCallback(failCallback);
        joinRoomCallback.setActivity(tarRoomActivity);

        connectionCount = 0;
        joinRoom3(roomId);
    }

    /**
     * A model whose view has not finished loading is kept, so joinRoom2 can still restore from it.
     */
    private void resetOldRoomModel() {
        Logger.logFile(TAG, "resetOldRoomModel: ");
        pageReady = false;
        if (roomInfoModel != null) {
            boolean viewLoadFinish = roomInfoModel.isViewLoadFinish();
            if (viewLoadFinish) {
                roomInfoModel = null;
            }
        }
    }

    final void restoreRoom(boolean isLoadView, boolean showDialog,
                           final RoomActivity tarRoomActivity,
                           JoinRoomInfoModel roomInfo,
                           Consumer<JoinRoomInfoModel> successConsumer,
                           ExceptionCallback failCallback) {
        // Restores the room page from a model. With isLoadView, an activity is required, and
        // showDialog picks openRoom (true, used by reloads) or showRoomDialog (false, used by
        // joinRoom2's cache path). The controller's onDestroy then runs and success is reported.
        // Without isLoadView but with showDialog, only the model is handed to the controller.
        // Every path that does not return early ends with ImHelper.autoLogin.
        try {
            if (roomMidListener == null) {
                Logger.logVerbose(TAG, "restoreRoom: roomMidListener null ");
                return;
            }
            //初始化基础属性
            initRoomBaseInfo(roomInfo);
            if (isLoadView) {
                if (tarRoomActivity == null) {
                    Logger.logFile(TAG, "restoreRoom: activity == null");
                    return;
                }
                Logger.logFile(TAG, "restoreRoom: isLoadView");
                if (showDialog) {
                    roomMidListener.openRoom(tarRoomActivity, roomInfo);
                } else {
                    roomMidListener.showRoomDialog(tarRoomActivity);
                }
                roomMidListener.onDestroy();
                successConsumer.accept(roomInfo);
            } else if (showDialog) {
                roomMidListener.setRoomInfo(roomInfo);
                roomMidListener.onDestroy();
            }
            ImHelper.autoLogin();
        } catch (Exception e) {
            failCallback.onError(e);
        }
    }

    /**
     * 注册声音监听器
     */
    private void registerVolumeObserver2() {
        // A new observer is created on each call; its listener forwards volume changes only while
        // a controller exists.
        Logger.logFile(TAG, "registerVolumeObserver() called");
        volumeObserver = new VolumeChangeObserver(AppBase.getContext());
        volumeObserver.setListener(new VolumeChangeObserver.VolumeListener() {
            @Override
            public void onVolumeChanged(int type, int currentVolume, int maxVolume) {
                if (roomMidListener != null) {
                    roomMidListener.updateLegacyState(type, currentVolume, maxVolume);
                }
            }
        });
        volumeObserver.register();
    }

    private void bindRoom(String roomId) {
        // showRoomMenu resets the session flags, so destroyed becomes false and reconnects are
        // handled again.
        this.roomId = roomId;
        showRoomMenu();
        ImHelper.getInstance().setConnectionListener(connectionListener);
    }

    @Override
    public void setRoomData(@NonNull JoinRoomInfoModel roomInfio) {
        this.roomInfoModel = roomInfio;
    }

    @Override
    public JoinRoomInfoModel.HomeInfo getRoomState() {
        return homeInfoBean;
    }

    @Override
    public void connect() {
        if (roomCallback != null) {
            roomCallback.onSuccess();
        }
    }

    @Override
    public void leaveRoom() {
        if (roomCallback != null) {
            roomCallback.onFailure();
        }
    }

    @Override
    public void closeRoom() {
        if (roomMidListener != null) {
            roomMidListener.showLoading();
        }
    }

    @Nullable
    @Override
    public RoomHomeController getMicManager() {
        return roomMidListener;
    }

    @Override
    public boolean isRoomOpen() {
        return destroyed;
    }

    @Override
    public void disconnect() {
        // Marks the room data ready; see checkViewLoadFinish for the pairing with pageReady.
        dataReady = true;
        checkViewLoadFinish();
    }

    @Override
    public int getOnlineCount() {
        return 0;
    }


    @Override
    public JoinRoomInfoModel getRoomData() {
        return roomInfoModel;
    }

    @Override
    public void refreshRoomInfo() {
        // Posts to the main looper, so handleOutsidePkInvite can call it from the event dispatch
        // thread.
        Message message = messageHandler.obtainMessage();
        message.what = MSG_TYPE_OUTSIDE_PK;
        message.sendToTarget();
    }

    @Override
    public void attachView(View view) {
        // A view may implement both interfaces; each check stores it on its own.
        if (view instanceof RoomLayoutView) {
            addRoomListener((RoomLayoutView) view);
        }
        if (view instanceof RoomPageListener) {
            removeRoomListener(((RoomPageListener) view));
        }
    }

    @Override
    public void reconnect() {
        // Marks the page ready; the cached events flush once dataReady is also set.
        pageReady = true;
        checkViewLoadFinish();
    }

    @Override
    public void setSubListener(ChatListListener listener) {
        getEventHelper().loadChatHolder(listener);
    }

    @Override
    public void setMessageListener(RoomInfoHelper.ResultCallback listener) {
        roomCallback = listener;
    }

    @Override
    public void leaveRoom2() {
        if (roomMidListener == null) {
            // Creates the controller once per session (releaseState nulls it) and hands it to an
            // existing event helper; RoomInfoCallback calls this first so its later steps find a
            // controller.
            roomMidListener = new RoomMidPresenter(this, getEventHelper());
        }
        if (eventHelper != null) {
            eventHelper.setRoomHome(roomMidListener);
        }
    }

    @Override
    public void showRoomMenu() {
        // Starts a fresh session: the room counts as live again, and both readiness flags must be
        // reported anew.
        activityFinishing = false;
        destroyed = false;
        pageReady = false;
        dataReady = false;
    }

    @Override
    public void openRoom(Activity tarRoomActivity) {
        Logger.logFile(TAG, "finishActivity: ");
        // Teardown for a finishing activity. The guard ignores an activity other than the one
        // whose context owns the current layout view, so an old activity finishing after a new one
        // attached does not clear the new page. It unregisters the volume observer, releases the
        // layout, clears the join callback's activity and callbacks and the chat holder, and sets
        // activityFinishing so a later reload skips the view rebuild. The session itself lasts
        // until clearRoomData.
        if (roomLayoutView instanceof View && ((View) roomLayoutView).getContext() != tarRoomActivity) {
            Logger.logFile(TAG, "finishActivity: 过滤异常onDestroy ");
            return;
        }
        if (volumeObserver != null) {
            volumeObserver.unregister();
        }
        if (roomMidListener != null) {
            releasePlaceLayout();
        }
        if (joinRoomCallback != null) {
            joinRoomCallback.clearCallbacks();
        }
        getEventHelper().clearChatHolder();
        roomCallback = null;
        pageListener = null;
        activityFinishing = true;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public void joinRoom2(String roomId, RoomActivity tarRoomActivity, ExceptionCallback failCallback, Consumer<JoinRoomInfoModel> successConsumer) {
        // Entry point from the room activity. Without a cached model, a fresh request is sent.
        // With one, the existing callback is pointed at the new activity and callbacks, and the
        // page is restored from the cache with no network call. A volume observer is registered in
        // both cases.
        getEventHelper().createChatHolder();
        // A finishing activity here makes a later reload skip the view rebuild.
        activityFinishing = tarRoomActivity.isFinishing();
        if (roomInfoModel == null) {
            initJoinRoomData(roomId, tarRoomActivity, failCallback, successConsumer);
        } else {
            if (joinRoomCallback != null) {
                joinRoomCallback.setActivity(tarRoomActivity);
                joinRoomCallback.setSuccessCallback(successConsumer);
                joinRoomCallback.setFailCallback(failCallback);
            }
            leaveRoom2();
            restoreRoom(true, false, tarRoomActivity, roomInfoModel, successConsumer, failCallback);
        }
        registerVolumeObserver2();
    }

    @Override
    public void addRoomListener(RoomLayoutView listener) {
        roomLayoutView = listener;

    }

    @Override
    public void setRoomCallback(IRoomService.RoomCallback roomCallback) {
        this.roomCloseListener = roomCallback;
    }

    @Override
    public void setMicEnabled(boolean enabled) {
        if (roomMidListener != null) {
            roomMidListener.setTopVisible(enabled);
        }
    }

    @Override
    public void removeRoomListener(RoomService.RoomPageListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void dismissRoom() {
        Message message = messageHandler.obtainMessage();
        message.what = MSG_TYPE_NOTIFY;
        message.sendToTarget();
    }

    @Override
    public void setMute(boolean mute) {
        try {
            if (roomMidListener != null) {
                roomMidListener.setTopVisible(mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendText(String roomId) {
        Logger.logFile(TAG, "setReqInfo() called with: roomId = [" + roomId + "]");
        // An id rejected by AppUtils.hasNull returns early. When destroyed, the id is always
        // bound. While live, a different id first hides the top bar through setMicEnabled(false)
        // and then rebinds, and the same id changes nothing.
        if (AppUtils.hasNull(new String[]{roomId})) {
            Logger.logDebug(TAG, "setReqInfo: roomId roomTypeId exist empty");
            return;
        }
        if (destroyed) {
            bindRoom(roomId);
        } else if (!roomId.equals(this.roomId)) {
            setMicEnabled(false);
            bindRoom(roomId);
        }
    }

    @Override
    public void sendCommand(String type, JSONObject jsonObject) {
        Logger.logFile(TAG, "processGlobalEvent: ");
        // Runs the event through the same mapper as socket events, on the caller's thread.
        globalEventListener.createCallback(type, jsonObject);
    }

    @Override
    public boolean isUserBlocked(String roomOrUserId) {
        // True only while a room is bound and the argument equals its id; the empty roomId left by
        // releaseState gives false.
        if (destroyed || TextUtils.isEmpty(roomId) || !roomId.equals(roomOrUserId)) {
            return false;
        }
        return true;
    }

    @Override
    public void clearRoomData() {
        // Full teardown of the session. It unregisters the event mapper and the connection
        // listener, resets the join callback and the event helper, and drops per-room state. It
        // sets destroyed so queued messages and reconnects are ignored, cancels the pending limit
        // gift show, and finally notifies roomCloseListener. roomCloseListener itself is not
        // cleared.
        Logger.logFile(TAG, "interiorDestroy() called");

        ImHelper.getImState().setDispatcher(false, globalEventListener);

        AppUtils.getInstance().clearHomeRoomInfo();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (joinRoomCallback != null) {
            joinRoomCallback.reset();
        }
        if (eventHelper != null) {
            eventHelper.reset();
            eventHelper = null;
        }
        ImHelper.getInstance().setConnectionListener(null);
        releaseState();
        destroyed = true;
        pageReady = false;
        dataReady = false;
        LifeCycleHelper.getInstance2().clearRoomService();
        lotteryShowing = false;
        // delayHandler is nulled only together with a runnable; RoomInfoCallback sets both at
        // once, and clearing them lets the next room's first gift schedule again.
        if (delayHandler != null) {
            if (delayRunnable != null) {
                delayHandler.removeCallbacks(delayRunnable);
                delayHandler = null;
                delayRunnable = null;
            }
        }
        if (roomCloseListener != null) {
            roomCloseListener.onClose();
        }
    }


    /**
     * With the flag cleared, both the delayed show and the dismiss hook skip the gift dialog.
     */
    public void clearLotteryFlag() {
        lotteryShowing = false;
    }

    public RoomView getRoomMidListener() {
        return getEventHelper().getRoomView();
    }

    @Override
    public void init(Context context) {
        Logger.logFile(TAG, "init() called with: context = [" + context + "]");
    }

    public void setEventCallback(RoomView listener) {
        getEventHelper().setRoomView(listener);
    }

    public void showToastMessage(String jsonObject) {
        ToastUtils2.showShortToast(jsonObject);
    }

    /**
     * 外部PK邀约
     */
    public void handleOutsidePkInvite(final JSONObject jsonObject) {
        // Inside an activity marked DismissMarker, the invite only rings and refreshes when its
        // blue room id matches the current room. Elsewhere it always rings and refreshes, and if
        // the top activity is a FragmentActivity it shows a PkInvitedDialogFragment whose button
        // enters the blue room.
        if (jsonObject == null || !jsonObject.containsKey("data")) {
            Logger.logFile(TAG, "setOutsidePkInvite: data == null");
            return;
        }
        JSONObject data = jsonObject.getJSONObject("data");
        final String blueHomeHead = data.getString("blueHomeHead");
        String redHomeHead = data.getString("redHomeHead");
        final String blueHomeId = data.getString("blueHomeId");
        if (TextUtils.isEmpty(blueHomeId)) {
            Logger.logDebug(TAG, "setOutsidePkInvite: blueHomeId is null");
            return;
        }
        Activity topActivity = LifeCycleHelper.getInstance2().getCurrentActivity();
        if (topActivity instanceof DismissMarker) {
            if (getRoomState() == null) {
                Logger.logDebug(TAG, "setPkInvited: getHomeInfo()  null");
                return;
            }
            if (TextUtils.equals(blueHomeId, getRoomState().getId())) {
                BellHelper.getInstance().playOnce();
                refreshRoomInfo();
            } else {
                Logger.logFile(TAG, "setPkInvited: 邀请PK 房间id 不相同");
            }
        } else {
            BellHelper.getInstance().playOnce();
            refreshRoomInfo();
            Activity activity = LifeCycleHelper.getInstance2().getTopActivity();
            if (activity instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                PkInvitedDialogFragment fragment = new PkInvitedDialogFragment();
                fragment.setRoomInfo(blueHomeHead, blueHomeId, redHomeHead);
                fragment.setSkipToRoomListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoomActivity.enterRoomById(blueHomeId);
                    }
                });
                fragment.show(fragmentManager, "pk_invited_dialog");
            }
        }
    }

    public interface RoomLayoutView {
        void onRelease();

        void destroy();
    }

    public interface RoomPageListener {
        void onPageShown();
    }
}
