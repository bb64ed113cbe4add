/*
 * Binds each GiftWallModel into an adapter_gift_wall_item row, showing its title, its count
 * prefixed with x, and its image in the head view.
 */
package com.lordalix.cn.activity.user.view

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.utils.AppUtils
import com.lordalix.cn.R
import com.lordalix.cn.model.user3.GiftWallModel
import java.text.MessageFormat

class GiftWallAdapter(private val activity: Activity, data: List<GiftWallModel?>) :
    BaseQuickAdapter<GiftWallModel, BaseViewHolder>(R.layout.adapter_gift_wall_item, data) {

    private var noLightGift: Boolean = false

    /**
     * The templates turn a null title or num into the text null, and because num reaches
     * MessageFormat as a string, no digit grouping applies, so 1000 shows as x1000.
     */
    override fun convert(helper: BaseViewHolder, item: GiftWallModel) {
        helper.setText(R.id.tv_title, "${item.title}")
            .setText(R.id.tv_num, MessageFormat.format("x{0}", "${item.num}"))
        AppUtils.loadImageDefault(activity, item.img, helper.getView<ImageView>(R.id.iv_head))
    }

    private var homePage: Boolean = false

    fun setHomePage(value: Boolean) {
        this.homePage = value
    }

    fun setNoLightGift(value: Boolean) {
        this.noLightGift = value;
    }
}
