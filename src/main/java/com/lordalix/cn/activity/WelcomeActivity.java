package com.lordalix.cn.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.dialog.UserReadDialog;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.span.LinkSpan;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.App;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.WelActionView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.callback.UserApi2;
import com.lordalix.cn.db.model.AppVersion;
import com.lordalix.cn.db.model.BaseInfoModel;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.user.DbHelper;

import app.update.ApkDownloadUtil;
import io.reactivex.functions.Consumer;

/**
 * The launcher. On the first start it asks for the privacy treaty (App.baseInit runs once it is
 * agreed), then it fetches the app config (user/base/info), offers a newer version if there is one
 * and shows the splash page, which goes on to the login or the main screen.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBar(false, 0);
        if (AppUtils.getInstance().isAgreeTreaty()) {
            loadBaseInfo();
        } else {
            showTreaty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    private void showTreaty() {
        DialogManager.showTreatyDialog(this, getSupportFragmentManager(),
                new LinkSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        RouterBaseManager.initAndNavigateToWebView("/module/AwjJsWebActivity", true, "用户协议", "http://web.example/#/agreement?type=UserAgreement", true);
                    }
                },
                new LinkSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        RouterBaseManager.initAndNavigateToWebView("/module/AwjJsWebActivity", true, "隐私政策", "http://web.example/#/agreement?type=PrivacyAgreement", true);
                    }
                },
                new UserReadDialog.UserReadCallback() {
                    @Override
                    public void onConfirm(DialogFragment fragment) {
                        fragment.dismiss();
                        AppUtils.getInstance().setAgreeTreaty();
                        ((App) getApplication()).baseInit();
                        loadBaseInfo();
                    }

                    @Override
                    public void onCancel(DialogFragment fragment) {
                        fragment.dismiss();
                        finish();
                    }

                    @Override
                    public void onDismiss2(DialogFragment fragment) {
                    }
                });
    }

    /**
     * The config comes first: the splash image, the api and socket addresses and the switches of
     * the login screen are in it. The server says whether it sends the config encrypted; without
     * an answer the plain one is asked for. Without a config the splash still shows, with the one
     * stored before.
     */
    @SuppressLint("CheckResult")
    private void loadBaseInfo() {
        ApiFactory.getUserApi().getEncryptedVersionFlag()
                .compose(RequestTransformer.singleWithoutContextLoading(new ResponseTransformers.ErrorCallback() {
                    @Override
                    public void onError(String message) {
                        fetchBaseInfo(false);
                    }
                }))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object encrypted) {
                        fetchBaseInfo(Boolean.parseBoolean(String.valueOf(encrypted)));
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void fetchBaseInfo(boolean encrypted) {
        UserApi2 api = ApiFactory.getUserApi();
        String version = AppConfig.Settings2.token;
        (encrypted ? api.getDecryptedUserBaseInfo(version, 2, AppConfig.retryCount)
                : api.getUserBaseInfo(version, 2, AppConfig.retryCount))
                .compose(RequestTransformer.singleWithoutContextLoading(new ResponseTransformers.ErrorCallback() {
                    @Override
                    public void onError(String message) {
                        showSplash();
                    }
                }))
                .subscribe(new Consumer<BaseInfoModel>() {
                    @Override
                    public void accept(BaseInfoModel baseInfoModel) {
                        DbHelper.insertBaseInfoModel(baseInfoModel);
                        offerUpdate(baseInfoModel.getVersion());
                    }
                });
    }

    /**
     * A newer build is offered first, in the update dialog of ApkDownloadUtil: confirming it
     * downloads the APK for the installer, closing it goes on to the splash (a forced update has
     * no close button).
     */
    private void offerUpdate(@Nullable AppVersion version) {
        if (version == null || !version.getIsUpdate()) {
            showSplash();
            return;
        }
        new ApkDownloadUtil(this, version.getUpdateDesc(), version.getUpdateAddress(), version.getIsForce())
                .startUpdateWith(fragment -> showSplash());
    }

    private void showSplash() {
        if (isFinishing()) {
            return;
        }
        FrameLayout container = findViewById(R.id.fl_container);
        container.addView(new WelActionView(this));
    }
}
