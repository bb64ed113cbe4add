/*
 * Writes a selection from JubaobanDialog back into ReportActivity: the id goes to setReportType
 * and the name into the jubao view.
 */
package com.lordalix.cn.activity.report

import android.widget.TextView
import com.lordalix.cn.R
import com.lordalix.cn.dialog.JubaobanDialog

class ReportTypeSelectListener(private val activity: ReportActivity) : JubaobanDialog.Listener {
    override fun inviteCode(userid: Int?, username: String?) {
        // A null id is ignored, so the previous type and label stay unchanged.
        if (userid != null) {
            activity.setReportType(userid)
            activity.findViewById<TextView>(R.id.jubao).text = username
        }
    }
}
