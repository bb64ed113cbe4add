/*
 * Shows diamond or charm records in a tabbed pager, with one MoneyDetailFragment for income and
 * one for outcome. The pager adapter is kept in a file-level variable that is assigned in initView
 * before it is read.
 */
package com.lordalix.cn.activity.assets

import androidx.fragment.app.Fragment
import com.ixrivex.common_data.base.BaseActivity
import com.lordalix.cn.R
import com.lordalix.cn.activity.base.TabFragmentAdapter
import kotlinx.android.synthetic.main.activity_tab_pager.*

const val MONEY_DETAIL_IS_DIAMOND = "is_diamond"
private lateinit var mAdapter: TabFragmentAdapter

/**
 * The diamond (is_diamond true) or charm records, income and outcome in two tabs.
 */
class MoneyDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_tab_pager

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        // A missing extra counts as true, so the diamond records are shown by default.
        val isDiamond = intent.getBooleanExtra(MONEY_DETAIL_IS_DIAMOND, true)
        title_bar.setMidTitle(if (isDiamond) "钻石明细" else "魅力明细")
        title_bar.setLeftClickListener { finish() }
        // MoneyDetailFragment reads diamonds for types 1 (income) and 2 (outcome), charm for 3 and 4.
        val incomeType = if (isDiamond) 1 else 3
        // The tab order follows the fragment list, with income first. The outcome tab uses the
        // next type code: 1 and 2 for diamonds, and 3 and 4 for charm.
        mAdapter = TabFragmentAdapter(
            supportFragmentManager,
            listOf<Fragment>(MoneyDetailFragment.newInstance(incomeType), MoneyDetailFragment.newInstance(incomeType + 1)),
            listOf("收入", "支出")
        )
        view_pager.adapter = mAdapter
        tab_layout.setupWithViewPager(view_pager)
    }
}
