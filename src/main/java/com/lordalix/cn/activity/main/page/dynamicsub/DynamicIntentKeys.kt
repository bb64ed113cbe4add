/*
 * Intent extra keys; DynamicDetailActivity reads DYNAMIC_ID as its post id.
 */
package com.lordalix.cn.activity.main.page.dynamicsub

const val DYNAMIC_TAG = "dynamic_tag"
const val DYNAMIC_ID = "dynamic_id"
