/*
 * Binds each purchase spec to one checkable duration label. The label's checked state mirrors the
 * item's isClok flag, and the label is registered as a clickable child so the host can handle
 * selection.
 */
package com.lordalix.cn.activity.dress

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.view.check.CheckTextView
import com.luck.picture.lib.tools.DateUtils
import com.lordalix.cn.R
import com.lordalix.cn.model.user3.DressUpPurchase

class DressTimeAdapter2 constructor(
        private val activity: Activity,
        data: List<DressUpPurchase.PurchaseSpec?>
) : BaseQuickAdapter<DressUpPurchase.PurchaseSpec, BaseViewHolder>(R.layout.view_about_checktext, data) {

    /**
     * 是否是个人主页
     */
    private var isHomepage = false

    /**
     * 是否没点亮礼物墙
     */
    private var noLightGift = false

    override fun convert(helper: BaseViewHolder, item: DressUpPurchase.PurchaseSpec) {
        // A validity of 0 shows the fixed permanent text; any other value is widened to Long and
        // formatted by DateUtils.
        helper.getView<CheckTextView>(R.id.ctv_day)
                .setText(if (item.validity == 0) "永久" else DateUtils.gettimeString(item.validity.toLong()))
        helper.getView<CheckTextView>(R.id.ctv_day)
                .setChecked(item.isClok)
        // Taps on the label reach the adapter's child-click listener rather than the item-click
        // listener.
        helper.addOnClickListener(R.id.ctv_day)

    }

    fun setHomePage(ishome: Boolean) {
        this.isHomepage = ishome
    }

    fun setNoLightGift(nolight: Boolean) {
        this.noLightGift = nolight
    }

}
