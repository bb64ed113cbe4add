package com.lordalix.cn.activity.assets

/**
 * One way to pay in the recharge screen: type picks the icon (0 WeChat, 1 Alipay, 2 bank card,
 * 3 another channel), level is the title shown and unlocked whether it is the chosen one.
 */
data class PayTypeModel(val type: Int, val level: String, var unlocked: Boolean? = false)
