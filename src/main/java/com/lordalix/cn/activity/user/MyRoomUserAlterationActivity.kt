/*
 * Shows the change records for one room as a searchable list. initView reads the room id from the
 * intent, sets the title and list decoration, and passes the views and adapter to the base class
 * through setViews. getNetRequest reads homeId and keyWord. Submitting a search stores the typed
 * text in keyWord and then triggers a refresh.
 */
package com.lordalix.cn.activity.user

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixrivex.common_data.decoration.LinearMarginDecoration
import com.ixrivex.common_data.model.common.Resp
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.view.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lordalix.cn.R
import com.lordalix.cn.activity.base.BaseRefreshActivity
import com.lordalix.cn.activity.user.adapter.MyRoomAuthorAdapter
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.PageResult
import com.lordalix.cn.room.model.record.AuthorRecord
import io.reactivex.Observable

class MyRoomUserAlterationActivity : BaseRefreshActivity<AuthorRecord>() {
    /**
     * Built on first access, which is the setViews call in initView, and wraps the base class's
     * list.
     */
    private val mAdapter: MyRoomAuthorAdapter by lazy {
        MyRoomAuthorAdapter(list)
    }
    /**
     * Sent as an empty string until a search is submitted.
     */
    private var keyWord = ""
    private var homeId = ""
    override val layoutId: Int = R.layout.activity_friend
    override fun getNetRequest(): Observable<Resp<PageResult<AuthorRecord>>> {
        // homeId and the searched keyword are sent. Unlike the statistics request, no limit or page
        // is passed.
        return ApiFactory.getAccountApi().getHomeAuthorLogs(homeId, keyWord)
    }

    override fun initView() {
        super.initView()
        // The homeId extra is required, because a missing extra makes the String cast throw.
        homeId = intent.getStringExtra("homeId") as String
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(LinearMarginDecoration(AppUtils.dp2px(10)))
        transparentStatusBar(true, 0)
        findViewById<TitleBar>(R.id.title_bar).setMidTitle("变更记录")
        // The left handler closes the screen. The right one refreshes, and its safe call skips the
        // refresh if the layout is not found.
        findViewById<TitleBar>(R.id.title_bar).setClickListeners(
            { finish() },
            { findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh() }
        )
        setViews(
            findViewById<RecyclerView>(R.id.recycler_view),
            findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            mAdapter,
            R.mipmap.default_no_data,
            ""
        )
        // keyWord is replaced before autoRefresh so that the refreshed request carries the new
        // text, and an empty submission sends an empty keyword. The listener returns false, so the
        // action is not marked as consumed.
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
