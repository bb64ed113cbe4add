/*
 * Shows two GuildLiushuiFragment pages in a swipeable pager under a tab strip, using the shared
 * guild tab layout. initView builds the pages, hands them and their titles to TabFragmentAdapter,
 * then links the tab strip to the pager so each tab is labelled from the adapter.
 */
package com.lordalix.cn.activity.guild

import androidx.fragment.app.Fragment
import com.ixrivex.common_data.base.BaseActivity
import com.lordalix.cn.R
import com.lordalix.cn.activity.base.TabFragmentAdapter
import kotlinx.android.synthetic.main.activity_guild_tabs.*

/**
 * The president's applications: joining (pending and handled) and quitting, one
 * GuildLiushuiFragment tab each.
 */
class GuildLiushuiActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_guild_tabs
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        title_bar.setMidTitle("公会申请")
        title_bar.setLeftClickListener { finish() }
        // Order pairs each page with a title: the first fragment sits under "加入申请" and the second
        // under "退出申请".
        val fragments = listOf<Fragment>(
            GuildLiushuiFragment.newInstance(MONEY_DETAIL_CHARM_INCOME),
            GuildLiushuiFragment.newInstance(MONEY_DETAIL_DIAMOND_INCOME)
        )
        view_pager.adapter = TabFragmentAdapter(supportFragmentManager, fragments, listOf("加入申请", "退出申请"))
        // Builds one tab for each adapter page, so it comes after the adapter is set.
        tab_layout.setupWithViewPager(view_pager)
    }
}
