/*
 * Keeps one shared WebSocket client and turns each incoming JSON message into calls on room,
 * radio, chat and system handlers, or into changes to local account state. getInstance creates and
 * registers the shared client, and release stops it and clears the reference. buildUrl stores the
 * login callback on connectionHelper and builds the connect URL, either as one encrypted data
 * parameter or as joined plain entries. onOpen, onConnectFailed and onReconnectExhausted report
 * through that same connectionHelper, so the callback set in buildUrl receives the result.
 * onMessage reads the event name and tries its branches in a fixed order, so an earlier substring
 * test wins over a later exact match.
 */
package com.lordalix.cn.callback.base;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.crypto.CipherUtils;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.model.response.Response;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.websocket.client.WebSocketClientBase;
import com.ixrivex.common_data.websocket.client.callback.ResponseCallback;
import com.umeng.analytics.MobclickAgent;
import com.lordalix.cn.chat.transfer.BroadcastHallManager;
import com.lordalix.cn.chat.transfer.LoginManager;
import com.lordalix.cn.chat.transfer.RoomManager;
import com.lordalix.cn.chat.transfer.SystemManager;
import com.lordalix.cn.chat.transfer.TransferManager;
import com.lordalix.cn.chat.event.EventCallbackManager;
import com.lordalix.cn.chat.event.EventCallbackManager.EventRegistration;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.helper.StateHelper;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.nav.event.FlagBox;
import com.lordalix.cn.nav.event.IntBox;
import com.lordalix.cn.user.DbHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * WebSocket客户端
 * 这个类主要实现了WebSocket的具体处理逻辑，以及对信息的分发管理
 */
public class WebSocketClient extends WebSocketClientBase<String> {

    private static final String TAG = "WebSocketClient";

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * client.
     */
    private static volatile WebSocketClient instance;

    /**
     * Creates the shared client lazily with double-checked locking. Later calls return the same
     * object until release, onDestroy or forceNewInstance changes the reference.
     */
    public static WebSocketClient getInstance() {
        if (instance == null) {
            synchronized (WebSocketClient.class) {
                if (instance == null) {
                    instance = new WebSocketClient();
                    // The client is registered only here, inside the lock, on first
                    // creation. forceNewInstance does not register it.
                    CommonManager.getInstance().setWebSocketClient(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new client and makes it the shared one without taking the lock and without
     * registering it with CommonManager. The previous instance, if any, is not stopped or closed
     * here.
     */
    public static WebSocketClient forceNewInstance() {
        WebSocketClient webSocketClient = new WebSocketClient();
        instance = webSocketClient;
        return webSocketClient;
    }

    /**
     * True whenever a shared reference exists. It does not check whether the socket is connected.
     */
    public static boolean isAlive() {
        return instance != null;
    }

    /**
     * Clears the shared reference, so the next getInstance builds and registers a fresh client.
     */
    @Override
    protected void onDestroy() {
        instance = null;
    }

    /**
     * Tears the client down in a fixed order: reconnect attempts stop first, then the socket
     * closes and the executor shuts down, and only then is the reference cleared. Does nothing
     * when no instance exists.
     */
    public static void release() {
        if (instance != null) {
            instance.stopReconnect();
            instance.close();
            instance.shutdownExecutor();
            instance = null;
            Logger.logFile(TAG, "checkClearOldWsClient: ");
        }
    }

    /** 重连超时监听器 */
    @Override
    protected void onReconnectExhausted() {
        Logger.logFile(TAG, "reconnectTimeout: ");
        // Once retries are used up, the socket is closed through connectionHelper, the same helper
        // that holds the callback from buildUrl.
        connectionHelper.closeSocket();
    }

    /** 连接服务器监听器 */
    @Override
    protected void onOpen() {
        // Reports success with no payload to the callback that buildUrl stored.
        connectionHelper.notifySuccess(null);
    }

    @Override
    protected void onConnected() {
        super.onConnected();
        // Rebinding runs only after the base class has finished its own connect handling.
        if (radioHandler != null) {
            radioHandler.rebindIfNeeded();
        }
    }

    /** 创建链接地址监听器 */
    @Override
    protected String buildUrl(JSONObject keyObj, ResponseCallback<Response> callback) {
        // Stored first so that the later open or failure reports reach this caller.
        connectionHelper.setResultCallback(callback);
        // 请求地址
        String baseUrl = DbHelper.getOssConfig().getTiourl();
        // When true, this flag selects encrypted parameters; when false, plain joined entries are
        // used.
        boolean debugMode = CommonManager.isEncryptEnabled();
        // 拼接参数
        String urlParams = "";
        // Encrypted mode puts the whole JSON into one URL-encoded data parameter. If keyObj is
        // null or encoding fails, urlParams stays empty, so a base URL U becomes U followed by a
        // lone question mark.
        if (debugMode) {
            if (keyObj != null) {
                String dataStr = keyObj.toJSONString();
                Logger.logFile(TAG, String.format("processUrl: 原始数据 %s", dataStr));
                String encrypt = CipherUtils.encrypt(dataStr, CommonManager.getEncryptKey());
                Logger.logFile(TAG, String.format("processUrl: url encode %s", encrypt));
                try {
                    String encode = URLEncoder.encode(encrypt, "utf-8");
                    urlParams = String.format("data=%s", encode);
                } catch (UnsupportedEncodingException e) {
                    Logger.logWithException(TAG, "processUrl: ", e);
                }
            }
        } else {
            // Plain mode joins the entries with "&". A null builder leaves the parameters empty,
            // giving the same bare "?" ending.
            StringBuilder builder = AppUtils.joinJsonEntries(keyObj, "&");
            if (builder != null) {
                urlParams = builder.toString();
            } else {
                Logger.logDebugTag(TAG, "processUrl: 参数错误");
            }
        }
        // 请求地址后拼接需要的参数
        return baseUrl + String.format("?%s", urlParams);
    }

    /**
     * 消息体核心方法：解析事件 key，分发给对应的处理器
     *
     * @param json 根 json 对象
     * @return 事件 key；取不到事件时返回失败提示
     */
    @Override
    protected String onMessage(JSONObject json) {
        // 获取事件
        String event = json.getString(getBaseUrl());
        // The event name comes from the field named by getBaseUrl, which is "key". If that field
        // is missing, the method returns a failure text instead of an event.
        if (event == null) {
            Logger.logVerbose(TAG, "processEvent: event empty");
            return "获取事件失败";
        }
        // Branch order matters here. This first test uses substring matching, so any event
        // containing "home" or one of these codes goes to roomHandler before any later test runs.
        // For example, "system301" lands here, while "system303" is not listed and falls through
        // to the later "system" branch; "user2101" would also match, because it contains
        // "user210".
        if (event.contains("home")
                || event.contains("Home")
                || event.contains("draw500")
                || event.contains("user202")
                || event.contains("user203")
                || event.contains("user211")
                || event.contains("user410")
                || event.contains("user212")
                || event.contains("user415")
                || event.contains("user416")
                || event.contains("system301")
                || event.contains("system304")
                || event.contains("system305")
                || event.contains("system307")
                || event.contains("system310")
                || event.contains("system308")
                || event.contains("system309")
                || event.contains("system311")
                || event.contains("system312")
                || event.contains("user210")
                || event.contains("user213")
        ) {
            roomHandler.onResponse(event, json);
        } else if (event.equals(WebSocketConstants.EventTypes.RADIO_11)
                || event.equals(WebSocketConstants.EventTypes.RADIO_119)) {
            // Only these two keys reach the radio handler, and they are matched exactly.
            radioHandler.onResponse(event, json);
        } else if (event.equals(WebSocketConstants.EventTypes.ONE_CHAT)
                || event.equals(WebSocketConstants.EventTypes.USER_208)
                || event.equals(WebSocketConstants.EventTypes.RETURN_ONE_CHAT)) {
            // Chat events go to eventHandler, which setEventHandler may replace, and they always
            // raise the stranger flag.
            eventHandler.onResponse(event, json);
            ImHelper.postStrangerFlag(true);
        } else if (WebSocketConstants.EventTypes.USER_209.equals(event)) {
            // data.userId and data.gradeId must be present. gradeId is unboxed into an int, and
            // nothing in this branch catches a failure.
            String userId = json.getJSONObject("data").getString("userId");
            int gradeId = json.getJSONObject("data").getInteger("gradeId");
            if (DbHelper.isCurrentUser(userId)) {
                String gradeText = json.getJSONObject("data").getString("gradeIcon");
                // The local record is rewritten only for the current user, and only when the
                // stored grade differs from the incoming one.
                if (DbHelper.getMyWallet().getGradeId() != gradeId) {
                    // 更新本地等级信息
                    DbHelper.executeSafely(realm -> {
                        MyInfoModel myInfo = DbHelper.getMyWallet();
                        myInfo.setGradeIcon(gradeText);
                        myInfo.setGradeId(gradeId);
                    });
                }
            }
            // Forwarded to roomHandler for any user whose gradeId is 60 or more, whether or not it
            // is the current user. A gradeId of 59 is handled locally only.
            if (gradeId >= 60) {
                roomHandler.onResponse(event, json);
            }
        } else if (WebSocketConstants.EventTypes.USER_204.equals(event)) {
            Boolean hasNewNotice = json.getJSONObject("data").getBoolean("hasNewNotice");
            // A missing hasNewNotice counts as false.
            boolean flag = hasNewNotice != null && hasNewNotice;
            ImHelper.postStrangerFlag(flag);
        } else if (WebSocketConstants.ExitEventTypes.EXIT_99.equals(event)) {
            // Event "99" is matched exactly; it records an analytics event and then logs out.
            MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "收到99 即将退出登录");
            // 退出登录
            StateHelper.logoutNoStop(true);
        } else if (event.contains("system")) {
            // Any remaining event containing "system" lands here; this only covers codes the first
            // branch did not already take.
            systemHandler.onResponse(event, json);
        } else if (WebSocketConstants.ExitEventTypes.USER_201.equals(event)) {
            try {
                JSONObject data = json.getJSONObject("data");
                int state = data.getInteger("state");
                String msg = data.getString("msg");
                // States 0 to 2 show the blocked dialog. Every other state updates flags, shows
                // the message and posts the state.
                boolean badStatus = state == 0 || state == 1 || state == 2;
                if (badStatus) {
                    // 弹窗
                    Activity lastActivity = LifeCycleHelper.getInstance2().getLastShowActivity();
                    // The dialog needs a FragmentManager, so it is skipped when the last shown
                    // activity is not an AppCompatActivity.
                    if (lastActivity instanceof AppCompatActivity) {
                        DialogManager.showBlockedDialog(((AppCompatActivity) lastActivity).getSupportFragmentManager(), state, msg);
                    }
                } else {
                    // 禁言/禁麦状态
                    if (state == 3) {
                        // States 3 and 4 turn the speak and mic bans on, and 5 and 6 turn them
                        // off. Any other state, such as 7, changes no flag but still shows the
                        // toast and posts an IntBox.
                        AppUtils.getInstance().setBannedSpeak(true);
                    } else if (state == 4) {
                        AppUtils.getInstance().setBannedMic(true);
                    } else if (state == 5) {
                        AppUtils.getInstance().setBannedSpeak(false);
                    } else if (state == 6) {
                        AppUtils.getInstance().setBannedMic(false);
                    }
                    ToastUtil.showToast(msg);
                    EventBus.getDefault().post(new IntBox(state));
                }
            } catch (Exception e) {
                // A missing data object or state fails inside the try; it is logged and the event
                // is dropped.
                Logger.logWarn(TAG, "processEvent: ", e);
            }
        } else if (WebSocketConstants.ExitEventTypes.USER_222.equals(event)) {
            try {
                // data.online must be present. A missing value fails the unboxing and is caught
                // below.
                boolean online = json.getJSONObject("data").getBoolean("online");
                AppUtils appUtils = AppUtils.getInstance();
                appUtils.setRedAdmin(online);
                EventBus.getDefault().post(new FlagBox(online));
            } catch (Exception e) {
                Logger.logWarn(TAG, "processEvent: ", e);
            }
        } else if (WebSocketConstants.ExitEventTypes.USER_206.equals(event)) {
            try {
                JSONObject data = json.getJSONObject("data");
                // The toast is attempted inside the try, but the logout after it runs even if
                // reading the message fails.
                ToastUtil.showToast(data.getString("msg"));
            } catch (Exception e) {
                Logger.logWarn(TAG, "processEvent: ", e);
            }
            StateHelper.logoutNoStop(true);
        }
        // Every non-null event is returned, whether or not a branch handled it.
        return event;
    }

    /**
     * Names the JSON field that onMessage reads the event from.
     */
    @Override
    protected String getBaseUrl() {
        return "key";
    }

    @Override
    protected String getDataKey() {
        return "message";
    }

    /** 连接失败监听器 */
    @Override
    protected void onConnectFailed() {
        // Connection failures are reported to the buildUrl callback with code 0.
        connectionHelper.notifyFailure(0);
    }

    /**
     * Shared by buildUrl, onOpen, onConnectFailed and onReconnectExhausted, so all four act on one
     * callback and one socket.
     */
    private final LoginManager connectionHelper = new LoginManager(this);

    /** 事件处理器 */
    private TransferManager eventHandler = new TransferManager(this);

    /**
     * Replaces the handler that onMessage uses for the oneChat, user208 and returnOneChat events.
     */
    public void setEventHandler(TransferManager eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** 房间处理器 */
    private final RoomManager roomHandler = new RoomManager(this);

    public RoomManager getRoomHandler() {
        return roomHandler;
    }

    public TransferManager getEventHandler() {
        return eventHandler;
    }

    /** 系统处理器 */
    private final SystemManager systemHandler = new SystemManager(this);

    /** 广播通知处理器 */
    private BroadcastHallManager radioHandler = new BroadcastHallManager(this);

    public BroadcastHallManager getRadioHandler() {
        return radioHandler;
    }

    @Override
    public EventRegistration getRoute(String route) {
        // Narrows the base result with a cast; a route of any other type would throw
        // ClassCastException here.
        return (EventRegistration) super.getRoute(route);
    }

    @Override
    public EventCallbackManager getEventRouter() {
        // Same narrowing cast; it throws ClassCastException if the base router is not an
        // EventCallbackManager.
        return (EventCallbackManager) super.getEventRouter();
    }

}
