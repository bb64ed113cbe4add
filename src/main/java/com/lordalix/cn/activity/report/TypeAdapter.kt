/*
 * Binds each CheckItem to one tag view, whose checked state and text show the item's isCheck and
 * label.
 */
package com.lordalix.cn.activity.report

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordalix.cn.R
import com.lordalix.cn.model.bean.CheckItem

class TypeAdapter(list: ArrayList<CheckItem>) : BaseQuickAdapter<CheckItem, BaseViewHolder>(R.layout.adapter_anchor_tag_item, list) {

    override fun convert(helper: BaseViewHolder, item: CheckItem?) {
        // A null item shows unchecked with the text "null".
        helper.setChecked(R.id.tv_tag, item?.isCheck ?: false)
                .setText(R.id.tv_tag, item?.label.toString())
    }
}
