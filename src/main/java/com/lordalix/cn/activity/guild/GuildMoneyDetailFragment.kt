/*
 * Shows a paged list of guild charm income or expense entries. newInstance stores a type in the
 * arguments and onCreate copies it into type. That value picks the API call getNetRequest returns
 * for the current limit and page, and the empty-state message given to setViews.
 */
package com.lordalix.cn.activity.guild

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.ixrivex.common_data.ext_kt.chooseString
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.lordalix.cn.R
import com.lordalix.cn.activity.assets.adapter.IncomeOutcomeAdapter
import com.lordalix.cn.activity.main.page.msgsub.BaseRefreshFragment
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.assets.OutIncomeDetailItemModel

class GuildMoneyDetailFragment : BaseRefreshFragment<OutIncomeDetailItemModel>(),OnRefreshLoadMoreListener {

    companion object {
        @JvmStatic
        fun newInstance(type:Int) =
            GuildMoneyDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("guild_charm_detail_type", type)
                }
            }
    }
    /**
     * Stays 0 if no type argument arrives, which selects the expense request.
     */
    private var type=0
    //详情1为收益 2为支出
    private var isIncome = false

    private val mAdapter by lazy { IncomeOutcomeAdapter(list) }

    /**
     * Only type 1 requests guild charm pages; any other value, 0 included, requests payment
     * details with the extra argument 2.
     */
    override fun getNetRequest() =
       if (type == 1) ApiFactory.getAccountApi().getGuildCharmsPage(limit, page) else ApiFactory.getAccountApi().getCharmPaymentDetail(limit, page,2)

    override fun initView() {
        super.initView()
        if (type == 1)isIncome = true
        "initView: ".plus(isIncome)
        // Hands the list views, adapter, empty-state image and an income-or-expense empty message
        // to the base class.
        setViews(
            view?.findViewById<RecyclerView>(R.id.recycler_view),
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            mAdapter,
            R.mipmap.default_no_data,
            isIncome.chooseString(
                getString(R.string.no_income_detail),
                getString(R.string.no_outcome_detail)
            )
        )
    }


    override val layoutId: Int
        get() = R.layout.include_refresh_recyclerview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key.
        arguments?.let {
            type = it.getInt("guild_charm_detail_type")
        }
    }
}
