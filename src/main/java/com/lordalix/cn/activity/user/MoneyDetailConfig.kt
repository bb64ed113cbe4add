/*
 * Builds a two-tab pager screen for one room's money records. The activity reads a room id from
 * its intent and creates one detail fragment per tab, each with a different type code. It then
 * links the tab strip to the pager. The adapter is held in a file-level lateinit rather than an
 * instance field, so each new instance of this screen overwrites it.
 */
package com.lordalix.cn.activity.user

import androidx.fragment.app.Fragment
import com.ixrivex.common_data.base.BaseActivity
import com.lordalix.cn.R
import com.lordalix.cn.activity.base.TabFragmentAdapter
import kotlinx.android.synthetic.main.activity_tab_pager.*

private lateinit var mAdapter: TabFragmentAdapter
const val MONEY_DETAIL_IS_DIAMOND = "is_diamond"

/**
 * One room's flow, income and outcome in two tabs. The room id comes as an int under
 * MONEY_DETAIL_IS_DIAMOND.
 */
class MyRoomMoneyDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_tab_pager

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        // A missing extra yields 0, and that 0 is passed unchanged to both fragments as the room
        // id.
        val roomId = intent.getIntExtra(MONEY_DETAIL_IS_DIAMOND, 0)
        title_bar.setMidTitle("房间流水")
        title_bar.setLeftClickListener { finish() }
        // Fragments and titles are paired by position: the income fragment is first and the
        // outcome fragment second.
        mAdapter = TabFragmentAdapter(
            supportFragmentManager,
            listOf<Fragment>(
                MyRommMoneyDetailFragment.newInstance(MONEY_DETAIL_STRMY_INCOME1, roomId),
                MyRommMoneyDetailFragment.newInstance(MONEY_DETAIL_STRMY_OUTCOME1, roomId)
            ),
            listOf("收入", "支出")
        )
        view_pager.adapter = mAdapter
        // Called after the adapter is set, so the tab strip builds its tabs from the adapter's
        // pages.
        tab_layout.setupWithViewPager(view_pager)
    }
}
