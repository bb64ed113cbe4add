package com.lordalix.cn.activity.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordalix.cn.R
import com.lordalix.cn.room.model.income.IncomeRecord

/**
 * A room's flow by period: the date, the diamonds spent in the room and the owner's income. A tap
 * on a row opens that period's detail.
 */
class MyRoomOutcomeAdapter(data: List<IncomeRecord>) :
    BaseQuickAdapter<IncomeRecord, BaseViewHolder>(R.layout.view_item_room_statistic_sub2, data) {

    override fun convert(helper: BaseViewHolder, item: IncomeRecord) {
        helper.setText(R.id.tv_date, item.date)
            .setText(R.id.tv_diamonds, item.diamonds)
            .setText(R.id.tv_income, item.income)
        helper.addOnClickListener(helper.itemView.id)
    }
}
