/*
 * Three pager adapters serving pages from a fixed list held by reference: the page count is the
 * list's size, and position i gives fragments[i].
 */
package com.ixrivex.common_data.ext_kt

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager 的页面适配器，页面为给定的 fragments
 */
class FragmentsPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = fragments.size

    /**
     * The same instance comes back on every call; a position outside the list throws.
     */
    override fun getItem(position: Int): Fragment = fragments[position]
}

/**
 * ViewPager2 的页面适配器，挂在父 Fragment 下
 */
class ParentFragmentPagerAdapter(
    parentFragment: Fragment,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(parentFragment) {
    override fun getItemCount(): Int = fragments.size

    /**
     * Each call returns the list's own instance rather than a new fragment, so a page that is
     * destroyed and rebuilt gets the same object again.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}

/**
 * ViewPager2 的页面适配器，挂在 Activity 下
 */
class ActivityFragmentPagerAdapter(
    activity: FragmentActivity,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
