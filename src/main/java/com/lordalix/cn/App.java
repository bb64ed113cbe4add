/*
 * Application subclass that sets the shared pull-to-refresh defaults once when the class loads. On
 * each process start it then sets up AppUtils and the file logger, reads the APP_CHANNEL manifest
 * entry into RuntimeConfig, and runs the heavier baseInit only when AppUtils reports treaty
 * consent. baseInit works only in the main process, where the process name equals the package
 * name, and baseInitialized makes repeat calls return early. initCommonConfig registers an
 * anonymous CommonManager.CommonHost that answers shared-library callbacks from DbHelper,
 * LifeCycleHelper, StateHelper and RuntimeConfig. It then pushes fixed settings, plus the version
 * values written by initVersionName2, into CommonManager.
 */
package com.lordalix.cn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.callback.PopupListener;
import com.sysavia.common_lib.util.ThreadHelper;
import com.sysavia.common_lib.view.BaseStatusView;
import com.sysavia.common_lib.webdialog.BaseWebDialog;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.helper.LifeCycleHelper2;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.test.ConfigDialogFragment;
import com.ixrivex.common_data.upload.FileUploader;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.luck.picture.lib.app.PictureAppMaster;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.db.model.OssConfigModel;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.helper.StateHelper;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.chat.event.EventCallbackManager;
import com.lordalix.cn.chat.media.BellHelper;
import com.lordalix.cn.nav.RuntimeConfig;
import com.lordalix.cn.tools.view.StatusView;

import io.reactivex.functions.Consumer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.PatternSyntaxException;

import okhttp3.Request;

public class App extends AppBase {
  public static boolean enabled;
  /**
   * Written only at the end of a main-process baseInit that reached its last step; volatile so a
   * write on one thread is seen by reads on others.
   */
  public static volatile boolean baseInitialized = false;

  static {
    // Registered in a static initializer, so the creators exist before onCreate or any activity
    // inflates a SmartRefreshLayout; each new layout calls back here for its header.
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
      @Override
      public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // Runs once per layout, so every refreshable view gets white and black as its primary
        // colour resources before its ClassicsHeader is built.
        layout.setPrimaryColorsId(R.color.white ,android.R.color.black);
        return new ClassicsHeader(context);
      }
    });

    //设置全局的Footer构建器
    SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
      @Override
      public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context).setDrawableSize(20);
      }
    });
  }

  /**
   * Only logs when the info is null; it neither throws nor changes state.
   */
  private void checkMetaInfo(ApplicationInfo applicationInfo) {
    if (applicationInfo == null) {
      Logger.logVerbose("App", "initMetaInfo: applicationInfo == null");
    }
  }

  /**
   * GET_META_DATA is needed for metaData to be filled in. If the package lookup fails, the null
   * info is still passed on, and initChannel returns an empty array for it.
   */
  private void initChannelVersion() {
    ApplicationInfo applicationInfo = null;
    try {
      applicationInfo = getPackageManager().getApplicationInfo(
              getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      Logger.logWarn("App", "channelVersionInit: ", e);
    }

    // Any exception from channel parsing or version set-up is logged here instead of stopping
    // application start-up.
    try {
      String[] arr = initChannel(applicationInfo);
      checkMetaInfo(applicationInfo);
      initVersionName2(arr);
    } catch (Exception e) {
      Logger.logWarn("App", "channelVersionInit:initChannel ", e);
    }
  }

  /**
   * Splits the channel on underscores and stores the second piece as RuntimeConfig.appType; the
   * default "0_common" gives "common", and a channel with no underscore leaves appType unchanged.
   */
  private void initChannelInfo(String appChannel) {
    if (TextUtils.isEmpty(appChannel)) {
      Logger.logFile("App", "initChannelInfo: appChannel is empty");
      return;
    }
    // The literal "app_channel" is skipped; otherwise its split would set appType to "channel".
    if ("app_channel".equals(appChannel)) {
        return;
    }

        try {
        String[] split = appChannel.split("_");

        // Only index 1 is used, so "1_vip_x" yields "vip" and later pieces are dropped.
        if (split.length > 1) {
          RuntimeConfig.appType = split[1];
        }
    } catch (NumberFormatException | PatternSyntaxException e) {
      Logger.logThrowable("App", e);
    }
  }

  /**
   * Returns the name and code override slots read by initVersionName2. With metadata present, both
   * slots are empty strings, which that method treats as no override.
   */
  private String[] initChannel(ApplicationInfo applicationInfo) {
    if (applicationInfo == null) {
      Logger.logVerbose("App", "initChannel: applicationInfo == null");
      return new String[0];
    }

    // Reads the APP_CHANNEL entry from the manifest meta-data bundle.
    String appChannel = applicationInfo.metaData.getString("APP_CHANNEL");

    // A missing or empty entry falls back to "0_common", which sets appType to "common".
    if (TextUtils.isEmpty(appChannel)) {
      appChannel = "0_common";
    }

    initChannelInfo(appChannel);
    Logger.logMessage("App", String.format("initChannel: %s", appChannel));
    return new String[]{"", ""};
  }

  /**
   * Reads RuntimeConfig.Settings2 and appType at call time, so it relies on initChannelVersion
   * having run first, which is the order baseInit uses.
   */
  private void initCommonConfig() {
    CommonManager.setCommonHost(new CommonManager.CommonHost() {

      // Never assigned in this host, so getLabelTitle always returns null.
      private String label;
      // Cache for the object created by reflection; it stays null when the class is absent, so the
      // lookup is retried on every call.
      private Object testViewItems;

      @Override
      public View getHostView() {
        return LifeCycleHelper.getInstance2().getHostView();
      }

      @Override
      public String getUserId() {
        return DbHelper.getUserId2();
      }

      @Override
      public void requestVerifyCode(PopupListener popupListener) {
        // Reports a result with two empty strings right away instead of prompting.
        popupListener.onResult("", "");
      }

      @Override
      public boolean isReady() {
        return RuntimeConfig.testMode;
      }

      @Override
      public String getUploadPrefix(String ext) {
        // Maps an extension to a storage folder, ignoring case: "JPG" gives "upload/images/",
        // "wav" gives "upload/audio/", "mp4" gives "upload/video/", and anything else an empty
        // prefix; a null extension throws on toLowerCase.
        String prefix;
        if (Arrays.asList("png", "jpeg", "jpg", "gif").contains(ext.toLowerCase())) {
          prefix = "upload/images/";
        } else if (Arrays.asList("mp3", "wav").contains(ext.toLowerCase())) {
          prefix = "upload/audio/";
        } else if ("txt".equals(ext.toLowerCase())) {
          prefix = "upload/txt/";
        } else {
          prefix = "mp4".equals(ext.toLowerCase()) ? "upload/video/" : "";
        }
        return prefix;
      }

      @Override
      public LifeCycleHelper2 getLifeCycleHelper() {
        return LifeCycleHelper.getInstance2();
      }

      @Override
      public void logout(boolean toLogin) {
        StateHelper.logoutNoStop(toLogin);
      }

      @Nullable
      @Override
      public Activity getTopActivity() {
        LifeCycleHelper2 instance = LifeCycleHelper.getInstance2();
        return instance.getTopActivity();
      }

      @Override
      public void showTestDialog() {
        // The config dialog is considered when the debug flag is set, RuntimeConfig.retryCount is
        // zero or test mode is on. It then needs the "common" app type or a host view, and at
        // least one entry in TEST_MODULES.
        if (AppConfig.DEBUG_FLAG || RuntimeConfig.retryCount == 0 || RuntimeConfig.testMode) {
          if ("common".equals(RuntimeConfig.appType) || getHostView() != null) {
            try {
              if (com.lordalix.cn.AppConfig.TEST_MODULES.length > 0) {
                BaseDialogFragment configDialogFragment = new ConfigDialogFragment();
                Activity lastShowActivity = LifeCycleHelper.getInstance2().getLastShowActivity();
                // A support FragmentManager is needed, so a last-shown activity that is not an
                // AppCompatActivity means no dialog.
                if (lastShowActivity instanceof AppCompatActivity) {
                  configDialogFragment.show(
                      ((AppCompatActivity) lastShowActivity).getSupportFragmentManager(),
                      "test_switch");
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }

      @Override
      public void showTestVersionDialog() {
        try {
          // The dialog class is looked up by name, and the build does not depend on it. It needs a
          // public no-argument constructor and a public show(FragmentManager, String). Reflection
          // failures are printed, and nothing is shown.
          Class<?> aClass = Class.forName("com.test.TestVersionDialog");
          Object o = aClass.newInstance();
          Method show = aClass.getMethod("show", FragmentManager.class, String.class);
          Activity lastShowActivity = LifeCycleHelper.getInstance2().getLastShowActivity();
          if (lastShowActivity instanceof AppCompatActivity) {
            show.invoke(o, ((AppCompatActivity) lastShowActivity).getSupportFragmentManager(), "test_set_version_dialog");
          }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
          e.printStackTrace();
        }
      }

      @Override
      public String getAccessToken() {
        return DbHelper.getAccessToken();
      }

      @Override
      public BaseStatusView getErrorRes(Context context) {
        return new StatusView(context);
      }

      @Override
      public Object getTestViewItems() {
        try {
          if (testViewItems == null) {
            Class<?> aClass = Class.forName("com.test.items.TestViewItems");
            Object o = aClass.newInstance();
            testViewItems = o;
          }
          return testViewItems;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
          return null;
        }
      }

      @Override
      public void loadOssConfig(Context context, FileUploader.SdkInitCallback sdkCallback) {
        // When OSS settings are stored, onSuccess is submitted to ThreadHelper rather than called
        // directly. When they are absent, onFailure runs at once on the caller's thread.
        OssConfigModel ossSettings = DbHelper.getOssSettings();
        if (ossSettings != null) {
          ThreadHelper.getInstance().submit(new Runnable() {
            @Override
            public void run() {
              if (sdkCallback != null) {
                sdkCallback.onSuccess(ossSettings);
              }
            }
          });
        } else if (sdkCallback != null) {
          sdkCallback.onFailure();
        }
      }

      @Override
      public String getLabelTitle(int code) {
        return label;
      }

      @Override
      public String buildUploadResult(int code, String text) {
        return null;
      }

      @SuppressLint("CheckResult")
      @Override
      public void sendVerifyCode(PopupListener popupListener, int from, String function, String reason, String receiver) {
        // throttleFirst passes the first emission and drops others within the next two seconds.
        // The transformer shows loading and sends errors to a toast through SilentErrorCallback.
        // On success the popup is dismissed and a confirmation toast is shown. The subscription is
        // not stored, hence the CheckResult suppression.
        ApiFactory.getAccountApi()
            .sendMobileCode(receiver)
            .throttleFirst(2, TimeUnit.SECONDS)
            .compose(
                RequestTransformer.<Object>singleWithLoadingCallback(
                    getContext(), true,
                    new ResponseTransformers.SilentErrorCallback() {
                      @Override
                      public void onError(String errorMsg) throws Exception {
                        ToastUtils2.showShortToast(errorMsg);
                      }
                    }))
            .subscribe(new Consumer<Object>() {
              @Override
              public void accept(Object object) throws Exception {
                if (popupListener != null) {
                  popupListener.onDismiss();
                }
                ToastUtils2.showShortToast("发送验证码成功");
              }
            });
      }

      @Override
      public void logResult(int code, @Nullable Object header, @Nullable Throwable throwable) {
        LifeCycleHelper2.setLogText(code, header, throwable);
      }

      @Override
      public int getDefaultStatus() {
        return 0;
      }

      @Override
      public int getDataProvider() {
        return 0;
      }

      @Override
      public int getLabelBackgroundRes(int i) {
        return 0;
      }

      @Override
      public String getDeviceId() {
        return null;
      }

      @Override
      public void getSubtitle() {

      }

      @Override
      public View createRecordSoundBar(String res, int mask) {
        return null;
      }

      @Override
      public View createRecordCloseView() {
        return null;
      }

      // Accepts every request: it always returns true without reading the request or the tag.
      @Override
      public boolean handleParams(Request header, JSONObject viewTag) {
        return true;
      }

      @Override
      public int getIconRes() {
        return R.mipmap.ic_launcher;
      }

      @Override
      public BaseWebDialog getCurrentPage() {
        return null;
      }

      @Override
      public String getBaseUrl() {
        return "";
      }

      @Override
      public String getVersionName() {
          return "";
      }

      // Taken from AppConfig.SERVER_URL, which the api.base system property can set; getBaseUrl
      // above returns an empty string instead.
      @Override
      public String getApiBaseUrl() {
        return com.lordalix.cn.AppConfig.SERVER_URL;
      }

      @Override
      public int getLabelColor(int size) {
        return 0;
      }

      @Override
      public boolean isEnabled() {
        // Follows the compile-time AppConfig.DEBUG_FLAG, which is false.
        return com.lordalix.cn.AppConfig.DEBUG_FLAG;
      }

      @Override
      public boolean isGenderMatch(int pageSize) {
        return false;
      }

      @Override
      public int getEmptyRes() {
        return R.mipmap.ic_launcher;
      }

      @Override
      public int getTitle() {
        return 0;
      }

      @Override
      public void getLogPrefix() {
      }
    });
    // These settings go into the CommonManager singleton after the host above is registered.
    CommonManager commonManager = CommonManager.getInstance();
    commonManager.setInvocationArgsEnabled(com.lordalix.cn.AppConfig.DEBUG_FLAG);
    commonManager.setEncryptFlagKey("encryptData");
    commonManager.setEncryptKey("YOUR_ENCRYPT_KEY");
    commonManager.setDataFieldKey("data");
    commonManager.setHostUrl("http://127.0.0.1");
    commonManager.setNetBrokenText(getContext().getResources().getString(R.string.net_broken));
    commonManager.setNetSlowText("网速太慢了╮(￣⊿￣\\\\)╭\n找个信号好点的地方吧~");
    commonManager.setSexValues(1, 2);
    commonManager.setDefaultImageRes(R.mipmap.ic_launcher);
    commonManager.setEmptyRes(R.mipmap.ic_launcher);
    commonManager.setPasswordShowIconRes(R.mipmap.ic_pwd_show);
    commonManager.setPasswordHideIconRes(R.mipmap.ic_pwd_hide);
    // Version name and code are copied from the values initVersionName2 stored in
    // RuntimeConfig.Settings2; later changes there do not reach CommonManager.
    commonManager.setAppVersionName(RuntimeConfig.Settings2.token);
    commonManager.setVersionCode(RuntimeConfig.Settings2.retryTimes);
    commonManager.setPlatform(2);
    commonManager.setCommonActivityPath("/module/CommonActivity");
    commonManager.setWebActivityPath("/module/AwjJsWebActivity");
    commonManager.setEventManager(new EventCallbackManager());
    commonManager.setEncryptEnabled(true);
    // Both spellings are registered, one set for page size and one for page number.
    commonManager.setPageSizeKeys(new String[] {"pageSize", "size"});
    commonManager.setPageNumKeys(new String[] {"pageNum", "current"});
    commonManager.setApkName("YueChaApp.apk");
    commonManager.setAppName(getContext().getResources().getString(R.string.app_name));
    commonManager.setIconRes(R.mipmap.ic_launcher);
    commonManager.setExtra(true);
    commonManager.setJsonPingEnabled(false);
    commonManager.setReadIdleSeconds(31);
    commonManager.setWriteIdleSeconds(10);
    commonManager.setMaxCount(RuntimeConfig.Settings2.maxRetry);
    commonManager.setTestAddresses(com.lordalix.cn.AppConfig.TEST_MODULES);
    // setAppType receives RuntimeConfig.retryCount, while setAppChannel receives appType, the
    // value parsed from APP_CHANNEL.
    commonManager.setAppType(RuntimeConfig.retryCount);
    commonManager.setAppChannel(RuntimeConfig.appType);
    commonManager.setConfig("", "", "", "", "", "", "");

    try {
      // A device judged not to be a real phone turns the guide flag on. If the check throws,
      // showGuide keeps its earlier value and the failure is only logged.
      RuntimeConfig.showGuide = AppUtils.isNotRealPhone();
      CommonManager.setShowGuide(RuntimeConfig.showGuide);
    } catch (Exception e) {
      Logger.logWithException("App", "initCommonConfig: ", e);
    }
    CommonManager.initialized = false;
  }

  /**
   * Only writes a debug log line.
   */
  private void initJPush() {
    Logger.logDebugTag("App", "App: JPushInterface");
  }

  /**
   * Picks the app-wide AppCompat night mode from the stored dark-mode preference; called on every
   * onCreate, whether or not consent was given.
   */
  private void applyNightMode() {
    if (!AppUtils.getInstance().isDarkMode()) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    } else {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }
  }

  private void initOptionalModules() {
    if (AppUtils.getInstance().isAgreeTreaty()) {
      AppUtils.initUmengConfig(this);
    }
  }

  /**
   * Starts from the package's own version name and code, and non-empty array entries override
   * them. For example, {"2.0","20"} gives 2.0 and 20, and {"",""} keeps the package values. A code
   * such as "x" throws NumberFormatException, which is logged; the name override already applied
   * stays.
   */
  private void initVersionName2(String[] arr) {
    String versionName = AppUtils.getVersionName(AppBase.getContext());
    int versionCode = AppUtils.getVersionCode(AppBase.getContext());
    try {
      if (arr != null) {
        if (!TextUtils.isEmpty(arr[0])) {
          versionName = arr[0];
        }
        if (!TextUtils.isEmpty(arr[1])) {
          versionCode = Integer.valueOf(arr[1]);
        }
      }
    } catch (NumberFormatException e) {
      Logger.logWithException("App", "initVersionName: ", e);
    }
    // token holds the version name and retryTimes the code, where initCommonConfig reads them.
    RuntimeConfig.Settings2.token = versionName;
    RuntimeConfig.Settings2.retryTimes = versionCode;
    Logger.logFile("App", "initVersionName() " + versionName + "--" + versionCode);
  }

  /**
   * Consent-dependent set-up, done once per process. In any process other than the main one it
   * does nothing and leaves baseInitialized false, so a later call checks again.
   */
  public void baseInit() {
    if (baseInitialized) {
      Logger.logFile("App", "baseInit: 已初始化过");
      return;
    }

    boolean equals = TextUtils.equals(AppUtils.getCurrentProcessName(), getPackageName());

    if (equals) {
      // Channel and version are parsed first because initCommonConfig below copies them into
      // CommonManager.
      initChannelVersion();

      // Arouter
      ARouter.init(this);

      if (ARouter.debuggable()) {
        ARouter.openLog();
      }


      // DbHelper is set up before initCommonConfig registers callbacks that read the user id,
      // token and OSS settings from it.
      DbHelper.initInstance();
      BellHelper.init(this);

      LifeCycleHelper.getInstance2();
      initCommonConfig();
      PictureAppMaster.getInstance().setApp(this);
      initOptionalModules();
      if (AppUtils.getInstance().isAgreeTreaty()) {
        initJPush();
      }

      // Reached only if every step above returned normally; an exception leaves the flag false.
      baseInitialized = true;
      Logger.logFile("App", "baseInit: ");
    }

  }

  @Override
  public void onCreate() {
    // super.onCreate runs first, then AppUtils and the file logger, which the later steps log
    // through. Without consent, only the channel and version are parsed, and the rest waits for a
    // later baseInit call.
    super.onCreate();
    AppUtils.getInstance().init(this);

    Logger.initFileLogger();

    if (AppUtils.getInstance().isAgreeTreaty()) {
      baseInit();
    } else {
      initChannelVersion();
    }
    applyNightMode();
  }
}
