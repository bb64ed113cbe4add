/*
 * Shows an H5 page inside a dialog anchored to the bottom of the screen and links that page to
 * native screens through a JS bridge. One of the show methods first stores the url, home id and
 * title and builds a WebCommonView. When the view is set up, it registers the static handler set
 * from registerH5Handlers. When it initialises, it sends token or room data to the page, chosen by
 * the view's mode. onViewCreated then places that view in the layout container, or dismisses the
 * dialog if no web view was built, so a show method has to run before the fragment's view is
 * created. The static isShowing flag is true from onViewCreated until onDismiss, which also
 * destroys the web view.
 */
package com.lordalix.cn.activity.room.dialog;

import reactive.core.functions.Callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.web.WebCommonView;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.dialog.WulianDialog;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.StateBox;
import com.lordalix.cn.nav.share.ShareDialog;
import com.lordalix.cn.nav.share.ShareType;
import com.lordalix.cn.model.bean.ShareInfo;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.AwjJsWebActivity;
import com.lordalix.cn.activity.ChangeMeansActivity;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.assets.MyWalletActivity;
import com.lordalix.cn.activity.auth.RealnameUploadActivity;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.activity.web.WebConstants;
import com.lordalix.cn.activity.web.WebJsHelper;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.tools.view.WebViewTitleView;

import java.util.List;

/**
 * The show and set methods fill the fields below before the fragment is displayed. onViewCreated,
 * getHeightRatio and the web view listener read them later, so any change to them after the view
 * exists has no effect on layout.
 */
public class LotteryDialogFragment extends BaseDialogFragment implements WebConstants {

    private static final String TAG = "LotteryDialogFragment";

    /**
     * Copied in by showWithUrl or showWithParams. homeId is only sent to the page in modes 4 and
     * 15 of onInit.
     */
    private String url;
    private String homeId;
    private String pageTitle;
    /**
     * When true, getHeightRatio returns 0, onViewCreated starts the immersion bar and makes the
     * container transparent, and the tab title bar is kept hidden even if showTabs is set.
     */
    private boolean fullScreen2 = false;
    private WebViewTitleView titleView;
    private FrameLayout flContainer;
    /**
     * Only set by showTreasure and only read when the page initialises in mode 15, where it goes
     * into the treasure box payload.
     */
    private boolean treasureMode = false;

    //是否显示标签
    private boolean showTabs = false;
    //标签列表
    private List<BannerModel> tabs;
    //当前标签索引
    private int tabIndex;
    //标签总数
    private int tabCount;
    //备用字段
    private int spare;

    /**
     * Stays null unless setExtraParams is called, and is only read in mode 15. It must therefore
     * be set before the page initialises to reach it.
     */
    private Pair<String, String>[] extraParams;
    /**
     * Static, so every instance shares it. It turns true in onViewCreated and false in onDismiss,
     * which means dismissing any one instance clears it even if another is still open.
     */
    public static boolean isShowing;
    /**
     * Built in createWebView. onViewCreated treats a null instance, or one without a web view, as
     * a failed setup and dismisses the dialog.
     */
    private WebCommonView webCommonView;
    /**
     * Read by applyTransparentBackground and by onViewCreated, which also clears the container
     * background when it is set.
     */
    private boolean transparent;//窗口是否透明显示

    /**
     * The Observable returned by subscribe is discarded, and the lint suppression silences the
     * warning about that.
     */
    @SuppressLint("CheckResult")
    public static void jumpToRoom(boolean showGiftDialog) {
        // Asks the account API for the user's own home number and enters that room once the result
        // arrives. Nothing happens on error beyond what the transformer does.
        ApiFactory.getAccountApi().getHomeNumber()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Callback<Object>() {
                    @Override
                    public void accept(Object userInfo) throws Exception {
                        // True comes from H5_JumpAct case 9, false from case 10. The gift-dialog
                        // flag is passed as the string "true", not a boolean.
                        if (showGiftDialog) {
                            RoomActivity.enterRoomWithGifDialog(String.valueOf(userInfo), "true");
                        } else {
                            RoomActivity.enterRoomById(String.valueOf(userInfo));
                        }
                    }
                });
    }

    /**
     * onClose is invoked from the listener's onInit, when the page's web view is initialised and
     * before any mode-specific data is sent, not when the dialog closes.
     */
    public interface CloseCallback {
        void onClose();
    }

    public interface UrlCallback {
        void onResult(String url);
    }

    /**
     * Invoked only by the Sky_Box_Dismiss bridge message, just before the dialog is dismissed.
     */
    public interface DismissCallback {
        void onAction();
    }

    /**
     * Static and fed by its arguments, so it binds none of this class's fields. The fragment and
     * dismissCallback may be null, in which case the closing handlers skip dismissal. Every
     * handler here gets the page's data string and none calls the CallBackFunction, so the page
     * never receives a reply.
     */
    public static void registerH5Handlers(Activity activity, DialogFragment fragment, BridgeWebView webView,
                                          DismissCallback dismissCallback) {
        // Without a web view nothing is registered and the page's bridge calls go unanswered.
        if (webView == null) {
            Logger.logVerbose(TAG, "h5CallMethod: webView == null");
            return;
        }
        //关闭对话框
        webView.registerHandler("H5_ClosePopup", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Dismisses without checking getDialog(), unlike H5_Dismiss below.
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
                // host state is saved.
                if (fragment != null) {
                    fragment.dismissAllowingStateLoss();
                }
            }
        });

        //去充值
        webView.registerHandler("H5_gotoRechargePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //跳转原生充值界面
                RouterBaseManager.navigateByPath("/module/BuyOrExchangeDiamondActivity");
                // Dismissal follows navigation, so the recharge screen is started first and the
                // popup is closed behind it.
                if (fragment != null) {
                    fragment.dismissAllowingStateLoss();
                }
            }
        });

        // data must be a decimal integer string. Input such as "12a" makes Integer.valueOf throw
        // NumberFormatException, which is caught and nothing opens. The user_id extra is put as an
        // Integer on this path.
        webView.registerHandler("H5_gotoPersonHome", (data, function) -> {
            try {
                Intent intent = new Intent(activity, PersonHomeActivity.class);
                intent.putExtra("user_id", Integer.valueOf(data));
                activity.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });

        //跳转开启双倍动画
        webView.registerHandler("H5_DoubleAnimation", (data, function) -> {
            try {
                // Uses the top activity from LifeCycleHelper rather than the passed activity. If
                // that activity is not a FragmentActivity, no animation dialog is shown.
                Activity currentActivity = LifeCycleHelper.getInstance().getCurrentActivity();
                if (currentActivity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) currentActivity;
                    BaseDialogFragment wulianDialog = new WulianDialog();
                    wulianDialog.setFullScreen(true);
                    wulianDialog.show(fragmentActivity.getSupportFragmentManager(), "h5_wulian");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //跳转到房间
        webView.registerHandler("H5_GoToRoom", (data, function) -> {
            // The page's data string is used unchanged as the room id, and the dialog is closed
            // after the room is entered.
            RoomActivity.enterRoomById(data);
            //关闭窗口
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        });

        //关闭对话框
        webView.registerHandler("H5_Dismiss", (data, function) -> {
            // A fragment whose dialog has not been created is left alone here.
            if (fragment != null && fragment.getDialog() != null) {
                fragment.dismissAllowingStateLoss();
            }
        });

        //关闭对话框
        webView.registerHandler("Sky_Box_Dismiss", (data, function) -> {
            // The callback runs even when the fragment or its dialog is null, and always before
            // the dismissal below.
            if (dismissCallback != null) {
                dismissCallback.onAction();
            }
            if (fragment != null && fragment.getDialog() != null) {
                fragment.dismissAllowingStateLoss();
            }
        });

        //送礼物
        webView.registerHandler("H5_NianSendGift", (data, function) -> {
            // Only a RoomActivity host refreshes its room view. The dialog is dismissed whatever
            // the host is, provided its dialog exists.
            if (activity instanceof RoomActivity) {
                RoomActivity roomActivity = (RoomActivity) activity;
                roomActivity.refreshRoomView();
            }
            //关闭窗口
            if (fragment != null && fragment.getDialog() != null) {
                fragment.dismissAllowingStateLoss();
            }
        });

        //跳转原生列表页
        webView.registerHandler("H5_InviteChatMsg", (data, function) -> {
            // The page data is passed unchanged as the payload tag of the route.
            RouterBaseManager.navigateWithObject(activity, "好友列表", 34, Payload.ofTag(data));
        });

        //检查更新
        webView.registerHandler("H5_AppNeedUpdate", (data, function) -> {
            // Update checks are only possible from an AwjJsWebActivity host. On any other host
            // this message is ignored.
            if (activity instanceof AwjJsWebActivity) {
                ((AwjJsWebActivity) activity).checkUpdate();
            }
        });

        //跳转浏览器
        webView.registerHandler("H5_JumpWebView", (data, function) -> {
            try {
                // Expects a JSON object with "type" and "url". Any failure in parsing or in
                // reading the current page URL is caught below and nothing opens.
                JSONObject jsonObject = JSON.parseObject(data);
                String type = jsonObject.getString("type");
                String jumpUrl = jsonObject.getString("url");
                // The phone number goes only to the site of the page that asks for it.
                String host = Uri.parse(jumpUrl).getHost();
                // type must equal "1" and the two hosts must match ignoring letter case. For
                // example, a page on host Shop.x opening a url on shop.x passes, while a url
                // without a host gives null and is skipped.
                if ("1".equals(type) && host != null && host.equalsIgnoreCase(Uri.parse(webView.getUrl()).getHost())) {
                    RouterBaseManager.navigateToWebViewDefault(activity, "", jumpUrl + "?params=" + DbHelper.getMyWallet().getTel(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        webView.registerHandler("H5_GetLuckNum", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Stores the whole parsed object under "luckNum" in
                // LifeCycleHelper.getInstance2(). Mode 4 of onInit later reads that value and
                // sends it back to the page.
                JSONObject jsonObject = JSON.parseObject(data);
                LifeCycleHelper.getInstance2().putExtra("luckNum", jsonObject);
            }
        });

        webView.registerHandler("H5_ShowShareDialog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // As with the double animation, the share dialog attaches to the current top
                    // activity, not to the passed one.
                    Activity currentActivity = LifeCycleHelper.getInstance().getCurrentActivity();
                    if (currentActivity instanceof FragmentActivity) {
                        FragmentActivity fragmentActivity = (FragmentActivity) currentActivity;
                        ShareInfo shareInfo = JSON.parseObject(data, ShareInfo.class);
                        ShareInfo dialogShareInfo = null;
                        // share_type 1 maps to INVITE_PRIZE and 2 maps to NEW_YEAR_SHARE. Any
                        // other value leaves dialogShareInfo null, so the handler returns with no
                        // dialog.
                        if (shareInfo.getShare_type() == 1) {
                            dialogShareInfo = new ShareInfo(ShareType.INVITE_PRIZE, shareInfo.getShare_content(), shareInfo.getShare_imageUrl(), shareInfo.getShare_title(), shareInfo.getShare_url());
                        } else if (shareInfo.getShare_type() == 2) {
                            dialogShareInfo = new ShareInfo(ShareType.NEW_YEAR_SHARE, shareInfo.getShare_content(), shareInfo.getShare_imageUrl(), shareInfo.getShare_title(), shareInfo.getShare_url());
                        }
                        if (dialogShareInfo == null) {
                            return;
                        }
                        //分享界面
                        new ShareDialog(dialogShareInfo).show(fragmentActivity.getSupportFragmentManager(), "h5_share");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

//H5_JumpAct
        webView.registerHandler("H5_JumpAct", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // getInteger yields an Integer. Unboxing a missing jump_type into int throws
                    // NullPointerException, which the catch below absorbs.
                    int type = jsonObject.getInteger("jump_type");
                    Logger.logDebugTag(TAG, "handler: " + type);
                    // Values with no case, including 12, fall through the switch and do nothing.
                    switch (type) {
                        case 1: {
                            activity.startActivity(new Intent(activity, ChangeMeansActivity.class));
                            break;
                        }
                        case 2: {
                            activity.startActivity(new Intent(activity, RealnameUploadActivity.class).putExtra("type", "h5实名认证"));
                            break;
                        }
                        case 3: {
                            //跳转到创建动态页
                            if (AppUtils.getInstance().isBannedSpeak()) {
                                ToastUtil.showToast("您已被管理员禁言");
                                return;
                            }
                            RouterBaseManager.navigateByPathWithObject("发动态", 1, Payload.ofCodeFlagTag(1, true, ""));
                            break;
                        }
                        case 4: {
                            activity.startActivity(new Intent(activity, MyWalletActivity.class));
                            break;
                        }
                        case 5: {
                            // Cases 5, 7 and 8 post a StateBox with 3, 1 and 0 respectively to
                            // EventBus, then finish the bridge activity. Subscribers decide what
                            // each value does.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StateBox(3));
                            if (activity != null) {
                                activity.finish();
                            }
                            break;
                        }
                        case 6: {
                            RouterManager.buildFragment(activity, "交友大厅", 32);
                            break;
                        }
                        case 7: {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StateBox(1));
                            if (activity != null) {
                                activity.finish();
                            }
                            break;
                        }
                        case 8: {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StateBox(0));
                            if (activity != null) {
                                activity.finish();
                            }
                            break;
                        }
                        // Cases 9 and 10 look up the user's own room asynchronously through
                        // jumpToRoom, differing only in whether the gift dialog opens.
                        case 9:
                            jumpToRoom(true);
                            break;
                        case 10:
                            jumpToRoom(false);
                            break;
                        case 11:
                            RouterBaseManager.navigateWithObject(activity, "", 65, Payload.ofCode(1));
                            break;
                        case 13:
                            // Here user_id is read as text and put as a String extra, whereas
                            // H5_gotoPersonHome puts an Integer under the same key.
                            String userId = jsonObject.getString("user_id");
                            Intent intent = new Intent(activity, PersonHomeActivity.class);
                            intent.putExtra("user_id", userId);
                            activity.startActivity(intent);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs from both enableTransparentBackground and the end of createWebView, so transparency
     * holds whichever of the two is called first. Before the view exists, the null access is
     * caught and nothing changes.
     */
    private void applyTransparentBackground() {
        try {
            if (transparent) {
                WebView webView = webCommonView.getWebView();
                if (webView != null) {
                    webView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null context the dialog dismisses and webCommonView stays null, so onViewCreated will
     * also dismiss instead of adding a view.
     */
    private void createWebView(Context context, CloseCallback callback, DismissCallback dismissCallback) {
        if (context == null) {
            dismissAllowingStateLoss();
            return;
        }
        webCommonView = new WebCommonView(context, 1, url, new WebCommonView.WebViewListener() {
            @Override
            public void onInit(BridgeWebView webView, int mode) {

                // The close callback fires first, before any data is sent to the page.
                if (callback != null) {
                    callback.onClose();
                }

                // The mode decides what the page receives. Mode 2 sends the current room id from
                // IRoomSubService, 4 sends homeId plus the stored luckNum, 15 sends the treasure
                // payload, 1 sends only the token, and any other mode sends nothing.
                switch (mode) {
                    case 2:
                        IRoomSubService service = ARouter.getInstance().navigation(IRoomSubService.class);
                        if (service != null) {
                            String rid = service.getRoomId();
                            // An empty room id, or no service found, means no call is made and the
                            // page gets no home data.
                            if (TextUtils.isEmpty(rid)) {
                                Logger.logDebug(TAG, "loadPageInfo: roomId");
                                return;
                            }
                            webView.callHandler("CallH5_GetTokenAndHomeID", WebJsHelper.buildHomeJson(rid), null);
                        }
                        break;
                    case 4:
                        // Whatever H5_GetLuckNum last stored is sent along with homeId.
                        Object luckNum = LifeCycleHelper.getInstance2().getExtra("luckNum");
                        webView.callHandler("CallH5_GetTokenAndHomeIDLuckNum", WebJsHelper.buildHomeJson(homeId, Pair.create("luckNum", luckNum)), null);
                        break;
                    case 15:
                        webView.callHandler("CallH5_TreasureBox", WebJsHelper.buildRoomLotteryJson(treasureMode, homeId, extraParams), null);
                        break;
                    case 1:
                        webView.callHandler("CallH5_Token", WebJsHelper.buildTokenJson(), null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTitleReceived(BridgeWebView webView, String title) {
                // The received title is not used; it only triggers setDefaultDim, so the dialog
                // starts undimmed (see getDimAmount) and dims once the page reports a title.
                setDefaultDim();
            }

            @Override
            public void onSetup(BridgeWebView webView, int mode) {
                // Handlers are bound to the current host activity and to this dialog, so the
                // page's close messages dismiss this fragment and Sky_Box_Dismiss reaches the
                // callback given to showTreasure or showWithParams.
                registerH5Handlers(getActivity(), LotteryDialogFragment.this, webView, dismissCallback);
            }

            @Override
            public void onGoBack(BridgeWebView webView) {
                // A back request from the page closes the whole dialog.
                dismissAllowingStateLoss();
            }
        });
        // Applied after the view is built so a transparency flag set beforehand takes effect on
        // the new web view.
        applyTransparentBackground();//设置透明
    }

    @Override
    protected int computeHeight() {
        return super.computeHeight();
    }

    /**
     * Gives the dialog height as a fraction of screen height, derived from screen width. For
     * example, 1080 wide and 2340 high gives 1080 × 1.466666667 / 2340 ≈ 0.677. Full screen
     * returns 0, and any exception falls back to 0.8.
     */
    @Override
    public float getHeightRatio() {
        try {
            if (fullScreen2) {
                int statue = AppUtils.getStatusBarHeightApp();
                int dpValue = AppUtils.getScreenHeight(getContext());
                return 0.0f;
            }
            // A tab list that is non-null and does not hold exactly one item, an empty list
            // included, adds 40 dp on top for the title bar.
            if (tabs != null && tabs.size() != 1) {
                int top = AppUtils.dp2px(40);
                return (top + AppUtils.getScreenWidth(getContext()) * 1.466666667f) / (AppUtils.getScreenHeight(getContext()));
            }
            return (AppUtils.getScreenWidth(getContext()) * 1.466666667f) / (AppUtils.getScreenHeight(getContext()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0.8f;
    }

    @SafeVarargs
    public final void setExtraParams(Pair<String, String>... pairs) {
        extraParams = pairs;
    }

    /**
     * Can be called before or after a show method. Before onViewCreated, it also makes
     * onViewCreated drop the container background.
     */
    public void enableTransparentBackground() {
        transparent = true;
        applyTransparentBackground();
    }

    /**
     * Fields are set here and again in showWithParams. No dismiss callback is passed. Like every
     * show method, it only prepares the web view, and displaying the fragment is left to the
     * caller.
     */
    public void showWithUrl(Context context, String url, String homeId, String pageTitle, CloseCallback callback) {
        this.url = url;
        this.homeId = homeId;
        this.pageTitle = pageTitle;
        showWithParams(context, url, homeId, pageTitle, callback, null);
    }

    /**
     * Read in onViewCreated and getHeightRatio, so it must be called before the view is created. A
     * one-item list forces showTabs off there.
     */
    public void setTabs(boolean showTabs, List<BannerModel> tabs, int tabIndex, int tabCount) {
        this.showTabs = showTabs;
        this.tabs = tabs;
        this.tabIndex = tabIndex;
        this.tabCount = tabCount;
    }

    /**
     * The common path for all show methods: store the page data, then build the web view at once
     * with the given context.
     */
    public void showWithParams(Context context, String url, String homeId, String pageTitle, CloseCallback callback, DismissCallback dismissCallback) {
        this.url = url;
        this.homeId = homeId;
        this.pageTitle = pageTitle;
        createWebView(context, callback, dismissCallback);
    }

    /**
     * Shows with no close or dismiss callback. The flag must be set before showWithParams, because
     * the view and layout both read it later.
     */
    public void showFullScreen(Context context, String url, String homeId, String pageTitle, boolean fullScreen) {
        this.fullScreen2 = fullScreen;
        showWithParams(context, url, homeId, pageTitle, null, null);
    }

    /**
     * Sets both flags before building the view, since mode 15 of onInit reads treasureMode when
     * the page initialises.
     */
    public void showTreasure(Context context, String url, String homeId, String pageTitle, boolean fullScreen, boolean treasureMode, DismissCallback dismissCallback) {
        this.fullScreen2 = fullScreen;
        this.treasureMode = treasureMode;
        showWithParams(context, url, homeId, pageTitle, null, dismissCallback);
    }

    /**
     * super.onDismiss can throw IllegalStateException. It is caught so that isShowing is still
     * reset and the web view is still destroyed.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
        isShowing = false;
        if (webCommonView != null) {
            if (webCommonView.hasWebView()) {
                webCommonView.destroy();
            }
        }
    }

    /**
     * The dialog starts with no dim. onTitleReceived later calls setDefaultDim.
     */
    @Override
    public float getDimAmount() {
        return 0f;
    }

    /**
     * Configures the layout around the web view built earlier and dismisses the dialog if none was
     * built.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isShowing = true;
        titleView = view.findViewById(R.id.web_title_view);
        flContainer = view.findViewById(R.id.fl_lottery);

        // Both checks are required: a null view, or one with no web view, means setup failed, and
        // the dialog closes itself.
        if (webCommonView != null && webCommonView.hasWebView()) {
            if (fullScreen2) {
                if (webCommonView.getWebView() != null) {
                    // Full-screen mode starts the immersion bar for this fragment and clears the
                    // container and web view backgrounds.
                    com.gyf.immersionbar.ImmersionBar.with(this).init();
                    try {
                        // Resources are only touched while attached. Any exception from loading
                        // them is caught so the view is still added below.
                        if (getContext() != null) {
                            flContainer.setBackground(getResources().getDrawable(R.drawable.transparent_bg));
                            webCommonView.getWebView().setBackgroundColor(getResources().getColor(R.color.transparent));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            // Runs after the full-screen branch, so transparency wins over the drawable set there.
            if (transparent) {
                flContainer.setBackground(null);
            }
            // A single tab never shows the title bar, whatever setTabs was given.
            if (tabs != null && tabs.size() == 1) {
                showTabs = false;
            }
            // The title bar is visible only outside full screen and with tabs on. Otherwise it is
            // GONE and takes no space.
            if (!fullScreen2 && showTabs) {
                WebView webView = webCommonView.getWebView();
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (!fullScreen2 && showTabs) {
                titleView.setTitles(tabs, tabIndex, tabCount);
                // Selecting "more" closes the dialog. Any other selection loads the given string
                // as a URL in the same web view, keeping the registered handlers.
                titleView.setTitleClickListener(new WebViewTitleView.TitleClickListener() {
                    @Override
                    public void onTitleSelected(String title, boolean more) {
                        if (more) {
                            dismissAllowingStateLoss();
                        } else {
                            webCommonView.getWebView().loadUrl(title);
                        }
                    }
                });
            }
            // The web view is added last, after the title bar and backgrounds are configured.
            flContainer.addView(webCommonView);
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The layout must contain web_title_view and fl_lottery, which onViewCreated looks up.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_lottory_1;
    }

    @Override
    protected int getGravity() {
        // Bottom gravity together with getHeightRatio makes the dialog rise from the bottom edge
        // with a width-based height.
        return Gravity.BOTTOM;
    }

}
