/*
 * Shows one paged list of diamond or charm income or spending, with MoneyTopView supplying the
 * header, the filter, the list and the refresh layout. newInstance stores the type argument, and
 * onCreate reads it back before the view is set up. The type picks the endpoint in getNetRequest
 * and sets isIncome, which chooses the empty-list text. Filter and checkbox changes write
 * requestCode, startTime, endTime and isChecked and then start a refresh; getNetRequest reads
 * those fields for each request.
 */
package com.lordalix.cn.activity.assets

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixrivex.common_data.ext_kt.chooseString
import com.ixrivex.common_data.model.common.Resp
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.lordalix.cn.R
import com.lordalix.cn.activity.assets.adapter.IncomeOutcomeAdapter
import com.lordalix.cn.activity.assets.view.MoneyTopView
import com.lordalix.cn.activity.main.page.msgsub.BaseRefreshFragment
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.PageResult
import com.lordalix.cn.model.assets.OutIncomeDetailItemModel
import io.reactivex.Observable

class MoneyDetailFragment : BaseRefreshFragment<OutIncomeDetailItemModel>(), OnRefreshLoadMoreListener {
    private val adapter by lazy {
        IncomeOutcomeAdapter(list)
    }
    private var isIncome = true
    /**
     * Filter state sent with each request. It starts as "1" and empty strings until the filter
     * callback replaces it.
     */
    private var requestCode = "1"
    private var startTime = ""
    private var endTime = ""
    private var isChecked = false
    private var moneyTopView: MoneyTopView? = null

    override val layoutId: Int
        get() = R.layout.fragment_main_ly

    /**
     * Detail type from the arguments. Any value other than 2, 3 or 4, including the default 0,
     * uses the same endpoint as type 1.
     */
    var type: Int = 0

    // Each detail type has its own endpoint; types 2 and 3 also send the confirm checkbox state.
    override fun getNetRequest(): Observable<Resp<PageResult<OutIncomeDetailItemModel>>> {
        return when (type) {
            1 -> {
                ApiFactory.getAccountApi()
                    .getDiamondIncomeDetail(limit, page, requestCode, startTime, endTime)
            }

            2 -> {
                ApiFactory.getAccountApi()
                    .getDiamondPaymentDetail(limit, page, requestCode, startTime, endTime, isChecked)
            }

            3 -> {
                ApiFactory.getAccountApi()
                    .getCharmIncomeDetail(limit, page, requestCode, startTime, endTime, isChecked)
            }

            4 -> {
                // Type 4 passes a fixed 0 before the request code and, unlike types 2 and 3, sends
                // no checkbox state.
                ApiFactory.getAccountApi()
                    .getCharmPaymentDetailByType(limit, page, 0, requestCode, startTime, endTime)
            }

            else -> {
                ApiFactory.getAccountApi()
                    .getDiamondIncomeDetail(limit, page, requestCode, startTime, endTime)
            }
        }
    }

    override fun initView() {
        super.initView()
        // The !! throws if the fragment view is null or has no fram_ly.
        view?.findViewById<LinearLayout>(R.id.fram_ly)!!.addView(moneyTopView)
        // setFilter receives type - 1, so type 1 maps to index 0. Each filter change stores the
        // four values and refreshes the list.
        moneyTopView?.setFilter(type - 1) { mRequestCode, mStartTime, mEndTime, mIsChecked ->
            requestCode = mRequestCode
            startTime = mStartTime
            endTime = mEndTime
            isChecked = mIsChecked
            moneyTopView?.refresh_layout?.autoRefresh()
        }
        setViews2(
            moneyTopView?.tv_diamond,
            moneyTopView?.tv_charm,
            moneyTopView?.recycler_view,
            moneyTopView?.refresh_layout,
            adapter,
            R.mipmap.default_no_data,
            chooseString(
                isIncome,
                getString(R.string.no_income_detail),
                getString(R.string.no_outcome_detail)
            ),
            type
        )
        // Toggling the confirm box alone also refreshes the list; only types 2 and 3 send its
        // state.
        moneyTopView?.tc_confirm?.setOnCheckedChangeListener { _, isCheck ->
            isChecked = isCheck
            moneyTopView?.refresh_layout?.autoRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("money_detail_type")
            // Types 1 and 3 are income lists and types 2 and 4 are spending lists, which decides
            // the empty-list message passed to setViews2.
            isIncome = type == 1 || type == 3
        }
        // Stays null if the fragment has no context at this point, and the later ?. calls then do
        // nothing.
        moneyTopView = context?.let { MoneyTopView(it) }
        // MATCH_PARENT in both directions.
        moneyTopView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun onAfterLoad() {

    }


    companion object {
        @JvmStatic
        fun newInstance(type: Int) =
            MoneyDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("money_detail_type", type)
                }
            }
    }
}
