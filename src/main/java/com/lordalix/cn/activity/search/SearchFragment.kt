/*
 * Shows one page of search results in two sections, rooms and users, in a mode chosen by the
 * integer argument that newInstance writes and onCreate reads back. The host calls setData for
 * each page. Page 1 clears both lists and hides every section, and then the mode decides which
 * headers, count labels and lists appear. Later pages only append user records. Tapping a count
 * label reports 1 (rooms) or 2 (users) to the ClickExplainListener passed in the latest setData
 * call.
 */
package com.lordalix.cn.activity.search

import com.ixrivex.common_data.ext_kt.createEmptyView
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.model.common.Resp
import com.lordalix.cn.R
import com.lordalix.cn.activity.main.page.msgsub.BaseRefreshFragment
import com.lordalix.cn.activity.search.results.SearchRoomAdapter
import com.lordalix.cn.activity.search.results.SearchUserAdapter
import com.lordalix.cn.model.PageResult
import com.lordalix.cn.model.search.SearchResult
import com.lordalix.cn.room.model.RoomListItem
import com.lordalix.cn.model.user.FansFollowItemModel
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment: BaseRefreshFragment<FansFollowItemModel>() {
    // Mode: 0 shows rooms and users, 1 shows rooms only, and 2 shows users only. It stays 0 when
    // no argument was given, and any other value leaves every section hidden after the page-1
    // reset.
    private var isFans = 0
    // Null until the first setData call, so taps on the count labels before then do nothing.
    private var clickExplainListener: ClickExplainListener? = null
    // Lazy, so each adapter is created on first use in initRv or setData; both start with no data.
    private val roomAdapter by lazy {
        SearchRoomAdapter(null)
    }
    private val userAdapter by lazy {
        SearchUserAdapter(null)
    }

    companion object {
        @JvmStatic
        fun newInstance(isFans: Int): SearchFragment {
            val fragment = SearchFragment()
            fragment.arguments = Bundle().apply {
                putInt("is_search", isFans)
            }
            return fragment
        }
    }

    private fun initRv() {
        // A grid with a span of 1 lays the rooms out as a single vertical column.
        recycler_view_room.layoutManager = GridLayoutManager(context,1, RecyclerView.VERTICAL,false)
        recycler_view_room.adapter = roomAdapter
        recycler_view_user.layoutManager = LinearLayoutManager(context)
        // Only the user list gets an empty-state view, which shows when setNewData(null) leaves it
        // with no rows.
        userAdapter.setEmptyView(createEmptyView(this,R.mipmap.default_no_data,""))
        recycler_view_user.adapter = userAdapter
    }

    private fun setListener() {
        search_room_count.setOnClickListener {
            clickExplainListener?.clickedToExplain(1)
        }
        search_user_count.setOnClickListener {
            clickExplainListener?.clickedToExplain(2)
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_search

    override fun getNetRequest(): Observable<Resp<PageResult<FansFollowItemModel>>>? {
        TODO("Not yet implemented")
    }

    // A pageNum of 1 replaces all content. Any other page appends user records only, so room
    // results from later pages are not shown.
    fun setData(it: SearchResult, pageNum:Int, clickExplainListener: ClickExplainListener) {
        this.clickExplainListener = clickExplainListener
        // Everything is hidden first, so each mode only has to show the views it uses.
        if(pageNum == 1){
        roomAdapter.setNewData(null)
        userAdapter.setNewData(null)
        ViewUtils.gone(search_room_ll)
        ViewUtils.gone(recycler_view_room)
        ViewUtils.gone(search_user_tv)
        ViewUtils.gone(recycler_view_user)
            val roomData = mutableListOf<RoomListItem>()
            val userData = mutableListOf<SearchResult.UserSearch.UserSearchItem>()

            when(isFans) {
                //搜索全属性
                0 ->{
                    if(it.homeSearchVO.total != 0){
                        ViewUtils.showViews(search_room_ll)
                        ViewUtils.showViews(recycler_view_room)
                        // The label shows the total capped at 20: a total of 35 gives (20), and a
                        // total of 7 gives (7).
                        if(it.homeSearchVO.total > 20){
                            search_room_count.text = "更多(20)"
                        } else {
                            search_room_count.text = "更多(${it.homeSearchVO.total})"
                        }
                    } else {
                        ViewUtils.gone(search_room_ll)
                        ViewUtils.gone(recycler_view_room)
                    }
                    if(it.homeSearchVO.homeList.isNotEmpty()){
                        // The preview keeps at most three items: a list of 5 keeps indices 0..2,
                        // and a list of exactly 3 is used whole.
                        if (it.homeSearchVO.homeList.size > 3) {
                            for (i in 0..2) {
                                roomData.add(it.homeSearchVO.homeList[i])
                            }
                            roomAdapter.setNewData(roomData)
                        }else{
                            roomAdapter.setNewData(it.homeSearchVO.homeList)
                        }
                    }
                    // The user section is hidden only when rooms were found and no users were. If
                    // both totals are 0, it is shown with the count (0); the empty-records branch
                    // below then hides the count and the empty view appears.
                    if(it.homeSearchVO.total != 0 && it.userSearchVO.total == 0){
                        ViewUtils.gone(search_user_tv)
                        ViewUtils.gone(recycler_view_user)
                    } else {
                        ViewUtils.showViews(search_user_tv)
                        ViewUtils.showViews(recycler_view_user)
                        ViewUtils.showViews(search_user_count)
                        if (it.userSearchVO.total > 20) {
                            search_user_count.text = "更多(20)"
                        } else {
                            search_user_count.text = "更多(${it.userSearchVO.total})"
                        }
                    }
                    if(it.userSearchVO.records.isNotEmpty()){
                        if(it.userSearchVO.records.size > 3){
                            for (j in 0..2) {
                                userData.add(it.userSearchVO.records[j])
                            }
                            userAdapter.setNewData(userData)
                        }else{
                            userAdapter.setNewData(it.userSearchVO.records)
                        }
                    } else {
                        ViewUtils.gone(search_user_count)
                        userAdapter.setNewData(null)
                    }
                }
                //搜索房间
                1 -> {
                    // Room-only mode hides the user header and the room count label. The room
                    // header stays hidden in both branches, and only the list shows when the total
                    // is non-zero.
                    ViewUtils.gone(search_user_tv)
                    ViewUtils.gone(search_room_count)
                    if(it.homeSearchVO.total != 0){
                        ViewUtils.gone(search_room_ll)
                        ViewUtils.showViews(recycler_view_room)
                    } else {
                        ViewUtils.gone(search_room_ll)
                        ViewUtils.gone(recycler_view_room)
                    }
                    if(it.homeSearchVO.homeList.isNotEmpty()){
                        roomAdapter.setNewData(it.homeSearchVO.homeList)
                    } else{
                        roomAdapter.setNewData(null)
                    }
                }
                //搜索用户
                2 -> {
                    ViewUtils.gone(search_user_count)
                    // The user header stays hidden either way. The list shows unless rooms were
                    // found and no users matched.
                    if(it.homeSearchVO.total != 0 && it.userSearchVO.total == 0){
                        ViewUtils.gone(search_user_tv)
                        ViewUtils.gone(recycler_view_user)
                    } else {
                        ViewUtils.gone(search_user_tv)
                        ViewUtils.showViews(recycler_view_user)
                    }
                    if(it.userSearchVO.records.isNotEmpty()){
                        userAdapter.setNewData(it.userSearchVO.records)
                    } else {
                        userAdapter.setNewData(null)
                    }
                }
            }
        }else {
            // Later pages extend the user list, and an empty page changes nothing.
            if(it.userSearchVO.records.isNotEmpty()){
                userAdapter.addData(it.userSearchVO.records)
            }
        }
    }

    override fun initView() {
        super.initView()
        // Both calls touch the layout's views, so they run here after the view exists, and setData
        // must also come after this.
        setListener()
        initRv()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null){
            // getInt returns 0 when the key is missing, which selects the combined mode.
            isFans = bundle.getInt("is_search")
        }
    }

    // Receives 1 from the room count label and 2 from the user count label.
    interface ClickExplainListener {
        fun clickedToExplain(type: Int)
    }
}
