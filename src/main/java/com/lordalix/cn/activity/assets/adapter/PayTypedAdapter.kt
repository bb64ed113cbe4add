/*
 * Binds payment-method rows: the title shows the item's level, and a type code from 0 to 3 picks
 * the icon and whether the iv_tjhd marker appears. Type 3 rows show that marker only while the
 * adapter's list has at most three entries. Only rows of other types copy their checkbox state
 * from unlocked.
 */
package com.lordalix.cn.activity.assets.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordalix.cn.R
import com.lordalix.cn.activity.assets.PayTypeModel

class PayTypedAdapter(data: List<PayTypeModel?>?): BaseQuickAdapter<PayTypeModel?, BaseViewHolder>(R.layout.wallet_pay_item, data){

    override fun convert(helper: BaseViewHolder, item: PayTypeModel?) {
        // A null item or a null level is rendered as the text "null".
        helper.setText(R.id.pay_title,item?.level.toString())
        // Types outside 0 to 3, and null items, match no branch and keep whatever icon and marker
        // the recycled holder already had.
        when {
            item?.type == 0 ->{
                helper.getView<ImageView>(R.id.iv_tjhd).visibility = View.GONE
                helper.getView<ImageView>(R.id.pay_iv).setBackgroundResource(R.mipmap.external_icon84)
            }
            item?.type == 1 ->{
                helper.getView<ImageView>(R.id.iv_tjhd).visibility = View.GONE
                helper.getView<ImageView>(R.id.pay_iv).setBackgroundResource(R.mipmap.external_icon83)
            }
            item?.type == 2 ->{
                helper.getView<ImageView>(R.id.iv_tjhd).visibility = View.GONE
                helper.getView<ImageView>(R.id.pay_iv).setBackgroundResource(R.mipmap.external_icon85)
            }
            item?.type == 3 ->{
                helper.getView<ImageView>(R.id.iv_tjhd).visibility = View.VISIBLE

                // data is the adapter's whole list, so with four entries a type 3 row hides the
                // marker it just made visible.
                if(data.size > 3){
                    helper.getView<ImageView>(R.id.iv_tjhd).visibility = View.GONE
                }
                helper.getView<ImageView>(R.id.pay_iv).setBackgroundResource(R.mipmap.increase_icon1)
            }
        }

        // When unlocked is null, or for type 3, the checkbox is left as the recycled holder had
        // it.
        if(item?.type != 3 && item?.unlocked != null) {
            helper.getView<CheckBox>(R.id.cb_check).isChecked = item?.unlocked ?: false
        }
    }
}
