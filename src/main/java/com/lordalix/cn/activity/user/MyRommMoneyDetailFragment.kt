/*
 * Shows a paged, pull-to-refresh list of one room's income or outcome records, together with
 * totals, for a date range. Fragment arguments choose the type and the room. onViewCreated builds
 * a MoneyTopView2 (header plus list), wires its filter, refresh, load-more, checkbox and
 * item-click callbacks, and then loads page one. Filter and checkbox changes write the shared
 * query fields (requestCode, startTime, endTime, yes) and call autoRefresh, which runs onRefresh
 * and so restarts from page 1. Load-more raises page instead. getData sends the current fields to
 * the account API and either replaces or appends the adapter's data depending on page.
 */
package com.lordalix.cn.activity.user

import com.ixrivex.common_data.ext_kt.createEmptyView
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysavia.common_lib.CommonManager
import com.sysavia.common_lib.observer.SimpleObserver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixrivex.common_data.decoration.LinearMarginDecoration
import com.ixrivex.common_data.ext_kt.chooseInt
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.utils.Logger
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.lordalix.cn.R
import com.lordalix.cn.activity.assets.view.MoneyTopView2
import com.lordalix.cn.activity.user.adapter.MyRoomOutcomeAdapter
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.room.model.income.IncomeRecord
import com.lordalix.cn.room.model.income.IncomeSummary

class MyRommMoneyDetailFragment : androidx.fragment.app.Fragment() {

    /**
     * Type code from the arguments: 5 marks income, and type - 1 is handed to the filter view.
     */
    private var type = 0
    var rommID = 0
    private var mAdapter: MyRoomOutcomeAdapter? = null
    var moneyTopView: MoneyTopView2? = null
    private var isIncome = true
    /**
     * Date-filter state sent with every request; while it is "1", getData resets the range to
     * today.
     */
    private var requestCode = "1"
    private var startTime = ""
    private var endTime = ""
    /**
     * Flag sent with every request; it is set by either the filter callback or the checkbox.
     */
    private var yes = true
    /**
     * Page index starting at 1: page 1 replaces the list, and any higher page appends to it.
     */
    private var page = 1
    private var page_limit = 20
    private val list = ArrayList<IncomeRecord>()

    companion object {
        @JvmStatic
        fun newInstance(type: Int, roomid: Int): MyRommMoneyDetailFragment {
            return MyRommMoneyDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("money_detail_type1", type)
                    putInt("room_id", roomid)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        return inflater.inflate(R.layout.fragment_main_ly, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            type = getInt("money_detail_type1")
            rommID = getInt("room_id")
            // Only type 5 counts as income; any other value, including 0 from a missing argument,
            // is treated as outcome.
            isIncome = type == 5
        }
        view.findViewById<LinearLayout>(R.id.fram_ly).setBackgroundColor(
            this.resources.getColor(
                R.color.theme_white_1B1524
            )
        )

        // If context is null, moneyTopView stays null and every later call made through ?. on it
        // is silently skipped.
        moneyTopView = context?.let { MoneyTopView2(it) }
        moneyTopView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Seeds the query range with today's bounds before any filter has been chosen.
        var todayRange = AppUtils.getTodayRange()
        if (todayRange != null) {
            startTime = todayRange.first
        }
        if (todayRange != null) {
            endTime = todayRange.second
        }
        moneyTopView?.recycler_view?.addItemDecoration(LinearMarginDecoration(AppUtils.dp2px(10)))

        view.findViewById<LinearLayout>(R.id.fram_ly).addView(moneyTopView)
        // The filter view receives type - 1, so income type 5 becomes 4.
        moneyTopView?.setFilter(type - 1) { state, start, end, isShowMyIncome ->
            onFilterChanged(state, start, end, isShowMyIncome)
        }

        mAdapter = MyRoomOutcomeAdapter(list)
        var layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        moneyTopView?.recycler_view?.setLayoutManager(layoutManager)
        moneyTopView?.recycler_view?.setAdapter(mAdapter)
        moneyTopView?.refresh_layout?.setOnRefreshListener { refreshLayout ->
            onRefresh(refreshLayout)
        }
        moneyTopView?.refresh_layout?.setOnLoadMoreListener { refreshLayout ->
            onLoadMore(refreshLayout)
        }

        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        moneyTopView?.tc_confirm?.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckChanged(buttonView, isChecked)
        }
        // The first load runs with requestCode "1", so it covers today's records on page 1.
        getData()
    }

    private fun getData() {
        // For state "1" the range is recomputed as today, which overrides any dates stored by
        // onFilterChanged.
        if (requestCode == "1") {
            val today = AppUtils.getTodayRange()
            startTime = today.first
            endTime = today.second
        }
        ApiFactory.getAccountApi()
            .getHomeConsumeList(
                page_limit,
                page,
                rommID,
                requestCode,
                isIncome.chooseInt(1, 2),
                yes,
                startTime,
                endTime
            )
            .compose(RequestTransformer.transformDefault())
            .subscribe(object : SimpleObserver<IncomeSummary>() {
                // Totals are refreshed on every reply, including load-more pages, not only on page
                // 1.
                override fun onNext(giftRewardPagingModel: IncomeSummary) {
                    moneyTopView?.tv_charm?.text = AppUtils.defaultIfEmpty2(giftRewardPagingModel.totalIncome, "0")
                    moneyTopView?.tv_diamond?.text = AppUtils.defaultIfEmpty2(giftRewardPagingModel.totalDiamonds, "0")
                    // Both indicators are finished whichever action started the request.
                    if (moneyTopView?.refresh_layout != null) {
                        moneyTopView?.refresh_layout?.finishRefresh()
                        moneyTopView?.refresh_layout?.finishLoadMore()
                    }

                    // The local list shadows the field, and setNewData puts the reply's list into
                    // the adapter in place of the current data.
                    if (page == 1) {
                        val list = giftRewardPagingModel.list
                        mAdapter?.setNewData(list)
                        mAdapter?.notifyDataSetChanged()
                        // With no records, a placeholder view with the text "暂无数据" is shown
                        // instead.
                        if (giftRewardPagingModel.list == null || list.isEmpty()) {
                            mAdapter?.setEmptyView(
                                context?.let {
                                    createEmptyView(
                                        it,
                                        CommonManager.getInstance().placeholderRes,
                                        "暂无数据"
                                    )
                                }
                            )
                        }
                    } else {
                        // A later page with a null list adds nothing.
                        giftRewardPagingModel.list?.let { mAdapter?.addData(it) }
                    }
                }
            })
    }

    private fun onRefresh(it: RefreshLayout) {
        // Resetting page to 1 makes the reply replace the list rather than append to it.
        page = 1
        getData()
    }

    private fun onFilterChanged(
        state: String,
        start: String,
        end: String,
        isShowMyIncome: Boolean
    ) {
        // The callback stores all filter fields first, then autoRefresh runs onRefresh, so the new
        // query starts from page 1.
        requestCode = state
        startTime = start
        endTime = end
        yes = isShowMyIncome
        moneyTopView?.refresh_layout?.autoRefresh()
    }

    private fun onCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The checkbox sets the same flag as the filter, and the last change made wins.
        yes = isChecked
        moneyTopView?.refresh_layout?.autoRefresh()
    }

    private fun onLoadMore(it: RefreshLayout) {
        // The page is raised before the request, so the reply is appended.
        page++
        getData()
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: android.view.View,
        position: Int
    ) {
        var dataList = adapter?.data as List<IncomeRecord>
        // An empty data list only logs and opens nothing.
        if (dataList.size == 0) {
            Logger.i("BaseView", "init: dataList == null || dataList.size() == 0 ")
        } else {
            // Passes the current date state, the direction as "1" or "2", the room id as a string,
            // and the clicked record's own time range, income and diamonds.
            val intent = Intent(context, MyRoomDetaildActivity::class.java)
            intent.putExtra("dateStatus", requestCode)
            intent.putExtra("giveGiftType", isIncome.chooseInt(1, 2).toString())
            intent.putExtra("startTime", dataList[position].startTime)
            intent.putExtra("endTime", dataList[position].endTime)
            intent.putExtra("homeId", rommID.toString())
            intent.putExtra("income", dataList[position].income)
            intent.putExtra("diamonds", dataList[position].diamonds)
            startActivity(intent)

        }
    }

}
