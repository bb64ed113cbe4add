// Stand-in for the Umeng share SDK (vendor sign-in/share service, not served here): it tells
// whether a platform's app is installed; sign-in through a platform is not available and is
// reported as an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Action code passed to UMAuthListener for a user-info request. */
    public static final int ACTION_GET_PROFILE = 2;
    /** Error text in the SDK's "code / message" form; callers read the part after the marker. */
    static final String NOT_AVAILABLE = "错误码：2008 错误信息：sign-in and share are not available here";

    private static UMShareAPI instance;
    private final Context context;
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(NOT_AVAILABLE));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
