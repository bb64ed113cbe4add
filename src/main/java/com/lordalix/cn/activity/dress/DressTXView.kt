/*
 * Pages one dress-up type of the mall into a three-column grid. Refresh restarts at page 1,
 * load-more asks for the next page, and each answer replaces or extends the goods list the adapter
 * shows. A tap opens DressBuyDialog for that item.
 */
package com.lordalix.cn.activity.dress

import android.app.Activity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.view.list.MPagerSub1View
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import com.lordalix.cn.dialog.DressBuyDialog
import com.lordalix.cn.model.user3.DressUpPageInfo
import kotlinx.android.synthetic.main.view_person_home_dreess_wall.view.*

/**
 * One tab of the dress-up mall: the items of one dress-up type, ten a page; tapping one opens the
 * buy dialog.
 */
class DressTXView(
    context: Activity,
    private val dressUpId: Int,
    name: String,
    private val fragmentManager: FragmentManager
) : MPagerSub1View(context, name) {
    private val goods = arrayListOf<DressUpPageInfo.DressUpItem>()
    private val goodsAdapter = DressAdapter(goods)
    // Page number of the next request, starting at 1; a page-1 answer replaces the list and later
    // answers append to it.
    private var page = 1
    private val limit = 10

    init {
        recycler_view.layoutManager = GridLayoutManager(context, 3)
        recycler_view.adapter = goodsAdapter
        goodsAdapter.setOnItemChildClickListener { _, _, position ->
            DressBuyDialog(goods[position]).show(fragmentManager, "dress_buy")
        }
        srl_rank.setOnRefreshListener {
            page = 1
            loadData()
        }
        srl_rank.setOnLoadMoreListener {
            // Incremented before loadData reads it; after page 1, for example, load-more requests
            // page 2 with limit 10.
            page++
            loadData()
        }
    }

    override fun getLayoutId(): Int = R.layout.view_person_home_dreess_wall

    override fun loadData() {
        request(request().getMallDressPage(dressUpId, limit, page)) {
            if (page == 1) goods.clear()
            // A null records list adds nothing, and both the refresh and load-more indicators are
            // finished whichever one started the load.
            goods.addAll(it.records ?: emptyList())
            goodsAdapter.notifyDataSetChanged()
            srl_rank.finishRefresh()
            srl_rank.finishLoadMore()
        }
    }
}
