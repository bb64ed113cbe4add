package com.lordalix.cn.activity.user

import androidx.fragment.app.Fragment
import com.ixrivex.common_data.base.BaseActivity
import com.lordalix.cn.R
import com.lordalix.cn.activity.base.TabFragmentAdapter
import kotlinx.android.synthetic.main.activity_tab_pager.*

/**
 * My fans and the users I follow, one tab each; the is_follow extra opens the follow tab. Each
 * tab's title shows how many users it holds once its list has loaded.
 */
class FansFollowActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_tab_pager

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        title_bar.setMidTitle("我的关系")
        title_bar.setLeftClickListener { finish() }
        view_pager.adapter = TabFragmentAdapter(
            supportFragmentManager,
            listOf<Fragment>(FansFollowFragment.newInstance(true), FansFollowFragment.newInstance(false)),
            listOf("粉丝", "关注")
        )
        tab_layout.setupWithViewPager(view_pager)
        view_pager.currentItem = if (intent.getBooleanExtra("is_follow", false)) 1 else 0
    }

    fun setFansNum(count: Int) {
        tab_layout.getTabAt(0)?.text = "粉丝 $count"
    }

    fun setFollowNum(count: Int) {
        tab_layout.getTabAt(1)?.text = "关注 $count"
    }
}
