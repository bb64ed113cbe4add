package com.lordalix.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * Starts the program with Robolectric as its Android host: mvn -q test -Dtest=StartApp
 * The backend stand-in starts first (its address reaches the app as the "api.base" property);
 * then App boots and the launcher activity from the manifest opens, as on a first start: the
 * privacy treaty dialog shows, its box is ticked and "同意" clicked, the offer of the server's newer
 * version is closed ("later"), the splash shows its start image and moves on to the login screen. Prints the visible texts of each screen and of each dialog window on it,
 * and writes their screenshots to target/screens/.
 * Not part of the normal test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startBackend() {
        System.out.println("backend: " + BackendServer.shared().baseUrl());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        String name = intent.getComponent().getClassName();
        Activity activity = Robolectric.buildActivity(Class.forName(name, true, app.getClassLoader())
                .asSubclass(Activity.class), intent).setup().get();
        idle(1);
        show(activity, "screen1", name);

        DialogFragment treaty = shownDialog(activity);
        if (treaty != null) {
            View window = treaty.getDialog().getWindow().getDecorView();
            System.out.println("  ticks the treaty box and clicks 同意");
            window.findViewById(com.sysavia.common_lib.R.id.cb_check).performClick();
            window.findViewById(com.sysavia.common_lib.R.id.common_ok).performClick();
            // the app config comes from the backend stand-in; its newer version is offered first
            Activity welcome = activity;
            FrameLayout container = activity.findViewById(R.id.fl_container);
            waitFor(() -> container.getChildCount() > 0 || shownDialog(welcome) != null);
            DialogFragment offer = shownDialog(activity);
            if (offer != null) {
                show(activity, "screen2", name + " (update offer)");
                System.out.println("  closes the update offer (later)");
                offer.getDialog().getWindow().getDecorView().findViewById(com.sysavia.common_lib.R.id.iv_close).performClick();
                waitFor(() -> container.getChildCount() > 0);
            }
            // the splash's start image comes from the stand-in
            ImageView image = activity.findViewById(R.id.wel_img);
            waitFor(() -> image != null && image.getDrawable() != null);
            show(activity, "screen3", name + " (splash)");
        }

        for (int screen = 4; screen <= 5; screen++) {
            idle(5); // the splash moves on after at most 3 s
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null || intent.getComponent() == null) {
                break;
            }
            name = intent.getComponent().getClassName();
            activity = Robolectric.buildActivity(Class.forName(name, true, app.getClassLoader())
                    .asSubclass(Activity.class), intent).setup().get();
            idle(1);
            show(activity, "screen" + screen, name);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Prints the texts of the activity's window and of the dialog shown over it, with screenshots. */
    private static void show(Activity activity, String file, String title) throws Exception {
        System.out.println(file + ": " + title);
        print(activity.getWindow().getDecorView(), file + ".png");
        DialogFragment dialog = shownDialog(activity);
        if (dialog != null) {
            System.out.println(" dialog " + dialog.getClass().getName());
            print(dialog.getDialog().getWindow().getDecorView(), file + "-dialog.png");
        }
    }

    private static void print(View decor, String png) throws Exception {
        for (String t : Screens.visibleTexts(decor)) {
            System.out.println("  text: " + t);
        }
        File file = Screens.writePng(Screens.render(decor), png);
        System.out.println("  screenshot: " + file.getAbsolutePath());
    }

    private static DialogFragment shownDialog(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) f).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    return (DialogFragment) f;
                }
            }
        }
        return null;
    }
}
