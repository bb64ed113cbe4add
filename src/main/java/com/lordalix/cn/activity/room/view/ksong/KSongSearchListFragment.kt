/*
 * A pull-to-refresh, paged song search list for one room. doSearch stores the key and starts a
 * refresh, and getNetRequest sends the room id, page, limit and key to searchSongs. The adapter
 * holds the base class's list, so that list is the state both sides share. setHomeId should come
 * before initView, since only initView copies the room id into the adapter.
 */
package com.lordalix.cn.activity.room.view.ksong

import android.graphics.Color
import com.ixrivex.common_data.model.common.Resp
import com.lordalix.cn.R
import com.lordalix.cn.activity.main.page.msgsub.BaseRefreshFragment
import com.lordalix.cn.activity.room.view.ksong.adapter.KSongChooseAdapter
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.PageResult
import com.lordalix.cn.model.room.ks.KSongMusicModel
import com.lordalix.cn.nav.AppConfig

import io.reactivex.Observable
import kotlinx.android.synthetic.main.include_refresh_recyclerview.*

class KSongSearchListFragment : BaseRefreshFragment<KSongMusicModel>() {

    private var homeId = 0

    // Wraps the base class's list itself rather than a copy.
    private val kSongChooseAdapter: KSongChooseAdapter by lazy {
        KSongChooseAdapter(list, K_SONG_LIST_TYPE_SEARCH)
    }

    private var userType = AppConfig.MicAction.DOWN_MIC

    override val layoutId: Int
        get() = R.layout.include_refresh_recyclerview

    private var searchKey = ""

    // Reads homeId and searchKey at each call, so later changes reach the next page request.
    override fun getNetRequest(): Observable<Resp<PageResult<KSongMusicModel>>> =
        ApiFactory.getSessionApi().searchSongs(homeId.toString(), page, limit, searchKey)

    override fun initView() {
        super.initView()
        kSongChooseAdapter.setHomeId(homeId)
        kSongChooseAdapter.setUserType(userType)
        kSongChooseAdapter.setFragmentManager(childFragmentManager)
        setViews(
            recycler_view, refresh_layout, kSongChooseAdapter,
            R.mipmap.awj_ic_box_status
        )
        refresh_layout.setBackgroundColor(Color.WHITE)

    }

    fun clearList() {
        searchKey = ""
        list.clear()
        // The list was emptied in place, so the adapter must be told to redraw.
        kSongChooseAdapter.notifyDataSetChanged()
    }

    fun doSearch(key: String) {
        // The key is stored before the refresh starts, so the request that refresh makes sends it.
        searchKey = key
        refresh_layout.autoRefresh()
    }

    // initView copies homeId and userType into the adapter; a later call passes the new user type
    // on to it as well.
    fun setHomeId(homeId: Int, userType: AppConfig.MicAction) {
        this.homeId = homeId
        this.userType = userType
        kSongChooseAdapter.setUserType(userType)
    }


}
