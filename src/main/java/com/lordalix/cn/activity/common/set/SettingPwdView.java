/*
 * Form with a phone field, a code field and two password fields; the Payload code given to onValue
 * sets mode, and mode 2 switches the password fields to four-digit entry. Clicking common_button
 * runs validateAndSubmit, which checks phone, code, password length and rules, and the match, in
 * that order, showing a toast for the first check that fails. The phone box's check result is
 * passed to the code box so the two stay in step.
 */
package com.lordalix.cn.activity.common.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.InputBoxView;
import com.lordalix.cn.R;

public class SettingPwdView extends BaseView implements PageView.ValueCallback<Payload> {

    public static final int STATE_APPLY = 0;
    public static final int STATE_SUBMITTED = 1;
    public static final int STATE_AGREEMENT=2;

    /*手机号*/
    @BindView(R.id.register_phone)
    InputBoxView registerPhone;
    /*验证码输入框*/
    @BindView(R.id.register_code)
    InputBoxView registerCode;
    /*密码*/
    @BindView(R.id.register_pwd)
    InputBoxView registerPwd;
    /*重复密码*/
    @BindView(R.id.again_pwd)
    InputBoxView againPwd;
    /*提交按钮*/
    @BindView(R.id.common_button)
    CommonButton commonButton;
    /**
     * Code from the latest onValue call; 2 selects four-digit passwords, any other value selects 6
     * to 20 characters.
     */
    private int mode;

    public SettingPwdView(@NonNull Context context) {
        super(context);
        // Each phone check result is forwarded to the code box as its verify state.
        registerPhone.setInputListener(new InputBoxView.InputListener() {
            @Override
            public void onCheckResult(boolean state, String info) {
                registerCode.setVerifyState(state, info);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_setting_pwd;
    }

    @SuppressLint("CheckResult")
    private void validateAndSubmit() {

        String pwd = registerPwd.getContent();
        String pwdAgain = againPwd.getContent();
        String phone = registerPhone.getContent();
        String code = registerCode.getContent();

        if (TextUtils.isEmpty(phone)) {
            showCenterToast("输入手机号");
            return;
        }

        if (!AppUtils.checkPhone(phone)) {
            showCenterToast("请输入正确的手机号");
            return;
        }

        // The code must be exactly four characters; for example, "12345" fails here.
        if (TextUtils.isEmpty(code) || code.length() != 4) {
            showCenterToast("请输入正确的验证码");
            return;
        }

        // Example: in mode 2, "123" fails; in any other mode, "abc12" (5 characters) fails the
        // range check before AppUtils.checkPassword is reached.
        if (mode == 2) {
            if (pwd.length() != 4) {
                showCenterToast("请输入4位密码");
                return;
            }
        } else {
            if (pwd.length() < 6 || pwd.length() > 20) {
                showCenterToast("请输入6到20位的密码");
                return;
            }

            if (!AppUtils.checkPassword(getContext(), pwd)) {
                showCenterToast("请输入正确的密码");
                return;
            }
        }

        // The match check comes last, so a length or rule error is reported before a mismatch.
        if (!pwd.equals(pwdAgain)) {
            showCenterToast("两次输入密码不一样");
            return;
        }

        if (mode == STATE_APPLY) {

        } else {

        }

    }

    @Override
    public void onValue(Payload payload) {
        mode = payload.getCode();
        // Only STATE_AGREEMENT changes the fields; any other code leaves the hint and modes the
        // layout set.
        if (mode == STATE_AGREEMENT) {
            registerPwd.setHint("请输入4位密码");
            registerPwd.setMode(8);
            againPwd.setMode(8);
        }
    }

    @OnClick(R.id.common_button)
    public void onViewClicked() {
        validateAndSubmit();
    }
}
