package com.lordalix.cn.nav;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.user.DbHelper;

/**
 * The app's navigation: pages of CommonActivity by their code, web pages, banners, the ranking
 * page and the room service.
 */
public class RouterManager extends RouterBaseManager {

    private static final String TAG = "RouterManager";

    /** Banner event type that opens the banner's page (its parameter is the address). */
    public static final int EVENT_DETAIL = 2;

    private RouterManager() {
    }

    /**
     * Opens page {@code id} of CommonActivity under {@code title}; an empty title leaves the page
     * to title itself.
     */
    public static Object buildFragment(Context context, String title, int id) {
        return navigateWithObject(context, title, id, null);
    }

    /** As {@link #buildFragment} from outside an activity. */
    public static Object buildObject(String title, int id) {
        return navigateByPathWithObject(title, id, null);
    }

    /** Opens page {@code id} so that its result comes back to {@code activity} under requestCode. */
    public static Object startPageForResult(Activity activity, String title, int id, int requestCode) {
        return navigateWithAttributes(activity, requestCode, title, id, null);
    }

    /** Opens {@code url} in the app's web page; hasNav shows its title bar. */
    public static Object openWebLink(Context context, String url, String title, boolean hasNav) {
        return navigateToWebViewDefault(context, title, url, hasNav);
    }

    public static Object openWeb(Context context, String url, String title, boolean hasNav) {
        return openWebLink(context, url, title, hasNav);
    }

    /** The ranking page, an H5 page whose address the server sends with the base info. */
    public static void openRanking(Context context) {
        String rankingUrl = DbHelper.getOssConfigInstance().getRankingUrl();
        if (TextUtils.isEmpty(rankingUrl)) {
            Logger.logFile(TAG, "openRanking: no ranking url");
            return;
        }
        openWebLink(context, rankingUrl, "", false);
    }

    public static void openBanner(Context context, BannerModel banner) {
        dispatchClickWithNav(context, banner.getEventType(), banner.getActionType(), banner.getParameter(),
                banner.getTitle(), banner.isShowTitle());
    }

    /** A full-screen banner of a room: its page in the app's web page. */
    public static void openPage(Context context, BannerModel banner) {
        openBanner(context, banner);
    }

    /**
     * What a banner click does. Event type 2 opens the page named by the parameter, with the
     * banner's title bar when showTitle is set; banners of other types only show.
     */
    public static void dispatchClickWithNav(Context context, int eventType, int actionType, String parameter,
                                            String title, boolean showTitle) {
        if (eventType != EVENT_DETAIL || TextUtils.isEmpty(parameter)) {
            Logger.logFile(TAG, "dispatchClickWithNav: nothing to open, eventType = " + eventType + ", actionType = " + actionType);
            return;
        }
        openWebLink(context, parameter, title, showTitle);
    }

    /** The room service (the IRoomSubService provider at /module/IRoomService). */
    @SuppressWarnings("unchecked")
    public static <T> T getRoomService() {
        return (T) ARouter.getInstance().build(RouterPaths.I_ROOM_SERVICE).navigation();
    }
}
