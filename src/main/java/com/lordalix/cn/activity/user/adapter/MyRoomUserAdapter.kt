/*
 * Lists room members and their room role. Each row shows the avatar, the level icon, the name in
 * white (a non-empty local remark takes the place of the nickname), gender with age, and the role
 * name from AppConfig.RoomRole on a selectable background. Tapping the avatar routes to the
 * person's home page with user_id as the extra. The set button is only registered as a child
 * click, so the host screen decides what happens when it is tapped.
 */
package com.lordalix.cn.activity.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.router.RouterBaseManager
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.view.GenderView
import com.ixrivex.common_data.view.img.CircleImageView
import com.lordalix.cn.R
import com.lordalix.cn.nav.AppConfig
import com.lordalix.cn.room.model.user.UserDetail
import com.lordalix.cn.user.DbHelper
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.util.ArrayList

class MyRoomUserAdapter(data: ArrayList<UserDetail>): BaseQuickAdapter<UserDetail, BaseViewHolder>(R.layout.view_item_room_author_list, data) {

    /**
     * 点击头像摁钮，跳转到个人中心
     */
    private fun openPersonHome(itemModel: UserDetail, view: View) {
        // The route path and the user_id key must match what the target activity registers and
        // reads.
        RouterBaseManager.navigateByPathWithPairs("/module/PersonHomeActivity",
            Pair.create("user_id", itemModel.userId)
        )
    }

    override fun convert(holder: BaseViewHolder, itemModel: UserDetail) {
        val ivHead = holder.getView<CircleImageView>(R.id.civ_head_portrait)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val genderView = holder.getView<GenderView>(R.id.gender_view)
        val setManager = holder.getView<TextView>(R.id.tv_author)
        val tvHandSet = holder.getView<TextView>(R.id.tv_set)
        val levelIcon = holder.getView<ImageView>(R.id.level_icon)

        AppUtils.loadImageNoCrop(mContext, itemModel.avator, ivHead)
        AppUtils.loadImageNoCrop(mContext, itemModel.gradeIcon, levelIcon)
        tvName.setTextColor(mContext.getColor(R.color.white))
        tvName.text = if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(itemModel.userId.toString()))) itemModel.nickname else DbHelper.getRemarkByUserId(itemModel.userId.toString())

        genderView.bindIntValue(itemModel.sex, itemModel.age)

        val roleType = itemModel.author
        // Only role 1 hides the set button; any other value, unknown ones included, keeps it
        // visible. For example, author=1 gives GONE and author=2 gives VISIBLE.
        tvHandSet.visibility = if (roleType == 1) View.GONE else View.VISIBLE
        setManager.text = AppConfig.RoomRole.getRoleDisplayName(roleType)
        setManager.setBackgroundResource(R.drawable.bg_select_myroom_user)
        setManager.backgroundTintMode = null

        ivHead.setOnClickListener { openPersonHome(itemModel, it) }

        // Clicks on tv_set reach the OnItemChildClickListener that the owner sets on this adapter.
        holder.addOnClickListener(R.id.tv_set)
    }

}
