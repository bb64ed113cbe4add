package com.lordalix.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
 * then App boots, the launcher activity from the manifest opens, and each screen it moves on to
 * is followed. Prints each screen's visible texts and writes its screenshot to target/screens/.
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
        for (int screen = 1; intent != null && screen <= 3; screen++) {
            String name = intent.getComponent().getClassName();
            System.out.println("screen " + screen + ": " + name);
            Class<? extends Activity> cls = Class.forName(name, true, app.getClassLoader()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View decor = activity.getWindow().getDecorView();
            for (String t : Screens.visibleTexts(decor)) System.out.println("  text: " + t);
            File png = Screens.writePng(Screens.render(decor), "screen" + screen + ".png");
            System.out.println("  screenshot: " + png.getAbsolutePath());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the splash moves on after 3 s
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
