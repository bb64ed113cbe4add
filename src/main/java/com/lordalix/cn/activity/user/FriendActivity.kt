/*
 * Shows a searchable, refreshable friend list. BaseRefreshActivity loads each page by calling
 * getNetRequest, which passes limit, page and the current keyWord to getFriendList. The adapter
 * shows the shared list in friend mode. A search action on et_search stores the keyword and calls
 * autoRefresh, which reloads the list with the new filter.
 */
package com.lordalix.cn.activity.user

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ixrivex.common_data.utils.AppUtils
import com.lordalix.cn.activity.base.BaseRefreshActivity
import com.lordalix.cn.activity.user.adapter.FansFollowAdapter
import com.lordalix.cn.callback.request
import com.lordalix.cn.model.user3.UserInfo
import com.lordalix.cn.R
import kotlinx.android.synthetic.main.activity_friend.*

class FriendActivity : BaseRefreshActivity<UserInfo>() {
    private val adapterLazy by lazy { FansFollowAdapter(list, false) }

    override val layoutId = R.layout.activity_friend

    // Read on every request built by getNetRequest and only changed by onSearchAction.
    private var keyWord = ""

    private fun getMAdapter() = adapterLazy

    override fun getNetRequest() = request().getFriendList(limit, page, keyWord)

    override fun initView() {
        super.initView()
        transparentStatusBar(true, 0)
        title_bar.setLeftClickListener { finish() }
        setViews(recycler_view, refresh_layout, getMAdapter(), R.mipmap.default_no_data, "")
        getMAdapter().setFriendList(true)
        et_search.setOnEditorActionListener(this::onSearchAction)
    }

    private fun onSearchAction(v: TextView, actionId: Int, event: KeyEvent?) = when (actionId) {
        EditorInfo.IME_ACTION_SEARCH -> {
            // The keyword is stored untrimmed, exactly as typed.
            keyWord = v.text.toString()
            refresh_layout.autoRefresh()
            AppUtils.hideSoftInput(et_search)
            // Returns false in every branch, so the editor action is never reported as consumed.
            false
        }
        else -> false
    }
}
