/*
 * Shows a page from a routed url inside a bridged WebView, or shows only an image when the url
 * ends in jpg, png or gif. initView first injects the url, title and has_nav extras, which decide
 * the mode and whether a back bar is shown. After that, the page and the activity talk through
 * named handlers: the page calls the H5_* handlers registered in onSetup, and the activity answers
 * or notifies through CallH5_* calls. Page handlers can leave the current room, join or leave an
 * Agora audio channel, and switch the microphone or remote audio, while rtcEventHandler reports a
 * successful join back to the page. visibleStatus is set on join and cleared on leave, and it
 * decides whether the back key goes to the page; onStart and onStop report visibility.
 */
package com.lordalix.cn.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrera.idol.base.WebBaseTitleActivity;
import com.ixrivex.common_data.callback.BooleanCallback;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.lordalix.cn.dialog.DialogManager;
import com.ixrivex.common_data.dialog.permission.PermissionDialog;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.web.WebCommonView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.AgoraRtcHelper;
import com.lordalix.cn.activity.room.dialog.LotteryDialogFragment;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.activity.web.WebConstants;
import com.lordalix.cn.activity.web.WebJsHelper;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.BaseInfoModel;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.helper.StateHelper;
import com.lordalix.cn.nav.event.ValueHolder;

import app.update.ApkDownloadUtilCompat;

import io.agora.rtc.IRtcEngineEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Route(path = "/module/AwjJsWebActivity")
public class AwjJsWebActivity extends WebBaseTitleActivity implements WebConstants {

    private static final String TAG = "AwjJsWebActivity";

    @Autowired(name = "title")
    String title = "";

    int pageType = -1;

    @Autowired(name = "url")
    String url = "";

    /**
     * Reused visibility payload, created on the first notification. Only its visible key is
     * overwritten after that, so each call sends an object like {"visible":true}.
     */
    private JSONObject inChannel;

    private WebCommonView commonView;

    /**
     * Created each time the page asks to join a channel. onDestroy leaves the channel and clears
     * it.
     */
    private AgoraRtcHelper agoraHelper;

    @Autowired(name = "has_nav")
    boolean hasNav = false;

    /**
     * True from a successful channel join until the page asks to leave. While it is true,
     * onKeyDown hands the back key to the page instead of the activity.
     */
    private boolean visibleStatus = false;

    /**
     * All four callbacks log. A successful join also marks the page as being in a voice channel
     * and tells the page.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            Logger.logDebugTag("AwjJsWebActivity", "onConnectionStateChanged: " + state + "--" + reason);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            Logger.logDebugTag("AwjJsWebActivity", "onJoinChannelSuccess: " + channel + "---" + uid + "---" + elapsed);
            if (commonView.getWebView() != null) {
                visibleStatus = true;
                // WebView calls must run on the UI thread and this callback may arrive on another
                // thread, so the notification is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commonView.getWebView().callHandler("CallH5_JoinGameRoom", WebJsHelper.buildStateJson("1"), null);
                    }
                });
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            Logger.logDebugTag("AwjJsWebActivity", "onLeaveChannel: " + stats);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            Logger.logDebugTag("AwjJsWebActivity", "onRejoinChannelSuccess: " + channel + "---" + uid + "---" + elapsed);
        }
    };

    private boolean isImageUrl(String url) {
        int dotPos = url.lastIndexOf('.');
        String fileExt = "";
        if (dotPos > 0) {
            fileExt = url.substring(dotPos + 1);
        }
        if ("jpg".equals(fileExt)) {
            return true;
        } else if ("png".equals(fileExt)) {
            return true;
        } else if ("gif".equals(fileExt)) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing while commonView is null or has no web view, which is always the case in image
     * mode.
     */
    private void notifyPageVisibility(boolean visible) {
        if (commonView != null && commonView.hasWebView()) {
            BridgeWebView webView = commonView.getWebView();
            if (inChannel == null) {
                inChannel = new JSONObject();
            }
            inChannel.put("visible", visible);
            webView.callHandler("CallH5_PageVisibleStatus",
                    JSON.toJSONString(inChannel), null);
        }
    }

    /**
     * Shows a wait dialog that the onInit or onTitleReceived callback later dismisses. It then
     * installs the web view with a back action when has_nav is set, or without one otherwise.
     */
    private void initWebView(int pageType) {
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        };
        DialogManager.showWaitDialog(this);
        commonView = createWebView();
        if (hasNav) {
            setViewWithBackAction(commonView, onClickListener);
        } else {
            setView(commonView);
        }
    }

    // 1: token only; 2: room id, then version; 3: version only
    private void callH5ByPageType(BridgeWebView webView, int pageType) {
        Logger.logDebugTag("TAG", "loadPageInfo: " + pageType);
        if (pageType == 1) {
            webView.callHandler("CallH5_Token", WebJsHelper.buildTokenJson(), null);
            return;
        } else if (pageType == 2) {

            IRoomSubService roomService = ARouter.getInstance().navigation(IRoomSubService.class);
            if (roomService != null) {
                String roomId = roomService.getRoomId();
                if (TextUtils.isEmpty(roomId)) {
                    Logger.logDebug(TAG, "loadPageInfo: roomId");
                    return;
                }
                webView.callHandler("CallH5_GetTokenAndHomeID", WebJsHelper.buildHomeJson(roomId), null);
            }

        } else if (pageType != 3) {
            return;
        }
        // Sends "0" when getIsUpdate() is true and "1" otherwise.
        webView.callHandler("CallH5_NewVersion",
                WebJsHelper.buildLatestVersionJson(DbHelper.getOssConfig().getVersion().getIsUpdate() ? "0" : "1"), null);
    }

    /**
     * Fills the permission_prompt format with the app name twice and then the permission name, and
     * builds a one-line question from the same values. Confirming the dialog only dismisses it;
     * cancelling does nothing.
     */
    private void requestPermission(String name) {
        String appName = getResources().getString(R.string.app_name);
        String message = getResources().getString(R.string.permission_prompt);
        message = String.format(message, appName, appName, name);
        String content = String.format("允许\"%s\"访问您的%s权限吗?", appName, name);
        DialogManager.showPermissionDialog(getSupportFragmentManager(),
                false, content, message, new PermissionDialog.PermissionListenerAdapter() {
                    @Override
                    public void onConfirm(PermissionDialog dialog) {
                        dialog.dismissSilently();
                    }

                    @Override
                    public void onCancel(PermissionDialog dialog) {

                    }
                });
    }

    /**
     * Steps back in web history when there is any, otherwise closes the activity. With no web
     * content at all, as in image mode or when the web view is absent, it closes directly.
     */
    private void goBackOrFinish() {
        if (commonView == null) {
            finish();
            return;
        }
        if (commonView.hasWebView()) {
            WebView webView = commonView.getWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @NotNull
    private WebCommonView createWebView() {
        WebCommonView view = new WebCommonView(this, 2, url, new WebCommonView.WebViewListener() {
            @Override
            public void onInit(BridgeWebView webView, int pageType) {
                // First load is done, so drop the wait dialog and push the token, room or version
                // data that matches the reported page type.
                DialogManager.dismissAllWaitDialogs();
                callH5ByPageType(webView, pageType);
            }

            @Override
            public void onTitleReceived(BridgeWebView webView, String title) {
                // A non-empty page title only triggers the title bar update. The text shown is the
                // title extra, not the received title.
                if (!TextUtils.isEmpty(title) && hasNav) {
                    setTitleWithSoftInput(AwjJsWebActivity.this.title, true);
                }
                DialogManager.dismissAllWaitDialogs();
            }

            @Override
            public void onSetup(BridgeWebView webView, int pageType) {
                LotteryDialogFragment.registerH5Handlers(AwjJsWebActivity.this, null, webView, null);
                if (webView == null) {
                    Logger.logVerbose(TAG, "h5CallMethod: webView == null");
                    return;
                }
                // Leaves only when a floating view is shown or the user is in a room; otherwise
                // the request is ignored.
                webView.registerHandler("H5_QuitRoom", (data, function) -> {
                    if (LifeCycleHelper.getInstance2().hasFloatView() || LifeCycleHelper.getInstance2().isInRoom()) {
                        StateHelper.leaveRoom();
                    }
                });
                // Answers through CallH5_isInRoom. It sends "1" when no room is active or after
                // the user confirms leaving, and "0" when the user cancels the confirmation.
                webView.registerHandler("H5_Is_In_Room", (data, function) -> {
                    if (LifeCycleHelper.getInstance2().hasFloatView() || LifeCycleHelper.getInstance2().isInRoom()) {
                        String content = "进入匹配会退出直播间， 是否确认退出？";
                        DialogManager.showConfirmSimpleText(getSupportFragmentManager(),
                                content, "取消", "确定", new ConfirmDialogFragment.ButtonListenerAdapter() {
                                    @Override
                                    public void onConfirm(ConfirmDialogFragment dialog) {
                                        StateHelper.leaveRoom();
                                        commonView.getWebView().callHandler("CallH5_isInRoom", WebJsHelper.buildStateJson("1"), null);
                                    }

                                    @Override
                                    public void onCancel(ConfirmDialogFragment dialog) {
                                        commonView.getWebView().callHandler("CallH5_isInRoom", WebJsHelper.buildStateJson("0"), null);
                                    }
                                });
                    } else {
                        commonView.getWebView().callHandler("CallH5_isInRoom", WebJsHelper.buildStateJson("1"), null);
                    }
                });
                // The page sends JSON with channelName and agoraToken. Microphone permission is
                // requested first, and a refusal shows the permission dialog instead of joining.
                // Each join builds a new helper that replaces the field.
                webView.registerHandler("H5_GameJoinAgora", (data, function) -> {
                    requestRecordAudio(new BooleanCallback() {
                        @Override
                        public void onChanged(boolean ok) {
                            if (ok) {
                                JSONObject agoraJson = JSON.parseObject(data);
                                String channelName = agoraJson.getString("channelName");
                                String agoraToken = agoraJson.getString("agoraToken");
                                Logger.logDebugTag(TAG, "eventRegister: " + channelName);

                                agoraHelper = new AgoraRtcHelper(AwjJsWebActivity.this, rtcEventHandler);
                                agoraHelper.joinAudioChannel(1, agoraToken, channelName);
                            } else {
                                requestPermission("麦克风");
                            }
                        }
                    });
                });
                // Ignored if no helper exists. Clears visibleStatus so the back key works normally
                // again, and tells the page with the plain string "0" rather than the JSON used on
                // join.
                webView.registerHandler("H5_GameLeaveAgora", (data, function) -> {
                    if (agoraHelper != null) {
                        agoraHelper.leaveChannel(rtcEventHandler);
                        visibleStatus = false;
                        if (commonView.getWebView() != null) {
                            commonView.getWebView().callHandler("CallH5_JoinGameRoom", "0", null);
                        }
                    }
                });
                // data must be a decimal user id. For example, "42" opens PersonHomeActivity with
                // user_id 42, while a non-numeric value throws NumberFormatException, which is
                // caught and printed so nothing opens.
                webView.registerHandler("H5_gotoPersonHome", (data, function) -> {
                    try {
                        Intent intent = new Intent(getBaseContext(), PersonHomeActivity.class);
                        intent.putExtra("user_id", Integer.valueOf(data));
                        AwjJsWebActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // "1" enables local audio and any other value disables it. Ignored until a helper
                // exists.
                webView.registerHandler("H5_GameSpeaking", (data, function) -> {
                    if (agoraHelper != null) {
                        Logger.logDebugTag(TAG, "eventRegister: " + "H5_GAME_SPEAKING---" + data);
                        agoraHelper.setLocalAudioEnabled(data.equals("1"), true);
                    }
                });
                // "2" mutes every remote audio stream, and any other value unmutes them all.
                webView.registerHandler("H5_GameQuietSwitch", (data, function) -> {
                    if (agoraHelper != null) {
                        Logger.logDebugTag(TAG, "eventRegister: " + "H5_GAME_QUIET_SWITCH---" + data);
                        agoraHelper.getRtcEngine().muteAllRemoteAudioStreams(data.equals("2"));
                    }
                });
            }

            @Override
            public void onGoBack(BridgeWebView webView) {
                finish();
            }
        });
        return view;
    }

    /**
     * Image mode shows url in a single ImageView, with a back action that closes the activity. The
     * wait dialog is dismissed right after loadImageFallback returns.
     */
    private void showImage() {
        DialogManager.showWaitDialog(this);
        View convertView = View.inflate(this, R.layout.view_image_url, null);
        ImageView imageView = convertView.findViewById(R.id.iv_jianjie);
        AppUtils.loadImageFallback(this, url, imageView, 0);
        setViewWithBackAction(convertView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DialogManager.dismissAllWaitDialogs();
    }

    /**
     * Waits for a boolean from registerBooleanListener. True starts the download flow using the
     * version description, address and force flag from the stored config. False only shows a
     * toast.
     */
    public void checkUpdate() {
        registerBooleanListener(new BooleanCallback() {
            @Override
            public void onChanged(boolean ok) {
                if (ok) {
                    BaseInfoModel baseInfo = DbHelper.getOssConfig();
                    ApkDownloadUtilCompat apkDownloadUtilCompat = new ApkDownloadUtilCompat(AwjJsWebActivity.this,
                            baseInfo.getVersion().getUpdateDesc(),
                            baseInfo.getVersion().getUpdateAddress(),
                            baseInfo.getVersion().getIsForce());
                    apkDownloadUtilCompat.startUpdateWith(fragment -> ToastUtil.showToast("请下载最新版本进行使用"));
                } else {
                    ToastUtil.showToast("请下载最新版本进行使用");
                }
            }
        });
    }


    @Override
    public void initView() {
        // Injection must run first, because url, title and hasNav keep their defaults until the
        // extras are copied in, and url decides image versus web mode.
        ARouter.getInstance().inject(this);
        // Registers for the ValueHolder events handled by reloadH5; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (isImageUrl(url)) {
            showImage();
        } else {
            initWebView(pageType);
        }

        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Leaves any joined audio channel so it does not outlive the activity.
        if (agoraHelper != null) {
            agoraHelper.leaveChannel(rtcEventHandler);
            agoraHelper = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While visibleStatus is set, back is consumed by returning true and is forwarded to the
        // page as CallH5_LeaveGameBack. Otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && visibleStatus) {
            if (commonView.getWebView() != null) {
                commonView.getWebView().callHandler("CallH5_LeaveGameBack", null, null);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Visibility is reported on every start and stop, so the page gets true when the activity
        // comes back to the foreground and false when it is hidden.
        notifyPageVisibility(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        notifyPageVisibility(false);
    }

    /**
     * Runs on the main thread. Only a value of 1 triggers the page call, sent with an empty
     * payload, and nothing happens in image mode where commonView is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadH5(ValueHolder valueOnPost) {
        if (valueOnPost.getValue() == 1 && commonView != null && commonView.getWebView() != null) {
            commonView.getWebView().callHandler("CallH5_reloadLuckLabelNum", "", null);
        }
    }
}
