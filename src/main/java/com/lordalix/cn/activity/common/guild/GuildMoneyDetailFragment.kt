/*
 * Shows a paged, refreshable list of guild charm income or outcome rows, picked by a type passed
 * through fragment arguments. newInstance puts the type in a Bundle, onCreate copies it into type,
 * and both getNetRequest and initView branch on it, so it must be read before either runs. The
 * adapter is built lazily over the base class's list, and the request uses the base class's limit
 * and page.
 */
package com.lordalix.cn.activity.common.guild

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.ixrivex.common_data.ext_kt.chooseString
import com.ixrivex.common_data.model.common.Resp
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.lordalix.cn.R
import com.lordalix.cn.activity.assets.adapter.IncomeOutcomeAdapter
import com.lordalix.cn.activity.main.page.msgsub.BaseRefreshFragment
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.PageResult
import com.lordalix.cn.model.assets.OutIncomeDetailItemModel
import io.reactivex.Observable

class GuildMoneyDetailFragment : BaseRefreshFragment<OutIncomeDetailItemModel>(), OnRefreshLoadMoreListener {
    /**
     * Stays 0 until onCreate reads the arguments; any value other than
     * GUILD_CHARM_DETAIL_DIAMOND_INCOME, 0 included, takes the outcome path.
     */
    private var type = 0

    override val layoutId: Int
        get() = R.layout.include_refresh_recyclerview
    fun onAfterLoad() {
    }
    private var isIncome = false
    private val adapter by lazy { IncomeOutcomeAdapter(list)}
    /**
     * The income type requests guild charm pages; every other type requests charm payment detail
     * with a fixed third argument of 2.
     */
    override fun getNetRequest(): Observable<Resp<PageResult<OutIncomeDetailItemModel>>> {
        return if (type == GUILD_CHARM_DETAIL_DIAMOND_INCOME)
            ApiFactory.getAccountApi().getGuildCharmsPage(limit,page)
        else {
            ApiFactory.getAccountApi().getCharmPaymentDetail(limit,page,2)
        }
    }

    override fun initView() {
        super.initView()
        isIncome = type == GUILD_CHARM_DETAIL_DIAMOND_INCOME
        val recyclerView: RecyclerView? = view?.findViewById(R.id.recycler_view)
        val refreshLayout: SmartRefreshLayout? = view?.findViewById(R.id.refresh_layout)
        val noIncome = getString(R.string.no_income_detail)
        val noOutcome = getString(R.string.no_outcome_detail)
        // The empty-state text follows isIncome: no_income_detail for income, no_outcome_detail
        // for anything else.
        setViews(recyclerView, refreshLayout, adapter, R.mipmap.default_no_data, chooseString(isIncome,noIncome,noOutcome))
    }
    companion object {
        @JvmStatic
        fun newInstance(type: Int):GuildMoneyDetailFragment{
            val guildMoneyDetailFragment = GuildMoneyDetailFragment()
            val bundle = Bundle()
            bundle.putInt(GUILD_CHARM_DETAIL_TYPE, type)
            guildMoneyDetailFragment.arguments = bundle
            return guildMoneyDetailFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, type stays 0 and the fragment loads outcome data.
        arguments?.let {
            type = it.getInt(GUILD_CHARM_DETAIL_TYPE)
        }
    }
}
