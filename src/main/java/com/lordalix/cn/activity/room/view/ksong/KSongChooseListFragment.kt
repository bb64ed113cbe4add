/*
 * Shows one paged song list for a room's karaoke picker, choosing the server query from the list
 * type given in the arguments and feeding pages through BaseRefreshFragment into
 * KSongChooseAdapter. onCreate reads the list type, room id and mic role; initView hands these to
 * the adapter and runs updateKSongUi after each successful page load. For the ordered-songs list,
 * updateKSongUi reads the current room from RoomService, refreshes the room id and role, and pins
 * a playing entry at the top. EventBus events trigger either a reload or this playing-entry
 * refresh.
 */
package com.lordalix.cn.activity.room.view.ksong

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixrivex.common_data.lifecycle.EventBusObserver
import com.ixrivex.common_data.model.common.Resp
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lordalix.cn.R
import com.lordalix.cn.activity.main.page.msgsub.BaseRefreshFragment
import com.lordalix.cn.activity.room.service.RoomService
import com.lordalix.cn.activity.room.view.ksong.adapter.KSongChooseAdapter
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.PageResult
import com.lordalix.cn.model.room.ks.KSongMusicModel
import com.lordalix.cn.model.user.UserInfo
import com.lordalix.cn.nav.AppConfig
import com.lordalix.cn.tools.eventbus.KSongOptEvent
import com.lordalix.cn.nav.event.EmptyEntry
import io.reactivex.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KSongChooseListFragment : BaseRefreshFragment<KSongMusicModel>() {
    /**
     * The entry built and inserted at position 0 for the song now playing; it is kept so the next
     * refresh can remove it by reference, since it is built without a songCode.
     */
    private var playingItem: KSongMusicModel? = null
    private var listType = LISTTYPE_ADD_RECOMMEND

    /**
     * 房间id
     */
    private var homeId = 0
    /**
     * Lazy, so the adapter is built on first use and not at construction, when listType still
     * holds its default; it shares list with the base fragment.
     */
    private val mKSongChooseAdapter by lazy { KSongChooseAdapter(list, listType) }
    private var userType = AppConfig.MicAction.DOWN_MIC
    /**
     * Page size sent with every list request; page comes from the base fragment.
     */
    private val limitTemp = 20

    /**
     * The ordered list passes homeId as an Int, the others as a String; any unknown type falls
     * back to the recommended list.
     */
    override fun getNetRequest(): Observable<Resp<PageResult<KSongMusicModel>>> =
        when (listType) {
            LISTTYPE_ALREADY_ADD ->
                ApiFactory.getSessionApi().listSongOrders(homeId, limitTemp, page)
            LISTTYPE_ADD_MINE ->
                ApiFactory.getSessionApi().listSongHistory(homeId.toString(), limitTemp, page)
            LISTTYPE_ADD_RANK ->
                ApiFactory.getSessionApi().listSongRank(homeId.toString(), limitTemp, page)
            else ->
                ApiFactory.getSessionApi().listRecommendSongs(homeId.toString(), limitTemp, page)
        }

    override val layoutId: Int = R.layout.include_refresh_recyclerview

    /**
     * The ordered list is redrawn only when the role becomes OWNER_OR_HOST; other role changes
     * reach the adapter but wait for its next redraw.
     */
    fun updateUserType(userType: AppConfig.MicAction) {
        this.userType = userType
        mKSongChooseAdapter.setUserType(userType)
        //更改用户上下麦状态
        if (listType == LISTTYPE_ALREADY_ADD
            && userType === AppConfig.MicAction.OWNER_OR_HOST
        ) mKSongChooseAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        super.initView()
        mKSongChooseAdapter.setHomeId(homeId)
        mKSongChooseAdapter.setUserType(userType)
        mKSongChooseAdapter.setFragmentManager(childFragmentManager)
        setViews(
            view?.findViewById<RecyclerView>(R.id.recycler_view),
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            mKSongChooseAdapter,
            R.mipmap.awj_ksong_no_data,
            ""
        )
        // Each successful page load runs updateKSongUi, so the playing entry is re-pinned after
        // every load.
        setRequestListener(object : BaseRefreshFragment.RequestListener<KSongMusicModel> {
            override fun onRequestSuccess(dataPage: PageResult<KSongMusicModel>) {
                updateKSongUi(EmptyEntry())
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Missing keys leave the defaults: the recommended list and room id 0.
            listType = bundle.getString(BUNDLE_TYPE, LISTTYPE_ADD_RECOMMEND)
            homeId = bundle.getInt(BUNDLE_HOME_ID, 0)
            userType =
                bundle.getSerializable(BUNDLE_USER_TYPE) as AppConfig.MicAction
        }
        lifecycle.addObserver(EventBusObserver(this))
    }

    /**
     * The ordered list is requested again on each resume; the other lists keep the pages already
     * loaded.
     */
    override fun onResume() {
        super.onResume()
        //已点界面重新请求网络
        if (listType == LISTTYPE_ALREADY_ADD) initData(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateKSongUi(event: EmptyEntry) {
        // Only the ordered list follows room state; the other lists ignore this event.
        if (listType != LISTTYPE_ALREADY_ADD) return
        val service =
            ARouter.getInstance().build("/module/IRoomService").navigation() as RoomService
        //更改 房间id
        val homeBean = service.micManager ?: return
        homeId = homeBean.roomName.toInt()
        mKSongChooseAdapter.setHomeId(homeId)
        // Role precedence: author 1 or a started game gives OWNER_OR_HOST before isSilenced is
        // checked. For example, author 0, game not started and isSilenced true gives UP_MIC, and
        // all false gives DOWN_MIC.
        userType = //用户状态
            if (homeBean.author == 1 || homeBean.isGameStarted)
                AppConfig.MicAction.OWNER_OR_HOST
            else if (homeBean.isSilenced)
                AppConfig.MicAction.UP_MIC
            else
                AppConfig.MicAction.DOWN_MIC
        updateUserType(userType)
        // Without song data, the room id and role are still updated, but the pinned entry is left
        // as it is.
        val currentMediaBean = homeBean.roomData?.kSongModel ?: return
        //可能会有出现异常 全局捕获
        try {
            //把上一首已播放的 移除掉 如果存在
            if (playingItem != null && list.contains(playingItem)) {
                // indexOf uses the same equality as contains, so the index found here is not -1.
                mKSongChooseAdapter.removeAt(list.indexOf(playingItem))
                playingItem = null
            }
            //修改播放中 歌曲按钮
            if (currentMediaBean.stateInfo.state == 2
                || currentMediaBean.stateInfo.state == 4
            ) {
                //先移除播放的 然后插入
                //播放删掉原来的
                val dataBean =
                    mKSongChooseAdapter.data.firstOrNull { it.songCode == currentMediaBean.musicModel.songCode }

                // Drops the server copy of the playing song, matched by songCode, so it is not
                // listed twice beside the pinned entry.
                dataBean?.let {
                    val indexOf = mKSongChooseAdapter.data.indexOf(it)
                    if (indexOf != -1) {
                        mKSongChooseAdapter.removeAt(indexOf)
                    }
                }


                // Only display fields are copied from currentMediaBean, and no songCode is set, so
                // the songCode match above never finds this entry again.
                val newItem = KSongMusicModel().apply {
                    singer = currentMediaBean.musicModel.singer
                    poster = currentMediaBean.musicModel.poster
                    isPlaying = true
                    name = currentMediaBean.musicModel.name
                    userInfo = UserInfo()
                    userInfo.avator = currentMediaBean.userInfo.avator
                    userInfo.nickname = currentMediaBean.userInfo.nickname
                }
                playingItem = newItem
                // Position 0 keeps the playing song first in the list.
                mKSongChooseAdapter.insert(0, newItem)
            }
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: KSongOptEvent) {
        // Crop and preview events reload the list whatever its type.
        if (event.code == KSongOptEvent.REQUEST_CROP || event.code == KSongOptEvent.REQUEST_PREVIEW) {
            //待剪辑或者 待试听移除
            initData()
        }
        // Save events reload only the ordered list.
        if (event.code == KSongOptEvent.REQUEST_SAVE && listType == LISTTYPE_ALREADY_ADD) {
            //已保存移除 然后刷新
            initData()
        }
    }

    companion object {
        /**
         * 已点歌曲列表Type
         */
        const val LISTTYPE_ALREADY_ADD = "k_song_list_type_already_add"

        /**
         * 推荐列表Type
         */
        const val LISTTYPE_ADD_RECOMMEND = "k_song_list_type_add_recommend"

        /**
         * 我的列表Type
         */
        const val LISTTYPE_ADD_MINE = "k_song_list_type_add_mine"

        /**
         * 排行列表Type
         */
        const val LISTTYPE_ADD_RANK = "k_song_list_type_add_rank"
        const val BUNDLE_TYPE = "k_song_choose_list_type"
        const val BUNDLE_HOME_ID = "k_song_choose_home_id"
        const val BUNDLE_USER_TYPE = "k_song_choose_user_type"

        /**
         * Packs the type, role and room id under the BUNDLE_ keys that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(type: String, homeId: Int, userType: AppConfig.MicAction): KSongChooseListFragment {
            val bundle = Bundle().apply {
                putString(BUNDLE_TYPE, type)
                putSerializable(BUNDLE_USER_TYPE, userType)
                putInt(BUNDLE_HOME_ID, homeId)
            }
            val fragment = KSongChooseListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * homeId stays 0 here until an EmptyEntry event supplies the room id.
         */
        @JvmStatic
        fun newInstance(type: String, userType: AppConfig.MicAction): KSongChooseListFragment {
            val bundle = Bundle().apply {
                putString(BUNDLE_TYPE, type)
                putSerializable(BUNDLE_USER_TYPE, userType)
            }
            val fragment = KSongChooseListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
