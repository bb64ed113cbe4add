/*
 * Identity check and password setup for the user's bound phone; the Payload code given to onValue
 * picks one of five modes. Modes 1–3 keep the verification layout: the user requests a code
 * through verificationCodeView, types it in, and confirm sends it to checkVerifyCode. On success,
 * mode 1 submits account cancellation, while modes 2 and 3 open a page with codes 4 and 5. Modes 4
 * and 5 hide that layout and show two password fields: mode 4 resets the login password and then
 * logs out to the login screen, and mode 5 sets a four-digit pay password and finishes. The phone
 * number is always read from DbHelper's wallet, never typed in.
 */
package com.lordalix.cn.activity.common.set;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.umeng.analytics.MobclickAgent;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.helper.StateHelper;
import com.lordalix.cn.tools.view.VerificationCodeView;
import com.lordalix.cn.user.DbHelper;

public class SetSafeCheckView extends BaseView implements PageView.ValueCallback<Payload> {

    /**
     * Mode codes read from Payload.getCode(). The values 4 and 5 are the same codes the verify
     * modes send onward after a code check passes.
     */
    public static final int TYPE_CANCEL_ACCOUNT = 1;
    public static final int TYPE_SET_PASSWORD = 2;
    public static final int TYPE_RED_PACKET_PASSWORD = 3;
    public static final int TYPE_LOGIN_PASSWORD = 4;
    public static final int TYPE_RESET_PASSWORD = 5;

    /**
     * These initializers run after BaseView's constructor returns, so findViewById finds only what
     * that constructor has already put in the view.
     */
    private final TextView titleText = findViewById(R.id.tv_temp_1);
    private final TextView tipText = findViewById(R.id.text43);
    private final TextView phoneText = findViewById(R.id.tv_phone);
    private final EditText codeInput = findViewById(R.id.vet_code);
    private final VerificationCodeView verificationCodeView = findViewById(R.id.v_code);
    private final TextView confirmButton = findViewById(R.id.text41);

    private final ConstraintLayout verifyLayout = findViewById(R.id.cl_bg1);
    private final LinearLayout passwordLayout = findViewById(R.id.ly_bj2);
    private final EditText passwordInput = findViewById(R.id.et_pass);
    private final EditText passwordConfirmInput = findViewById(R.id.et_pass2);
    private final TextView errorText = findViewById(R.id.mm_hd);

    /**
     * Mode code from the latest onValue call.
     */
    private int type;

    public SetSafeCheckView(@NonNull Context context) {
        super(context);
        setupPhoneAndCodeView();
    }

    /**
     * Clears the local login state through StateHelper.logout with all three flags false, then
     * routes to the login activity by its path.
     */
    private void navigateToLogin() {
        Logger.logFile("BaseView", "resetLogoutStatus: ");
        StateHelper.logout(false, false, false);
        RouterBaseManager.navigateByPath("/module/LoginActivity");
    }

    private void setupPhoneAndCodeView() {
        // The tel is read once, here; the click listener captures this value, so a later change to
        // the wallet's tel is not seen by it.
        final String tel = DbHelper.getMyWallet().getTel();
        phoneText.setText(AppUtils.maskPhone(tel));
        verificationCodeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a code only when the number passes AppUtils.checkPhone; otherwise the tap
                // does nothing.
                if (AppUtils.checkPhone(tel)) {
                    verificationCodeView.sendAuthCode(tel);
                }
            }
        });
    }

    @Override
    public void onValue(Payload payload) {
        // A code outside 1–5 matches no case, so the confirm button keeps no listener from this
        // class.
        type = payload.getCode();
        switch (type) {
            case TYPE_CANCEL_ACCOUNT:
                setCancelAccountStyle();
                break;
            case TYPE_SET_PASSWORD:
                setSetPasswordLoginStyle();
                break;
            case TYPE_RED_PACKET_PASSWORD:
                setSetRedRacketPasswordStyle();
                break;
            case TYPE_LOGIN_PASSWORD:
                setResetLoginPasswordStyle();
                break;
            case TYPE_RESET_PASSWORD:
                setResetPasswordsStyle();
                break;

        }
    }

    /**
     * Mode 4: the layout is switched to the password fields, and confirm resets the login password
     * and then signs the user out.
     */
    private void setResetLoginPasswordStyle() {
        titleText.setText("验证通过，请设置您的密码");
        tipText.setText("密码需要为8~12位英文+数字的组合，不可输入标点符号");
        tipText.setVisibility(VISIBLE);


        verifyLayout.setVisibility(GONE);
        passwordLayout.setVisibility(VISIBLE);
        // Letters too, over the layout's numberPassword (the pay password's).
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The length filter caps input at 12 characters; the 8-character minimum is checked on
        // click.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        passwordConfirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordConfirmInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordConfirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                String confirmedPassword = passwordConfirmInput.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showCenterToast("请输入新密码");
                    return;
                }

                // Example: "abc12345" has 8 characters and passes; "abc1234" has 7 and only shows
                // the rule toast.
                if (password.length() < 8) {
                    showCenterToast("密码需要为8~12位英文+数字的组合，不可输入标点符号");
                    return;
                }

                // A mismatch is shown inline in errorText rather than as a toast, and no request
                // is sent.
                if (!confirmedPassword.equals(password)) {
                    errorText.setVisibility(VISIBLE);
                    errorText.setText("两次密码不一致");
                    return;
                }
                // The reset request pairs the confirmed password with the wallet's phone number.
                final String tel = DbHelper.getMyWallet().getTel();
                ApiFactory.getAccountApi()
                        .resetPassword(confirmedPassword, tel)
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object response) {
                                showCenterToast("修改成功");
                                // Logs a sign-out event to Umeng analytics and ends its profile
                                // session before the local logout.
                                MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "用户主动退出");
                                MobclickAgent.onProfileSignOff();
                                // The logout runs 50 ms later on the view's handler, after this
                                // onNext has returned.
                                postDelayed(() -> resetAndLogout(), 50);

                            }

                            // Tokens are cleared whether the logout request succeeds or fails.
                            private void resetAndLogout() {
                                // Navigation to login comes first, so the screen changes before
                                // the logout request has answered.
                                navigateToLogin();
                                ApiFactory.getAccountApi()
                                        .logout()
                                        .compose(RequestTransformer.singleWithoutContextLoading(msg -> {
                                            DbHelper.clearTokens();
                                        }))
                                        .subscribe(new SimpleObserver<Object>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                DbHelper.clearTokens();
                                            }

                                            @Override
                                            public void onNext(@NonNull Object response) {
                                                DbHelper.clearTokens();
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * Type 5 sets a four-digit pay password: the layout's numberPassword fields take digits only,
     * and the click checks the length.
     */
    private void setResetPasswordsStyle() {
        titleText.setText("验证通过，请设置您的密码");
        tipText.setText("密码只能为4位数字，修改后请妥善保存");
        tipText.setVisibility(VISIBLE);

        verifyLayout.setVisibility(GONE);
        passwordLayout.setVisibility(VISIBLE);

        // With the layout's digit-only fields, a length filter of 4 limits input to four digits;
        // the click still checks the exact length.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        passwordConfirmInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordConfirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                String confirmedPassword = passwordConfirmInput.getText().toString();

                if (TextUtils.isEmpty(password)) {
                    showCenterToast("请输入新密码");
                    return;
                }

                // Example: "123" shows this toast; only exactly four characters, such as "1234",
                // go on to the match check.
                if (password.length() != 4) {
                    showCenterToast("密码只能为4位数字");
                    return;
                }

                if (!confirmedPassword.equals(password)) {
                    errorText.setVisibility(VISIBLE);
                    errorText.setText("两次密码不一致");
                    return;
                }
                // On success, it reports the change and finishes; this observer takes no action of
                // its own on failure.
                ApiFactory.getAccountApi()
                        .addRadAdminPassword(confirmedPassword)
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object response) {
                                showCenterToast("修改成功");
                                finishActivity();
                            }
                        });
            }
        });
    }

    /**
     * Mode 3: after the code passes, it opens a page with code 5, the value of
     * TYPE_RESET_PASSWORD, and closes this one.
     */
    private void setSetRedRacketPasswordStyle() {
        titleText.setText("您正在修改支付红包密码，需验证您的身份");
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a code made only of spaces counts as empty and sends no request.
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showCenterToast("验证码不能为空");
                    return;
                }
                ApiFactory.getAccountApi()
                        .checkVerifyCode(DbHelper.getMyWallet().getTel(), code)
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object response) {
                                RouterBaseManager.navigateByPathWithObject("修改支付红包密码", 264, Payload.ofCode(5));
                                finishActivity();
                            }
                        });
            }
        });
    }

    /**
     * Mode 2: after the code passes, it opens a page with code 4, the value of
     * TYPE_LOGIN_PASSWORD, and closes this one.
     */
    private void setSetPasswordLoginStyle() {
        titleText.setText("您正在设置密码，需验证您的身份");
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showCenterToast("验证码不能为空");
                    return;
                }
                ApiFactory.getAccountApi()
                        .checkVerifyCode(DbHelper.getMyWallet().getTel(), code)
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object response) {
                                RouterBaseManager.navigateByPathWithObject("设置登录密码", 264, Payload.ofCode(4));
                                finishActivity();
                            }
                        });
            }
        });
    }

    /**
     * Mode 1 chains two requests: the code check first, then the cancellation submit only from its
     * onNext.
     */
    private void setCancelAccountStyle() {
        titleText.setText("您正在注销账户，需验证您的身份");
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showCenterToast("验证码不能为空");
                    return;
                }
                ApiFactory.getAccountApi()
                        .checkVerifyCode(DbHelper.getMyWallet().getTel(), code)
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object response) {
                                // Reached only after the server accepts the code, so a rejected
                                // code never submits cancellation.
                                submitCancellation();
                            }

                            private void submitCancellation() {
                                ApiFactory.getAccountApi()
                                        .cancelUserAccount()
                                        .compose(RequestTransformer.transformDefault())
                                        .subscribe(new SimpleObserver<Object>() {
                                            @Override
                                            public void onNext(@NonNull Object response) {
                                                // Code 1 is the value of
                                                // DeleteAccountView.STATE_SUBMITTED.
                                                RouterBaseManager.navigateByPathWithObject("注销账号", 263, Payload.ofCode(1));
                                                finishActivity();
                                            }
                                        });
                            }
                        });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_set_safe_check;
    }
}
