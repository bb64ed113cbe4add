/*
 * Looks up the host app's resources by name at runtime, returning ids, drawables or inflated
 * layouts. One shared instance holds the application context's Resources and LayoutInflater. Each
 * lookup calls getIdentifier with the app's package name and a resource type, which gives 0 when
 * nothing matches.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 获取资源
 *
 */
public class ResourceHelper {

    private static final String idType = "id";
    private static final String drawableType = "drawable";
    private static final String layoutType = "layout";

    private static volatile ResourceHelper instance = null;

    private Resources resources;
    private LayoutInflater inflater;

    private Context appContext = null;

    private int defaultResId = 0;

    /**
     * With a null context appContext stays null and getResources throws, so getInstance catches
     * the exception and returns null.
     */
    private ResourceHelper(Context context) {
        if (context != null)
            this.appContext = context.getApplicationContext();
        this.resources = appContext.getResources();
        this.inflater = LayoutInflater.from(appContext);
    }

    /**
     * Takes no lock. The first successful context is kept and later context arguments are ignored.
     * A failed construction leaves instance null, so the next call tries again.
     */
    public static ResourceHelper getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ResourceHelper(context);
            } catch (Exception OLException) {
                OLException.printStackTrace();
                Logger.logVerbose("ExceptionShanYanTask", "LCMResource  Exception_e=",OLException);
            }
        }
        return instance;
    }

    public Drawable getDrawable(String name) {
        if (resources != null) {
            int drawable_id = resources.getIdentifier(name, drawableType, appContext.getPackageName());
            // A missing drawable returns null instead of passing id 0 to getDrawable.
            if (drawable_id == 0)
                return null;
            Drawable drawable = resources.getDrawable(drawable_id);
            return drawable;

        }
        return null;
    }

    public View inflateLayout(String name) {
        if (resources != null) {
            int layout_id = resources.getIdentifier(name, layoutType, appContext.getPackageName());
            // The layout is inflated without a parent, so its root gets no layout params from a
            // container.
            if (inflater != null && layout_id != 0)
                return inflater.inflate(layout_id, null);
        }
        return null;
    }

    public int getLayoutId(String name) {
        // A missing layout yields 0, the same value as defaultResId.
        int layout_id = defaultResId;
        if (resources != null) {
            layout_id = resources.getIdentifier(name, layoutType, appContext.getPackageName());
        }
        return layout_id;
    }

    public int getAnimId(String name) {
        int anim_id = defaultResId;
        try {
            if (resources != null) {
                anim_id = resources.getIdentifier(name, "anim", appContext.getPackageName());
            }
        }catch (Exception o){
            o.printStackTrace();
        }
        return anim_id;
    }

    public int getId(String name) {
        int id = defaultResId;
        if (resources != null) {
            id = resources.getIdentifier(name, idType, appContext.getPackageName());
        }
        return id;
    }

}
