/*
 * Binds owned dress-up items into the mall's cell layout with image, name and a status line. The
 * selected state comes from isClok, and cell taps go to the child-click listener.
 */
package com.lordalix.cn.activity.dress

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.utils.AppUtils
import com.lordalix.cn.R
import com.lordalix.cn.model.user3.PageResult

/**
 * Dress-up items the user owns: picture, name and, with the header line on, whether the item is
 * worn or until when it lasts.
 */
class DressFragWallAdapter(
    private val activity: Activity,
    data: List<PageResult.DressUpItem>,
    private val fragmentManager: FragmentManager
) : BaseQuickAdapter<PageResult.DressUpItem, BaseViewHolder>(R.layout.item_dress_goods, data) {
    /**
     * Off by default, so the status line stays blank until setNeedHeader(true); rows already bound
     * change only when rebound.
     */
    private var needHeader = false

    fun setNeedHeader(needHeader: Boolean) {
        this.needHeader = needHeader
    }

    override fun convert(helper: BaseViewHolder, item: PageResult.DressUpItem) {
        AppUtils.loadImageDefault(activity, item.dressUpImg, helper.getView(R.id.iv_img))
        helper.setText(R.id.tv_name, item.dressUpName)
        helper.setText(
            R.id.tv_desc, when {
                !needHeader -> ""
                item.isUsed -> "使用中"
                // Checked in order: a worn item shows 使用中 even when it is permanent, validity 0
                // shows 永久, and otherwise the expiry time, or blank when it is null.
                item.validity == 0 -> "永久"
                else -> item.expirationDateTime ?: ""
            }
        )
        helper.getView<android.view.View>(R.id.cl_item).isSelected = item.isClok
        helper.addOnClickListener(R.id.cl_item)
    }
}
