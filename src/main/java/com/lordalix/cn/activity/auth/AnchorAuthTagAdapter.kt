/*
 * Binds each dictionary item to a tag view that is checked from `isCheck` and labelled with
 * `label`; a null item shows as unchecked with the text "null".
 */
package com.lordalix.cn.activity.auth

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordalix.cn.R
import com.lordalix.cn.model.user.UserDetail

class AnchorAuthTagAdapter(list: ArrayList<UserDetail.DictItem>) :
        BaseQuickAdapter<UserDetail.DictItem, BaseViewHolder>(R.layout.adapter_anchor_tag_item, list) {
    override fun convert(helper: BaseViewHolder, item: UserDetail.DictItem?) {
        helper.setChecked(R.id.tv_tag, item?.isCheck ?: false)
        helper.setText(R.id.tv_tag, "${item?.label}")
    }
}
