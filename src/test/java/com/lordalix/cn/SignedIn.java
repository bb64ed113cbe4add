package com.lordalix.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.user.DbHelper;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test support: a user signed in through the real login call, and waiting on the app's work. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Boots the app, signs a new user in against the backend stand-in and stores the session; the user's id. */
    public static String user(String nickname) {
        BackendServer server = BackendServer.shared();
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        routeFromThisApp();
        DbHelper.insertBaseInfoModel(ApiFactory.getUserApi().getUserBaseInfo("1.0.5", 2, 0).blockingFirst().getData());
        String phone = "1371" + String.format("%07d", System.nanoTime() % 10000000);
        server.backend().addUser(phone, "secret", nickname);
        return signIn(phone);
    }

    /** Signs in again as a user made by {@link #user}, replacing the stored session. */
    public static String again(String userId) {
        return signIn(BackendServer.shared().backend().user(userId).getString("tel"));
    }

    private static String signIn(String phone) {
        DbHelper.clearAllData(true);
        LoginModel login = ApiFactory.getAccountApi()
                .loginWithUsername(phone, "secret", "password", "server").blockingFirst().getData();
        login.setAccess_token_ws(login.getAccess_token());
        login.setAccess_token("bearer " + login.getAccess_token());
        DbHelper.saveObjectSilently(login);
        DbHelper.saveObjectSilently(ApiFactory.getAccountApi().getMyInfo().blockingFirst().getData());
        return login.getUserId();
    }

    /**
     * App.baseInit runs once per process, so ARouter keeps the Application of the first test that
     * booted the app and would start routes there; this points it at the current test's one.
     */
    public static void routeFromThisApp() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * LifeCycleHelper, like ARouter, is made once per process and would keep tracking the first
     * test's Application; this makes it track the current test's activities.
     */
    public static void trackThisApp() {
        try {
            java.lang.reflect.Field instance = com.lordalix.cn.helper.LifeCycleHelper.class.getDeclaredField("instance2");
            instance.setAccessible(true);
            instance.set(null, null);
            java.lang.reflect.Field base = com.ixrivex.common_data.helper.LifeCycleHelper2.class.getDeclaredField("instance");
            base.setAccessible(true);
            base.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.lordalix.cn.helper.LifeCycleHelper.getInstance2();
    }

    /** A small PNG written to dir, as the gallery hands it back. */
    public static LocalMedia picture(File dir, String name) throws IOException {
        File picture = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        media.setMimeType("image/png");
        return media;
    }

    /** Runs the main looper until the condition holds (at most ~5 s); whether it holds. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The text of the latest toast, plain or drawn from the app's toast layout. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            TextView content = toast.getView().findViewById(com.sysavia.common_lib.R.id.toast_content);
            if (content != null) {
                return content.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The main screen, from which the tests open the app's pages. */
    public static Activity main() {
        return Robolectric.buildActivity(com.lordalix.cn.activity.MainActivity.class).setup().get();
    }

    /**
     * Opens the main screen's Mine tab, once it shows the user's name, and taps its entry as a person
     * does (scrolled into view and seen); the page the entry opens, with the main screen closed behind it.
     */
    public static Activity fromMineTab(String nickname, int entryId) {
        com.lordalix.cn.activity.MainActivity main = (com.lordalix.cn.activity.MainActivity) main();
        ((com.lordalix.cn.activity.main.navigator.BottomNavigatorView) main.findViewById(R.id.bottom_navigator))
                .getChildAt(com.lordalix.cn.activity.MainActivity.TAB_MINE).performClick();
        if (!waitFor(() -> find(main, nickname) != null)) {
            throw new AssertionError("the Mine tab doesn't show " + nickname);
        }
        View entry = main.findViewById(entryId);
        Frames.laidOut(main);
        entry.requestRectangleOnScreen(new android.graphics.Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
        if (!Frames.onScreen(entry)) {
            throw new AssertionError("the Mine tab's entry isn't seen");
        }
        Frames.tap(entry);
        Activity page = next();
        main.finish();
        return page;
    }

    /** Opens page {@code id} of CommonActivity from {@code from} the way the app's pages do, and starts it. */
    public static Activity page(Activity from, String title, int id, Object payload) {
        com.ixrivex.common_data.router.RouterBaseManager.navigateWithObject(from, title, id, payload);
        return next();
    }

    /** Starts the activity the app asked for last (an ARouter route or a page of CommonActivity). */
    public static Activity next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The root view of the dialog fragment shown under {@code tag}. */
    public static View dialog(androidx.fragment.app.FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null || fragment.getView() == null) {
            throw new AssertionError("no dialog " + tag);
        }
        return fragment.getView();
    }

    /** The first shown view whose text is exactly {@code text}, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }
}
