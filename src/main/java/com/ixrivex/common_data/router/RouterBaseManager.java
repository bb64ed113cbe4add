/*
 * Wraps ARouter navigation. It builds a Postcard for a route path, copies a String-keyed argument
 * map into typed extras, and then starts navigation in a way that depends on the context it is
 * given. Most public methods build a HashMap and pass it to navigateCore; navigateWithParams,
 * navigateByPath and navigateFromActivity call getPostcard directly. The web helpers fill shared
 * page extras and route to CommonManager's web activity path. The id/object helpers route to its
 * common activity path and carry the caller's path only as the "title" extra. The class keeps no
 * state, and a null path gives no navigation and a null result.
 */
package com.ixrivex.common_data.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RouterBaseManager {

    protected RouterBaseManager() {
    }

    private static final String TAG = "RouterBaseManager";


    /**
     * Results: with a null context it returns postcard.navigation(); with a non-Activity context
     * it returns navigation(context, callback); with an Activity it uses the request-code overload
     * and returns null. Example: a map holding attr_request_code=7 and an Activity context gives
     * navigation(activity, 7, callback).
     */
    @Nullable
    public static Object navigateCore(Context context, String routerPath, HashMap<String, Object> argMap, int flags, NavigationCallback callback) {
        Postcard postcard = getPostcard(routerPath, argMap);
        if (postcard == null) {
            return null;
        } else {
            // NONE (-1) means "no flags", so withFlags is only called when a caller passes real
            // Intent flags.
            if (flags != NONE) {
                postcard.withFlags(flags);
            }

            if (context != null) {
                if (context instanceof Activity) {
                    // The request code stays -1 unless the map holds an Integer under
                    // attr_request_code; a value of any other type is ignored.
                    int requestCode = -1;
                    if (argMap != null) {
                        Object requestCodeObj = argMap.get("attr_request_code");
                        if (requestCodeObj instanceof Integer) {
                            requestCode = (int) argMap.get("attr_request_code");
                        }
                    }
                    postcard.navigation((Activity) context, requestCode, callback);
                    return null;
                } else {
                    return postcard.navigation(context, callback);
                }
            } else {
                return postcard.navigation();
            }
        }

    }

    /**
     * Values are copied by runtime type. A null value or an unlisted type, such as Long or Double,
     * is skipped without any message, so that key never reaches the target.
     */
    @Nullable
    private static Postcard getPostcard(String routerPath, HashMap<String, Object> argMap) {
        if (routerPath == null) {
            Logger.logVerbose(TAG, "getPostcard: path == null");
            return null;
        } else {
            Postcard postcard;
            if (argMap == null) {
                postcard = ARouter.getInstance().build(routerPath);
            } else {
                postcard = ARouter.getInstance().build(routerPath);
                Iterator iterator = argMap.keySet().iterator();

                while (iterator.hasNext()) {
                    String nextKey = (String) iterator.next();
                    Object value = argMap.get(nextKey);
                    if (value instanceof Integer) {
                        postcard.withInt(nextKey, (int) value);
                    } else if (value instanceof String) {
                        postcard.withString(nextKey, (String) value);
                    } else if (value instanceof Boolean) {
                        postcard.withBoolean(nextKey, (boolean) value);
                    } else if (value instanceof Parcelable) {
                        postcard.withParcelable(nextKey, (Parcelable) value);
                    } else if (value instanceof Serializable) {
                        postcard.withSerializable(nextKey, (Serializable) value);
                    } else if (value instanceof List) {
                        postcard.withParcelableArrayList(nextKey, (ArrayList) value);
                    }
                }
            }

            return postcard;
        }
    }

    /**
     * Sentinel passed as flags by most helpers; navigateCore compares against it to skip
     * withFlags.
     */
    public static final int NONE = -1;
    public static final int ONE = 1;

    public static Object navigateWithCallback(Context context, String routerPath, NavigationCallback navigationCallback) {
        return navigateCore(context, routerPath, null, NONE, navigationCallback);
    }

    /**
     * Null pairs are skipped, and when two pairs share a key the later pair's value wins, because
     * HashMap.put replaces the earlier one.
     */
    public static Object navigateWithPairs(Context context, String routerPath, Pair<String, Object>... objects) {
        HashMap<String, Object> argMap = new HashMap<>();
        for (Pair<String, Object> pair : objects) {
            if (pair != null) {
                argMap.put(pair.first, pair.second);
            }
        }
        return navigateCore(context, routerPath, argMap, NONE, null);
    }

    /**
     * Navigates with no context, flags or callback, so the result is whatever the context-free
     * ARouter navigation returns.
     */
    @androidx.annotation.Nullable
    public static Object navigateWithParams(String routerPath, HashMap<String, Object> argMap) {

        Postcard postcard = getPostcard(routerPath, argMap);
        if (postcard != null) {
            return postcard.navigation();
        } else {
            return null;
        }
    }

    public static Object navigateByPath(String routerPath) {
        return navigateWithParams(routerPath, null);
    }

    public static Object navigateByPathWithPairs(String routerPath, Pair<String, Object>... objects) {
        return navigateWithPairs(null, routerPath, objects);
    }


    /**
     * Skips navigateCore, so no flags or callback apply, and any attr_request_code in the map is
     * not used; the requestCode argument is used instead.
     */
    public static void navigateFromActivity(Activity activity, String routerPath, HashMap<String, Object> argMap, int requestCode) {

        Postcard postcard = getPostcard(routerPath, argMap);
        if (postcard != null) {
            postcard.navigation(activity, requestCode);
        }
    }

    public static Object navigateWithMap(Context context, String routerPath, int flags, HashMap<String, Object> argMap) {
        return navigateCore(context, routerPath, argMap, flags, null);
    }


    /**
     * Always adds FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, uses request code 0 through
     * navigateWithObjectAndCallback, and discards the navigation result.
     */
    public static void navigateWithFlags(Context context, String routerPath, int id, Object object) {
        navigateWithObjectAndCallback(context, routerPath, id, object, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, null);
    }

    public static void navigateByPathWithExtra(String routerPath, String key, Object value) {
        navigateWithExtra(null, routerPath, key, value);

    }

    /**
     * Navigation still happens if value is null or of an unlisted type; it simply arrives without
     * this extra.
     */
    public static void navigateWithExtra(Context context, String routerPath, String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        navigateCore(context, routerPath, map, NONE, null);
    }

    /**
     * Built the same way as navigateWithPairs, but caller flags are passed through navigateWithMap
     * instead of NONE.
     */
    public static Object navigateWithPairsAndFlags(Context context, String routerPath, int flags, Pair<String, Object>... objects) {
        HashMap<String, Object> argMap = new HashMap<>();
        for (Pair<String, Object> pair : objects) {
            if (pair != null) {
                argMap.put(pair.first, pair.second);
            }
        }
        return navigateWithMap(context, routerPath, flags, argMap);
    }


    public static Object navigateWithAttributes(Context context, int requestCode, String routerPath, int id, Object object) {
        return navigateWithAttributesAndCallback(context, requestCode, routerPath, id, object, NONE, null);
    }


    /**
     * Every call carries id, title and attr_request_code extras. object goes under exactly one key,
     * tested in this order: List, then Parcelable, then Serializable. A null object or any other type
     * adds nothing.
     */
    public static Object navigateWithAttributesAndCallback(Context context, int requestCode, String routerPath, int id, Object object, int flags, NavigationCallback navigationCallback) {
        HashMap<String, Object> map = new HashMap<>(10);
        map.put("id", id);
        // The caller's routerPath is not navigated to; it reaches the common activity only as this
        // "title" extra, next to id and the object.
        map.put("title", routerPath);
        // navigateCore reads this key back when the context is an Activity. For example,
        // navigateWithAttributes(activity, 7, "/a/b", 3, list) navigates to the common activity
        // path with request code 7 and the extras id=3, title="/a/b" and attr_object_list.
        map.put("attr_request_code", requestCode);

        if (object != null) {
            if (object instanceof List) {
                map.put("attr_object_list", object);
            } else if (object instanceof Parcelable) {
                map.put("attr_object", object);
            } else if (object instanceof Serializable) {
                map.put("attr_frag_object", object);
            }
        }

        return navigateCore(context, CommonManager.getInstance().getCommonActivityPath(), map, flags, navigationCallback);
    }

    public static Object navigateWithObject(Context context, String routerPath, int id, Object object) {
        return navigateWithObjectAndCallback(context, routerPath, id, object, NONE, null);
    }

    /**
     * Fixes the request code at 0, so from an Activity navigateCore passes 0 rather than its
     * default of -1.
     */
    public static Object navigateWithObjectAndCallback(Context context, String routerPath, int id, Object object, int flags, NavigationCallback navigationCallback) {
        return navigateWithAttributesAndCallback(context, 0, routerPath, id, object, flags, navigationCallback);

    }

    public static Object navigateByPathWithObject(String routerPath, int id, Object object) {
        return navigateWithObjectAndCallback(null, routerPath, id, object, NONE, null);
    }

    public static Object navigateToWebView(Context context, String title, String url, boolean hasNav, int softInputMode) {
        return navigateToWebViewByPath(CommonManager.getInstance().getWebActivityPath(), context, title, url, hasNav, softInputMode);
    }

    public static Object navigateToWebViewWithStayTag(Context context, String title, String url, boolean hasNav, int pageStayTime, String pageStayTAG) {
        // Passes -1 as the soft input mode, the same value the default web helpers use.
        return navigateToPageWithStayTime(context, title, url, hasNav, pageStayTime, pageStayTAG, -1);
    }

    /**
     * 简单跳转网页，直接采用用户的默认配置
     */
    public static Object navigateToWebViewDefault(Context context, String title, String url, boolean hasNav) {
        return navigateToWebView(context, title, url, hasNav, -1);
    }

    /**
     * 跳转的第一个页面采用的是组件的独立路由地址
     */
    public static Object initAndNavigateToWebView(String routerPath, boolean hasToken, String title, String url, boolean hasNav) {
        // ARouter is initialised here only when hasToken is true; otherwise this call relies on an
        // earlier init, and it navigates with a null context.
        if (hasToken) {
            ARouter.init(AppBase.getApplication());
        }
        return navigateToWebViewByPath(routerPath, null, title, url, hasNav, -1);
    }

    public static Object navigateWithTitle(Context context, String title, String url) {
        return navigateToWebViewDefault(context, title, url, true);
    }

    /**
     * Shared by both web helpers, so a key renamed here changes every web navigation. id is always
     * 0 for web pages.
     */
    private static void putWebViewParams(HashMap<String, Object> map, String title, String url, boolean hasNav, int softInputMode) {
        map.put("title", title);
        map.put("url", url);
        map.put("id", 0);
        map.put("has_nav", hasNav);
        map.put("attr_soft_input_mode", softInputMode);
    }

    public static Object navigateToWebViewByPath(String routerPath, Context context, String title, String url, boolean hasNav, int softInputMode) {
        HashMap<String, Object> map = new HashMap<>(10);
        putWebViewParams(map, title, url, hasNav, softInputMode);
        return navigateCore(context, routerPath, map, NONE, null);
    }

    /**
     * Unlike navigateToWebViewByPath, the route is fixed to CommonManager's web activity path. The
     * two stay-time extras are added after the shared web keys.
     */
    public static Object navigateToPageWithStayTime(Context context, String title, String url, boolean hasNav, int pageStayTime, String pageStayTAG, int softInputMode) {

        HashMap<String, Object> map = new HashMap<>(10);
        putWebViewParams(map, title, url, hasNav, softInputMode);
        map.put("page_stay_time", pageStayTime);
        map.put("page_stay_TAG", pageStayTAG);
        return navigateCore(context, CommonManager.getInstance().getWebActivityPath(), map, NONE, null);
    }

    /**
     * Uses a null context and the defaults of navigateWithTitle: the navigation bar is shown and
     * the soft input mode is -1.
     */
    public static Object navigateToUrl(String title, String url) {
        return navigateWithTitle(null, title, url);
    }

    public static Object navigateToUrlWithNav(String title, String url, boolean hasNav) {
        return navigateToWebViewDefault(null, title, url, hasNav);

    }

}
