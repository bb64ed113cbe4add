/*
 * Fills one row of a room's gift income statistics from a GiftSender record: when the gift was
 * sent, who sent it, which gift and how many, its diamond value and the income credited to the
 * room admin. Every value is assigned straight to a TextView, so times and amounts arrive already
 * formatted as text. Both images are loaded through AppUtils.loadImageNoCrop with the adapter's
 * context.
 */
package com.lordalix.cn.activity.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.view.img.CircleImageView
import com.lordalix.cn.R
import com.lordalix.cn.room.model.income.GiftSender
import android.widget.ImageView
import android.widget.TextView
import java.util.ArrayList

class MyRoomSettisticAdapter(data: ArrayList<GiftSender>): BaseQuickAdapter<GiftSender, BaseViewHolder>(R.layout.view_item_room_statistic_detail, data) {

    override fun convert(helper: BaseViewHolder, itemModel: GiftSender) {
        val viewStartTime = helper.getView<TextView>(R.id.tv_time)
        val ivAvator = helper.getView<CircleImageView>(R.id.civ_head)
        val viewNickname = helper.getView<TextView>(R.id.tv_name)
        val ivGiftImg = helper.getView<ImageView>(R.id.iv_gift_icon)
        // Watch the ids: tv_gift_num holds the gift title, and tv_gift_num_1 holds the count.
        val viewGiftTitle = helper.getView<TextView>(R.id.tv_gift_num)
        val tv_gift_num = helper.getView<TextView>(R.id.tv_gift_num_1)
        val tv_gift_price = helper.getView<TextView>(R.id.tv_diamond)
        val tv_money = helper.getView<TextView>(R.id.tv_income)
        val startTime = itemModel.createTime
        val avator = itemModel.avator
        val nickname = itemModel.nickname
        val giftImg = itemModel.giftImg
        val giftTitle = itemModel.giftTitle
        val giftCount = itemModel.giftCount
        val diamonds = itemModel.diamonds
        val homeAdminIncome = itemModel.homeAdminIncome

        viewStartTime.text = startTime
        AppUtils.loadImageNoCrop(mContext, avator, ivAvator)
        viewNickname.text = nickname
        AppUtils.loadImageNoCrop(mContext, giftImg, ivGiftImg)
        viewGiftTitle.text = giftTitle
        tv_gift_num.text = giftCount
        tv_gift_price.text = diamonds
        tv_money.text = homeAdminIncome

        // Registers the root view's id for the adapter's child-click callback.
        helper.addOnClickListener(helper.itemView.id)
    }
}
