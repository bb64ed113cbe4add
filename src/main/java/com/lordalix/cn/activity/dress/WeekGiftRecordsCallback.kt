package com.lordalix.cn.activity.dress

import com.lordalix.cn.model.user3.PageResult
/**
 * 周礼物记录回调
 */
internal class WeekGiftRecordsCallback(private val fragment: DressFragTXView) : (PageResult) -> Unit {
    override fun invoke(p1: PageResult) {
        // Only the first record is shown; an empty list leaves the week gift view unchanged.
        if (p1.records.size > 0) {
            fragment.weekGiftView.setDressUp(
                p1.records[0].dressUpId,
                p1.records[0].dressUpImg,
                p1.records[0].dressUpName,
                p1.records[0].color
            )
        }
    }

}
