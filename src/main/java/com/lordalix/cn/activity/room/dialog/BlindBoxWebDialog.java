/*
 * Hosts an H5 page inside a bottom dialog and bridges it to native screens. A caller first
 * configures the dialog (title, extras, transparency), then calls a load method, which stores url
 * and homeId and builds a WebCommonView before the dialog's view exists. When the bridge is set
 * up, registerJsHandlers maps named H5 calls to navigation, sharing, room entry and dismissal.
 * When the page initialises, onInit pushes token, room or lottery data back to the page, depending
 * on the mode. onViewCreated then attaches the prepared web view, or an image in its place, and
 * onDismiss destroys it and clears the static isShowing flag.
 */
package com.lordalix.cn.activity.room.dialog;

import io.reactivex.functions.Consumer;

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
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gyf.immersionbar.ImmersionBar;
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
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.nav.event.StateBox;
import com.lordalix.cn.nav.share.ShareDialog;
import com.lordalix.cn.nav.share.ShareType;
import com.lordalix.cn.model.bean.ShareInfo;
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

public class BlindBoxWebDialog extends BaseDialogFragment implements WebConstants {
    /**
     * Static, so it is shared by every instance: set true in onViewCreated and false in onDismiss.
     */
    public static boolean isShowing;
    private static final String TAG = "LotteryDialogFragment";
    private FrameLayout lotteryContainer;
    private WebViewTitleView titleView;
    /**
     * Built in createWebView before the dialog is shown; onViewCreated dismisses the dialog when
     * this is null or has no web view, and onDismiss destroys it.
     */
    private WebCommonView webCommonView;
    /**
     * Set from showIntro or the immersive argument; when true, onViewCreated makes backgrounds
     * transparent and never shows the title bar.
     */
    private boolean immersive = false;
    /**
     * Only read in mode 15, where it is sent to the page inside the treasure-box JSON.
     */
    private boolean showTreasure = false;
    private boolean showTitle = false;
    /**
     * Can be set before or after the web view exists, because applyTransparentBackground runs from
     * both createWebView and enableTransparentBackground.
     */
    private boolean isTransparent;
    /**
     * Title settings from setTitleConfig, read only in onViewCreated, so they must be set before
     * the dialog is shown.
     */
    private List<BannerModel> titleItems;
    private int titleIndex;
    private int titleStyle;
    /**
     * Sent to the page in modes 4 and 15; mode 2 takes the room id from the room service instead.
     */
    private String homeId;
    /**
     * Passed unchanged to buildRoomLotteryJson in mode 15, so setExtraParams must run before the
     * page initialises.
     */
    private Pair<String, String>[] extraParams;
    private ImageView introImage;
    private NestedScrollView scrollView;
    private String url;
    private int mode;
    private String extraData;

    /**
     * Static so that any host with a BridgeWebView can reuse the same H5 handlers; fragment and
     * dismissListener may be null, and each handler checks them before use.
     */
    public static void registerJsHandlers(Activity activity, DialogFragment fragment, BridgeWebView webView, BoxDismissListener dismissListener) {
        if (webView == null) {
            Logger.logVerbose(TAG, "h5CallMethod: webView == null");
            return;
        }
        // Closes the dialog without checking for a live Dialog, unlike H5_Dismiss below.
        webView.registerHandler("H5_ClosePopup", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (fragment != null) {
                    fragment.dismissAllowingStateLoss();
                }
            }
        });
        // Navigation starts before the dismiss, so the recharge screen opens even though the
        // dialog goes away.
        webView.registerHandler("H5_gotoRechargePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                RouterBaseManager.navigateByPath("/module/BuyOrExchangeDiamondActivity");
                if (fragment != null) {
                    fragment.dismissAllowingStateLoss();
                }
            }
        });
        // The data must be a numeric user id: "123" becomes the Integer extra 123, while "abc"
        // throws NumberFormatException, which the catch absorbs, and no screen opens.
        webView.registerHandler("H5_gotoPersonHome", (data, function) -> {
            try {
                Intent intent = new Intent(activity, PersonHomeActivity.class);
                intent.putExtra("user_id", Integer.valueOf(data));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The raw data string is used as the room id, and the dialog closes after entry starts.
        webView.registerHandler("H5_GoToRoom", (data, function) -> {
            RoomActivity.enterRoomById(data);
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        });
        // Dismisses only while the fragment still has a Dialog, so a late call after teardown does
        // nothing.
        webView.registerHandler("H5_Dismiss", (data, function) -> {
            if (fragment != null && fragment.getDialog() != null) {
                fragment.dismissAllowingStateLoss();
            }
        });
        // The listener is notified before the dismiss, so it runs even when the fragment has no
        // Dialog.
        webView.registerHandler("Sky_Box_Dismiss", (data, function) -> {
            if (dismissListener != null) {
                dismissListener.onDismissed();
            }
            if (fragment != null && fragment.getDialog() != null) {
                fragment.dismissAllowingStateLoss();
            }
        });
        // The room view is refreshed only when the host activity is a RoomActivity; any other host
        // just gets the dismiss.
        webView.registerHandler("H5_NianSendGift", (data, function) -> {
            if (activity instanceof RoomActivity) {
                RoomActivity room = (RoomActivity) activity;
                room.refreshRoomView();
            }
            if (fragment != null && fragment.getDialog() != null) {
                fragment.dismissAllowingStateLoss();
            }
        });
        // The page's raw string is forwarded untouched as the payload tag, with route code 34.
        webView.registerHandler("H5_InviteChatMsg", (s, function) -> RouterBaseManager.navigateWithObject(activity, "\u597d\u53cb\u5217\u8868", 34, Payload.ofTag(s)));
        webView.registerHandler("H5_AppNeedUpdate", (data, function) -> {
            if (activity instanceof AwjJsWebActivity) {
                ((AwjJsWebActivity) activity).checkUpdate();
            }
        });
        // Expects JSON with type and url; the host check is case-insensitive, a url with no host
        // gives a null host and is ignored, and parse errors are caught, so only type "1" to the
        // same host opens a page.
        webView.registerHandler("H5_JumpWebView", (data, function) -> {
            try {
                JSONObject jsonObject = JSON.parseObject(data);
                String type = jsonObject.getString("type");
                String urlJ = jsonObject.getString("url");
                // The phone number goes only to the site of the page that asks for it.
                String host = Uri.parse(urlJ).getHost();
                if ("1".equals(type) && host != null && host.equalsIgnoreCase(Uri.parse(webView.getUrl()).getHost())) {
                    RouterBaseManager.navigateToWebViewDefault(activity, "", urlJ + "?params=" + DbHelper.getMyWallet().getTel(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Stores the parsed JSON under "luckNum" in LifeCycleHelper; mode 4 in onInit later reads
        // that value and sends it back to a page.
        webView.registerHandler("H5_GetLuckNum", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSON.parseObject(data);
                LifeCycleHelper.getInstance2().putExtra("luckNum", jsonObject);
            }
        });
        // The dialog is shown on whichever activity LifeCycleHelper reports as current, not on the
        // activity argument, and only when that activity is a FragmentActivity.
        webView.registerHandler("H5_ShowShareDialog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    Activity outside = LifeCycleHelper.getInstance2().getCurrentActivity();
                    if (outside instanceof FragmentActivity) {
                        FragmentActivity frag = (FragmentActivity) outside;
                        ShareInfo shareInfo = JSON.parseObject(data, ShareInfo.class);
                        ShareInfo transparentShareInfo = null;
                        // share_type 1 maps to INVITE_PRIZE and 2 to NEW_YEAR_SHARE; any other
                        // value leaves transparentShareInfo null, and the early return shows
                        // nothing.
                        if (shareInfo.getShare_type() == 1) {
                            transparentShareInfo = new ShareInfo(ShareType.INVITE_PRIZE, shareInfo.getShare_content(), shareInfo.getShare_imageUrl(), shareInfo.getShare_title(), shareInfo.getShare_url());
                        } else if (shareInfo.getShare_type() == 2) {
                            transparentShareInfo = new ShareInfo(ShareType.NEW_YEAR_SHARE, shareInfo.getShare_content(), shareInfo.getShare_imageUrl(), shareInfo.getShare_title(), shareInfo.getShare_url());
                        }
                        if (transparentShareInfo == null) {
                            return;
                        }
                        new ShareDialog(transparentShareInfo).show(frag.getSupportFragmentManager(), "h5_share");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.registerHandler("H5_JumpAct", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // Parse or unboxing failures are caught below, and a value such as 12 matches
                    // no case, so bad input does nothing.
                    int type = jsonObject.getInteger("jump_type");
                    Logger.logDebugTag(TAG, "handler: " + type);
                    switch (type) {
                        case 1:
                            activity.startActivity(new Intent(activity, ChangeMeansActivity.class));
                            break;
                        case 2:
                            activity.startActivity(new Intent(activity, RealnameUploadActivity.class).putExtra("type", "h5实名认证"));
                            break;
                        case 3:
                            // Users who cannot speak get a toast instead of the publishing screen.
                            if (AppUtils.getInstance().isBannedSpeak()) {
                                ToastUtil.showToast("您已被管理员禁言");
                            } else {
                                RouterBaseManager.navigateByPathWithObject("\u53d1\u52a8\u6001", 1, Payload.ofCodeFlagTag(1, true, ""));
                            }
                            break;
                        case 4:
                            activity.startActivity(new Intent(activity, MyWalletActivity.class));
                            break;
                        case 5:
                            // Cases 5, 7 and 8 post a StateBox with codes 3, 1 and 0 respectively
                            // and then finish the host activity.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StateBox(3));

                            if (activity != null) {
                                activity.finish();
                            }
                            break;
                        case 6:
                            RouterManager.buildFragment(activity, "\u4ea4\u53cb\u5927\u5385", 32);
                            break;
                        case 7:
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StateBox(1));

                            if (activity != null) {
                                activity.finish();
                            }
                            break;
                        case 8:
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StateBox(0));
                            if (activity != null) {
                                activity.finish();
                            }
                            break;
                        case 9:
                            // Cases 9 and 10 both fetch the user's own room number; 9 also asks
                            // for the gift dialog on entry.
                            BlindBoxWebDialog.enterRoom(true);
                            break;
                        case 10:
                            BlindBoxWebDialog.enterRoom(false);
                            break;
                        case 11:
                            RouterBaseManager.navigateWithObject(activity, "", 65, Payload.ofCode(1));
                            break;
                        case 13:
                            // Read as a String here, while H5_gotoPersonHome puts an Integer extra
                            // under the same key.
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
     * A null context dismisses at once, so the later onViewCreated never sees a half-built web
     * view; url must already be stored because WebCommonView receives it here.
     */
    private void createWebView(Context context, PageLoadListener loadListener, BoxDismissListener dismissListener) {
        if (context == null) {
            dismissAllowingStateLoss();
            return;
        }
        webCommonView = new WebCommonView(context, 1, url, new WebCommonView.WebViewListener() {
            @Override
            public void onInit(BridgeWebView childWebView, int mode) {
                if (loadListener != null) {
                    loadListener.onLoaded();
                }
                switch (mode) {
                    case 1:
                        childWebView.callHandler("CallH5_Token", WebJsHelper.buildTokenJson(), null);
                        break;
                    case 2:
                        // The room service is looked up through ARouter; when it is absent, or the
                        // room id is empty, nothing is sent to the page.
                        IRoomSubService roomService = ARouter.getInstance().navigation(IRoomSubService.class);
                        if (roomService != null) {
                            String roomId = roomService.getRoomId();
                            if (TextUtils.isEmpty(roomId)) {
                                Logger.logDebug(TAG, "loadPageInfo: roomId");
                                return;
                            }
                            childWebView.callHandler("CallH5_GetTokenAndHomeID", WebJsHelper.buildHomeJson(roomId), null);
                        }
                        break;
                    case 4:
                        Object luckNumObj = LifeCycleHelper.getInstance2().getExtra("luckNum");
                        // The value stored earlier by H5_GetLuckNum travels back to the page as
                        // the luckNum entry next to homeId.
                        childWebView.callHandler("CallH5_GetTokenAndHomeIDLuckNum", WebJsHelper.buildHomeJson(homeId, Pair.create("luckNum", luckNumObj)), null);
                        break;
                    case 15:
                        childWebView.callHandler("CallH5_TreasureBox", WebJsHelper.buildRoomLotteryJson(showTreasure, homeId, extraParams), null);
                        break;
                }
            }

            @Override
            public void onTitleReceived(BridgeWebView webView, String title) {
                // The dialog starts with zero dim and switches to the default dim once the page
                // reports a title.
                BlindBoxWebDialog.this.setDefaultDim();
            }

            @Override
            public void onSetup(BridgeWebView childWebView, int setupMode) {
                // Handlers are registered during setup, before onInit, so the page can call them
                // from its first script.
                BlindBoxWebDialog.registerJsHandlers(getActivity(), BlindBoxWebDialog.this, childWebView, dismissListener);
            }

            @Override
            public void onGoBack(BridgeWebView webView) {
                BlindBoxWebDialog.this.dismissAllowingStateLoss();
            }
        });
        // Reapplies a transparency flag that was set before the web view existed.
        applyTransparentBackground();
    }

    /**
     * When called before createWebView, webCommonView is null and the resulting exception is
     * caught; the flag is applied again once the web view is built.
     */
    private void applyTransparentBackground() {
        try {
            if (isTransparent) {
                WebView webView = webCommonView.getWebView();
                if (webView != null) {
                    webView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int computeHeight() {
        return super.computeHeight();
    }

    @Override
    public float getHeightRatio() {
        // Fixed ratio handed to the base dialog's sizing.
        return 0.7f;
    }

    @Override
    public float getDimAmount() {
        // Zero at first; setDefaultDim replaces it after the title arrives.
        return 0.0F;
    }

    // Gravity.BOTTOM
    @Override
    protected int getGravity() {
        return 80;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_lottory_blind;
    }

    @SafeVarargs
    public final void setExtraParams(Pair<String, String>... extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Can be called at any point; the transparency applies now if the web view exists, and again
     * when it is created.
     */
    public void enableTransparentBackground() {
        this.isTransparent = true;
        applyTransparentBackground();
    }

    /**
     * showIntro sets immersive; the dismiss listener reaches only the Sky_Box_Dismiss handler, and
     * no load listener is passed.
     */
    public void showWithFlags(Context context, String url, String homeId, String extraData, boolean showIntro, boolean showTreasure, BoxDismissListener dismissListener) {
        this.immersive = showIntro;
        this.showTreasure = showTreasure;
        loadPage(context, url, homeId, extraData, null, dismissListener);
    }

    /**
     * A single-item titleItems list later forces showTitle to false in onViewCreated.
     */
    public void setTitleConfig(boolean showTitle, List<BannerModel> titleItems, int titleIndex, int titleStyle) {
        this.showTitle = showTitle;
        this.titleItems = titleItems;
        this.titleIndex = titleIndex;
        this.titleStyle = titleStyle;
    }

    /**
     * Stores the fields and passes the load listener on, with no dismiss listener; loadPage
     * assigns the same fields again.
     */
    public void showPage(Context context, String url, String homeId, String extraData, PageLoadListener loadListener) {
        this.url = url;
        this.homeId = homeId;
        this.extraData = extraData;
        loadPage(context, url, homeId, extraData, loadListener, null);
    }

    /**
     * The fields are assigned before createWebView because the constructor takes url and onInit
     * reads homeId.
     */
    public void loadPage(Context context, String url, String homeId, String extraData, PageLoadListener loadListener, BoxDismissListener dismissListener) {
        this.url = url;
        this.homeId = homeId;
        this.extraData = extraData;
        createWebView(context, loadListener, dismissListener);
    }

    /**
     * Like showPage, but with no listeners and an explicit immersive flag.
     */
    public void showImmersivePage(Context context, String url, String homeId, String extraData, boolean immersive) {
        this.immersive = immersive;
        loadPage(context, url, homeId, extraData, null, null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        isShowing = false;
        if (webCommonView != null && webCommonView.hasWebView()) {
            webCommonView.destroy();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the check below, so a dialog that dismisses itself at once still passes
        // through onDismiss, which clears the flag.
        BlindBoxWebDialog.isShowing = true;
        titleView = view.findViewById(R.id.web_title_view);
        lotteryContainer = view.findViewById(R.id.fl_lottery);
        scrollView = view.findViewById(R.id.nsc_blind);
        introImage = view.findViewById(R.id.iv_jianjie);
        // Guards against showing the dialog without a prior load call, or after createWebView
        // bailed out on a null context.
        if (webCommonView == null || !webCommonView.hasWebView()) {
            dismissAllowingStateLoss();
            return;
        }
        if (immersive) {
            if (webCommonView.getWebView() != null) {
                ImmersionBar.with(this)
                        .init();
                try {
                    if (getContext() != null) {
                        // Runs only while the fragment has a context, because getResources needs
                        // an attached fragment.
                        lotteryContainer.setBackground(getResources().getDrawable(R.drawable.transparent_bg));
                        webCommonView.getWebView().setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Applied after the immersive branch, so transparency wins over the transparent_bg
        // drawable.
        if (isTransparent) {
            lotteryContainer.setBackground(null);
        }
        // One title gives nothing to switch between, so the title bar is hidden; for example, a
        // one-banner list sets showTitle to false.
        if (titleItems != null) {
            if (titleItems.size() == 1) {
                showTitle = false;
            }
        }
        if (!immersive && showTitle) {
            if (webCommonView.getWebView() != null) {
                webCommonView.getWebView().setBackgroundResource(R.mipmap.web_screen_bg);
            }

            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!immersive && showTitle) {
            titleView.setTitles(titleItems, titleIndex, titleStyle);
            titleView.setTitleClickListener(new WebViewTitleView.TitleClickListener() {
                @Override
                public void onTitleSelected(String url, boolean forwardMusic) {
                    if (forwardMusic) {
                        BlindBoxWebDialog.this.dismissAllowingStateLoss();
                    } else {
                        webCommonView.getWebView().loadUrl(url);
                    }
                }
            });
        }
        // The web view is attached even in the image case below, which only hides its container.
        lotteryContainer.addView(webCommonView);
        // Image urls replace the web content with a scrollable image and hide both the title bar
        // and the web container.
        if (isImageUrl(url)) {
            titleView.setVisibility(View.GONE);
            lotteryContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            AppUtils.loadImageFallback(getContext(), url, introImage, 0);
        }
    }

    /**
     * Takes the text after the last dot and compares it exactly: "poster.gif" gives "gif" and
     * true, "page.html" gives false, and a url with no dot gives "" and false.
     */
    private boolean isImageUrl(String url) {
        int i = url.lastIndexOf('.');
        String extension = "";
        if (i > 0) {
            extension = url.substring(i + 1);
        }
        if ("jpg".equals(extension)) {
            return true;
        } else if ("png".equals(extension)) {
            return true;
        } else if ("gif".equals(extension)) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("CheckResult")
    public static void enterRoom(boolean showGiftDialog) {
        ApiFactory.getAccountApi().getHomeNumber().compose(RequestTransformer.transformDefault()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object roomId) throws Exception {
                if (showGiftDialog) {
                    RoomActivity.enterRoomWithGifDialog(String.valueOf(roomId), "true");
                } else {
                    RoomActivity.enterRoomById(String.valueOf(roomId));
                }
            }
        });
    }

    /**
     * Invoked only by the Sky_Box_Dismiss handler, before the dialog closes.
     */
    public interface BoxDismissListener {
        void onDismissed();
    }

    /**
     * Fired at the start of onInit, before any data is pushed to the page.
     */
    public interface PageLoadListener {
        void onLoaded();
    }

    public interface ValueListener {
        void onValue(String value);
    }

}
