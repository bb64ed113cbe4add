/*
 * Binds the rows of a fans or following list. convert reads each UserInfo item and passes its
 * fields to bindItemView, which fills in the name, ID, avatar and labels and wires up the row and
 * its tv_remove button. The button's checked state shows follow status. A tap either opens a P2P
 * chat in friend-list mode or calls the account API to add or remove a follow, flipping the state
 * in the result callback. The isFriendList flag is read at bind time, so it must be set before
 * rows are bound, or the rows must be rebound after it changes.
 */
package com.lordalix.cn.activity.user.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.ext_kt.loadWithDefaultPlaceholder
import com.ixrivex.common_data.ext_kt.subscribeResult
import com.ixrivex.common_data.utils.AppUtils
import com.lordalix.cn.R
import com.lordalix.cn.activity.PersonHomeActivity
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.helper.ImHelper
import com.lordalix.cn.model.user3.UserInfo
import com.lordalix.cn.tools.view.user.UserLabelView
import com.lordalix.cn.user.DbHelper

class FansFollowAdapter<T>(
    data: List<T>,
    /**
     * 是否是粉丝
     */
    private val isFans: Boolean
) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.adapter_fans_follow_item, data) {
    /**
     * Switches the action button from follow toggling to chat; changed only through setFriendList.
     */
    private var isFriendList = false

    companion object {
        /**
         * Opens the user's home page with the id under the "user_id" extra, using the adapter's
         * context.
         */
        private fun openPersonHome(
            userId: String,
            adapter: FansFollowAdapter<*>,
            view: View
        ) {
            // With an empty id no activity is started and the tap does nothing.
            if (TextUtils.isEmpty(userId)) {
                return
            }
            val intent = Intent(adapter.mContext, PersonHomeActivity::class.java)
            intent.putExtra("user_id", userId)
            adapter.mContext.startActivity(intent)
        }

        private fun CheckedTextView.startChat(userId: String, view: View) {
            ImHelper.getInstance().openP2pChat(context, userId)
        }

        /**
         * Chooses the request from the checked state at tap time: checked calls removeFollow,
         * unchecked calls addFollow. The state flips only inside the result callback, not when
         * tapped.
         */
        private fun CheckedTextView.toggleFollow(
            userId: String,
            focusView: CheckedTextView,
            adapter: FansFollowAdapter<*>,
            view: View
        ) {
            if (isChecked) {
                ApiFactory.getAccountApi()
                    .removeFollow(userId)
                    .subscribeResult {
                        isChecked = !isChecked
                        focusView.setTextColor(adapter.mContext.getColor(R.color.white))
                    }
            } else {
                ApiFactory.getAccountApi()
                    .addFollow(userId)
                    .subscribeResult {
                        isChecked = !isChecked
                        focusView.setTextColor(adapter.mContext.getColor(R.color.white))
                    }
            }
        }
    }

    private fun bindItemView(
        helper: BaseViewHolder,
        nickName: String?,
        number: String?,
        sex: Int,
        age: Int,
        avator: String?,
        gradeIcon: String?,
        userId: String,
        isMutual: Boolean,
        focusView: CheckedTextView,
        nobleId: String
    ) {
        // A stored remark takes precedence over the nickname; the nickname is shown only when the
        // remark is empty.
        val remakeName = DbHelper.getRemarkByUserId(userId)
        if (remakeName.isEmpty()) {
            helper.setText(R.id.tv_name, nickName.toString())
        } else {
            helper.setText(R.id.tv_name, DbHelper.getRemarkByUserId(userId))
        }
        helper.setText(R.id.tv_id, "ID:$number")
        helper.getView<ImageView>(R.id.iv_head)
            .loadWithDefaultPlaceholder(avator.toString())
        helper.getView<UserLabelView>(R.id.user_label_view)
            .setLabels(sex, age, gradeIcon, nobleId)
        helper.itemView.setOnClickListener {
            openPersonHome(userId, this, it)
        }
        // In fans mode the button mirrors isMutual; for example, isMutual false leaves it
        // unchecked, so a tap calls addFollow. In following mode it is always checked, so a tap
        // calls removeFollow.
        if (isFans) {
            if (isMutual) {
                focusView.isChecked = true
                focusView.setTextColor(mContext.getColor(R.color.white))
            } else {
                focusView.isChecked = false
                focusView.setTextColor(mContext.getColor(R.color.white))
            }
        } else {
            focusView.isChecked = true
            focusView.setTextColor(mContext.getColor(R.color.white))
        }
        // This is the same tv_remove view that convert passed in as focusView, so styling and
        // listeners on either name apply to one button.
        val checkedTextView = helper.getView<CheckedTextView>(R.id.tv_remove)
        // Friend-list mode replaces the label with the chat text, restyles the button and forces
        // it unchecked. Its tap opens a chat instead of changing the follow state.
        if (isFriendList) {
            checkedTextView.text = "私聊"
            focusView.setBackgroundResource(R.drawable.bg_all_radius_15_main)
            focusView.setPadding(AppUtils.dp2px(8), AppUtils.dp2px(4), AppUtils.dp2px(8), AppUtils.dp2px(4))
            focusView.setTextColor(mContext.getColor(R.color.white))
            checkedTextView.isChecked = false
            checkedTextView.setOnClickListener {
                checkedTextView.startChat(userId, it)
            }
        } else {
            checkedTextView.setOnClickListener {
                checkedTextView.toggleFollow(userId, focusView, this, it)
            }
        }
    }

    /**
     * Only UserInfo items are bound; items of any other type leave the row's views untouched.
     */
    override fun convert(helper: BaseViewHolder, item: T) {
        val focusView = helper.getView<CheckedTextView>(R.id.tv_remove)
        if (item is UserInfo) {
            val nickName = item.nickname
            val number = item.number
            val sex = item.sex
            val age = item.age
            val avator = item.avator
            val gradeIcon = item.gradeIcon
            val userId = item.userId
            val isMutual = item.isMutual
            val nobleId = item.nobleId
            bindItemView(
                helper,
                nickName,
                number,
                sex,
                age,
                avator,
                gradeIcon,
                userId,
                isMutual,
                focusView,
                nobleId
            )
        }
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    fun setFriendList(isFriendList: Boolean) {
        this.isFriendList = isFriendList
    }
}
