/*
 * Runs the login screen. The treaty checkbox shows two links that open the agreement pages in the
 * web view. It must be ticked before the one-key button does anything, and each change to it is
 * stored in AppUtils. One-key login goes through a LoginHelper, which onCreate creates only when
 * the stored config allows it; otherwise the one-key area is hidden. A tap on the one-key button
 * asks for the phone-state permission, and once it is granted the helper prepares the login. The
 * switch row opens LoginActivity2, and the helper is released when the screen is destroyed.
 */
package com.lordalix.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.callback.BooleanCallback;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.span.LinkSpan;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.login.LoginHelper;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.user.DbHelper;

import model.TextLink;

/**
 * The login screen: one-key login with the number of this device, or the other ways (phone and
 * SMS code, password) on LoginActivity2.
 */
@Route(path = "/module/LoginActivity")
public class LoginActivity extends BaseActivity {
    @BindView(R.id.cbt_login)
    CommonButton cbtLogin;
    @BindView(R.id.yjdl)
    LinearLayout yjdl;
    @BindView(R.id.ly_switch_login)
    LinearLayout ly_switch_login;
    @BindView(R.id.tc_confirm)
    TreatyConfirmView treatyConfirmView;
    /**
     * Null when one-key login is hidden, which is why onDestroy checks it before releasing.
     */
    private LoginHelper loginHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBar(true, 0);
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
        // The box starts ticked only when the treaty was agreed before and retryCount is none of
        // the three listed values; otherwise the user must tick it again.
        if (AppUtils.getInstance().isAgreeTreaty()
                && AppConfig.retryCount != 17 && AppConfig.retryCount != 3 && AppConfig.retryCount != 1) {
            treatyConfirmView.setCheck(true);
        }
        // Attached after the pre-check, so every later tick or untick is written back through
        // setAgreeTreaty or setAgreeTreatyOff.
        treatyConfirmView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppUtils.getInstance().setAgreeTreaty();
                } else {
                    AppUtils.getInstance().setAgreeTreatyOff();
                }
            }
        });
        // One-key login only where LoginActivity2 would offer it: a normal version, retryCount
        // not 17 and verify off. Otherwise only the other ways are shown.
        if (DbHelper.getOssConfig().getVersion().getIsNormal()
                && AppConfig.retryCount != 17 && !DbHelper.getOssConfig().isVerify()) {
            loginHelper = new LoginHelper(this);
        } else {
            yjdl.setVisibility(View.GONE);
        }
        // Entering the login screen while a wallet is stored clears everything DbHelper holds.
        if (DbHelper.hasMyWallet()) {
            DbHelper.clearAll();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_one_key;
    }

    void clickView(View view) {
        int id = view.getId();
        if (id == R.id.cbt_login) {
            // Without the tick no permission is requested; the toast asks the user to read and
            // tick the treaty.
            if (!treatyConfirmView.isChecked()) {
                showToast("请阅读并勾选协议");
                return;
            }
            requestPhoneStateWithRationale(true, new BooleanCallback() {
                @Override
                public void onChanged(boolean value) {
                    // Only a granted permission reaches the helper; a refusal just explains that
                    // one-key login needs it.
                    if (value) {
                        loginHelper.prepareOneKeyLogin();
                    } else {
                        showToast("若使用一键登录功能,请开启手机状态权限");
                    }
                }
            });
        } else if (id == R.id.ly_switch_login) {
            startActivity(new Intent(this, LoginActivity2.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy and then nulled, so a second pass does nothing.
        if (loginHelper != null) {
            loginHelper.release();
            loginHelper = null;
        }
        super.onDestroy();
    }
}
