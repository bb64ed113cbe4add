/*
 * Shared string keys and integer report-type codes, numbered 0 to 4, for the report package.
 */
package com.lordalix.cn.activity.report

const val REPORT_UPLOAD_ID = "report_upload_id"

const val REPORT_TYPE = "report_type"
const val REPORT_USER_ID = "report_userId"
const val REPORT_TYPE_DYNAMIC = 0
const val REPORT_TYPE_GROUP = 1
const val REPORT_TYPE_GUILD = 2
const val REPORT_TYPE_ROOM = 3
const val REPORT_TYPE_USER = 4
