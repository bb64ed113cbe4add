/*
 * Hands out the ImmersionBar for an activity, dialog or fragment by attaching one headless manager
 * fragment per fragment manager and tag, then asking that fragment for the bar. FragmentActivity
 * hosts and androidx fragments go through the support map and methods, and platform hosts go
 * through the app ones. A committed add is not found by findFragmentByTag until its transaction
 * runs, so a newly created fragment is also kept in a map keyed by its fragment manager. A message
 * posted to the main looper right after the commit drops that entry again. Each tag is tagPrefix
 * plus the toString of the activity, dialog or fragment, so each such object gets its own
 * fragment.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

// Fragment 管理器
class ImmersionFragmentManager implements Handler.Callback {
    /**
     * Prefix shared by every tag; the host object's toString is appended to it.
     */
    private String tagPrefix = ImmersionBar.class.getName();

    /**
     * Fragments whose add has been committed but may not yet be visible to findFragmentByTag,
     * keyed by their fragment manager; entries stay until handleMessage removes them.
     */
    private final Map<FragmentManager, RequestBarManagerFragment> appFragmentManagers = new HashMap<>();
    private final Map<androidx.fragment.app.FragmentManager, SupportRequestBarManagerFragment> supportFragmentManagers = new HashMap<>();

    /**
     * Bound to the main looper in the constructor, so handleMessage runs on the main thread after
     * work queued there earlier.
     */
    private Handler handler;
    private static final int MSG_REMOVE_APP_FRAGMENT = 1;
    private static final int MSG_REMOVE_SUPPORT_FRAGMENT = 2;

    static ImmersionFragmentManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Throws NullPointerException carrying the given message when obj is null.
     */
    private static <T> void checkNotNull(@Nullable T obj, @NonNull String message) {
        Objects.requireNonNull(obj, message);
    }

    private RequestBarManagerFragment getAppFragment(FragmentManager fragmentManager, String tag) {
        return getOrRemoveAppFragment(fragmentManager, tag, false);
    }

    /**
     * Looks up by tag first, then in the pending map, and creates only when both miss. With remove
     * true, a fragment found either way has its removal committed and null is returned; when none
     * exists, nothing is created and null is returned as well. Example: two calls for the same
     * activity in one frame both miss findFragmentByTag, but the second finds the map entry, so
     * only one fragment is added.
     */
    private RequestBarManagerFragment getOrRemoveAppFragment(FragmentManager fragmentManager, String tag, boolean remove) {
        RequestBarManagerFragment appFragment = (RequestBarManagerFragment) fragmentManager.findFragmentByTag(tag);
        if (appFragment == null) {
            appFragment = appFragmentManagers.get(fragmentManager);
            if (appFragment == null) {
                // 如果要移除的 Fragment 不存在，则不用创建新的直接返回
                if (remove) {
                    return null;
                }
                appFragment = new RequestBarManagerFragment();
                appFragmentManagers.put(fragmentManager, appFragment);
                // commitAllowingStateLoss does not throw if the host's state is already saved, so
                // the fragment can be attached at any point in the lifecycle.
                fragmentManager.beginTransaction().add(appFragment, tag).commitAllowingStateLoss();
                // Queued after the commit, so by the time it is handled the add has been scheduled
                // ahead of it and the map entry is no longer needed.
                handler.obtainMessage(MSG_REMOVE_APP_FRAGMENT, fragmentManager).sendToTarget();
            }
        }

        if (remove) {
            fragmentManager.beginTransaction().remove(appFragment).commitAllowingStateLoss();
            return null;
        }
        return appFragment;
    }

    private SupportRequestBarManagerFragment getSupportFragment(androidx.fragment.app.FragmentManager fragmentManager, String tag) {
        return getOrRemoveSupportFragment(fragmentManager, tag, false);
    }

    /**
     * Same lookup, creation and removal steps as getOrRemoveAppFragment, for androidx fragment
     * managers.
     */
    private SupportRequestBarManagerFragment getOrRemoveSupportFragment(androidx.fragment.app.FragmentManager fragmentManager, String tag, boolean remove) {
        SupportRequestBarManagerFragment supportFragment = (SupportRequestBarManagerFragment) fragmentManager.findFragmentByTag(tag);
        if (supportFragment == null) {
            supportFragment = supportFragmentManagers.get(fragmentManager);
            if (supportFragment == null) {
                // 如果要移除的 Fragment 不存在，则不用创建新的直接返回
                if (remove) {
                    return null;
                }
                supportFragment = new SupportRequestBarManagerFragment();
                supportFragmentManagers.put(fragmentManager, supportFragment);
                fragmentManager.beginTransaction().add(supportFragment, tag).commitAllowingStateLoss();
                handler.obtainMessage(MSG_REMOVE_SUPPORT_FRAGMENT, fragmentManager).sendToTarget();
            }
        }
        if (remove) {
            fragmentManager.beginTransaction().remove(supportFragment).commitAllowingStateLoss();
            return null;
        }
        return supportFragment;
    }

    /**
     * Commits removal of the fragment tagged for this dialog from the activity's support or
     * platform fragment manager; a null activity or dialog, or no such fragment, changes nothing.
     */
    public void removeDialogBar(Activity activity, Dialog dialog) {
        if (activity == null || dialog == null) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            SupportRequestBarManagerFragment supportFragment = getOrRemoveSupportFragment(((FragmentActivity) activity).getSupportFragmentManager(), tagPrefix + dialog.toString(), true);
            if (supportFragment != null) {
                supportFragment.get(activity, dialog).onDestroy();
            }
        } else {
            RequestBarManagerFragment appFragment = getOrRemoveAppFragment(activity.getFragmentManager(), tagPrefix + dialog.toString(), true);
            if (appFragment != null) {
                appFragment.get(activity, dialog).onDestroy();
            }
        }
    }

    /**
     * The tag comes from the activity, so repeated calls for the same activity reach the same
     * fragment and its bar.
     */
    public ImmersionBar with(Activity activity) {
        checkNotNull(activity, "activity is null");
        if (activity instanceof FragmentActivity) {
            return getSupportFragment(((FragmentActivity) activity).getSupportFragmentManager(), tagPrefix + activity.toString()).get(activity);
        }
        return getAppFragment(activity.getFragmentManager(), tagPrefix + activity.toString()).get(activity);
    }

    /**
     * Tagged by the dialog rather than the activity, so a dialog's bar lives in a fragment
     * separate from its activity's.
     */
    public ImmersionBar withDialog(Activity activity, Dialog dialog) {
        checkNotNull(activity, "activity is null");
        checkNotNull(dialog, "dialog is null");
        if (activity instanceof FragmentActivity) {
            return getSupportFragment(((FragmentActivity) activity).getSupportFragmentManager(), tagPrefix + dialog.toString())
                    .get(activity, dialog);
        }
        return getAppFragment(activity.getFragmentManager(), tagPrefix + dialog.toString()).get(activity, dialog);
    }

    /**
     * The fragment must already be attached to an activity, and a DialogFragment must already have
     * its dialog; otherwise NullPointerException. The manager fragment goes into the fragment's
     * child fragment manager.
     */
    public ImmersionBar withFragment(Fragment fragment) {
        checkNotNull(fragment, "fragment is null");
        checkNotNull(fragment.getActivity(), "fragment.getActivity() is null");
        if (fragment instanceof DialogFragment) {
            checkNotNull(((DialogFragment) fragment).getDialog(), "fragment.getDialog() is null");
        }
        return getSupportFragment(fragment.getChildFragmentManager(), tagPrefix + fragment.toString())
                .get(fragment);
    }

    /**
     * Platform fragments gained getChildFragmentManager in API 17.
     */
    @RequiresApi(api = 17)
    public ImmersionBar withAppFragment(android.app.Fragment fragment) {
        checkNotNull(fragment, "fragment is null");
        checkNotNull(fragment.getActivity(), "fragment.getActivity() is null");
        if (fragment instanceof android.app.DialogFragment) {
            checkNotNull(((android.app.DialogFragment) fragment).getDialog(), "fragment.getDialog() is null");
        }
        return getAppFragment(fragment.getChildFragmentManager(), tagPrefix + fragment.toString()).get(fragment);
    }

    private ImmersionFragmentManager() {
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final ImmersionFragmentManager INSTANCE = new ImmersionFragmentManager();
    }

    /**
     * Each message carries the fragment manager whose pending entry is dropped; the two known
     * codes return true, any other returns false.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        boolean result;
        switch (msg.what) {
            case MSG_REMOVE_APP_FRAGMENT:
                FragmentManager appFragmentManager = (FragmentManager) msg.obj;
                appFragmentManagers.remove(appFragmentManager);
                result = true;
                break;
            case MSG_REMOVE_SUPPORT_FRAGMENT:
                androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) msg.obj;
                supportFragmentManagers.remove(fragmentManager);
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
