/*
 * Runs a one-key phone-number login through the OneKeyLoginManager singleton. When that login
 * yields a token, it finishes sign-in with the backend, the IM connection and the local database.
 * The constructor initialises the SDK and records the user's agreement choice. prepareOneKeyLogin
 * then fetches phone info, installs the page styling from buildAuthPageConfig and opens the
 * authorization page, whose login callback hands the token to loginWithToken. Once the server
 * login and the IM login both succeed, the model is stored, the remark list is loaded, and
 * routeAfterLogin either checks account status directly or first applies the profile from
 * getMyInfo. The activity field is shared by all these callbacks and cleared by release(), so the
 * callbacks that start or finish screens test it for null first.
 */
package com.lordalix.cn.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.ixrivex.common_data.model.response.Response;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.websocket.client.callback.ResponseCallback;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.DeviceInfo;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ishumei.smantifraud.SmAntiFraud;
import com.umeng.analytics.MobclickAgent;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.ChatNoteModel;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.model.bean.ChatNoteList;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.IntWrapper;
import com.lordalix.cn.nav.event.VisibilityFlag;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.LoginActivity;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.helper.StateHelper;

import io.reactivex.functions.Consumer;
import io.realm.RealmList;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：一键登录模块（闪验SDK）
 */
public class LoginHelper {
    /**
     * Log tag used only for the file log written when the login page can no longer be opened.
     */
    private static final String TAG = "LoginHelper";
    /**
     * Host screen, set in the constructor and set to null by release(); SDK and network callbacks
     * can arrive after that, so the ones that start or finish screens check it first.
     */
    private Activity activity;

    /**
     * Initialises the SDK, then registers an action listener on the shared manager singleton; the
     * listener stays registered until release() passes null to setActionListener.
     */
    public LoginHelper(Activity activity) {
        this.activity = activity;
        initShanyanSdk();
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            // Only events of type PRECODE are handled; under that type, a code equal to precode
            // clears the stored agreement flag and any other code sets it. For example, type 2
            // with code 0 resets it, type 2 with code 1 sets it, and type 3 is ignored.
            int PRECODE = 2;
            int precode = 0;

            @Override
            public void ActionListner(int type, int code, String message) {
                if (type == PRECODE) {
                    if (code == precode) {
                        //未同意
                        AppUtils.getInstance().resetShanyanAgreed();
                    } else {
                        //同意
                        AppUtils.getInstance().setShanyanAgreed();
                    }
                }
            }
        });
    }

    /**
     * Uses the application-wide context from AppBase rather than the activity; the init status is
     * only logged, and no step here waits for it or checks it.
     */
    private void initShanyanSdk() {
        OneKeyLoginManager.getInstance().init(AppBase.getContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Logger.logDebugTag("VVV", "初始化： code==" + code + "   result==" + result);
            }
        });
    }

    /**
     * Does nothing when mobile data is off, and gives the caller no callback or fallback in that
     * case.
     */
    public void prepareOneKeyLogin() {
        if (DeviceInfo.isMobileDataEnabled(AppBase.getContext())) {
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    // Only code 1022 from the phone-info lookup continues to the auth page; every
                    // other code ends the flow with nothing logged or shown.
                    if (code == 1022) {
                        // The theme is installed before the page is opened, and it is built here
                        // while activity is still non-null, because buildAuthPageConfig creates
                        // views from it.
                        OneKeyLoginManager.getInstance().setAuthThemeConfig(buildAuthPageConfig());
                        openOneKeyLoginPage();
                    }
                }
            });
        }
    }

    private void openOneKeyLoginPage() {
        // release() may have cleared activity while the phone-info request was pending; in that
        // case the page is not opened and the event is written to the file log.
        if (activity == null) {
            Logger.logFile(TAG, "openLoginActivity: 已经离开登录页");
            return;
        }
        // The first listener reports whether the auth page opened; the second reports what the
        // user did on it.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (1000 == code) {
                    Logger.logDebugTag("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result);
                    // The page opened, but if the host was released or destroyed in the meantime
                    // it is closed at once so it is not left without its screen.
                    if (activity == null || activity.isDestroyed()) {
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                } else {
                    Logger.logDebugTag("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result);
                    // Any open result other than 1000 closes the auth activity.
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (1011 == code) {
                    // A back press on the auth page is only logged; closing the page is left to
                    // the SDK.
                    Logger.logDebugTag("VVV", "用户点击授权页返回： _code==" + code + "   _result==" + result);
                } else if (1000 == code) {
                    Logger.logDebugTag("VVV", "用户点击登录获取token成功： _code==" + code);
                    try {
                        // The result is parsed as JSON and the token read with optString, so a
                        // missing key does not throw; only malformed JSON reaches the catch, which
                        // prints the trace and leaves the auth page open.
                        JSONObject json = new JSONObject(result);
                        String token = json.optString("token");
                        Logger.logDebugTag("VVV", "用户点击登录获取token成功： _token==***");
                        loginWithToken(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.logDebugTag("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result);
                    // Any other code shows a retry toast and closes the auth page.
                    ToastUtil.showToast("一键登录出现错误,请稍后重试");
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                }
            }
        });
    }

    /**
     * 通过token登录
     *
     * @param token
     */
    @SuppressLint("CheckResult")
    private void loginWithToken(String token) {
        // Sends the SDK token with the fixed arguments "onekey", "server" and 2, plus the stored
        // settings token and the device id. The loading transformer is tied to activity, and on
        // error it hides the SDK loading view and shows the message without closing the auth page.
        ApiFactory.getAccountApi().loginWithToken(token, "onekey", "server",
                        2, AppConfig.Settings2.token, SmAntiFraud.getDeviceId())
                .compose(RequestTransformer.singleWithLoadingCallback(activity,
                        true, new ResponseTransformers.SilentErrorCallback() {
                            @Override
                            public void onError(String errorMsg) throws Exception {
                                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                                ToastUtils2.showLongToast(errorMsg);
                            }
                        }))
                .subscribe(new Consumer<LoginModel>() {
                    @Override
                    public void accept(LoginModel loginModel) throws Exception {
                        // The IM login uses the raw access token, before the bearer prefix is
                        // added. Both of its failure paths finish the activity, and in those cases
                        // nothing from this login is saved.
                        ImHelper.login(loginModel.getAccess_token(),
                                loginModel.getPhone(), new ResponseCallback<Response>() {
                                    @Override
                                    public void onFailure(int code) {
                                        //im连接失败直接退
                                        if (activity != null) {
                                            activity.finish();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Response data) {
                                        if (loginModel != null) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("userid", loginModel.getUserId());
                                            MobclickAgent.onEvent(AppBase.getContext(), "__register", map);
                                            //用户唯一标识
                                            MobclickAgent.onProfileSignIn(loginModel.getUserId());
                                        }
                                        // The order matters: the unprefixed token is copied to
                                        // access_token_ws first, and only then is access_token
                                        // prefixed. For example, "abc" becomes ws "abc" and access
                                        // "bearer abc". Reversing the two lines would store
                                        // "bearer abc" in both.
                                        loginModel.setAccess_token_ws(loginModel.getAccess_token());
                                        loginModel.setAccess_token("bearer " + loginModel.getAccess_token());
                                        DbHelper.saveObjectSilently(loginModel);
                                        // The remark-list request and the routing request start
                                        // one after the other, and neither waits for the other to
                                        // finish.
                                        loadUserList();
                                        routeAfterLogin(loginModel);
                                    }

                                    @Override
                                    public void onException(Throwable e) {
                                        if (activity != null) {
                                            activity.finish();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * New users skip the profile fetch. For existing users, getMyInfo runs first and
     * applyLoginConfig then calls listenAccountStatus, so both branches end in the status check.
     */
    private void routeAfterLogin(LoginModel loginModel) {
        if (loginModel.isNewUser()) {
            //新用户直接监听账号状态
            listenAccountStatus(loginModel);
        } else {
            RequestKt.request(ApiFactory.getAccountApi().getMyInfo(), (MyInfoModel data) -> {
                return applyLoginConfig(loginModel, data);
            });
        }
    }

    /**
     * 监听用户账户状态
     *
     * @param loginModel
     */
    @SuppressLint("CheckResult")
    private void listenAccountStatus(LoginModel loginModel) {
        // Checks the device id with throttleFirst, which passes only the first emission in each
        // two-second window. A request error and a "0" reply lead to the same routing: new users
        // go to route 512 with their phone as the payload, others go to MainActivity, and the
        // activity is then finished. Any reply other than "0" is treated as a banned account.
        ApiFactory.getAccountApi().checkDevice(SmAntiFraud.getDeviceId())
                .throttleFirst(2, TimeUnit.SECONDS)
                .compose(RequestTransformer.singleWithLoadingCallback(activity,
                        true, new ResponseTransformers.SilentErrorCallback() {
                            @Override
                            public void onError(String errorMsg) throws Exception {
                                if (loginModel.isNewUser()) {
                                    RouterBaseManager.navigateByPathWithObject("", 512, Payload.ofTag(loginModel.getPhone()));
                                } else if (activity != null) {
                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                }
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                        }))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        if (o.equals("0")) {
                            if (loginModel.isNewUser()) {
                                RouterBaseManager.navigateByPathWithObject("", 512, Payload.ofTag(loginModel.getPhone()));
                            } else if (activity != null) {
                                activity.startActivity(new Intent(activity, MainActivity.class));
                            }
                            if (activity != null) {
                                activity.finish();
                            }
                        } else {
                            // Banned path: the user sees a toast, analytics records a sign-off,
                            // local state is logged out and the login page opens, and only then is
                            // the server logout sent.
                            ToastUtils2.showShortToast("你的账号已被封禁");
                            MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "用户主动退出");
                            MobclickAgent.onProfileSignOff();
                            navigateToLoginPage();
                            //调用退出清除token接口
                            ApiFactory.getAccountApi().logout()
                                    .compose(RequestTransformer.singleWithoutContextLoading(it -> DbHelper.clearTokens()))
                                    .subscribe(new SimpleObserver<Object>() {//如果这个接口报错，还是需要执行后续步骤
                                        @Override
                                        public void onError(Throwable e) {
                                            DbHelper.clearTokens();
                                        }

                                        @Override
                                        public void onNext(@NonNull Object result) {
                                            DbHelper.clearTokens();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Resets local state through StateHelper with all three flags false, then routes to
     * LoginActivity by path instead of by class.
     */
    private void navigateToLoginPage() {
        StateHelper.logout(false, false, false);
        RouterBaseManager.navigateByPath("/module/LoginActivity");
    }

    /**
     * Copies profile flags into AppUtils. Location is inverted: isPosition true gives
     * setCloseLocation(false), and false gives true. It then saves the profile, posts the home
     * visibility flag, refreshes the wallet, sets the room and rank stealth values, and finally
     * starts the account status check.
     */
    private Unit applyLoginConfig(LoginModel loginModel, MyInfoModel data) {
        AppUtils.getInstance().setCloseLocation(!data.isPosition());
        AppUtils.getInstance().setRedAdmin(data.isRadAdmin());
        DbHelper.saveObjectSilently(data);
        EventBus.getDefault().post(new VisibilityFlag(data.isHasHome()));//首页可见标识
        DbHelper.refreshWallet();
        AppUtils.getInstance().setStealth(data.getRoomInvisible(), data.getRankInvisible());
        listenAccountStatus(loginModel);
        return null;
    }

    /**
     * The remark list replaces the stored friend list as a whole. IntWrapper(1) is then posted on
     * EventBus so subscribers can react; the subscription has only a success consumer.
     */
    private void loadUserList() {
        //登入成功后保存用户列表信息
        ApiFactory.getAccountApi().getUserRemarkList()
                .compose(RequestTransformer.transformDefault()).subscribe(new Consumer<RealmList<ChatNoteModel>>() {
                    @Override
                    public void accept(RealmList<ChatNoteModel> u) throws Exception {
                        ChatNoteList userList = new ChatNoteList();
                        userList.setData(u);
                        DbHelper.replaceFriendList(userList);
                        EventBus.getDefault().post(new IntWrapper(1));
                    }
                });
    }

    /**
     * buildAuthPageConfig needs activity, so it must run before activity is set to null. Passing
     * null to setActionListener drops the listener the constructor registered.
     */
    public void release(){
        OneKeyLoginManager.getInstance().setAuthThemeConfig(buildAuthPageConfig());
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().setActionListener(null);
        OneKeyLoginManager.getInstance().removeAllListener();
        OneKeyLoginManager.getInstance().releaseLoadingView();
        // Set to null last, after the SDK cleanup that needed it; callbacks still pending then see
        // null and stop before touching the screen.
        activity = null;
    }

    /**
     * Builds new views from activity on every call, so it must not be called after release().
     * Tapping the return view opens LoginActivity by its route path.
     */
    public ShanYanUIConfig buildAuthPageConfig() {

        // Back arrow placed 25dp from the top and 18dp from the left; it becomes the custom view
        // whose tap is handled below.
        ImageView popReturnView = new ImageView(activity);
        LinearLayout.LayoutParams popReturnViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popReturnViewParams.topMargin = AppUtils.dp2px(25);
        popReturnViewParams.leftMargin = AppUtils.dp2px(18);
        popReturnView.setLayoutParams(popReturnViewParams);
        popReturnView.setImageResource(R.mipmap.ic_arrow_back_white);

        // Centred 14sp text 420dp down, coloured with main_color from the activity's resources.
        final TextView loginQuestionView = new TextView(activity);
        LinearLayout.LayoutParams loginQuestionViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loginQuestionViewParams.topMargin = AppUtils.dp2px(420);
        loginQuestionView.setLayoutParams(loginQuestionViewParams);
        loginQuestionView.setGravity(Gravity.CENTER);
        loginQuestionView.setText("登录遇到问题");
        loginQuestionView.setTextColor(activity.getResources().getColor(R.color.main_color));
        loginQuestionView.setTextSize(14);

        // 一键登录授权页样式配置
        return new ShanYanUIConfig.Builder()
                .oooo00o(activity.getDrawable(R.mipmap.change_icon23))
                .o00OoO(true)
                .setNavColor(Color.parseColor("#00858285"))
                .setNavText("")
                .setNavTextColor(-16250872)
                .o000o0Oo(true)
                .setLogoImgPath(activity.getDrawable(R.mipmap.change_icon21))
                .setLogoWidth(90)
                .setLogoHeight(90)
                .setLogoOffsetY(125)
                .oOO00O(false)
                .o000ooO0(true)
                .o00OoO00(Color.WHITE)
                .o0oOO(300)
                .o00Oo0o(false)
                .setNumberColor(Color.WHITE)
                .setNumFieldOffsetY(250)
                .o00oOOo(200)
                .setNumberSize(24)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath(activity.getDrawable(R.drawable.shape_round_main_color))
                .setLogBtnOffsetY(350)
                .setLogBtnTextSize(15)
                .setLogBtnHeight(48)
                .setLogBtnWidth(320)
                .o00oOoo(true)
                .setCheckedImgPath(activity.getDrawable(R.mipmap.ic_radio_check))
                .setUncheckedImgPath(activity.getDrawable(R.mipmap.ic_radio_uncheck))
                .setPrivacyState(false)
                .setAppPrivacyOne("隐私政策", "http://front.example/#/agreement?type=PrivacyAgreement")
                .setAppPrivacyTwo("用户协议", "http://front.example/#/agreement?type=UserAgreement")
                .setAppPrivacyColor(Color.WHITE, -10896642)
                .setPrivacyOffsetBottomY(30)
                .addCustomView(popReturnView, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        RouterBaseManager.navigateByPath("/module/LoginActivity");
                    }
                })
                .build();
    }

    /**
     * 跳转登录问题网页
     */
    static class LoginQuestionClickListener implements ShanYanCustomInterface {

        final LoginHelper loginHelper;

        /**
         * A static nested class, so it keeps an explicit reference to the helper rather than an
         * implicit outer-instance one.
         */
        LoginQuestionClickListener(LoginHelper loginHelper) {
            this.loginHelper = loginHelper;
        }

        @Override
        public void onClick(Context context, View view) {
            // Opens the login-problem page through the router, with a fixed title, a fixed address
            // and both flags set to true.
            RouterBaseManager.initAndNavigateToWebView("/module/AwjJsWebActivity", true, "登录遇到问题", "http://front.example/#/agreement?type=LoginQuestion", true);
        }
    }

}
