/*
 * Binds each join or quit application row to one of three layouts, chosen by its status and by
 * whether an operator name is present. Status 0 rows show time and content under the name, plus
 * agree and refuse buttons. Other rows show either a separate likaitime line when there is no
 * operator, or the time line with an operator label. Every branch sets visibility on all five
 * toggled views because rows are recycled, and every branch registers the same three click targets
 * for the adapter's item-child click listener.
 */
package com.lordalix.cn.activity.common.guild.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.utils.AppUtils
import com.lordalix.cn.R
import com.lordalix.cn.model.guild.JoinQuitGuildApplyItemModel

/**
 * Rows of join and quit applications; type is the list's type (GuildLiushuiFragment).
 */
class GuildManagementApplyAdapter(data: ArrayList<JoinQuitGuildApplyItemModel>?, private val type: Int) :
    BaseQuickAdapter<JoinQuitGuildApplyItemModel, BaseViewHolder>(
        R.layout.item_guild_management_apply,
        data
    ) {
    /**
     * For example, status 0 with an operator set still hides the operator line; status 2 with no
     * operator shows only likaitime; status 2 with an operator shows item_user_id and caozuor.
     */
    override fun convert(helper: BaseViewHolder, item: JoinQuitGuildApplyItemModel) {
            // status 0 shows the agree/refuse buttons
            if(item.status ==0){
                AppUtils.loadImageDefault(mContext, item.avator, helper.getView<ImageView>(R.id.item_user_img))
                helper.setText(R.id.item_user_name, item.nickname)
                    .setText(R.id.item_user_id, item.updateTime+"   "+item.content)
                    .setText(R.id.caozuor, "操作人："+item.operateUserName)
                (helper.getView<TextView>(R.id.item_user_id)).visibility = View.VISIBLE
                (helper.getView<TextView>(R.id.caozuor)).visibility = View.GONE
                (helper.getView<TextView>(R.id.likaitime)).visibility = View.GONE
                (helper.getView<TextView>(R.id.item_refuse)).visibility = View.VISIBLE
                (helper.getView<TextView>(R.id.item_agree)).visibility = View.VISIBLE
                // Taps on agree, refuse and the avatar go to the child-click listener set on this
                // adapter, not to the row itself.
                helper.addOnClickListener(R.id.item_agree)
                    .addOnClickListener(R.id.item_refuse)
                    .addOnClickListener(R.id.item_user_img)
            }else {
                // A non-pending row with no operator name uses the likaitime line in place of
                // item_user_id and shows no operator label.
                if(item.operateUserName == null){
                    AppUtils.loadImageDefault(mContext, item.avator, helper.getView<ImageView>(R.id.item_user_img))
                    helper.setText(R.id.item_user_name, item.nickname)
                        .setText(R.id.likaitime, item.updateTime+"   "+item.content)
                    (helper.getView<TextView>(R.id.likaitime)).visibility = View.VISIBLE
                    (helper.getView<TextView>(R.id.caozuor)).visibility = View.GONE
                    (helper.getView<TextView>(R.id.item_refuse)).visibility = View.GONE
                    (helper.getView<TextView>(R.id.item_user_id)).visibility = View.GONE
                    (helper.getView<TextView>(R.id.item_agree)).visibility = View.GONE
                    // The buttons are GONE here but their click listeners are still registered, so
                    // only visibility keeps them from being tapped.
                    helper.addOnClickListener(R.id.item_agree)
                        .addOnClickListener(R.id.item_refuse)
                        .addOnClickListener(R.id.item_user_img)
                }else{
                    AppUtils.loadImageDefault(mContext, item.avator, helper.getView<ImageView>(R.id.item_user_img))
                    helper.setText(R.id.item_user_name, item.nickname)
                        .setText(R.id.item_user_id, item.updateTime+"   "+item.content)
                        .setText(R.id.caozuor, "操作人："+item.operateUserName)
                    (helper.getView<TextView>(R.id.item_user_id)).visibility = View.VISIBLE
                    (helper.getView<TextView>(R.id.caozuor)).visibility = View.VISIBLE
                    (helper.getView<TextView>(R.id.item_refuse)).visibility = View.GONE
                    (helper.getView<TextView>(R.id.item_agree)).visibility = View.GONE
                    (helper.getView<TextView>(R.id.likaitime)).visibility = View.GONE
                    helper.addOnClickListener(R.id.item_agree)
                        .addOnClickListener(R.id.item_refuse)
                        .addOnClickListener(R.id.item_user_img)
                }
            }
    }
}
