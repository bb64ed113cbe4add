/*
 * Shows a searchable, paged list of gift senders for one room, filtered by values passed in the
 * intent. initView reads the room id, date status, gift type, time range, income and diamond
 * totals from the intent. It shows the totals and time range in the header, then gives the
 * recycler view, refresh layout and adapter to the base class through setViews. getNetRequest
 * builds each request from those fields and keyWord, together with the base class's limit and
 * page. The search field sets keyWord before it starts a refresh.
 */
package com.lordalix.cn.activity.user

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivex.common_data.decoration.LinearMarginDecoration
import com.ixrivex.common_data.model.common.Resp
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.view.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lordalix.cn.R
import com.lordalix.cn.activity.base.BaseRefreshActivity
import com.lordalix.cn.activity.user.adapter.MyRoomSettisticAdapter
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.PageResult
import com.lordalix.cn.room.model.income.GiftSender
import io.reactivex.Observable

class MyRoomDetaildActivity : BaseRefreshActivity<GiftSender>() {
    /**
     * Built on first access, which is the setViews call in initView, and wraps the list
     * declared by the base class.
     */
    private val mAdapter: MyRoomSettisticAdapter by lazy {
        MyRoomSettisticAdapter(list)
    }
    /**
     * Starts empty and is sent as an empty string until a search is submitted.
     */
    private var keyWord = ""
    private var homeId = ""
    private var dateStatus = ""
    private var giveGiftType = ""
    private var startTime = ""
    private var endTime = ""
    /**
     * income and diamonds are only shown in the header and are never sent with the request.
     */
    private var income = ""
    private var diamonds = ""
    override val layoutId: Int = R.layout.activity_friend
    /**
     * Sends the filter values that initView copies from the intent and the searched keyword,
     * together with the current limit and page.
     */
    override fun getNetRequest(): Observable<Resp<PageResult<GiftSender>>> {
        return ApiFactory.getAccountApi().getHomeConsumeDetail(homeId, dateStatus, giveGiftType, startTime, endTime, keyWord, limit, page)
    }

    override fun initView() {
        super.initView()
        // Each extra read here must be present, because casting a missing (null) extra to String
        // throws and the screen fails to open.
        homeId = intent.getStringExtra("homeId") as String
        dateStatus = intent.getStringExtra("dateStatus") as String
        giveGiftType = intent.getStringExtra("giveGiftType") as String
        startTime = intent.getStringExtra("startTime") as String
        endTime = intent.getStringExtra("endTime") as String
        income = intent.getStringExtra("income") as String
        findViewById<TitleBar>(R.id.title_bar).setBackgroundColor(resources.getColor(R.color.theme_app_bg_color))
        diamonds = intent.getStringExtra("diamonds") as String
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(LinearMarginDecoration(AppUtils.dp2px(10)))
        transparentStatusBar(true, 0)
        findViewById<TitleBar>(R.id.title_bar).setRightIcon(R.mipmap.datelall_refresh)
        findViewById<TitleBar>(R.id.title_bar).setRightTextColorList(R.color.main_color)
        findViewById<TitleBar>(R.id.title_bar).setMidTitle("房间流水")
        findViewById<RelativeLayout>(R.id.ic_top_hd).visibility = View.VISIBLE
        // The first handler closes the screen, and the second refreshes the list with the current
        // filters and keyword.
        findViewById<TitleBar>(R.id.title_bar).setClickListeners(
            { finish() },
            { findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh() }
        )
        findViewById<TextView>(R.id.tv_diamond).text = diamonds
        findViewById<TextView>(R.id.tv_charm).text = income
        // Start and end are joined by three spaces, so "a" and "b" show as "a   b".
        findViewById<TextView>(R.id.tv_time).text = startTime + "   " + endTime
        // This runs after the filter fields are assigned and is the first access of mAdapter, so
        // the adapter is created here.
        setViews(
            findViewById<RecyclerView>(R.id.recycler_view),
            findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            mAdapter,
            R.mipmap.default_no_data,
            ""
        )
        // On the keyboard's search action, the typed text replaces keyWord before autoRefresh so
        // that the new request uses it. Submitting empty text sends an empty keyword again.
        // Returning false leaves the event unconsumed.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWord = view.text.toString()
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                AppUtils.hideSoftInput(findViewById<EditText>(R.id.et_search))
            }
            false
        }
    }

    override fun onDataLoaded() {
    }
}
