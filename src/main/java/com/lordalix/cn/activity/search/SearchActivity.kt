/*
 * Runs a two-tab search screen and keeps a per-user search history. searchData reads the query
 * from search_view and requests one page of 20 results for the current pageNum. It passes the
 * whole result to both SearchFragment pages and, when anything was found, records the query in a
 * comma-separated history string stored under saveSearchHisKey. Fresh searches reset pageNum to 1
 * and userHasNextPage to true. Load-more increments pageNum, and userHasNextPage decides whether
 * another request goes out. The history flow layout reads the stored string through searchHistory,
 * and tapping an entry runs the search again.
 */
package com.lordalix.cn.activity.search

import com.ixrivex.common_data.ext_kt.bindViewpager2
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.dialog.ConfirmDialogFragment
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.view.flowlayout.adapter.FlowAdapter
import com.ixrivex.common_data.view.flowlayout.adapter.FlowViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.lordalix.cn.R
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.dialog.DialogManager
import com.lordalix.cn.model.search.SearchResult
import com.lordalix.cn.user.DbHelper
import kotlinx.android.synthetic.main.activity_search.*

/**
 * 搜索界面
 */
@Route(path = "/module/SearchActivity")
class SearchActivity : BaseActivity() {

    // Read once when the activity is constructed, so every history read and write uses this one
    // key.
    private val saveSearchHisKey = DbHelper.getUserId2()
    // Sent to the API and to both fragments, so the fragments can tell a first page (1) from a
    // later one.
    var pageNum = 1
    var searText = ""

    private var searchContent: SearchResult? = null
    private var flowLayout2Adapter: FlowLayout2Adapter? = null
    // Taken only from the user list's hasNextPage, so the user results alone decide whether later
    // pages are requested for both tabs.
    private var userHasNextPage = true

    // List order must match titles: each index is both a tab position and the pager item that
    // clickedToExplain switches to.
    private val fragments: ArrayList<Fragment> by lazy {
        val fragments = ArrayList<Fragment>()
        fragments.add(SearchFragment.newInstance(SearchKeys.TYPE_SEARCH_USER))
        fragments.add(SearchFragment.newInstance(SearchKeys.TYPE_SEARCH_MOVIE))
        fragments
    }

    private val titles: ArrayList<String> by lazy {
        val titles = ArrayList<String>()
        titles.add("用户")
        titles.add("影视")
        titles
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        AppUtils.setTopBarWithStatus(this, search_view_ll)
        iv_back.setOnClickListener { finish() }

        // Focuses the field and opens the keyboard, so the user can type as soon as the screen
        // appears.
        if (search_view.editText != null) {
            search_view.editText.isFocusableInTouchMode = true
            search_view.editText.isFocusable = true
            search_view.editText.requestFocus()
            search_view.editText.inputType = InputType.TYPE_CLASS_TEXT
            search_view.editText.isCursorVisible = true
            AppUtils.showSoftInputDelayed(search_view.editText, this)
        }

        close_history_img.setOnClickListener {
            DialogManager.showConfirmWithIconTexts(
                    supportFragmentManager,
                    "确认删除全部搜索记录？", "取消", "确定", R.drawable.shape_dialog_ensure,
                    object : ConfirmDialogFragment.ButtonListenerAdapter() {
                        override fun onConfirm(confirmDialogFragment: ConfirmDialogFragment) {
                            super.onConfirm(confirmDialogFragment)
                            // Deletes the whole stored history, hides the section and reloads the
                            // adapter, which then gets null items from searchHistory.
                            AppUtils.getInstance().removeKey(saveSearchHisKey)
                            search_history_ll.visibility = View.GONE
                            initFlowLayoutAdapter()
                        }
                    })
        }
        tab_layout.bindViewpager2(this, fragments, view_pager, titles)
        // Each search fills both result pages, so both are kept alive from the start.
        view_pager.offscreenPageLimit = fragments.size - 1
        view_pager.currentItem = 0
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    updateTabTextView(it, true)
                    // autoRefresh goes through the refresh listener, so switching tabs reruns the
                    // search from page 1 and shows the empty-query toast if nothing was typed.
                    refresh_layout.autoRefresh()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    updateTabTextView(it, false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Gives each tab an inflated custom view; updateTabTextView relies on this because it
        // dereferences customView with !!.
        val tabCount = tab_layout.tabCount
        if (tabCount > 0)
            for (i in 0 until tabCount) {
                tab_layout.getTabAt(i)?.customView = getTabView(i)
            }

        // initSearchHis must run before anything calls initFlowLayoutAdapter, because that method
        // uses flowLayout2Adapter with !!.
        initSmartRefresh()
        initSearch()
        initSearchHis()
    }

    @SuppressLint("CheckResult")
    private fun searchData() {
        val searchContentForApp = search_view.content
        // An empty query stops the refresh spinner without a request, so the layout is not left
        // spinning.
        if (searchContentForApp.isEmpty()) {
            showToast("搜索内容不能为空")
            refresh_layout.finishRefresh()
            return
        }
        // Past the last user page, the spinners are stopped and no request is sent; fresh searches
        // set the flag back to true first.
        if (!userHasNextPage) {
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
            return
        }
        ApiFactory.getAccountApi()
            .search(20, pageNum, search_view.content)
            .compose(RequestTransformer.singleWithContext(this))
            .subscribe { result ->
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                searchContent = result
                // The query is saved to history only when the user records or the home list has at
                // least one hit.
                if (result != null) {
                    if (result.userSearchVO.records.isEmpty()) {
                        if (result.homeSearchVO.homeList.isNotEmpty()) {
                            val s = search_view.content
                            setSearchHistory(s)
                        }
                    } else {
                        val s = search_view.content
                        setSearchHistory(s)
                    }

                    // When both lists are empty and history exists, history replaces the tabs;
                    // when nothing exists at all, the tabs stay visible.
                    if (result.userSearchVO.records.isEmpty() && result.homeSearchVO.homeList.isEmpty() && searchHistory != null) {
                        search_history_ll.visibility = View.VISIBLE
                        tab_layout.visibility = View.GONE
                    } else {
                        search_history_ll.visibility = View.GONE
                        tab_layout.visibility = View.VISIBLE
                    }
                    userHasNextPage = result.userSearchVO.hasNextPage
                    // Both fragments receive the same full result and page number; their callback
                    // moves the pager to the given type, which must be 0 or 1.
                    val oo = fragments[0] as SearchFragment?
                    val oo1 = fragments[1] as SearchFragment
                    if (oo != null) {
                        oo.setData(result, pageNum, object : SearchFragment.ClickExplainListener {
                                            override fun clickedToExplain(type: Int) {
                                                view_pager.currentItem = type
                                            }
                                        })
                    }
                    oo1.setData(result, pageNum, object : SearchFragment.ClickExplainListener {
                        override fun clickedToExplain(type: Int) {
                            view_pager.currentItem = type
                        }
                    })
                } else {
                    // A null result ends paging until a fresh search resets the flag.
                    userHasNextPage = false
                    showToast("无搜索结果")
                }
            }
    }

    // Selected tabs are shown bold at 16sp in the theme text color, unselected ones normal at 14sp
    // in the grey color, with the tab's own text.
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            val textView = tab.customView!!.findViewById<View>(R.id.tab_item_textview) as TextView
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            textView.textSize = 16f
            textView.setTextColor(getColor(R.color.theme_text_color))
            textView.text = tab.text
        } else {
            val textView = tab.customView!!.findViewById<View>(R.id.tab_item_textview) as TextView
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            textView.textSize = 14f
            textView.setTextColor(getColor(R.color.theme_color_7d7a80))
            textView.text = tab.text
        }
    }

    //  tabLayout 单独设置样式
    private fun getTabView(currentPosition: Int): View {
        val v = LayoutInflater.from(this).inflate(R.layout.item_tag_search, null)
        val tv = v.findViewById<View>(R.id.tab_item_textview) as TextView
        // Only tab 0 starts in the selected style, matching currentItem = 0 set in initView.
        if (currentPosition == 0) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tv.setTextColor(getColor(R.color.theme_text_color))
            tv.textSize = 16f
        }
        tv.text = titles[currentPosition]
        return v
    }


    // Keeps the history most-recent-first without repeats. Example: with "a,b,c" stored and s =
    // "b", the list becomes [a, c], then "b" is prepended, giving "b,a,c". Empty queries and those
    // failing containsInvalidChar are not stored.
    private fun setSearchHistory(s: String) {
        if (TextUtils.isEmpty(s) || AppUtils.containsInvalidChar(s)) {
            return
        }
        val oldStr: String = AppUtils.getInstance().getStringByKey(saveSearchHisKey)
        // 空的, 直接写上
        if (TextUtils.isEmpty(oldStr)) {
            AppUtils.getInstance().putString(saveSearchHisKey, s)
            return
        }

        // 有值, 先删掉重复项, 再重新写入
        val split = oldStr.split(",").toMutableList()
        // Stops at the first match, so removing by index inside the loop never skips an element;
        // entries are already unique because every write goes through this path.
        for (i in split.indices) {
            if (split[i] == s) {
                split.removeAt(i)
                break
            }
        }

        // 超过7条时去掉最后一条
        var reJoin = AppUtils.joinRaw(split, ",")
        // Cutting at the last comma drops the oldest entry before s is prepended. Example: eight
        // stored entries plus a new query give nine parts, so one is dropped, leaving eight.
        if (reJoin.split(",").size > 7) {
            reJoin = reJoin.substring(0, reJoin.lastIndexOf(","))
        }
        // 重新拼接  重新写入
        reJoin = if (reJoin.isNotEmpty()) "$s,$reJoin" else s
        AppUtils.getInstance().putString(saveSearchHisKey, reJoin)
    }

    // Rereads storage on every access; it is null only when nothing is stored, so a non-null value
    // has at least one entry.
    private val searchHistory: List<String>?
        get() {
            val oldStr: String = AppUtils.getInstance().getStringByKey(saveSearchHisKey)
            return if (!TextUtils.isEmpty(oldStr)) {
                val split = oldStr.split(",").toMutableList()
                split
            } else {
                null
            }
        }

    private class FlowLayout2Adapter :
        FlowAdapter<String, FlowViewHolder>(R.layout.search_his_flow_layout) {
        override fun bindView(holder: FlowViewHolder, position: Int, item: String?) {
            // Labels longer than six characters show their first six followed by "...", e.g.
            // "abcdefgh" becomes "abcdef...".
            if (item!!.length > 6) {
                val substring = item.substring(0, 6)
                holder.setText(R.id.flow_layout_2_item_text, "$substring...")
            } else holder.setText(R.id.flow_layout_2_item_text, item)

        }
    }


    private fun initFlowLayoutAdapter() {
        flowLayout2Adapter?.items = searchHistory
        // The listener reads the tapped text from the adapter's current items, then searches with
        // paging re-enabled.
        flowLayout2Adapter!!.setOnItemClickListener { parent, view, position ->
            userHasNextPage = true
            search_view.setViewText(flowLayout2Adapter!!.items[position])
            searchData()
        }
    }

    private fun initSearchHis() {
        flowLayout2Adapter = FlowLayout2Adapter()
        flow_layout.adapter = flowLayout2Adapter
        // The history section starts visible only if a stored string exists.
        if (searchHistory != null) {
            search_history_ll.visibility = View.VISIBLE
            initFlowLayoutAdapter()
        } else {
            search_history_ll.visibility = View.GONE
        }
    }

    private fun initSmartRefresh() {
        refresh_layout.setEnableOverScrollBounce(false)
        // Load-more starts switched off here; the refresh path resets to page 1 and re-enables
        // paging before searching.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener { pageNum = 1;userHasNextPage = true;searchData() }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // pageNum is advanced before the request, so searchData sends the next page
                // number.
                pageNum++
                searchData()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                pageNum = 1
                userHasNextPage = true
                searchData()
            }
        })
    }

    private fun initSearch() {
        // The 35 is converted with dp2px before use, and input is limited to 15 characters.
        search_view.setSearchHeight(AppUtils.dp2px(35))
        // 设置搜索最大长度
        search_view.setEditTextMaxLength(15)
        // The search text button and the search icon both start a fresh search at page 1.
        search_view.setSearchTvClickListener { pageNum = 1;userHasNextPage = true;searchData() }
        search_view.setImSearchListener { pageNum = 1;userHasNextPage = true;searchData() }
        // 清空内容时 重新显示历史记录
        search_view.setClearListener { if (searchHistory != null) {
                search_history_ll.visibility = View.VISIBLE
            }
            initFlowLayoutAdapter() }
    }



}
