package com.lordalix.cn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test support: waits like {@link SignedIn#waitFor} but lets the main looper's clock run on, so
 * that layout passes and other frame work asked for after the start (a list filled from the
 * server) take place.
 */
public final class Frames {

    private Frames() {
    }

    /** Runs the main looper 10 ms of its clock at a time until the condition holds (at most ~15 s of waiting); whether it holds. */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * Clicks the view. ButterKnife's debounced listeners share one static "enabled" flag that a
     * posted task turns back on; a task posted in an earlier test never runs, so it is set here.
     */
    public static void tap(View view) {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Taps the view as a person does: only once it is seen on the laid-out screen. */
    public static void press(View view) {
        laidOut(view.getRootView());
        assertTrue(onScreen(view));
        tap(view);
    }

    /** The activity's window content, measured and laid out again at the screen's size. */
    public static View laidOut(Activity activity) {
        return laidOut(activity.getWindow().getDecorView());
    }

    /** The view, measured and laid out again at the screen's size. */
    public static View laidOut(View root) {
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        return root;
    }

    /**
     * Whether a person sees the view on the laid-out screen: it is shown, at least 8dp each way, and
     * wholly inside its window (a view in a scrolling list or page counts once scrolled there).
     */
    public static boolean onScreen(View view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        float dp = view.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        return view.getWidth() >= 8 * dp && view.getHeight() >= 8 * dp && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight();
    }

    /**
     * Whether a person can read the text view on its laid-out window (NATIVE graphics): its ground,
     * the colour drawn most within its bounds, is opaque (a see-through window shows whatever lies
     * under it) and its text colour (its hint's, while empty) stands out from that ground by a contrast of at least 3:1.
     */
    public static boolean readable(android.widget.TextView view) {
        android.graphics.Bitmap screen = Screens.render(laidOut(view.getRootView()));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        int ground = 0;
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                int pixel = screen.getPixel(x, y);
                if (counts.merge(pixel, 1, Integer::sum) > counts.getOrDefault(ground, 0)) {
                    ground = pixel;
                }
            }
        }
        double a = luminance(ground) + 0.05;
        double b = luminance(view.length() == 0 ? view.getCurrentHintTextColor() : view.getCurrentTextColor()) + 0.05;
        return android.graphics.Color.alpha(ground) == 255 && Math.max(a, b) / Math.min(a, b) >= 3;
    }

    private static double luminance(int color) {
        double sum = 0;
        double[] weight = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = ((color >> (16 - 8 * i)) & 0xFF) / 255.0;
            sum += weight[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /** The shown dialog of the activity whose window holds the text, laid out; null if none. */
    public static View dialogWith(androidx.fragment.app.FragmentActivity activity, String text) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment
                    && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null) {
                View root = laidOut(((androidx.fragment.app.DialogFragment) fragment).getDialog().getWindow().getDecorView());
                if (SignedIn.find(root, text) != null) {
                    return root;
                }
            }
        }
        return null;
    }

    /** The first view of the type under root, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many items the lists under root hold (the largest), whether or not they are drawn yet. */
    public static int items(View root) {
        int most = -1;
        if (root == null) {
            return most;
        }
        if (root instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) root).getAdapter() != null) {
            most = ((androidx.recyclerview.widget.RecyclerView) root).getAdapter().getItemCount();
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                most = Math.max(most, items(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return most;
    }
}
