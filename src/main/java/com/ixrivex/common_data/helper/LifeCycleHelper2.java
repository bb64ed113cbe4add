/*
 * Keeps a weak-reference list of every live activity in creation order, filled and pruned by
 * lifecycle callbacks the constructor registers on the application, and passes each lifecycle
 * event on to abstract handle methods for subclasses. Static helpers reach that list through
 * getInstance, which takes the shared helper from the host on first use. They search it by class,
 * marker interface or count, and finish ranges of it. One floating view is moved onto the decor
 * view of each resumed activity, and one fragment view is shown at once or hidden after a delay.
 */
package com.ixrivex.common_data.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.event.CountProvider;
import com.sysavia.common_lib.event.DismissMarker;
import com.sysavia.common_lib.event.PageMarker;
import com.sysavia.common_lib.event.Task;
import com.ixrivex.common_data.markers.SharedMarker;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.callback.LifeCycleView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LifeCycleHelper2 {

    private static final String TAG = "LifeCycleHelper";
    protected Application application;
    /**
     * Oldest entry at index 0, newest at the end. Copy-on-write means loops over the list see a
     * snapshot, so entries can be removed while a loop is running. Cleared references stay in the
     * list until the next destroy callback purges them.
     */
    protected List<WeakReference<Activity>> activityStack;
    private Fragment fragment;
    private View floatView;
    /**
     * Last delayed hide posted by hideFragmentView. It is kept so a later hide or show can cancel
     * it.
     */
    private Runnable pendingHide;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile LifeCycleHelper2 instance;
    protected View hostView;


    protected LifeCycleHelper2(Application app) {
        application = app;
        if (activityStack == null) {
            // The list is created before the callbacks below are registered, because every
            // callback reads it.
            activityStack = new CopyOnWriteArrayList<>();
        }

        application.registerComponentCallbacks(new ComponentCallbacks2() {

            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                Logger.logDebug(TAG, "onConfigurationChanged() called with: newConfig = [" + newConfig + "]");
            }

            @Override
            public void onLowMemory() {
                Logger.logDebug(TAG, "onLowMemory() called");
            }

            @Override
            public void onTrimMemory(int level) {
                Logger.logDebug(TAG, "onTrimMemory() called with: level = [" + level + "]");
            }
        });

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.logInfo(TAG, "onActivityCreated() called with: activity = [" + activity + "], savedInstanceState = [" + savedInstanceState + "]");
                // The activity is added before the subclass hook runs, so handleActivityCreated
                // already sees it as the newest entry.
                activityStack.add(new WeakReference<>(activity));
                handleActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.logInfo(TAG, "onActivityDestroyed() called with: activity = [" + activity + "]");
                // The stack is pruned first, so handleActivityDestroyed sees the stack without
                // this activity.
                removeActivity(activity);
                handleActivityDestroyed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.logInfo(TAG, "onActivityPaused() called with: activity = [" + activity + "]");
                handleActivityPaused(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.logInfo(TAG, "onActivityResumed() called with: activity = [" + activity + "]");
                onActivityResumeHook(activity, app);
                // Runs on every resume, so the floating view follows whichever activity came to
                // the foreground.
                attachFloatView(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                handleActivitySaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.logInfo(TAG, activity.isTaskRoot() + " onActivityStarted() called with: activity = [" + activity + "] ");
                handleActivityStarted(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.logInfo(TAG, "onActivityStopped() called with: activity = [" + activity + "]");
                handleActivityStopped(activity);
            }
        });

    }

    protected void onActivityResumeHook(Activity activity, Application application) {

    }

    // Forwards log output to the optional debug log view via reflection.
    public static synchronized void setLogText(int num, @Nullable Object content, @Nullable Throwable tr) {
        // Static synchronized locks the class object, the same lock getInstance uses, so log calls
        // run one at a time.
        final LifeCycleHelper2 helper = getInstance();
        if (helper == null) {
            System.err.println("Uninitialized ");
            return;
        }
        View view = helper.getHostView();
        if (view != null) {
            try {
                // The log view class is looked up by name and called by reflection. Nothing
                // happens unless a host view is set.
                Class<?> clazz = Class.forName("com.test.util.LogTestView");
                Method setLogText = clazz.getMethod("setLogText", int.class, Object.class, Throwable.class);
                setLogText.invoke(view, num, content, tr);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Class<?> clazz = Class.forName("com.test.util.LogTestView");
                    // If the log call fails, this tries to reset the view's character helper
                    // instead. A second failure is printed and not rethrown.
                    Method getChar = clazz.getDeclaredMethod("getLogCharacterHelper");
                    Object object = getChar.invoke(view);
                    Method reset = object.getClass().getMethod("reset");
                    reset.invoke(object);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    public static LifeCycleHelper2 getInstance() {
        if (null == instance) {
            synchronized (LifeCycleHelper2.class) {
                if (null == instance) {
                    // The helper is not created here. The host supplies it, so whatever the host
                    // returns is cached, null included.
                    instance = CommonManager.getHost().getLifeCycleHelper();
                }
            }
        }
        return instance;
    }

    public static boolean hasActivityWithId(int id) {
        List<WeakReference<Activity>> activityStack = getInstance().activityStack;
        if (activityStack == null) {
            return false;
        }
        for (WeakReference<Activity> activityWeakReference : activityStack) {
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                continue;
            }
            try {
                if (!(activity instanceof CountProvider)) {
                    continue;
                }
                // Exceptions from getCount are printed and that entry is skipped, so one bad
                // activity does not stop the search.
                int count = ((CountProvider) activity).getCount();
                if (count == id) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isAppRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = null;
        if (manager != null) {
            // Up to 100 tasks are scanned. The app counts as running when any task's base activity
            // comes from this package.
            runningTasks = manager.getRunningTasks(100);
        }
        if (runningTasks != null && runningTasks.size() > 0) {
            for (ActivityManager.RunningTaskInfo process : runningTasks) {
                String packageName = context.getPackageName();
                Logger.logInfo(TAG, "isAppRunning: " + packageName);
                if (process.baseActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isTopActivity(Context context, String activityName) {
        if (context == null || TextUtils.isEmpty(activityName)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is asked for, and its top activity's class name is compared
        // with the given name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            return activityName.equals(runningTaskInfos.get(0).topActivity.getClassName());
        }
        return false;
    }

    public static void logRunningServices(Context context) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Logs the class names of up to 30 running services. Nothing is returned.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            Logger.logMessage(TAG, "isServiceRunning: " + runningService.get(i).service.getClassName());
        }
    }

    public static void finishAll(boolean includeCommonActivity) {
        List<WeakReference<Activity>> activityStack = getInstance().activityStack;
        if (activityStack == null) {
            return;
        }
        for (WeakReference<Activity> activityWeakReference : activityStack) {
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                Logger.logInfo(TAG, "removeAll: activity == null");
                continue;
            }
            if (includeCommonActivity) {
                // With the flag true, PageMarker activities are kept alive and every other live
                // activity is finished.
                if (activity instanceof PageMarker) {
                    continue;
                }
            }
            activity.finish();
            // Removing during the loop is allowed because the loop walks a snapshot. Cleared
            // references skipped above stay in the list.
            activityStack.remove(activityWeakReference);
        }
    }

    public static void finishActivity(Class<? extends AppCompatActivity> clazz) {
        List<WeakReference<Activity>> activityStack = getInstance().activityStack;
        for (WeakReference<Activity> activityWeakReference : activityStack) {
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                continue;
            }
            // Matches the exact class only, not subclasses, and finishes just the oldest match.
            // Its entry leaves the stack later, through the destroy callback.
            if (activity.getClass() == clazz) {
                activity.finish();
                break;
            }
        }
    }

    public static void finishAll() {
        finishAll(false);
    }

    public static void finishCommonActivities(int count) {
        List<WeakReference<Activity>> activityStack = getInstance().activityStack;
        if (activityStack == null) {
            return;
        }
        for (WeakReference<Activity> activityWeakReference : activityStack) {
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                Logger.logInfo(TAG, "removeCommonActivity: activity == null");
                continue;
            }
            try {
                if (!(activity instanceof CountProvider)) {
                    continue;
                }
                int count1 = ((CountProvider) activity).getCount();
                if (count1 == count) {
                    // Every matching activity is finished, not only the first. Their entries leave
                    // the list through the destroy callback.
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void finishLastActivities(int count) {
        List<WeakReference<Activity>> activityStack = getInstance().activityStack;
        if (activityStack == null) {
            return;
        }
        int size = activityStack.size();
        int end = size - 1;
        if (end == 0) {
            return;
        }
        if (end <= 0) {
            return;
        }
        // Index 0 is never touched. With 5 entries and count 10, count becomes 4 and indices 4, 3,
        // 2 and 1 are removed. A zero or negative count removes nothing.
        count = Math.min(count, end);
        for (int i = 1; i <= count; i++) {
            int index = size - i;
            try {
                Activity activity = activityStack.remove(index).get();
                if (activity == null) {
                    Logger.logInfo(TAG, "removeEnd: activity == null");
                } else {
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The first failure stops the loop, so fewer than count entries may be removed.
                break;
            }
        }
    }

    public static void finishExcludeEnd(int count) {
        List<WeakReference<Activity>> activityStack = getInstance().activityStack;
        // Both the oldest and the newest entries are kept. Lists of 2 or fewer entries are left
        // alone.
        int end = activityStack.size() - 2;
        if (end <= 0) {
            return;
        }
        count = Math.min(count, end);
        int j = 0;
        // Removal starts at the second-to-last index and moves down. Each removal shifts only
        // later entries, so lower indices stay valid. With 5 entries [A,B,C,D,E] and a large
        // count, indices 3, 2 and 1 are removed, leaving [A,E].
        for (int i = activityStack.size() - 2; j < count; i--) {
            Activity activity = activityStack.remove(i).get();
            if (activity == null) {
                Logger.logInfo(TAG, "removeExcludeEnd: activity == null");
            } else {
                activity.finish();
            }
            j++;
        }
    }

    private void removeSelfFromParent() {
        if (floatView == null) {
            return;
        }
        try {

            // The parent is assumed to be a ViewGroup. Any failure is logged. The floatView field
            // itself is left set.
            if (floatView.getParent() != null) {
                ((ViewGroup) floatView.getParent()).removeView(floatView);
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "removeSelfFromParent: ", e);
        }

    }

    public static void finishActivitiesAfterRoom() {
        List<WeakReference<Activity>> activityStack = getInstance().activityStack;
        if (activityStack == null) {
            return;
        }
        int j = -1;
        for (WeakReference<Activity> activityWeakReference : activityStack) {
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                Logger.logInfo(TAG, "removeToRoomActivity: activity == null");
                continue;
            }
            if (activity instanceof DismissMarker) {
                // j is the index of the oldest live DismissMarker activity.
                j = activityStack.indexOf(activityWeakReference);
                break;
            }
        }
        if (j == -1) {
            return;
        }

        try {
            // Everything newer than that activity is finished, and the marker activity itself
            // stays. Entries are not removed here; the destroy callback removes them.
            List<WeakReference<Activity>> sub = activityStack.subList(j + 1, activityStack.size());
            for (WeakReference<Activity> activityWeakReference : sub) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeActivity(Activity activity) {
        for (WeakReference<Activity> activityWeakReference : activityStack) {
            Activity activityWeak = activityWeakReference.get();
            // Also purges references whose activity has been collected, so each destroy cleans out
            // stale entries.
            if (activityWeak == null || activityWeak == activity) {
                activityStack.remove(activityWeakReference);
            }
        }
    }

    @Nullable
    public Activity getLastShowActivity() {
        if (activityStack == null) {
            Logger.logDebugTag(TAG, "getLastShowActivity: 数据错误");
            return null;
        }
        // Returns the newest entry still alive. This is the most recently created activity, not
        // necessarily the visible one.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public void setFloatView(View view) {
        if (floatView == null) {
            floatView = view;
        }
    }

    public void refreshFloatView() {
        if (floatView != null && floatView instanceof LifeCycleView) {
            ((LifeCycleView) floatView).onSecondaryAction();
        }
    }

    public abstract void handleActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle);

    public abstract void handleActivityDestroyed(@NonNull Activity activity);

    public abstract void handleActivityPaused(@NonNull Activity activity);

    public abstract void handleActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle);

    public abstract void handleActivityStarted(@NonNull Activity activity);

    public abstract void handleActivityStopped(@NonNull Activity activity);

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public List<WeakReference<Activity>> getActivityStack() {
        // Returns the shared list itself, so changes made by a caller affect every other method.
        return activityStack;
    }

    public View getFloatView() {
        return floatView;
    }

    @Nullable
    public Activity getPreviousActivity(Activity currActivity) {
        if (activityStack == null) {
            Logger.logDebugTag(TAG, "getLastShowActivity: 数据错误");
            return null;
        }
        boolean findFlag = false;
        // Walks from newest to oldest and returns the first live activity after currActivity. With
        // [A,B,C], passing C gives B. Passing A, or an activity not in the stack, gives null.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity == null) {
                continue;
            }
            if (activity == currActivity) {
                findFlag = true;
                continue;
            }
            if (findFlag) {
                return activity;
            }
        }
        return null;
    }

    @Nullable
    public Activity getTopActivity() {
        if (activityStack == null) {
            Logger.logDebugTag(TAG, "getLastShowActivity: 数据错误");
            return null;
        }
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            // Each live entry is checked against the system's top activity. If several instances
            // share the top class name, the newest one wins, and the result is null when another
            // app is on top.
            if (activity != null && isTopActivity(activity, activity.getClass().getName())) {
                return activity;
            }
        }
        return null;
    }

    @Nullable
    public View getHostView() {
        return hostView;
    }

    public Activity getRoomActivity() {
        List<WeakReference<Activity>> activityStack = getInstance().activityStack;
        if (activityStack == null) {
            return null;
        }
        // Scans oldest first, so the first DismissMarker activity created is returned.
        for (WeakReference<Activity> activityWeakReference : activityStack) {
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                Logger.logInfo(TAG, "isInRoom: activity == null");
                continue;
            }
            if (activity instanceof DismissMarker) {
                return activity;
            }
        }
        return null;
    }


    @Nullable
    public Task getCommonActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity e = activityStack.get(i).get();
            // instanceof is false for a cleared reference's null, so cleared entries are skipped.
            // The newest Task activity is returned.
            if (e instanceof Task) {
                return (Task) e;
            }
        }
        return null;
    }

    public int getActivityCount() {
        // Counts cleared references that have not been purged yet, so this can be larger than the
        // number of live activities.
        return activityStack == null ? 0 : activityStack.size();
    }

    public void hideFragmentView() {
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        // An already hidden view is left as is, and no new hide is queued.
        if (view.getVisibility() == View.INVISIBLE) {
            return;
        }
        if (pendingHide != null) {
            view.removeCallbacks(pendingHide);
        }
        pendingHide = () -> view.setVisibility(View.INVISIBLE);
        // Hiding waits 200 ms. Each new request restarts the wait, and showFragmentView cancels
        // it, so a show within that window keeps the view visible.
        view.postDelayed(pendingHide, 200L);
    }

    public Activity findActivityBySimpleName(String canonicalName) {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        for (WeakReference<Activity> activityWeakReference : activityStack) {
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                Logger.logInfo(TAG, "isSpecifyActivityInStack: activity == null");
                continue;
            }

            // Compares the class's simple name, without the package, and returns the oldest match.
            if (activity.getClass().getSimpleName().equals(canonicalName)) {
                return activity;
            }
        }

        return null;
    }

    public boolean isInRoom() {
        List<WeakReference<Activity>> activityStack = getInstance().activityStack;
        if (activityStack == null) {
            return false;
        }
        for (WeakReference<Activity> activityWeakReference : activityStack) {
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                Logger.logInfo(TAG, "isInRoom: activity == null");
                continue;
            }
            // True as soon as any live DismissMarker activity is found anywhere in the stack.
            if (activity instanceof DismissMarker) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the room activity is the one on top.
     */
    public boolean isRoomActivityTop() {
        // getTopActivity may return null, and instanceof is then false.
        return getTopActivity() instanceof DismissMarker;
    }

    public boolean isInLogin() {
        List<WeakReference<Activity>> activityStack = getInstance().activityStack;
        if (activityStack == null) {
            return false;
        }
        for (WeakReference<Activity> activityWeakReference : activityStack) {
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                Logger.logInfo(TAG, "isInLogin: activity == null");
                continue;
            }
            // True when any live PageMarker activity is in the stack.
            if (activity instanceof PageMarker) {
                return true;
            }
        }
        return false;
    }

    public boolean hasFloatView() {
        return floatView != null;
    }

    @Nullable
    public Activity findActivityByClass(Class<? extends Activity> clazz) {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        for (WeakReference<Activity> ref : activityStack) {
            Activity activity = ref.get();
            if (activity == null) {
                Logger.logInfo(TAG, "isSpecifyActivityInStack: activity == null");
                continue;
            }

            // Exact class comparison, so subclasses do not match. The oldest match is returned.
            if (activity.getClass() == clazz) {
                return activity;
            }
        }

        return null;
    }

    public void attachFloatView(@NonNull Activity activity) {
      if (activity instanceof SharedMarker) {
            // A SharedMarker activity drops the floating view for good. Later activities get none
            // until setFloatView supplies a new one.
            detachFloatView();
        } else {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (floatView != null) {
                ViewParent parent = floatView.getParent();
                if (parent != null) {
                    // Nothing happens when the view already sits in this decor view. Otherwise it
                    // is moved from its old parent to this one.
                    if (parent != decorView) {
                        removeSelfFromParent();
                        decorView.addView(floatView);
                    }
                } else {
                    decorView.addView(floatView);
                }
            }
        }
    }

    public void detachFloatView() {
        removeSelfFromParent();
        // Clearing the field is what lets setFloatView accept a new view, since setFloatView
        // ignores calls while one is set.
        floatView = null;
    }

    public void pauseFloatView() {
        // Only a LifeCycleView receives onPrimaryAction. Other view types are ignored.
        if (floatView != null && floatView instanceof LifeCycleView) {
            ((LifeCycleView) floatView).onPrimaryAction();
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void showFragmentView() {
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        if (pendingHide != null) {
            view.removeCallbacks(pendingHide);
            // The pending hide is cancelled even when the view is already visible, so a queued
            // hide cannot take effect afterwards.
            pendingHide = null;
        }
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }
}
