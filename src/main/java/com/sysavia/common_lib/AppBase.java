/*
 * Application subclass that installs MultiDex as soon as the base context is attached. In onCreate
 * it publishes itself through static getters for code that has no Context. It hands a new
 * ImageSelectorEngine to the picture-selector library on each request and logs termination.
 */
package com.sysavia.common_lib;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.ixrivex.common_data.image.ImageSelectorEngine;
import com.ixrivex.common_data.utils.Logger;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.engine.PictureSelectorEngine;

public class AppBase extends Application implements IApp {
    protected static final String TAG = "App";
    /**
     * Both statics are set only in onCreate and stay null before it; CommonManager's NoOpHost
     * builds views and helpers from them.
     */
    private static Application app;
    private static Context appContext;
    
    public static Application getApplication() {
        return app;
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        return new ImageSelectorEngine();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        app = this;
    }

    @Override
    public void onTerminate() {
        Logger.logFile(TAG, "onTerminate() called");
        super.onTerminate();
    }

    @Override
    public Context getAppContext() {
        return this;
    }
}
