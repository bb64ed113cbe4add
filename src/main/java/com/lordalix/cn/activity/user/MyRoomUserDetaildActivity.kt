/*
 * Lists the members of the room named by the homeId extra, and lets a tap on a member's child view
 * set that member's role. loadMembers refills the shared members list that the adapter shows, and
 * each successful role change reloads it. The title bar's right text opens
 * MyRoomUserAlterationActivity for the same room.
 */
package com.lordalix.cn.activity.user

import android.content.Intent
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.dialog.DialogManager
import com.ixrivex.common_data.dialog.ListDialogFragment
import com.ixrivex.common_data.ext_kt.initLinear
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.helper.PagingHelper
import com.lordalix.cn.R
import com.lordalix.cn.activity.user.adapter.MyRoomUserAdapter
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.room.model.user.UserDetail
import kotlinx.android.synthetic.main.activity_room_members.*

/**
 * The members of one of my rooms with their roles (homeId extra). The owner can give a member
 * another role, and the title bar opens the log of role changes.
 */
class MyRoomUserDetaildActivity : BaseActivity() {
    private val members = arrayListOf<UserDetail>()
    private val adapter by lazy { MyRoomUserAdapter(members) }
    // Lazy, so the extra is read on first use. A missing extra becomes an empty id, which is still
    // sent with every request.
    private val homeId by lazy { intent.getStringExtra("homeId") ?: "" }

    override fun getLayoutId(): Int = R.layout.activity_room_members

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        title_bar.setMidTitle("房间成员")
        title_bar.setTvRightText("变更记录") {
            startActivity(Intent(this, MyRoomUserAlterationActivity::class.java).putExtra("homeId", homeId))
        }
        title_bar.setLeftClickListener { finish() }
        recycler_view.initLinear { it.adapter = adapter }
        // The click position is used directly as an index into members.
        adapter.setOnItemChildClickListener { _, _, position -> chooseRole(members[position]) }
        loadMembers()
    }

    private fun loadMembers() {
        request(ApiFactory.getSessionApi().listAllHomeUsers(homeId, null, PagingHelper())) {
            members.clear()
            // A null list empties the screen instead of failing.
            members.addAll(it.list ?: emptyList())
            adapter.notifyDataSetChanged()
        }
    }

    private fun chooseRole(member: UserDetail) {
        // linkedMapOf keeps insertion order, so the dialog lists the roles as written. Picking 嘉宾,
        // for example, sends 3.
        val roles = linkedMapOf("主持" to 2, "嘉宾" to 3, "大众" to 0)
        DialogManager.showBottomArrayDialog(supportFragmentManager, object : ListDialogFragment.EmptySelectCallback() {
            override fun onSelect(result: String) {
                super.onSelect(result)
                // The fallback 0 applies only to a label that is not in the map.
                request(ApiFactory.getSessionApi().setHomeAdmin(homeId, member.userId, roles[result] ?: 0)) {
                    showToast("设置成功")
                    loadMembers()
                }
            }
        }, *roles.keys.toTypedArray())
    }
}
