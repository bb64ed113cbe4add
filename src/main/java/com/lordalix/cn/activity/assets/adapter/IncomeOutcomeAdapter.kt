package com.lordalix.cn.activity.assets.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordalix.cn.R
import com.lordalix.cn.model.assets.OutIncomeDetailItemModel

/**
 * Rows of a diamond or charm record: what it was for, when, and the amount.
 */
class IncomeOutcomeAdapter(data: List<OutIncomeDetailItemModel>) :
    BaseQuickAdapter<OutIncomeDetailItemModel, BaseViewHolder>(R.layout.item_income_outcome, data) {

    override fun convert(helper: BaseViewHolder, item: OutIncomeDetailItemModel) {
        helper.setText(R.id.tv_content, item.content)
            .setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_value, item.value)
    }
}
