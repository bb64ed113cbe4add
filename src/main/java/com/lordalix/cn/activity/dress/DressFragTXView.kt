/*
 * Shows a user's dress-up knapsack as a three-column grid, fetched one page at a time by userId,
 * limit and page. loadData and refresh both go through getData, which fetches only while giftList
 * is empty and then calls initRecyclerView to set up the grid, the refresh and load-more listeners
 * and item clicks. Refresh and load-more set page and call getLestData, which rewrites the shared
 * giftList that the adapter reads. Clicking an item marks only that item as selected and opens a
 * DressUpDialog whose callback reloads page one.
 */
package com.lordalix.cn.activity.dress

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixrivex.common_data.ext_kt.initGrid
import com.ixrivex.common_data.ext_kt.subscribeResult
import com.ixrivex.common_data.view.list.MPagerSub1View
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import com.lordalix.cn.dialog.DressUpDialog
import com.lordalix.cn.model.user3.PageResult
import kotlinx.android.synthetic.main.view_person_home_dreess_wall.view.*
import kotlinx.android.synthetic.main.view_status.view.*

class DressFragTXView : MPagerSub1View {
    // The adapter gets this same list, and every fetch changes it in place before setNewData and
    // notifyDataSetChanged.
    private val giftList = arrayListOf<PageResult.DressUpItem>()

    // Lazy, so context and frament are read on first use, after the constructor body has assigned
    // them.
    private val giftWallAdapter by lazy {
        DressFragWallAdapter(context, giftList, frament)
            .apply {
                setNeedHeader(true)
            }
    }

    private val context: Activity
    private val name: String
    private val frament: FragmentManager
    private var lastVisibleItemPosition = 0
    private var isClickScroll = false
    // Page numbers start at 1; load-more increments this before fetching and refresh resets it.
    protected var page = 1
    protected val limit = 10
    private val userId: Int
    private var notGetHeaderPos = 0

    constructor(context: Activity, userId: Int = 0, name: String = "", frament: FragmentManager) : super(context, name) {
        this.context = context
        this.userId = userId
        this.name = name
        this.frament = frament
    }

    override fun loadData() {
        getData()
    }

    fun getData() {
        // Fetches only while the list is empty, so refresh() and repeated loadData() calls skip
        // the request once data exists. An empty first page leaves the list empty, so the next
        // call fetches again and sets up the list again.
        if(giftList.isNotEmpty()) return
        request().getDressUpKnapsackPage(userId, limit, page)
            .subscribeResult { o ->
                giftList.clear()
                giftList.addAll(o.records)
                initRecyclerView()
            }
    }

    // Page 1 replaces the list and later pages append to it, so after two load-mores page is 3 and
    // records 21 to 30 follow the first 20. Both the refresh and load-more indicators are finished
    // on every response.
    fun getLestData() {
        request().getDressUpKnapsackPage(userId, limit, page)
            .subscribeResult { o ->
                if (page == 1) {
                    giftList.clear()
                    giftList.addAll(o.records)
                    giftWallAdapter.setNewData(giftList)
                    giftWallAdapter.notifyDataSetChanged()
                } else {
                    giftList.addAll(o.records)
                    giftWallAdapter?.setNewData(giftList)
                    giftWallAdapter.notifyDataSetChanged()
                }
                srl_rank?.finishRefresh()
                srl_rank?.finishLoadMore()
            }
    }

    fun refresh() {
        getData()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_person_home_dreess_wall
    }

    // Tab 0 scrolls to the top, and any other tab scrolls to lastVisibleItemPosition.
    private fun doScroll(tab: TabLayout.Tab?) {
        isClickScroll = true
        if (tab?.position == 0) {
            recycler_view.smoothScrollToPosition(0)
        } else {
            recycler_view.smoothScrollToPosition(lastVisibleItemPosition)
        }
    }

    // Inflates the status layout and fills in its image and tip text, for use as the adapter's
    // empty view.
    private fun getStatusView(@DrawableRes idRes: Int, tip: String = "暂无数据~"): View =
            getView(R.layout.view_status).apply {
                status_img.setImageResource(idRes)
                status_txt.text = tip
            }

    // Inflated with no parent, so the view is returned unattached.
    private fun getView(@LayoutRes layoutId: Int): View =
            LayoutInflater.from(context).inflate(layoutId, null)

    // Runs after each successful getData, so the listeners and adapter are set again on each of
    // those runs.
    private fun initRecyclerView() {
        //刷新加载更多
        srl_rank?.setOnRefreshListener {//下拉刷新
            page = 1
            getLestData()
        }
        srl_rank?.setOnLoadMoreListener {//上拉加载更多
            page++
            getLestData()
        }
        // Replaces the grid's layout manager with SmoothScrollLayoutManager, keeping three
        // columns.
        recycler_view.initGrid(3) { r ->
            r.setNestedScrollingEnabled(true)
            r.layoutManager = SmoothScrollLayoutManager(context, 3)
            r.setHasFixedSize(true)
            r.adapter = giftWallAdapter
        }
        giftWallAdapter?.setEmptyView(getStatusView(R.mipmap.default_no_data, "空空如也~"))
        // Sets the flag to true only on the clicked item and false on all others, then redraws the
        // whole grid. For example, clicking position 2 of 5 leaves items 0, 1, 3 and 4 cleared.
        giftWallAdapter.setOnItemChildClickListener { adapter, view, position ->
            val size = giftList.size
            if (size > 0) {
                for (i in 0 until size) {
                    if (i == position) {
                        giftList[i].setClok(true)
                        DressUpDialog().apply {
                            // After the dialog reports back, page is reset to 1 and the first page
                            // replaces the list, so a later load-more continues from page 2.
                            setup(1, giftList[i]) { s ->
                                //重新加载第一页
                                page=1
                                request().getDressUpKnapsackPage(userId, limit, page)
                                    .subscribeResult { o ->
                                        giftList.clear()
                                        giftList.addAll(o.records)
                                        giftWallAdapter.setNewData(giftList)
                                        giftWallAdapter.notifyDataSetChanged()
                                    }
                            }
                        }.show(frament, "zhuangban")
                    } else {
                        giftList[i].setClok(false)
                    }
                }
            }
            giftWallAdapter.notifyDataSetChanged()
        }

    }

    // Overrides smoothScrollToPosition to run a LinearSmoothScroller aimed at the requested
    // position.
    class SmoothScrollLayoutManager(context: Context?, count: Int) : GridLayoutManager(context, count) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?,
                                            position: Int) {
            val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(recyclerView.context) {}
            smoothScroller.setTargetPosition(position)
            startSmoothScroll(smoothScroller)
        }
    }
}
