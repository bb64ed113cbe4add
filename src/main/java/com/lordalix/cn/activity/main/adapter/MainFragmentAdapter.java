/*
 * Supplies the four tabs of the main screen (main, dynamic, message, mine) as fragments that are
 * created lazily and cached in one field per tab. getItem maps a position to the matching obtain
 * method, and instantiateItem looks up an already added fragment before it falls back to getItem.
 * saveState and restoreState move the cached fragments through a Bundle with the FragmentManager
 * under the PAGE_ keys. restoreState must run before pages are created for the restored instances
 * to be reused. selectPageNow drives the adapter directly on the container, and release drops
 * every reference.
 */
package com.lordalix.cn.activity.main.adapter;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.activity.main.page.DynamicTabFragment;
import com.lordalix.cn.activity.main.page.MainTabFragment;
import com.lordalix.cn.activity.main.page.MineTabFragment;
import com.lordalix.cn.activity.main.page.MsgTabFragment;

/**
 * 主页面fragment适配器
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private static final String TAG = "MainFragmentAdapter";

    public static final String PAGE_MAIN = "page_main";
    public static final String PAGE_DYNAMIC = "page_dynamic";
    public static final String PAGE_MSG = "page_msg";
    public static final String PAGE_MINE = "page_mine";


    private FragmentManager fragmentManager;
    private ViewGroup container;

    private Fragment mainFragment;
    private Fragment dynamicFragment;
    private Fragment msgFragment;
    private Fragment mineFragment;


    @SuppressLint("WrongConstant")
    public MainFragmentAdapter(FragmentManager fm, ViewGroup container) {
        // With this behavior only the primary fragment is resumed; the others stop at STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
        this.container = container;
    }

    @Override
    public Fragment getItem(int i) {
        Logger.logFile(TAG, "getItem() called with: i = [" + i + "]");
        switch (i) {
            // The default label shares case 0, so any position outside 0 to 3 returns the main
            // fragment; for example, getItem(7) gives MainTabFragment.
            default:
            case 0: {
                return obtainMainFragment();
            }
            case 1: {
                return obtainDynamicFragment();
            }
            case 2: {
                return obtainMsgFragment();
            }
            case 3: {
                return obtainMineFragment();
            }
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    public void restoreState(Bundle state) {

        // A null or empty bundle leaves the fields untouched, so the fragments are created lazily.
        if (state == null || state.isEmpty()) {
            return;
        }

        // getFragment throws when a saved fragment no longer exists. Fields assigned before the
        // failure keep their restored values: a failing dynamic lookup leaves main restored, while
        // msg and mine keep their earlier values.
        try {
            mainFragment  = fragmentManager.getFragment(state, PAGE_MAIN);
            dynamicFragment = fragmentManager.getFragment(state, PAGE_DYNAMIC);
            msgFragment = fragmentManager.getFragment(state, PAGE_MSG);
            mineFragment = fragmentManager.getFragment(state, PAGE_MINE);
        } catch (Exception e) {
            Logger.logWarn(TAG, "restoreFragment: ", e);
        }
    }

    /**
     * 保存当前的fragment状态到Bundle中
     * @param state 状态bundle
     */
    public void saveState(Bundle state) {
        // Tabs never created are skipped. After a restore their keys are absent, so getFragment
        // gives null and those tabs are created on demand.
        if (mainFragment != null) fragmentManager.putFragment(state, PAGE_MAIN, mainFragment);
        if (dynamicFragment != null)  fragmentManager.putFragment(state, PAGE_DYNAMIC, dynamicFragment);
        if (msgFragment != null) fragmentManager.putFragment(state, PAGE_MSG, msgFragment);
        if (mineFragment != null) fragmentManager.putFragment(state, PAGE_MINE, mineFragment);
    }


    public void selectPage(@IntRange(from = 0, to = 3) int page) {
        selectPageNow(page, false);
    }

    /**
     * 选择页面
     * @param page 页面
     */
    public void selectPageNow(@IntRange(from = 0, to = 3) int page, boolean smooth) {
        // instantiateItem reuses the fragment already added for this position or adds a new one
        // from getItem. setPrimaryItem makes it the current, resumed page, and finishUpdate
        // commits the pending fragment transaction.
        Fragment pageFragment = (Fragment) instantiateItem(container, page);
        setPrimaryItem(container, page, pageFragment);
        finishUpdate(container);
    }

    /**
     * release
     */
    public void release() {
        // Must be the last call, because saving, restoring, selecting and ensuring all use the
        // manager or container cleared here.
        fragmentManager = null;
        mainFragment = null;
        dynamicFragment = null;
        msgFragment = null;
        mineFragment = null;
        container = null;
    }

    @NonNull
    private Fragment obtainMainFragment() {
        Fragment fragment = mainFragment ;
        if (fragment == null) {
            fragment = mainFragment  = new MainTabFragment();
        }
        return fragment;
    }

    /**
     * Unlike the obtain methods, returns null until the main tab has been created or restored.
     */
    public Fragment getMainFragment() {
        return mainFragment;
    }

    @NonNull
    public Fragment obtainDynamicFragment() {
        Fragment fragment = dynamicFragment;
        if (fragment == null) {
            fragment = dynamicFragment = new DynamicTabFragment();
        }
        return fragment;
    }

    @NonNull
    public Fragment obtainMineFragment() {
        Fragment fragment = mineFragment;
        if (fragment == null) {
            fragment = mineFragment = new MineTabFragment();
        }
        return fragment;
    }

    /**
     * Lets callers test for the message tab without creating it.
     */
    public boolean hasMsgFragment() {
        return msgFragment != null;
    }

    public Fragment obtainMsgFragment() {
        Fragment fragment = msgFragment;
        if (fragment == null) {
            fragment = msgFragment = new MsgTabFragment();
        }
        return fragment;
    }

    /**
     * 确保指定position对应的fragment被创建并加入容器
     * @param position 需要确保的位置
     */
    public void ensureItem(@IntRange(from = 0, to = 3) int position) {
        // Adds the fragment without setPrimaryItem or finishUpdate, so it is not made current and
        // its transaction stays pending until the next finishUpdate.
        instantiateItem(container, position);
    }


}
