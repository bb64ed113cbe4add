/*
 * Binds each OfficialNewsModel to an adapter_system_notice row, filling title, send time, summary
 * text and image, and sets a click handler that navigates through RouterBaseManager. The title is
 * read once per bind and used both as the row text and as the navigation title.
 */
package com.lordalix.cn.activity.main.page.msgsub.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.router.RouterBaseManager
import com.ixrivex.common_data.utils.AppUtils
import com.lordalix.cn.R
import com.lordalix.cn.model.im.OfficialNewsModel

class SystemNoticeAdapter(data: List<OfficialNewsModel>) :
    BaseQuickAdapter<OfficialNewsModel, BaseViewHolder>(R.layout.adapter_system_notice, data) {

    override fun convert(helper: BaseViewHolder, item: OfficialNewsModel) {
        val title = item.title.toString()
        helper.setText(R.id.tv_title, title)
            .setText(R.id.tv_date, item.sendTime.toString())
            .setText(R.id.tv_des, item.resume.toString())
        AppUtils.loadImageDefault(
            mContext,
            item.img,
            helper.getView<View>(com.sysavia.common_lib.R.id.iv_img) as ImageView?
        )
        // The listener is replaced on every bind, so a recycled row always navigates for its
        // currently bound item.
        helper.itemView.setOnClickListener {
            val url = item.url
            // Notices without a link are opened by their model, the others by their URL
            if (url.isNullOrEmpty()) {
                RouterBaseManager.navigateByPathWithObject(title, 25, item)
            } else {
                RouterBaseManager.navigateWithTitle(
                    mContext,
                    title,
                    url
                )
            }
        }
    }
}
