/*
 * Passes the first weekly gift record's dress-up id, image, name and colour to the fragment's
 * weekGiftView, and ignores later records.
 */
package com.lordalix.cn.activity.dress

import com.lordalix.cn.model.user3.PageResult
/**
 * 周礼物记录回调
 */
internal class WeekGiftRecordsCallback(private val fragment: DressFragTXView) : (PageResult) -> Unit {
    override fun invoke(result: PageResult) {
        // An empty page leaves the view untouched.
        if (result.records.size > 0) {
            fragment.weekGiftView.setDressUp(
                result.records[0].dressUpId,
                result.records[0].dressUpImg,
                result.records[0].dressUpName,
                result.records[0].color
            )
        }
    }

}
