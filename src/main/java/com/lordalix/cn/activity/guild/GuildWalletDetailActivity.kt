/*
 * Shows two GuildMoneyDetailFragment pages in a swipeable pager under a tab strip, using the
 * shared guild tab layout. initView builds the pages, hands them and their titles to
 * TabFragmentAdapter, then links the tab strip to the pager so each tab is labelled from the
 * adapter.
 */
package com.lordalix.cn.activity.guild

import androidx.fragment.app.Fragment
import com.ixrivex.common_data.base.BaseActivity
import com.lordalix.cn.R
import com.lordalix.cn.activity.base.TabFragmentAdapter
import kotlinx.android.synthetic.main.activity_guild_tabs.*

/**
 * The guild wallet's detail: income and expense, one GuildMoneyDetailFragment tab each.
 */
class GuildWalletDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_guild_tabs
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        title_bar.setMidTitle("公会钱包明细")
        title_bar.setLeftClickListener { finish() }
        // Order pairs each page with a title: the first fragment sits under "收益" and the second
        // under "支出".
        val fragments = listOf<Fragment>(
            GuildMoneyDetailFragment.newInstance(GUILD_CHARM_DETAIL_DIAMOND_INCOME),
            GuildMoneyDetailFragment.newInstance(GUILD_CHARM_DETAIL_DIAMOND_OUTCOME)
        )
        view_pager.adapter = TabFragmentAdapter(supportFragmentManager, fragments, listOf("收益", "支出"))
        // Builds one tab for each adapter page, so it comes after the adapter is set.
        tab_layout.setupWithViewPager(view_pager)
    }
}
