/*
 * Shows blocked users as rows with a display name, ID, avatar and labels, and lets each row lift
 * the block. The name is the user's local remark from DbHelper when that remark is non-empty,
 * otherwise the server nickname. Tapping remove sends the cancel-blacklist request, and the
 * success callback removes the matching row from the adapter's data.
 */
package com.lordalix.cn.activity.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.ext_kt.loadWithDefaultPlaceholder
import com.ixrivex.common_data.ext_kt.request
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import com.lordalix.cn.model.im.MuteState
import com.lordalix.cn.tools.view.user.UserLabelView
import com.lordalix.cn.user.DbHelper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

class BlackListAdapter(data: List<MuteState.BlackUser?>): BaseQuickAdapter<MuteState.BlackUser?, BaseViewHolder>(R.layout.adapter_black_list_item, data) {

    override fun convert(helper: BaseViewHolder, item: MuteState.BlackUser?) {

        // Example: an empty remark for a user falls back to the nickname, while any non-empty
        // remark replaces it.
        val nickName =  if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(item?.userId.toString()))) item?.nickname else DbHelper.getRemarkByUserId(item?.userId.toString())
        helper.setText(R.id.tv_name, nickName.toString())
            .setText(R.id.tv_id, "ID：" + item?.number)
        val iv_head = helper.getView<ImageView>(R.id.iv_head)
        iv_head.loadWithDefaultPlaceholder(item?.avator.toString())

        // The listener captures this row's item rather than its position, so the row to remove is
        // looked up only after the request succeeds.
        helper.getView<View>(R.id.tv_remove).setOnClickListener {
            cancelBlackAndRemove(item, this@BlackListAdapter, helper, it)
        }

        val userLabelView = helper.getView<UserLabelView>(R.id.user_label_view)
        userLabelView.setLabelsNoExtra(item?.sex!!, item?.age!!, item?.gradeIcon)

    }

    private fun cancelBlackAndRemove(item: MuteState.BlackUser?, adapter: BlackListAdapter, helper: BaseViewHolder, view: View) {
        request(request().cancelBlacklistUser(item?.userId.toString())) {
            // The item's position is looked up when the request succeeds, so only the row that
            // still shows this item is removed.
            val position = adapter.data.indexOf(item)
            if (position >= 0) adapter.remove(position)
        }
    }
}
