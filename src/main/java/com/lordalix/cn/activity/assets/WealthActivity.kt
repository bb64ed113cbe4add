/*
 * Shows a wealth-level page and a noble-list page in a custom pager, backed by a plain view-list
 * adapter. Each page's data is loaded from the page-change listener once that page comes to rest
 * with zero scroll offset. Selecting a page swaps the tab icons, the background and the back icon.
 * The renew extra opens the noble page directly, while a normal launch loads the wealth page right
 * away.
 */
package com.lordalix.cn.activity.assets

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.view.TitleBar
import com.lordalix.cn.R
import com.lordalix.cn.activity.assets.noble.NobleListView
import com.lordalix.cn.ViewUtile.MyViewPager3
import com.lordalix.cn.tools.view.pager.ViewListPagerAdapter
import kotlinx.android.synthetic.main.activity_wealth.*

class WealthActivity : BaseActivity() {


    // The listener relies on this order, with index 0 as the wealth view and index 1 as the noble
    // list.
    private val views by lazy {
        arrayListOf<View>(WealthLevelView(this), NobleListView(this))
    }

    private val viewPagerAdapter: ViewListPagerAdapter by lazy {
        ViewListPagerAdapter(views)
    }

    // Defaults to false when the extra is absent.
    private val isRenew : Boolean by lazy {
       intent.getBooleanExtra("noble_from_renew",false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wealth
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        initViewPager()

        findViewById<TitleBar>(R.id.title_bar).setLeftClickListener {
          finish()
        }

    }

    private fun initViewPager() {
        findViewById<MyViewPager3>(R.id.view_pager).adapter = viewPagerAdapter
        findViewById<MyViewPager3>(R.id.view_pager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            // onPageScrolled does not report the scroll state, so the latest state is kept here
            // for it to check.
            var pageState = ViewPager.SCROLL_STATE_IDLE
            override fun onPageScrollStateChanged(state: Int) {
                pageState = state
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Load the page's data once it has come to rest
                if (positionOffset==0.toFloat()&&(pageState == ViewPager.SCROLL_STATE_IDLE||pageState == ViewPager.SCROLL_STATE_SETTLING)){
                    // A failed safe cast yields null, so a view of an unexpected type is skipped
                    // instead of crashing.
                    if (position == 0){
                        (views[position] as? WealthLevelView)?.loadIfFirst()
                    }else{
                        (views[position] as? NobleListView)?.loadNobles()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
               if (position == 0){
                   iv_wealth.setImageResource(R.mipmap.wealth_grade_select)
                   iv_noble.setImageResource(R.mipmap.noble_grade_unselect)
                   iv_bg.setImageResource(R.mipmap.wealth_bg)
                   title_bar.setLeftIcon(R.mipmap.awj_back_black)
               }else{
                   iv_wealth.setImageResource(R.mipmap.wealth_grade_unselect)
                   iv_noble.setImageResource(R.mipmap.noble_grade_select)
                   iv_bg.setImageResource(R.drawable.shape_gradient_gray)
                   title_bar.setLeftIcon(R.mipmap.awj_back_white)

               }
            }

        })


        // Tapping a tab icon only moves the pager. The icon swap and the data load happen in the
        // listener.
        iv_wealth.setOnClickListener {
           findViewById<MyViewPager3>(R.id.view_pager).currentItem = 0
        }
        iv_noble.setOnClickListener {
          findViewById<MyViewPager3>(R.id.view_pager).currentItem = 1
        }
        // This is set after the listener is added, so moving to page 1 goes through the listener.
        // Page 0 needs no page change, so its data is loaded directly here.
        if (isRenew) view_pager.currentItem = 1
        else  (views[0] as? WealthLevelView)?.loadIfFirst()
    }


}
