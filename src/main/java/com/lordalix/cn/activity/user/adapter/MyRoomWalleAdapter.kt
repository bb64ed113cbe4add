package com.lordalix.cn.activity.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordalix.cn.R
import com.lordalix.cn.model.payment.ClaimInfo

/**
 * The weekly rebates already claimed: the amount and when it was claimed.
 */
class MyRoomWalleAdapter : BaseQuickAdapter<ClaimInfo, BaseViewHolder>(R.layout.item_room_rebate_record) {

    override fun convert(helper: BaseViewHolder, item: ClaimInfo) {
        helper.setText(R.id.tv_income, String.format("%.2f", item.claimAmount))
            .setText(R.id.tv_time, item.pickUpTime)
    }
}
