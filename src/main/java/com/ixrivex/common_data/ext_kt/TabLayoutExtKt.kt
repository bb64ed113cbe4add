/*
 * Extension helpers that wire a TabLayout to pagers and style its tabs. bindFragments and the two
 * bindViewpager2 overloads install a fragment adapter on a ViewPager or ViewPager2, link the tabs
 * to it and return the TabLayout for chaining. selectTabByIndex selects one tab and uses
 * setTabStyle to bold its label while resetting the others to normal weight. setTitles rewrites
 * the labels by position.
 */
@file:JvmName("TabLayoutExtKt")

package com.ixrivex.common_data.ext_kt

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 选中第几个按钮
 */
fun TabLayout.selectTabByIndex(
    index : Int
) {
    val count = getTabCount()
    // Every tab is visited so that the previously bold tab is reset; an index outside 0 until
    // count selects nothing and leaves all labels normal.
    if(count > 0){
        for (i in 0 until count){
            getTabAt(i)?.let {
                if(i == index){
                    it.select()
                    it.setTabStyle(isBold = true, textSize = 18)
                }else{
                    it.setTabStyle(false, 15)
                }
            }
        }
    }
}
/**
 * 监听按钮的状态变化
 */
fun TabLayout.addListener(
    selected : (v: TabLayout.Tab?) -> Unit,
    unSelect : (v: TabLayout.Tab?) -> Unit,
) = apply {
    this@addListener.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            unSelect(tab)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            selected(tab)
        }

        // Reselecting the current tab triggers neither callback.
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    })
}

fun TabLayout.bindFragments(
    viewPager : ViewPager,
    supportFragmentManager : FragmentManager,
    fragments: ArrayList<Fragment>,
) = apply{
    viewPager.adapter = FragmentsPagerAdapter(supportFragmentManager,fragments!!)
    // The adapter must be set first, because setupWithViewPager builds the tabs from the pager's
    // current adapter.
    this.setupWithViewPager(viewPager)
}

// 绑定 viewpager2，并通过 TabLayoutMediator 设置 tab 的标题文字
fun TabLayout.bindViewpager2(
    parentFragment: Fragment,
    fragments : ArrayList<Fragment>,
    viewPager2: ViewPager2,
    titles : ArrayList<String>
) = apply{
    viewPager2.adapter = ParentFragmentPagerAdapter(parentFragment, fragments)
    viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    // titles needs an entry for every fragment position, otherwise the index lookup throws;
    // attach() is what creates the tabs and keeps them in sync with the pager.
    TabLayoutMediator(this, viewPager2) { tab, position ->
        titles.let {
            tab.text = it[position]
        }
    }.attach()
}
// 绑定 viewpager2，并通过 TabLayoutMediator 设置 tab 的标题文字
fun TabLayout.bindViewpager2(
    fragmentActivity: FragmentActivity,
    fragments : ArrayList<Fragment>,
    viewPager2: ViewPager2,
    titles : ArrayList<String>
) = apply{
    viewPager2.adapter = ActivityFragmentPagerAdapter(fragmentActivity, fragments)
    viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    TabLayoutMediator(this, viewPager2) { tab, position ->
        titles.let {
            tab.text = it[position]
        }
    }.attach()
}

/**
 * 辅助方法
 * 设置 Tab 样式（textSize 目前未使用）
 */
fun TabLayout.Tab.setTabStyle(isBold: Boolean, textSize: Int) {
    // Tabs without text are left unchanged; otherwise the label is replaced by a copy carrying one
    // StyleSpan over its whole length.
    this.text?.let {
        val spannableStringBuilder = SpannableString(this.text)
        spannableStringBuilder.setSpan(if (isBold) StyleSpan(Typeface.BOLD) else StyleSpan(Typeface.NORMAL), 0, it.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        this.text = spannableStringBuilder
    }
}
/**
 * 更新 tabLayout 的 tab 名称
 */
fun TabLayout.setTitles(
    tabTitles: ArrayList<String>,
) = apply{
    val tabNum = tabTitles.size
    if(tabNum > 0){
        for (i in 0 until tabNum){
            // Tabs missing at an index are skipped, extra tabs keep their old labels, and
            // assigning a plain String drops any bold span set by setTabStyle.
            this.getTabAt(i)?.text = tabTitles[i]
        }
    }
}
