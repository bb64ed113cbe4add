/*
 * Shows a paged list of system notices, with loading and paging handled by BaseRefreshFragment.
 * initView passes the recycler view, refresh layout and adapter to setViews, then registers a
 * success listener. From the second non-empty load onward, that listener saves the first record's
 * createTime and posts BoolBox(false).
 */
package com.lordalix.cn.activity.main.page.msgsub

import androidx.recyclerview.widget.RecyclerView
import com.ixrivex.common_data.ext_kt.EventBus
import com.ixrivex.common_data.model.common.Resp
import com.ixrivex.common_data.utils.AppUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lordalix.cn.R
import com.lordalix.cn.activity.main.page.msgsub.adapter.SystemNoticeAdapter
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.PageResult
import com.lordalix.cn.model.im.OfficialNewsModel
import com.lordalix.cn.nav.event.BoolBox
import io.reactivex.Observable

/**
 * 系统通知
 */
class SystemNewsFragment : BaseRefreshFragment<OfficialNewsModel>() {

    override val layoutId: Int = R.layout.include_refresh_recyclerview

    /**
     * Stays false until the first non-empty load, so that load saves nothing. Example: opening the
     * screen sets the flag, and only a later refresh saves the time.
     */
    private var lest = false

    /**
     * Needs the fragment's view to exist; the !! throws if the refresh layout is not found.
     */
    fun AutorefreshList() {
        val refresh_layout = view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh_layout!!.autoRefresh()
    }
    override fun getNetRequest(): Observable<Resp<PageResult<OfficialNewsModel>>> {
        return ApiFactory.getAccountApi().getNewsMessages(limit, page)
    }

    override fun initView() {
        super.initView()
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recycler_view)
        val refresh_layout = view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)

        setViews(recyclerView, refresh_layout, mAdapter, R.mipmap.default_no_data, "")
        setRequestListener(object : RequestListener<OfficialNewsModel> {
            override fun onRequestSuccess(result: PageResult<OfficialNewsModel>) {
                if (!result.records.isNullOrEmpty()) {
                    if (lest) {
                        AppUtils.getInstance().setSystemNewsTime(result.records?.get(0)?.createTime)
                        EventBus.post(BoolBox(false))
                    }
                    lest = true
                }
            }
        })
    }

    /**
     * Lazy, so it is built on its first use in initView, wrapping the base class's list.
     */
    private val mAdapter: SystemNoticeAdapter by lazy {
        SystemNoticeAdapter(list)
    }

}
