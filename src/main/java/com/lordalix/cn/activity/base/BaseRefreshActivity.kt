/*
 * Loads a paged list from an RxJava Observable into a RecyclerView inside a SmartRefreshLayout,
 * with pull-to-refresh and load-more. Subclasses supply layoutId and getNetRequest, and register
 * their views through setViews or setViews2 in initView. They may also call setLayoutManager and
 * setRequestListener. onCreate then attaches the refresh listener and starts the first load. The
 * page and list fields are shared state: onRefresh resets page to 1 and onLoadMore increments it.
 * The success callback clears list only for page 1 and then appends the records. On Android 8.0
 * with a translucent or floating theme, the requested orientation is reset by reflection and later
 * orientation requests are ignored.
 */
package com.lordalix.cn.activity.base

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.ixrivex.common_data.ext_kt.createEmptyView
import com.ixrivex.common_data.ext_kt.initLinear
import com.ixrivex.common_data.ext_kt.requestWithLoad
import com.ixrivex.common_data.ext_kt.setSpaceBetweenCols
import com.ixrivex.common_data.ext_kt.showNoNet
import com.ixrivex.common_data.model.common.Resp
import com.ixrivex.common_data.utils.Logger
import com.ixrivex.common_data.utils.hook.BrightnessUtil
import com.ixrivex.common_data.view.topbar.TopbarView
import com.luck.picture.lib.tools.ScreenUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.lordalix.cn.R
import com.lordalix.cn.model.PageResult
import io.reactivex.Observable

abstract class BaseRefreshActivity<T> : AppCompatActivity(), OnRefreshLoadMoreListener {

    /**
     * Receives the whole PageResult after each successful load, once the list, totals and adapter
     * have been updated.
     */
    interface RequestListener {
        fun onRequestSuccess(result: Any)
    }

    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var baseAdapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    //空布局
    private var emptyView: View? = null
    private var requestListener: RequestListener? = null
    private var space = 0
    private var tv_charm: TextView? = null
    private var tv_diamond: TextView? = null

    private val TAG = "BaseRefreshActivity"
    /**
     * One-based page index. The failure callback moves it back one step, so a failed load-more
     * asks for the same page again.
     */
    protected var page = 1
    /**
     * Accumulates records across pages; this class fills it but never passes it to the adapter
     * itself.
     */
    protected val list by lazy { ArrayList<T>() }
    protected val limit = 10
    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * Oreo 进行兼容处理
     * 通过反射获取 styleable 的 Window，再获取 TypedArray，
     * 然后反射调用 ActivityInfo 的 isTranslucentOrFloating 判断当前 Activity 是否透明或浮动
     */
    private val isTranslucentOrFloating: Boolean
        get() {
            // Stays false if any reflection step throws, so callers treat the Activity as opaque
            // and skip the Oreo workaround.
            var result = false
            try {
                val styleableRes = Class.forName("com.android.internal.R\$styleable")
                    .getField("Window").get(null) as IntArray
                val ta = obtainStyledAttributes(styleableRes)
                try {
                    val m = ActivityInfo::class.java.getMethod(
                        "isTranslucentOrFloating",
                        TypedArray::class.java
                    )
                    m.isAccessible = true
                    result = m.invoke(null, ta) as Boolean
                    m.isAccessible = false
                } finally {
                    // Recycled in finally so the TypedArray is released even when the reflective
                    // call fails.
                    ta.recycle()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

    /**
     * 设置透明状态栏
     *
     * @param darkFont 状态栏字体是否是深色
     * @param statusAlpha 状态栏透明度
     */
    @JvmOverloads
    fun transparentStatusBar(darkFont: Boolean = false, @IntRange(from = 0, to = 255) statusAlpha: Int = 0) {
        // Only whether statusAlpha is zero matters here: zero keeps the default bar, and any other
        // value fits system windows and makes the status bar transparent. darkFont is applied
        // afterwards, so it overrides the dark font set in the chain.
        val bar = if (statusAlpha == 0) ImmersionBar.with(this)
        else ImmersionBar.with(this).fitsSystemWindows(true)
            .transparentStatusBar()
            .statusBarDarkFont(true)
        bar.statusBarDarkFont(darkFont)
        bar.init()
    }

    /**
     * Int-only overload that keeps a light status bar font.
     */
    fun transparentStatusBar(@IntRange(from = 0, to = 255) statusAlpha: Int) {
        transparentStatusBar(false, statusAlpha)
    }

    /**
     * Clears the screen orientation held in the Activity's ActivityInfo, so a fixed orientation
     * from the manifest no longer applies. It returns false on any reflection error, and onCreate
     * only logs that result.
     */
    private fun fixOrientation(): Boolean {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field.get(this) as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Applies the stored layout manager, adds 15 spacing between grid columns using its span
     * count, and attaches the adapter. With no stored manager, the view keeps whatever initLinear
     * configures. Both request callbacks call this.
     */
    private fun initRecyclerView() {
        recyclerView?.let {
            it.initLinear { view ->
                this@BaseRefreshActivity.layoutManager?.let {
                    view.layoutManager = it
                    if (it is GridLayoutManager) {
                        view.setSpaceBetweenCols(it.spanCount, 15)
                    }
                }
                view.adapter = this@BaseRefreshActivity.baseAdapter
            }
        }
    }

    //请求网络接口
    protected abstract fun getNetRequest(): Observable<Resp<PageResult<T>>>?

    protected fun initDate() {
        // Returns silently if views or the request are missing, so setViews must already have run
        // in initView. getNetRequest is invoked twice: once for the null check and once for the
        // call.
        if (recyclerView == null) return
        if (getNetRequest() == null) return
        if (baseAdapter == null) return
        // Load-more is disabled while the request runs, so a second page cannot be requested in
        // parallel; both callbacks re-enable it.
        smartRefreshLayout?.setEnableLoadMore(false)
        requestWithLoad(this, getNetRequest()!!, {
            // Example: a load-more that moved page from 2 to 3 fails, page returns to 2, and the
            // next load-more asks for 3 again. A failed refresh leaves page at 1.
            recyclerView?.showNoNet(baseAdapter!!)
            initRecyclerView()
            if (page > 1) page--
            smartRefreshLayout?.finishRefresh(false)
            smartRefreshLayout?.finishLoadMore(false)
            smartRefreshLayout?.setEnableLoadMore(true)
        }
            , {
                // totalDiamonds is shown when present, otherwise sumDiamond; the charm text
                // follows the same rule with totalIncome and sumCharm.
                if (tv_diamond!=null) {
                    if (it.totalDiamonds==null){
                        tv_diamond?.text = it.sumDiamond
                    }else{
                        tv_diamond?.text = it.totalDiamonds
                    }
                }
                if (tv_charm!=null) {
                    if (it.totalIncome==null){
                        tv_charm?.text = it.sumCharm
                    }else{
                        tv_charm?.text = it.totalIncome
                    }
                }
                smartRefreshLayout?.finishRefresh()
                smartRefreshLayout?.finishLoadMore()
                // Page 1 replaces the list and later pages append. Example: a refresh with 10
                // records followed by a load-more with 4 leaves 14.
                if (page==1) list.clear()
                list.addAll(it.records)
                // Load-more stays enabled in both branches. Without a next page, the footer is
                // marked as having no more data.
                if (it.isHasNextPage) {
                    smartRefreshLayout?.setEnableLoadMore(true)
                }else{
                    smartRefreshLayout?.setEnableLoadMore(true)
                    smartRefreshLayout?.finishLoadMoreWithNoMoreData()
                }

                emptyView?.let { baseAdapter?.setEmptyView(it) }
                initRecyclerView()
                requestListener?.onRequestSuccess(it)
            })
    }

    /**
     * Takes effect at the next initRecyclerView, so call it before the first load completes.
     */
    protected fun setLayoutManager(
        layoutManager: RecyclerView.LayoutManager?,
        space: Int = 0
    ) {
        this.layoutManager = layoutManager
        this.space = space
    }

    /**
     * Builds the empty view from a drawable and a tip text, which default to the box image and a
     * "no data" message.
     */
    protected fun setViews(
        recyclerView: RecyclerView?,
        smartRefreshLayout: SmartRefreshLayout?,
        baseAdapter: BaseQuickAdapter<T, BaseViewHolder>?,
        @DrawableRes emptyLayoutId: Int = R.mipmap.awj_ic_box_status,
        emptyTip: String = "暂无数据"
    ) {
        this.recyclerView = recyclerView
        this.smartRefreshLayout = smartRefreshLayout
        this.baseAdapter = baseAdapter
        this.emptyView = createEmptyView(this, emptyLayoutId, emptyTip)
    }

    protected fun setRequestListener(requestListener: RequestListener) {
        this.requestListener = requestListener
    }

    /**
     * Makes the top bar taller by the status bar height and pads its content below the bar. It
     * falls back to a dimension resource when ScreenUtils reports a height of 0.
     */
    fun setTransparentStatusBar(topbar: TopbarView) {
        val layoutParams = topbar.layoutParams
        val topbarHeight = resources.getDimensionPixelSize(R.dimen.top_bar_height)
        var statuHeight = ScreenUtils.getStatusBarHeight(this)
        if (statuHeight == 0) {
            statuHeight = resources.getDimensionPixelSize(R.dimen.statusbar_view_height)
        }
        layoutParams.height = topbarHeight + statuHeight
        topbar.setPadding(0, statuHeight, 0, 0)
        topbar.layoutParams = layoutParams
    }

    /**
     * Variant that takes a ready-made empty view instead of building one.
     */
    protected fun setViews(
        recyclerView: RecyclerView?,
        smartRefreshLayout: SmartRefreshLayout?,
        baseAdapter: BaseQuickAdapter<T, BaseViewHolder>?,
        emptyView: View
    ) {
        this.recyclerView = recyclerView
        this.smartRefreshLayout = smartRefreshLayout
        this.baseAdapter = baseAdapter
        this.emptyView = emptyView
    }

    /**
     * Also registers the diamond and charm TextViews that the success callback fills with totals.
     */
    protected fun setViews2(
        tv_diamond: TextView?,
        tv_charm: TextView?,
        recyclerView: RecyclerView?,
        smartRefreshLayout: SmartRefreshLayout?,
        baseAdapter: BaseQuickAdapter<T, BaseViewHolder>,
        @DrawableRes emptyLayoutId: Int = R.mipmap.awj_ic_box_status,
        emptyTip: String = "暂无数据"
    ) {
        this.tv_diamond = tv_diamond
        this.tv_charm = tv_charm
        this.recyclerView = recyclerView
        this.smartRefreshLayout = smartRefreshLayout
        this.baseAdapter = baseAdapter
        this.emptyView = createEmptyView(this, emptyLayoutId, emptyTip)
    }

    /**
     * finishRefresh(1500) ends the animation after 1.5 s even if no response has arrived; the
     * request callbacks may finish it earlier.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.page = 1
        initDate()
        refreshLayout.finishRefresh(1500)
    }

    /**
     * Same as onRefresh, but it advances page before loading.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        this.page++
        initDate()
        refreshLayout.finishLoadMore(1500)
    }

    // 返回 true 时 onCreate 不再设置布局和加载数据
    fun setContentViewPre(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The Oreo check and orientation reset run before super.onCreate and before brightness is
        // applied.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating) {
            val result = fixOrientation()
            Logger.logFile(TAG, "onCreate fixOrientation when Oreo, result = $result")
        }
        BrightnessUtil.setSystemBrightness(this)

        super.onCreate(savedInstanceState)
        if (setContentViewPre()) {
            return
        }
        // Order matters: initView registers the views before the listener is attached and before
        // initDate checks them.
        setContentView(layoutId)
        initView()
        smartRefreshLayout?.setOnRefreshLoadMoreListener(this)
        initDate()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Drops every orientation request while the Oreo translucent condition holds, and logs it
        // instead.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating) {
            Logger.logMessage("absActivity", "avoid calling setRequestedOrientation when Oreo.")
            return
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    open fun onDataLoaded() {}

    /**
     * Hook where subclasses find their views and call setViews, setLayoutManager and
     * setRequestListener.
     */
    open fun initView() {}
}
