/*
 * Binds each diamond package cell for either buying with money or exchanging charm; isBuy picks
 * the mode once for the whole adapter. A real item shows its diamond count, its price or charm
 * cost, and its selection state. A null item, or one with itemId 0, becomes a background-only
 * placeholder cell with the cost, icon and description hidden.
 */
package com.lordalix.cn.activity.assets.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.lordalix.cn.R
import com.lordalix.cn.model.payment.PayConfig
class BuyOrExchangeDiamondAdapter(data: List<PayConfig.ExchangeItem?>?, private val isBuy: Boolean): BaseQuickAdapter<PayConfig.ExchangeItem? ,BaseViewHolder>(R.layout.adapter_buy_exchange_diamond_item, data) {
    override fun convert(helper: BaseViewHolder, item: PayConfig.ExchangeItem?) {
        // Both branches set the visibility of all three views because a recycled holder may still
        // carry the state of a previous row.
        if (item != null && item.itemId != 0) {
            helper.getView<TextView>(R.id.tv_cost).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_diamond_desc).visibility = View.VISIBLE
            helper.getView<View>(R.id.cl_diamond).setBackgroundResource(R.drawable.selector_stroke_purple_to_null)
            helper.setText(R.id.tv_diamond_desc, item.diamondValue.toString())
            helper.getView<TextView>(R.id.tv_cost).apply {
                // For example, moneyValue 6 shows "¥6" when buying, while exchanging shows the
                // charm value alone with a heart drawable added by ViewUtils.
                text = if (isBuy) {
                    "¥${item.moneyValue}"
                } else {
                    item.charmValue.toString()
                }
                if (!isBuy) {
                    ViewUtils.setTextDrawable(this, R.mipmap.awj_red_heart, 17, 15)
                }
            }
            // item.isSelect is only read here, so a change in selection shows once the row is
            // bound again.
            helper.getView<View>(R.id.cl_diamond).isSelected = item.isSelect
        } else {
            helper.getView<View>(R.id.cl_diamond).setBackgroundResource(R.mipmap.diamand_qbyh)
            helper.getView<TextView>(R.id.tv_cost).visibility = View.GONE
            helper.getView<ImageView>(R.id.iv_icon).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_diamond_desc).visibility = View.GONE
        }
    }
}
