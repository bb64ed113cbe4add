/*
 * Presents a phone login form with an SMS-code mode and a password mode, an agreement checkbox and
 * a login button, and runs the sign-in sequence after a click. The button handler sends the
 * credentials for the current loginMode, then loginImAndSetup signs into the messaging service,
 * stores the tokens and hands off to setUserHeadIntoDb and checkAccountStatus, which either opens
 * the next screen or signs the user out. loginMode is the state shared by the button handler, the
 * mode switches and setupSwitchClick. The two ToggleSection subclasses decide which of the two
 * container layouts is visible.
 */
package com.lordalix.cn.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.model.response.Response;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.span.LinkSpan;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.InputBoxView1;
import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.ixrivex.common_data.websocket.client.callback.ResponseCallback;
import com.ishumei.smantifraud.SmAntiFraud;
import com.umeng.analytics.MobclickAgent;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.ChatNoteModel;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.model.bean.ChatNoteList;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.IntWrapper;
import com.lordalix.cn.nav.event.VisibilityFlag;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.helper.StateHelper;

import io.reactivex.functions.Consumer;
import io.realm.RealmList;

import model.TextLink;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class LoginView extends BaseView {
    @BindView(R.id.tc_confirm)
    TreatyConfirmView treatyConfirmView;
    @BindView(R.id.cbt_login)
    CommonButton cbtLogin;
    @BindView(R.id.ll_parent_pwd_code)
    LinearLayout llPwdCode;
    @BindView(R.id.ll_parent_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_pass_login)
    TextView tv_pass_login;
    @BindView(R.id.tv_switch_login)
    TextView tvSwLogin;
    public final int MODE_CODE_LOGIN = 1;
    public final int MODE_PASSWORD_LOGIN = 2;
    public final int MODE_SWITCH_NUMBER = 3;
    /**
     * Starts at 0, which matches no mode; the constructor's final switchToCodeLogin call sets it
     * to MODE_CODE_LOGIN.
     */
    private int loginMode = 0;
    /**
     * Both sections wrap the same two containers in opposite roles: inputSection shows llPwdCode
     * and hides llPhone, and autoPhoneSection does the reverse.
     */
    private InputBoxSection inputSection;
    private AutoPhoneSection autoPhoneSection;

    public LoginView(@NonNull Context context) {
        this(context, null);
    }

    public LoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The bound views must already be set when the superclass constructor returns, because the
        // sections look up child views here. These lines also come before setupLoginButton and
        // switchToCodeLogin, which use inputSection.
        inputSection = new InputBoxSection(llPwdCode, llPhone, cbtLogin);
        autoPhoneSection = new AutoPhoneSection(llPhone, llPwdCode, cbtLogin);
        setupAgreementLinks();
        setupLoginButton();
        // Mirrors every checkbox change into AppUtils, so the agreement choice is recorded outside
        // this view.
        setTreatyCheckListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppUtils.getInstance().setAgreeTreaty();
                } else {
                    AppUtils.getInstance().setAgreeTreatyOff();
                }
            }
        });
        tv_pass_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToPasswordLogin();
            }
        });

        tvSwLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToCodeLogin();
            }
        });

        // Sets the initial tab styling and loginMode; this must run after inputSection is created.
        switchToCodeLogin();

    }

    public void setLoginListener(OnClickListener listener) {


    }


    /**
     * Shows firstView and hides secondView; each subclass decides which container plays which
     * role.
     */
    class ToggleSection {
        protected View secondView;
        private View firstView;

        public ToggleSection(View first, View second) {
            this.firstView = first;
            this.secondView = second;
        }

        public void showFirstView() {
            secondView.setVisibility(GONE);
            firstView.setVisibility(VISIBLE);
        }
    }

    class AutoPhoneSection extends ToggleSection {

        private final TextView autoPhoneView;

        public AutoPhoneSection(View first, View second, CommonButton loginButton) {
            super(first, second);
            // The auto-number text is looked up inside the first container, which is llPhone for
            // this section.
            autoPhoneView = (TextView) first.findViewById(R.id.tv_phone_number_auto);
        }

        public void showAutoPhoneSection() {
            showFirstView();
        }
    }

    class InputBoxSection extends ToggleSection {
        private final InputBoxView1 phoneInput;
        private final InputBoxView1 codeInput;
        private final InputBoxView1 pwdInput;

        public InputBoxSection(View first, View second, CommonButton loginButton) {
            super(first, second);
            // All three input boxes are looked up inside the first container (llPwdCode), so that
            // layout must contain them or the listener setup below fails on a null view.
            phoneInput = (InputBoxView1) first.findViewById(R.id.input_box_phone);
            codeInput = (InputBoxView1) first.findViewById(R.id.input_box_code);
            pwdInput = (InputBoxView1) first.findViewById(R.id.input_box_pwd);
            phoneInput.setInputListener(new InputBoxView1.InputListener() {
                @Override
                public void onInputChanged(boolean pass, String content) {
                    // True only when the box reports a pass and AppUtils.checkPhone accepts the
                    // text; it goes to codeInput together with the number so the code box can
                    // update its verify state.
                    boolean phoneInvalid = pass && AppUtils.checkPhone(content);
                    codeInput.setVerifyStateWithPhone(true, phoneInvalid, content);
                }
            });
            pwdInput.setInputListener(new InputBoxView1.InputListener() {
                @Override
                public void onInputChanged(boolean pass, String content) {
                    // The button is enabled only when the phone box text passes checkPhone and
                    // this box reports a pass. For example, a valid number with an empty password
                    // leaves it disabled with grey text, and enabled means white text. Editing the
                    // phone box alone does not re-run this check.
                    boolean loginEnabled = AppUtils.checkPhone(phoneInput.getContent()) && pass;
                    loginButton.setEnabled(loginEnabled);
                    if (loginEnabled) {
                        loginButton.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        loginButton.setTextColor(getContext().getResources().getColor(R.color.color_999999));

                    }
                }
            });
            codeInput.setInputListener(new InputBoxView1.InputListener() {
                @Override
                public void onInputChanged(boolean pass, String content) {
                    // Same enable rule as the password box, applied when the code box changes.
                    boolean loginEnabled = AppUtils.checkPhone(phoneInput.getContent()) && pass;
                    loginButton.setEnabled(loginEnabled);
                    if (loginEnabled) {
                        loginButton.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        loginButton.setTextColor(getContext().getResources().getColor(R.color.color_999999));

                    }
                }
            });
        }

        /**
         * The getters read the EditText directly and trim it, so surrounding spaces never reach
         * the login request.
         */
        public String getCode() {
            return codeInput.getEditText().getText().toString().trim();
        }

        public String getPassword() {
            return pwdInput.getEditText().getText().toString().trim();
        }

        public String getPhone() {
            return phoneInput.getEditText().getText().toString().trim();
        }

        /**
         * Clears the code on each switch into this mode, so an earlier code is never reused;
         * showPasswordMode does the same for the password.
         */
        public void showCodeMode() {
            showFirstView();
            codeInput.setText("");
            codeInput.setVisibility(VISIBLE);
            pwdInput.setVisibility(GONE);
        }

        public void showPasswordMode() {
            showFirstView();
            pwdInput.setText("");
            pwdInput.setVisibility(VISIBLE);
            codeInput.setVisibility(GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_login;
    }


    public interface LoginCallback {
        void onLoginResult();
    }

    public void setlak(final LoginCallback listener) {

    }

    private void setupLoginButton() {
        // Starts disabled; only the code and password listeners in InputBoxSection turn it on.
        cbtLogin.setEnabled(false);

        cbtLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores a second click within 1000 ms, so repeated taps do not send duplicate
                // login requests.
                if (AppUtils.isFastClickWithin(1000)) return;
                if (treatyConfirmView.isChecked()) {
                    // loginMode picks the request. Code mode calls loginWithPhone with the phone
                    // and code, and password mode calls loginWithUsername with the phone and
                    // password. MODE_SWITCH_NUMBER or 0 matches neither branch, so nothing is
                    // sent.
                    if (loginMode == MODE_CODE_LOGIN) {
                        String phone = inputSection.getPhone();
                        String code = inputSection.getCode();

                        ApiFactory.getAccountApi().loginWithPhone(phone, code, "app", "server")
                                .compose(RequestTransformer.transformDefault()).subscribe(new SimpleObserver<LoginModel>() {
                                    @Override
                                    public void onNext(@NonNull LoginModel loginModel) {
                                        // Only a successful result continues into the messaging
                                        // login; onError is not overridden here.
                                        loginImAndSetup(loginModel);
                                    }
                                });


                    } else if (loginMode == MODE_PASSWORD_LOGIN) {


                        String phone = inputSection.getPhone();
                        String pwd = inputSection.getPassword();

                        ApiFactory.getAccountApi().loginWithUsername(phone, pwd, "password", "server")
                                .compose(RequestTransformer.transformDefault()).subscribe(new SimpleObserver<LoginModel>() {
                                    @Override
                                    public void onNext(@NonNull LoginModel loginModel) {
                                        loginImAndSetup(loginModel);
                                    }
                                });
                    }
                } else {
                    // Shown when the agreement box is unchecked; no request is made in that case.
                    showCenterToast("请阅读并勾选协议");
                }
            }
        });
    }


    /**
     * Calls StateHelper.logout with all three flags false before routing to the login activity;
     * the banned-account path uses this.
     */
    private void navigateToLoginPage() {
        StateHelper.logout(false, false, false);
        RouterBaseManager.navigateByPath("/module/LoginActivity");
    }


    /**
     * Gives the code tab the highlight background and main colour, greys the password tab, then
     * records the mode; setupSwitchClick also calls it.
     */
    public void switchToCodeLogin() {
        inputSection.showCodeMode();
        tvSwLogin.setBackgroundResource(R.mipmap.change_icon17);
        tvSwLogin.setTextColor(getColor2(R.color.main_color));
        tv_pass_login.setTextColor(getColor2(R.color.color_999999));
        tv_pass_login.setBackgroundResource(0);
        loginMode = MODE_CODE_LOGIN;
    }

    private void switchToPasswordLogin() {
        inputSection.showPasswordMode();
        tvSwLogin.setBackgroundResource(0);
        tv_pass_login.setBackgroundResource(R.mipmap.change_icon18);
        tvSwLogin.setTextColor(getColor2(R.color.color_999999));
        tv_pass_login.setTextColor(getColor2(R.color.main_color));
        loginMode = MODE_PASSWORD_LOGIN;

    }

    /**
     * Shows the auto-number container and hides the input container, relabels the given view and
     * sets MODE_SWITCH_NUMBER, a mode in which the login button sends nothing.
     */
    private void showSwitchNumberText(TextView view) {
        autoPhoneSection.showAutoPhoneSection();
        view.setText("切换号码");
        loginMode = MODE_SWITCH_NUMBER;
    }


    public void setupSwitchClick(TextView phoneSwitchText) {
        phoneSwitchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles modes: switch-number and password both go to code login, and code login
                // goes to password. With loginMode at 0 the click does nothing.
                switch (loginMode) {
                    case MODE_SWITCH_NUMBER:
                        switchToCodeLogin();
                        break;
                    case MODE_PASSWORD_LOGIN:
                        switchToCodeLogin();
                        break;
                    case MODE_CODE_LOGIN:
                        switchToPasswordLogin();
                        break;
                }
            }
        });

    }

    private void setupAgreementLinks() {

        // Each link opens its agreement page in the web activity through the router.
        treatyConfirmView.setLinks(
                "我已阅读并同意",
                new TextLink<>("《用户服务协议》", new LinkSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                        RouterBaseManager.initAndNavigateToWebView("/module/AwjJsWebActivity", true, "用户协议", "http://web.example/#/agreement?type=UserAgreement", true);

                    }

                }),
                new TextLink<>("《隐私政策》", new LinkSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                        RouterBaseManager.initAndNavigateToWebView("/module/AwjJsWebActivity", true, "隐私政策", "http://web.example/#/agreement?type=PrivacyAgreement", true);
                    }
                })
        );
    }


    public void setTreatyCheck(boolean check) {
        treatyConfirmView.setCheck(check);
    }

    public void setTreatyCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        treatyConfirmView.setOnCheckedChangeListener(listener);
    }

    @SuppressLint("CheckResult")
    private void getNoteNameInfo() {
        // Fetches the remark list after login and wraps it in a ChatNoteList that replaces the
        // stored friend list. It then posts IntWrapper(1) on EventBus. The subscription result is
        // not kept, hence the lint suppression.
        ApiFactory.getAccountApi()
                .getUserRemarkList()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<RealmList<ChatNoteModel>>() {
                    @Override
                    public void accept(RealmList<ChatNoteModel> o) throws Exception {
                        ChatNoteList list = new ChatNoteList();
                        list.setData(o);
                        DbHelper.replaceFriendList(list);
                        EventBus.getDefault().post(new IntWrapper(1));

                    }
                });
    }

    /**
     * New users skip the profile fetch and go straight to the device check. Existing users first
     * load their profile, copy its flags into AppUtils, save it, post the home-visibility event
     * and refresh the wallet, and only then run checkAccountStatus.
     */
    private void setUserHeadIntoDb(final LoginModel loginModel) {


        if (loginModel.isNewUser()) {
            checkAccountStatus(loginModel);
        } else {
            RequestKt.request(ApiFactory.getAccountApi().getMyInfo(), myInfoModel -> {
                // The inverse of the profile flag: isPosition() false gives
                // setCloseLocation(true).
                AppUtils.getInstance().setCloseLocation(!myInfoModel.isPosition());
                AppUtils.getInstance().setRedAdmin(myInfoModel.isRadAdmin());
                DbHelper.saveObjectSilently(myInfoModel);
                EventBus.getDefault().post(new VisibilityFlag(myInfoModel.isHasHome()));
                AppUtils.getInstance().setStealth(myInfoModel.getRoomInvisible(), myInfoModel.getRankInvisible());
                DbHelper.refreshWallet();
                checkAccountStatus(loginModel);
                // The callback must return a value; null satisfies it.
                return null;
            });
        }

    }

    @SuppressLint("CheckResult")
    private void checkAccountStatus(final LoginModel loginModel) {
        // Checks the SmAntiFraud device id with the server; throttleFirst keeps only the first
        // emission in any 2-second window.
        ApiFactory.getAccountApi()
                .checkDevice(SmAntiFraud.getDeviceId())
                .throttleFirst(2, TimeUnit.SECONDS)
                .compose(RequestTransformer.singleWithLoadingCallback(getContext(), true, new ResponseTransformers.SilentErrorCallback() {
                    @Override
                    public void onError(String s) throws Exception {
                        // An error is handled like a passed check: new users are routed with their
                        // phone as the payload tag, others go to MainActivity, and the current
                        // activity closes either way.
                        if (loginModel.isNewUser()) {
                            RouterBaseManager.navigateByPathWithObject("", 512, Payload.ofTag(loginModel.getPhone()));
                        } else {
                            startActivityFromView(new Intent(getActivity(), MainActivity.class));
                        }

                        finishActivity();
                    }
                }))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Only the string "0" lets the user continue. Any other value shows the
                        // banned-account toast, records the sign-off with analytics and logs out.
                        if (s.equals("0")) {
                            if (loginModel.isNewUser()) {
                                RouterBaseManager.navigateByPathWithObject("", 512, Payload.ofTag(loginModel.getPhone()));
                            } else {
                                startActivityFromView(new Intent(getActivity(), MainActivity.class));
                            }
                            finishActivity();

                        } else {
                            showCenterToast("你的账号已被封禁");
                            MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "用户主动退出");
                            MobclickAgent.onProfileSignOff();
                            // After 50 ms, routes to the login page and calls logout. Tokens are
                            // cleared on success, on error and through the transformer's message
                            // callback, so they are removed whatever logout returns.
                            postDelayed(() -> {
                                navigateToLoginPage();
                                ApiFactory.getAccountApi()
                                        .logout()
                                        .compose(RequestTransformer.singleWithoutContextLoading(message -> DbHelper.clearTokens()))
                                        .subscribe(new SimpleObserver<Object>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                DbHelper.clearTokens();
                                            }

                                            @Override
                                            public void onNext(@NonNull Object o) {
                                                DbHelper.clearTokens();

                                            }
                                        });
                            }, 50);

                        }
                    }
                });
    }


    /*
      *保存了用户的登录信息,透传进入消息服务
      */

    private void loginImAndSetup(final LoginModel loginModel) {
        // Reached only after the account API returned a LoginModel; the messaging login uses the
        // raw token, before the bearer prefix is added.
        Logger.logFile("BaseView", "imLogin: ");
        ImHelper.login(loginModel.getAccess_token(), loginModel.getPhone(), new ResponseCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                String userId = loginModel.getUserId();

                AppUtils.hideSoftInput(LoginView.this);
                reportUserSignIn(userId);
                // Order matters: the websocket token keeps the raw value, then the HTTP token is
                // rewritten. For example, a raw "abc" gives access_token_ws "abc" and access_token
                // "bearer abc". The model is saved before the remark and profile requests start.
                loginModel.setAccess_token_ws(loginModel.getAccess_token());
                loginModel.setAccess_token(String.format("bearer %s", loginModel.getAccess_token()));
                DbHelper.saveObjectSilently(loginModel);
                getNoteNameInfo();
                setUserHeadIntoDb(loginModel);
            }

            @Override
            public void onFailure(int code) {
                // On failure nothing is stored and the user stays on this view.
                AppUtils.hideSoftInput(LoginView.this);
                showCenterToast("登录失败，请重试");
            }

            @Override
            public void onException(Throwable throwable) {


            }
        });
    }

    private void reportUserSignIn(String userId) {
        // Sends a register event that carries the user id, then signs the analytics profile in
        // with the same id.
        HashMap<String, String> para = new HashMap<>();
        para.put("userid", userId);
        MobclickAgent.onEvent(getContext(), "__register", para);
        MobclickAgent.onProfileSignIn(userId);

    }

}
