/*
 * Renders each AuthorRecord as two lines of styled text built with CharacterHelper. The first line
 * holds the operator's role and name, then 将 and the target's name. The second line holds 从 with
 * the old role and 改为 with the new one. Names share one color and roles another.
 */
package com.lordalix.cn.activity.user.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.helper.CharacterHelper
import com.lordalix.cn.R
import com.lordalix.cn.room.model.record.AuthorRecord
import com.lordalix.cn.user.DbHelper

/**
 * A room's role changes: who changed whose role, from what to what, and when.
 */
class MyRoomAuthorAdapter(data: ArrayList<AuthorRecord>) :
    BaseQuickAdapter<AuthorRecord, BaseViewHolder>(R.layout.view_item_author_change_log, data) {

    private fun displayName(userId: String?, nickname: String?): String? {
        val remark = DbHelper.getRemarkByUserId(userId)
        // A locally stored remark for the user wins over the nickname; an empty remark counts as
        // none.
        return if (remark.isNullOrEmpty()) nickname else remark
    }

    override fun convert(helper: BaseViewHolder, item: AuthorRecord) {
        val nameColor = Color.parseColor("#b4d3ec")
        val roleColor = Color.parseColor("#99dcc0")
        val text = CharacterHelper()
        text.appendText(item.operatorUserAuthorStr)
        text.appendForegroundColor(displayName(item.operatorUserId, item.operatorUserNikeName), nameColor)
        text.appendText("将")
        text.appendForegroundColor(displayName(item.operatoredByUserId, item.operatoredByUserNikeName), nameColor)
        text.appendText("\n")
        text.appendText("从")
        text.appendForegroundColor(item.authorBeforeStr, roleColor)
        text.appendText("改为")
        text.appendForegroundColor(item.authorAfterStr, roleColor)
        helper.setText(R.id.tv_info, text.builder)
        helper.setText(R.id.tv_time, item.createTime)
    }
}
