/*
 * Shows the user's rooms in a paged pull-to-refresh list. getNetRequest supplies the listMyHomes
 * call to the base class, and the request listener set in initView reorders the base class's list,
 * marks one divider, updates the title count and redraws the adapter. Buttons on each row open
 * income details, room settings or member details for that row's room id.
 */
package com.lordalix.cn.activity.user

import android.annotation.SuppressLint
import android.content.Intent
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.model.common.Resp
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.router.RouterBaseManager
import com.ixrivex.common_data.utils.Logger
import com.lordalix.cn.R
import com.lordalix.cn.activity.base.BaseRefreshActivity
import com.lordalix.cn.activity.user.adapter.MineRoomAdapter
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.PageResult
import com.lordalix.cn.room.model.RoomListItem
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_my_room.*

/**
 * 我的房间
 */
class MyRoomActivity : BaseRefreshActivity<RoomListItem>() {
    private val TAG: String = "MyRoomActivity"

    // Request code compared in onActivityResult; only results returning with this code reload the
    // list.
    private val refreshCode = 111
    // Built lazily on first access in initView from the base class's list.
    private val roomAdapter by lazy {
        MineRoomAdapter(list)
    }

    override val layoutId: Int
        get() = R.layout.activity_my_room

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        title_bar.setClickListeners(this::finish) {}
        transparentStatusBar(true, 0)
        setViews(recycler_view, refresh_layout, roomAdapter, ViewUtils.inflate(this, R.layout.empty_status_no_room))

        setRequestListener(object : RequestListener {
            override fun onRequestSuccess(result: Any) {
                // A null or empty list skips the reorder, leaving the title count and adapter
                // untouched.
                if (list == null || list!!.isEmpty()) {
                    return
                }

                // Rooms owned by the user come first, the rest follow after a divider
                val ownedRooms = ArrayList<RoomListItem>()
                val otherRooms = ArrayList<RoomListItem>()
                // Stable partition: ownerType values [0,1,0,1] become [1,1,0,0], with order kept
                // within each group.
                for (roomListItem in list!!) {
                    if (roomListItem.ownerType == 1) {
                        ownedRooms.add(roomListItem)
                    } else {
                        otherRooms.add(roomListItem)
                    }
                }
                // Only the first non-owned item is flagged, so there is at most one divider; when
                // every room is owned, no item gets the flag.
                if (otherRooms.isNotEmpty()) {
                    otherRooms[0].isDivider = true
                }
                // Reordering clears and refills the same list object in place rather than
                // assigning a new one.
                list!!.clear()
                list!!.addAll(ownedRooms)
                list!!.addAll(otherRooms)

                // With three rooms the title reads the my_room text followed by "(3)".
                title_bar.setMidTitle("" + getString(R.string.my_room) + "(" + list!!.size + ")")
                roomAdapter.notifyDataSetChanged()
            }
        })

        roomAdapter.setOnItemChildClickListener { adapter, view, position ->
            val roomList = roomAdapter.data
            // Stops a tap from indexing roomList[position] while the adapter has no data.
            if (roomList.size == 0) {
                Logger.logVerbose("BaseView", "init: list == null || list.size() == 0 ")
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.tv_sy -> {
                        val intent = Intent(this@MyRoomActivity, MyRoomMoneyDetailActivity::class.java)
                        // The room id is passed as an Int under "is_diamond", while tv_sf passes
                        // it as a String under "homeId".
                        intent.putExtra("is_diamond",roomList[position].id.toInt())
                        startActivity(intent)
                }
                // Room info is fetched first; its homeInfoBean is then passed to the router with
                // that path and the value 5.
                R.id.tv_sz -> ApiFactory.getSessionApi().getRoomInfo(roomList[position].id.toString()).compose(RequestTransformer.singleWithoutContextLoading {}).subscribe({
                    RouterBaseManager.navigateByPathWithObject("\u623f\u95f4\u8bbe\u7f6e", 5, it.homeInfoBean)
                }, {

                })
                R.id.tv_sf -> {
                    val intent = Intent(this@MyRoomActivity, MyRoomUserDetaildActivity::class.java)
                    intent.putExtra("homeId",roomList.get(position).id.toString())
                    startActivity(intent)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for requestCode 111 trigger autoRefresh on refresh_layout. Other request codes
        // are ignored.
        if (requestCode == refreshCode) {
            refresh_layout.autoRefresh()
        }
    }

    // page and limit are base-class state, so the base class decides which page this request
    // loads.
    override fun getNetRequest(): Observable<Resp<PageResult<RoomListItem>>> {
        return ApiFactory.getSessionApi().listMyHomes(page, limit)
    }
}
