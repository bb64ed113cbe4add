/*
 * Lists blocked users fetched from the server. initView sets up the back button and calls getData,
 * whose success callback refills the shared list and calls initRecyclerView to attach the adapter
 * with an empty-state view. The adapter is created lazily around the same blackList instance, so
 * it shows whatever getData last put there.
 */
package com.lordalix.cn.activity.user

import com.ixrivex.common_data.ext_kt.createEmptyView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.ext_kt.initLinear
import com.ixrivex.common_data.view.TitleBar
import com.lordalix.cn.R
import com.lordalix.cn.activity.user.adapter.BlackListAdapter
import com.lordalix.cn.callback.request
import com.lordalix.cn.model.im.MuteState

class BlackListActivity : BaseActivity() {
    /**
     * The adapter wraps this exact list object, which is why getData mutates it in place rather
     * than replacing it.
     */
    private val blackList: ArrayList<MuteState.BlackUser> = arrayListOf()
    private val blackAdapterDelegate = lazy { BlackListAdapter(blackList) }

    private val blackAdapter: BlackListAdapter by blackAdapterDelegate
    private fun getData() {
        val call = request().getBlacklist()
        request(call) {
            // Clearing first keeps repeated fetches from duplicating entries.
            blackList.clear()
            blackList.addAll(it.records)
            // Runs on every successful fetch, reattaching the same lazily created adapter each
            // time.
            initRecyclerView()
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).initLinear{ r->
            blackAdapter.setEmptyView(createEmptyView(this@BlackListActivity, R.mipmap.default_no_data, ""))
            r.adapter = blackAdapter
        }
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        findViewById<TitleBar>(R.id.title_bar).setLeftClickListener {
            onBackPressed()
        }
        getData()
    }

    override fun getLayoutId(): Int = R.layout.activity_black_list
}
