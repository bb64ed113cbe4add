/*
 * Sets up the login screen. On creation it restores the agreement checkbox and, if the agreement
 * was accepted before, starts the Shumei anti-fraud SDK. It then wires the login callback, the
 * back arrow and the checkbox listener, and clears stored wallet data. When LoginView reports a
 * login result, setupLoginView may ask for phone state permission for one-key login through
 * checkOneKeyLogin, marks the agreement accepted and starts Umeng if needed. AppUtils holds the
 * shared agreement and permission flags, and App.enabled and UMConfigure.isInit are checked so
 * each SDK is set up only while not yet started.
 */
package com.lordalix.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrivex.common_data.callback.BooleanCallback;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ishumei.smantifraud.SmAntiFraud;
import com.umeng.commonsdk.UMConfigure;
import com.lordalix.cn.App;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.login.LoginView;
import com.lordalix.cn.activity.login.LoginHelper;

import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/module/LoginActivity2")
public class LoginActivity2 extends BaseActivity {
    /**
     * These fields are package-private because LoginActivity2_ViewBinding assigns and clears them
     * directly.
     */
    @BindView(R.id.loginView)
    LoginView loginView;
    @BindView(R.id.tv_switch_login)
    TextView tvSwLogin;
    @BindView(R.id.iv_black)
    ImageView iv_black;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBar(true, 0);

        // loginView is used right after super.onCreate, so the views must already be bound by
        // then, or these calls throw NullPointerException. The checkbox state and the anti-fraud
        // start are handled here only for users who accepted the agreement earlier.
        if (AppUtils.getInstance().isAgreeTreaty()) {
            // When AppConfig.retryCount is 17, 3 or 1, the box starts unchecked even though the
            // agreement was stored as accepted. Any other value, for example 0, leaves it checked.
            if (AppConfig.retryCount == 17 || AppConfig.retryCount == 3 || AppConfig.retryCount == 1) {
                loginView.setTreatyCheck(false);
            } else {
                loginView.setTreatyCheck(true);
            }
            initAntiFraud();
        }

        // Every login result that LoginView reports reruns setupLoginView, so the permission
        // prompt and the Umeng check can happen more than once.
        loginView.setlak(new LoginView.LoginCallback() {
            @Override
            public void onLoginResult() {
                setupLoginView();
            }
        });
        iv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps the stored agreement flag in step with the checkbox. Unchecking the box withdraws
        // consent, so the next onCreate skips the anti-fraud start.
        loginView.setTreatyCheckListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppUtils.getInstance().setAgreeTreaty();
                } else {
                    AppUtils.getInstance().setAgreeTreatyOff();
                }
            }
        });

        // Opening the login screen wipes everything DbHelper holds whenever a wallet record is
        // still present.
        if (DbHelper.hasMyWallet()) {
            DbHelper.clearAll();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Click handler for LoginActivity2_ViewBinding$ClickListener: the back arrow closes the
     * screen, as the listener set in onCreate does.
     */
    void clickView(View view) {
        if (view.getId() == R.id.iv_black) {
            finish();
        }
    }

    /**
     * Does nothing once isLoginPermissions is true. Otherwise it asks for phone state permission,
     * passing needRationale through, and on grant lets LoginHelper prepare one-key login.
     */
    private void checkOneKeyLogin(boolean needRationale, LoginHelper loginHelper) {
        if (!AppUtils.getInstance().isLoginPermissions()) {
            requestPhoneStateWithRationale(needRationale, new BooleanCallback() {
                @Override
                public void onChanged(boolean value) {
                    if (value) {
                        loginHelper.prepareOneKeyLogin();
                    } else {
                        // On refusal it records the login-permission flag and shows a toast saying
                        // phone state permission must be enabled to use one-key login.
                        AppUtils.getInstance().setLoginPermissions();
                        showToast( "若使用一键登录功能,请开启手机状态权限");
                    }
                }
            });
        }
    }

    /**
     * One-key login preparation is attempted only when the OSS config version is normal. The
     * permission prompt is skipped when retryCount is 17 or the config is in verify mode.
     */
    private void setupLoginView() {
        Logger.logDebugTag("BaseActivity", "initView: setOnCheckedChangeListener");
        if (DbHelper.getOssConfig().getVersion().getIsNormal()) {
            LoginHelper loginHelper = new LoginHelper(this);
            if (AppConfig.retryCount == 17 || DbHelper.getOssConfig().isVerify() ) {

            } else {
                checkOneKeyLogin(true, loginHelper);
            }
        }
        // Reaching this point marks the agreement as accepted, whatever the checkbox shows.
        AppUtils.getInstance().setAgreeTreaty();
        // Umeng is set up here only if it is not yet initialised, and it gets the application
        // context rather than the activity.
        if (!UMConfigure.isInit) {
            Logger.logDebugTag("BaseActivity", "initUmeng: LoginActivity里的初始化");
            AppUtils.initUmengConfig(getApplicationContext());
        }
    }

    /**
     * The server id callback is registered on every call, before the guard below, and both of its
     * handlers ignore the result.
     */
    private void initAntiFraud() {
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(int i) {
            }
        });

        // App.enabled is set only in the main-process branch below. Other processes therefore pass
        // this check every time but create nothing.
        if(App.enabled){
            return;
        }

        // The Shumei SDK is only set up in the main process
        if (getPackageName().equals(AppUtils.getProcessName(this))) {
            Logger.logFile("BaseActivity", "getDeviceId---initShuMei: ");
            SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            option.setOrganization("YOUR_SHUMEI_ORGANIZATION");
            option.setAppId("default");
            option.setPublicKey("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjMwMjE0MTAwMDA4WhcNNDMwMjA5MTAwMDA4WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCiL/3Xablp2TSLE26XNqmI8AacRAjBkOZuw/X0NON0oeCsZRb4M6RBXHvvzYQx5AGgOKBnmXuHT8uH2qd+4eyLqNIgE2cK50LbJOvwylmjnrpfXuv7uFhvtvsFnKsTfy5iDl5TB8eR/3W1bnXMlbxEOhsAswsS9Jn/j4ym3Z2D5p4p36dyHaWhXq4mBhAQTDfvVprbsRi4RQc4EuhnV5HsahoNEiEoHCH+GcU+QVTvq0wG1zju6270TkXrCTScGXBDCqflr3q40F2pTlbcOLqb8gnnWutqpeyzS13PLTWtQTdgszK1drEoIP4iiiDtjbpaDrHGOLMZAd4fiZYLxSczAgMBAAGjUDBOMB0GA1UdDgQWBBQI7eqJN1yyJRT4yFia1B6jhqJ9bTAfBgNVHSMEGDAWgBQI7eqJN1yyJRT4yFia1B6jhqJ9bTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQAYcaxaUD/2u+RB1r6HQD24Z0+nvOnM/qVLtolAxApM4/PBDXm+H/NPkrlrXCaYfBI9PnNHdytG9uKVSbvZr/ESs60IAf9QzVxNqEPsACCklMzORAluRrYuFGHe1A7+ne5+aLOKXblEB0Y3gQwMbwmlaQMtEMGDiuk0k7PCwgCU671dr0w1i5yxUmdORo7230ZtTG+a/9sTqnHnZ/OBbo9SNRrDqOmpSG2taG1ZP+edvcdVZHOY26q0P86hmfpAW/rXtAYIVPjdhA2Kgn+89n8cGvVegeqLUt6YiZxpWRP4q55rAzrb3+FoPH9QMGB21iS0fbnXpHHgD6SXkcpa0Esc");
            SmAntiFraud.create(this, option);
            // Set right after create, so a later initAntiFraud call in this process returns at the
            // guard above.
            App.enabled = true;
            // After a 2000 ms delay, the device id is requested on the Timer's own background
            // thread, not on the UI thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    SmAntiFraud.getDeviceId();
                }
            }, 2000);
        }

    }

}
