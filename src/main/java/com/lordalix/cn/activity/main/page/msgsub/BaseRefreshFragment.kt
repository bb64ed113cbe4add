/*
 * A base fragment that shows a paged list with pull-to-refresh and load-more, for one row type T.
 * A subclass supplies the layout and the page request, and registers its views by calling setViews
 * or setViews2 from initView. After initView, onViewCreated attaches the refresh listener, and the
 * first onResume loads page 1. Refresh resets page to 1 and load-more advances it. Each response
 * flows through handleData, which fills the shared list, updates the total labels, notifies the
 * listener and rebinds the RecyclerView.
 */
package com.lordalix.cn.activity.main.page.msgsub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.ext_kt.createEmptyView
import com.ixrivex.common_data.ext_kt.initLinear
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.ext_kt.requestWithLoad
import com.ixrivex.common_data.ext_kt.setSpaceBetweenCols
import com.ixrivex.common_data.ext_kt.showNoNet
import com.ixrivex.common_data.model.common.Resp
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.lordalix.cn.R
import com.lordalix.cn.model.PageResult
import io.reactivex.Observable

abstract class BaseRefreshFragment<T> : Fragment(), OnRefreshLoadMoreListener {
    private val TAG = "BaseRefreshFragment"
    /**
     * One-based page number. Subclasses can read it, along with limit, when building the request
     * in getNetRequest.
     */
    protected var page = 1
    protected val limit = 10
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var emptyView: View? = null
    private var tv_charm: TextView? = null
    private var tv_diamond: TextView? = null
    private var baseAdapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    /**
     * Holds rows accumulated across pages. It is cleared only when a page-1 result arrives.
     */
    protected val list: ArrayList<T> by lazy { ArrayList<T>() }
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var rootView: View? = null
    private var requestListener: RequestListener<T>? = null
    /**
     * Chooses which sum tv_diamond shows when totalDiamonds is null. Only setViews2 sets it;
     * otherwise it stays 0.
     */
    private var Type: Int? = 0

    @get:LayoutRes
    protected abstract val layoutId: Int

    // 子类提供分页数据的请求
    protected abstract fun getNetRequest(): Observable<Resp<PageResult<T>>>?

    private fun handleData(it: PageResult<T>) {
        // Both calls are made because either a refresh or a load-more may have started this
        // request.
        smartRefreshLayout?.finishRefresh()
        smartRefreshLayout?.finishLoadMore()
        // totalDiamonds 为空时：Type 为 3、4 显示 sumCharm，否则显示 sumDiamond
        if (tv_diamond != null) {
            // For example, with totalDiamonds null, Type 3 and sumCharm 120, the label shows
            // "120". With Type 1 and sumDiamond null, it shows "0".
            if (it.totalDiamonds == null) {
                if (Type == 3 || Type == 4) {
                    tv_diamond?.text = if (it.sumCharm != null) "${it.sumCharm}" else "0"
                } else {
                    tv_diamond?.text = if (it.sumDiamond != null) "${it.sumDiamond}" else "0"
                }

            } else {
                if (it.totalDiamonds != null) {
                    tv_diamond?.text = "${it.totalDiamonds}"
                } else {
                    tv_diamond?.text = "0"
                }
            }
        }
        if (tv_charm != null) {
            // totalIncome takes priority, then sumCharm, then "0".
            if (it.totalIncome == null) {
                tv_charm?.text = if (it.sumCharm != null) "${it.sumCharm}" else "0"
            } else {
                tv_charm?.text = "${it.totalIncome}"
            }
        }
        // A page-1 response replaces the rows rather than appending, so refreshing does not
        // duplicate them.
        if (page == 1) {
            list.clear()
        }
        list.addAll(it.records)
        requestListener?.onRequestSuccess(it)
        if (it.isHasNextPage) {
            smartRefreshLayout?.setEnableLoadMore(true)
        } else {
            smartRefreshLayout?.setEnableLoadMore(true)
            // Puts the footer into its no-more-data state once the last page has arrived.
            smartRefreshLayout?.finishLoadMoreWithNoMoreData()
        }
        // The empty view is attached only after a response, so the placeholder does not appear
        // before the first load finishes.
        if (emptyView != null) {
            baseAdapter?.setEmptyView(emptyView!!)
            baseAdapter?.isUseEmpty(true)
        }
        initRecyclerView()
    }

    /**
     * Runs after every response. Inside initLinear, a non-null layoutManager is applied, and a
     * grid also gets 15 of column spacing for its span count, before the adapter is set.
     */
    private fun initRecyclerView() {
        recyclerView?.initLinear {
            layoutManager?.also { lm ->
                it.layoutManager = lm

                if (lm is GridLayoutManager) {
                    it.setSpaceBetweenCols(lm.spanCount, 15)
                }
            }
            it.adapter = baseAdapter
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is incremented before the request is built, so getNetRequest sees the next page
        // number.
        page++
        initData()
        refreshLayout.finishLoadMore(1500)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        initData()
        refreshLayout.finishRefresh(1500)
    }

    /**
     * Returns silently until setViews has stored the RecyclerView and adapter and the subclass
     * returns a request. getNetRequest is called again for the real request, so each call must
     * yield a usable observable. Load-more stays disabled until handleData re-enables it.
     */
    protected fun initData(showWaiting: Boolean) {
        if (recyclerView == null) return
        if (getNetRequest() == null) return
        if (baseAdapter == null) return
        smartRefreshLayout?.setEnableLoadMore(false)
        if (showWaiting) {
            requestWithLoad(requireContext(), getNetRequest()!!, {
                // On failure of the request with a loading indicator, the RecyclerView shows the
                // no-network state and is rebound.
                recyclerView?.showNoNet(baseAdapter!!)
                initRecyclerView()
            }) {
                handleData(it)
            }
        } else {
            request(getNetRequest()!!) {
                handleData(it)
            }
        }

    }

    /**
     * Loads without a waiting indicator; this is used by refresh, load-more and the first resume.
     */
    protected fun initData() =
        initData(false)

    /**
     * 使用setViews来初始化recyclerview和smartRefreshLayout 并开放添加emptyView
     *
     * emptyLayoutId：empty数据的图标 可不传
     * */
    protected fun setViews(
        recyclerView: RecyclerView?, smartRefreshLayout: SmartRefreshLayout?,
        baseAdapter: BaseQuickAdapter<T, BaseViewHolder>, // 此BaseQuickAdapter作为recyclerview的adapter
        @DrawableRes emptyLayoutId: Int = R.mipmap.default_no_data,
        emptyTip: String = "空空如也~"
    ) {
        this.recyclerView = recyclerView
        this.smartRefreshLayout = smartRefreshLayout
        this.baseAdapter = baseAdapter
        // The empty view is created here but attached to the adapter only in handleData.
        emptyView = createEmptyView(this, emptyLayoutId, emptyTip)
    }

    // 使用setViews2来初始化recyclerview和smartRefreshLayout 并开放添加emptyView
    protected fun setViews2(
        tv_diamond: TextView?, tv_charm: TextView?,
        recyclerView: RecyclerView?, smartRefreshLayout: SmartRefreshLayout?,
        baseAdapter: BaseQuickAdapter<T, BaseViewHolder>, // 此BaseQuickAdapter作为recyclerview的adapter
        @DrawableRes emptyLayoutId: Int = R.mipmap.default_no_data,
        emptyTip: String = "空空如也~", type: Int?
    ) {
        this.tv_diamond = tv_diamond
        this.tv_charm = tv_charm
        this.recyclerView = recyclerView
        this.smartRefreshLayout = smartRefreshLayout
        this.baseAdapter = baseAdapter
        emptyView = createEmptyView(this, emptyLayoutId, emptyTip)
        this.Type = type
    }

    protected fun setRequestListener(requestListener: RequestListener<T>) {
        this.requestListener = requestListener
    }

    /**
     * Ensures only the first onResume triggers a load; later resumes keep the current rows.
     */
    private var first = true
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (first) {
            initData()
            first = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // initView must register the views first, because smartRefreshLayout is still null before
        // setViews runs.
        initView()
        smartRefreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    open fun initView() {

    }

    /**
     * Called after each successful page has been merged into list, with the raw page result.
     */
    interface RequestListener<T> {
        fun onRequestSuccess(result: PageResult<T>)
    }
}
